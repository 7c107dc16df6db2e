/*
 * Replacement for the resource helper of a library that no registry serves, under the name the
 * app's files use: colours and strings by id, from the current context.
 */
package e.b.a.a.g;

import androidx.core.content.ContextCompat;

public final class b {
    private b() {
    }

    /** The colour of the id. */
    public static int b(int colorId) {
        return ContextCompat.getColor(i.a.b.f(), colorId);
    }

    /** The string of the id. */
    public static String c(int stringId) {
        return i.a.b.f().getString(stringId);
    }
}
