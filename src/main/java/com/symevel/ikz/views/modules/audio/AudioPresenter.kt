/*
 * Binds a page item's audio module to a row showing its description, its length in minutes and
 * seconds, and a play button. Items without audio content leave the row's views untouched. Tapping
 * play builds a file path in the sounds folder under the unzip directory and hands it to the main
 * activity's player.
 */
package com.symevel.ikz.views.modules.audio

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.symevel.ikz.MainActivity
import com.symevel.ikz.views.page.PageItem
import com.symevel.ikz.utils.downloader.UnzipData
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter
import android.widget.TextView

class AudioPresenter(
        presenterAdapter: PresenterAdapter<PageItem>
) : Presenter<PageItem, PresenterViewHolder>(presenterAdapter) {

    /**
     * Hours are dropped. For example, 3725 seconds gives 62 minutes, which wraps to 2, plus 5
     * seconds, so the result is "02:05".
     */
    private fun convertSecondsToMmSs(seconds: Int): String {
        val s = seconds % 60
        val m = (seconds / 60) % 60
        return String.format("%02d:%02d", m, s)
    }

    override fun getLayout() = R.layout.item_audio

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: PageItem, position: Int) {
        val contentAudio = item.module.contentAudio
        contentAudio?.let {
            viewHolder.itemView.run {
                findViewById<TextView>(R.id.audioDescription).text = contentAudio.text
                findViewById<TextView>(R.id.audioLength).text = convertSecondsToMmSs(contentAudio.length)
                findViewById<View>(R.id.audioButton).setOnClickListener {
                    // No separator is added after the unzip path, so its value is joined directly
                    // to "sounds/".
                    val fileStr = "${UnzipData.unzipPath()}sounds/${contentAudio.filename}"
                    (ContextHelper.getActivity() as MainActivity).videoPlayer.playAudio(Uri.parse(fileStr))
                }
            }
        }

    }

    override fun createViewHolder(layout: Int, parent: ViewGroup) =
            PresenterViewHolder(layout, parent)

}
