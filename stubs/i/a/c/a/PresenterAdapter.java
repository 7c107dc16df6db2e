/*
 * Replacement for the presenter list library that no registry serves, under the name the app's
 * files use: a RecyclerView adapter whose items each name the presenter class that shows them.
 * clear() starts a refill, append(item, presenterClass) adds an item, notifyDataSetChanged() shows them.
 */
package i.a.c.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PresenterAdapter<T> extends RecyclerView.Adapter<PresenterViewHolder> {
    private final List<T> items = new ArrayList<>();
    private final List<Class<?>> itemPresenters = new ArrayList<>();
    private final List<Class<?>> presenterClasses = new ArrayList<>();
    private final List<Presenter<T, PresenterViewHolder>> presenters = new ArrayList<>();

    /** Starts a refill: the items added before are dropped. */
    public void clear() {
        items.clear();
        itemPresenters.clear();
    }

    /** Adds an item, shown by a presenter of the given class. */
    public void append(T item, Class<?> presenterClass) {
        items.add(item);
        itemPresenters.add(presenterClass);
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
                Presenter<T, PresenterViewHolder> presenter = (Presenter<T, PresenterViewHolder>) presenterClass.getConstructor(PresenterAdapter.class).newInstance(this);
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
    public PresenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter<T, PresenterViewHolder> presenter = presenters.get(viewType);
        return presenter.createViewHolder(presenter.getLayout(), parent);
    }

    @Override
    public void onBindViewHolder(PresenterViewHolder holder, int position) {
        presenters.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position), position);
    }

    @Override
    public void onViewDetachedFromWindow(PresenterViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }
}
