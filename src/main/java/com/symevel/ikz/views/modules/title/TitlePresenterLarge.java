package com.symevel.ikz.views.modules.title;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.c.a.a;
import i.a.c.a.e_2;
import i.a.c.a.f_2;

public final class TitlePresenterLarge extends e_2<PageItem, a>
{
	public TitlePresenterLarge (@NonNull f_2<PageItem> presenterAdapter)
	{
		super (presenterAdapter);
	}

	@Override
	protected int getLayout()
	{
		return R.layout.item_title_large;
	}

	@NonNull
	@Override
	protected a createViewHolder (int viewType, @NonNull ViewGroup parent)
	{
		return new a (viewType, parent);
	}

	@Override
	public void bindViewHolder (@NonNull a viewHolder, @NonNull PageItem item,
								   int viewType)
	{
		// Same binding as the other title presenters; only the item_title_large layout differs.
		TextView label = viewHolder.itemView.findViewById (R.id.label);
		// A module or content title that is null throws NullPointerException here.
		label.setText (item.getModule().getContentTitle().getTitle());
	}
}
