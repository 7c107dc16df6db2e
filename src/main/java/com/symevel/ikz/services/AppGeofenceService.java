/*
 * Reacts to each geofence event delivered through the GeofenceIntentService base class by passing
 * the application context and the geofence's title and message to the shared NotificationHelper
 * instance's showNotification.
 */
package com.symevel.ikz.services;

import android.content.Context;

import com.symevel.android.core.services.notifications.NotificationHelper;
import com.sprotte.geolocator.geofencer.service.GeofenceIntentService;

import app.geofence.model.Geofence;

public final class AppGeofenceService extends GeofenceIntentService {
    @Override
    public void onGeofence(Geofence geofence) {
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;

        Context applicationContext = getApplicationContext();
        notificationHelper.showNotification(
            applicationContext,
            geofence.getTitle(),
            geofence.getMessage()
        );
    }
}
