/*
 * Shows a video module's description with a button that plays its file. The click handler looks up
 * the activity only when tapped. It hands the activity's videoPlayer a URI built from the unzip
 * directory, the movies folder and the module's filename.
 */
package com.symevel.ikz.views.modules.video

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.symevel.ikz.MainActivity
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.page.PageItem
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter
import i.a.c.a.PresenterViewHolder

class VideoPresenter(presenterAdapter: PresenterAdapter<PageItem>) :
    Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {
    override fun getLayout(): Int {
        return R.layout.item_video
    }

    override fun createViewHolder(layout: Int, parent: ViewGroup): PresenterViewHolder {
        return PresenterViewHolder(layout, parent)
    }

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        // contentVideo must be non-null for a video module, or binding throws before the button is
        // wired.
        viewHolder.itemView.findViewById<TextView>(R.id.videoDescription).text =
            item.module.contentVideo!!.text
        viewHolder.itemView.findViewById<ImageButton>(R.id.videoButton).setOnClickListener {
            val activity = ContextHelper.getActivity() as MainActivity
            // For example, the filename intro.mp4 gives unzipPath() + "movies/intro.mp4", parsed
            // as a URI. The item captured at bind time supplies the name.
            activity.videoPlayer.playVideo(Uri.parse(UnzipData.unzipPath() + "movies/" + item.module.contentVideo!!.filename))
        }
    }
}
