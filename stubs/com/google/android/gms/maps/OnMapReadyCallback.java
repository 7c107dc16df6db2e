/*
 * Stand-in for the Google Maps SDK (a map renderer backed by Google Play services, which cannot
 * run here): it draws no map, but keeps what the app hands it so the app's code runs.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
