/*
 * When a task fails, passes the held store as the log source and the exception's message to
 * GeofenceUtils.logError.
 */
package app.geofence;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

import app.util.GeofenceUtils;

/**
 * Logs the failure message for the geofence store.
 */
final class LogFailureListener implements OnFailureListener {
    final GeofenceStore store;

    LogFailureListener(GeofenceStore store) {
        this.store = store;
    }

    @Override
    public final void onFailure(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // getMessage may return null, and that null is passed to logError as is.
        GeofenceUtils.logError(this.store, it.getMessage());
    }
}
