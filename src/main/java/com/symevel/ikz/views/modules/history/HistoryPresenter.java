/*
 * Renders a page item as a nested vertical list with one ColumnItem row per entry in its module's
 * content table, drawn by ColumnPresenter. Each bind builds a fresh layout manager and adapter,
 * attaches them to the item's RecyclerView, fills the adapter from the table and then refreshes it
 * once.
 */
package com.symevel.ikz.views.modules.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevel.ikz.models.ContentTable;
import com.symevel.ikz.models.TableContents;
import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.jvm.internal.Intrinsics;

import i.a.c.a.PresenterViewHolder;
import i.a.c.a.Presenter;
import i.a.c.a.PresenterAdapter;

import java.util.Iterator;

public final class HistoryPresenter extends Presenter<PageItem, PresenterViewHolder> {
      /**
       * The adapter of the list bound last; each bind gives its list a new one, filled from that
       * item's table.
       */
      private PresenterAdapter<ColumnItem> adapter = new PresenterAdapter<>();

      protected int getLayout() {
            return R.layout.item_history;
      }

      protected PresenterViewHolder createViewHolder(int layout, ViewGroup parent) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            return new PresenterViewHolder(layout, parent);
      }

      public void bindViewHolder(PresenterViewHolder viewHolder, PageItem item, int position) {
            Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
            Intrinsics.checkParameterIsNotNull(item, "item");
            View itemView = viewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "viewHolder.itemView");
            Context context = itemView.getContext();
            // Built per bind because a recycled item view may already hold a RecyclerView, and one
            // layout manager cannot serve two RecyclerViews.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView list = viewHolder.itemView.findViewById(R.id.list);
            Intrinsics.checkExpressionValueIsNotNull(list, "viewHolder.itemView.list");
            list.setLayoutManager(layoutManager);
            // A fresh adapter per bind keeps a recycled view from showing the rows of the item it
            // held before. It also means getAdapter only ever reflects the latest bind.
            this.adapter = new PresenterAdapter<>();
            list.setAdapter(this.adapter);
            // Rows are added between clear() and the notifyDataSetChanged() call below, the same order
            // as in the language list.
            this.adapter.clear();
            ContentTable contentTable = item.getModule().getContentTable();
            // A module without a table throws NullPointerException here. Only items whose module
            // has a content table may reach this presenter.
            if (contentTable == null) {
                  Intrinsics.throwNpe();
                  throw null;
            }

            Iterator<TableContents> iterator = contentTable.getTableContents().iterator();

            // Table order becomes row order; an empty table yields an empty nested list.
            while(iterator.hasNext()) {
                  TableContents contents = iterator.next();
                  this.adapter.append(new ColumnItem(contents), ColumnPresenter.class);
            }

            this.adapter.notifyDataSetChanged();
      }

      /**
       * Returns the adapter from the most recent bind, or the initial empty one if no bind has
       * happened yet.
       */
      public final PresenterAdapter<ColumnItem> getAdapter() {
            return this.adapter;
      }

      public HistoryPresenter(PresenterAdapter<PageItem> presenterAdapter) {
            super(presenterAdapter);
            Intrinsics.checkParameterIsNotNull(presenterAdapter, "presenterAdapter");
      }
}
