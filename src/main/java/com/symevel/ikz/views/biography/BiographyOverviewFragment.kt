/*
 * Lists every biography from the activity's parsed JSON as a vertical RecyclerView. onViewCreated
 * attaches a LinearLayoutManager and the inherited adapter to the list and empties both the
 * adapter and the header image. It then wraps each ContentBiography in a Module, appends it with
 * BiographyItemPresenter and refreshes the list once at the end. MainActivity's ikzJsonReader must
 * already hold biographyData when the view is created.
 */
package com.symevel.ikz.views.biography

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.BiographyData
import com.symevel.ikz.models.ContentBiography
import com.symevel.ikz.models.Module
import com.symevel.ikz.utils.IKZJSONReader
import com.symevel.ikz.views.modules.history.BiographyItemPresenter
import com.symevel.ikz.views.page.PageFragment
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper

class BiographyOverviewFragment : PageFragment() {

    override fun getLayout(): Int
        = R.layout.fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter

        // The adapter comes from PageFragment and may still hold items from an earlier view.
        // Clearing it keeps entries from being listed twice.
        adapter.clear()
        val imageView = requireView().findViewById<ImageView>(R.id.imageView)
        imageView.setImageBitmap(null)

        // The cast throws ClassCastException unless ContextHelper.getActivity() returns a MainActivity.
        val activity: MainActivity = ContextHelper.getActivity() as MainActivity
        // The !! throws NullPointerException if the biography data has not been read yet.
        val biographyData: BiographyData = activity.ikzJsonReader.biographyData!!

        for (biography: ContentBiography in biographyData.biographies) {
            // Both ID slots get the biography's ID, the fifth argument carries the biography
            // itself and the type is the Biography type string. Every other argument is null.
            val module = Module (
                    biography.ID,
                    biography.ID,
                    null,
                    null,
                    biography,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    IKZJSONReader.ModuleTypes.Biography.typeStr
            )
            adapter.append(PageItem(module, this), BiographyItemPresenter::class.java)
        }

        // A single refresh after all the appends; if there are no biographies, the list is simply
        // empty.
        adapter.notifyDataSetChanged()
    }
}
