/*
 * Robolectric tests that walk the bundled German content from the skipped intro through the camp
 * carousel, camp pages, sub-camp pages, pages without modules and the image gallery. Every test
 * starts on the carousel after Skip. Helpers locate carousel cards and list rows by the text of a
 * child view, and list() lays the shown RecyclerView out tall enough that rows beyond the screen
 * are bound before their texts are read. Camps parsed with Gson are set on MainActivity and shown
 * by navigating to pageFragment, subcampFragment or biographyFragment.
 */
package com.symevel.ikz;

import static com.symevel.ikz.TestSupport.click;
import static com.symevel.ikz.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.symevel.ikz.models.Camp;
import com.symevel.ikz.models.ContentBiography;
import com.symevel.ikz.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.ikz.lichterfelde.satellitecamps.R;

/** Intro, camp carousel, camp page and sub-camp page with the bundled German content. */
@RunWith(RobolectricTestRunner.class)
public class CampPagesTest {
    private MainActivity main;

    /**
     * The language is stored and the assets installed before the activity starts, so its first
     * screen already uses the German content.
     */
    @Before
    public void startInGerman() throws Exception {
        new Prefs(TestSupport.app()).setLanguage("de");
        TestSupport.installAssets();
        main = TestSupport.start();
        // Skipping the intro leaves every test on the carousel.
        click(main.findViewById(R.id.skipButton));
    }

