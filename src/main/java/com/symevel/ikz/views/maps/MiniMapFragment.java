/*
 * Shows a Google map with one marker per camp that has coordinates, skipping camps and sub-camps
 * that have no modules, and opens a camp's page when its marker's info window is tapped.
 * newInstance stores the camp list, the navigation flag and an empty marker-to-camp map.
 * onViewCreated asks for the map asynchronously, onMapReady places the markers, records each one
 * in that map and centres the camera, and onInfoWindowClick looks the camp up by its marker.
 */
package com.symevel.ikz.views.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevel.ikz.MainActivity;
import com.symevel.ikz.models.Camp;
import com.symevel.ikz.utils.IKZJSONReader;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.ContextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniMapFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener
{
    /**
     * Stays null until onMapReady runs, which is why onDestroyView checks it: the view can be
     * destroyed before the map arrives.
     */
    GoogleMap mMap = null;
    List<Camp> mMapItems;
    boolean mEnableNavigation;
    /**
     * Gets one entry per marker added in onMapReady and is read in onInfoWindowClick to find the
     * camp behind a tapped window.
     */
    Map<Marker, Camp> mMarkerMap;

    /**
     * The marker map must be created here, because onMapReady writes into it without checking it.
     */
    public static MiniMapFragment newInstance(List<Camp> mapItems, boolean enableNavigation) {
        MiniMapFragment instance = new MiniMapFragment();
        instance.mMapItems = mapItems;
        instance.mEnableNavigation = enableNavigation;
        instance.mMarkerMap = new HashMap<Marker, Camp>();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The GoogleMap is delivered later to onMapReady on the main thread, not returned here.
        getMapAsync(this);
    }

    @Override
    public void onDestroyView() {

        if (mMap != null) {
            mMap.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onInfoWindowClick(Marker marker)
    {
        Camp camp = mMarkerMap.get(marker);
        // Only camps with modules lead anywhere. The camp is handed to the activity before
        // navigating to the page destination.
        if(camp.getModules().size() > 0) {
            ((MainActivity) ContextHelper.getActivity()).setCurrentCamp(camp);
            ((MainActivity) ContextHelper.getActivity()).getNavHost().getNavController().navigate(R.id.pageFragment);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(mEnableNavigation);
        uiSettings.setCompassEnabled(mEnableNavigation);

        // Registers this fragment as the OnInfoWindowClickListener whose callback is onInfoWindowClick.
        mMap.setOnInfoWindowClickListener(this);

        for (Camp camp : mMapItems)
        {
            boolean hasData = camp.getModules().size() > 0;
            // camps and sub-camps without content get no marker
            if( ((camp.getType().compareToIgnoreCase(IKZJSONReader.CampTypes.SubCamp.getTypeStr()) == 0) ||
                (camp.getType().compareToIgnoreCase(IKZJSONReader.CampTypes.Camp.getTypeStr()) == 0)) && !hasData)
                continue;


            // A camp at exactly 0,0 counts as having no position and gets no marker. A single zero
            // coordinate, such as latitude 52 with longitude 0, still gets one.
            if(camp.getLattitude() != 0 || camp.getLongitude() != 0)
            {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(camp.getLattitude(), camp.getLongitude()));
                // For example, "Camp A" with modules becomes "Camp A >".
                markerOptions.title(camp.getTitle() + (hasData ? " >" : ""));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(hasData ? R.drawable.marker : R.drawable.marker_grey));

                Marker marker = mMap.addMarker(markerOptions);
                mMarkerMap.put(marker, camp);
            }
        }

        // The target is always the first camp in the list, even when that camp got no marker.
        // moveCamera jumps there first, then animateCamera zooms to level 9 around the same point.
        if(mMapItems.size() > 0)
        {
            LatLng general = new LatLng(mMapItems.get(0).getLattitude(), mMapItems.get(0).getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLng(general));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(general, 9.0F));
        }
    }
}
