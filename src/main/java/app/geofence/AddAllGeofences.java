/*
 * Wraps a batch add as a zero-argument Kotlin function. Invoking it hands each element of the
 * list, cast to Geofence, to the store's addGeofence with the shared do-nothing callback, then
 * returns Unit.
 */
package app.geofence;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.geofence.model.Geofence;

import java.util.List;

/**
 * Adds every geofence of the list to the store.
 */
final class AddAllGeofences extends Lambda implements Function0 {
    final GeofenceStore store;

    final List geofences;

    AddAllGeofences(GeofenceStore store, List geofences) {
        super(0);
        this.store = store;
        this.geofences = geofences;
    }

    @Override
    public Object invoke() {
        addAll();
        return Unit.INSTANCE;
    }

    public final void addAll() {
        for (Object element : this.geofences) {
            // A list element that is not a Geofence throws ClassCastException and stops the loop
            // part way.
            this.store.addGeofence((Geofence) element, NoOpAction.INSTANCE);
        }
    }
}
