package app.dimen;

import android.content.Context;

/**
 * class to retrieve dimens acording to the context
 */
public abstract class ContextDimen {
    /**
     * Resolves the size for the given context; each subclass decides how the value is looked up.
     */
    public abstract int resolveSize(Context context);
}
