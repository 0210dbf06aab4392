package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.companion.CompanionDeviceManager;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyFormFieldTranslation;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.SurveyResult;
import nl.elvevex.android.shared.util.DateHelper;
import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.fragment.ScaleSettingsFragment;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;
import eu.renrinex.android.stubs.devices.AllScalesBLEScaleStandIn;
import eu.renrinex.android.stubs.devices.SerialScaleStandIn;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/** Survey results, the scale screen and weighing, each reached from the main menu as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScaleSurveyAndWeighingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Pen pen;
    private Pig pig;

    @Before
    public void setUp() {
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm").countryCode("NL").governmentCode("1234567");
        location.save();
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentCode("123");
        pig.syncId("pig-1");
        pig.save();
    }

    @After
    public void forgetScale() {
        final ScaleReader reader = Scale.getReader(context);
        if (reader != null) {
            reader.disconnect();
            Scale.delete(reader.getConfiguration());
        }
    }

    /** A paired Bluetooth scale (the stand-in of the scale tests) with the given weight on it. */
    private AllScalesBLEScaleStandIn pairScale(int grams) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        final AllScalesBLEScaleStandIn scale = new AllScalesBLEScaleStandIn("00:11:22:33:44:02", "AS1234567");
        scale.setWeight(grams, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale.getDevice()));
        return scale;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a fragment transition's animation run to its end. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** The main menu's perform-action card opens the hub of actions. */
    private PerformActionActivity openActionHub() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        idle();
        UserTap.tap(main.findViewById(R.id.performActionCard));
        return open(PerformActionActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static View actionButton(View view, String type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getTag(R.id.performableAction) instanceof ActionInfo && type.equals(((ActionInfo) view.getTag(R.id.performableAction)).getType())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = actionButton(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SurveyForm surveyForm(String syncId, String name) {
        final SurveyForm form = new SurveyForm().applicableToPigs(true).applicableToPens(true).applicableToPigGroups(false);
        form.syncId(syncId);
        form.save();
        new SurveyFormTranslation().surveyFormId(form.id()).locale("en").name(name).save();
        return form;
    }

    @Test
    public void theSurveyResultsOfTodayAreListedAndOneOpensReadOnly() throws Exception {
        final SurveyForm welfare = surveyForm("form-1", "Welfare");
        final SurveyForm climate = surveyForm("form-2", "Climate");
        new SurveyResult().formId(welfare.id()).surveyable(pig).createdAt(DateHelper.now()).save();
        new SurveyResult().formId(climate.id()).surveyable(pen).createdAt(DateHelper.addDays(DateHelper.now(), -2)).save();

        final PerformActionActivity hub = openActionHub();
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "viewSurveyResults"));
        final SurveyResultListActivity activity = open(SurveyResultListActivity.class, shadowOf(hub).getNextStartedActivity());

        final RecyclerView list = activity.findViewById(R.id.list);
        ListAndDashboardActivitiesTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        // Only today's result: the pen's of two days ago is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        final View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welfare", ((TextView) row.findViewById(R.id.surveyFormNameView)).getText().toString());
        assertEquals("123", ((TextView) row.findViewById(R.id.surveyableNameView)).getText().toString());

        UserTap.tap(row);
        idle();
        assertEquals("Welfare", ((TextView) activity.findViewById(R.id.surveyForm_name)).getText().toString());
    }

    @Test
    public void theScaleScreenConnectsThePairedScaleAndLeadsToWeighingAndItsSettings() throws Exception {
        pairScale(12500);
        // Main menu → settings → scale.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        idle();
        UserTap.tap(main.findViewById(R.id.settings));
        final ConfigurationActivity configuration = open(ConfigurationActivity.class, shadowOf(main).getNextStartedActivity());
        UserTap.tap(configuration.findViewById(R.id.scale_reader));
        final ScaleReaderActivity activity = open(ScaleReaderActivity.class, shadowOf(configuration).getNextStartedActivity());

        final View screen = activity.findViewById(R.id.fragment_container);
        assertEquals(Scale.getReader(context).getUserDefinedName(context).toString(), ((TextView) screen.findViewById(R.id.header)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.start_weighing).getVisibility());
        UserTap.tap(screen.findViewById(R.id.connect));
        ListAndDashboardActivitiesTest.waitFor(() -> screen.findViewById(R.id.start_weighing).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.bt_scale_connected_header), ((TextView) screen.findViewById(R.id.status)).getText().toString());

        UserTap.tap(screen.findViewById(R.id.start_weighing));
        open(AddWeightsActivity.class, shadowOf(activity).getNextStartedActivity());
        UserTap.tap(screen.findViewById(R.id.settings));
        idle();
        // The scale's own settings take the scale screen's place.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ScaleSettingsFragment);
    }

    @Test
    public void theScaleSettingsKeepItsNameAndOptionsAndOfferNoCalibrationItsReaderCannotDo() throws Exception {
        pairScale(12500);
        // The scale was made a companion device of the app, so its name may be changed.
        shadowOf((CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE)).addAssociation("00:11:22:33:44:02");
        final ScaleReaderActivity activity = open(ScaleReaderActivity.class, new Intent(context, ScaleReaderActivity.class));
        final View screen = activity.findViewById(R.id.fragment_container);
        UserTap.tap(screen.findViewById(R.id.connect));
        ListAndDashboardActivitiesTest.waitFor(() -> screen.findViewById(R.id.start_weighing).getVisibility() == View.VISIBLE);

        UserTap.tap(screen.findViewById(R.id.settings));
        settle();
        // The code is the serial number the scale told when it connected.
        assertEquals(activity.getString(R.string.scaleSettings_code, "AS1234567"), ((TextView) screen.findViewById(R.id.code)).getText().toString());
        assertEquals(activity.getString(R.string.bt_scale_connected_header), ((TextView) screen.findViewById(R.id.scale_status)).getText().toString());
        // Calibration stops here: this scale's reader (All Scales Europe BLE) has no calibration or
        // stabilization command, so the screen offers neither.
        assertEquals(View.GONE, screen.findViewById(R.id.calibrate).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.stabilization_settings).getVisibility());

        ((EditText) screen.findViewById(R.id.alias)).setText("Scale 7");
        UserTap.tap(screen.findViewById(R.id.enable_group_weighing));
        UserTap.tap(screen.findViewById(R.id.save));
        settle();
        assertEquals("Scale 7", ((TextView) screen.findViewById(R.id.header)).getText().toString());

        // Read back: as stored, and on the settings opened again.
        final ScaleConfiguration stored = new BluetoothScaleConfiguration.Factory().create(new JSONObject(
                context.getSharedPreferences("nl.leeo.prefs.peripherals.Scale", Context.MODE_PRIVATE).getString("current_device", null)));
        assertEquals("Scale 7", stored.getName());
        assertTrue(stored.isGroupScale());
        UserTap.tap(screen.findViewById(R.id.settings));
        settle();
        assertEquals("Scale 7", ((EditText) screen.findViewById(R.id.alias)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.enable_group_weighing)).isChecked());
    }

    @Test
    public void aPigWeighedOnTheScaleIsStoredAndQueuedWhenTheUserLeaves() throws Exception {
        // In the barn without network: the weight waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pairScale(25000);
        final PerformActionActivity hub = openActionHub();
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "addWeight"));
        final AddWeightsActivity activity = open(AddWeightsActivity.class, shadowOf(hub).getNextStartedActivity());

        // The scale connects by itself; the user confirms it is ready.
        final View primary = activity.findViewById(R.id.primaryAction);
        ListAndDashboardActivitiesTest.waitFor(() -> activity.getString(R.string.done).contentEquals(((TextView) primary).getText()));
        UserTap.tap(primary);

        // The pig is looked up by hand: the manual entry button of the scan card.
        UserTap.tap(activity.findViewById(R.id.rfidReader_ripple).findViewById(R.id.manual_search));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("123");
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.search));
        idle();

        // The scale's steady weight is taken for the pig once its countdown ends, and the next pig is asked for.
        ListAndDashboardActivitiesTest.waitFor(() -> Model.weights.exists());
        assertEquals(R.id.scanPigFragment, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());

        final Weight weight = Model.weights.first();
        assertEquals((long) pig.id(), (long) weight.pigId());
        assertEquals(25000, weight.weight());
        assertTrue(Model.apiActions.forType("leeo/v2/createWeight").where("status=?", "unconfirmed").exists());
        // Done weighing, by the finish card with its check: the weight is confirmed for the server.
        assertNotNull(((ImageView) activity.findViewById(R.id.finishIcon)).getDrawable());
        UserTap.tap(activity.findViewById(R.id.FinishCard));
        idle();
        assertEquals(R.id.weighingFinishedFragment, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());
        assertTrue(Model.apiActions.forType("leeo/v2/createWeight").where("status=?", "pending").exists());
    }

    /** The shown view with the given id: the hidden weight entry keeps a confirm of its own. */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aGroupWeightEnteredByHandIsQueuedForThePen() throws Exception {
        new Pig().currentPenId(pen.id()).weaned(true).sex("male").save();
        // Weighing by hand is switched on in the preferences; no scale is paired.
        Preferences.setManualWeighingEnabled(context, true);
        // As the pen's perform-action button opens the hub.
        final PerformActionActivity hub = open(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPens(pen.id())));
        ListAndDashboardActivitiesTest.waitFor(() -> actionButton(hub.findViewById(R.id.main_fragment), "addGroupWeight") != null);
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "addGroupWeight"));
        final AddGroupWeightsActivity activity = open(AddGroupWeightsActivity.class, shadowOf(hub).getNextStartedActivity());

        UserTap.tap(activity.findViewById(R.id.manual_entry));
        ((EditText) activity.findViewById(R.id.manual_weight)).setText("30");
        idle();
        UserTap.tap(shown(activity.getWindow().getDecorView(), R.id.confirm));
        // Asked to confirm the weight of the pen's two pigs.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        final ApiAction action = Model.apiActions.forType("leeo/v2/createGroupWeight").first();
        // 30 lb, the user's unit, in grams.
        assertEquals(13608, action.data().getJSONObject("group_weight").getInt("weight"));
        assertTrue(activity.isFinishing());
    }

    /** Waits until the weighing screen shows the weight, the scale's clock going on (it sends a weight a second at most). */
    private static void weighingShows(Activity activity, int grams) throws InterruptedException {
        final String weight = Weight.formatWeight(activity, grams, "imperial".equals(Session.get().unitOfMeasurement(activity))).toString();
        ListAndDashboardActivitiesTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            final TextView shown = activity.findViewById(R.id.current_weight);
            return shown != null && weight.contentEquals(shown.getText());
        });
    }

    @Test
    public void aZeroAskedOfAScaleThatJustLostItsConnectionLeavesWeighingToGoOn() throws Exception {
        new Pig().currentPenId(pen.id()).weaned(true).sex("male").save();
        // A Wi-Fi scale on the network, with 0.5 kg on it.
        final ServerSocket network = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        final AtomicInteger grams = new AtomicInteger(500);
        final Thread device = new Thread(() -> {
            try {
                while (true) {
                    final Socket connection = network.accept();
                    new Thread(() -> {
                        try (Socket socket = connection) {
                            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                            for (String line; (line = in.readLine()) != null; ) {
                                final String answer = line.equals("READ") ? String.format(Locale.ROOT, "ST,GS,%8.2f,kg", grams.get() / 1000d)
                                        : Map.of("TLCK", "TLCKD", "DIER", "ERR04", "ALIM", "PW: 0 BT: 7", "TARE", "OK").get(line);
                                if (answer != null) {
                                    socket.getOutputStream().write((answer + "\r\n").getBytes(StandardCharsets.US_ASCII));
                                }
                            }
                        } catch (IOException ignored) {
                        }
                    }).start();
                }
            } catch (IOException ignored) {
            }
        });
        device.setDaemon(true);
        device.start();
        Scale.store(context, new WifiScaleConfiguration("AllScalesWifiScaleReader", "127.0.0.1", network.getLocalPort(), null, false, false, true));
        final PerformActionActivity hub = open(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPens(pen.id())));
        ListAndDashboardActivitiesTest.waitFor(() -> actionButton(hub.findViewById(R.id.main_fragment), "addGroupWeight") != null);
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "addGroupWeight"));
        final AddGroupWeightsActivity activity = open(AddGroupWeightsActivity.class, shadowOf(hub).getNextStartedActivity());
        // The scale connects; the user says it is ready, and weighing shows the 0.5 kg on it, offering to zero it.
        final TextView ready = activity.findViewById(android.R.id.button1);
        ListAndDashboardActivitiesTest.waitFor(() -> context.getString(R.string.done).contentEquals(ready.getText()) && ready.isEnabled());
        UserTap.tap(ready);
        weighingShows(activity, 500);
        final TextView zero = activity.findViewById(R.id.scale_button_bar).findViewById(R.id.action);
        assertEquals(context.getString(R.string.bt_scale_set_zero), zero.getText().toString());

        // The connection drops, and the user taps set zero before the screen hears of it: no zeroing can be sent.
        Scale.getReader(context).disconnect();
        zero.performClick();
        grams.set(800);

        // Weighing connects again and shows what the scale weighs.
        weighingShows(activity, 800);
        network.close();
    }

    @Test
    public void aWeightTypedWithACommaIsRefusedNotCutToItsWholePart() {
        final EditText field = new EditText(context);
        // The manual weight field keeps its value and shows an error.
        assertEquals(Float.valueOf(25f), NumberConverter.toFloat(field, 25f, "30,5"));
        assertNotNull(field.getError());
    }

    /** Types the text key by key into the focused field, as a person does on the field's keyboard. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(null);
        for (final KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    @Test
    public void aScaleFoundAndPairedByItsNameWeighsAndIsCalibratedAndGivenItsStabilization() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final SerialScaleStandIn scale = new SerialScaleStandIn("00:11:22:33:44:06", "HC-05", 1234);
        // The weighing crate, 2 kg, stands on it.
        scale.setLoad(2000);

        // Main menu → settings → scale: none is paired yet, so the scale screen leads to searching one.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        idle();
        UserTap.tap(main.findViewById(R.id.settings));
        final ConfigurationActivity configuration = open(ConfigurationActivity.class, shadowOf(main).getNextStartedActivity());
        UserTap.tap(configuration.findViewById(R.id.scale_reader));
        final ActivityController<ScaleReaderActivity> scaleScreen = Robolectric.buildActivity(ScaleReaderActivity.class,
                shadowOf(configuration).getNextStartedActivity()).setup();
        idle();
        final View screen = scaleScreen.get().findViewById(R.id.fragment_container);
        UserTap.tap(screen.findViewById(R.id.connect));
        final Intent search = shadowOf(scaleScreen.get()).getNextStartedActivity();
        assertEquals(ConnectScaleReaderActivity.class.getName(), search.getComponent().getClassName());
        scaleScreen.pause();
        final ActivityController<ConnectScaleReaderActivity> searching = Robolectric.buildActivity(ConnectScaleReaderActivity.class, search).setup();
        idle();
        // The Bluetooth search is shown, under its checked tab.
        assertEquals(R.id.bluetooth, ((RadioGroup) searching.get().findViewById(R.id.communication_type)).getCheckedRadioButtonId());

        // The search finds it; its name makes it this kind of scale, listed by the kind's name, and the user picks it.
        assertTrue(scale.comeInRange(context));
        final ListView found = searching.get().findViewById(android.R.id.list);
        View row = shownText(found, context.getString(R.string.leeo_scale_reader_alias));
        while (row.getParent() != found) {
            row = (View) row.getParent();
        }
        UserTap.tap(row);
        settle();
        // The app connects, and the phone pairs with the scale on the PIN the app gives it.
        scale.pair(context);
        ListAndDashboardActivitiesTest.waitFor(() -> shown(searching.get().getWindow().getDecorView(), R.id.skip) != null);
        UserTap.tap(searching.get().findViewById(R.id.skip));
        assertTrue(searching.get().isFinishing());
        searching.pause().stop().destroy();
        scaleScreen.resume();
        idle();

        // Its weights reach the weighing screen: the scale is tared with the crate on it, and a pig looked up by hand
        // gets the 25 kg it adds.
        assertEquals(context.getString(R.string.leeo_scale_reader_alias), ((TextView) screen.findViewById(R.id.header)).getText().toString());
        UserTap.tap(screen.findViewById(R.id.start_weighing));
        scaleScreen.pause();
        final ActivityController<AddWeightsActivity> weighing = Robolectric.buildActivity(AddWeightsActivity.class,
                shadowOf(scaleScreen.get()).getNextStartedActivity()).setup();
        final View primary = weighing.get().findViewById(R.id.primaryAction);
        ListAndDashboardActivitiesTest.waitFor(() -> context.getString(R.string.done).contentEquals(((TextView) primary).getText()));
        UserTap.tap(primary);
        ListAndDashboardActivitiesTest.waitFor(() -> weighing.get().findViewById(R.id.rfidReader_ripple) != null);
        scale.setLoad(27000);
        UserTap.tap(weighing.get().findViewById(R.id.rfidReader_ripple).findViewById(R.id.manual_search));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("123");
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.search));
        ListAndDashboardActivitiesTest.waitFor(() -> Model.weights.exists());
        assertEquals(25000, Model.weights.first().weight());
        weighing.pause().stop().destroy();
        scaleScreen.resume();

        // The scale's settings: calibrate it.
        UserTap.tap(screen.findViewById(R.id.settings));
        settle();
        UserTap.tap(screen.findViewById(R.id.calibrate));
        final Dialog calibration = ShadowDialog.getLatestDialog();
        // Everything taken off: its zero is set; then the 15 kg reference weight is put on.
        scale.setLoad(0);
        UserTap.tap(calibration.findViewById(android.R.id.button3));
        ListAndDashboardActivitiesTest.waitFor(() -> calibration.findViewById(R.id.gain_container).getVisibility() == View.VISIBLE);
        scale.setLoad(15000);
        // A mistake first: the 15 kg typed as "15.0"; the field takes whole grams only, and 150 g is refused as too low.
        final EditText gain = calibration.findViewById(R.id.gain);
        type(gain, "15.0");
        UserTap.tap(calibration.findViewById(android.R.id.button3));
        assertEquals(context.getString(R.string.bt_scale_gain_too_low), ((TextView) calibration.findViewById(R.id.error)).getText().toString());
        assertEquals(1000, scale.gain());
        type(gain, "15000");
        UserTap.tap(calibration.findViewById(android.R.id.button3));
        ListAndDashboardActivitiesTest.waitFor(() -> !calibration.isShowing());
        // The scale keeps the 15 kg (in its units of 10 g) as its gain.
        assertEquals(1500, scale.gain());

        // Its stabilization: the dialog shows the range and period the scale told, and sends new ones.
        UserTap.tap(screen.findViewById(R.id.stabilization_settings));
        final Dialog stabilization = ShadowDialog.getLatestDialog();
        final EditText range = stabilization.findViewById(R.id.no_motion_range);
        final EditText period = stabilization.findViewById(R.id.no_motion_period);
        assertEquals("50", range.getText().toString());
        assertEquals("4", period.getText().toString());
        type(range, "100");
        type(period, "8");
        UserTap.tap(stabilization.findViewById(android.R.id.button3));
        ListAndDashboardActivitiesTest.waitFor(() -> !stabilization.isShowing());
        assertEquals(10, scale.noMotionRange());
        assertEquals(8, scale.noMotionPeriod());
    }

    /** The shown view whose text is the given one (a row's name, a button's label). */
    private static View shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that holds the shown text, once the list has loaded. */
    private static View rowWith(Activity activity, String text) throws InterruptedException {
        ListAndDashboardActivitiesTest.waitFor(() -> shownText(activity.getWindow().getDecorView(), text) != null);
        View view = shownText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aScoreOutOfRangeIsToldInPlainWordsAndACorrectedOneIsStoredAndQueued() throws Exception {
        final SurveyForm welfare = new SurveyForm().applicableToPigs(false).applicableToPens(true).applicableToPigGroups(false);
        welfare.syncId("form-1");
        welfare.save();
        new SurveyFormTranslation().surveyFormId(welfare.id()).locale("en").name("Welfare").save();
        final SurveyFormField score = (SurveyFormField) new SurveyFormField().setSurveyFormId(welfare.id()).setValueType("integer").setRequired(true)
                .setNumericMinValue(1f).setNumericMaxValue(5f);
        score.syncId("field-1");
        score.save();
        new SurveyFormFieldTranslation().surveyFormFieldId(score.id()).locale("en").name("Score").save();
        // As synchronised from the server.
        pen.syncId("pen-1");
        pen.save();

        final PerformActionActivity hub = openActionHub();
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "survey"));
        final PerformSurveyActivity survey = open(PerformSurveyActivity.class, shadowOf(hub).getNextStartedActivity());
        UserTap.tap(rowWith(survey, "Welfare"));
        UserTap.tap(rowWith(survey, "A1"));

        // 9 is above the highest score: the field takes no such value, and the form says what is missing.
        final EditText value = survey.findViewById(R.id.dynamicFormField_value);
        value.setText("9");
        UserTap.tap(shownText(survey.getWindow().getDecorView(), "Save"));
        assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Score must be filled in") != null);
        ShadowDialog.getLatestDialog().dismiss();

        value.setText("4");
        UserTap.tap(shownText(survey.getWindow().getDecorView(), "Save"));
        final SurveyResult result = Model.surveyResults.first();
        assertEquals((long) pen.id(), (long) result.surveyableId());
        assertEquals(Long.valueOf(4), ((eu.renrinex.android.entity.SurveyResultValue) result.getItemValues().first()).getLongValue());
        assertTrue(Model.apiActions.forType("leeo/v2/createSurveyResult").exists());
    }

    @Test
    public void aCountLeftAtALoneMinusSignIsAskedForAgainAndNotStored() throws Exception {
        final SurveyForm census = new SurveyForm().applicableToPigs(false).applicableToPens(true).applicableToPigGroups(false);
        census.syncId("form-1");
        census.save();
        new SurveyFormTranslation().surveyFormId(census.id()).locale("en").name("Census").save();
        // A count without a range, so the field takes a sign.
        final SurveyFormField count = (SurveyFormField) new SurveyFormField().setSurveyFormId(census.id()).setValueType("integer").setRequired(true);
        count.syncId("field-1");
        count.save();
        new SurveyFormFieldTranslation().surveyFormFieldId(count.id()).locale("en").name("Count").save();
        pen.syncId("pen-1");
        pen.save();

        final PerformActionActivity hub = openActionHub();
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "survey"));
        final PerformSurveyActivity survey = open(PerformSurveyActivity.class, shadowOf(hub).getNextStartedActivity());
        UserTap.tap(rowWith(survey, "Census"));
        UserTap.tap(rowWith(survey, "A1"));

        // The user began a negative number and saved: the form asks for the count.
        ((EditText) survey.findViewById(R.id.dynamicFormField_value)).setText("-");
        UserTap.tap(shownText(survey.getWindow().getDecorView(), "Save"));
        assertNotNull(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Count must be filled in"));
        assertEquals(0, Model.surveyResults.count());
    }
}
