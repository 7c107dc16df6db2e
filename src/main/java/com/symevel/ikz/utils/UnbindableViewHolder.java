/*
 * A PresenterViewHolder that reports its own detachment from the window to the listener passed to
 * its constructor.
 */
package com.symevel.ikz.utils;

import android.view.ViewGroup;

import i.a.c.a.PresenterViewHolder;

public final class UnbindableViewHolder extends PresenterViewHolder {
    private final PresenterEventListener listener;

    public UnbindableViewHolder(int layout, ViewGroup parent, PresenterEventListener listener) {
        super(layout, parent);
        this.listener = listener;
    }

    public final PresenterEventListener getListener() {
        return listener;
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The listener is notified before the base class handles detachment. The constructor
        // accepts null, which would throw here.
        this.listener.presenterDetachedFromWindow(this);

        super.onViewDetachedFromWindow();
    }

}
