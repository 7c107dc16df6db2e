/*
 * Binds a gallery row of a page list. Each bind builds a new ImageAdapter over the item's image
 * set and attaches it to the row's DynamicHeightViewPager and CircleIndicator. It also shows a
 * caption made from the current image's title, text and source. Left and right buttons step the
 * pager by one page, and a page-change listener keeps the caption and arrow visibility in step
 * with the selected page. The adapter field is shared by every row this presenter binds and holds
 * the one bound last.
 */
package com.symevel.ikz.views.modules.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.symevel.ikz.models.ContentGallery;
import com.symevel.ikz.models.ImageContents;
import com.symevel.ikz.utils.DynamicHeightViewPager;
import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import e.b.a.a.g.ViewExtensions;
import i.a.c.a.PresenterViewHolder;
import i.a.c.a.Presenter;
import i.a.c.a.PresenterAdapter;

import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

public final class ImagePresenter extends Presenter<PageItem, PresenterViewHolder> {
    /**
     * Reassigned on every bind, so it reflects only the most recently bound row; until the first
     * bind or setAdapter call it is null and getAdapter throws.
     */
    public ImageAdapter adapter;

    public ImagePresenter(PresenterAdapter<PageItem> presenterAdapter) {
        super(presenterAdapter);
        Intrinsics.checkParameterIsNotNull(presenterAdapter, "presenterAdapter");
    }

    /**
     * Builds the caption for the image at position, which must be below the set size because each
     * elementAt call throws otherwise. Parts that are null or empty are skipped. For example,
     * title Camp, empty text and source Lake gives Camp, Lake, and all three empty gives an empty
     * string.
     */
    final String stringByImageInfo(PageItem pageItem, int position) {
        ContentGallery contentGallery = pageItem.getModule().getContentGallery();

        String title = CollectionsKt.elementAt(contentGallery.getImages(), position).getTitle();

        // Turns a null title into an empty string so the appends below can build on it.
        if (title == null || title.length() == 0) {
            title = "";
        }

        String text = CollectionsKt.elementAt(contentGallery.getImages(), position).getText();

        String source = CollectionsKt.elementAt(contentGallery.getImages(), position).getSource();

        // Join the non-empty parts with ", "
        if (text != null && text.length() != 0) {
            if (title.length() > 0) {
                title = title + ", ";
            }
            title = title + text;
        }
        if (source != null && source.length() != 0) {
            if (title.length() > 0) {
                title = title + ", ";
            }
            title = title + source;
        }
        return title;
    }

