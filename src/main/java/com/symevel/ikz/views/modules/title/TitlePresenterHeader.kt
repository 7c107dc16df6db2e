/*
 * Renders the page header, which PageFragment uses for a title module appended while the list is
 * still empty. bindViewHolder shows that module's title in upper case using the device's default
 * locale. The module must carry contentTitle or the !! throws.
 */
package com.symevel.ikz.views.modules.title

import android.view.ViewGroup
import android.widget.TextView
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter
import i.a.c.a.PresenterViewHolder
import java.util.Locale

class TitlePresenterHeader(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {
    override fun getLayout(): Int {
        return R.layout.item_title_header
    }

    override fun createViewHolder(layout: Int, parent: ViewGroup): PresenterViewHolder {
        return PresenterViewHolder(layout, parent)
    }

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.label).text =
            item.module.contentTitle!!.title.uppercase(Locale.getDefault())
    }
}
