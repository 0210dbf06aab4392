/*
 * Drives the vaccination, feeder-balance and precautionary-treatment flows through their
 * activities under Robolectric, with taps through UserTap and the local broadcasts the tag,
 * barcode and scale readers send, then checks the stored records and the API actions queued for
 * the server. setUp builds one location with a barn, room, finisher pen and one tagged pig, runs
 * WorkManager inline and removes the network, so queued actions stay in Model.apiActions for the
 * asserts. Each screen is built from the intent the previous one started (next), so a test fails
 * where the chain of screens breaks. forgetApplicator runs after each test and removes a Bluetooth
 * applicator a test connected.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.activity.VaccinationActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.DrugPackagingUnit;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.FeederPen;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.stubs.devices.IDALStandIn;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;

/** Vaccination sessions and feeders, each reached from the main menu as its caller reaches it. */
@RunWith(RobolectricTestRunner.class)
public class VaccinationAndFeederTest {

    /**
     * The Robolectric application whose services, broadcasts and activities every step of a test
     * shares.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Room room;
    private Pen pen;
    /**
     * The pig whose tag the tag-scanned broadcasts send; stored records must point at its id and
     * at its pen's room.
     */
    private Pig pig;

    @Before
    public void setUp() {
        // Both executors run each task on the calling thread, so work the app enqueues finishes
        // inside the call that enqueued it and the asserts need not wait for it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // Without network what is registered waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Logs in with the customer_admin role through SessionTest's helper before any farm data
        // is created.
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm").countryCode("NL");
        // Each entity is saved before its id is read for the one below it: location, then barn,
        // room, pen and pig.
        location.save();
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // Parsed from the same 15-digit number the tag-scanned broadcasts carry, so a scan of
        // "528000012345678" can find this pig.
        pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentEarTag(RFID.parseTag("528000012345678"));
        pig.syncId("pig-1");
        pig.save();
    }

    @After
    public void forgetApplicator() {
        // Null when the test connected no applicator, as in the manual and feeder tests; nothing
        // is done then.
        final BaseDrugApplicator applicator = DrugApplicator.getApplicator(context);
        if (applicator != null) {
            applicator.disconnect();
            DrugApplicator.delete(applicator.getConfiguration());
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper; tasks posted with a delay stay queued,
        // which is why row taps elsewhere use idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity is taken
        // once and a later call sees the one started after it.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds and sets up (create, start, resume) the expected activity from the very intent,
        // so it gets the extras its caller put in.
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    private void broadcast(Intent intent) {
        // LocalBroadcastManager delivers through a main-thread handler, so the receivers run only
        // in the idle that follows.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        idle();
    }

    /**
     * Depth-first search for the view tagged with an ActionInfo of the given type, such as
     * "vaccination"; the first match in child order wins, and null means the action is not shown,
     * which makes the tap that follows fail.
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

    /** The perform-action hub as the main menu's card opens it, with nothing selected. */
    private PerformActionActivity openHub() {
        // A fresh main menu is built for each hub; the idle lets its posted work finish before the
        // card is tapped.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        idle();
        UserTap.tap(main.findViewById(R.id.performActionCard));
        return next(main, PerformActionActivity.class);
    }

    /** The vaccine as synchronised, with the GTIN of its box. */
    private static Drug vaccine() {
        final Drug drug = new Drug().name("Circovac").unit("ml");
        drug.syncId("drug-1");
        drug.save();
        // The scanned barcodes carry this GTIN after application identifier 01, so a scan of the
        // box finds this drug through its packaging unit.
        new DrugPackagingUnit().drugId(drug.id()).gtin("08712345678906").save();
        return drug;
    }

    /** The vaccination screen, opened with the hub's vaccination action. */
    private VaccinationActivity openVaccination() {
        final PerformActionActivity hub = openHub();
        // The action buttons sit in the hub's main fragment; the idle lets the tapped action start
        // the vaccination screen before next reads the started intent.
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "vaccination"));
        idle();
        return next(hub, VaccinationActivity.class);
    }

