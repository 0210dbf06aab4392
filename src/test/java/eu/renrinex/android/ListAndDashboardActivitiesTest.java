/*
 * Robolectric tests that open list, dashboard and smaller screens with the intents their callers
 * use, tap them, and check the next activity started, the result returned or the state stored. The
 * plain Application replaces the app's own, so setUp does the start-up steps itself: time zone
 * data, the database, the session and an in-memory WorkManager, before logging in and saving a
 * barn, room, two pens and a pig. open() builds and idles an activity, started() takes and checks
 * the intent it launched, and tapFirstRow() waits for a RecyclerView's first row. waitFor polls a
 * condition while idling the main looper, so background requests can come back, and the other test
 * classes call it too.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jakewharton.threetenabp.AndroidThreeTen;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import eu.renrinex.android.api.leeo.v2.ApiPigPassport;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.fragment.PigPassportFragment;
import eu.renrinex.android.model.Model;

import farmserver.Farm;
import farmserver.FarmServer;

import nl.elvevex.android.shared.database.DbManager;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/** The lists, dashboards and smaller screens, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAndDashboardActivitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the login in setUp; the failed-registration test queues its action under this token.
     */
    private ApiToken token;
    private Barn barn;
    private Room room;
    private Pen pen;
    private Pig pig;

    /** The requests run in the background; their answers come back on the main thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 20 ms sleep, so a true condition returns at once;
        // at most 500 rounds give about 10 seconds, and each round idles the main looper so
        // answers posted there are handled.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() {
        // As App.onCreate starts up; the plain host stays, as App.onTerminate (run after each test) shuts the app's pools down for good
        AndroidThreeTen.init(context);
        // Opens the "screens-test" database with all migrations; this must come before any entity
        // is saved below.
        DbManager.initialize(context, "screens-test", Migrations.all);
        // The session must exist before logIn and before screens ask for the current user.
        Session.initialize(context);
        // The manifest starts no WorkManager initializer under the host; this is the in-memory one its
        // test helper would install, running work at once.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        token = SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // A second pen in the same room; the pen-list test taps row 0 and expects A1, so the list
        // must show A1 before A2.
        new Pen().roomId(room.id()).name("A2").type("finisher").save();
        // The pig is in pen A1, weaned and female.
        pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        // As synchronised from the server.
        pig.syncId("pig-1");
        pig.save();
    }

    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup() drives the activity through create, start and resume; the idle after it runs the
        // work those steps posted.
        final T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent started(Activity activity, Class<?> activityClass) {
        // Takes the next intent the activity started, removing it from the queue, and checks which
        // activity class it targets.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void tapFirstRow(RecyclerView list) throws InterruptedException {
        // RecyclerView lays out its rows asynchronously, so the holder for position 0 may not
        // exist until a few idles have run.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(list.findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void aTappedRoomOfTheBarnListsItsPens() throws Exception {
        // The room list is scoped to this barn through its extra; room is the barn's only room.
        final RoomListActivity activity = open(RoomListActivity.class, new Intent(context, RoomListActivity.class).putExtra("nl.leeo.extra.BARN_ID", barn.id()));
        tapFirstRow(activity.getFragment().getRecyclerView());
        assertEquals((long) room.id(), started(activity, PenListActivity.class).getLongExtra("nl.leeo.extra.ROOM_ID", 0));
    }

    @Test
    public void aTappedPenOfThePenListOpensThePen() throws Exception {
        // Opened with no scope extra; the two pens from setUp are listed.
        final PenListActivity activity = open(PenListActivity.class, new Intent(context, PenListActivity.class));
        tapFirstRow(activity.getFragment().getRecyclerView());
        assertEquals((long) pen.id(), started(activity, eu.renrinex.android.activity.PenInfoActivity.class).getLongExtra("nl.leeo.extra.PEN_ID", 0));
    }

    @Test
    public void thePenDashboardPerformsAnActionForThePen() {
        final PenDashboardActivity activity = open(PenDashboardActivity.class, new Intent(context, PenDashboardActivity.class).putExtra("nl.leeo.extra.PEN_ID", pen.id()));
        // The outbound move is handed to the action screen with the pen inside a PigSelection
        // parcelable rather than as a plain id.
        UserTap.tap(activity.findViewById(R.id.move_outbound));
        final Intent intent = started(activity, PerformActionActivity.class);
        assertEquals("moveOutbound", intent.getStringExtra("nl.leeo.extra.ACTION"));
        assertEquals(pen.id(), ((PigSelection) intent.getParcelableExtra("nl.leeo.extra.PIG_SELECTION")).getPenIds().get(0));
    }

    @Test
    public void thePigDashboardPerformsAnActionForThePig() {
        final PigDashboardActivity activity = open(PigDashboardActivity.class, new Intent(context, PigDashboardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));
        // The pig dashboard passes the pig as a plain long extra, unlike the pen dashboard.
        UserTap.tap(activity.findViewById(R.id.move));
        final Intent intent = started(activity, PerformActionActivity.class);
        assertEquals("moveToOtherPen", intent.getStringExtra("nl.leeo.extra.ACTION"));
        assertEquals((long) pig.id(), intent.getLongExtra("nl.leeo.extra.PIG_ID", 0));
    }

    @Test
    public void theStoredPigsPassportIsShown() {
        final PigActivity activity = open(PigActivity.class, new Intent(context, PigActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));
        // The fragment must hold the id it was given; the activity must not have finished, for
        // example for want of a pig.
        final PigPassportFragment fragment = (PigPassportFragment) activity.getFragment();
        assertEquals(pig.id(), fragment.getPigId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPassportWithoutWeightsIsKeptWholeInSavedState() throws Exception {
        // As the server sends it for a pig never weighed; the passport screen saves it so on rotation.
        final ApiPigPassport passport = ApiPigPassport.fromJSON(new JSONObject("{\"id\":\"pig-1\",\"sex\":\"female\",\"breeding_pig\":true,\"updated_at\":null}"));
        assertEquals("pig-1", ApiPigPassport.fromJSON(new JSONObject(passport.toJSON().toString())).id);
    }

    @Test
    public void quickAddPutsThePigInANewGroupAndReturnsIt() {
        // As the pig's group list asks for a new group.
        final ActivityController<PigGroupActivity> controller = Robolectric.buildActivity(PigGroupActivity.class, new Intent(context, PigGroupActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", pig.id())
                .putExtra("nl.leeo.extra.QUICK_ADD", true));
        // With QUICK_ADD the screen creates the group, adds the pig and finishes during setup, so
        // no tap is needed.
        final PigGroupActivity activity = controller.setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The group is looked up by the id in the result intent; 0 is the default when that extra
        // is missing.
        final PigGroup group = Model.pigGroups.find(shadowOf(activity).getResultIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
        assertEquals(pig.id(), group.pigs().first().id());
        // Both the group and the pig's membership are queued for the server as separate actions.
        assertTrue(Model.apiActions.forType("leeo/v2/createPigGroup").exists());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigGroupPig").exists());
    }

    @Test
    public void aTappedTransportOpens() throws Exception {
        final Transport transport = new Transport().name("To the market").type("send");
        transport.save();
        final TransportListActivity activity = open(TransportListActivity.class, new Intent(context, TransportListActivity.class));
        tapFirstRow(activity.getFragment().getRecyclerView());
        assertEquals((long) transport.id(), started(activity, eu.renrinex.android.activity.TransportActivity.class).getLongExtra("nl.leeo.extra.TRANSPORT_ID", 0));
    }

    @Test
    public void aFailedRegistrationCanBeCanceled() {
        // Status 500 marks the action as failed; it is the only action stored, which is why the
        // list has exactly one row.
        final ApiAction action = new ApiAction().type("leeo/v2/createNote").apiTokenId(token.id()).lastErrorStatus(500);
        action.save();
        final ApiActionListActivity activity = open(ApiActionListActivity.class, new Intent(context, ApiActionListActivity.class));
        final ListView list = activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        // Tapping the row opens a fragment tagged "ApiAction", whose cancel button is tapped next.
        UserTap.tap(list.getChildAt(0));
        UserTap.tap(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ApiAction").requireView().findViewById(R.id.cancel_action));

        assertTrue(((ApiAction) Model.apiActions.find(action.id())).isCanceled());
        // Once canceled, the action drops out of the list.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theUpdateScreenShowsTheUpdateCard() throws Exception {
        // A local server built from the farm file under stubs/server; the finally block stops it
        // even when the assertion fails.
        final FarmServer server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")), 0, null);
        try {
            // Points the API client at the local server so the update screen's request is
            // answered.
            LeeOApiV2.setHost(HttpUrl.get(server.url()));
            final UpdateAvailableActivity activity = open(UpdateAvailableActivity.class, new Intent(context, UpdateAvailableActivity.class));
            assertNotNull(activity.findViewById(R.id.tapAction));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSupportFormIsFilledInWithTheUser() {
        final SupportTicketActivity activity = open(SupportTicketActivity.class, new Intent(context, SupportTicketActivity.class));
        // The name field must already hold the logged-in user's full name.
        assertEquals(Session.get().currentUser(context).fullName(context), ((EditText) activity.findViewById(R.id.elvevexShared_supportTicket_name)).getText().toString());
    }

    @Test
    public void signingUpNeedsNoLogin() {
        // Logs out first, so the sign-up screen has to open without a session and must not finish.
        Session.logout(context);
        final SignUpActivity activity = open(SignUpActivity.class, new Intent(context, SignUpActivity.class));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.elvevexShared_supportTicket_send));
    }
}
