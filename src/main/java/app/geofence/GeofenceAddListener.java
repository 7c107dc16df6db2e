package app.geofence;

import app.geofence.model.Geofence;

import app.util.GeofenceUtils;

/**
 * Stores the added geofence and runs the completion callback.
 */
final class GeofenceAddListener<TResult> implements e.d.a.b.f.e_2<Void> {
    final GeofenceStore store;

    final Geofence geofence;

    final h.f0.c.a onComplete;

    GeofenceAddListener(GeofenceStore store, Geofence geofence, h.f0.c.a onComplete) {
        this.store = store;
        this.geofence = geofence;
        this.onComplete = onComplete;
    }

    @Override
    public final void a(Void action) {
        GeofenceStore geofenceStore = this.store;
        // The JSON is saved from the current geofences plus this one before onComplete runs, so
        // the callback follows the save.
        geofenceStore.saveGeofencesJson(GeofenceUtils.toJson(h.a0.i_2.a(geofenceStore.getGeofences(), this.geofence)));
        this.onComplete.invoke();
    }
}
