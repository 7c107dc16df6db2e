/*
 * Shows the settings screen as a vertical RecyclerView list. Each time the view is created, the
 * fragment attaches its single adapter to the list and refills it with four SettingsItem rows.
 * Each row pairs a localized label with a SettingsId and is drawn by SettingsPresenter. getAdapter
 * gives callers the same adapter the list uses.
 */
package com.symevel.ikz.views.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevel.ikz.views.base.BaseFragment;

import java.util.Objects;

import de.ikz.lichterfelde.satellitecamps.R;

import i.a.ContextHelper;
import i.a.c.a.PresenterAdapter;

public final class SettingsFragment extends BaseFragment
{
	/**
	 * The adapter is made once with the fragment and kept across view rebuilds, so onViewCreated
	 * must clear it before filling it again.
	 */
	private final PresenterAdapter<SettingsItem> adapter = new PresenterAdapter<>();

	@Override
	protected int getLayout()
	{
		return R.layout.fragment_settings;
	}

	@Override
	public void onViewCreated (@NonNull final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated (view, savedInstanceState);
		final Context context = view.getContext();

		LinearLayoutManager layoutManager = new LinearLayoutManager (context);
		layoutManager.setOrientation (LinearLayoutManager.VERTICAL);

		RecyclerView recyclerView = getView().findViewById (R.id.list);
		recyclerView.setLayoutManager (layoutManager);
		recyclerView.setAdapter (adapter);
		// Without this clear, each new run of onViewCreated on the same fragment would add another
		// four rows after the old ones.
		adapter.clear();
		// Rows appear in this order. SettingsIdMessage gets no row. requireNonNull makes a null
		// from ContextHelper.getContext() fail here with a NullPointerException.
		adapter.append(new SettingsItem (Objects.requireNonNull (ContextHelper.getContext()).getResources().getString (R.string.kLanguage), SettingsId.SettingsIdLanguage), SettingsPresenter.class);
		adapter.append(new SettingsItem (Objects.requireNonNull (ContextHelper.getContext()).getResources().getString (R.string.kData), SettingsId.SettingsIdGDPR), SettingsPresenter.class);
		adapter.append(new SettingsItem (Objects.requireNonNull (ContextHelper.getContext()).getResources().getString (R.string.kImpressions), SettingsId.SettingsIdImprint), SettingsPresenter.class);
		adapter.append(new SettingsItem (Objects.requireNonNull (ContextHelper.getContext()).getResources().getString (R.string.kOverProject), SettingsId.SettingsIdAbout), SettingsPresenter.class);
		// Tells the list once, after the clear and all four appends, that its whole data set has
		// changed.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the adapter the list shows, holding the rows added in the last onViewCreated, or
	 * none before that.
	 */
	public final PresenterAdapter<SettingsItem> getAdapter()
	{
		return adapter;
	}
}
