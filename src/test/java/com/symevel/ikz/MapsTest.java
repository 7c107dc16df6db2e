/*
 * Robolectric tests of the app's map screens. Each test starts the app through TestSupport, finds
 * the GoogleMap behind a MapView and compares its markers, written as title, position and icon
 * kind, with expected strings. The first test goes from the maps menu entry's markers to a camp
 * page and that page's map row, then to the alphabetical camp list and its taps. The second builds
 * a MiniMapFragment from hand-made camps to check which camps get which marker and where the
 * camera goes. The third starts SingleMapActivity from intent extras and checks its one marker and
 * its home button.
 */
package com.symevel.ikz;

import static com.symevel.ikz.TestSupport.click;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.symevel.ikz.models.Camp;
import com.symevel.ikz.models.Module;
import com.symevel.ikz.views.maps.MapOverviewAlphabetical;
import com.symevel.ikz.views.maps.MapOverviewFragment;
import com.symevel.ikz.views.maps.MiniMapFragment;
import com.symevel.ikz.views.page.PageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.ikz.lichterfelde.satellitecamps.R;

/** The maps entry, its camp list, the camp page's map row and SingleMapActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    /** The map a MapView (also the view of a SupportMapFragment) holds. */
    private static GoogleMap map(View mapView) {
        // A one-element array lets the lambda hand the map back, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        // Idling the main looper for 100 ms lets a callback posted to it run before map[0] is
        // read.
        TestSupport.idle();
        return map[0];
    }

    private static List<String> markers(GoogleMap map) {
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // Each marker becomes "title lat,lng kind", for example "Main Camp > 52.43,13.3
            // marker". Java's double-to-string conversion writes 0 as "0.0". The kind is "pin" for
            // a null icon, "marker" for the R.drawable.marker resource and "grey" for any other
            // icon.
            markers.add(m.getTitle() + " " + m.getPosition().latitude + "," + m.getPosition().longitude + " "
                    + (m.getIcon() == null ? "pin" : m.getIcon().resourceId == R.drawable.marker ? "marker" : "grey"));
        }
        return markers;
    }

    @Test
    public void mapsEntryShowsCampMarkersAndOpensCampPages() throws Exception {
        TestSupport.installAssets();
        MainActivity main = TestSupport.start();
        TestSupport.openMenu(main, R.id.maps);
        Fragment overview = TestSupport.shown(main);
        assertTrue(overview instanceof MapOverviewFragment);
        // The overview's map is the view of the child fragment held in map_container.
        GoogleMap map = map(overview.getChildFragmentManager().findFragmentById(R.id.map_container).getView());
        assertEquals(Arrays.asList("Main Camp > 52.43,13.3 marker", "Satellite Camp B > 52.45,13.33 marker",
                "Memorial Site C 52.44,13.32 grey"), markers(map));
        // The camera target is the position of the first marker in the list.
        assertEquals(new LatLng(52.43, 13.3), map.getCameraTarget());

        // The marker at index 2 is the grey one. Clicking its info window must leave the overview
        // in front.
        map.clickInfoWindow(map.getMarkers().get(2)); // Memorial Site C has no page
        TestSupport.idle();
        assertTrue(TestSupport.shown(main) instanceof MapOverviewFragment);
        map.clickInfoWindow(map.getMarkers().get(0));
        TestSupport.idle();
        assertTrue(TestSupport.shown(main) instanceof PageFragment);
        assertEquals("Main Camp", main.getCurrentCamp().getTitle());
        RecyclerView page = TestSupport.shown(main).requireView().findViewById(R.id.list);
        // The camp page's map row is the last item in its list.
        View mapRow = TestSupport.row(main, page.getAdapter().getItemCount() - 1);
        assertEquals("Main Camp", ((TextView) mapRow.findViewById(R.id.subtitle)).getText().toString());
        // The row's own map holds one marker with the default icon. Its title has no " >" suffix.
        assertEquals(Arrays.asList("Main Camp 52.43,13.3 pin"), markers(map(mapRow.findViewById(R.id.mapView))));

        main.onBackPressed();
        TestSupport.idle();
        // The map_list button opens the alphabetical list, which is reached from the overview
        // after going back.
        click(main.findViewById(R.id.map_list));
        assertTrue(TestSupport.shown(main) instanceof MapOverviewAlphabetical);
        List<String> titles = new ArrayList<>();
        // row() scrolls each position into view before reading it, so all five rows can be read
        // even if they do not fit on screen together.
        for (int i = 0; i < 5; i++) {
            titles.add(((TextView) TestSupport.row(main, i).findViewById(R.id.name)).getText().toString());
        }
        // The list includes "Camp Without Location", which has no marker on the map.
        assertEquals(Arrays.asList("Camp Without Location", "Main Camp", "Memorial Site C", "Satellite Camp A",
                "Satellite Camp B"), titles);
        click(TestSupport.row(main, 2)); // Memorial Site C has no page
        assertTrue(TestSupport.shown(main) instanceof MapOverviewAlphabetical);
        RecyclerView list = TestSupport.shown(main).requireView().findViewById(R.id.list);
        // Binding the holder of position 1 to position 2 imitates a recycled row. The click must
        // act on the camp now bound to that holder (Memorial Site C, which has no page), not on
        // the camp the holder first showed.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, 2); // Main Camp's row scrolled to C
        click(reused.itemView);
        assertTrue(TestSupport.shown(main) instanceof MapOverviewAlphabetical);
        // Position 4 is Satellite Camp B, and tapping it opens its page.
        click(TestSupport.row(main, 4));
        assertTrue(TestSupport.shown(main) instanceof PageFragment);
        assertEquals("Satellite Camp B", main.getCurrentCamp().getTitle());
    }

    /**
     * Builds a camp whose title also fills the fifth constructor argument, and whose module list
     * is either empty or holds one text module. Tests can then vary position, type and content
     * independently.
     */
    private static Camp camp(String title, String type, double lat, double lng, boolean modules) {
        List<Module> list = new ArrayList<>();
        if (modules) {
            list.add(new Module("M", null, null, null, null, null, null, null, null, null, null, null, 1, "Text"));
        }
        return new Camp(title, "c1.jpg", lat, lng, title, type, "", list, 1);
    }

    /** Which camps get which marker, and where the camera goes. */
    @Test
    public void markerRules() throws Exception {
        TestSupport.installAssets();
        MainActivity main = TestSupport.start();
        List<Camp> camps = Arrays.asList(camp("Origin", "Camp", 0, 0, true),
                camp("Empty", "Camp", 1, 2, false), camp("Empty sub", "Sub Camp", 1, 2, false),
                camp("Sub", "sub camp", 0, 2, true), camp("Site", "Only visible on map", 3, 0, true),
                camp("Grey", "Only visible on map", 4, 5, false));
        // commitNow adds the fragment synchronously, so its view exists when map() reads it on the
        // next line.
        MiniMapFragment fragment = MiniMapFragment.newInstance(camps, true);
        main.getSupportFragmentManager().beginTransaction().add(R.id.player_parent, fragment).commitNow();
        GoogleMap map = map(fragment.getView());
        // Of the six camps, only three get a marker. Origin at 0,0 and both camps with empty
        // module lists and a camp type get none. "sub camp" in lower case still gets a marker. The
        // map-only camp with modules gets "marker" and the one without modules gets "grey".
        assertEquals(Arrays.asList("Sub > 0.0,2.0 marker", "Site > 3.0,0.0 marker", "Grey 4.0,5.0 grey"),
                markers(map));
        // The camera sits at 0,0 at zoom 9, even though no marker is shown at 0,0.
        assertEquals(new LatLng(0, 0), map.getCameraTarget());
        assertEquals(9f, map.getCameraZoom(), 0f);
    }

    @Test
    public void singleMapShowsTheCampAndHomeClosesIt() {
        // The activity gets a Location with only its provider set, plus the camp's coordinates as
        // two double extras.
        Intent intent = new Intent(TestSupport.app(), SingleMapActivity.class)
                .putExtra("LOCATION", new Location("gps"))
                .putExtra("CAMP_LATITUDE", 52.43).putExtra("CAMP_LONGITUDE", 13.3);
        SingleMapActivity activity = Robolectric.buildActivity(SingleMapActivity.class, intent).setup().get();
        GoogleMap map = map(activity.findViewById(R.id.map));
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(52.43, 13.3), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(52.43, 13.3), map.getCameraTarget());

        // The shadow sends the home menu item to the activity, which must then be finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
