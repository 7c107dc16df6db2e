/*
 * Shows a vertical list of four language choices, each a LanguageItem holding a display name from
 * string resources and a short code, drawn by LanguagePresenter. The adapter lives as long as the
 * fragment, while its items are cleared and appended again each time the view is created.
 */
package com.symevel.ikz.views.language;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevel.ikz.views.base.BaseFragment;

import de.ikz.lichterfelde.satellitecamps.R;

import kotlin.jvm.internal.Intrinsics;

import i.a.ContextHelper;
import i.a.c.a.PresenterAdapter;

public final class LanguageFragment extends BaseFragment {
    /**
     * Resource id handed out by getLayout; fixed once in the constructor.
     */
    private final int layout;
    /**
     * Created with the fragment rather than with the view, so getAdapter returns the same instance
     * before the view exists and across view re-creation.
     */
    private final PresenterAdapter<LanguageItem> adapter = new PresenterAdapter<>();

    public final PresenterAdapter<LanguageItem> getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayout() {
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        // A new layout manager is built on every view creation because a RecyclerView layout
        // manager cannot be attached to two RecyclerViews at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = this.getView().findViewById(R.id.list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Every language item is added between clear() and the notifyDataSetChanged() call below;
        // keep new entries inside that pair.
        adapter.clear();

        // "ls" stands for the plain-language variant of German
        adapter.append(new LanguageItem(ContextHelper.getContext().getResources().getString(R.string.kDeutch), "de"), LanguagePresenter.class);
        adapter.append(new LanguageItem(ContextHelper.getContext().getResources().getString(R.string.kSimpleDeutch), "ls"), LanguagePresenter.class);
        adapter.append(new LanguageItem(ContextHelper.getContext().getResources().getString(R.string.kEnglish), "en"), LanguagePresenter.class);
        // Append order is display order: German, the "ls" variant, English, then Arabic.
        adapter.append(new LanguageItem(ContextHelper.getContext().getResources().getString(R.string.kArabian), "ar"), LanguagePresenter.class);

        // One full refresh after all four appends.
        adapter.notifyDataSetChanged();
    }

    public LanguageFragment() {
        this.layout = R.layout.fragment_settings;
    }
}
