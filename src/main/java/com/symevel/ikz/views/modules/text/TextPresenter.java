package com.symevel.ikz.views.modules.text;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.c.a.a;
import i.a.c.a.e_2;
import i.a.c.a.f_2;

public final class TextPresenter extends e_2<PageItem, a>
{
	public TextPresenter (@NonNull f_2<PageItem> presenterAdapter)
	{
		super (presenterAdapter);
	}

	@Override
	protected int getLayout()
	{
		return R.layout.item_text;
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
		// The label is looked up on every bind, so the item_text layout must contain a TextView
		// with the id label.
		TextView label = viewHolder.itemView.findViewById (R.id.label);
		// A module or content text that is null throws NullPointerException here.
		label.setText (item.getModule().getContentText().getText());
	}
}
