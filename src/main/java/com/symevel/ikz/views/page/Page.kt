/*
 * One card in a ViewPager carousel of camps. The adapter is injected through
 * setViewPagerPresenterAdapter, and onViewCreated asks it which camp sits at this fragment's
 * position. It fills the card's title and carousel text and loads the camp's background image
 * twice: once plain into campImage, and once blurred and circle-cropped into backgroundImage.
 * Tapping the card stores the camp as the activity's currentCamp and navigates to pageFragment,
 * which reads it from there.
 */
package com.symevel.ikz.views.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.campOverview.ViewPagerModel
import de.ikz.lichterfelde.satellitecamps.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import i.a.ContextHelper
import i.a.d.SwipeDirection
import i.a.d.ViewPagerAware
import i.a.d.ViewPagerPresenterAdapter

class Page : BaseFragment(), ViewPagerAware<Camp, ViewPagerModel> {
    /**
     * This must be set before onViewCreated. While it is null the camp lookup yields null, and the
     * card stays unfilled and untappable.
     */
    private var viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>? = null

    private var layout = R.layout.coverflow_item

    override fun getLayout(): Int {
        return layout
    }

    override fun allowSwipeDirection(): SwipeDirection {
        return SwipeDirection.ALL
    }

    fun getViewPagerPresenterAdapter(): ViewPagerPresenterAdapter<Camp, ViewPagerModel>? {
        return viewPagerPresenterAdapter
    }

    override fun setViewPagerPresenterAdapter(viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>?) {
        this.viewPagerPresenterAdapter = viewPagerPresenterAdapter
    }

    /**
     * Intercepted swipes are ignored. allowSwipeDirection permits every direction.
     */
    override fun onSwipeIntercepted(direction: SwipeDirection) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The position falls back to 0 when the lookup yields null. With no adapter the whole
        // expression is null and nothing is bound.
        val camp = viewPagerPresenterAdapter?.getItem(viewPagerPresenterAdapter?.getPosition(this) ?: 0)
        camp?.let { data ->
            view.setOnClickListener {
                val activity = ContextHelper.getActivity() as MainActivity
                // This has to be set before navigating, because PageFragment and MapPresenter take
                // the camp from the activity, not from navigation arguments.
                activity.currentCamp = data
                NavHostFragment.findNavController(this).navigate(R.id.pageFragment)
            }

            view.findViewById<TextView>(R.id.campTitle).text = data.title
            view.findViewById<TextView>(R.id.subtitle).text = data.carouselText

            // Images live under the unzip directory. For example, backgroundimage a.jpg gives
            // unzipPath() + "images/a.jpg".
            val path = UnzipData.unzipPath() + "images/" + data.backgroundimage

            Glide.with(this)
                .load(path)
                .into(view.findViewById<ImageView>(R.id.campImage))

            // The same file is loaded a second time, with blur and circle crop applied in order as
            // one MultiTransformation. It is loaded at high priority and cached with every disk
            // strategy, and dontAnimate shows it without a fade.
            Glide
                .with(this)
                .load(path)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            BlurTransformation(1, 16),
                            CircleCrop()
                        )
                    )
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(view.findViewById<ImageView>(R.id.backgroundImage))
        }
    }
}
