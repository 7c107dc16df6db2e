/*
 * Binds a page row to a biography looked up in the main activity's parsed biography data, showing
 * its name, subtext and photo from the unzipped images folder. A tap merges the clicked module's
 * nested biography modules into that biography object and stores it as the activity's
 * currentBiography. It then opens the biography screen, where BiographyTitlePresenter reads
 * currentBiography. That screen therefore relies on this click having set it first.
 */
package com.symevel.ikz.views.modules.history

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.ContentBiography
import com.symevel.ikz.utils.IKZJSONReader
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter

class BiographyItemPresenter(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {

    /**
     * Looks the biography up in two passes, first by the ID of the module's contentBiography and
     * then by the module's contentID, treating compareTo == 0 as a match. It returns null when
     * neither pass matches or both IDs are null. biographyData must already be loaded, or the !!
     * throws.
     */
    private fun findBiography(item: PageItem): ContentBiography? {
        val mainActivity = ContextHelper.getActivity() as MainActivity
        val biographyData = mainActivity.ikzJsonReader.biographyData
        val contentBiography = item.module.contentBiography

        // Try to find biography by ID in contentBiography first
        var biography = biographyData!!.biographies.firstOrNull {
            // A null contentBiography makes every element fail here, so this pass returns null and
            // the contentID pass decides. For example, a module with no contentBiography and
            // contentID "x" matches the biography whose ID is "x".
            contentBiography != null &&
                    it.ID.compareTo(contentBiography.ID) == 0
        }
        
        // If not found, try with contentID as fallback
        if (biography == null) {
            val mainActivityToFallback = ContextHelper.getActivity() as MainActivity
            val biographyDataFallback = mainActivityToFallback.ikzJsonReader.biographyData
            val module = item.module
            biography = biographyDataFallback!!.biographies.firstOrNull {
                module.contentID != null && it.ID.compareTo(module.contentID!!) == 0
            }
        }
        
        return biography
    }

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        // When no biography matches, the row is emptied and gets no click listener.
        val biography = findBiography(item)
        if (biography != null) {
            viewHolder.itemView.findViewById<TextView>(R.id.name).apply {
                text = biography.name
            }
            viewHolder.itemView.findViewById<TextView>(R.id.title).apply {
                text = biography.subtext
            }
            // The photo file name is appended directly after "images/" under the unzip path.
            val fullUrl: String = UnzipData.unzipPath() + "images/" + biography.photo

            // The placeholder drawable shows until the file loads or if it fails, and centerCrop
            // fills the view without distortion.
            val requestOptions = RequestOptions().placeholder(R.drawable.user1).centerCrop()
            val glideBuilder: RequestBuilder<Drawable> = Glide.with(viewHolder.itemView.context)
                .load(fullUrl)
                .apply(requestOptions)
            glideBuilder.into(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))

            viewHolder.itemView.setOnClickListener {
                val module = item.module
                val contentBiography = module.contentBiography
                // If the tapped module has no contentBiography or that object has no modules,
                // nothing is merged. The added modules go into the list of the biography object
                // found in the shared data. Every later lookup of that biography therefore sees
                // them.
                contentBiography?.modules?.let { contentBiographyModules ->
                    for (nestedModule in contentBiographyModules) {
                        // Only nested modules of Biography type that carry their own
                        // contentBiography are appended, each once.
                        if (nestedModule.type.compareTo(IKZJSONReader.ModuleTypes.Biography.typeStr) == 0 &&
                            nestedModule.contentBiography != null && nestedModule !in biography.modules
                        ) {
                            biography.modules.add(nestedModule)
                        }
                    }
                }
                // popUpTo with inclusive true removes any biography screen already on the back
                // stack before the new one is pushed, so moving from one biography to another does
                // not pile up copies.
                val navigationOptions = NavOptions.Builder().apply {
                    setPopUpTo(R.id.biographyFragment, true)
                }
                (ContextHelper.getActivity() as MainActivity).currentBiography = biography
                // currentBiography is assigned before navigating because the biography screen's
                // title row reads it when it binds.
                NavHostFragment.findNavController((ContextHelper.getActivity() as MainActivity).navHost)
                    .navigate(R.id.biographyFragment, null, navigationOptions.build())
            }
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.name).text = ""
            viewHolder.itemView.findViewById<TextView>(R.id.title).text = ""
            // Clearing cancels any pending load for this ImageView, so a recycled row cannot still
            // receive a photo requested for an earlier item.
            Glide.with(viewHolder.itemView.context).clear(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))
            viewHolder.itemView.setOnClickListener(null)
        }
    }

    override fun createViewHolder(
        layout: Int,
        parent: ViewGroup
    ): PresenterViewHolder {
        // parent keeps the last ViewGroup a holder was created for; being lateinit, reading it
        // before the first createViewHolder throws.
        this.parent = parent
        return PresenterViewHolder(layout, parent)
    }

    override fun getLayout(): Int {
        return R.layout.item_biography_item
    }

    lateinit var parent: ViewGroup
}
