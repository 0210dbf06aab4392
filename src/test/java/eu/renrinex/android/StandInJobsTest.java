package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.databinding.InfoHistoryCardBinding;
import eu.renrinex.android.databinding.InfoNotesCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Anomaly;
import eu.renrinex.android.entity.AnomalyTranslation;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.EventListFragment;
import eu.renrinex.android.fragment.NoteListFragment;
import eu.renrinex.android.fragment.TransportReceiveFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.PreferenceActivity;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;

import farmserver.Farm;
import farmserver.FarmServer;

import okhttp3.HttpUrl;

import supportserver.SupportServer;

/**
 * The jobs that end at a server: each from the screen a person starts it on, through the farm
 * server and support midoffice stand-ins, to what the person sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** The farm file, which a test adds to before the server loads it. */
    private JSONObject data;
    private Farm farm;
    /**
     * Stays null in tests that never call startFarmServer, which is why tearDown checks it.
     */
    private FarmServer server;
    private Pig sow;

    @Before
    public void setUp() throws Exception {
        // Read fresh for every test, relative to the working directory, so one test's additions
        // never reach another.
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/farm.json")), StandardCharsets.UTF_8));
        // The farm's sow 101 in her pen, as synchronised.
        final CustomerLocation location = new CustomerLocation().name("Home farm").countryCode("NL");
        // These sync ids tie the local rows to farm-file records; the notes test's farm note
        // points at the sow through "pig-1".
        location.syncId("loc-1");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Sow barn");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Gestation");
        room.save();
        final Pen pen = new Pen().roomId(room.id()).name("G-1").type("gestation");
        pen.syncId("pen-3");
        pen.save();
        // The same 15-digit string is what openPigInfo later scans, so the scan resolves to this
        // local sow.
        sow = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female").currentCode("101")
                .currentEarTag(RFID.parseTag("528000000000101"));
        sow.syncId("pig-1");
        sow.save();
        // Logs in before the location is chosen, and startFarmServer later fills in this session's
        // token.
        SessionTest.logIn(context, "customer_admin");
        // Chosen from the stored locations, with all their columns.
        Session.get().setCurrentLocation(context, (CustomerLocation) Model.customerLocations.find(location.id()));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the farm file and logs in to it as the farm's user, as the login screen leaves it. */
    private void startFarmServer() throws Exception {
        // Built from data as it is now, so tests add their records before calling this method.
        farm = new Farm(data);
        // Port 0 lets the system pick a free port; server.url() reports the port actually used.
        server = FarmServer.start(farm, 0, null);
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        final eu.renrinex.android.api.leeo.v2.ApiToken issued =
                eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
        // Copies the issued token onto the session's stored token and saves it, so later API calls
        // from screens authenticate with it; this needs the session that setUp logged in.
        final ApiToken token = Session.get().currentToken(context);
        token.accessToken(issued.token).refreshToken(issued.refreshToken).expiresAt(issued.expiresAt).syncId(issued.id);
        token.save();
    }

    /**
     * The controller of the screen currently in front, so the next open can send it to the
     * background.
     */
    private ActivityController<?> front;

    /** Opens a screen; the one in front goes to the background, as on a device. */
    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        if (front != null) {
            // The previous screen is only paused and stopped, not destroyed, so a test can still
            // tap it again, as the notes test does with the info screen.
            front.pause().stop();
        }
        // setup() takes the activity through create, start and resume until it is visible.
        final ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        front = controller;
        idle();
        return controller.get();
    }

    /**
     * Waits until from has started some activity, then takes that intent and opens it as the front
     * screen. It fails if the started screen is not the expected class.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        NewUserStartTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek above, so a
        // later call sees only the activity started after it.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private static void tap(View view) {
        UserTap.tap(view);
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due; posted UI work and broadcast delivery
        // happen only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tag as the RFID reader classes broadcast a read one. */
    private void readTag(String tag) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tag));
        // LocalBroadcastManager delivers through a main-thread handler, so the receivers run only
        // on this idle.
        idle();
    }

    /** The pig's info screen, as the get-info screen (the main menu's info card) leads to it on a scan of its tag. */
    private PigInfoActivity openPigInfo(String tag) throws InterruptedException {
        // The scan screen must be in front to receive the broadcast, and it then starts the info
        // screen.
        final ScanTagActivity scan = open(ScanTagActivity.class, new Intent(context, ScanTagActivity.class));
        readTag(tag);
        return next(scan, PigInfoActivity.class);
    }

    /** The first view, in layout order, bound by a binding of the class, or tagged with the action type. */
    private static View find(View view, Class<?> bindingClass, String actionType) {
        // Pre-order depth-first search: a view is checked before its children, so the first match
        // in layout order wins.
        final ViewDataBinding binding = DataBindingUtil.getBinding(view);
        final Object action = view.getTag(R.id.performableAction);
        // && binds tighter than ||, so a binding match alone is enough, while an action match also
        // needs the view visible and an ActionInfo tag of that type.
        if (bindingClass != null && bindingClass.isInstance(binding) || actionType != null && view.getVisibility() == View.VISIBLE
                && action instanceof PerformableActionListViewModel.ActionInfo && ((PerformableActionListViewModel.ActionInfo) action).getType().equals(actionType)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), bindingClass, actionType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapCard(Activity activity, Class<?> bindingClass) {
        // Searching from the decor view covers the whole window, including views that are not in
        // the content layout.
        tap(find(activity.getWindow().getDecorView(), bindingClass, null));
    }

    private static void tapAction(Activity hub, String type) {
        // Limited to the hub's main fragment so only that fragment's action rows are searched.
        tap(find(hub.findViewById(R.id.main_fragment), null, type));
    }

    /** Sends the next queued action, as the sync worker sends them. */
    private void sendNextAction() throws Exception {
        // Sends one action only; each test calls it once after the single user step that queues
        // one.
        ApiActions.execute(context, Model.apiActions.nextPending());
    }

    private static int rows(RecyclerView list) {
        // A list without an adapter counts as empty, so polling can start before the screen has
        // bound its list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aNoteMadeOnThePigIsSentAndItsNotesListShowsItWithTheFarmsNotes() throws Exception {
        // The vet's note on the sow, on the farm.
        data.getJSONObject("collections").put("notes", new JSONArray().put(new JSONObject().put("id", "note-1")
                .put("notable", new JSONObject().put("type", "Pig").put("id", "pig-1")).put("message", "Check the left hind leg")
                .put("important", true).put("created_at", "2025-02-27T09:00:00Z").put("updated_at", "2025-02-27T09:00:00Z")));
        startFarmServer();
        final PigInfoActivity info = openPigInfo("528000000000101");
        // No notes on the device yet: the card goes to adding one.
        tapCard(info, InfoNotesCardBinding.class);
        final PerformActionActivity add = next(info, PerformActionActivity.class);
        ((EditText) add.findViewById(R.id.message)).setText("Lame since this morning");
        idle();
        tap(add.findViewById(R.id.next));
        sendNextAction();

        // With a note now on the device, the same card opens the notes list instead of the add
        // screen.
        tapCard(info, InfoNotesCardBinding.class);
        final NoteListActivity list = next(info, NoteListActivity.class);
        final RecyclerView notes = ((NoteListFragment) list.getFragment()).getRecyclerView();
        // Two rows expected: the farm's note-1 plus the note just sent. Loading is asynchronous,
        // so each poll first drains the main looper.
        NewUserStartTest.waitFor(() -> {
            idle();
            return rows(notes) == 2;
        });
    }

    @Test
    public void aPigletsHistoryShowsItsBirthAndWeaningOnTheFarm() throws Exception {
        startFarmServer();
        final Pig piglet = new Pig().currentPenId(sow.currentPenId()).weaned(true).sex("male").currentCode("201")
                .currentEarTag(RFID.parseTag("528000000000201"));
        // Sync id "pig-3" links this local piglet to that pig's record on the farm, from which the
        // history is expected to load.
        piglet.syncId("pig-3");
        piglet.save();
        final PigInfoActivity info = openPigInfo("528000000000201");
        tapCard(info, InfoHistoryCardBinding.class);
        final EventListActivity history = next(info, EventListActivity.class);
        final RecyclerView events = ((EventListFragment) history.getFragment()).getRecyclerView();
        // Two events are expected: birth and weaning.
        NewUserStartTest.waitFor(() -> {
            idle();
            return rows(events) == 2;
        });
        // Position 0 holds the newest event, which must be the weaning.
        final TextView newest = events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message);
        assertEquals("Weaned", newest.getText().toString());
    }

    /**
     * Ear tag 777 has no local pig, so the scan can only match the pig listed on the incoming
     * transport.
     */
    @Test
    public void aScannedPigFindsTheTransportThatBringsIt() throws Exception {
        // A transport on its way to the farm, with a pig of another farm on it.
        final JSONObject pig = new JSONObject(data.getJSONObject("collections").getJSONArray("pigs").get(8).toString())
                .put("id", "pig-20").put("current_ear_tag", "528000000000777").put("current_formatted_ear_tag", "528 000000000777");
        data.getJSONObject("collections").put("transports", new JSONArray().put(new JSONObject().put("id", "transport-9")
                .put("name", "Weaners").put("created_at", "2025-02-28T08:00:00Z").put("sent_at", "2025-02-28T09:00:00Z")
                .put("updated_at", "2025-02-28T09:00:00Z").put("pigs", new JSONArray().put(pig))));
        startFarmServer();
        // The hub, as the main menu's perform-action card opens it.
        final PerformActionActivity hub = open(PerformActionActivity.class, new Intent(context, PerformActionActivity.class));
        // The action row is matched by its ActionInfo type, not by its label.
        tapAction(hub, "receiveTransport");
        final ReceiveTransportActivity receive = next(hub, ReceiveTransportActivity.class);

        readTag("528000000000777");
        // The receive screen swaps in TransportReceiveFragment once the scan has matched the
        // transport, which may take several looper passes.
        NewUserStartTest.waitFor(() -> {
            idle();
            return receive.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TransportReceiveFragment;
        });
        assertEquals(receive.getString(R.string.receiveTransport_instruction_confirmFoundTransport),
                ((TextView) receive.findViewById(R.id.instruction)).getText().toString());
    }

    @Test
    public void anAnomalyRegisteredOnThePigIsAcceptedByTheFarm() throws Exception {
        startFarmServer();
        // A local anomaly with an English name, so the hub's anomaly list has exactly one row to
        // pick.
        final Anomaly anomaly = new Anomaly();
        anomaly.syncId("an-1");
        anomaly.save();
        new AnomalyTranslation().anomalyId(anomaly.id()).locale("en").name("Hernia").save();
        final PigInfoActivity info = openPigInfo("528000000000101");
        tap(info.findViewById(R.id.performAction));
        final PerformActionActivity hub = next(info, PerformActionActivity.class);
        tapAction(hub, "registerAnomaly");
        final android.widget.ListView anomalies = hub.findViewById(android.R.id.list);
        // Child 0 is that single anomaly.
        tap(anomalies.getChildAt(0));
        tap(hub.findViewById(R.id.next));
        sendNextAction();

        // The queued action is found by its type, and its status must have moved to "sent".
        final ApiAction sent = Model.apiActions.forType("leeo/v2/createPigAnomaly").first();
        assertEquals("sent", sent.status());
        // The sync id on the local pig anomaly is expected to be set once the farm accepts the
        // action.
        assertNotNull(((PigAnomaly) Model.pigAnomalies.first()).syncId());
        final JSONArray onTheFarm = ((JSONObject) farm.get(new String[]{"pig_anomalies"}, Collections.emptyMap())).getJSONArray("pig_anomalies");
        assertEquals("an-1", onTheFarm.getJSONObject(0).getJSONObject("anomaly").getString("id"));
    }

    @Test
    public void aReleaseOnTheFarmIsOfferedAsAnUpdate() throws Exception {
        data.getJSONObject("collections").put("app_releases", new JSONArray().put(new JSONObject().put("id", "ar-1").put("channel", "main")
                .put("version_name", "3.6.0").put("version_code", 1300).put("created_at", "2025-02-25T08:00:00Z")
                .put("url", "https://downloads.invalid/app-3.6.0.apk")));
        startFarmServer();
        final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        tap(main.findViewById(R.id.settings));
        final ConfigurationActivity settings = next(main, ConfigurationActivity.class);
        tap(settings.findViewById(R.id.preferences));
        final PreferenceActivity preferences = next(settings, PreferenceActivity.class);
        final RecyclerView list = preferences.findViewById(androidx.preference.R.id.recycler_view);
        final String title = "Check for updates";
        View row = null;
        // Only laid-out rows have view holders, so each position is scrolled to and idled before
        // its title is read. The loop stops at the first row titled "Check for updates".
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            final RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            final TextView text = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
            row = text != null && title.equals(text.getText().toString()) ? holder.itemView : null;
        }
        tap(row);

        final UpdateAvailableActivity update = next(preferences, UpdateAvailableActivity.class);
        // The update screen must stay open, not finish right after starting.
        assertTrue(!update.isFinishing());
    }

    @Test
    public void aSupportTicketIsSentWithTheAppsLog() throws Exception {
        // Listens on the port of the app's built-in support endpoint, so the app's requests reach
        // it without any host change.
        final SupportServer support = SupportServer.start(URI.create(BuildConfig.SUPPORT_API_ENDPOINT).getPort(), "unsecure-development-token");
        try {
            final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
            tap(main.findViewById(R.id.settings));
            final ConfigurationActivity settings = next(main, ConfigurationActivity.class);
            tap(settings.findViewById(R.id.support));
            final SupportTicketActivity form = next(settings, SupportTicketActivity.class);
            ((EditText) form.findViewById(R.id.elvevexShared_supportTicket_email)).setText("farmer@farm.invalid");
            ((EditText) form.findViewById(R.id.elvevexShared_supportTicket_description)).setText("The scale does not connect");
            tap(form.findViewById(R.id.elvevexShared_supportTicket_send));
            NewUserStartTest.waitFor(() -> {
                idle();
                return support.tickets().size() == 1;
            });

            // The waitFor above guarantees exactly one ticket.
            final SupportServer.Ticket ticket = support.tickets().get(0);
            assertEquals("farmer@farm.invalid", ticket.fields.get("email"));
            assertEquals("The scale does not connect", ticket.fields.get("description"));
            // Reads the first attachment as UTF-8 text.
            final String log = new String(ticket.attachments.values().iterator().next(), StandardCharsets.UTF_8);
            // (?s) lets .+ span every later line, so only the start is checked. That start is a
            // log line: two digits, a dash, two digits, a time with milliseconds, then one of the
            // levels I, W, E or F followed by a slash.
            assertTrue(log, log.matches("(?s)\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} [IWEF]/.+"));
        } finally {
            // Stopped here even when an assertion fails, because tearDown only stops the farm
            // server.
            support.stop();
        }
    }
}
