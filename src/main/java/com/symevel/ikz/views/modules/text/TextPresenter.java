/*
 * Shows a PageItem as a text row. The layout item_text is inflated into a plain
 * PresenterViewHolder, and binding puts the module's content text into that row's label view.
 */
package com.symevel.ikz.views.modules.text;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symevel.ikz.views.page.PageItem;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.c.a.PresenterViewHolder;
import i.a.c.a.Presenter;
import i.a.c.a.PresenterAdapter;

public final class TextPresenter extends Presenter<PageItem, PresenterViewHolder>
{
	public TextPresenter (@NonNull PresenterAdapter<PageItem> presenterAdapter)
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
	protected PresenterViewHolder createViewHolder (int layout, @NonNull ViewGroup parent)
	{
		return new PresenterViewHolder (layout, parent);
	}

	@Override
	public void bindViewHolder (@NonNull PresenterViewHolder viewHolder, @NonNull PageItem item,
								   int position)
	{
		// The lookup runs on every bind; if item_text has no view with id label, setText throws a
		// NullPointerException.
		TextView label = viewHolder.itemView.findViewById (R.id.label);
		// A null returned anywhere in the getModule and getContentText chain makes the bind fail
		// with a NullPointerException.
		label.setText (item.getModule().getContentText().getText());
	}
}
