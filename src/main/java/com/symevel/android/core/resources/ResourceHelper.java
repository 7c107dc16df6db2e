/*
 * Resolves colours and strings by resource id through the context that ContextHelper.getContext
 * returns, so callers need no context of their own.
 */
package com.symevel.android.core.resources;

import androidx.core.content.ContextCompat;

import i.a.ContextHelper;

/**
 * Resources of the current context by id.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(ContextHelper.getContext(), colorId);
    }

    public static String getString(int stringId) {
        return ContextHelper.getContext().getString(stringId);
    }
}
