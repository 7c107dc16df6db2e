package com.symevel.ikz.services;

import android.content.Context;

import com.symevel.android.core.services.notifications.NotificationHelper;
import com.sprotte.geolocator.geofencer.service.a;

public final class AppGeofenceService extends a {
    @Override
    public void onGeofence(app.geofence.model.Geofence geofence) {
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;

        Context applicationContext = getApplicationContext();
        // Every geofence event shows a notification, passing the geofence's two values through
        // unchanged.
        notificationHelper.showNotification(
            applicationContext,
            geofence.getTitle(),
            geofence.getMessage()
        );
    }
}
