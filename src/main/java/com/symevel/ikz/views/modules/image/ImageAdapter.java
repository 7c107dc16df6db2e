/*
 * Supplies the pages of a ViewPager, one zoomable PhotoView per entry of a set of ImageContents,
 * each loaded by Glide from an images folder under UnzipData.unzipPath(). instantiateItem builds
 * and attaches each view and returns that same view as the page key. isViewFromObject matches keys
 * by equality, and destroyItem removes the view from the container.
 */
package com.symevel.ikz.views.modules.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.symevel.ikz.models.ImageContents;
import com.symevel.ikz.utils.downloader.UnzipData;

import com.bumptech.glide.Glide;
import uk.co.senab.photoview.PhotoView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class ImageAdapter extends PagerAdapter {
    private Context context;
    /**
     * getCount and instantiateItem both read this set, so page n is the n-th element in the set's
     * iteration order.
     */
    private Set<ImageContents> images;

    public ImageAdapter(Context context, Set<ImageContents> images) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(images, "images");
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Intrinsics.checkParameterIsNotNull(object, "view");
        // The cast holds because instantiateItem returns a PhotoView, an ImageView subclass, as
        // the page object.
        viewGroup.removeView((ImageView) object);
    }

    public final Context getContext() {
        return this.context;
    }

    public int getCount() {
        return this.images.size();
    }

    public final Set<ImageContents> getImages() {
        return this.images;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        PhotoView imageView = new PhotoView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // elementAt walks the set's iterator to position and throws IndexOutOfBoundsException
        // unless position is below the set size.
        String filename = CollectionsKt.elementAt(this.images, position).getFilename();
        StringBuilder path = new StringBuilder();
        // For filename a.jpg the path is unzipPath() followed by images/a.jpg.
        path.append(UnzipData.unzipPath());
        path.append("images/");
        path.append(filename);
        Glide.with(imageView.getContext()).load(path.toString()).into(imageView);
        viewGroup.addView(imageView, 0);
        return imageView;
    }

    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    public final void setContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public final void setImages(Set<ImageContents> set) {
        Intrinsics.checkParameterIsNotNull(set, "<set-?>");
        this.images = set;
    }
}
