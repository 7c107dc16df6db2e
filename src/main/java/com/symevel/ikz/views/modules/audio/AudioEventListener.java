/*
 * Callback pair that tells a listener when audio starts and when it stops.
 */
package com.symevel.ikz.views.modules.audio;

public interface AudioEventListener {
      void audioStarted();

      void audioStopped();
}
