/*
 * Shows one language choice as a settings row and switches the app's language when the row is
 * tapped. Each bound row shows the item's name and makes its arrow visible. The click handler
 * saves the locale value and applies it to the resources. It then pops the back stack, navigates
 * to the camp overview and recreates the main activity so screens rebuild under the new locale.
 */
package com.symevel.ikz.views.language

import android.view.ViewGroup
import com.symevel.ikz.MainActivity
import com.symevel.ikz.utils.LocaleManager
import de.ikz.lichterfelde.satellitecamps.R
import androidx.navigation.fragment.NavHostFragment
import i.a.ContextHelper
import i.a.c.a.PresenterViewHolder
import i.a.c.a.Presenter
import i.a.c.a.PresenterAdapter
import android.view.View
import android.widget.Button

class LanguagePresenter(
        presenterAdapter: PresenterAdapter<LanguageItem>
) : Presenter<LanguageItem, PresenterViewHolder>(presenterAdapter) {

    override fun getLayout() = R.layout.item_settings

    override fun bindViewHolder(viewHolder: PresenterViewHolder, item: LanguageItem, position: Int) = viewHolder.itemView.run {
        findViewById<Button>(R.id.button).text = item.name
        findViewById<View>(R.id.arrow).visibility = View.VISIBLE
        findViewById<Button>(R.id.button).setOnClickListener {
            // The same locale value is both stored and applied at once, so the choice lasts beyond
            // this tap.
            LocaleManager.persistLanguagePreference(context, item.localeValue)
            LocaleManager.updateResources(context, item.localeValue)
            (ContextHelper.getActivity() as MainActivity).supportFragmentManager.popBackStackImmediate()
            NavHostFragment.findNavController((ContextHelper.getActivity() as MainActivity).navHost).navigate(R.id.campOverviewFragment, null)
            (ContextHelper.getActivity() as MainActivity).recreate()
        }
    }

    override fun createViewHolder(layout: Int, parent: ViewGroup) =
            PresenterViewHolder(layout, parent)
}
