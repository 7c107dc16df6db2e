/*
 * Stand-in for the Google Maps SDK (a map renderer backed by Google Play services, which cannot
 * run here): it draws no map, but keeps what the app hands it so the app's code runs.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: the target and, when given, the zoom. */
public final class CameraUpdate {
    public final LatLng target;
    public final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
