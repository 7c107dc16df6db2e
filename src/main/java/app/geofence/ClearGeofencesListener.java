package app.geofence;

/**
 * Clears geofence list for user.
 *
 */
 final class ClearGeofencesListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final GeofenceStore store;

    final kotlin.jvm.functions.Function0 onComplete;

    ClearGeofencesListener(GeofenceStore store, kotlin.jvm.functions.Function0 onComplete) {
        this.store = store;
        this.onComplete = onComplete;
    }

    @Override
    public final void onSuccess(Void action) {
        // Clears by storing an empty string, not by removing the entry; onComplete runs after
        // that.
        this.store.saveGeofencesJson("");
        this.onComplete.invoke();
    }
}
