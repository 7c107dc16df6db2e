/*
 * Replacement for the geofence service base of a library that no registry serves, under the name
 * the app's files use: it reads the stored geofence that the received intent names and hands it
 * to onGeofence.
 */
package com.sprotte.geolocator.geofencer.service;

import android.app.IntentService;
import android.content.Intent;

import app.geofence.GeofenceHelper;
import app.geofence.model.Geofence;

public abstract class GeofenceIntentService extends IntentService {
    public GeofenceIntentService() {
        super("GeofenceService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Geofence geofence = GeofenceHelper.Companion.parseGeofence(this, intent);
        if (geofence != null) {
            onGeofence(geofence);
        }
    }

    public abstract void onGeofence(Geofence geofence);
}
