/*
 * Stand-in for the geofencing client of Google Play services location (which cannot run here):
 * it keeps each registered geofence with its PendingIntent, which the device would fire on a
 * transition, and answers with a completed task.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient();
    }
}
