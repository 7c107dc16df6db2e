package com.symevel.ikz.views.biography

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Module
import com.symevel.ikz.views.modules.history.BiographyTitlePresenter
import com.symevel.ikz.views.page.PageFragment
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper

class BiographyFragment : PageFragment() {

    override fun getLayout(): Int
        = R.layout.fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val layoutManager = LinearLayoutManager(view.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter

        // The cast throws ClassCastException if ContextHelper.getActivity() returns anything other than MainActivity.
        val activity: MainActivity = ContextHelper.getActivity() as MainActivity
        val biography = activity.currentBiography

        val imageView = requireView().findViewById<ImageView>(R.id.imageView)
        // Clears any bitmap so the header image starts empty for this page.
        imageView.setImageBitmap(null)

        adapter.clear()

        // With a null currentBiography, or one without modules, no items are added between
        // adapter.clear() and adapter.notifyDataSetChanged().
        if( biography != null && biography.modules.isNotEmpty()) {
            // The first module doubles as the title entry
            adapter.append(PageItem(biography.modules[0], this), BiographyTitlePresenter::class.java)
            // The loop starts at index 0, so the first module also goes to createModuleItem.
            for(module: Module in biography.modules){
                    createModuleItem(module)
            }
        }
        adapter.notifyDataSetChanged()
    }
}
