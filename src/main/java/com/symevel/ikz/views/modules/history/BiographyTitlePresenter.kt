/*
 * Fills the header row of the biography screen from the main activity's currentBiography rather
 * than from the bound item. It shows the name, photo source, subtext, quote and portrait, so every
 * bind shows the same biography whatever item or position is passed. currentBiography has to be
 * set before this row binds, which BiographyItemPresenter does on a tap before navigating.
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
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter

class BiographyTitlePresenter(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        (ContextHelper.getActivity() as MainActivity).apply {
            // The !! turns an unset currentBiography into a NullPointerException at bind time.
            val biography = currentBiography!!

            viewHolder.itemView.findViewById<TextView>(R.id.title_name).apply {
                text = biography.name
            }
            viewHolder.itemView.findViewById<TextView>(R.id.titleSource).apply {
                text = biography.photoSource
            }
            viewHolder.itemView.findViewById<TextView>(R.id.subtitle).apply {
                text = biography.subtext
            }
            viewHolder.itemView.findViewById<TextView>(R.id.quote).apply {
                text = biography.quote
            }
            // The portrait path is built like the list row's photo path, so the header and the row
            // load the same file for a biography.
            val fullUrl: String = UnzipData.unzipPath() + "images/" + biography.photo

            // The same user placeholder as the list row shows while loading or on failure.
            val requestOptions = RequestOptions().placeholder(R.drawable.user1).centerCrop()
            val glideBuilder: RequestBuilder<Drawable> = Glide.with(viewHolder.itemView.context)
                .load(fullUrl)
                .apply(requestOptions)
            glideBuilder.into(viewHolder.itemView.findViewById<ImageView>(R.id.portrait))
        }
    }

    override fun createViewHolder(
        layout: Int,
        parent: ViewGroup
    ): PresenterViewHolder {
        return PresenterViewHolder(layout, parent)
    }

    override fun getLayout(): Int {
        return R.layout.item_biography_title
    }

}
