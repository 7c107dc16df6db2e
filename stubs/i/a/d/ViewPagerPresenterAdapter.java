/*
 * Replacement for the view-pager presenter library that no registry serves, under the name the
 * app's files use: a pager adapter of items, each shown by a fragment made by its factory.
 * getItem(position) gives the item and getPosition(fragment) the position a fragment shows.
 */
package i.a.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class ViewPagerPresenterAdapter<T, M> extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<T> items = new ArrayList<>();
    private final List<Function0<? extends Fragment>> factories = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerPresenterAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Adds an item and the factory of the fragment that shows it. */
    public void append(T item, Function0<? extends Fragment> factory) {
        items.add(item);
        factories.add(factory);
        fragments.add(null);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getPosition(Fragment fragment) {
        return fragments.indexOf(fragment);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = factories.get(position).invoke();
        if (fragment instanceof ViewPagerAware) {
            ((ViewPagerAware<T, M>) fragment).setViewPagerPresenterAdapter(this);
        }
        fragments.set(position, fragment);
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.set(position, null);
        fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
