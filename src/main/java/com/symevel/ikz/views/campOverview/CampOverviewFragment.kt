/*
 * Shows each camp of the Camp type from the activity's camp data as one page of a ViewPager. Each
 * page is a new Page built by the lambda given to the adapter.
 */
package com.symevel.ikz.views.campOverview

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.utils.IKZJSONReader
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.page.Page
import de.ikz.lichterfelde.satellitecamps.R
import i.a.ContextHelper
import i.a.d.ViewPagerPresenterAdapter

class CampOverviewFragment : BaseFragment() {

    lateinit var adapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>

    override fun getLayout(): Int
        = R.layout.camp_overview_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is only assigned on API 17 or newer, and the lines below read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adapter = ViewPagerPresenterAdapter(childFragmentManager)
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        val activity: MainActivity = ContextHelper.getActivity() as MainActivity
        val campData = activity.ikzJsonReader.campData!!

        for ( camp: Camp in campData.camps ){
            // compareTo == 0 is a case-sensitive exact match, so camps of any other type are
            // skipped.
            if( camp.type.compareTo(IKZJSONReader.CampTypes.Camp.typeStr) == 0 ){
                adapter.append(camp) { Page() }
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
        adapter.notifyDataSetChanged()
    }
}
