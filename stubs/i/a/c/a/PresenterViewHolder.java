/*
 * Replacement for the presenter list library that no registry serves, under the name the app's
 * files use: the view holder, which inflates the presenter's layout into the list.
 */
package i.a.c.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PresenterViewHolder extends RecyclerView.ViewHolder {
    public PresenterViewHolder(int layout, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /** Called when the row leaves the window. */
    public void onViewDetachedFromWindow() {
    }
}
