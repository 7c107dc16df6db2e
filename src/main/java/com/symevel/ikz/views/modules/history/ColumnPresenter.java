/*
 * Renders one ColumnItem as a row of two text views that show the left and right parts of its
 * history content, using the item_column layout. HistoryPresenter appends one such item for each
 * entry in a module's table.
 */
package com.symevel.ikz.views.modules.history;

import android.view.ViewGroup;
import android.widget.TextView;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.jvm.internal.Intrinsics;

import i.a.c.a.PresenterViewHolder;
import i.a.c.a.Presenter;
import i.a.c.a.PresenterAdapter;

public final class ColumnPresenter extends Presenter<ColumnItem, PresenterViewHolder> {
    protected int getLayout() {
        return R.layout.item_column;
    }

    /**
     * The layout id passed in is used as given to build the holder.
     */
    protected PresenterViewHolder createViewHolder(int layout, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new PresenterViewHolder(layout, parent);
    }

    public void bindViewHolder(PresenterViewHolder viewHolder, ColumnItem item, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Both texts are set on every bind, so a recycled row view never keeps the previous row's
        // text.
        TextView textView = viewHolder.itemView.findViewById(R.id.leftRow);
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.leftRow");
        textView.setText(item.getHistoryContent().getLeft());
        textView = viewHolder.itemView.findViewById(R.id.rightRow);
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.rightRow");
        textView.setText(item.getHistoryContent().getRight());
    }

    public ColumnPresenter(PresenterAdapter<ColumnItem> presenterAdapter) {
        super(presenterAdapter);
        // The null check runs only after the super call, so a null adapter has already been passed
        // to Presenter.
        Intrinsics.checkParameterIsNotNull(presenterAdapter, "presenterAdapter");
    }
}
