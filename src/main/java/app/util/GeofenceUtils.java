package app.util;

import android.util.Log;

import app.geofence.model.Geofence;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON and logging helpers of the geofence store.
 */
public final class GeofenceUtils {
    private GeofenceUtils() {
    }

    public static String toJson(List<Geofence> geofences) {
        return new Gson().toJson(geofences);
    }

    /** Logs the message under the class name of its source. */
    public static void logError(Object source, String message) {
        Log.e(source.getClass().getSimpleName(), String.valueOf(message));
    }
}
