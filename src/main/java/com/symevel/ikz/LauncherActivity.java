/*
 * Splash entry point that shows the splash theme and layout, starts MainActivity and finishes
 * itself so back navigation does not return here.
 */
package com.symevel.ikz;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.ikz.lichterfelde.satellitecamps.R;

public final class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window.
        this.setTheme(R.style.IKZ_SplashScreen);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_launcher);
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
}
