/*
 * Binds a Camp directly, not a PageItem, to the shared row layout, showing the camp's title and
 * background image. It resets the right arrow and click listener on each bind. It enables them
 * only for camps that have modules. A tap stores the camp as the main activity's currentCamp and
 * then opens the page screen with default navigation options.
 */
package com.symevel.ikz.views.modules.history

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.utils.downloader.UnzipData
import de.ikz.lichterfelde.satellitecamps.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import android.graphics.drawable.Drawable
import androidx.navigation.fragment.NavHostFragment
import e.b.a.a.g.ViewExtensions
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter

class CampLinkPresenter(presenterAdapter: PresenterAdapter<Camp>) :
    Presenter<Camp, PresenterViewHolder>(presenterAdapter) {

    val adapter = PresenterAdapter<Camp>()
    override fun bindViewHolder(viewHolder: PresenterViewHolder, camp: Camp, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.name).apply {
            text = camp.title
        }
        val fullUrl: String = UnzipData.unzipPath() + "images/" + camp.backgroundimage
        val requestOptions = RequestOptions().placeholder(R.drawable.camp_fallback).centerCrop()
        // Glide is scoped to the ImageView itself here, while the other presenters pass the row's
        // context.
        val glideBuilder: RequestBuilder<Drawable> =
            Glide
                .with(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))
                .load(fullUrl)
                .apply(requestOptions)
        glideBuilder.into(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))
        // rightImg gets this call on every bind and the next one only for camps with modules, so a
        // recycled row starts from the same state; so does its click listener.
        ViewExtensions.hide(viewHolder.itemView.findViewById<ImageView>(R.id.rightImg))
        viewHolder.itemView.setOnClickListener(null)

        // An empty modules list leaves the arrow hidden and the row without a listener. A camp
        // with 2 modules gets both.
        if (camp.modules.size > 0) {
            ViewExtensions.show(viewHolder.itemView.findViewById<ImageView>(R.id.rightImg))

            viewHolder.itemView.setOnClickListener {
                (ContextHelper.getActivity() as MainActivity).currentCamp = camp
                // currentCamp is assigned before navigate so the value is already set when the
                // page screen opens. No popUpTo is given, so each tap pushes a new page screen.
                NavHostFragment.findNavController((ContextHelper.getActivity() as MainActivity).navHost)
                    .navigate(R.id.pageFragment)
            }
        }
    }

    override fun createViewHolder(
        layout: Int,
        parent: ViewGroup
    ): PresenterViewHolder {
        // parent holds the last ViewGroup passed in, and reading it before any holder has been
        // created throws because it is lateinit.
        this.parent = parent
        return PresenterViewHolder(layout, parent)
    }

    override fun getLayout(): Int {
        return R.layout.item_biography_item
    }

    lateinit var parent: ViewGroup
}
