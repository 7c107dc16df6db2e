/*
 * Replacement for the view extensions of a library that no registry serves, under the name the
 * app's files use: hide or show a view, and run a block on a click.
 */
package e.b.a.a.g;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewExtensions {
    private ViewExtensions() {
    }

    /** Hides the view (gone). */
    public static void hide(View view) {
        hide(view, true);
    }

    /** Hides the view (gone) when hide is true, else shows it. */
    public static void hide(View view, boolean hide) {
        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Shows the view. */
    public static void show(View view) {
        show(view, true);
    }

    /** Shows the view when show is true, else hides it (gone). */
    public static void show(View view, boolean show) {
        hide(view, !show);
    }

    /** Runs the block on each click of the view. */
    public static void onClick(View view, Function0<Unit> onClick) {
        view.setOnClickListener(v -> onClick.invoke());
    }
}
