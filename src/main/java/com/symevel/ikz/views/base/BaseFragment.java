/*
 * Base for fragments that only supply a layout resource id. onCreateView inflates that layout into
 * the container without attaching it, leaving attachment to the fragment machinery.
 */
package com.symevel.ikz.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.getLayout(), container, false);
    }
}
