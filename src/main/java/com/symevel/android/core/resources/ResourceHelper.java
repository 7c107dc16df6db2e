package com.symevel.android.core.resources;

import androidx.core.content.ContextCompat;

/**
 * Resources of the current context by id.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(i.a.ContextHelper.getContext(), colorId);
    }

    public static String getString(int stringId) {
        return i.a.ContextHelper.getContext().getString(stringId);
    }
}
