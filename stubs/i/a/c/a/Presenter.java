/*
 * Replacement for the presenter list library that no registry serves, under the name the app's
 * files use: a presenter makes and binds the rows of one kind. The adapter makes one of each class
 * by reflection, through the constructor that takes the adapter.
 */
package i.a.c.a;

import android.view.ViewGroup;

public abstract class Presenter<T, VH extends PresenterViewHolder> {
    protected final PresenterAdapter<T> presenterAdapter;

    public Presenter(PresenterAdapter<T> presenterAdapter) {
        this.presenterAdapter = presenterAdapter;
    }

    protected abstract int getLayout();

    protected abstract VH createViewHolder(int layout, ViewGroup parent);

    public abstract void bindViewHolder(VH viewHolder, T item, int position);
}
