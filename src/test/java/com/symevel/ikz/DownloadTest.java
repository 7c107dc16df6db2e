/*
 * Robolectric tests of the first-run asset download. Each test starts MainActivity on the download
 * screen, and answerPermission taps OK and then delivers the storage permission result straight to
 * onRequestPermissionsResult, as the system dialog would. The main test lets one download fail
 * against a stopped server, then serves the assets zip from a local HTTP server and checks the
 * progress texts, the unzipped files, the stored flags and that a second start goes straight to
 * the intro. Further tests cover denial, Cancel and a zip that was downloaded but never unzipped.
 */
package com.symevel.ikz;

import static com.symevel.ikz.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.symevel.ikz.utils.Prefs;
import com.symevel.ikz.utils.downloader.UnzipData;
import com.symevel.ikz.views.downloader.DownloaderFragment;
import com.symevel.ikz.views.intro.IntroFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.ikz.lichterfelde.satellitecamps.R;

/** The first-run asset download: OK, permission, download, unzip, intro. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The request code is read from MainActivity's companion, so the result is routed as the
     * activity's own storage request.
     */
    private static void answerPermission(MainActivity main, int result) {
        click(main.findViewById(R.id.buttonOK));
        main.onRequestPermissionsResult(MainActivity.Companion.getPERMISSIONS_REQUEST_WRITE_STORAGE(),
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
    }

    @Test
    public void grantedDownloadUnzipsAndOpensTheIntro() throws Exception {
        TestSupport.serveAssets(TestSupport.assetsZip()).stop(0); // at first nothing answers at the assets URL
        TestSupport.bindDownloadService();
        MainActivity main = TestSupport.start();
        TextView progress = main.findViewById(R.id.progressText);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        // The failed download re-enables OK, which is what the poll waits for.
        TestSupport.waitFor(() -> main.findViewById(R.id.buttonOK).isEnabled());
        assertTrue(main.findViewById(R.id.buttonOK).isEnabled()); // the failed download can be started again
        // After the failure the progress text still holds a message.
        assertFalse(progress.getText().toString().isEmpty());

        HttpServer server = TestSupport.serveAssets(TestSupport.assetsZip());
        Set<String> progressTexts = new HashSet<>();
        try {
            answerPermission(main, PackageManager.PERMISSION_GRANTED);
            // While the download runs, OK stays disabled.
            assertFalse(main.findViewById(R.id.buttonOK).isEnabled());
            // Every progress text seen while polling is collected, since a byte count and the
            // unzipped message are shown at different moments.
            TestSupport.waitFor(() -> {
                progressTexts.add(progress.getText().toString());
                return TestSupport.shown(main) instanceof IntroFragment;
            });
        } finally {
            server.stop(0);
        }
        assertTrue(TestSupport.shown(main) instanceof IntroFragment);
        // The pattern accepts a count such as 512 / 2048 and also a negative total such as 512 /
        // -1.
        assertTrue(progressTexts.toString(), progressTexts.stream().anyMatch(text -> text.matches("\\d+ / -?\\d+")));
        assertTrue(progressTexts.toString(), progressTexts.contains(main.getString(R.string.kUnzipped)));
        for (String asset : TestSupport.ASSETS) {
            assertTrue(asset, new File(UnzipData.unzipPath(), asset).isFile());
        }
        // The unzip folder also receives a .nomedia file.
        assertTrue(new File(UnzipData.unzipPath(), ".nomedia").exists());
        Prefs prefs = new Prefs(main);
        // Both the downloaded and the unzipped flags are set after a full run.
        assertTrue(prefs.getSuccessfullyDownloadedAssets() && prefs.getAssetUnzipSuccess());
        assertNotNull(main.findViewById(R.id.skipButton));

        // A second start skips the download.
        MainActivity again = TestSupport.start();
        // With both flags stored, a fresh activity opens the intro directly.
        assertTrue(TestSupport.shown(again) instanceof IntroFragment);
    }

    @Test
    public void deniedPermissionClosesTheApp() {
        MainActivity main = TestSupport.start();
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelClosesTheApp() {
        MainActivity main = TestSupport.start();
        click(main.findViewById(R.id.buttonCancel));
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadedButNotUnzippedUnzipsAgain() throws Exception {
        // A zip already in the download folder with only the downloaded flag set stands for a run
        // that stopped before unzipping.
        File zip = new File(UnzipData.downloadPath(), "ikz_assets.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), TestSupport.assetsZip());
        new Prefs(TestSupport.app()).setSuccessfullyDownloadedAssets(true);
        MainActivity main = TestSupport.start();
        // The download screen still shows, since the unzip flag is unset.
        assertNotNull(main.findViewById(R.id.buttonOK));
        DownloaderFragment downloader = (DownloaderFragment) TestSupport.shown(main);

        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        TestSupport.waitFor(() -> TestSupport.shown(main) instanceof IntroFragment);
        assertTrue(TestSupport.shown(main) instanceof IntroFragment);
        // The unzip progress polling ends with the download screen.
        downloader.getMessageLiveData().setValue("gone");
        // After 200 ms and a drained looper the value must still be gone, so no later progress
        // poll wrote to it.
        Thread.sleep(200);
        TestSupport.idle();
        assertEquals("gone", downloader.getMessageLiveData().getValue());
        // A file from the zip is in place and the unzip flag is now stored.
        assertTrue(new File(UnzipData.unzipPath(), "movies/v1.mp4").isFile());
        assertEquals(true, new Prefs(main).getAssetUnzipSuccess());
    }
}
