/*
 * Shows a single camp on a map. onCreate reads the user's Location and the camp coordinates from
 * the launching intent and requests the map asynchronously. onMapReady then turns on the
 * my-location layer, animates the camera to the camp and adds a marker there. The home button and
 * back key both close the activity. A missing map fragment, action bar, location extra or map
 * raises an exception instead of being skipped.
 */
package com.symevel.ikz;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.jvm.internal.Intrinsics;

public final class SingleMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Filled from the LOCATION extra in onCreate; getLocation throws if it is read before that.
     */
    public Location location;
    private GoogleMap googleMap;
    /**
     * Camp coordinates start at 0.0 and stay 0.0 when the CAMP_LATITUDE or CAMP_LONGITUDE extra is
     * absent, which puts the marker at latitude 0, longitude 0.
     */
    private Double campLatitude = 0.0D;
    private Double campLongitude = 0.0D;

    /**
     * Returns the stored location, or throws an uninitialized-property exception when onCreate has
     * not yet set one.
     */
    public final Location getLocation() {
        Location currentLocation = this.location;
        if (currentLocation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("location");
            throw null;
        } else {
            return currentLocation;
        }
    }

    public final void setLocation(Location location) {
        Intrinsics.checkParameterIsNotNull(location, "<set-?>");
        this.location = location;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_single_map);
        // The map fragment must exist in activity_single_map; a null result falls through to the
        // exception in the else branch.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The camp coordinates read further down are only used once onMapReady is called back
            // with the map.
            mapFragment.getMapAsync(this);
            ActionBar titleActionBar = this.getSupportActionBar();
            if (titleActionBar == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(titleActionBar, "supportActionBar!!");
            // An empty title leaves the bar showing only the up arrow enabled next.
            titleActionBar.setTitle("");
            ActionBar homeActionBar = this.getSupportActionBar();
            if (homeActionBar == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            homeActionBar.setDisplayHomeAsUpEnabled(true);
            Parcelable locationExtra = this.getIntent().getParcelableExtra("LOCATION");
            Intrinsics.checkExpressionValueIsNotNull(locationExtra, "intent.getParcelableExtra(\"LOCATION\")");
            // A missing LOCATION extra throws at the check above; the Parcelable is then cast to
            // Location.
            this.location = (Location)locationExtra;
            this.campLatitude = this.getIntent().getDoubleExtra("CAMP_LATITUDE", 0.0D);
            this.campLongitude = this.getIntent().getDoubleExtra("CAMP_LONGITUDE", 0.0D);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A null map throws rather than leaving the activity running without a map.
        if (map != null) {
            this.googleMap = map;
            GoogleMap currentMap = this.googleMap;
            if (currentMap != null) {
                // Shows the device's own position alongside the camp marker.
                currentMap.setMyLocationEnabled(true);
                MarkerOptions markerOptions = new MarkerOptions();
                Double markerCoordinate = this.campLatitude;
                if (markerCoordinate != null) {
                    double markerLatitude = markerCoordinate;
                    markerCoordinate = this.campLongitude;
                    if (markerCoordinate != null) {
                        // The boxed coordinates are unboxed after their null checks; with extras
                        // 48.0 and 11.0, the marker sits at LatLng(48.0, 11.0).
                        markerOptions.position(new LatLng(markerLatitude, markerCoordinate));
                        currentMap = this.googleMap;
                        if (currentMap != null) {
                            Double cameraCoordinate = this.campLatitude;
                            if (cameraCoordinate != null) {
                                double cameraLatitude = cameraCoordinate;
                                cameraCoordinate = this.campLongitude;
                                if (cameraCoordinate != null) {
                                    // The camera uses the same coordinates as the marker, so the
                                    // animation ends with the camp centred at zoom level 14.
                                    currentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cameraLatitude, cameraCoordinate), 14.0F));
                                    currentMap = this.googleMap;
                                    if (currentMap != null) {
                                        currentMap.addMarker(markerOptions);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("googleMap");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item yields a null id, which is passed on to super instead of being treated as
        // home.
        Integer itemId = item != null ? item.getItemId() : null;
        boolean handled;
        // Only the home (up) button is handled here; it acts like the back key and closes the
        // activity.
        if (itemId != null && itemId == android.R.id.home) {
            this.onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
