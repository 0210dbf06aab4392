/*
 * Checks that choosing a pen from the pen list returns it to the caller. setUp stores one location
 * with a barn, a room and two pens of different types. The test starts the list in single choice
 * mode with a calling activity set, taps the second row and confirm, and reads the result the
 * activity finishes with.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;

import nl.elvevex.android.shared.database.DbManager;

import java.time.Duration;

/** Picking a pen from the list of pens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PenListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Pen nursery;

    @Before
    public void setUp() {
        // Each run gets its own named database with migrations applied, and a logged in session
        // that the list needs.
        DbManager.initialize(context, "pen-list-test", Migrations.all);
        Session.initialize(context);
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        // A1 goes in first; A2 is kept because the test expects it back after the tap on row 1.
        new Pen().roomId(room.id()).name("A1").type("finisher").save();
        nursery = new Pen().roomId(room.id()).name("A2").type("nursery");
        nursery.save();
    }

    /**
     * Returns the row's view holder only once it is laid out. The list loads in the background, so
     * this waits first.
     */
    private static RecyclerView.ViewHolder row(PenListActivity activity, int position) throws InterruptedException {
        final RecyclerView list = activity.getFragment().getRecyclerView();
        // Waits until both stored pens are in the adapter, so that position 1 exists.
        ListAndDashboardActivitiesTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // As a person scrolls the row into the list; it is laid out on the next frame.
        list.scrollToPosition(position);
        // Runs the main looper for one frame of 16 ms, after which the scrolled row has a view
        // holder; without it the lookup can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aPenPickedFromTheListIsReturned() throws Exception {
        // As the transport allocation asks for the pen to move to.
        final ActivityController<PenListActivity> controller = Robolectric.buildActivity(PenListActivity.class, new Intent(context, PenListActivity.class)
                .putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE));
        // Set before setup, so the activity sees its caller from creation on.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(context, "eu.renrinex.android.AllocateTransportActivity"));
        // setup runs create, start and resume, so the fragment and its list exist before rows are
        // read.
        final PenListActivity activity = controller.setup().get();

        // Selects the second pen, then confirms the choice, as a user would.
        UserTap.tap(row(activity, 1).itemView);
        UserTap.tap(activity.findViewById(R.id.confirm));

        final ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The cast selects the long overload of assertEquals. A missing extra would read as 0 and
        // fail the check.
        assertEquals((long) nursery.id(), shadow.getResultIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
    }
}
