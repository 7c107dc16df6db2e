/*
 * Shows the current camp's location as an item in the page list. createViewHolder starts the
 * MapView with no saved state and requests the map asynchronously, with this presenter as the
 * callback. bindViewHolder takes the camp from the activity, sets the subtitle and resumes the
 * view. It also records the view in sharedMapView so that PageFragment.onPause can pause it. When
 * the map arrives, onMapReady stores it and centres a marker on the camp. It reads the camp field
 * that bind filled in, so bind must have run first.
 */
package com.symevel.ikz.views.modules.map

import android.view.ViewGroup
import android.widget.TextView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.views.page.PageItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter
import i.a.c.a.PresenterViewHolder

class MapPresenter(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter), OnMapReadyCallback {

    /**
     * These are held in the companion, so every MapPresenter shares one map and one view, and each
     * later bind or map callback replaces the previous reference.
     */
    companion object {
        var sharedMap: GoogleMap? = null
        var sharedMapView: MapView? = null
    }

    override fun getLayout(): Int {
        return R.layout.item_map
    }

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        val activity = ContextHelper.getActivity() as MainActivity
        // The activity's currentCamp must be set before binding, or the !! throws.
        camp = activity.currentCamp!!
        sharedMapView = viewHolder.itemView.findViewById(R.id.mapView)
        viewHolder.itemView.findViewById<TextView>(R.id.subtitle).text = camp.title
        // MapView needs its lifecycle calls forwarded. This onResume pairs with the onPause that
        // PageFragment.onPause issues through sharedMapView.
        viewHolder.itemView.findViewById<MapView>(R.id.mapView).onResume()
    }

    lateinit var camp: Camp

    override fun createViewHolder(layout: Int, parent: ViewGroup): PresenterViewHolder {
        val presenterViewHolder = PresenterViewHolder(layout, parent)
        // onCreate has to be called before getMapAsync. Passing null means no saved map state is
        // restored.
        presenterViewHolder.itemView.findViewById<MapView>(R.id.mapView).onCreate(null)
        presenterViewHolder.itemView.findViewById<MapView>(R.id.mapView).getMapAsync(this)
        return presenterViewHolder
    }

    override fun onMapReady(map: GoogleMap) {
        sharedMap = map
        with(camp) {
            val pos = LatLng(lattitude, longitude)
            val marker = MarkerOptions()
            marker.position(pos)
            marker.title(title)

            // sharedMap was set to map just above, so this block works on the map that was just
            // delivered.
            sharedMap?.apply {
                addMarker(marker)
                // moveCamera centres on the camp at once, then animateCamera zooms to level 10 on
                // the same point.
                moveCamera(CameraUpdateFactory.newLatLng(pos))
                animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 10f))

                with(uiSettings) {
                    isZoomControlsEnabled = false
                    isCompassEnabled = false
                }
            }
        }
    }

}
