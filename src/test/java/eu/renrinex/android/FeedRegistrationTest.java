/*
 * Robolectric test of feed registration for a pen, with the scale simulated by local broadcasts
 * and the network switched off. setUp builds a location, barn, room and pen, each saved before its
 * id is given to the next. The test links a feeder to the pen, saves two feeds, weighs the empty
 * bucket, picks the second feed from the list, then weighs the full bucket and finishes. The
 * queued consumption must name the feeder and the picked feed by their sync ids, with a quantity
 * equal to the difference between the two readings.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.FeedTranslation;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.FeederPen;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;

/**
 * Feed given to a pen's feeder, registered as the pen's action list opens it. (Under the real App
 * each test class runs in its own process: see pom.xml.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRegistrationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Pen pen;

    @Before
    public void setUp() {
        // Runs any enqueued work inline on the calling thread, so the consumption is queued before
        // the done tap returns.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // In the barn without network: registrations wait in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SessionTest.logIn(context, "customer_admin");
        // Each parent is saved first, because the child needs its generated id.
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the scale reader reports a steady reading. */
    private void weigh(int weight) {
        // The weight broadcast is marked stable; a local broadcast is posted to the main looper
        // and delivered on it, which is why idle follows.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weight)
                .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", true));
        idle();
    }

    /**
     * Saves a feed with the given sync id, plus an English translation carrying its name, and
     * returns it so its local id can be compared with list rows.
     */
    private static Feed feed(String syncId, String name) {
        final Feed feed = new Feed().code(name);
        feed.syncId(syncId);
        feed.save();
        new FeedTranslation().feedId(feed.id()).locale("en").name(name).save();
        return feed;
    }

    @Test
    public void feedPickedForThePensFeederIsQueuedWithItsWeight() throws Exception {
        final Feeder feeder = new Feeder().code("F1");
        // This sync id is what the queued consumption must report as feeder_id.
        feeder.syncId("feeder-1");
        feeder.save();
        // Links the feeder to the pen through a FeederPen row.
        new FeederPen().feederId(feeder.id()).penId(pen.id()).save();
        // A second feed, so the list has more than one row and the wait below can tell that the
        // list has loaded.
        feed("feed-1", "Starter");
        final Feed grower = feed("feed-2", "Grower");

        // As the pen's action list starts it.
        final FeedRegistrationActivity activity = Robolectric.buildActivity(FeedRegistrationActivity.class,
                new Intent(context, FeedRegistrationActivity.class).putExtra("nl.leeo.extra.PEN_ID", (java.io.Serializable) pen.id())).setup().get();
        idle();
        // Starts a manual registration; the next reading is taken as the empty bucket.
        UserTap.tap(activity.findViewById(R.id.add_manually));
        // The empty bucket.
        weigh(1000);
        UserTap.tap(activity.findViewById(R.id.action));

        final ListView feeds = activity.findViewById(android.R.id.list);
        // Waits until the adapter is set and holds both feeds; the list is filled asynchronously.
        ListAndDashboardActivitiesTest.waitFor(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() > 1);
        int row = 0;
        while (feeds.getAdapter().getItemId(row) != grower.id()) row++;
        feeds.setSelection(row);
        // The list slides in and lays out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getChildAt indexes only the visible children, so the first visible position is
        // subtracted: row 1 with position 0 first visible gives child 1.
        UserTap.tap(feeds.getChildAt(row - feeds.getFirstVisiblePosition()));
        // A row's click comes once it was shown pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));

        // The bucket with feed, less the empty bucket.
        weigh(6000);
        UserTap.tap(activity.findViewById(R.id.add_feed));
        UserTap.tap(activity.findViewById(R.id.done));

        // Only one consumption is registered, so the first queued action of this type is the one
        // from this test.
        final ApiAction action = Model.apiActions.forType("leeo/v2/createFeedConsumption").first();
        final JSONObject consumption = action.data().getJSONObject("feed_consumption");
        assertEquals("feeder-1", consumption.getString("feeder_id"));
        assertEquals("feed-2", consumption.getJSONArray("ingredients").getJSONObject(0).getString("feed_id"));
        assertEquals(5000, consumption.getJSONArray("ingredients").getJSONObject(0).getInt("quantity"));
        assertTrue(activity.isFinishing());
    }
}
