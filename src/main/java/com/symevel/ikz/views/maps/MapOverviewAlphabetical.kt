/*
 * Lists every camp as a vertical list of links sorted by title. When the view is created it reads
 * camp data from the main activity's JSON reader and sorts a copy by title. It wires a linear
 * layout manager and the fragment's adapter to the list and blanks the header image. Then it
 * appends each camp with the link presenter and refreshes the list once.
 */
package com.symevel.ikz.views.maps

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.modules.history.CampLinkPresenter
import de.ikz.lichterfelde.satellitecamps.R
import kotlin.comparisons.compareValues
import i.a.ContextHelper
import i.a.c.a.PresenterAdapter
import java.util.Comparator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class MapOverviewAlphabetical :
        BaseFragment() {

    private val layout = R.layout.fragment_list
    override fun getLayout() = layout
    val adapter = PresenterAdapter<Camp>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The camp data is force-unwrapped, so it must already be loaded when this view is
        // created, or this throws.
        val campData = (ContextHelper.getActivity() as MainActivity).ikzJsonReader.campData!!
        val sortedCamps = campData.camps.sortedWith(Comparator { c1: Camp, c2: Camp -> compareValues(c1.title, c2.title) })

        val layoutManager = LinearLayoutManager(view.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager

        view.findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The adapter belongs to the fragment and outlives its view, so clearing it first stops
        // rows from doubling when the view is rebuilt.
        adapter.clear()
        view.findViewById<ImageView>(R.id.imageView).setImageBitmap(null)

        for (camp in sortedCamps) {
            adapter.append(camp, CampLinkPresenter::class.java)
        }
        adapter.notifyDataSetChanged()
    }
}
