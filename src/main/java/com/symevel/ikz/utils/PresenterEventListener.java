/*
 * Callback for a PresenterViewHolder that has detached from its window.
 */
package com.symevel.ikz.utils;

import i.a.c.a.PresenterViewHolder;

public interface PresenterEventListener {
    void presenterDetachedFromWindow(PresenterViewHolder viewHolder);
}
