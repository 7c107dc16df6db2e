/*
 * On a successful task, empties the store's persisted geofence JSON by saving an empty string,
 * then runs the completion callback.
 */
package app.geofence;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function0;

/**
 * Clears geofence list for user.
 *
 */
 final class ClearGeofencesListener implements OnSuccessListener<Void> {

    final GeofenceStore store;

    final Function0 onComplete;

    ClearGeofencesListener(GeofenceStore store, Function0 onComplete) {
        this.store = store;
        this.onComplete = onComplete;
    }

    @Override
    public final void onSuccess(Void action) {
        // The save runs first, so if saving throws, onComplete is never invoked.
        this.store.saveGeofencesJson("");
        this.onComplete.invoke();
    }
}
