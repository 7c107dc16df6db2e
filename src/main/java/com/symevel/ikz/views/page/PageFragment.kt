/*
 * Builds the scrolling detail page for the camp the activity currently holds. onViewCreated
 * attaches a vertical list to the adapter and sets up a faint, circle-cropped background image
 * that moves with the list. It then turns each of the camp's modules into a list item through
 * createModuleItem and appends a map item when the camp has coordinates. Each item pairs a module
 * with this fragment in a PageItem and names the presenter class that renders it. onPause pauses
 * the map view that MapPresenter last bound and clears that shared reference.
 */
package com.symevel.ikz.views.page

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Module
import com.symevel.ikz.utils.IKZJSONReader.ModuleTypes
import com.symevel.ikz.utils.IKZJSONReader.TitleSizes
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.modules.audio.AudioPresenter
import com.symevel.ikz.views.modules.history.BiographyItemPresenter
import com.symevel.ikz.views.modules.history.CampItemPresenter
import com.symevel.ikz.views.modules.history.HistoryPresenter
import com.symevel.ikz.views.modules.image.ImagePresenter
import com.symevel.ikz.views.modules.map.MapPresenter
import com.symevel.ikz.views.modules.text.TextPresenter
import com.symevel.ikz.views.modules.title.TitlePresenterHeader
import com.symevel.ikz.views.modules.title.TitlePresenterLarge
import com.symevel.ikz.views.modules.title.TitlePresenterNormal
import com.symevel.ikz.views.modules.title.TitlePresenterSmall
import com.symevel.ikz.views.modules.video.VideoPresenter
import de.ikz.lichterfelde.satellitecamps.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import i.a.ContextHelper
import i.a.c.a.PresenterAdapter

open class PageFragment : BaseFragment() {
    private var layout = R.layout.fragment_list
    /**
     * The adapter belongs to the fragment instance and outlives each view, which is why
     * onViewCreated clears it before refilling.
     */
    val adapter = PresenterAdapter<PageItem>()
    /**
     * This is set once a map item is appended. Nothing in this class resets it to false.
     */
    var hasMapModule = false

    override fun getLayout(): Int {
        return layout
    }

