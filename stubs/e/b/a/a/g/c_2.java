/*
 * Replacement for the uri helper of a library that no registry serves, under the name the app's
 * files use.
 */
package e.b.a.a.g;

import android.net.Uri;
import android.text.TextUtils;

public final class c_2 {
    private c_2() {
    }

    /** Whether the uri names something: not empty. */
    public static boolean a(Uri uri) {
        return !TextUtils.isEmpty(uri.toString());
    }
}
