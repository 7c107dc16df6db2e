/*
 * Robolectric tests of app.window.WindowUtils on the configured screen, where every expected pixel
 * value is a dp value times 1.5. They cover dp conversion, theme attribute and dimension lookups
 * with their fallbacks, status and navigation bar heights with and without the platform's dimens,
 * the screen width and single window flags. Two tests use the started MainActivity and two use
 * wrapped application contexts.
 */
package com.symevel.ikz;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.window.WindowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ikz.lichterfelde.satellitecamps.R;

/** The window and theme helpers, on a 320dp wide hdpi screen (1.5 px per dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-hdpi")
public class WindowUtilsTest {
    /**
     * The AppCompat colorPrimary attribute, which a plain framework theme does not define.
     */
    private static final int COLOR_PRIMARY = androidx.appcompat.R.attr.colorPrimary;

    @Test
    public void valuesForTheAppsActivity() {
        MainActivity main = TestSupport.start();
        // 16 dp at 1.5 px per dp gives 24 px.
        assertEquals(24f, WindowUtils.dpToPx(16, main), 0f);
        assertEquals(main.getSupportActionBar().getHeight(), WindowUtils.getActionBarHeight(main));
        // 84 px is 56 dp at 1.5 px per dp.
        assertEquals(84, WindowUtils.getActionBarHeight(main));
        assertEquals(main.getColor(R.color.colorPrimary), WindowUtils.getThemeColor(main, COLOR_PRIMARY, R.color.colorAccent));
        // tool_bar_top_padding is 0dp: no height unless emulated, then the platform's 24dp.
        assertEquals(0, WindowUtils.getStatusBarHeightSafe(main));
        // The emulated status bar height is 24 dp, which gives 36 px.
        assertEquals(36, WindowUtils.getStatusBarHeight(main, true));
        // 72 px is 48 dp at 1.5 px per dp.
        assertEquals(72, WindowUtils.getNavigationBarHeight(main));
        // The configured 320 dp width gives 480 px.
        assertEquals(480, WindowUtils.getScreenWidth(main));

        View view = new View(main);
        WindowUtils.setBackgroundRes(view, R.drawable.ic_arrow_right);
        // ic_arrow_right must set a GradientDrawable background with this solid color.
        assertEquals(0xFF1565C0, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aThemeWithoutTheAttributesGivesTheDefaults() {
        Context app = TestSupport.app();
        Resources.Theme framework = app.getResources().newTheme();
        // The framework Material theme defines no AppCompat attributes, so each lookup below takes
        // its fallback.
        framework.applyStyle(android.R.style.Theme_Material, true);
        Context context = new ContextThemeWrapper(app, framework);

        // An attribute that does not resolve gives 0.
        assertEquals(0, WindowUtils.resolveThemeAttr(context, COLOR_PRIMARY));
        // When colorPrimary is missing, the color comes from the colorAccent resource passed as
        // the fallback.
        assertEquals(app.getColor(R.color.colorAccent), WindowUtils.getThemeColor(context, COLOR_PRIMARY, R.color.colorAccent));
        assertEquals(0, WindowUtils.getThemeDimension(context, androidx.appcompat.R.attr.actionBarSize));
        // The action bar height is still 84 px without the theme attribute.
        assertEquals(84, WindowUtils.getActionBarHeight(context));
    }

    @Test
    public void withoutPlatformDimensTheBarsFallBack() {
        Context app = TestSupport.app();
        Resources r = app.getResources();
        // These resources answer 0 to any name lookup in the "android" package, so the platform's
        // bar dimens cannot be found.
        Resources withoutPlatformDimens = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "android".equals(pkg) ? 0 : super.getIdentifier(name, type, pkg);
            }
        };
        // The wrapper gives WindowUtils these resources instead of the application's own.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return withoutPlatformDimens;
            }
        };
        // The emulated status bar falls back to tool_bar_top_padding (0dp).
        assertEquals(0, WindowUtils.getStatusBarHeight(context, true));
        // With the platform dimen missing, the navigation bar height is 0.
        assertEquals(0, WindowUtils.getNavigationBarHeight(context));
    }

    @Test
    public void windowFlagsGoOnAndOffOneByOne() {
        MainActivity main = TestSupport.start();
        WindowUtils.setWindowFlag(main, FLAG_KEEP_SCREEN_ON, true);
        WindowUtils.setTranslucentStatus(main, true);
        WindowUtils.setTranslucentNavigation(main, true);
        // A mask of just the three flags, so that other window flags do not affect the compares.
        int all = FLAG_KEEP_SCREEN_ON | FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION;
        assertEquals(all, main.getWindow().getAttributes().flags & all);

        // Clearing one flag leaves the other two set.
        WindowUtils.setTranslucentStatus(main, false);
        assertEquals(FLAG_KEEP_SCREEN_ON | FLAG_TRANSLUCENT_NAVIGATION, main.getWindow().getAttributes().flags & all);
        WindowUtils.setTranslucentNavigation(main, false);
        WindowUtils.setWindowFlag(main, FLAG_KEEP_SCREEN_ON, false);
        // After all three are cleared, none of the masked bits remain.
        assertEquals(0, main.getWindow().getAttributes().flags & all);
    }
}
