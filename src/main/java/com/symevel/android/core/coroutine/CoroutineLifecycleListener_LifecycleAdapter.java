/*
 * Dispatches lifecycle events from a LifecycleOwner to a CoroutineLifecycleListener: ON_PAUSE
 * calls pause, ON_STOP calls stop and ON_DESTROY calls destroy, while every other event is
 * ignored. An optional MethodCallsLogger gates each of these calls.
 */
package com.symevel.android.core.coroutine;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** Forwards pause, stop and destroy lifecycle events to the listener. */
public class CoroutineLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
  final CoroutineLifecycleListener listener;

  CoroutineLifecycleListener_LifecycleAdapter(CoroutineLifecycleListener listener) {
    this.listener = listener;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // When skip is set, the adapter does nothing for this dispatch, whatever the event.
    if (skip) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // With no logger the call always goes through; with one, approveCall must accept the method
      // name first, which keeps the same listener method from being invoked twice for one
      // dispatch.
      if (!hasLogger || logger.approveCall("pause", 1)) {
        listener.pause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("stop", 1)) {
        listener.stop();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        listener.destroy();
      }
    }
  }
}
