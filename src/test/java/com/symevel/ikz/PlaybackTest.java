/*
 * Robolectric tests of the VideoPlayer held by MainActivity. openCampOne installs the assets, sets
 * German, skips the intro, opens the first camp and lays out its page so that the audio and video
 * buttons are bound. The tests tap those buttons and watch the ExoPlayer's media URI, its
 * playWhenReady flag, the fullscreen dialog and where the player view is attached. They also cover
 * activity pause and resume, and the track selector parameters that showSubtitle sets.
 */
package com.symevel.ikz;

import static com.symevel.ikz.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.symevel.ikz.utils.LocaleManager;
import com.symevel.ikz.utils.Prefs;
import com.symevel.ikz.utils.downloader.UnzipData;
import com.symevel.ikz.views.video.VideoPlayer;

import de.ikz.lichterfelde.satellitecamps.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Audio and video rows play their file in a fullscreen player dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Test
    public void videoAndAudioRowsPlayTheirFileFullscreenAndBackReturns() throws Exception {
        MainActivity main = openCampOne();
        VideoPlayer video = main.getVideoPlayer();
        SimpleExoPlayer player = video.getPlayer();
        View parent = main.findViewById(R.id.player_parent);

        // Checked before the main thread hears from the player's loader.
        main.findViewById(R.id.list).findViewById(R.id.videoButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, the player view belongs to the dialog's window.
        assertSame(dialog.getWindow().getDecorView(), video.getPlayerView().getRootView());
        // The URI is the unzip path plus the relative name that TestSupport.ASSETS puts into the
        // zip.
        assertEquals(UnzipData.unzipPath() + "movies/v1.mp4", uri(player));
        assertTrue(player.getPlayWhenReady());

        // Going back closes the dialog, returns the player view to player_parent and stops
        // playing.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertSame(parent, video.getPlayerView().getParent());
        assertFalse(player.getPlayWhenReady());

        main.findViewById(R.id.list).findViewById(R.id.audioButton).performClick();
        // The audio row opens the same dialog object again.
        assertTrue(dialog.isShowing());
        assertEquals(UnzipData.unzipPath() + "sounds/a1.mp3", uri(player));
        assertTrue(player.getPlayWhenReady());

        // The placeholder bytes are no media: the player's error closes the dialog.
        TestSupport.waitFor(() -> !dialog.isShowing());
        // waitFor gives up silently after 20 seconds, so this assert is what fails on a timeout.
        assertFalse(dialog.isShowing());
        assertSame(parent, video.getPlayerView().getParent());
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void pauseAndResumeKeepTheStartedPlayersState() throws Exception {
        MainActivity main = openCampOne();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        main.findViewById(R.id.list).findViewById(R.id.videoButton).performClick();
        SimpleExoPlayer player = main.getVideoPlayer().getPlayer();

        // Instrumentation runs the activity's onPause, which must clear playWhenReady.
        instrumentation.callActivityOnPause(main);
        assertFalse(player.getPlayWhenReady());
        instrumentation.callActivityOnResume(main);
        // Resuming keeps the same player instance and starts playing again.
        assertSame(player, main.getVideoPlayer().getPlayer());
        assertTrue(player.getPlayWhenReady());

        // Paused by the user, it stays paused.
        main.getVideoPlayer().getPlayerView().findViewById(R.id.exo_pause).performClick();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertFalse(player.getPlayWhenReady());
        // The fullscreen dialog stays open through the pause and resume.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subtitlesShowInTheContentLanguageAndHideAgain() {
        // The language is stored before start() so that the activity picks it up.
        new Prefs(TestSupport.app()).setLanguage("en");
        VideoPlayer videoPlayer = TestSupport.start().getVideoPlayer();
        // For a stored "en", getSubtitleLanguage gives "eng", as SettingsTest checks.
        videoPlayer.showSubtitle(LocaleManager.getSubtitleLanguage(TestSupport.app()), true);
        DefaultTrackSelector.Parameters shown = videoPlayer.getTrackSelector().getParameters();
        // ExoPlayer keeps "eng" in its normalized form.
        assertEquals(Collections.singletonList("en"), shown.preferredTextLanguages);
        assertFalse(shown.getRendererDisabled(2));
        assertTrue(videoPlayer.isSubtitleShown());

        // Passing false disables the same renderer and clears isSubtitleShown.
        videoPlayer.showSubtitle("eng", false);
        assertTrue(videoPlayer.getTrackSelector().getParameters().getRendererDisabled(2));
        assertFalse(videoPlayer.isSubtitleShown());
    }

    private static String uri(SimpleExoPlayer player) {
        // Reads the URI of the media item the player currently holds.
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Skips the intro, taps the first camp card and lays its page out so that every row binds. */
    private static MainActivity openCampOne() throws Exception {
        TestSupport.installAssets();
        new Prefs(TestSupport.app()).setLanguage("de");
        MainActivity main = TestSupport.start();
        click(main.findViewById(R.id.skipButton));
        // Taps the ViewPager's first child view, which is the first camp card.
        click(((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0));
        RecyclerView list = main.findViewById(R.id.list);
        // Lays out and idles twice, so that rows added or changed by work posted during the first
        // pass are bound in the second.
        for (int i = 0; i < 2; i++) {
            TestSupport.layOut(list);
            TestSupport.idle();
        }
        return main;
    }
}
