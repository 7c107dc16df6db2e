/*
 * Shows a PageItem's module title as a row built from layout item_title_small. Its binding matches
 * TitlePresenterLarge and TitlePresenterNormal, so the layout alone sets how the title looks.
 */
package com.symevel.ikz.views.modules.title;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.c.a.PresenterViewHolder;
import i.a.c.a.Presenter;
import i.a.c.a.PresenterAdapter;

public final class TitlePresenterSmall extends Presenter<PageItem, PresenterViewHolder>
{
	public TitlePresenterSmall (@NonNull PresenterAdapter<PageItem> presenterAdapter)
	{
		super (presenterAdapter);
	}

	@Override
	protected int getLayout()
	{
		return R.layout.item_title_small;
	}

	@NonNull
	@Override
	protected PresenterViewHolder createViewHolder (int layout, @NonNull ViewGroup parent)
	{
		return new PresenterViewHolder (layout, parent);
	}

	@Override
	public void bindViewHolder (@NonNull PresenterViewHolder viewHolder, @NonNull PageItem item,
								   int position)
	{
		// If item_title_small has no view with id label, the lookup gives null and setText throws
		// a NullPointerException.
		TextView label = viewHolder.itemView.findViewById (R.id.label);
		// A null returned anywhere in the getModule and getContentTitle chain makes the bind fail
		// with a NullPointerException.
		label.setText (item.getModule().getContentTitle().getTitle());
	}
}
