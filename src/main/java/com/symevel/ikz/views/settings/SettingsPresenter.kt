/*
 * Binds each settings entry to a button in a list row and navigates when it is tapped. The
 * presenter supplies the row layout and a plain view holder, then sets the button label and a
 * click listener. On a tap, the listener gets the running MainActivity through ContextHelper and
 * chooses a destination from the entry's SettingsId. The language entry opens the language screen
 * directly; the other known entries pass a page key under WebViewFragment.LINK_PREF to the
 * deviceListFragment destination.
 */
package com.symevel.ikz.views.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.symevel.ikz.MainActivity
import com.symevel.ikz.views.webView.WebViewFragment
import de.ikz.lichterfelde.satellitecamps.R
import androidx.navigation.fragment.NavHostFragment
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter

class SettingsPresenter(presenterAdapter: PresenterAdapter<SettingsItem>) : Presenter<SettingsItem, PresenterViewHolder>(presenterAdapter) {

    override fun getLayout() = R.layout.item_settings

    override fun createViewHolder(layout: Int, parent: ViewGroup) = PresenterViewHolder(layout, parent)

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: SettingsItem, position: Int) {
        viewHolder.itemView.findViewById<Button>(R.id.button).apply {
            text = item.name
        }
        // A View keeps only one click listener, so rebinding a recycled row replaces the old
        // listener with one that captures the new item.
        viewHolder.itemView.findViewById<Button>(R.id.button).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val args = Bundle()
                // The cast throws if the current activity is not a MainActivity.
                val host = ContextHelper.getActivity() as MainActivity
                if (item.settingsId == SettingsId.SettingsIdLanguage) {
                    NavHostFragment.findNavController(host.navHost).navigate(R.id.languageFragment, null)
                } else {
                    var dest: String? = null
                    if (item.settingsId == SettingsId.SettingsIdGDPR) {
                        dest = "gdpr"
                    } else if (item.settingsId == SettingsId.SettingsIdImprint) {
                        dest = "imprint"
                    } else if (item.settingsId == SettingsId.SettingsIdAbout) {
                        dest = "about"
                    } else {
                        // Any other SettingsId ends the tap here, with no navigation.
                        return
                    }
                    args.putString(WebViewFragment.LINK_PREF, dest)
                    NavHostFragment.findNavController(host.navHost).navigate(R.id.deviceListFragment,args)
                }
            }
        })
    }
}
