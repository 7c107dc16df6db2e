/*
 * Stand-in for the geofencing client of Google Play services location (which cannot run here):
 * it keeps each registered geofence with its PendingIntent, which the device would fire on a
 * transition, and answers with a completed task.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class GeofencingClient {
    private static final Map<String, PendingIntent> registered = new HashMap<>();

    GeofencingClient() {
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            registered.put(geofence.getRequestId(), pendingIntent);
        }
        return Tasks.forResult(null);
    }

    /** The PendingIntent the device fires when it enters the geofence of this id, or null. */
    public static PendingIntent getPendingIntent(String requestId) {
        return registered.get(requestId);
    }
}
