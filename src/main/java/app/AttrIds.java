package app;

/**
 * Theme attributes that the window helpers read.
 */
public final class AttrIds {
    public static final int actionBarSize = androidx.appcompat.R.attr.actionBarSize;

    private AttrIds() {
    }
}
