package app.geofence;

/**
 * Clears geofence list for user.
 *
 */
 final class ClearGeofencesListener<TResult> implements e.d.a.b.f.e_2<Void> {

    final GeofenceStore store;

    final h.f0.c.a onComplete;

    ClearGeofencesListener(GeofenceStore store, h.f0.c.a onComplete) {
        this.store = store;
        this.onComplete = onComplete;
    }

    @Override
    public final void a(Void action) {
        // Clears by storing an empty string, not by removing the entry; onComplete runs after
        // that.
        this.store.saveGeofencesJson("");
        this.onComplete.invoke();
    }
}
