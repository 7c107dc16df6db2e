package com.symevel.ikz.views.video

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton

import com.symevel.ikz.utils.LocaleManager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TrackSelectionView

import de.ikz.lichterfelde.satellitecamps.R

import e.b.a.a.g.c_2
import e.b.a.a.g.e_2
import e.d.a.a.f_2
import e.d.a.a.g0
import e.d.a.a.g1.a0
import e.d.a.a.g1.b1
import e.d.a.a.g1.f0
import e.d.a.a.g1.o0
import e.d.a.a.g1.s
import e.d.a.a.i1.a
import e.d.a.a.i1.j_2
import e.d.a.a.i1.p
import e.d.a.a.i_2
import e.d.a.a.j1.u
import e.d.a.a.j1.w
import e.d.a.a.k0
import e.d.a.a.k1.q0
import e.d.a.a.l_2
import e.d.a.a.w0
import e.d.a.a.y0

import i.a.b

import net.kibotu.logger.d_2

import uk.co.chrisjenx.calligraphy.TypefaceUtils

class VideoPlayer(
    var playerView: PlayerView,
    var parent: FrameLayout
) {
    private val playlist = java.util.ArrayList<VideoMetaData>()
    var isSubtitleShown: Boolean = false
    private var concatenatingMediaSource: s? = null
    var mediaSource: o0? = null
    var trackSelector: j_2? = null
    var playerParent: ViewGroup? = null
    /**
     * Assigned in init by initFullscreenDialog, before any method can reach it.
     */
    lateinit var fullScreenDialog: Dialog
    var isFullscreen = false
    var isPlayerPlaying = false
    var started = false
    var autoPlay = true
    var player: w0
    var videoMetaData = VideoMetaData()
    var onVideoCompleteListener: OnVideoCompleteListener? = null

    init {
        playerView.subtitleView.setStyle(createSubtitleStyle())
        val bandwidthMeter = u()
        val videoTrackSelectionFactory = a(bandwidthMeter)
        trackSelector = j_2(videoTrackSelectionFactory)
        val loadControl = f_2()
        val renderersFactory = i_2(b.f())
        player = l_2.a(b.f(), renderersFactory, trackSelector, loadControl)
        playerView.useController = true
        playerView.requestFocus()
        e_2.a(parent)
        playerView.player = player
        playerParent = parent
        player.a(createPlayerEventListener())
        // The controller hides after 2000 ms (2 s) without input.
        playerView.controllerShowTimeoutMs = 2000
        applySubtitlesSettings()
        initFullscreenDialog()

        val button = playerView.findViewById<ImageButton>(de.ikz.lichterfelde.satellitecamps.R.id.exo_subtitles_button)
        button.setOnClickListener {
            val languages = availableSubtitles()
            // With no subtitle tracks the button does nothing. When subtitles are hidden it shows
            // the locale's language. When shown, it passes the first language with false, which
            // turns the text renderer off.
            if (languages.size > 0) {
                if (!isSubtitleShown) {
                    showSubtitle(LocaleManager.getSubtitleLanguage(playerView.context))
                } else {
                    showSubtitle(languages.first(), false)
                }
            }
        }
    }

    private fun createPlayerEventListener(): k0.a {
        return object : k0.a {
            override fun onLoadingChanged(isLoading: Boolean) {
                // empty implementation
            }

            override fun onPlaybackParametersChanged(playbackParameters: g0?) {
            }

            /**
             * Any player error is logged and leaves fullscreen, the same as the ended state.
             */
            override fun onPlayerError(error: e.d.a.a.j_2?) {
                d_2.a(error)
                goBack()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> e_2.b(
                        playerView.findViewById<ImageButton>(de.ikz.lichterfelde.satellitecamps.R.id.exo_subtitles_button),
                        availableSubtitles().size > 0
                    )
                    // ended
                    4 -> {
                        goBack()
                    }
                }
            }

            override fun onTracksChanged(
                trackGroups: b1,
                trackSelections: p
            ) {
                // empty implementation
            }

            override fun onTimelineChanged(
                timeline: y0,
                manifest: Any?,
                reason: Int
            ) {
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            }

            override fun onSeekProcessed() {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            /**
             * Only a period transition counts as a finished item. With autoPlay off, playback is
             * stopped and fullscreen closed, but the listener is still notified after goBack.
             */
            override fun onPositionDiscontinuity(reason: Int) {
                // 0 = period transition
                if (reason == 0) {
                    if (!autoPlay) {
                        player.a(false)
                        goBack()
                    }

                    onVideoCompleteListener?.onComplete(videoMetaData)
                }
            }
        }
    }

    private fun formatPlaybackState(playbackState: Int): String {
        return when (playbackState) {
            1 -> "STATE_IDLE"
            2 -> "[STATE_BUFFERING]"
            3 -> "[STATE_READY]"
            4 -> "[STATE_ENDED]"
            else -> ""
        }
    }

    private fun formatDiscontinuityReason(reason: Int): String {
        return when (reason) {
            0 -> "[DISCONTINUITY_REASON_PERIOD_TRANSITION]"
            1 -> "DISCONTINUITY_REASON_SEEK"
            2 -> "DISCONTINUITY_REASON_SEEK_ADJUSTMENT"
            4 -> "DISCONTINUITY_REASON_INTERNAL"
            else -> ""
        }
    }

    private fun createSubtitleStyle(): e.d.a.a.h1.a {
        val textColor = e.b.a.a.g.b.b(de.ikz.lichterfelde.satellitecamps.R.color.colorTextPage)
        val backgroundColor = e.b.a.a.g.b.b(de.ikz.lichterfelde.satellitecamps.R.color.subtitle_background)
        val colorShadow = e.b.a.a.g.b.b(de.ikz.lichterfelde.satellitecamps.R.color.subtitle_drop_shadow_color)

        val application = b.e()!!
        val fontPath = e.b.a.a.g.b.c(R.string.font_default_text);
        val tfMedium = TypefaceUtils.load(application.assets, fontPath);

        // window color transparent (0), edge type drop shadow (2)
        return e.d.a.a.h1.a(
            textColor,
            backgroundColor,
            0,
            2,
            colorShadow,
            tfMedium
        )
    }

    private fun initFullscreenDialog() {
        // b.f() must be non-null here, or construction throws.
        fullScreenDialog = object : Dialog(b.f()!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                // goBack runs first so playerView is moved back to its inline parent and started
                // is cleared before the dialog is dismissed.
                goBack()
                super.onBackPressed()
            }
        }
    }

    private fun openFullscreenDialog() {
        log("[openFullscreenDialog]")
        (playerView.parent as ViewGroup).removeView(playerView)
        fullScreenDialog.addContentView(
            playerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        isFullscreen = true
        fullScreenDialog.show()
    }

    private fun closeFullscreenDialog() {
        log("[closeFullscreenDialog]")
        // Clearing started makes onPause and onResume leave the player alone once fullscreen is
        // closed.
        started = false
        (playerView.parent as ViewGroup).removeView(playerView)
        playerParent!!.addView(playerView)
        isFullscreen = false
        fullScreenDialog.dismiss()
        player.a(false)
    }

    private fun addVideo(data: VideoMetaData) {
        playlist.add(data)
        log("[addVideo] ${playlist.size} $data")
        // Invalid entries still land in the playlist but get no media source.
        if (!isValidVideo(data)) {
            log("Missing video name: $data")
            return
        }

        concatenatingMediaSource?.a(createMediaSource(data))
    }

    private fun createDefaultDataSourceFactory(): w {
        val context = b.f()
        val applicationName = q0.a(b.e()!!, e.b.a.a.g.b.c(com.karumi.dexter.R.string.app_name))
        val bandwidthMeter = u()
        return w(context, applicationName, bandwidthMeter)
    }

    private fun isValidVideo(data: VideoMetaData): Boolean {
        // Valid only when videoUri is non-null and c_2.a accepts it.
        return !(data.videoUri == null || !c_2.a(data.videoUri!!))
    }

    private fun createMediaSource(data: VideoMetaData): o0 {
        return o0(
            a0(createDefaultDataSourceFactory())
                .a(data.videoUri)
        )
    }

    private fun log(text: String) {
        d_2.c(text)
    }

    private fun play() {
        // started is set before fullscreen opens, so a pause during the dialog is already tracked.
        started = true
        e_2.b(parent)
        log("[play]")
        player.a(true)
        openFullscreenDialog()
    }

    private fun goBack() {
        log("[goBack]")
        closeFullscreenDialog()
        e_2.a(parent)
    }

    fun selectTrack() {
        val mappedTrackInfo = trackSelector?.c()
        if (mappedTrackInfo != null) {

            val rendererType = mappedTrackInfo.b(0)
            // track types: 2 = video, 1 = audio; renderer support 0 = no tracks
            val allowAdaptiveSelections =
                rendererType == 2
                        || (rendererType == 1
                        && mappedTrackInfo.d(2)
                        == 0)
            // The dialog covers renderer 0 only.
            val dialogPair =
                TrackSelectionView.a(
                    b.c(),
                    "Tracks",
                    this.trackSelector,
                    0
                )
            dialogPair.second.setShowDisableOption(true)
            dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections)
            dialogPair.first.show()
        }
    }

    fun onPause() {
        log("[onPause]")
        // isPlayerPlaying remembers the state at pause, so onResume restores it instead of always
        // resuming.
        if (started) {
            isPlayerPlaying = player.j()
            player.a(false)
        }
    }

    fun onResume() {
        log("[onResume]")
        if (started) {
            player.a(isPlayerPlaying)
        }
    }

    fun unbind() {
        player.a()
        log("[unbind]")
    }

    fun availableSubtitles(): List<String> {
        val availableSubtitles: MutableList<String> = mutableListOf()
        // The list is empty until the player has track groups, so the ready state is where the
        // button is updated.
        val trackGroups: b1 = player.p()
        for (groupIndex in 0 until trackGroups.e) {
            val group = trackGroups.a(groupIndex)
            for (trackIndex in 0 until group.e_3) {
                val trackFormat = group.a(trackIndex)
                // Only tx3g tracks are collected. Audio and AVC are matched and ignored, and other
                // MIME types fall through. A missing language becomes "unknown language", and two
                // tracks with one language give duplicates.
                when (trackFormat.k) {
                    "audio/mp4a-latm" -> {
                    }
                    "video/avc" -> {
                    }
                    "application/x-quicktime-tx3g" -> {
                        availableSubtitles.add(trackFormat.D ?: "unknown language")
                    }
                }
            }
        }

        return availableSubtitles
    }

    fun showSubtitle(language: String, isSubtitleShown: Boolean = true) {
        log("[showSubtitle] $language")
        // The parameter shadows the field, so the field is set through this.
        this.isSubtitleShown = isSubtitleShown
        val trackSelector = this.trackSelector
        if (trackSelector != null) {
            val parametersBuilder = j_2.b()
            parametersBuilder.a(language)
            // renderer index 2 carries the text tracks
            parametersBuilder.a(2, !isSubtitleShown)
            trackSelector.a(parametersBuilder.a())
        }
    }

    fun playVideo(uri: Uri) {
        playVideo(VideoMetaData(uri))
    }

    /**
     * Audio goes through the same fullscreen path as video.
     */
    fun playAudio(uri: Uri) {
        videoMetaData = VideoMetaData(uri)
        mediaSource = createMediaSource(videoMetaData)
        player.a(mediaSource)
        play()
    }

    fun playVideo(video: VideoMetaData) {
        videoMetaData = video
        mediaSource = createMediaSource(videoMetaData)
        player.a(mediaSource)
        play()
    }

    fun clear() {
        log("[clear]")
        playlist.clear()

        concatenatingMediaSource?.a(f0 { source, timeline, manifest ->
            log("release source=$source timeline=$timeline manifest=$manifest")
        })
    }

    private fun applySubtitlesSettings() {
        val subtitleView = playerView.subtitleView
        // The view is only made visible. Whether text appears depends on the renderer 2 flag set
        // in showSubtitle.
        subtitleView.visibility = View.VISIBLE
    }

    fun onSubtitlesPressed() {
        applySubtitlesSettings()
    }

    interface OnVideoCompleteListener {
        fun onComplete(data: VideoMetaData)
    }
}
