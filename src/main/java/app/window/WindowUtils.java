package app.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.R;

/**
 * Suppresses lint warnings for constants from newer API levels; each translucency flag is used
 * only behind an SDK_INT check.
 */
@SuppressLint("InlinedApi")
public abstract class WindowUtils {
    /**
     * Converts Dp to Px.
     *
     * @param dp      Value in dp.
     * @param context Application context.
     * @return Value in px.
     */
    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi / 160, e.g. 16dp at 480 dpi gives 16 * 3 = 48px. The float cast
        // keeps fractions: 240 / 160 would be 1 in integer math instead of 1.5.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics
            .DENSITY_DEFAULT);
    }

    /**
     * Gets height of action bar in pixels.
     *
     * @param context Application context.
     * @return Height of action bar.
     */
    public static int getActionBarHeight(Context context) {
        // getThemeDimension yields 0 when the theme has no value for the attribute.
        int actionbarHeight = getThemeDimension(context, R.attr.actionBarSize);

        // Zero counts as "not set", so a theme that sets the size to 0 still gets the default
        // material height.
        return actionbarHeight == 0
                ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
                : actionbarHeight;
    }

    /**
     * Gets color based on the provided attribute.
     *
     * @param context       Application context.
     * @param attribute     Resource identifier of the attribute.
     * @param defaultColor  Color resource to use if nothing is found.
     * @return Resolved color for the attribute.
     */
    public static int getThemeColor(Context context, int attribute, int defaultColor) {
        // resolveThemeAttr returns 0 on failure, but 0 is also a valid fully transparent color;
        // both cases fall back to defaultColor.
        int themeColor = resolveThemeAttr(context, attribute);

        return themeColor == 0
                ? ResourcesCompat.getColor(context.getResources(), defaultColor, context.getTheme())
                : themeColor;
    }

    /**
     * Gets status bar height, could be used to get correct
     * toolbar top position on immersive mode.
     *
     * @param context Application context.
     * @param emulateTools Whether to return a height even when the
     *  toolbar top padding dimension is zero.
     * @return Status bar height.
     */
    public static int getStatusBarHeight(Context context, boolean emulateTools) {
        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0.
        int statusBarHeightResId = context.getResources()
            .getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight = statusBarHeightResId > 0
            ? context.getResources().getDimensionPixelSize(statusBarHeightResId)
            : 0;

        int toolbarTopPadding = context.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);
        // With no tool bar top padding and no emulation, 0 is returned even when the system status
        // bar height is known.
        if (toolbarTopPadding == 0 && !emulateTools) {
            return 0;
        }

        // The system status bar height wins; the tool bar padding is used only when that height is
        // 0.
        return statusBarHeight != 0 ? statusBarHeight : toolbarTopPadding;
    }

    /**
     * Adds/removes given flag to activity window.
     *
     * @param activity Window container.
     * @param flag Flag to add/remove.
     * @param on Action to perform.
     */
    public static void setWindowFlag(Activity activity, int flag, boolean on) {
        Window win = activity.getWindow();
        // The flags are changed on the window attributes and only take effect once written back by
        // setAttributes.
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flag;
        } else {
            // Clearing with ~flag leaves every other flag bit as it was.
            winParams.flags &= ~flag;
        }
        win.setAttributes(winParams);
    }

    /**
     * Enables translucent navigation bar on KitKat and later devices.
     *
     * @param activity Associated activity.
     * @param on Action to perform.
     */
    public static void setTranslucentNavigation(Activity activity, boolean on) {
        // Below KitKat this does nothing, whatever the value of on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
        }
    }

    /**
     * Compat implementation to avoid older SDKs issues.
     *
     * @param view View to set the background drawable.
     * @param drawable Drawable to set as background.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // compat
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Compat implementation to avoid older SDKs issues.
     *
     * @param view View to set the background drawable.
     * @param drawableRes Drawable resource id.
     */
    public static void setBackgroundRes(View view, int drawableRes) {
        // compat
        ViewCompat.setBackground(view, ContextCompat.getDrawable(view.getContext(), drawableRes));
    }

    /**
     * Enables translucent status bar on KitKat and later devices.
     *
     * @param activity Associated activity.
     * @param on Action to perform.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
        }
    }

    /**
     * Gets navigation bar height.
     *
     * @param context Application context.
     * @return Navigation bar height in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Only portrait uses the portrait dimen; every other orientation value looks up the
        // landscape one.
        int orientation = context.getResources().getConfiguration().orientation;
        int resourceId = resources.getIdentifier(
            orientation == Configuration.ORIENTATION_PORTRAIT
                ? "navigation_bar_height"
                : "navigation_bar_height_landscape",
            "dimen", "android");

        // 0 when the platform defines no matching dimen.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Gets the height of the top status bar without toolbar emulation.
     *
     * @param context Application context.
     * @return Status bar height.
     */
    public static int getStatusBarHeightSafe(Context context) {
        // Never emulates: returns 0 whenever the tool bar top padding is 0.
        return getStatusBarHeight(context, false);
    }

    /**
     * Gets current screen width.
     *
     * @param context Application context.
     * @return Screen width expressed in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return metrics.widthPixels;
    }

    /**
     * Resolves the data of the provided theme attribute.
     *
     * @param context Application context.
     * @param attribute Style attribute id.
     * @return Data matching the attribute if present otherwise 0.
     */
    public static int resolveThemeAttr(Context context, int attribute) {
        TypedValue outValue = new TypedValue();
        // References are followed, and data is returned raw, so its meaning depends on the
        // attribute's type.
        if (context.getTheme().resolveAttribute(attribute, outValue, true)) {
            return outValue.data;
        } else {
            return 0;
        }
    }

    /**
     * Gets the dimension defined in the theme for provided attribute.
     *
     * @param context Application context.
     * @param attr Dimension attribute.
     * @return Dimension value stored in the theme.
     */
    public static int getThemeDimension(Context context, int attr) {
        TypedArray tb = null;
        try {
            // Recycled in finally, so the array is released even if reading it throws.
            tb = context.getTheme().obtainStyledAttributes(new int[] {attr});

            // Falls back to 0 when the theme does not define the attribute.
            return tb.getDimensionPixelSize(0, 0);
        } finally {
            if (tb != null) {
                tb.recycle();
            }
        }
    }
}
