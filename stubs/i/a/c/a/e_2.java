/*
 * Replacement for the presenter list library that no registry serves, under the name the app's
 * files use: a presenter makes and binds the rows of one kind. The adapter makes one of each class
 * by reflection, through the constructor that takes the adapter.
 */
package i.a.c.a;

import android.view.ViewGroup;

public abstract class e_2<T, VH extends a> {
    protected final f_2<T> presenterAdapter;

    public e_2(f_2<T> presenterAdapter) {
        this.presenterAdapter = presenterAdapter;
    }

    protected abstract int getLayout();

    protected abstract VH createViewHolder(int layout, ViewGroup parent);

    public abstract void bindViewHolder(VH viewHolder, T item, int position);
}
