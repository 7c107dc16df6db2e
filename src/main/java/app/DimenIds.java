package app;

/**
 * Dimensions that the window helpers read.
 */
public final class DimenIds {
    public static final int abc_action_bar_default_height_material = androidx.appcompat.R.dimen.abc_action_bar_default_height_material;
    public static final int tool_bar_top_padding = de.ikz.lichterfelde.satellitecamps.R.dimen.tool_bar_top_padding;

    private DimenIds() {
    }
}
