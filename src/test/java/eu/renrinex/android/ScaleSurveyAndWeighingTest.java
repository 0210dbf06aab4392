package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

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
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.SurveyResult;
import nl.elvevex.android.shared.util.DateHelper;
import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.stubs.devices.AllScalesBLEScaleStandIn;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;

import java.util.Collections;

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
        main.findViewById(R.id.performActionCard).performClick();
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
        actionButton(hub.findViewById(R.id.main_fragment), "viewSurveyResults").performClick();
        final SurveyResultListActivity activity = open(SurveyResultListActivity.class, shadowOf(hub).getNextStartedActivity());

        final RecyclerView list = activity.findViewById(R.id.list);
        ListAndDashboardActivitiesTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        // Only today's result: the pen's of two days ago is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        final View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welfare", ((TextView) row.findViewById(R.id.surveyFormNameView)).getText().toString());
        assertEquals("123", ((TextView) row.findViewById(R.id.surveyableNameView)).getText().toString());

        row.performClick();
        idle();
        assertEquals("Welfare", ((TextView) activity.findViewById(R.id.surveyForm_name)).getText().toString());
    }

    @Test
    public void theScaleScreenConnectsThePairedScaleAndLeadsToWeighingAndItsSettings() throws Exception {
        pairScale(12500);
        // Main menu → settings → scale.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        idle();
        main.findViewById(R.id.settings).performClick();
        final ConfigurationActivity configuration = open(ConfigurationActivity.class, shadowOf(main).getNextStartedActivity());
        configuration.findViewById(R.id.scale_reader).performClick();
        final ScaleReaderActivity activity = open(ScaleReaderActivity.class, shadowOf(configuration).getNextStartedActivity());

        final View screen = activity.findViewById(R.id.fragment_container);
        assertEquals(Scale.getReader(context).getUserDefinedName(context).toString(), ((TextView) screen.findViewById(R.id.header)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.start_weighing).getVisibility());
        screen.findViewById(R.id.connect).performClick();
        ListAndDashboardActivitiesTest.waitFor(() -> screen.findViewById(R.id.start_weighing).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.bt_scale_connected_header), ((TextView) screen.findViewById(R.id.status)).getText().toString());

        screen.findViewById(R.id.start_weighing).performClick();
        open(AddWeightsActivity.class, shadowOf(activity).getNextStartedActivity());
        screen.findViewById(R.id.settings).performClick();
        final ScaleSettingsActivity settings = open(ScaleSettingsActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(Scale.getReader(context).getUserDefinedName(context).toString(), ((TextView) settings.findViewById(R.id.header)).getText().toString());
        // This scale cannot be tared from the app.
        assertEquals(View.GONE, settings.findViewById(R.id.tare_scale).getVisibility());
    }

    @Test
    public void aPigWeighedOnTheScaleIsStoredAndQueuedWhenTheUserLeaves() throws Exception {
        // In the barn without network: the weight waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pairScale(25000);
        final PerformActionActivity hub = openActionHub();
        actionButton(hub.findViewById(R.id.main_fragment), "addWeight").performClick();
        final AddWeightsActivity activity = open(AddWeightsActivity.class, shadowOf(hub).getNextStartedActivity());

        // The scale connects by itself; the user confirms it is ready.
        final View primary = activity.findViewById(R.id.primaryAction);
        ListAndDashboardActivitiesTest.waitFor(() -> activity.getString(R.string.done).contentEquals(((TextView) primary).getText()));
        primary.performClick();
        idle();

        // The pig is looked up by hand: the manual entry button of the scan card.
        activity.findViewById(R.id.rfidReader_ripple).findViewById(R.id.manual_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("123");
        ShadowDialog.getLatestDialog().findViewById(R.id.search).performClick();
        idle();

        // The scale's steady weight is taken for the pig once its countdown ends, and the next pig is asked for.
        ListAndDashboardActivitiesTest.waitFor(() -> Model.weights.exists());
        assertEquals(R.id.scanPigFragment, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());

        final Weight weight = Model.weights.first();
        assertEquals((long) pig.id(), (long) weight.pigId());
        assertEquals(25000, weight.weight());
        assertTrue(Model.apiActions.forType("leeo/v2/createWeight").where("status=?", "unconfirmed").exists());
        // Done weighing: the weight is confirmed for the server.
        activity.findViewById(R.id.FinishCard).performClick();
        idle();
        assertEquals(R.id.weighingFinishedFragment, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());
        assertTrue(Model.apiActions.forType("leeo/v2/createWeight").where("status=?", "pending").exists());
    }
}
