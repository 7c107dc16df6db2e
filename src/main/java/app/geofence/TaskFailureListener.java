/*
 * On a task failure, logs the exception message through GeofenceUtils.logError, using the task
 * held at construction as the log source.
 */
package app.geofence;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import app.util.GeofenceUtils;

/**
 * Handles error logging in task listener.
 *
 */
final class TaskFailureListener implements OnFailureListener {

    final Task task;

    TaskFailureListener(Task task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Exception it) {
        // A null exception is rejected with a Kotlin null-parameter error before anything is
        // logged.
        Intrinsics.checkParameterIsNotNull(it, "it");
        GeofenceUtils.logError(this.task, it.getMessage());
    }
}
