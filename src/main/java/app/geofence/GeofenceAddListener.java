package app.geofence;

import app.geofence.model.Geofence;

import app.util.GeofenceUtils;

/**
 * Stores the added geofence and runs the completion callback.
 */
final class GeofenceAddListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final GeofenceStore store;

    final Geofence geofence;

    final kotlin.jvm.functions.Function0 onComplete;

    GeofenceAddListener(GeofenceStore store, Geofence geofence, kotlin.jvm.functions.Function0 onComplete) {
        this.store = store;
        this.geofence = geofence;
        this.onComplete = onComplete;
    }

    @Override
    public final void onSuccess(Void action) {
        GeofenceStore geofenceStore = this.store;
        // The JSON is saved from the current geofences plus this one before onComplete runs, so
        // the callback follows the save.
        geofenceStore.saveGeofencesJson(GeofenceUtils.toJson(kotlin.collections.CollectionsKt.plus(geofenceStore.getGeofences(), this.geofence)));
        this.onComplete.invoke();
    }
}