    @Test
    public void aManualVaccinationRecordsTheScannedPigsShotWithTheScannedDrug() throws Exception {
        final Drug drug = vaccine();
        final VaccinationActivity vaccination = openVaccination();
        // The manual card involves no Bluetooth applicator: the record is made when the pig's tag
        // is read, with no shot reported.
        UserTap.tap(vaccination.findViewById(R.id.ManualCard));
        // The vaccine's box is scanned: its GS1 code names the drug and the batch.
        broadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", "]d2" + "0108712345678906" + "10ABC123"));
        // One tap raises the dose before the next button is pressed.
        UserTap.tap(vaccination.findViewById(R.id.increaseQuantity));
        UserTap.tap(vaccination.findViewById(R.id.nextButton));
        // The room list fills in the background; findViewHolderForAdapterPosition returns null
        // until row 0 is bound, so the wait ends only then.
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.list) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        // Row 0 is Room 1, the farm's only room.
        UserTap.tap(((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        // With drug and room chosen, reading the pig's tag is the step that creates the record and
        // its drug administration.
        broadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "528000012345678"));

        // One record: for the scanned pig in the chosen room, and the administration points at
        // both the scanned drug and this record.
        final VaccinationSessionRecord record = (VaccinationSessionRecord) Model.vaccinationSessionRecords.first();
        assertEquals(pig.id(), record.getPigId());
        assertEquals((long) room.id(), (long) record.getRoomId());
        final DrugAdministration administration = Model.drugAdministrations.first();
        assertEquals((long) drug.id(), (long) administration.drugId());
        assertEquals((long) record.id(), (long) administration.vaccinationSessionRecordId());
        // All three stay queued because setUp removed the network; each is looked up by its full
        // prefixed type.
        for (String type : new String[] {"createVaccinationSession", "createVaccinationSessionRecord", "createDrugAdministration"}) {
            assertTrue(type, Model.apiActions.forType("leeo/v2/" + type).exists());
        }
    }

    @Test
    public void aVaccineBoxWithBatchAndSerialNumberRecordsItsBatch() throws Exception {
        vaccine();
        final VaccinationActivity vaccination = openVaccination();
        UserTap.tap(vaccination.findViewById(R.id.ManualCard));
        // The box's GS1 code carries the batch (10) and, after a group separator, the serial number (21).
        broadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", "]d2" + "0108712345678906" + "10ABC123" + "\u001d" + "21SER42"));
        UserTap.tap(vaccination.findViewById(R.id.increaseQuantity));
        UserTap.tap(vaccination.findViewById(R.id.nextButton));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.list) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        broadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "528000012345678"));

        final DrugAdministration administration = Model.drugAdministrations.first();
        assertEquals("ABC123", administration.batchNumber());
        assertEquals("SER42", administration.serialNumber());
    }

    /** As the scale reader reports a steady reading. */
    private void weigh(int weight) {
        broadcast(new Intent("nl.leeo.scale.reader.action.WEIGHT_READ")
                .putExtra("nl.leeo.scale.reader.extra.WEIGHT", weight)
                .putExtra("nl.leeo.scale.reader.extra.IS_STABLE", true));
    }

    @Test
    public void balancingAFeederOfUnknownWeightStoresItsEmptyWeightAndQueuesTheBalance() throws Exception {
        final Feeder feeder = new Feeder().code("F1");
        feeder.syncId("feeder-1");
        feeder.save();
        // Links the feeder to the pen, as the pen's only feeder.
        new FeederPen().feederId(feeder.id()).penId(pen.id()).save();
        // As the pen's action list starts the feed registration.
        final FeedRegistrationActivity registration = Robolectric.buildActivity(FeedRegistrationActivity.class,
                new Intent(context, FeedRegistrationActivity.class).putExtra("nl.leeo.extra.PEN_ID", (java.io.Serializable) pen.id())).setup().get();
        idle();
        UserTap.tap(registration.findViewById(R.id.balance));
        final BalanceFeederActivity balance = next(registration, BalanceFeederActivity.class);
        // The pen's only feeder has no empty weight yet: it is weighed empty first.
        weigh(12000);
        // The action tap stores the reading as the empty weight and queues the feeder update.
        UserTap.tap(balance.findViewById(R.id.action));
        // Read back through Model.feeders, so the stored value is checked, not the local object.
        assertEquals(12000, (int) ((Feeder) Model.feeders.find(feeder.id())).emptyWeight());
        assertTrue(Model.apiActions.forType("leeo/v2/updateFeeder").exists());

        weigh(32000);
        // Done queues the balance of the second reading and finishes the screen.
        UserTap.tap(balance.findViewById(R.id.done));
        final ApiAction action = Model.apiActions.forType("leeo/v2/balanceFeeder").first();
        assertNotNull(action);
        assertEquals(20000, action.data().getJSONObject("balance").getInt("quantity"));
        assertTrue(balance.isFinishing());
    }

    @Test
    public void aPrecautionaryTreatmentOfThePenIsGivenToItsPigs() throws Exception {
        final Drug drug = new Drug().name("Amoxicillin").unit("ml");
        drug.syncId("drug-2");
        drug.save();
        final Treatment treatment = new Treatment().drugId(drug.id()).farrowingTreatment(true).breedingTreatment(true)
                .nurseryTreatment(true).finisherTreatment(true).precautionary(true);
        treatment.syncId("treatment-2");
        treatment.save();
        new TreatmentStep().treatmentId(treatment.id()).position(1).interval(0).optional(false).save();
        // The pen's only pig is ill.
        final Disease disease = new Disease().farrowingDisease(true).breedingDisease(true)
                .nurseryDisease(true).finisherDisease(true);
        // Marked for every pen kind, then recorded on the pig with today's date.
        disease.save();
        new PigDisease().pigId(pig.id()).diseaseId(disease.id()).createdAt(new Date()).save();
        // As the pen's info screen opens its dashboard.
        final PenDashboardActivity dashboard = Robolectric.buildActivity(PenDashboardActivity.class,
                new Intent(context, PenDashboardActivity.class).putExtra("nl.leeo.extra.PEN_ID", pen.id())).setup().get();
        idle();
        UserTap.tap(dashboard.findViewById(R.id.health));
        final HealthInfoActivity health = next(dashboard, HealthInfoActivity.class);
        assertEquals("Health", health.getTitle().toString());
        final TextView sickPigs = health.findViewById(R.id.pigCount);
        // The count text loads in the background and stays empty until then.
        ListAndDashboardActivitiesTest.waitFor(() -> sickPigs.length() > 0);
        // The pen's only pig is ill, so every pig of the pen counts as sick.
        assertEquals("All pigs", sickPigs.getText().toString());
        UserTap.tap(health.findViewById(R.id.performAction));
        final PerformActionActivity hub = next(health, PerformActionActivity.class);
        // The hub opened from the health screen shows the precautionaryTreatment action; the idle
        // lets its list start loading.
        UserTap.tap(actionButton(hub.findViewById(R.id.main_fragment), "precautionaryTreatment"));
        idle();
        // Waits until the treatment list has bound its first row, the only treatment.
        ListAndDashboardActivitiesTest.waitFor(() -> hub.findViewById(R.id.list) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) hub.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        // The treatment chosen, its drug is given.
        UserTap.tap(((androidx.recyclerview.widget.RecyclerView) hub.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        // One raise of the dose, then next gives the treatment.
        UserTap.tap(hub.findViewById(R.id.increaseQuantity));
        UserTap.tap(hub.findViewById(R.id.next));

        // The pig's treatment links pig and treatment; the administration links to that pig
        // treatment and to the drug.
        final PigTreatment pigTreatment = Model.pigTreatments.first();
        assertEquals((long) pig.id(), (long) pigTreatment.pigId());
        assertEquals((long) treatment.id(), (long) pigTreatment.treatmentId());
        final DrugAdministration administration = Model.drugAdministrations.first();
        assertEquals((long) pigTreatment.id(), (long) administration.pigTreatmentId());
        assertEquals((long) drug.id(), (long) administration.drugId());
        for (String type : new String[] {"createPigTreatment", "createDrugAdministration"}) {
            assertTrue(type, Model.apiActions.forType("leeo/v2/" + type).exists());
        }
    }

    @Test
    public void aShotGivenWithTheConnectedIdalIsRecordedOnTheScannedPig() throws Exception {
        // Permissions, the BLE feature and an enabled adapter are all set before the screen opens,
        // so the applicator card's discovery can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The applicator object reports discovery and shots with this address and serial.
        final IDALStandIn idal = new IDALStandIn("00:11:22:33:44:05", "2024005");
        final Drug drug = vaccine();
        final VaccinationActivity vaccination = openVaccination();
        UserTap.tap(vaccination.findViewById(R.id.IdalCard));
        idle();
        // The set-up's discovery finds the applicator, which is listed and chosen.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, idal.getDevice()));
        idle();
        final ListView applicators = vaccination.findViewById(android.R.id.list);
        // Applicator rows start after the header rows; setSelection scrolls the first into view,
        // and its child index is its position minus the first visible one, e.g. one header and
        // first visible 0 give child 1.
        final int first = applicators.getHeaderViewsCount();
        applicators.setSelection(first);
        idle();
        UserTap.tap(applicators.getChildAt(first - applicators.getFirstVisiblePosition()));
        // The next button appears once the chosen applicator is set up; the assert then checks it
        // is connected.
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.nextButton) != null);
        assertTrue(DrugApplicator.getApplicator(context).isConnected());

        // The vaccine's box is scanned, then the room is chosen.
        broadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", "]d2" + "0108712345678906" + "10ABC123"));
        // With the drug scanned, next opens the room list.
        UserTap.tap(vaccination.findViewById(R.id.nextButton));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.list) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        // The pig is read, then given its shot with the applicator, which the app learns of from its counters.
        broadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "528000012345678"));
        // The shot reaches the app after the tag read; its record is written in the background,
        // hence the wait.
        idal.inject();
        ListAndDashboardActivitiesTest.waitFor(() -> Model.vaccinationSessionRecords.where("pigId=?", pig.id()).exists());

        final VaccinationSessionRecord record = (VaccinationSessionRecord) Model.vaccinationSessionRecords.find("pigId=?", pig.id());
        // The administration is found through the record's id in its vaccinationRecordId column.
        final DrugAdministration administration = Model.drugAdministrations.find("vaccinationRecordId=?", record.id());
        assertEquals((long) drug.id(), (long) administration.drugId());
        assertTrue(Model.apiActions.forType("leeo/v2/createVaccinationSessionRecord").exists());
    }

    @Test
    public void theShotWithoutAPigInOneRoomIsNotRecordedOnThePigScannedInTheNextRoom() throws Exception {
        // A second room with its own pen and pig, tagged one number past the first pig.
        final Room nextRoom = new Room().barnId(room.barnId()).name("Room 2");
        nextRoom.save();
        final Pen nextPen = new Pen().roomId(nextRoom.id()).name("B1").type("finisher");
        nextPen.save();
        final Pig nextPig = new Pig().currentPenId(nextPen.id()).weaned(true).sex("female").currentEarTag(RFID.parseTag("528000012345679"));
        nextPig.syncId("pig-2");
        nextPig.save();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A separate address and serial from the other Bluetooth test.
        final IDALStandIn idal = new IDALStandIn("00:11:22:33:44:06", "2024006");
        vaccine();
        final VaccinationActivity vaccination = openVaccination();
        UserTap.tap(vaccination.findViewById(R.id.IdalCard));
        idle();
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, idal.getDevice()));
        idle();
        final ListView applicators = vaccination.findViewById(android.R.id.list);
        final int first = applicators.getHeaderViewsCount();
        applicators.setSelection(first);
        idle();
        UserTap.tap(applicators.getChildAt(first - applicators.getFirstVisiblePosition()));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.nextButton) != null);
        broadcast(new Intent("nl.leeo.rfid.reader.action.BARCODE_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT", "]d2" + "0108712345678906" + "10ABC123"));
        UserTap.tap(vaccination.findViewById(R.id.nextButton));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.list) instanceof androidx.recyclerview.widget.RecyclerView
                && ((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(((androidx.recyclerview.widget.RecyclerView) vaccination.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);

        // In Room 1 a shot goes off before any pig is read; the user finishes the room and goes on to the next.
        idal.inject();
        // Waits for the record of the shot given with no pig read.
        ListAndDashboardActivitiesTest.waitFor(() -> Model.vaccinationSessionRecords.exists());
        // Finishing the room shows the next card; tapping it moves on, and the wait ends when the
        // reset control appears.
        UserTap.tap(vaccination.findViewById(R.id.finishCard));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.nextCard) != null && vaccination.findViewById(R.id.nextCard).isShown());
        UserTap.tap(vaccination.findViewById(R.id.nextCard));
        ListAndDashboardActivitiesTest.waitFor(() -> vaccination.findViewById(R.id.resetState) != null);
        // In Room 2 a pig is read, then given its shot.
        broadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED").putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "528000012345679"));
        idal.inject();
        ListAndDashboardActivitiesTest.waitFor(() -> Model.vaccinationSessionRecords.where("pigId=?", nextPig.id()).exists());

        final VaccinationSessionRecord record = (VaccinationSessionRecord) Model.vaccinationSessionRecords.find("pigId=?", nextPig.id());
        assertEquals((long) nextRoom.id(), (long) record.getRoomId());
        // The shot in Room 1 kept its room and no pig; it was not joined to the pig read later in
        // Room 2.
        assertTrue(Model.vaccinationSessionRecords.where("roomId=? AND pigId IS NULL", room.id()).exists());
    }
}
