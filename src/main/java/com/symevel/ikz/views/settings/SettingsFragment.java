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

import i.a.b;
import i.a.c.a.f_2;

public final class SettingsFragment extends BaseFragment
{
	/**
	 * One adapter per fragment instance, reused each time the view is recreated.
	 */
	private final f_2<SettingsItem> adapter = new f_2<>();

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
		adapter.e();
		// Rows appear in this order. SettingsIdMessage gets no row. requireNonNull makes a null
		// from b.f() fail here with a NullPointerException.
		adapter.a (new SettingsItem (Objects.requireNonNull (b.f()).getResources().getString (R.string.kLanguage), SettingsId.SettingsIdLanguage), SettingsPresenter.class);
		adapter.a (new SettingsItem (Objects.requireNonNull (b.f()).getResources().getString (R.string.kData), SettingsId.SettingsIdGDPR), SettingsPresenter.class);
		adapter.a (new SettingsItem (Objects.requireNonNull (b.f()).getResources().getString (R.string.kImpressions), SettingsId.SettingsIdImprint), SettingsPresenter.class);
		adapter.a (new SettingsItem (Objects.requireNonNull (b.f()).getResources().getString (R.string.kOverProject), SettingsId.SettingsIdAbout), SettingsPresenter.class);
		adapter.d();
	}

	/**
	 * Callers get the live adapter, not a copy.
	 */
	public final f_2<SettingsItem> getAdapter()
	{
		return adapter;
	}
}
