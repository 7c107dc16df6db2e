/*
 * Replacement for the uri helper of a library that no registry serves, under the name the app's
 * files use.
 */
package e.b.a.a.g;

import android.net.Uri;
import android.text.TextUtils;

public final class UriExtensions {
    private UriExtensions() {
    }

    /** Whether the uri names something: not empty. */
    public static boolean isNotEmpty(Uri uri) {
        return !TextUtils.isEmpty(uri.toString());
    }
}
