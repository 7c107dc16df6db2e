package app.geofence;

import h.f0.d.k_2;

import app.util.GeofenceUtils;

/**
 * Handles error logging in task listener.
 *
 */
final class TaskFailureListener implements e.d.a.b.f.d_2 {

    final e.d.a.b.f.g_2 task;

    TaskFailureListener(e.d.a.b.f.g_2 task) {
        this.task = task;
    }

    @Override
    public final void a(Exception it) {
        k_2.b(it, "it");
        // Logged against the task rather than a store; the message may be null.
        GeofenceUtils.logError(this.task, it.getMessage());
    }
}
