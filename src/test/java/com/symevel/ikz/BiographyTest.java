/*
 * Robolectric tests of the biography overview, the biography page and the biography rows on camp
 * pages, run on the installed sample assets. The rows helper flattens each row's texts into one "
 * | "-joined string, so a whole screen compares as a list of strings. Camps are set on
 * MainActivity directly or parsed from JSON, shown by navigating to pageFragment, and read only
 * after TestSupport.idle has let the navigation settle.
 */
package com.symevel.ikz;

import static com.symevel.ikz.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.symevel.ikz.models.Camp;
import com.symevel.ikz.models.ContentBiography;
import com.symevel.ikz.models.Module;
import com.symevel.ikz.views.biography.BiographyFragment;
import com.symevel.ikz.views.biography.BiographyOverviewFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.ikz.lichterfelde.satellitecamps.R;

/** The biographies entry lists the biographies and opens their pages. */
@RunWith(RobolectricTestRunner.class)
public class BiographyTest {
    /**
     * Walks the adapter's item count and fetches each position through TestSupport.row; a row
     * whose views hold no text becomes "".
     */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = TestSupport.shown(main).requireView().findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(String.join(" | ", TestSupport.texts(TestSupport.row(main, i))));
        }
        return texts;
    }

    /**
     * A Biography-type module carrying both a nested ContentBiography and a contentID, so the
     * order in which the two are consulted can be checked; every other field is null.
     */
    private static Module biographyModule(ContentBiography biography, String contentID) {
        return new Module("M", null, contentID, null, biography, null, null, null, null, null, null, null, 1,
                "Biography");
    }

    @Test
    public void biographiesEntryListsEachBiographyAndOpensItsPage() throws Exception {
        TestSupport.installAssets();
        MainActivity main = TestSupport.start();
        TestSupport.openMenu(main, R.id.biographies);

        assertTrue(TestSupport.shown(main) instanceof BiographyOverviewFragment);
        // Both bundled biographies appear in file order, each as name then subtext.
        assertEquals(Arrays.asList("Person 1 | Sample biography 1", "Person 2 | Sample biography 2"), rows(main));
        // The second row's picture has been loaded into its image view.
        assertNotNull(((ImageView) TestSupport.row(main, 1).findViewById(R.id.imageView)).getDrawable());

        click(TestSupport.row(main, 1));
        assertTrue(TestSupport.shown(main) instanceof BiographyFragment);
        // The opened page starts with a header row of name, source, subtext and quote, followed by
        // one row per module, here a name title and a text.
        assertEquals(Arrays.asList("Person 2 | Source A | Sample biography 2 | Sample quote 2", "Person 2",
                "Sample text about the life of person 2."), rows(main));
        assertNotNull(((ImageView) TestSupport.row(main, 0).findViewById(R.id.portrait)).getDrawable());
    }

    /** A camp page's biography row: contentBiography's ID first, else contentID, else an empty row. */
    @Test
    public void biographyRowLooksUpContentBiographyThenContentId() throws Exception {
        TestSupport.installAssets();
        MainActivity main = TestSupport.start();
        List<ContentBiography> biographies = main.getIkzJsonReader().getBiographyData().getBiographies();
        ContentBiography b1 = biographies.get(0);
        // ID B7 has no match in the bundled biography data, so this nested biography cannot be
        // resolved.
        ContentBiography unknown = new ContentBiography("B7", "Nobody", "", "", "", "", "", "", new ArrayList<>());
        List<Module> modules = new ArrayList<>(Arrays.asList(biographyModule(b1, "B2"),
                biographyModule(unknown, "B2"), biographyModule(null, "B9")));
        main.setCurrentCamp(new Camp("CX", "c1.jpg", 0, 0, "Camp", "Camp", "", modules, 1));
        main.getNavHost().getNavController().navigate(R.id.pageFragment);
        TestSupport.idle();

        // Module one carries B1 itself and shows Person 1 although its contentID is B2; module
        // two's B7 is not found, so contentID B2 gives Person 2; module three has neither a
        // biography nor a known ID B9, so its row is empty and takes no click.
        assertEquals(Arrays.asList("Person 1 | Sample biography 1", "Person 2 | Sample biography 2", ""), rows(main));
        assertFalse(TestSupport.row(main, 2).hasOnClickListeners());

        // Bundled camp C2's row names only contentID B2 and opens Person 2.
        main.setCurrentCamp(main.getIkzJsonReader().getCampData().getCamps().get(1));
        main.getNavHost().getNavController().navigate(R.id.pageFragment);
        TestSupport.idle();
        // On camp C2's page the biography row is at position 3; tapping it must open Person 2's
        // page.
        click(TestSupport.row(main, 3));
        assertTrue(TestSupport.shown(main) instanceof BiographyFragment);
        assertEquals("Person 2 | Source A | Sample biography 2 | Sample quote 2", rows(main).get(0));
    }

    /** A biography row whose module nests another biography lists it once, however often it is opened. */
    @Test
    public void nestedBiographyIsListedOnceWhenOpenedAgain() throws Exception {
        TestSupport.installAssets();
        MainActivity main = TestSupport.start();
        // Gson parses the single-quoted JSON leniently; the camp's one biography, B2, carries its
        // own modules with a nested biography B1.
        main.setCurrentCamp(new Gson().fromJson("{'title':'T','modules':[{'type':'Biography','contentBiography':"
                + "{'ID':'B2','modules':[{'type':'Biography','contentBiography':{'ID':'B1','name':'Person 1',"
                + "'subtext':'Sample biography 1','modules':[]}}]}}]}", Camp.class));
        main.getNavHost().getNavController().navigate(R.id.pageFragment);
        TestSupport.idle();
        click(TestSupport.row(main, 0));
        List<String> opened = rows(main);
        // The opened B2 page ends with the row of the nested B1.
        assertEquals("Person 1 | Sample biography 1", opened.get(opened.size() - 1));

        main.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        click(TestSupport.row(main, 0));
        // A second opening after going back must give the identical list; any repeated append of
        // the nested module would add a second Person 1 row and fail here.
        assertEquals(opened, rows(main));
    }
}