    /** Swipes the carousel to the camp's card and taps it. */
    private void openCamp(String title) {
        ViewPager pager = TestSupport.shown(main).requireView().findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A ViewPager keeps only pages near its current item as children, so the loop moves
            // one position at a time and searches the children after each move.
            pager.setCurrentItem(i);
            TestSupport.idle();
            View card = find(pager, R.id.campTitle, title);
            if (card != null) {
                click(card);
                return;
            }
        }
        // Reached only when no pager position showed a card with that title.
        throw new AssertionError("No card " + title);
    }

    /** The child of the parent that holds a text view with that id and text. */
    private static View find(ViewGroup parent, int id, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // findViewById also matches the child itself; children without the id give null and
            // are passed over.
            TextView view = parent.getChildAt(i).findViewById(id);
            // contentEquals compares characters whatever CharSequence type the view holds, for
            // example a styled text.
            if (view != null && text.contentEquals(view.getText())) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown list, laid out tall enough that every row is bound. */
    private RecyclerView list() {
        return TestSupport.layOut(TestSupport.shown(main).requireView().findViewById(R.id.list));
    }

    @Test
    public void skipOpensTheCarouselTheCampPageAndTheSubCampPage() throws Exception {
        ViewPager pager = TestSupport.shown(main).requireView().findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount()); // C1, C2, C3, C9; C8 is only on the map
        // every bottom-menu entry is labelled, not only the selected one
        assertEquals(List.of(main.getString(R.string.menu_home), main.getString(R.string.menu_maps),
                main.getString(R.string.menu_biographies), main.getString(R.string.menu_options)),
                texts(main.findViewById(R.id.bottomNavigation)));
        // Zentrallager is the card at the first position, so it is among the pager's attached
        // children without swiping.
        View card = find(pager, R.id.campTitle, "Zentrallager");
        assertEquals(List.of("Zentrallager", "Beispieltext zum Zentrallager."), texts(card));
        ImageView image = card.findViewById(R.id.backgroundImage);
        // The background image arrives asynchronously, so the test polls for a drawable; the
        // string on the next line is only the assertion message.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertNotNull("images/c1.jpg", image.getDrawable());
        click(card);
        RecyclerView list = list();
        // The header shows the camp title upper-cased; each module then adds its row's texts in
        // module order, the biography row as name and subtext and the audio row as title and
        // duration.
        assertEquals(List.of("ZENTRALLAGER", "Kleiner Titel", "Normaler Titel",
                "Dies ist ein Beispieltext. Er dient nur als Platzhalter.", "Zeitraum", "Beispielzeitraum",
                "Ort", "Beispielort", "Bild 1, Beschreibung zu Bild 1., Quelle A", "Person 1",
                "Beispielbiografie 1", "Hörbeispiel", "02:05", "Videobeispiel", "Teillager", "Zentrallager"),
                texts(list));
        // The page ends with a map row, as the camp has coordinates.
        assertNotNull(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.mapView));

        // Tapping the Teillager row opens the sub-camp page, whose header, one text row and map
        // row make three children.
        click(find(list, R.id.name, "Teillager"));
        list = list();
        assertEquals(List.of("TEILLAGER", "Beispieltext im Teillager."), texts(list).subList(0, 2));
        assertEquals(3, list.getChildCount());
        assertNotNull(list.getChildAt(2).findViewById(R.id.mapView));
    }

    @Test
    public void eachModuleTypeGetsItsRowAndOnlyCampsWithCoordinatesAMap() {
        openCamp("Lager ohne Ort");
        // A camp without coordinates shows only its header, with no map row.
        assertEquals(List.of("LAGER OHNE ORT"), texts(list()));

        // Coordinates 1.5 and 2.5 give this test camp a map row; the module list mixes every Title
        // type with Quiz, Camp, Biography and Table modules.
        Camp camp = new Gson().fromJson("{'title':'Test','lattitude':1.5,'longitude':2.5,"
                + "'modules':[{'type':'Title','contentTitle':{'title':'Kopf','type':'small'}},"
                + "{'type':'Title','contentTitle':{'title':'Groß','type':'large'}},"
                + "{'type':'Title','contentTitle':{'title':'Mittel','type':'normal'}},"
                + "{'type':'Title','contentTitle':{'title':'Klein','type':'small'}},"
                + "{'type':'Title','contentTitle':{'title':'Riesig','type':'huge'}},"
                + "{'type':'Quiz','contentText':{'text':'Quiz'}},"
                + "{'type':'Camp','contentCamp':{'title':'Lager','type':'Camp','modules':[]}},"
                + "{'type':'Biography','contentID':'B2'},"
                + "{'type':'Table','contentTable':{'tableContents':[{'left':'Zeit','right':'1940'}]}},"
                + "{'type':'Table','contentTable':{'tableContents':[{'left':'Ort','right':'Berlin'}]}}]}", Camp.class);
        main.setCurrentCamp(camp);
        NavHostFragment.findNavController(main.getNavHost()).navigate(R.id.pageFragment);
        TestSupport.idle();
        RecyclerView list = list();
        list.requestLayout(); // a later pass, as when a picture arrives
        TestSupport.layOut(list);
        // The first Title becomes the upper-cased header although its type is small; the huge
        // Title, the Quiz and the nested Camp add no texts; contentID B2 yields Person 2; each
        // Table adds its left and right; Test is the last text, on the map row.
        assertEquals(List.of("KOPF", "Groß", "Mittel", "Klein", "Person 2", "Beispielbiografie 2", "Zeit", "1940",
                "Ort", "Berlin", "Test"), texts(list));
        int[] sp = {28, 24, 20, 18}; // header, large, normal, small
        for (int i = 0; i < sp.length; i++) {
            // Each sp size is converted with the test display's metrics and compared with a 0.01
            // px tolerance, so the header keeps 28 sp despite its small type.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp[i], main.getResources().getDisplayMetrics());
            assertEquals(px, ((TextView) list.getChildAt(i).findViewById(R.id.label)).getTextSize(), 0.01f);
        }
        assertNotNull(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.mapView));
    }

    /** A camp, sub-camp or biography without modules shows an empty page. */
    @Test
    public void pagesWithoutModulesAreEmpty() {
        Camp empty = new Gson().fromJson("{'title':'Leer','lattitude':1.5,'longitude':2.5,'modules':[]}", Camp.class);
        main.setCurrentCamp(empty);
        NavHostFragment.findNavController(main.getNavHost()).navigate(R.id.pageFragment);
        TestSupport.idle();
        // Although this camp has coordinates, an empty module list yields no rows at all, map row
        // included.
        assertEquals(0, list().getAdapter().getItemCount());

        // The same empty camp is reused as the sub-camp.
        main.setCurrentSubcamp(empty);
        NavHostFragment.findNavController(main.getNavHost()).navigate(R.id.subcampFragment);
        TestSupport.idle();
        assertEquals(0, list().getAdapter().getItemCount());

        // A biography with an empty module list, shown through the biography page.
        main.setCurrentBiography(new ContentBiography("B7", "Niemand", "", "", "", "", "", "", new ArrayList<>()));
        NavHostFragment.findNavController(main.getNavHost()).navigate(R.id.biographyFragment);
        TestSupport.idle();
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void galleryCaptionAndArrowsFollowThePage() {
        openCamp("Zentrallager");
        String first = "Bild 1, Beschreibung zu Bild 1., Quelle A";
        View gallery = find(list(), R.id.textView, first);
        View left = gallery.findViewById(R.id.leftButton);
        View right = gallery.findViewById(R.id.rightButton);
        assertGallery(gallery, 0, first, false, true);
        // One click on right moves one page; the third click lands on the last of three images,
        // where right is hidden and the page stays at 2.
        click(right);
        assertGallery(gallery, 1, "Bild 2, Quelle B", true, true);
        click(right);
        click(right);
        assertGallery(gallery, 2, "Bild 3, Beschreibung zu Bild 3., Quelle A", true, false);
        // Three clicks on left from page 2 reach page 0, where the extra click leaves the pager in
        // place.
        click(left);
        click(left);
        click(left);
        assertGallery(gallery, 0, first, false, true);
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(1); // as a swipe does
        TestSupport.idle();
        // Caption and arrows also follow a page change made directly on the pager, not only those
        // made by the buttons.
        assertGallery(gallery, 1, "Bild 2, Quelle B", true, true);

        // Back returns to the carousel, so openCamp can search its cards again.
        main.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        openCamp("Außenlager B");
        String only = "Bild 4, Beschreibung zu Bild 4., Quelle B";
        View single = find(list(), R.id.textView, only);
        assertGallery(single, 0, only, false, false);
        // A gallery with a single image hides both arrows and its page indicator.
        assertEquals(View.GONE, single.findViewById(R.id.indicator).getVisibility());
    }

    /**
     * Checks the current page, the caption and which arrows are VISIBLE; INVISIBLE and GONE both
     * count as hidden.
     */
    private static void assertGallery(View gallery, int page, String caption, boolean left, boolean right) {
        assertEquals(page, ((ViewPager) gallery.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(caption, ((TextView) gallery.findViewById(R.id.textView)).getText().toString());
        assertEquals("left", left, gallery.findViewById(R.id.leftButton).getVisibility() == View.VISIBLE);
        assertEquals("right", right, gallery.findViewById(R.id.rightButton).getVisibility() == View.VISIBLE);
    }
}
