/*
 * Replacement for the view-pager presenter library that no registry serves, under the name the
 * app's files use: a page fragment that the pager adapter hands itself to.
 */
package i.a.d;

public interface ViewPagerAware<T, M> {
    void setViewPagerPresenterAdapter(ViewPagerPresenterAdapter<T, M> adapter);

    SwipeDirection allowSwipeDirection();

    void onSwipeIntercepted(SwipeDirection direction);
}
