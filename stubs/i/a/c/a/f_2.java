/*
 * Replacement for the presenter list library that no registry serves, under the name the app's
 * files use: a RecyclerView adapter whose items each name the presenter class that shows them.
 * e() starts a refill, a(item, presenterClass) adds an item, d() ends the refill.
 */
package i.a.c.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class f_2<T> extends RecyclerView.Adapter<a> {
    private final List<T> items = new ArrayList<>();
    private final List<Class<?>> itemPresenters = new ArrayList<>();
    private final List<Class<?>> presenterClasses = new ArrayList<>();
    private final List<e_2<T, a>> presenters = new ArrayList<>();

    /** Starts a refill: the items added before are dropped. */
    public void e() {
        items.clear();
        itemPresenters.clear();
    }

    /** Adds an item, shown by a presenter of the given class. */
    public void a(T item, Class<?> presenterClass) {
        items.add(item);
        itemPresenters.add(presenterClass);
    }

    /** Ends a refill and shows the items. */
    public void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> presenterClass = itemPresenters.get(position);
        int type = presenterClasses.indexOf(presenterClass);
        if (type < 0) {
            try {
                @SuppressWarnings("unchecked")
                e_2<T, a> presenter = (e_2<T, a>) presenterClass.getConstructor(f_2.class).newInstance(this);
                presenters.add(presenter);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + presenterClass, e);
            }
            presenterClasses.add(presenterClass);
            type = presenterClasses.size() - 1;
        }
        return type;
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        e_2<T, a> presenter = presenters.get(viewType);
        return presenter.createViewHolder(presenter.getLayout(), parent);
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        presenters.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position), position);
    }

    @Override
    public void onViewDetachedFromWindow(a holder) {
        holder.onViewDetachedFromWindow();
    }
}
