/*
 * Plays one media URI at a time in an ExoPlayer bound to a PlayerView, moving that view into a
 * fullscreen dialog while playing and back into its parent frame afterwards. Construction builds
 * the track selector and player, styles the subtitles, hides the parent and creates the dialog;
 * playVideo and playAudio then prepare a media source and call play, which shows the parent and
 * opens the dialog. The player listener drives the way back: a finished video, a player error or a
 * non-autoplay transition calls goBack, which restores the view, pauses and hides the parent.
 * Subtitles are switched through the shared trackSelector parameters, with isSubtitleShown
 * recording the current choice for the subtitle button. The host must forward onPause and
 * onResume, which act only while started is true, and call unbind to release the player.
 */
package com.symevel.ikz.views.video

import android.app.Dialog
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton

import com.symevel.ikz.utils.LocaleManager
import com.symevel.android.core.resources.ResourceHelper
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder

import de.ikz.lichterfelde.satellitecamps.R

import e.b.a.a.g.UriExtensions
import e.b.a.a.g.ViewExtensions
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline

import i.a.ContextHelper

import net.kibotu.logger.Logger

import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * playerView is the view that moves between parent and the fullscreen dialog; parent is also
 * stored as playerParent, the frame it is put back into.
 */
class VideoPlayer(
    var playerView: PlayerView,
    var parent: FrameLayout
) {
    /**
     * Filled by addVideo, which logs its size, and emptied by clear.
     */
    private val playlist = ArrayList<VideoMetaData>()
    /**
     * Set by showSubtitle and read by the subtitle button to decide whether the next click turns
     * text on or off.
     */
    var isSubtitleShown: Boolean = false
    private var concatenatingMediaSource: ConcatenatingMediaSource? = null
    var mediaSource: MergingMediaSource? = null
    /**
     * Created in init and shared by the player, showSubtitle and selectTrack, so parameter changes
     * here act on this player.
     */
    var trackSelector: DefaultTrackSelector? = null
    var playerParent: ViewGroup? = null
    /**
     * Assigned by initFullscreenDialog during init, so it exists before any play call.
     */
    lateinit var fullScreenDialog: Dialog
    var isFullscreen = false
    /**
     * Snapshot of playWhenReady taken in onPause and restored in onResume.
     */
    var isPlayerPlaying = false
    /**
     * True from play until closeFullscreenDialog; onPause and onResume do nothing while it is
     * false.
     */
    var started = false
    /**
     * When false, an automatic move to the next item stops playback and leaves fullscreen.
     */
    var autoPlay = true
    var player: SimpleExoPlayer
    /**
     * Item last passed to playVideo or playAudio; this is what onVideoCompleteListener receives.
     */
    var videoMetaData = VideoMetaData()
    var onVideoCompleteListener: OnVideoCompleteListener? = null

    init {
        playerView.subtitleView.setStyle(createSubtitleStyle())
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        val loadControl = DefaultLoadControl()
        // ContextHelper.getContext() must be non-null here, or the !! throws during construction.
        val renderersFactory = DefaultRenderersFactory(ContextHelper.getContext()!!)
        player = SimpleExoPlayer.Builder(ContextHelper.getContext()!!, renderersFactory).setTrackSelector(trackSelector!!).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
        playerView.useController = true
        playerView.requestFocus()
        // The parent stays hidden until play shows it.
        ViewExtensions.hide(parent)
        playerView.player = player
        playerParent = parent
        // The listener is attached before any prepare, so the first playback's state changes
        // already reach goBack.
        player.addListener(createPlayerEventListener())
        // The controller auto-hides after 2000 ms without interaction.
        playerView.controllerShowTimeoutMs = 2000
        applySubtitlesSettings()
        // Must run in init because play calls openFullscreenDialog, which uses the lateinit
        // dialog.
        initFullscreenDialog()

        // Clicks do nothing while no subtitle track exists. Otherwise, when hidden, text is
        // enabled in the language from LocaleManager; when shown, showSubtitle is called with the
        // first available language and false, which disables the text renderer. Example: tracks
        // ["de", "en"] with subtitles shown, so a click disables text with preferred language
        // "de".
        val button = playerView.findViewById<ImageButton>(R.id.exo_subtitles_button)
        button.setOnClickListener {
            val languages = availableSubtitles()
            if (languages.size > 0) {
                if (!isSubtitleShown) {
                    showSubtitle(LocaleManager.getSubtitleLanguage(playerView.context))
                } else {
                    showSubtitle(languages.first(), false)
                }
            }
        }
    }

    private fun createPlayerEventListener(): Player.EventListener {
        return object : Player.EventListener {
            override fun onLoadingChanged(isLoading: Boolean) {
                // empty implementation
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            /**
             * An error is logged and then handled like the end of playback: leave fullscreen and
             * hide the parent.
             */
            override fun onPlayerError(error: ExoPlaybackException) {
                Logger.e(error)
                goBack()
            }

            /**
             * On READY the subtitle button's visibility follows whether any tx3g track is present;
             * on ENDED the player leaves fullscreen.
             */
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> ViewExtensions.show(
                        playerView.findViewById<ImageButton>(R.id.exo_subtitles_button),
                        availableSubtitles().size > 0
                    )
                    Player.STATE_ENDED -> {
                        goBack()
                    }
                }
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                // empty implementation
            }

            override fun onTimelineChanged(
                timeline: Timeline,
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
             * Only automatic transitions count as completion. The listener fires with
             * videoMetaData, the item set by the last play call, whether or not autoPlay stopped
             * playback.
             */
            override fun onPositionDiscontinuity(reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    if (!autoPlay) {
                        player.playWhenReady = false
                        goBack()
                    }

                    onVideoCompleteListener?.onComplete(videoMetaData)
                }
            }
        }
    }

    /**
     * Unknown states give an empty string.
     */
    private fun formatPlaybackState(playbackState: Int): String {
        return when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "[STATE_BUFFERING]"
            Player.STATE_READY -> "[STATE_READY]"
            Player.STATE_ENDED -> "[STATE_ENDED]"
            else -> ""
        }
    }

    /**
     * Values not listed, such as 3, give an empty string.
     */
    private fun formatDiscontinuityReason(reason: Int): String {
        return when (reason) {
            0 -> "[DISCONTINUITY_REASON_PERIOD_TRANSITION]"
            1 -> "DISCONTINUITY_REASON_SEEK"
            2 -> "DISCONTINUITY_REASON_SEEK_ADJUSTMENT"
            4 -> "DISCONTINUITY_REASON_INTERNAL"
            else -> ""
        }
    }

    /**
     * Text, background and drop-shadow colours come from resources; the window colour is
     * transparent and the typeface is loaded from the asset path in font_default_text.
     */
    private fun createSubtitleStyle(): CaptionStyleCompat {
        val textColor = ResourceHelper.getColor(R.color.colorTextPage)
        val backgroundColor = ResourceHelper.getColor(R.color.subtitle_background)
        val colorShadow = ResourceHelper.getColor(R.color.subtitle_drop_shadow_color)

        val application = ContextHelper.getApplication()!!
        val fontPath = ResourceHelper.getString(R.string.font_default_text);
        val tfMedium = TypefaceUtils.load(application.assets, fontPath);

        return CaptionStyleCompat(
            textColor,
            backgroundColor,
            Color.TRANSPARENT,
            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
            colorShadow,
            tfMedium
        )
    }

    private fun initFullscreenDialog() {
        // ContextHelper.getContext() must be non-null here, or construction throws.
        fullScreenDialog = object : Dialog(ContextHelper.getContext()!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                goBack()
                super.onBackPressed()
            }
        }
    }

    /**
     * A view can have only one parent, so playerView is detached first; addContentView would throw
     * IllegalStateException otherwise.
     */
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

    /**
     * Reverses openFullscreenDialog, then pauses; resetting started makes later onPause and
     * onResume calls no-ops.
     */
    private fun closeFullscreenDialog() {
        log("[closeFullscreenDialog]")
        started = false
        (playerView.parent as ViewGroup).removeView(playerView)
        playerParent!!.addView(playerView)
        isFullscreen = false
        fullScreenDialog.dismiss()
        player.playWhenReady = false
    }

    /**
     * The entry is added to playlist even when invalid; only valid entries reach the media source.
     */
    private fun addVideo(data: VideoMetaData) {
        playlist.add(data)
        log("[addVideo] ${playlist.size} $data")
        if (!isValidVideo(data)) {
            log("Missing video name: $data")
            return
        }

        concatenatingMediaSource?.addMediaSource(createMediaSource(data))
    }

    /**
     * A new factory with its own bandwidth meter is made for each media source; the user agent is
     * built from app_name.
     */
    private fun createDefaultDataSourceFactory(): DefaultDataSourceFactory {
        val context = ContextHelper.getContext()
        val applicationName = Util.getUserAgent(ContextHelper.getApplication()!!, ResourceHelper.getString(R.string.app_name))
        val bandwidthMeter = DefaultBandwidthMeter()
        return DefaultDataSourceFactory(context!!, applicationName, bandwidthMeter)
    }

    private fun isValidVideo(data: VideoMetaData): Boolean {
        // Valid only when videoUri is non-null and UriExtensions.isNotEmpty accepts it.
        return !(data.videoUri == null || !UriExtensions.isNotEmpty(data.videoUri!!))
    }

    /**
     * Wraps a single progressive source; videoUri!! throws if the URI is null, and playVideo does
     * not call isValidVideo first.
     */
    private fun createMediaSource(data: VideoMetaData): MergingMediaSource {
        return MergingMediaSource(
            ProgressiveMediaSource.Factory(createDefaultDataSourceFactory())
                .createMediaSource(data.videoUri!!)
        )
    }

    private fun log(text: String) {
        Logger.i(text)
    }

    /**
     * started is set before opening fullscreen so that an onPause during playback saves and
     * restores the play state.
     */
    private fun play() {
        started = true
        ViewExtensions.show(parent)
        log("[play]")
        player.playWhenReady = true
        openFullscreenDialog()
    }

    /**
     * Reached from back press, player error, playback end and non-autoplay transitions.
     */
    private fun goBack() {
        log("[goBack]")
        closeFullscreenDialog()
        ViewExtensions.hide(parent)
    }

    /**
     * Offers only renderer 0; adaptive selection is allowed when it is a video renderer, or an
     * audio renderer while no video tracks are mapped. Before tracks are mapped, mappedTrackInfo
     * is null and nothing is shown.
     */
    fun selectTrack() {
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
        if (mappedTrackInfo != null) {

            val rendererType = mappedTrackInfo.getRendererType(0)
            val allowAdaptiveSelections =
                rendererType == C.TRACK_TYPE_VIDEO
                        || (rendererType == C.TRACK_TYPE_AUDIO
                        && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS)
            val dialogPair =
                TrackSelectionDialogBuilder(
                    ContextHelper.getActivity(),
                    "Tracks",
                    this.trackSelector!!,
                    0
                )
            dialogPair.setShowDisableOption(true)
            dialogPair.setAllowAdaptiveSelections(allowAdaptiveSelections)
            dialogPair.build().show()
        }
    }

    /**
     * Example: playing, so onPause saves true and pauses, and onResume sets it back to true; if
     * already paused, false is saved and it stays paused.
     */
    fun onPause() {
        log("[onPause]")
        if (started) {
            isPlayerPlaying = player.playWhenReady
            player.playWhenReady = false
        }
    }

    fun onResume() {
        log("[onResume]")
        if (started) {
            player.playWhenReady = isPlayerPlaying
        }
    }

    /**
     * After release the player is not rebuilt, so this instance cannot play again.
     */
    fun unbind() {
        player.release()
        log("[unbind]")
    }

    /**
     * Counts only tx3g tracks, one entry per track, so a language can appear more than once; a
     * missing language becomes "unknown language". Audio and AVC formats are skipped.
     */
    fun availableSubtitles(): List<String> {
        val availableSubtitles: MutableList<String> = mutableListOf()
        val trackGroups: TrackGroupArray = player.currentTrackGroups
        for (groupIndex in 0 until trackGroups.length) {
            val group = trackGroups.get(groupIndex)
            for (trackIndex in 0 until group.length) {
                val trackFormat = group.getFormat(trackIndex)
                when (trackFormat.sampleMimeType) {
                    "audio/mp4a-latm" -> {
                    }
                    "video/avc" -> {
                    }
                    "application/x-quicktime-tx3g" -> {
                        availableSubtitles.add(trackFormat.language ?: "unknown language")
                    }
                }
            }
        }

        return availableSubtitles
    }

    /**
     * A fresh ParametersBuilder is used, so any earlier selector parameters are replaced by
     * defaults plus these two settings.
     */
    fun showSubtitle(language: String, isSubtitleShown: Boolean = true) {
        log("[showSubtitle] $language")
        this.isSubtitleShown = isSubtitleShown
        val trackSelector = this.trackSelector
        if (trackSelector != null) {
            val parametersBuilder = DefaultTrackSelector.ParametersBuilder()
            parametersBuilder.setPreferredTextLanguage(language)
            // renderer index 2 carries the text tracks
            parametersBuilder.setRendererDisabled(2, !isSubtitleShown)
            trackSelector.setParameters(parametersBuilder.build())
        }
    }

    fun playVideo(uri: Uri) {
        playVideo(VideoMetaData(uri))
    }

    /**
     * Same path as playVideo, fullscreen dialog included.
     */
    fun playAudio(uri: Uri) {
        videoMetaData = VideoMetaData(uri)
        mediaSource = createMediaSource(videoMetaData)
        player.prepare(mediaSource!!)
        play()
    }

    fun playVideo(video: VideoMetaData) {
        videoMetaData = video
        mediaSource = createMediaSource(videoMetaData)
        player.prepare(mediaSource!!)
        play()
    }

    /**
     * Empties playlist; the release callback only logs.
     */
    fun clear() {
        log("[clear]")
        playlist.clear()

        concatenatingMediaSource?.releaseSource(MediaSource.MediaSourceCaller { source, timeline ->
            log("release source=$source timeline=$timeline")
        })
    }

    /**
     * Only makes the subtitle view visible; whether text tracks play is set by showSubtitle.
     */
    private fun applySubtitlesSettings() {
        val subtitleView = playerView.subtitleView
        subtitleView.visibility = View.VISIBLE
    }

    fun onSubtitlesPressed() {
        applySubtitlesSettings()
    }

    interface OnVideoCompleteListener {
        fun onComplete(data: VideoMetaData)
    }
}
