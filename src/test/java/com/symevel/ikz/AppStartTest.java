/*
 * Robolectric tests of the app's first screen and of lifecycle-bound coroutine cancellation. The
 * first test starts the main activity, collects the texts of its whole window, renders the decor
 * view into a PNG and checks that the OK and Cancel labels are shown. The second builds a bare
 * lifecycle, binds one job to ON_PAUSE and one to ON_STOP through CoroutineLifecycleListener, and
 * drives the lifecycle only as far as a pause.
 */
package com.symevel.ikz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.symevel.android.core.coroutine.CoroutineLifecycleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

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

        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, and NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // The folder is resolved against the working directory; mkdirs returns false when it
        // already exists, which is ignored.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());

        // Both checks compare with the localised strings, so they hold in whatever language the
        // app resolves.
        assertTrue(texts.contains(main.getString(de.ikz.lichterfelde.satellitecamps.R.string.ok)));
        assertTrue(texts.contains(main.getString(de.ikz.lichterfelde.satellitecamps.R.string.cancel)));
    }

    /** A coroutine job bound to a screen's lifecycle is cancelled on its own event and no other. */
    @Test
    public void lifecycleListenerCancelsItsJobOnItsEvent() {
        // A minimal owner backed by its own registry, which the test moves through states by hand
        // instead of through an activity.
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        // JobKt.Job(null) is the Java form of Job() with no parent, so each job can be cancelled
        // on its own.
        Job onPause = JobKt.Job(null);
        Job onStop = JobKt.Job(null);
        owner.getLifecycle().addObserver(new CoroutineLifecycleListener(onPause, Lifecycle.Event.ON_PAUSE));
        owner.getLifecycle().addObserver(new CoroutineLifecycleListener(onStop, Lifecycle.Event.ON_STOP));
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // ON_RESUME then ON_PAUSE leaves the registry in STARTED; ON_STOP is never dispatched, so
        // only the pause-bound job is cancelled.
        assertTrue(onPause.isCancelled());
        assertFalse(onStop.isCancelled());
    }
}
