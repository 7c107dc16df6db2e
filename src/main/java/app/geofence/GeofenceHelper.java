package app.geofence;

import android.content.Context;

import app.geofence.model.Geofence;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up stored geofence objects for given ids.
 */
public final class GeofenceHelper {
    private GeofenceStore store;

    /**
     * Returns currently used geofence store object.
     */
    public final GeofenceStore getStore() {
        return this.store;
    }

    /**
     * Gets persisted geofence object for given id or null.
     */
    public final Geofence getGeofence(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        // Returns null when no geofence with this id is stored.
        return this.store.getGeofence(id);
    }

    public GeofenceHelper( Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Every helper owns its own store for the given context.
        this.store = new GeofenceStore(context);
    }

    /**
     * Shared parser, so callers need no instance of this class.
     */
    public static final GeofenceIntentParser Companion = new GeofenceIntentParser();
}
