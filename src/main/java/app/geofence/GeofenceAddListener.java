/*
 * On a successful task, appends the held geofence to the store's current list, writes the whole
 * list back as JSON, then runs the completion callback.
 */
package app.geofence;

import app.geofence.model.Geofence;

import app.util.GeofenceUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Stores the added geofence and runs the completion callback.
 */
final class GeofenceAddListener implements OnSuccessListener<Void> {
    final GeofenceStore store;

    final Geofence geofence;

    final Function0 onComplete;

    GeofenceAddListener(GeofenceStore store, Geofence geofence, Function0 onComplete) {
        this.store = store;
        this.geofence = geofence;
        this.onComplete = onComplete;
    }

    @Override
    public final void onSuccess(Void action) {
        GeofenceStore geofenceStore = this.store;
        // CollectionsKt.plus builds a new list with the geofence last and leaves the list from
        // getGeofences unchanged. A geofence whose id is already stored is appended again rather
        // than replacing the old entry.
        geofenceStore.saveGeofencesJson(GeofenceUtils.toJson(CollectionsKt.plus(geofenceStore.getGeofences(), this.geofence)));
        this.onComplete.invoke();
    }
}
