/*
 * Shows the current subcamp's modules as a vertical list over a faded, circle-cropped background
 * image. On view creation it attaches the inherited adapter to the list and reads the subcamp from
 * MainActivity. It then clears the adapter, adds one item per module through createModuleItem, and
 * adds a map item when the first module's camp qualifies. With no current subcamp the list stays
 * empty. This method only ever sets hasMapModule to true, and only on the map path.
 */
package com.symevel.ikz.views.subcamps

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.symevel.ikz.MainActivity
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.modules.map.MapPresenter
import com.symevel.ikz.views.page.PageFragment
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import i.a.ContextHelper

class SubcampFragment : PageFragment() {

    override fun getLayout(): Int = R.layout.fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the adapter
        val layoutManager = LinearLayoutManager(view.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            setLayoutManager(layoutManager)
            adapter = this@SubcampFragment.adapter
        }
        val host: MainActivity = ContextHelper.getActivity() as MainActivity
        val subcamp = host.currentSubcamp
        initializeScrollingBackground(this.requireView().findViewById(R.id.list))

        // Clearing first means a rebuilt view does not stack new items on top of those from an
        // earlier onViewCreated.
        this.adapter.clear()
        if (subcamp != null) {
            // The result of unzipPath() is joined straight to "images/", so a root of "/data/x/"
            // and a backgroundimage of "bg.png" give "/data/x/images/bg.png".
            val bgPath = UnzipData.unzipPath() + "images/" + subcamp.backgroundimage
            Glide.with(this).load(bgPath)
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CircleCrop())).priority(Priority.HIGH).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(this.requireView().findViewById<ImageView>(R.id.imageView))
            // At 0.2 alpha the image shows at one fifth of full opacity, so it stays in the
            // background behind the list rows.
            this.requireView().findViewById<ImageView>(R.id.imageView).alpha = 0.2f
            for (module in subcamp.modules){
                createModuleItem(module)
            }

            // A missing camp or one with non-zero coordinates gets a map item
            if(subcamp.modules.isNotEmpty() && (subcamp.modules[0].contentCamp == null || subcamp.modules[0].contentCamp?.longitude != 0.0) &&
                (subcamp.modules[0].contentCamp == null || subcamp.modules[0].contentCamp?.lattitude != 0.0)) {
                // The map item reuses the first module and always comes last, so a subcamp with
                // no modules gets no map item.
                adapter.append(PageItem(subcamp.modules[0], this), MapPresenter::class.java)
                this.hasMapModule = true
            }
        }
        // A single full refresh after all appends redraws the list, whether or not a subcamp was
        // found.
        this.adapter.notifyDataSetChanged()
    }
}
