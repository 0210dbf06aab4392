/*
 * Robolectric tests that open the main menu and the settings for a given role and check that each
 * card and entry starts its screen. setUp saves one customer location. farmWithPens adds a barn, a
 * room, two pens and a pig. openMainMenu logs in, chooses that location, reloads AppConfiguration
 * and waits for its pen flags before building MainActivity. The tap helper checks that a view is
 * visible, taps it, checks the class of the started intent and builds that screen from the same
 * intent, so tests can chain into deeper menus. Other tests cover logout, EULA acceptance,
 * location choice, preferences, sync queuing, Bluetooth troubleshooting, notifications and barcode
 * scanning.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import androidx.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.activity.EulaActivity;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.activity.RegisterHeatActivity;
import eu.renrinex.android.activity.ScanPigActivity;
import eu.renrinex.android.activity.TransportActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.fragment.CustomerLocationListFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.PreferenceActivity;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.SyncState;
import nl.elvevex.android.shared.util.DateHelper;

/** The main menu and the settings reached from it: each card and entry opens its screen, as the user taps it. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAndConfigurationTest {

    /**
     * Application context shared by the saved entities, the session, the preferences and
     * WorkManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved in setUp, so each test has this location named "Farm". It is the only one unless a
     * test saves another.
     */
    private CustomerLocation location;

    @Before
    public void setUp() {
        location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
    }

    /** The farm's pens and a pig, as synchronised; transporters get none of these. */
    private void farmWithPens() {
        // The barn, room and pen are linked through the ids returned by save, so each parent must
        // be saved before its child is built.
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        final Pen pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // A second pen makes Model.pens.count() equal 2, so openMainMenu expects hasMultiplePens
        // and hasAnyPens to be true (2 > 1). Without farmWithPens the count is 0 and both are
        // expected false.
        new Pen().roomId(room.id()).name("A2").type("finisher").save();
        // The pig is placed in pen A1 as a weaned female.
        final Pig pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        // Given a sync id, as a synchronised record has one.
        pig.syncId("pig-1");
        pig.save();
    }

    /**
     * Logs in with the role, then chooses the location, then reloads the configuration, then
     * builds the activity. MainActivity reads the configuration when it is created, so building it
     * before the reloads finish would show cards for the wrong farm setup.
     */
    private MainActivity openMainMenu(String role) throws InterruptedException {
        SessionTest.logIn(context, role);
        // Chosen from the stored locations, with all their columns.
        Session.get().setCurrentLocation(context, (CustomerLocation) Model.customerLocations.find(location.id()));
        // As the sync does once it stored the farm's data: the cached farm setup (pens or not) is loaded again.
        AppConfiguration.reload();
        // Boxed as a Boolean so that equals can compare it with the LiveData values. Before
        // loading these may be null, and equals then returns false, so waitFor keeps waiting.
        final Boolean multiplePens = Model.pens.count() > 1;
        NewUserStartTest.waitFor(() -> multiplePens.equals(AppConfiguration.hasMultiplePens().getValue())
                && multiplePens.equals(AppConfiguration.hasAnyPens().getValue()));
        // Whether there are several locations is only counted where there are several pens: as the next sync, a
        // second load sees the pens the first one loaded.
        AppConfiguration.reload();
        // No condition marks the end of the second reload, so a fixed pause of 200 ms lets it run
        // before the menu is built.
        Thread.sleep(200);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // Runs the tasks queued on the main looper, so the menu's cards have their final
        // visibility before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view as a person does, checks that it starts the given screen, and opens that screen with the started intent. */
    private static <T extends Activity> T tap(Activity from, int viewId, Class<T> expected) {
        final View view = from.findViewById(viewId);
        // Checking visibility first makes a hidden control fail here, rather than as a confusing
        // assertion after a tap that did nothing.
        assertEquals(View.VISIBLE, view.getVisibility());
        UserTap.tap(view);
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // started by this tap.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new screen is built from the intent that was actually started, so any extras set by
        // the tapping screen reach it.
        final T opened = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that finishes straight away on creation, for example for missing data, fails
        // here.
        assertFalse(opened.isFinishing());
        return opened;
    }

    @Test
    public void eachCardOfTheMainMenuOpensItsScreen() throws Exception {
        farmWithPens();
        // The customer_admin role on a farm with pens sees the farm cards, as the taps below
        // check.
        final MainActivity main = openMainMenu("customer_admin");
        // Outside nostalgia mode the perform-action card names the hub it opens.
        assertEquals(main.getString(R.string.main_performAction_default_title), ((TextView) main.findViewById(R.id.performAction_header)).getText().toString());
        tap(main, R.id.getInfoCard, ScanTagActivity.class);
        tap(main, R.id.performActionCard, PerformActionActivity.class);
        tap(main, R.id.toPenCard, PenListActivity.class);
        tap(main, R.id.toGroupCard, PigGroupListActivity.class);
        // The work list overview shows once its counts are loaded.
        NewUserStartTest.waitFor(() -> ((TextView) main.findViewById(R.id.workList_summary)).getText().length() > 0);
        tap(main, R.id.workListCard, WorkListOverviewActivity.class);
        tap(main, R.id.settings, ConfigurationActivity.class);
        // Only transporters get the transport cards; the farm has pens, so no slaughter card.
        assertEquals(View.GONE, main.findViewById(R.id.createTransportCard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toTransportsCard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.slaughterCard).getVisibility());
    }

    @Test
    public void aTransporterSeesOnlyTheTransportCards() throws Exception {
        // A transport from the farm: the transporter's row is named by the farm's customer, as synchronised.
        location.customerName("Demo Farm").save();
        // Saved before the menu opens, so the transport list has exactly one row to show.
        new Transport().customerLocationId(location.id()).type("send").createdAt(new Date()).save();
        final MainActivity main = openMainMenu("transporter_employee");
        // Each farm card, and the slaughter card, is hidden for this role.
        for (int card : new int[] {R.id.getInfoCard, R.id.performActionCard, R.id.toPenCard, R.id.toGroupCard, R.id.slaughterCard}) {
            assertEquals(View.GONE, main.findViewById(card).getVisibility());
        }
        tap(main, R.id.createTransportCard, TransportActivity.class);
        // The list screen is built by tap, and its fragment's RecyclerView is taken to read the
        // first row.
        final RecyclerView transports = tap(main, R.id.toTransportsCard, TransportListActivity.class).getFragment().getRecyclerView();
        // Rows are bound after the data loads, so the code waits until position 0 has a view
        // holder.
        NewUserStartTest.waitFor(() -> transports.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Demo Farm", ((TextView) transports.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void eachEntryOfTheSettingsOpensItsScreen() throws Exception {
        farmWithPens();
        // A second location, together with the pens from farmWithPens, makes the settings show the
        // current-location entry.
        new CustomerLocation().name("Second farm").countryCode("NL").save();
        final MainActivity main = openMainMenu("customer_admin");
        final ConfigurationActivity settings = tap(main, R.id.settings, ConfigurationActivity.class);
        // Several locations: the current one is shown and can be changed.
        NewUserStartTest.waitFor(() -> settings.findViewById(R.id.current_location).getVisibility() == View.VISIBLE);
        // The name of the location from setUp, which openMainMenu chose.
        assertEquals("Farm", ((TextView) settings.findViewById(R.id.currentLocation_description)).getText().toString());
        tap(settings, R.id.current_location, SelectCustomerLocationActivity.class);
        tap(settings, R.id.barn_layout, CurrentBarnLayoutActivity.class);
        tap(settings, R.id.rfid_reader, RFIDReaderActivity.class);
        tap(settings, R.id.scale_reader, ScaleReaderActivity.class);
        tap(settings, R.id.correct_error, ErrorCorrectionActivity.class);
        tap(settings, R.id.preferences, PreferenceActivity.class);
        tap(settings, R.id.support, SupportTicketActivity.class);
    }

    @Test
    public void theSupportFormShowsWhyItCannotBeSentWithoutAnEmailAddress() throws Exception {
        // No pens are saved here; only the settings and support screens are needed.
        final ConfigurationActivity settings = tap(openMainMenu("customer_admin"), R.id.settings, ConfigurationActivity.class);
        final SupportTicketActivity support = tap(settings, R.id.support, SupportTicketActivity.class);
        ((EditText) support.findViewById(R.id.elvevexShared_supportTicket_email)).setText("");
        UserTap.tap(support.findViewById(R.id.elvevexShared_supportTicket_send));

        final TextView error = support.findViewById(R.id.elvevexShared_supportTicket_error);
        // isShown is true only if the view and each of its ancestors are visible, so an error
        // hidden by its container fails here.
        assertTrue(error.isShown());
        assertEquals(support.getString(R.string.elvevexShared_supportTicket_error_emailAddressBlank), error.getText().toString());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogin() throws Exception {
        final MainActivity main = openMainMenu("customer_admin");
        // A stored sync page token, so the test can check that logout removes it.
        SyncState.savePageToken(context, "pigs", "page-7");

        UserTap.tap(main.findViewById(R.id.logout));
        // Logout finishes asynchronously. peekNextStartedActivity doesn't remove the intent, so
        // getNextStartedActivity below still returns it.
        NewUserStartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertFalse(Session.get().hasCurrentUser(context));
        assertFalse(Session.get().hasCurrentLocation(context));
        // The next user starts the sync afresh.
        assertNull(SyncState.readPageToken(context, "pigs"));
        final Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The company name field shows that the login screen opens at its first step.
        assertNotNull(activity.findViewById(R.id.companyName));
    }

    @Test
    public void inNostalgiaModeThePerformActionCardOpensTheActivitiesMenu() throws Exception {
        farmWithPens();
        // Stored before the menu is built, because MainActivity reads the mode when it is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Preferences.KEY_NOSTALGIA_MODE, true).apply();
        final MainActivity main = openMainMenu("customer_admin");
        // In this mode the header uses a different string from the default title checked in the
        // first test.
        assertEquals(main.getString(R.string.main_performAction_title), ((TextView) main.findViewById(R.id.performAction_header)).getText().toString());

        // The activities menu is opened through tap, so every entry below is tapped from that
        // screen.
        final ActivitiesActivity activities = tap(main, R.id.performActionCard, ActivitiesActivity.class);
        tap(activities, R.id.reportDeath, ReportDeathActivity.class);
        tap(activities, R.id.changeTag, ChangePigIdentifierActivity.class);
        tap(activities, R.id.insemination, InseminationActivity.class);
        tap(activities, R.id.pregnancy_check, PregnancyCheckActivity.class);
        tap(activities, R.id.outgoing_transport, TransportListActivity.class);
        tap(activities, R.id.incoming_transport, ReceiveTransportActivity.class);
        tap(activities, R.id.addWeights, AddWeightsActivity.class);
        tap(activities, R.id.fatThickness, FatThicknessActivity.class);
        tap(activities, R.id.neuter, NeuterActivity.class);
        tap(activities, R.id.registerHeat, RegisterHeatActivity.class);
        tap(activities, R.id.linkSlaughterTags, LinkSlaughterTagsActivity.class);
        tap(activities, R.id.add_pigs, AddPigsActivity.class);
        tap(activities, R.id.events, EventListActivity.class);
        tap(activities, R.id.correct_error, ErrorCorrectionActivity.class);
        tap(activities, R.id.surveyResults, SurveyResultListActivity.class);
        // Distributions need more than two pens, feed registration a feeder.
        assertEquals(View.GONE, activities.findViewById(R.id.pig_distributions).getVisibility());
        assertEquals(View.GONE, activities.findViewById(R.id.feed_registration).getVisibility());
    }

    @Test
    public void synchronizeInTheSettingsQueuesASyncForTheNetwork() throws Exception {
        // A sync an earlier test of this JVM queued still waits for the network, and disables the button while it does.
        WorkManager.getInstance(context).cancelUniqueWork("eu.renrinex.android.work.SYNCHRONIZE").getResult().get();
        // Pruning removes finished work records, cancelled ones included, so the lookup below
        // returns only the work this tap queues.
        WorkManager.getInstance(context).pruneWork().getResult().get();
        final ConfigurationActivity settings = tap(openMainMenu("customer_admin"), R.id.settings, ConfigurationActivity.class);
        UserTap.tap(settings.findViewById(R.id.synchronize));

        final List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("eu.renrinex.android.work.SYNCHRONIZE").get();
        // One entry under the unique name means the tap queued a single sync.
        assertEquals(1, work.size());
        // The sync stays ENQUEUED rather than running, as the test name says it waits for the
        // network.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    /** Taps the preference's row in the fragment's list, scrolled to it first. */
    private static void tapPreference(PreferenceFragmentCompat fragment, String key) {
        // Preferences are rows of a RecyclerView, so a preference is found by its adapter
        // position, not by a view id.
        final RecyclerView list = fragment.getListView();
        // The adapter implements PreferencePositionCallback, which maps the preference key to the
        // row index.
        final int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        // RecyclerView binds only the rows near the visible area, so without scrolling the view
        // holder below could be null.
        list.scrollToPosition(position);
        // Idling lets the scroll and layout run before the row's view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void thePreferencesStoreWhatIsTickedAndLeadToThePendingChanges() throws Exception {
        final ConfigurationActivity settings = tap(openMainMenu("customer_admin"), R.id.settings, ConfigurationActivity.class);
        final PreferenceActivity preferences = tap(settings, R.id.preferences, PreferenceActivity.class);
        final PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) preferences.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Disabling weighing disables its options too.
        tapPreference(fragment, "disableWeighing");
        // A single tap on the disableWeighing row is enough to switch weighing off in the stored
        // preferences.
        assertFalse(Preferences.isWeighingEnabled(context));
        // The dependent manual-weighing option becomes disabled in the same fragment.
        assertFalse(fragment.findPreference("enableManualWeighing").isEnabled());

        tapPreference(fragment, "api_actions");
        // The api_actions entry starts the screen that lists pending API actions.
        assertEquals(ApiActionListActivity.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoReaderChosenTheRfidScreenLeadsToSearchingOne() throws Exception {
        // With the permissions granted and the adapter enabled, the RFID screen reaches the state
        // with no bonded reader.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final ConfigurationActivity settings = tap(openMainMenu("customer_admin"), R.id.settings, ConfigurationActivity.class);
        final RFIDReaderActivity rfid = tap(settings, R.id.rfid_reader, RFIDReaderActivity.class);
        // The not-bonded header shows that no reader has been chosen.
        assertEquals(rfid.getString(R.string.rfid_reader_not_bonded_header), ((TextView) rfid.findViewById(R.id.header)).getText().toString());

        tap(rfid, R.id.connect, ConnectRFIDReaderActivity.class);
    }

    @Test
    public void troubleshootingAReaderRestartsBluetooth() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN);
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A device with a fixed address and name is given to the troubleshoot screen as its intent
        // extra.
        final BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("000123-1153");
        // As the RFID screen opens it after failed connects of a Bluetooth reader.
        final BluetoothTroubleshootActivity activity = Robolectric.buildActivity(BluetoothTroubleshootActivity.class,
                new Intent(context, BluetoothTroubleshootActivity.class).putExtra(BluetoothDevice.EXTRA_DEVICE, device)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.troubleshoot_resettingAdapter_title), ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        // Opening the screen turns the adapter off; that is the first step, shown by the resetting
        // title.
        assertFalse(adapter.isEnabled());

        // The system reports the adapter off: it is turned on again.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        // Idling delivers the broadcast to the registered receiver before the adapter state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void theMenuKeyOpensTheQuickMenuWhichReportsADeath() throws Exception {
        final MainActivity main = openMainMenu("customer_admin");
        // onKeyUp is called directly with a menu-key event and returns true when the activity
        // handles the key.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        final Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started).setup().get();

        final PerformActionActivity action = tap(menu, R.id.reportDeath, PerformActionActivity.class);
        // The quick menu passes the chosen action as this string extra to PerformActionActivity.
        assertEquals("reportDeath", action.getIntent().getStringExtra("nl.leeo.extra.ACTION"));
        // The quick menu finishes once it has started the action screen.
        assertTrue(menu.isFinishing());
    }

    /** The sync ran once for this user, so the home route goes on past the initial sync. */
    private void synchronizedOnce() {
        // Both timestamps are written with commit, which writes them before returning, so the
        // getHomeIntent call that follows already sees a completed sync.
        context.getSharedPreferences("eu.renrinex.sync_state", Context.MODE_PRIVATE).edit()
                .putLong("CompletedAt", System.currentTimeMillis()).putLong("LastSuccessfulCompletionAt", System.currentTimeMillis()).commit();
    }

    @Test
    public void aPendingEulaIsAcceptedBeforeTheMainMenuOpens() throws Exception {
        SessionTest.logIn(context, "customer_admin");
        synchronizedOnce();
        // An EULA for the logged-in user with no acceptance yet, so Model.eula treats it as
        // pending.
        final Eula eula = new Eula().userId(Session.get().currentUser(context).id()).version(2).createdAt(DateHelper.now())
                .fullText("<p>Terms</p>");
        // Given a sync id, as a synchronised record has one.
        eula.syncId("0e3c6f7a-8d1b-4c2e-9f3a-5b6c7d8e9f01");
        eula.save();

        // getHomeIntent picks the first step still needed. Here the sync is done and an EULA is
        // pending, so the EULA screen comes first.
        final Intent home = Navigation.getHomeIntent(context);
        assertEquals(EulaActivity.class.getName(), home.getComponent().getClassName());
        final EulaActivity activity = Robolectric.buildActivity(EulaActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Accept waits until the text is confirmed read.
        assertFalse(activity.findViewById(R.id.accept).isEnabled());
        // Ticking the read confirmation enables the accept button, so the second tap can accept.
        UserTap.tap(activity.findViewById(R.id.read_confirmation));
        UserTap.tap(activity.findViewById(R.id.accept));

        assertFalse(Model.eula.isPending(Session.get().currentUser(context)));
        // Acceptance is stored as an API action tied to the EULA, which a later sync sends to the
        // server.
        assertEquals("leeo/v2/accept_eula", Model.apiActions.forRelation(eula).first().type());
        // Nothing left to accept: home, with the farm's only location chosen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With one location, it is chosen without asking the user.
        assertEquals("Farm", Session.get().currentLocation(context).name());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withSeveralLocationsTheHomeRouteAsksWhichFarmIsCurrent() throws Exception {
        SessionTest.logIn(context, "customer_admin");
        synchronizedOnce();
        final CustomerLocation second = new CustomerLocation().name("Second farm").countryCode("NL");
        second.save();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        final Intent home = Navigation.getHomeIntent(context);
        assertEquals(SelectCustomerLocationActivity.class.getName(), home.getComponent().getClassName());
        final SelectCustomerLocationActivity activity = Robolectric.buildActivity(SelectCustomerLocationActivity.class, home).setup().get();
        final RecyclerView list = ((CustomerLocationListFragment) activity.getFragment()).getRecyclerView();
        // Rows are looked up by item id, which is the location id, and are bound only after the
        // list loads.
        NewUserStartTest.waitFor(() -> list.findViewHolderForItemId(second.id()) != null);
        UserTap.tap(list.findViewHolderForItemId(second.id()).itemView);
        UserTap.tap(activity.findViewById(R.id.confirm));

        // The location tapped, not the first one saved, becomes current.
        assertEquals(second, Session.get().currentLocation(context));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects the descendants whose text contains the
     * given text, ignoring case. The first match is tapped, and found.get(0) throws if nothing
     * matched.
     */
    private static void tapButton(View card, String text) {
        final ArrayList<View> found = new ArrayList<>();
        card.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        UserTap.tap(found.get(0));
    }

    @Test
    public void theMainMenuWarnsOfTurnedOffNotificationsAndLeadsToTheSettings() throws Exception {
        // Notifications are turned off before the menu is built, so the warning card is shown.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        final MainActivity main = openMainMenu("customer_admin");
        final View card = main.findViewById(R.id.notificationsDisabledCard);
        assertEquals(View.VISIBLE, card.getVisibility());

        // "Turn on" asks for the permission; refused for good, the app's settings open instead.
        tapButton(card, "Turn on");
        final ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Reports the permission as denied by calling the result callback directly, since no
        // dialog is shown in the test.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // After the refusal the app's system settings page opens, so notifications can be turned
        // on there.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        tapButton(card, "Ignore");
        // Ignore hides the card.
        assertEquals(View.GONE, card.getVisibility());

        // The device clock agrees with the network time: no warning (DeviceTimeTest taps the warning shown).
        assertEquals(View.GONE, main.findViewById(R.id.deviceTimeErrorCard).getVisibility());
    }

    @Test
    public void getInfoScansABarcodeWithTheCameraScreen() throws Exception {
        // Barcode scanning is turned on before the scan screen is built, so its barcode button is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Preferences.KEY_ENABLE_BARCODE_SCAN, true).apply();
        farmWithPens();
        final ScanTagActivity scan = tap(openMainMenu("customer_admin"), R.id.getInfoCard, ScanTagActivity.class);
        // The barcode button follows the manual search button.
        final View manualSearch = scan.findViewById(R.id.manual_search);
        final ViewGroup buttons = (ViewGroup) manualSearch.getParent();
        // The barcode button is found as the child right after the manual-search button in the
        // same parent.
        final View barcode = buttons.getChildAt(buttons.indexOfChild(manualSearch) + 1);
        assertEquals(View.VISIBLE, barcode.getVisibility());

        UserTap.tap(barcode);
        final Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanPigActivity.class.getName(), intent.getComponent().getClassName());
        final ScanPigActivity camera = Robolectric.buildActivity(ScanPigActivity.class, intent).setup().get();
        // Without a camera permission the screen asks for it first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
    }
}
