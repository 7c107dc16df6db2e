/*
 * Intro screen that inflates fragment_intro through BaseFragment and makes its skip button trigger
 * the navigation action action_intro_fragment_to_campOverviewFragment.
 */
package com.symevel.ikz.views.intro;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.symevel.ikz.views.base.BaseFragment;

import de.ikz.lichterfelde.satellitecamps.R;

public final class IntroFragment extends BaseFragment {
    private final int layout;

    public IntroFragment() {
        this.layout = R.layout.fragment_intro;
    }

    @Override
    protected int getLayout() {
        return this.layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view that onCreateView just made.
        View skipButton = this.getView().findViewById(R.id.skipButton);
        // The listener looks up the NavController from the clicked view. The fragment must
        // therefore sit in a navigation host whose graph contains this action, or the click
        // throws.
        skipButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_intro_fragment_to_campOverviewFragment));
    }
}
