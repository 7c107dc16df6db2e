package app.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.geofence.model.Geofence;
import app.util.GeofenceUtils;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Registers geofences with the device and keeps them as JSON in the shared preferences.
 */
public final class GeofenceStore {
    private static final String PREFS_NAME = "geofences";
    private static final String KEY_GEOFENCES = "geofences_json";

    private final Context context;

    public GeofenceStore(Context context) {
        this.context = context;
    }

    /**
     * Registers the geofence with a PendingIntent for the service named by its tag, carrying the
     * id under "geofencesId". On success the geofence is stored in place of any with its id and
     * onComplete runs; a failure is logged.
     */
    public final void addGeofence(Geofence geofence, Function0 onComplete) {
        // As on the device, a geofence added again replaces the one stored under its id.
        List<Geofence> others = getGeofences();
        others.removeIf(stored -> stored.getId().equals(geofence.getId()));
        saveGeofencesJson(GeofenceUtils.toJson(others));
        Intent intent = new Intent().setClassName(context, geofence.getTag()).putExtra("geofencesId", geofence.getId());
        PendingIntent pendingIntent = PendingIntent.getService(context, geofence.getId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        GeofencingRequest request = new GeofencingRequest.Builder()
                .addGeofence(new com.google.android.gms.location.Geofence.Builder()
                        .setRequestId(geofence.getId())
                        .setCircularRegion(geofence.getLatitude(), geofence.getLongitude(), (float) geofence.getRadius())
                        .setExpirationDuration(com.google.android.gms.location.Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(geofence.getTransitionType())
                        .build())
                .build();
        LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent)
                .addOnSuccessListener(new GeofenceAddListener(this, geofence, onComplete))
                .addOnFailureListener(new LogFailureListener(this));
    }

    /** The stored geofences; none when nothing or an empty string is stored. */
    public final List<Geofence> getGeofences() {
        String json = prefs().getString(KEY_GEOFENCES, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Geofence>>() { }.getType());
    }

    /** The stored geofence of this id, or null. */
    public final Geofence getGeofence(String id) {
        for (Geofence geofence : getGeofences()) {
            if (geofence.getId().equals(id)) {
                return geofence;
            }
        }
        return null;
    }

    public final void saveGeofencesJson(String json) {
        prefs().edit().putString(KEY_GEOFENCES, json).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