    override fun onPause() {
        super.onPause()
        // Only the most recently bound map view is paused, since the companion holds a single
        // reference. Clearing it keeps a later onPause from pausing the same view again.
        MapPresenter.sharedMapView?.let { map ->
            map.onPause()
            MapPresenter.sharedMapView = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(view.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemList = requireView().findViewById<RecyclerView>(R.id.list)
        itemList.layoutManager = layoutManager
        itemList.adapter = adapter

        // All items are added between clear() and notifyDataSetChanged().
        adapter.clear()

        val activity = ContextHelper.getActivity() as MainActivity
        val currentCamp = activity.currentCamp
        // This runs before the camp check, so the background still follows scrolling even when no
        // camp is current.
        initializeScrollingBackground(requireView().findViewById<RecyclerView>(R.id.list))
        currentCamp?.let { camp ->
            val path = UnzipData.unzipPath() + "images/" + camp.backgroundimage

            Glide
                .with(this)
                .load(path)
                .apply(
                    RequestOptions.bitmapTransform(MultiTransformation(CircleCrop()))
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(requireView().findViewById<ImageView>(R.id.imageView))
            // An alpha of 0.2 keeps the background faint behind the list items.
            requireView().findViewById<ImageView>(R.id.imageView).alpha = 0.2f

            // Modules are appended in list order. Order matters because createTitleModule checks
            // whether the list is still empty.
            camp.modules.forEach { module ->
                createModuleItem(module)
            }

            // Camps with coordinates get a map appended after their modules
            if (camp.modules.isNotEmpty() && camp.longitude != 0.0 && camp.lattitude != 0.0) {
                // Both coordinates must be non-zero, so a camp lying exactly on the equator or
                // prime meridian gets no map. The item only borrows modules[0], so a camp without
                // modules gets none either; MapPresenter takes its camp from the activity.
                adapter.append(PageItem(camp.modules[0], this), MapPresenter::class.java)
                // This records that the page holds a map item.
                hasMapModule = true
            }
        }

        // A single refresh after the whole list is rebuilt.
        adapter.notifyDataSetChanged()
    }

    /**
     * Dispatches on the module's type string. A type that matches none of the branches adds no
     * item.
     */
    fun createModuleItem(module: Module) {
        if (module.type == ModuleTypes.Title.typeStr) {
            createTitleModule(module)
        } else if (module.type == ModuleTypes.Text.typeStr) {
            createTextModule(module)
        } else if (module.type == ModuleTypes.Table.typeStr) {
            createTableModule(module)
        } else if (module.type == ModuleTypes.Gallery.typeStr) {
            createGalleryModule(module)
        } else if (module.type == ModuleTypes.Biography.typeStr) {
            createBiographyModule(module)
        } else if (module.type == ModuleTypes.Audio.typeStr) {
            createAudioModule(module)
        } else if (module.type == ModuleTypes.Video.typeStr) {
            createVideoModule(module)
        } else if (module.type == ModuleTypes.Camp.typeStr) {
            createSubCampModule(module)
        }
    }

    private fun createTitleModule(module: Module) {
        // The first title of a page is shown as its header
        if (adapter.itemCount == 0) {
            // The first title becomes the header whatever its size. For example, modules [Title,
            // Text, Title] give a header, a text item, then a sized title.
            adapter.append(PageItem(module, this), TitlePresenterHeader::class.java)
            return
        }

        // A later title whose size string matches none of the three sizes is dropped. contentTitle
        // must be non-null or the !! throws.
        when (module.contentTitle!!.type) {
            TitleSizes.Small.typeStr -> adapter.append(
                PageItem(module, this),
                TitlePresenterSmall::class.java
            )
            TitleSizes.Normal.typeStr -> adapter.append(
                PageItem(module, this),
                TitlePresenterNormal::class.java
            )
            TitleSizes.Large.typeStr -> adapter.append(
                PageItem(module, this),
                TitlePresenterLarge::class.java
            )
        }
    }

    private fun createTextModule(module: Module) {
        adapter.append(PageItem(module, this), TextPresenter::class.java)
    }

    private fun createTableModule(module: Module) {
        // Table modules are rendered by HistoryPresenter.
        adapter.append(PageItem(module, this), HistoryPresenter::class.java)
    }

    private fun createGalleryModule(module: Module) {
        adapter.append(PageItem(module, this), ImagePresenter::class.java)
    }

    private fun createBiographyModule(module: Module) {
        adapter.append(PageItem(module, this), BiographyItemPresenter::class.java)
    }

    private fun createAudioModule(module: Module) {
        adapter.append(PageItem(module, this), AudioPresenter::class.java)
    }

    private fun createVideoModule(module: Module) {
        adapter.append(PageItem(module, this), VideoPresenter::class.java)
    }

    private fun createSubCampModule(module: Module) {
        // A Camp module shows only when contentCamp exists and its type equals the SubCamp type
        // string. Otherwise nothing is appended.
        module.contentCamp?.let { camp ->
            if (camp.type.compareTo(ModuleTypes.SubCamp.typeStr) == 0) {
                adapter.append(PageItem(module, this), CampItemPresenter::class.java)
            }
        }

    }

    // Moves the background image along with the list scrolling
    protected fun initializeScrollingBackground(l: RecyclerView) {
        requireView().findViewById<ImageView>(R.id.imageView).apply {
            // Starts the image at the list's current scrollY offset.
            y = requireView().findViewById<ViewGroup>(R.id.list).scrollY.toFloat()
        }
        l.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                requireView().findViewById<ImageView>(R.id.imageView).apply {
                    // Each scroll moves the image by the same number of pixels in the opposite
                    // direction, so it tracks the content. For example, dy = 30 lifts it 30 px.
                    // requireView assumes the view still exists whenever a scroll event arrives.
                    y -= dy.toFloat()
                }
            }
        })
    }
}
