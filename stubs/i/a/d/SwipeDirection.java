/*
 * Replacement for the view-pager presenter library that no registry serves, under the name the
 * app's files use: the swipe directions a page allows.
 */
package i.a.d;

public enum SwipeDirection {
    ALL
}
