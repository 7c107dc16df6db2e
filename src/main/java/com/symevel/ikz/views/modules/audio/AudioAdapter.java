/*
 * Keeps a context, an audio id and a MediaPlayer created in the constructor, so the player field
 * is never null unless it is replaced through the setter. initializePlayer only attaches a
 * completion listener to that player.
 */
package com.symevel.ikz.views.modules.audio;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class AudioAdapter {
      private Context context;
      private int audioId;
      private MediaPlayer mediaPlayer;

      public final void initializePlayer() {
            // Nothing happens when playback completes
            this.mediaPlayer.setOnCompletionListener(player -> { });
      }

      public final Context getContext() {
            return this.context;
      }

      public final void setContext(Context context) {
            // Kotlin's null check throws on a null argument, so the context can never become null.
            Intrinsics.checkParameterIsNotNull(context, "<set-?>");
            this.context = context;
      }

      public final int getAudioId() {
            return this.audioId;
      }

      public final void setAudioId(int audioId) {
            this.audioId = audioId;
      }

      public final MediaPlayer getMediaPlayer() {
            return this.mediaPlayer;
      }

      public final void setMediaPlayer(MediaPlayer mediaPlayer) {
            // The same null check applies to a replacement player.
            Intrinsics.checkParameterIsNotNull(mediaPlayer, "<set-?>");
            this.mediaPlayer = mediaPlayer;
      }

      public AudioAdapter(Context context, int audioId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
            this.audioId = audioId;
            // A new MediaPlayer starts in the Idle state. It needs a data source and a prepare
            // call before start can succeed.
            this.mediaPlayer = new MediaPlayer();
      }
}
