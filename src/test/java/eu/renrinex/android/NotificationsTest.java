/*
 * Checks the notifications the app posts and cancels: the sync problem notice, tied to whether a
 * failed queued action exists, and the incoming transport notice for the current location. Each
 * test works on a fresh database and session, logs in, stores its data, calls the app's
 * notification entry points, and then inspects what the shadow notification manager holds.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.util.DateHelper;

/** What the app posts for a failed registration and for a transport still to be received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // A named database with all migrations applied, so the entities saved below have their
        // tables.
        DbManager.initialize(context, "notifications-test", Migrations.all);
        Session.initialize(context);
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * String.valueOf turns a missing extra into the text "null", so a failed comparison shows the
     * value instead of throwing.
     */
    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void aRegistrationTheServerRefusedIsReportedUntilItIsGone() {
        // The queued action belongs to this login's token and holds a 422 error, and is still
        // pending.
        final ApiToken token = SessionTest.logIn(context, "customer_admin");
        final ApiAction action = new ApiAction().type("leeo/v2/createNote").apiToken(token)
                .queuedAt(DateHelper.now()).status("pending").lastErrorStatus(422).lastErrorMessage("Pen is full");
        action.save();

        // Refreshing with that action stored posts exactly one notice with the sync failure title
        // and text.
        Notifications.refreshSyncState(context);
        assertEquals(1, notifications.size());
        final Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Synchronization problem", text(notification, Notification.EXTRA_TITLE));
        assertEquals("The last synchronization failed.", text(notification, Notification.EXTRA_TEXT));

        // With the failed action deleted, the same refresh removes the notice again.
        action.delete();
        Notifications.refreshSyncState(context);
        assertEquals(0, notifications.size());
    }

    @Test
    public void aTransportSentHereADayAgoAsksToBeReceived() {
        SessionTest.logIn(context, "customer_admin");
        // The location's sync id equals the transport's destination id, which makes the transport
        // an incoming one here.
        final CustomerLocation location = new CustomerLocation().name("North farm");
        location.syncId("loc-north");
        location.save();
        Session.get().setCurrentLocation(context, location);

        final ApiTransport transport = new ApiTransport();
        transport.id = "tr-7";
        // Sent one day before now and not yet received.
        transport.sentAt = DateHelper.addDays(DateHelper.now(), -1);
        transport.totalPigCount = 12;
        transport.fromLocation = company("loc-south", "South farm");
        transport.toLocation = company("loc-north", "North farm");

        IncomingTransportNotificationWorker.onTransportChanged(context, transport);
        // Looked up by tag and id: the tag is the transport id, so each transport has its own
        // notice.
        final Notification notification = notifications.getNotification("tr-7", 6);
        assertEquals(context.getString(R.string.receive_transport_title), text(notification, Notification.EXTRA_TITLE));
        assertEquals("South farm \u2192 North farm \u00b7 12 pigs", text(notification, Notification.EXTRA_TEXT));
        // Tapping the notice opens the receive screen with the transport id as an extra.
        final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("eu.renrinex.android.ReceiveTransportActivity", tap.getComponent().getClassName());
        assertEquals("tr-7", tap.getStringExtra("nl.leeo.extra.INCOMING_TRANSPORT_ID"));
        assertTrue(IncomingTransportNotificationWorker.getUnreceivedTransportIds(context).contains("tr-7"));

        // Cancelling by transport id removes that notice, leaving none.
        Notifications.cancelIncomingTransportNotification(context, "tr-7");
        assertEquals(0, notifications.size());
    }

    /**
     * Builds the minimal company reference a transport endpoint needs, its id and name.
     */
    private static ApiTransport.Company company(String id, String name) {
        final ApiTransport.Company company = new ApiTransport.Company();
        company.id = id;
        company.name = name;
        return company;
    }
}