    /**
     * Looks up the indicator, viewPager, textView, leftButton and rightButton views in the row;
     * binding fails if any of them is missing.
     */
    public void bindViewHolder(final PresenterViewHolder viewHolder, final PageItem pageItem, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(pageItem, "item");
        View view = viewHolder.itemView;
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        ContentGallery contentGallery = pageItem.getModule().getContentGallery();
        Set<ImageContents> images = contentGallery.getImages();
        this.adapter = new ImageAdapter(context, images);
        final CircleIndicator circleIndicator = view.findViewById(R.id.indicator);
        Intrinsics.checkExpressionValueIsNotNull(circleIndicator, "indicator");
        final DynamicHeightViewPager dynamicHeightViewPager = view.findViewById(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(dynamicHeightViewPager, "viewPager");
        // Keeps up to 20 pages on each side of the current one attached, so paging within that
        // range does not call instantiateItem and Glide again.
        dynamicHeightViewPager.setOffscreenPageLimit(20);
        dynamicHeightViewPager.setCurrentItem(0);
        View textParent = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(textParent, "viewHolder.itemView");
        TextView textView = textParent.findViewById(R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.textView");
        // Sets the first caption directly, since the listener that keeps it current is added only
        // further down.
        textView.setText(stringByImageInfo(pageItem, dynamicHeightViewPager.getCurrentItem()));
        // With one image there is nothing to page through, so the indicator gets a true hide flag.
        boolean singleImage = contentGallery.getImages().size() == 1;
        ViewExtensions.hide(circleIndicator, singleImage);
        view.findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Steps back only from positions above 0. The page-change listener below also
                // refreshes the caption, as a swipe does.
                if (dynamicHeightViewPager.getCurrentItem() > 0) {
                    dynamicHeightViewPager.setCurrentItem(dynamicHeightViewPager.getCurrentItem() - 1);
                    view = viewHolder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "viewHolder.itemView");
                    TextView textView = view.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.textView");
                    textView.setText(ImagePresenter.this.stringByImageInfo(pageItem, dynamicHeightViewPager.getCurrentItem()));
                }
            }
        });
        view.findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The upper bound is read from the item on each click: with 3 images, position 2
                // is the last, so a click there does nothing.
                if (dynamicHeightViewPager.getCurrentItem() < pageItem.getModule().getContentGallery().getImages().size() - 1) {
                    dynamicHeightViewPager.setCurrentItem(dynamicHeightViewPager.getCurrentItem() + 1);
                    view = viewHolder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "viewHolder.itemView");
                    TextView textView = view.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.textView");
                    textView.setText(ImagePresenter.this.stringByImageInfo(pageItem, dynamicHeightViewPager.getCurrentItem()));
                }
            }
        });
        View arrowParent = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(arrowParent, "viewHolder.itemView");
        // Arrows start in the state for position 0, matching the pager reset above; later updates
        // come from onPageSelected.
        checkArrowVisibility(contentGallery, 0, arrowParent);
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            dynamicHeightViewPager.setAdapter(imageAdapter);
            // A recycled row drops the listeners of its earlier item.
            dynamicHeightViewPager.clearOnPageChangeListeners();
            // Clearing comes before this call and before the caption listener, so only listeners
            // added from here on stay attached to the pager.
            circleIndicator.setViewPager(dynamicHeightViewPager);
            dynamicHeightViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float offset, int offsetPixels) {
                }

                // Reads the gallery from the item again and refreshes both arrows and caption for
                // the newly selected position.
                public void onPageSelected(int position) {
                    ContentGallery contentGallery = pageItem.getModule().getContentGallery();
                    View view = viewHolder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "viewHolder.itemView");
                    ImagePresenter.this.checkArrowVisibility(contentGallery, position, view);
                    TextView caption = view.findViewById(R.id.textView);
                    caption.setText(ImagePresenter.this.stringByImageInfo(pageItem, position));
                }
            });
            imageAdapter = this.adapter;
            if (imageAdapter != null) {
                // Signals the pager that the adapter's data may have changed, once the listeners
                // are registered.
                imageAdapter.notifyDataSetChanged();
                return;
            }
            // Reached only if adapter is null, although it was assigned earlier in this method.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * With a single image, both arrows are hidden. Otherwise left is hidden only at position 0 and
     * right only at the last position. With 3 images, position 0 hides left, position 1 shows
     * both, and position 2 hides right.
     */
    public final void checkArrowVisibility(ContentGallery contentGallery, int position, View view) {
        Intrinsics.checkParameterIsNotNull(contentGallery, "gallery");
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        boolean hideRight = false;
        boolean hideLeft = true;
        if (contentGallery.getImages().size() == 1) {
            // Uses the default argument of the visibility helper
            ViewExtensions.hide(view.findViewById(R.id.leftButton));
            ViewExtensions.hide(view.findViewById(R.id.rightButton));
            return;
        }
        ImageButton leftButton = view.findViewById(R.id.leftButton);
        if (position != 0) {
            hideLeft = false;
        }
        ViewExtensions.hide(leftButton, hideLeft);
        ImageButton rightButton = view.findViewById(R.id.rightButton);
        if (position == contentGallery.getImages().size() - 1) {
            hideRight = true;
        }
        ViewExtensions.hide(rightButton, hideRight);
    }

    /**
     * Wraps the given layout id and parent in a PresenterViewHolder.
     */
    protected PresenterViewHolder createViewHolder(int layout, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        return new PresenterViewHolder(layout, viewGroup);
    }

    public final ImageAdapter getAdapter() {
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            return imageAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * This layout must contain the five view ids that bindViewHolder and checkArrowVisibility look
     * up.
     */
    protected int getLayout() {
        return R.layout.item_image;
    }

    public final void setAdapter(ImageAdapter imageAdapter) {
        Intrinsics.checkParameterIsNotNull(imageAdapter, "<set-?>");
        this.adapter = imageAdapter;
    }
}
