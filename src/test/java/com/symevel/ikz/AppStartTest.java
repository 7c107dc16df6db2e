package com.symevel.ikz;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does (the launcher activity hands over to MainActivity), prints what
 * is on screen and writes a screenshot to target/screenshots/start.png. The README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void firstStartShowsTheDownloadScreen() throws IOException {
        MainActivity main = TestSupport.start();
        View screen = main.getWindow().getDecorView();
        List<String> texts = TestSupport.texts(screen);
        System.out.println("On screen: " + String.join(" | ", texts));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());

        assertTrue(texts.contains(main.getString(de.ikz.lichterfelde.satellitecamps.R.string.ok)));
        assertTrue(texts.contains(main.getString(de.ikz.lichterfelde.satellitecamps.R.string.cancel)));
    }
}
