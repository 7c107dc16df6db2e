/*
 * Robolectric tests of the options entry and the language settings. Choosing a language recreates
 * MainActivity, and the test checks the new activity's texts, its layout direction and the imprint
 * HTML loaded into a WebView. current, tap and find locate rows by their visible text in whichever
 * activity is in front. Two further tests cover LocaleManager's three-letter subtitle codes and
 * the Prefs default language taken from the device locale.
 */
package com.symevel.ikz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.symevel.ikz.utils.LocaleManager;
import com.symevel.ikz.utils.Prefs;
import com.symevel.ikz.views.campOverview.CampOverviewFragment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.ikz.lichterfelde.satellitecamps.R;

/** The options entry: choosing the language and opening the information pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** The activity in front, as the app finds it (a language change recreates it). */
    private static MainActivity current() {
        // The activity is looked up each time rather than kept, because the one the test started
        // is destroyed by a language change.
        return (MainActivity) i.a.ContextHelper.getActivity();
    }

    private static void openOptions() {
        TestSupport.openMenu(current(), R.id.options);
    }

    /** Taps the row that shows the text. */
    private static void tap(String text) {
        View row = find(current().findViewById(R.id.list), text);
        // The row text is the assert message, so a failure names the row that was not found.
        assertTrue(text, row != null);
        TestSupport.click(row);
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so a styled text still matches its
        // plain characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order and returns the first match. A view that is not a
        // ViewGroup fails the loop condition at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String asset(String path) throws Exception {
        try (InputStream in = TestSupport.app().getAssets().open(path)) {
            // The bytes are decoded as UTF-8, so the Arabic page compares character for character
            // with what the WebView received.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void choosingALanguageReloadsTheContentAndTheInfoPages() throws Exception {
        TestSupport.installAssets();
        new Prefs(TestSupport.app()).setLanguage("de");
        MainActivity german = TestSupport.start();
        openOptions();
        // texts lists visible non-empty text views in layout order, so this checks both the
        // entries and their order.
        assertEquals(List.of("Sprache", "Datenschutz", "Impressum", "Über das Projekt"),
                TestSupport.texts(german.findViewById(R.id.list)));
        tap("Sprache");
        assertEquals(List.of("Deutsch", "Leichte Sprache", "English", "العربية"),
                TestSupport.texts(german.findViewById(R.id.list)));
        // Tapping English recreates the activity, so german must not be used after this except to
        // check that it was destroyed.
        tap("English");

        MainActivity english = current();
        assertTrue(german.isDestroyed());
        assertTrue(TestSupport.shown(english) instanceof CampOverviewFragment);
        List<String> carousel = TestSupport.texts(english.findViewById(R.id.viewPager));
        assertTrue(carousel.toString(), carousel.contains("Main Camp"));
        // The carousel now shows the English camp title and no longer the German one.
        assertFalse(carousel.toString(), carousel.contains("Zentrallager"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());

        openOptions();
        // The row is found by its string resource, because its text changes with the language.
        tap(english.getString(R.string.kLanguage));
        tap("العربية");
        MainActivity arabic = current();
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());

        openOptions();
        tap(arabic.getString(R.string.kImpressions));
        WebView page = arabic.findViewById(R.id.webView);
        // The WebView must be given exactly the Arabic imprint asset as its data.
        assertEquals(asset("html/imprint/AR.html"), shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("UTF-8", shadowOf(page).getLastLoadDataWithBaseURL().encoding);
    }

    @Test
    public void subtitlesUseTheThreeLetterCodeOfTheStoredLanguage() {
        // Clears LocaleManager's cached preferences so that each persisted value is read back
        // fresh.
        LocaleManager.mSharedPreference = null;
        // Pairs of a stored code and the expected subtitle code. "ls" and the unlisted "fr" both
        // give "deu".
        String[][] codes = {{"de", "deu"}, {"ls", "deu"}, {"en", "eng"}, {"ar", "ara"}, {"fr", "deu"}};
        for (String[] code : codes) {
            LocaleManager.persistLanguagePreference(TestSupport.app(), code[0]);
            // The stored code is the assert message, so a failure names the pair that broke.
            assertEquals(code[0], code[1], LocaleManager.getSubtitleLanguage(TestSupport.app()));
        }
    }

    @Test
    public void withoutAStoredLanguageTheDeviceLanguageIsUsed() {
        Locale.setDefault(Locale.GERMANY);
        Prefs prefs = new Prefs(TestSupport.app());
        // With nothing stored, the language comes from the default locale set above, Germany
        // giving "de".
        assertEquals("de", prefs.getLanguage());
        prefs.setLanguage("ar");
        // A new Prefs instance returns "ar", so the value is persisted and not only held by the
        // first object.
        assertEquals("ar", new Prefs(TestSupport.app()).getLanguage());
    }
}
