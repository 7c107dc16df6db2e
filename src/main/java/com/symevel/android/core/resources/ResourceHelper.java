package com.symevel.android.core.resources;

/**
 * Resources of the current context by id.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static String getString(int stringId) {
        return i.a.b.f().getString(stringId);
    }
}
