/*
 * Replacement for the view-pager presenter library that no registry serves, under the name the
 * app's files use: a page fragment that the pager adapter hands itself to.
 */
package i.a.d;

public interface e_2<T, M> {
    void setViewPagerPresenterAdapter(f_2<T, M> adapter);

    b allowSwipeDirection();

    void onSwipeIntercepted(b direction);
}
