package app.geofence;

import kotlin.jvm.internal.Intrinsics;

import app.util.GeofenceUtils;

/**
 * Handles error logging in task listener.
 *
 */
final class TaskFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final com.google.android.gms.tasks.Task task;

    TaskFailureListener(com.google.android.gms.tasks.Task task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Exception it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Logged against the task rather than a store; the message may be null.
        GeofenceUtils.logError(this.task, it.getMessage());
    }
}
