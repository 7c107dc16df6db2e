/*
 * Binds a page row whose module carries a camp, showing the camp's title and background image in
 * the layout shared with biography rows. A tap stores the module's camp as the main activity's
 * currentSubcamp and opens the subcamp screen. Rows whose module has no camp skip all of this.
 */
package com.symevel.ikz.views.modules.history

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.symevel.ikz.MainActivity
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

class CampItemPresenter(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        val subcamp = item.module.contentCamp
        // When contentCamp is null the whole block is skipped, so no text, image or listener is
        // set by this bind.
        subcamp?.let {
            viewHolder.itemView.findViewById<TextView>(R.id.name).text = it.title
            val fullUrl: String = UnzipData.unzipPath() + "images/" + it.backgroundimage
            // camp_fallback shows while the background image loads or if it cannot be loaded.
            val requestOptions = RequestOptions().placeholder(R.drawable.camp_fallback).centerCrop()

            val glideBuilder: RequestBuilder<Drawable> = Glide.with(viewHolder.itemView.context)
                .load(fullUrl)
                .apply(requestOptions)

            glideBuilder.into(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))
            viewHolder.itemView.setOnClickListener {
                // popUpTo with inclusive true drops an existing subcamp screen from the back stack
                // first, so opening one subcamp from another replaces it instead of stacking it.
                val navigationOptions = NavOptions.Builder().apply {
                    setPopUpTo(R.id.subcampFragment, true)
                }
                (ContextHelper.getActivity() as MainActivity).currentSubcamp = item.module.contentCamp
                // currentSubcamp is read from item.module at tap time and set before navigate, so
                // it is in place when the subcamp screen opens.
                NavHostFragment.findNavController((ContextHelper.getActivity() as MainActivity).navHost)
                    .navigate(R.id.subcampFragment, null, navigationOptions.build())
            }
        }
    }

    override fun createViewHolder(
        layout: Int,
        parent: ViewGroup
    ): PresenterViewHolder {
        return PresenterViewHolder(layout, parent)
    }

    override fun getLayout(): Int {
        // The biography row layout is reused, which is why the name and imageView IDs are the same
        // as in BiographyItemPresenter.
        return R.layout.item_biography_item
    }

}
