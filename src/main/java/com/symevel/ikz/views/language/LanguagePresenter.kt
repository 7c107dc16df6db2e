package com.symevel.ikz.views.language

import android.view.ViewGroup
import com.symevel.ikz.MainActivity
import com.symevel.ikz.utils.LocaleManager
import de.ikz.lichterfelde.satellitecamps.R
import i.a.b
import i.a.c.a.a
import i.a.c.a.e_2
import i.a.c.a.f_2
import kotlinx.android.synthetic.main.item_settings.view.*

class LanguagePresenter(
        presenterAdapter: f_2<LanguageItem>
) : e_2<LanguageItem, a>(presenterAdapter) {

    override fun getLayout() = R.layout.item_settings

    override fun bindViewHolder(viewHolder: a, item: LanguageItem, position: Int) = viewHolder.itemView.run {
        button.text = item.name
        arrow.setVisible()
        button.setOnClickListener {
            // The locale is stored and applied to resources before the activity is recreated at
            // the end of this handler, so the rebuilt screens pick up the chosen language.
            LocaleManager.persistLanguagePreference(context, item.localeValue)
            LocaleManager.updateResources(context, item.localeValue)
            (b.c() as MainActivity).supportFragmentManager.g()
            androidx.navigation.fragment.b.a((b.c() as MainActivity).navHost).a(R.id.campOverviewFragment, null)
            (b.c() as MainActivity).recreate()
        }
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup) =
            a(viewType, parent)
}
