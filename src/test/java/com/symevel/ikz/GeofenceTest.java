/*
 * Robolectric tests of the camps' geofences, their stored form, the service that turns a geofence
 * trigger into a notification, Geofence equality and the token refresh log. The static
 * GeofencingClient.getPendingIntent returns the PendingIntent registered for an id, so a test
 * fires the exact intent that addGeofence registered and then runs the started AppGeofenceService
 * by hand. Notifications are read back from the shadow of the system NotificationManager.
 */
package com.symevel.ikz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.geofence.GeofenceHelper;
import app.geofence.GeofenceStore;
import app.geofence.model.Geofence;

import com.google.android.gms.location.GeofencingClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.symevel.android.core.services.notifications.FBInstanceIDService;
import com.symevel.android.core.ui.NotificationActivity;
import com.symevel.ikz.services.AppGeofenceService;
import com.symevel.ikz.utils.Prefs;

import de.ikz.lichterfelde.satellitecamps.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Location notifications for the camps' geofences. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    /**
     * GeofenceStore.addGeofence uses a geofence's tag as the class name of the service its
     * PendingIntent starts, so tags here name AppGeofenceService.
     */
    private static final String TAG = AppGeofenceService.class.getCanonicalName();

    @Test
    public void enteringACampsGeofenceShowsANotificationThatOpensTheApp() throws Exception {
        new Prefs(TestSupport.app()).setLanguage("de");
        MainActivity main = TestSupport.start();

        List<String> ids = new ArrayList<>();
        // Each stored geofence is rendered as id, radius cut to an int, and tag.
        for (Geofence g : new GeofenceHelper(main).getStore().getGeofences()) {
            ids.add(g.getId() + " " + (int) g.getRadius() + " " + g.getTag());
        }
        // C1 to C3 are registered in that order; C8 gets no geofence, so no PendingIntent exists
        // for it.
        assertEquals(List.of("C1 6000 " + TAG, "C2 2400 " + TAG, "C3 2000 " + TAG), ids);
        assertNull(GeofencingClient.getPendingIntent("C8"));

        // Sending C2's intent starts the service with geofencesId C2; started services are only
        // recorded, so deliverNextService runs it.
        GeofencingClient.getPendingIntent("C2").send();
        deliverNextService();
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(main.getString(R.string.kLocationPushTitle), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.kLocationPushBody), notification.extras.getString(Notification.EXTRA_TEXT));

        // The notification's intent starts NotificationActivity, which starts the package's launch
        // intent, LauncherActivity here, and finishes at once.
        notification.contentIntent.send();
        Intent tapped = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(NotificationActivity.class, tapped).create().get();
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void storedGeofencesComeBackByIdAndAReAddReplaces() {
        GeofenceStore store = new GeofenceStore(TestSupport.app());
        Geofence a = geofence("A", "Title A", "Message A");
        Geofence b = geofence("B", "Title B", "Message B");
        Geofence newA = geofence("A", "Title A", "New message");
        for (Geofence g : new Geofence[] {a, b, newA}) {
            // Draining the looper after each add lets its success callback store the geofence
            // before the next add reads the list.
            store.addGeofence(g, () -> null);
            TestSupport.idle();
        }
        // A second store reads the same shared preferences, so the checks go through the stored
        // JSON.
        GeofenceStore read = new GeofenceStore(TestSupport.app());
        assertEquals(b, read.getGeofence("B"));
        // Checked on its own because equality ignores the tag.
        assertEquals(TAG, read.getGeofence("B").getTag());
        assertEquals(newA, read.getGeofence("A"));
        // After a, b and newA, the third add removed a by its id, so B and the new A remain: two
        // entries.
        assertEquals(2, read.getGeofences().size());
    }

    @Test
    public void anIntentWithAnUnknownOrNoIdShowsNothing() {
        TestSupport.start();
        // C9 has no stored geofence; the second intent carries no id at all.
        Intent unknown = new Intent(TestSupport.app(), AppGeofenceService.class).putExtra("geofencesId", "C9");
        Robolectric.buildIntentService(AppGeofenceService.class, unknown).create().handleIntent();
        Robolectric.buildIntentService(AppGeofenceService.class, new Intent(TestSupport.app(), AppGeofenceService.class))
                .create().handleIntent();
        assertEquals(0, notifications().size());
    }

    @Test
    public void geofencesAreEqualByAllFieldsButTheTag() {
        Geofence a = geofence("C1", "T", "M");
        Geofence sameButTag = geofence("C1", "T", "M");
        sameButTag.setTag("other");
        // Only the tag differs, and both equality and hash code still hold.
        assertEquals(a, sameButTag);
        assertEquals(a.hashCode(), sameButTag.hashCode());
        assertNotEquals(a, geofence("C2", "T", "M"));
        assertNotEquals(a, geofence("C1", "T", "other message"));
        // Changing the transition type from 1 to 2, or the radius from 6000 to 5999, breaks
        // equality.
        assertNotEquals(a, new Geofence("C1", 52.43, 13.3, 6000, "T", "M", 2));
        assertNotEquals(a, new Geofence("C1", 52.43, 13.3, 5999, "T", "M", 1));
    }

    /**
     * Fixed coordinates, radius 6000 and transition type 1, tagged with the service's class name.
     */
    private static Geofence geofence(String id, String title, String message) {
        Geofence geofence = new Geofence(id, 52.43, 13.3, 6000, title, message, 1);
        geofence.setTag(TAG);
        return geofence;
    }

    private static void deliverNextService() {
        // Takes the next service intent the app started and runs AppGeofenceService on it
        // synchronously; the intent's target is not checked.
        Intent started = shadowOf(TestSupport.app()).getNextStartedService();
        Robolectric.buildIntentService(AppGeofenceService.class, started).create().handleIntent();
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aTokenRefreshLogsTheNewToken() {
        // Clearing first means a match can come only from this service start.
        ShadowLog.clear();
        Robolectric.buildService(FBInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The logged token must equal the one FirebaseInstanceId returns.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Refreshed token: " + token)));
    }

}
