package com.symevel.android.core.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from a notification: starts the app and closes itself.
 */
public final class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }
}
