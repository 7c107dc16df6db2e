package app.geofence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.geofence.model.Geofence;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parses geofence details from given intent.
 *
 */
public final class GeofenceIntentParser {
    /**
     * Parses geofence object from intent.
     *
     * @param context Application context.
     * @param intent Rcvd intent.
     * @return Parsed geofence object.
     */
    public final Geofence parseGeofence(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String key;
        // Missing extras or a missing "geofencesId" key both make the result null.
        Bundle extras = intent.getExtras();

        if (extras != null) {
            key = extras.getString("geofencesId");
        } else {
            key = null;
        }

        Geofence res;
        if (key != null) {
            // Each call builds a new helper and therefore a new store; returns null if the id is
            // not stored.
            res = new GeofenceHelper(context).getGeofence(key);
        } else {
            res = null;
        }

        return res;
    }

    /**
     * Only GeofenceHelper creates one, as its Companion.
     */
    GeofenceIntentParser() { }
}
