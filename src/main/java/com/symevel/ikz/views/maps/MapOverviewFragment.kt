/*
 * Places a map of all camps in a child container and offers a menu action that opens the camp
 * list. Each time the fragment resumes, it builds a fresh map child from the main activity's camp
 * data. On pause it removes that child again, found by the same tag. The options menu is enabled
 * once the view exists.
 */
package com.symevel.ikz.views.maps

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.symevel.ikz.MainActivity
import com.symevel.ikz.views.base.BaseFragment
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper

/**
 * Fragment that shows the Map View.
 * Uses minimap fragment
 */
class MapOverviewFragment : BaseFragment() {

    private val layout = R.layout.item_map_overview
    override fun getLayout() = layout

    /**
     * onResume adds the map under this tag and onPause finds it by the same tag to remove it.
     */
    private val MAP_TAG = "mapView"

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, leaving only the map menu's entries.
        menu.clear()
        inflater.inflate(R.menu.menu_map, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.map_list -> {
            (ContextHelper.getActivity() as MainActivity).navHost.navController.navigate(R.id.campList)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        childFragmentManager.apply {
            // If no map was added under the tag, nothing is removed.
            val fragment = findFragmentByTag(MAP_TAG)
            if (fragment != null) {
                beginTransaction().apply {
                    remove(fragment)
                    commit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The camp data is force-unwrapped, so it must be loaded before the fragment resumes.
        val campData = (ContextHelper.getActivity() as MainActivity).ikzJsonReader.campData!!
        val minimapFragment = MiniMapFragment.newInstance(campData.camps, true)


        childFragmentManager.beginTransaction().apply {
            add(R.id.map_container, minimapFragment, MAP_TAG)
            commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }
}
