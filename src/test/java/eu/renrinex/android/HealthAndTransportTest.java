/*
 * Exercises the health flows (disease, treatment, drug administration), transports and their
 * tailboard groups, slaughter tag series and incoming transports, each started as the app's
 * screens or helpers start them. Assertions check stored records and queued API actions. setUp
 * runs WorkManager inline and removes the network, so each action queued during a test stays in
 * the queue. Some tests start a stub farm server from a JSON file, point the API host at it and
 * get a token, then run queued actions or downloads against it; they stop the server in a finally
 * block. next() chains screens: it takes the intent the current activity started, checks its class
 * and builds that screen.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.DiseaseTranslation;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.entity.TailboardWeight;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.entity.TransportTag;
import eu.renrinex.android.activity.TransportActivity;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentDisease;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.TransportEditViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;
import android.net.NetworkInfo;
import java.nio.file.Files;
import java.util.Collections;
import java.time.Duration;
import java.nio.file.Paths;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;
import farmserver.Farm;
import farmserver.FarmServer;
import okhttp3.HttpUrl;

/** Health (diseases, treatments, vaccinations), transports, slaughter tags and feeders, each reached as its caller reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HealthAndTransportTest {

    /**
     * The Robolectric application context, shared by the database, broadcasts, the package manager
     * and the connectivity shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can change its country, government code or sync id after setUp.
     */
    private CustomerLocation location;
    private Room room;
    private Pen pen;
    /**
     * A weaned female with sync id "pig-1", in the only pen setUp creates; tests refer to that id
     * and that pen.
     */
    private Pig pig;

    @Before
    public void setUp() {
        // Both executors run work inline through Runnable::run, so anything enqueued runs during
        // the call that enqueues it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // In the barn without network: what is registered waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Logs in as customer_admin; the transporter test later changes this user's role.
        SessionTest.logIn(context, "customer_admin");
        location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        // The only pen at the location, so an incoming transport's pigs have exactly one pen to go
        // to.
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        pig.syncId("pig-1");
        pig.save();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric records a started activity without launching it, so this builds the expected
     * screen from the recorded intent, runs it through setup, and drains the looper.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when no screen was started, rather than with a null dereference on the
        // next line.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first search for the first view tagged with an ActionInfo of the given type. Children
     * are searched in index order, and null comes back when nothing matches.
     */
    private static View actionButton(View view, String type) {
        if (view.getTag(R.id.performableAction) instanceof ActionInfo && ((ActionInfo) view.getTag(R.id.performableAction)).getType().equals(type)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = actionButton(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first row of the list on screen, once loaded. */
    private static void tapFirstRow(Activity activity) throws InterruptedException {
        ListAndDashboardActivitiesTest.waitFor(() -> activity.findViewById(R.id.list) instanceof RecyclerView
                && ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        // Drains the looper so the screen has acted on the tap before the caller goes on.
        idle();
    }

    /** A disease with one treatment of one step, as synchronised. */
    private Treatment diseaseWithOneStepTreatment() {
        final Drug drug = new Drug().name("Penicillin").unit("ml");
        drug.syncId("drug-1");
        drug.save();
        final Disease disease = new Disease().farrowingDisease(true).breedingDisease(true).nurseryDisease(true).finisherDisease(true);
        disease.syncId("disease-1");
        disease.save();
        // The name is stored only for the "en" locale.
        new DiseaseTranslation().diseaseId(disease.id()).locale("en").name("Lameness").save();
        final Treatment treatment = new Treatment().drugId(drug.id()).farrowingTreatment(true).breedingTreatment(true)
                .nurseryTreatment(true).finisherTreatment(true).precautionary(false);
        treatment.syncId("treatment-1");
        treatment.save();
        new TreatmentDisease().treatmentId(treatment.id()).diseaseId(disease.id()).save();
        // The treatment's only step; deleting it, as a later test does, gives a treatment with no
        // steps.
        new TreatmentStep().treatmentId(treatment.id()).position(1).interval(0).optional(false).save();
        return treatment;
    }

    /**
     * A transport whose truck holds the given pigs as tailboard group 1 and, after them, one tag
     * without a pig record as group 2, each group weighed as it is moved from the tailboard.
     */
    private Transport truckWithPigsThenATag(Pig... pigs) {
        final Transport transport = new Transport().type("send").name("Finishers");
        transport.save();
        // A fresh view model bound to the transport, used the way the tailboard screen would use
        // it.
        final TailboardViewModel tailboard = new TailboardViewModel();
        tailboard.setTransport(transport);
        for (Pig each : pigs) {
            tailboard.addToTailboard(each);
        }
        // Moves all pigs now on the tailboard onto the truck as one group with weight 200; this
        // becomes group 1.
        tailboard.addPigsToTransport(200);
        // A tag on the tailboard that no pig record has, saved directly rather than added as a
        // pig.
        new TransportTag().transportId(transport.id()).tagNumber("E20030000000000000012345").onTailboard(true).save();
        // Moves the lone tag onto the truck as the next group with weight 100; this becomes group
        // 2.
        tailboard.addPigsToTransport(100);
        return transport;
    }

    @Test
    public void aDiseaseRegisteredFromThePigsDashboardStartsItsTreatment() throws Exception {
        // Only the records matter here; the treatment is found through the screens.
        diseaseWithOneStepTreatment();
        final PigDashboardActivity dashboard = Robolectric.buildActivity(PigDashboardActivity.class,
                new Intent(context, PigDashboardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        idle();
        // Path: dashboard, then health info, then the action hub, then the "diseases" action, then
        // the first disease row.
        UserTap.tap(dashboard.findViewById(R.id.health));
        final HealthInfoActivity health = next(dashboard, HealthInfoActivity.class);
        UserTap.tap(health.findViewById(R.id.performAction));
        final PerformActionActivity perform = next(health, PerformActionActivity.class);
        UserTap.tap(actionButton(perform.findViewById(R.id.main_fragment), "diseases"));
        idle();
        tapFirstRow(perform);
        // The first next goes from the chosen disease to its treatment.
        UserTap.tap(perform.findViewById(R.id.next));
        // The disease's only treatment is taken: its drug is given.
        UserTap.tap(perform.findViewById(R.id.increaseQuantity));
        UserTap.tap(perform.findViewById(R.id.next));
        idle();
        // Each record links to the one before it: disease to pig, treatment to disease,
        // administration to treatment.
        final PigDisease pigDisease = Model.pigDiseases.first();
        assertEquals((long) pig.id(), (long) pigDisease.pigId());
        final PigTreatment pigTreatment = Model.pigTreatments.first();
        assertEquals((long) pigDisease.id(), (long) pigTreatment.pigDiseaseId());
        final DrugAdministration administration = Model.drugAdministrations.first();
        assertEquals((long) pigTreatment.id(), (long) administration.pigTreatmentId());
        // Its only step given, the treatment and the disease are over.
        assertTrue(pigTreatment.isFinished());
        assertTrue(((PigDisease) Model.pigDiseases.find(pigDisease.id())).isFinished());
        // One queued action for each record created or finished, five in all.
        for (String type : new String[] {"createPigDisease", "createPigTreatment", "createDrugAdministration", "finishPigTreatment", "finishPigDisease"}) {
            assertTrue(type, Model.apiActions.forType("leeo/v2/" + type).exists());
        }
    }

    @Test
    public void thePigsHealthOverviewListsItsDiseaseAndATapStartsTheTreatment() throws Exception {
        final Treatment treatment = diseaseWithOneStepTreatment();
        // The disease is already open on the pig, so the health overview has one row to show.
        final PigDisease pigDisease = new PigDisease().pigId(pig.id()).diseaseId(Model.diseases.first().id()).createdAt(new java.util.Date());
        pigDisease.syncId("pig-disease-1");
        pigDisease.save();
        final PigDashboardActivity dashboard = Robolectric.buildActivity(PigDashboardActivity.class,
                new Intent(context, PigDashboardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        idle();
        UserTap.tap(dashboard.findViewById(R.id.health));
        final HealthInfoActivity health = next(dashboard, HealthInfoActivity.class);

        final RecyclerView diseases = health.findViewById(R.id.diseasesHolder);
        // The list is filled in the background, in place; the next layout shows it.
        ListAndDashboardActivitiesTest.waitFor(() -> diseases.getAdapter().getItemCount() == 1);
        // The adapter was filled without a layout pass, so a layout is requested before the row's
        // view holder can be found.
        diseases.requestLayout();
        idle();
        UserTap.tap(diseases.findViewHolderForAdapterPosition(0).itemView);

        // The disease's only treatment, of one step, is given at once.
        final Intent intent = shadowOf(health).getNextStartedActivity();
        assertEquals(PigDrugAdministrationActivity.class.getName(), intent.getComponent().getClassName());
        // The started screen is for the disease's only treatment step.
        assertEquals((long) Model.treatmentSteps.first().id(), intent.getLongExtra("nl.leeo.extra.TREATMENT_STEP_ID", 0));
        // Only checks that the treatment's id appears somewhere in the PIG_TREATMENT extra.
        assertTrue(intent.getStringExtra("PIG_TREATMENT").contains(String.valueOf(treatment.id())));
    }

    @Test
    public void aPrecautionaryTreatmentWithoutStepsIsRefusedAndNothingOfItStored() throws Exception {
        final Drug drug = new Drug().name("Iron").unit("ml");
        drug.syncId("drug-2");
        drug.save();
        // As synchronised: a treatment with no steps.
        final Treatment treatment = new Treatment().drugId(drug.id()).farrowingTreatment(true).breedingTreatment(true)
                .nurseryTreatment(true).finisherTreatment(true).precautionary(true);
        treatment.syncId("treatment-2");
        treatment.save();
        final PigDashboardActivity dashboard = Robolectric.buildActivity(PigDashboardActivity.class,
                new Intent(context, PigDashboardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        idle();
        UserTap.tap(dashboard.findViewById(R.id.health));
        final HealthInfoActivity health = next(dashboard, HealthInfoActivity.class);
        UserTap.tap(health.findViewById(R.id.performAction));
        final PerformActionActivity perform = next(health, PerformActionActivity.class);
        UserTap.tap(actionButton(perform.findViewById(R.id.main_fragment), "precautionaryTreatment"));
        idle();
        tapFirstRow(perform);
        // A quantity is entered so that the refusal comes from the missing steps rather than from
        // an empty dose.
        UserTap.tap(perform.findViewById(R.id.increaseQuantity));
        UserTap.tap(perform.findViewById(R.id.next));
        idle();

        // Nothing is stored and nothing is queued, so a refused treatment leaves no partial
        // records.
        assertFalse(Model.pigTreatments.exists());
        assertFalse(Model.drugAdministrations.exists());
        assertFalse(Model.apiActions.forType("leeo/v2/createPigTreatment").exists());
    }

    @Test
    public void aDiseaseWhoseTreatmentHasNoStepsIsRefusedAndNothingOfItStored() throws Exception {
        final Treatment treatment = diseaseWithOneStepTreatment();
        // The treatment without its step.
        Model.treatmentSteps.delete("treatmentId=?", treatment.id());
        final PigDashboardActivity dashboard = Robolectric.buildActivity(PigDashboardActivity.class,
                new Intent(context, PigDashboardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        idle();
        UserTap.tap(dashboard.findViewById(R.id.health));
        final HealthInfoActivity health = next(dashboard, HealthInfoActivity.class);
        UserTap.tap(health.findViewById(R.id.performAction));
        final PerformActionActivity perform = next(health, PerformActionActivity.class);
        UserTap.tap(actionButton(perform.findViewById(R.id.main_fragment), "diseases"));
        idle();
        tapFirstRow(perform);
        // The same taps as in the disease test above: pick the disease, go on, enter a quantity,
        // go on.
        UserTap.tap(perform.findViewById(R.id.next));
        UserTap.tap(perform.findViewById(R.id.increaseQuantity));
        UserTap.tap(perform.findViewById(R.id.next));
        idle();

        // The disease is not stored either, so the refusal also undoes the disease chosen on the
        // first step.
        assertFalse(Model.pigDiseases.exists());
        assertFalse(Model.pigTreatments.exists());
        assertFalse(Model.drugAdministrations.exists());
    }

    @Test
    public void inSwitzerlandTheHealthButtonHandsThePigToTheExternalHealthApp() {
        // Switzerland is the only case in this file where the health button leaves the app.
        location.countryCode("CH");
        location.save();
        // The external app, in a supported version, as installed on the device.
        final android.content.pm.PackageInfo ebj = new android.content.pm.PackageInfo();
        ebj.packageName = "ch.qualitas.ebj.safetyplus";
        ebj.versionCode = 102008;
        shadowOf(context.getPackageManager()).installPackage(ebj);
        final android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = ebj.packageName;
        launcher.activityInfo.name = "ch.qualitas.ebj.safetyplus.Main";
        // Registers the package's launcher activity, so a launcher query for that package
        // resolves.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ebj.packageName), launcher);

        final HealthInfoActivity health = Robolectric.buildActivity(HealthInfoActivity.class,
                new Intent(context, HealthInfoActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id())).setup().get();
        idle();
        // In this country the button starts the external app instead of the action hub.
        UserTap.tap(health.findViewById(R.id.performAction));

        final Intent intent = shadowOf(health).getNextStartedActivity();
        assertEquals(ebj.packageName, intent.getComponent().getPackageName());
        // The pig is passed to the external app as a string beginning with its type and sync id.
        assertTrue(intent.getStringExtra("leeoId").startsWith("Pig:pig-1:"));
        assertTrue(intent.hasExtra("animalGroupId"));
        // The external app receives one animal, the single pig.
        assertEquals(1, intent.getIntExtra("animalCount", 0));
    }

    @Test
    public void aTransporterCreatesATransportFromTheMainMenuAndSendsIt() throws Exception {
        // A transporter's user, at the farm the pigs come from.
        new eu.renrinex.android.entity.User().setId(Session.get().currentUser(context).id()).updateAttribute("role", "transporter_employee");
        Session.get().reloadUser();
        // Gives the location a government code and sync id, the sender's details for the
        // transport.
        location.governmentCode("UBN-1").syncId("location-1");
        location.save();
        // recentsPosition 0 puts this recipient at the top of the recent list, where a first-row
        // tap finds it.
        final TransportRecipient recipient = new TransportRecipient().recentsPosition(0).type("Customer").fromLocationId(location.id())
                .syncId("customer-2").name("Pig Buyer").governmentCode("UBN-2").locationSyncId("location-2").locationName("Buyer farm").locationGovernmentCode("UBN-2");
        recipient.save();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        UserTap.tap(main.findViewById(R.id.createTransportCard));
        final TransportActivity transport = next(main, TransportActivity.class);
        // Each call taps the first row of whichever list the transport screen shows at that
        // moment.
        tapFirstRow(transport);
        tapFirstRow(transport);
        // The pig is read on the tailboard.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E20030000000000000012345"));
        idle();
        // The first complete tap moves on from the tailboard.
        UserTap.tap(transport.findViewById(R.id.completeCard));
        idle();
        // No weight for the tailboard; the transport is complete.
        UserTap.tap(transport.findViewById(R.id.completeCard));
        idle();
        UserTap.tap(transport.findViewById(R.id.sendNowCard));
        idle();
        // Sent, and on to its synchronisation.
        assertEquals(R.id.transportSynchronizationFragment, androidx.navigation.Navigation.findNavController(transport, R.id.main_fragment).getCurrentDestination().getId());
        final Transport sent = Model.transports.first();
        // The transport is stored for the current location and addressed to the recipient's
        // government code and customer sync id.
        assertEquals((long) location.id(), (long) sent.customerLocationId());
        assertEquals("UBN-2", sent.toGovernmentCode());
        assertEquals("customer-2", sent.toCustomerSyncId());
        assertNotNull(sent.sentAt());
        assertEquals("E20030000000000000012345", ((TransportTag) sent.transportTags().first()).tagNumber());
        assertTrue(Model.apiActions.forType("leeo/v2/createTransport").exists());
        assertTrue(Model.apiActions.forType("leeo/v2/sendTransport").exists());
    }

    @Test
    public void aSlaughterTagSeriesIsStartedItsPigLinkedAndTheSeriesSent() throws Exception {
        // The pig's ear tag is parsed from the same string that the reader broadcast sends later,
        // so the scan finds this pig.
        pig.currentEarTag(RFID.parseTag("528000012345678"));
        pig.save();
        // As the main menu's slaughter card starts it, with no series begun this week.
        final LinkSlaughterTagsActivity link = Robolectric.buildActivity(LinkSlaughterTagsActivity.class).setup().get();
        idle();
        // A series of one slaughter tag, for the slaughterhouse's code.
        ((EditText) link.findViewById(R.id.from)).setText("100");
        ((EditText) link.findViewById(R.id.to)).setText("100");
        UserTap.tap(link.findViewById(R.id.ok));
        ((EditText) link.findViewById(R.id.governmentCode)).setText("UBN-9");
        UserTap.tap(link.findViewById(R.id.done));
        // The reader reads once its pause after the screen opened is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "528000012345678"));
        idle();
        final SlaughterTransportPig linked = Model.slaughterTransportPigs.first();
        assertEquals(pig.id(), linked.pigId());
        // The first tag of the series goes to the first pig scanned.
        assertEquals(100, linked.slaughterTag());

        // Its only tag used, the series is offered for sending.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        // The queued action's payload holds the transport with its government code and pigs.
        final JSONObject sent = Model.apiActions.forType("leeo/v2/slaughterTransport").first().data().getJSONObject("transport");
        assertEquals("UBN-9", sent.getString("to_government_code"));
        assertEquals("pig-1", sent.getJSONArray("pigs").getJSONObject(0).getString("id"));
        assertEquals(100, sent.getJSONArray("pigs").getJSONObject(0).getInt("slaughter_number"));
    }

    @Test
    public void aSlaughterSeriesSentBeforeItsNewPigIsSynchronisedListsThatPigOnceByItsServerId() throws Exception {
        // A pig registered in the barn, linked to a slaughter tag and its series sent, all offline.
        final Pig registered = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        registered.save();
        // Queues the pig's creation ahead of the series, so it is sent first.
        ApiActions.createPig(context, (Pig) Model.pigs.find(registered.id()), null, null, true);
        final SlaughterTransport series = new SlaughterTransport().fromTag(100).toTag(100).governmentCode("UBN-9");
        series.save();
        new SlaughterTransportPig().slaughterTransportId(series.id()).pigId(registered.id()).slaughterTag(100).save();
        // Only the queued action's id is kept, so its stored state is read again after syncing.
        final long sent = ApiActions.sendSlaughterTransport(context, series).id();

        // Runs a stub farm server built from the JSON file and stops it in the finally block, so a
        // failed step does not leave it running.
        final FarmServer server = FarmServer.start(new Farm(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/farm.json")), "UTF-8"))), 0, null);
        try {
            LeeOApiV2.setHost(HttpUrl.get(server.url()));
            final eu.renrinex.android.api.leeo.v2.ApiToken issued = eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
            // Stores the issued token on the session's current token, so the queued actions are
            // sent as this user.
            Session.get().currentToken(context).accessToken(issued.token).refreshToken(issued.refreshToken).expiresAt(issued.expiresAt).save();
            // As the sync worker sends them: the pig, then the series.
            ApiActions.execute(context, Model.apiActions.nextPending());
            // The second pending action is the series; it is sent after the pig has received its
            // server id.
            ApiActions.execute(context, Model.apiActions.nextPending());
        } finally {
            server.stop();
        }
        final eu.renrinex.android.entity.ApiAction action = (eu.renrinex.android.entity.ApiAction) Model.apiActions.find(sent);
        assertEquals("sent", action.status());
        final JSONArray pigs = action.data().getJSONObject("transport").getJSONArray("pigs");
        // The pig appears once, with its server id rather than a local reference.
        assertEquals(1, pigs.length());
        assertEquals(((Pig) Model.pigs.find(registered.id())).syncId(), pigs.getJSONObject(0).getString("id"));
        assertEquals(100, pigs.getJSONObject(0).getInt("slaughter_number"));
    }

    @Test
    public void theSlaughterTagScreenRecreatedAfterItsSeriesWasRemovedCloses() {
        // A series of tags 100 to 110 with none used, so the screen opens on it.
        final SlaughterTransport series = new SlaughterTransport().fromTag(100).toTag(110);
        series.save();
        final ActivityController<LinkSlaughterTagsActivity> link = Robolectric.buildActivity(LinkSlaughterTagsActivity.class).setup();
        idle();
        final Bundle state = new Bundle();
        // Pause, save the state, then stop: the steps Android takes before a screen goes to the
        // background.
        link.pause().saveInstanceState(state).stop();
        // The series is sent and removed while the screen is in the background; then it is recreated.
        series.delete();
        // Recreated from the saved bundle, as after the process was killed. Its series is gone, so
        // the screen closes during create.
        final ActivityController<LinkSlaughterTagsActivity> recreated = Robolectric.buildActivity(LinkSlaughterTagsActivity.class).create(state);
        assertTrue(recreated.get().isFinishing());
        // Ends the recreated activity's lifecycle.
        recreated.destroy();
    }

    @Test
    public void anIncomingTransportFromTheMainMenuIsDownloadedReceivedAndItsPigsPutInThePen() throws Exception {
        // The server holds the transport the farm is told about, with one of the server's pigs on it.
        final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/farm.json")), "UTF-8"));
        // The server's pigs from the JSON file; the last one is the one put on the transport.
        final JSONArray serverPigs = data.getJSONObject("collections").getJSONArray("pigs");
        // A copy made through its JSON text, so editing it leaves the server's own pig record
        // untouched.
        final JSONObject transported = new JSONObject(serverPigs.get(serverPigs.length() - 1).toString());
        transported.put("breed", transported.getJSONObject("breed").put("name", "Pietrain"));
        // Adds one transport to the server's collections, carrying the copied pig.
        data.getJSONObject("collections").put("transports", new JSONArray().put(new JSONObject()
                .put("id", "transport-9").put("name", "Weaners").put("created_at", "2026-12-12T08:00:00Z").put("sent_at", "2026-12-12T09:00:00Z")
                .put("updated_at", "2026-12-12T09:00:00Z").put("pigs", new JSONArray().put(transported))));
        final FarmServer server = FarmServer.start(new Farm(data), 0, null);
        try {
            LeeOApiV2.setHost(HttpUrl.get(server.url()));
            final eu.renrinex.android.api.leeo.v2.ApiToken issued = eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
            Session.get().currentToken(context).accessToken(issued.token).refreshToken(issued.refreshToken).expiresAt(issued.expiresAt).save();
            // Connected over Wi-Fi so the receive screen can download the transport from the stub
            // server.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Records the transport id as unreceived so the main menu shows a card for it.
            IncomingTransportNotificationWorker.addUnreceivedTransportId(context, "transport-9");

            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            UserTap.tap(main.findViewById(R.id.transportUnreceivedCard));
            final ReceiveTransportActivity receive = next(main, ReceiveTransportActivity.class);
            // The download runs off the main thread and reports back through it, so each check
            // drains the looper before looking for the confirm button.
            ListAndDashboardActivitiesTest.waitFor(() -> {
                idle();
                return receive.findViewById(R.id.confirm) != null;
            });
            // Offline again: what the receipt queues stays in the queue.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            UserTap.tap(receive.findViewById(R.id.confirm));
            idle();
        } finally {
            server.stop();
        }
        // The transport and its pig are looked up by their server ids, as the download stored
        // them.
        final Transport received = Model.transports.findBy("syncId", "transport-9");
        assertNotNull(received.receivedAt());
        assertEquals((long) location.id(), (long) received.customerLocationId());
        final Pig arrived = Model.pigs.findBy("syncId", "pig-9");
        // The pig keeps the ear tag that the server's record held.
        assertEquals("NL1234567000302", arrived.currentEarTagRaw());
        // The farm's only pen takes the transport's pigs.
        ListAndDashboardActivitiesTest.waitFor(() -> Model.apiActions.forType("leeo/v2/move").exists());
        // The pig was moved into the farm's only pen, and a move action was queued for it.
        assertEquals((long) pen.id(), (long) ((Pig) Model.pigs.find(arrived.id())).currentPenId());
        assertTrue(Model.apiActions.forType("leeo/v2/receiveTransport").exists());
    }

    @Test
    public void cancellingTheMoveOfAllPigsOfAnUnreceivedTransportLeavesItUnreceived() throws Exception {
        final Transport transport = new Transport().type("receive").name("Weaners");
        transport.save();
        // A pig on a receiving transport, not yet in any pen.
        final Pig arrived = new Pig().weaned(true).sex("female");
        arrived.save();
        new TransportPig().transportId(transport.id()).pigId(arrived.id()).save();
        // Both ids are put as longs, matching how the screen reads them.
        final AllocateTransportActivity allocate = Robolectric.buildActivity(AllocateTransportActivity.class,
                new Intent(context, AllocateTransportActivity.class).putExtra("nl.leeo.extra.TRANSPORT_ID", (long) transport.id())
                        .putExtra("nl.leeo.extra.PEN_ID", (long) pen.id())).setup().get();
        idle();
        UserTap.tap(allocate.findViewById(R.id.move));
        idle();
        // Answers the dialog that appears after the move tap with its button1.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        idle();

        // The transport is neither marked received nor queued as received.
        assertNull(((Transport) Model.transports.find(transport.id())).receivedAt());
        assertFalse(Model.apiActions.forType("leeo/v2/receiveTransport").exists());
    }

    @Test
    public void theTailboardReopenedAfterATagOnlyGroupLoadsTheNextPigsAsANewGroup() {
        // Leaves the transport with the pig in group 1 and the lone tag in group 2.
        final Transport transport = truckWithPigsThenATag(pig);
        final Pig next = new Pig().currentPenId(pen.id()).weaned(true).sex("male");
        next.save();

        // The tailboard screen opened again goes on after the tag's group, not into it.
        final TailboardViewModel reopened = new TailboardViewModel();
        reopened.setTransport(transport);
        reopened.addToTailboard(next);
        // No weight is given for this group.
        reopened.addPigsToTransport(null);
        // The new group follows the highest one on the truck: 2 + 1 = 3.
        assertEquals(Integer.valueOf(3), ((TransportPig) transport.transportPigs().findBy("pigId", next.id())).tailboardGroup());
    }

    @Test
    public void takingAPigOffTheTruckKeepsTheWeightOfATagOnlyTailboardGroup() {
        final Pig second = new Pig().currentPenId(pen.id()).weaned(true).sex("male");
        second.save();
        // Both pigs go into group 1, and the tag goes into group 2.
        final Transport transport = truckWithPigsThenATag(pig, second);

        // As the transport's pig list does when a pig is removed from the truck.
        TransportHelper.removePig(transport, (Pig) Model.pigs.find(second.id()), true);
        // Purging after a removal must keep group 1, which still holds a pig, and group 2, which
        // holds only a tag.
        TransportHelper.purgeTailboardWeights(transport);

        assertNotNull(transport.tailboardWeights().findBy("tailboardGroup", 1));
        final TailboardWeight tagGroup = transport.tailboardWeights().findBy("tailboardGroup", 2);
        assertNotNull(tagGroup);
        // The tag group keeps the weight of 100 it was given.
        assertEquals(Integer.valueOf(100), tagGroup.weight());
    }

    @Test
    public void theCompletedTransportCountsATagOnlyTailboardGroup() {
        final Transport transport = truckWithPigsThenATag(pig);

        final TransportEditViewModel complete = new TransportEditViewModel();
        complete.setTransport(transport);
        // One group of pigs plus one group holding only a tag gives 2.
        assertEquals(Integer.valueOf(2), complete.getTailboardCount());
    }

    @Test
    public void theTransportSummaryCountsEachPigOnceBesideTheLooseTags() throws Exception {
        final Transport transport = truckWithPigsThenATag(pig);
        // A second tag without a pig, so there are two loose tags beside the one pig.
        new TransportTag().transportId(transport.id()).tagNumber("E20030000000000000067890").onTailboard(true).save();

        final TransportSummaryViewModel summary = new TransportSummaryViewModel();
        summary.setTransport((Transport) Model.transports.find(transport.id()));
        // The counts are worked out in the background; this polls at most 100 times, 50 ms apart,
        // about 5 seconds in all, until a total appears.
        for (int wait = 0; wait < 100 && summary.totalPigCount.getValue() == null; wait++) {
            Thread.sleep(50);
            idle();
        }
        // One pig plus two loose tags gives 3; the pig is female, so the female count is 1.
        assertEquals(Integer.valueOf(3), summary.totalPigCount.getValue());
        assertEquals(Integer.valueOf(1), summary.femaleCount.getValue());
    }

    @Test
    public void backOnTheWithdrawalPeriodScreenAfterItsDownloadForwardsAgain() {
        // With this enabled, the transport flow includes the withdrawal period steps.
        Preferences.setTransportWithdrawalPeriodEnabled(context, true);
        final Transport transport = new Transport().type("send").name("Finishers").customerLocationId(location.id());
        transport.save();
        final TransportActivity activity = Robolectric.buildActivity(TransportActivity.class,
                new Intent(context, TransportActivity.class).putExtra("nl.leeo.extra.TRANSPORT_ID", (long) transport.id())).setup().get();
        idle();
        // As a download that found no withdrawal periods leaves it, then on to the pigs.
        new ViewModelProvider(activity).get(TransportWithdrawalPeriodViewModel.class).setActiveWithdrawalPeriods(Collections.emptyList());
        final NavController nav = Navigation.findNavController(activity, R.id.main_fragment);
        nav.navigate(R.id.downloadWithdrawalPeriods);
        idle();
        // The destination reached after the download step.
        final int next = nav.getCurrentDestination().getId();
        assertNotEquals(R.id.transportWithdrawalPeriodFragment, next);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Back returns to the download step, which forwards again to the same destination instead
        // of staying there.
        assertEquals(next, nav.getCurrentDestination().getId());
    }

    @Test
    public void anUnnamedTransportToAFarmLocationIsNamedAfterThatLocation() {
        final CustomerLocation destination = new CustomerLocation().name("North farm").countryCode("NL").governmentCode("UBN-2");
        destination.syncId("location-2");
        destination.save();
        // As the recipient screen stores a customer's location: the customer's and the location's ids.
        final Transport transport = new Transport().type("send").toGovernmentCode("UBN-2");
        transport.toCustomerSyncId("customer-2").toLocationSyncId("location-2");
        transport.save();

        // The name comes from the local location whose sync id matches the transport's location
        // sync id.
        assertEquals("North farm", TransportHelper.transportName((Transport) Model.transports.find(transport.id()), false));
    }
}
