package com.symevel.ikz.views.modules.history;

import android.view.ViewGroup;
import android.widget.TextView;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.jvm.internal.Intrinsics;

import i.a.c.a.a;
import i.a.c.a.e_2;
import i.a.c.a.f_2;

/**
 * Shows one table row of a history module: the left and right text of its content in item_column.
 */
public final class ColumnPresenter extends e_2<ColumnItem, a> {
    protected int getLayout() {
        return R.layout.item_column;
    }

    protected a createViewHolder(int layout, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new a(layout, parent);
    }

    /**
     * Both TextViews are set on every bind, so a reused row never keeps text from an earlier item.
     */
    public void bindViewHolder(a viewHolder, ColumnItem item, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        TextView textView = (TextView)viewHolder.itemView.findViewById(R.id.leftRow);
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.leftRow");
        textView.setText((CharSequence)item.getHistoryContent().getLeft());
        textView = (TextView)viewHolder.itemView.findViewById(R.id.rightRow);
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.itemView.rightRow");
        textView.setText((CharSequence)item.getHistoryContent().getRight());
    }

    public ColumnPresenter(f_2<ColumnItem> presenterAdapter) {
        super(presenterAdapter);
        Intrinsics.checkParameterIsNotNull(presenterAdapter, "presenterAdapter");
    }
}
