/*
 * Robolectric tests that open herd-care screens with the intent their callers would send, drive
 * them with taps, menu clicks and faked activity results, then check what was saved through Model
 * and which API actions were queued. setUp prepares the database, session, a WorkManager that runs
 * work on the calling thread, a logged-in user, and one farm with a barn, room, farrowing pen and
 * breeding sow. Each test adds its own records on top of that farm. The helpers open an activity
 * and drain the main looper, check the next started activity, and tap list rows so that their
 * delayed item clicks fire.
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
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.jakewharton.threetenabp.AndroidThreeTen;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigConflict;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentDisease;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.SowCardViewModel;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;

import java.time.Duration;

/** The screens of the herd's care (conflicts, surveys, sow card, health, births, weaning, distributions, barn layout), each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HerdCareActivitiesTest {

    /**
     * The Robolectric application, used for every initializer, intent and save in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by setUp before each test; the distribution test compares the saved location id against
     * it.
     */
    private CustomerLocation location;
    private Room room;
    private Pen pen;
    private Pig pig;

    @Before
    public void setUp() {
        // What App.onCreate does first.
        AndroidThreeTen.init(context);
        // The database must exist before any entity is saved, so this runs ahead of everything
        // that follows.
        DbManager.initialize(context, "herd-care-test", Migrations.all);
        // Session must be initialized before the log-in and the current location are set below.
        Session.initialize(context);
        // Both the configuration executor and the task executor run each Runnable directly, so
        // enqueued work completes before the enqueuing call returns and tests need no extra
        // waiting.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // Logs in as the "customer_admin" role through the shared SessionTest helper.
        SessionTest.logIn(context, "customer_admin");
        // The location is saved before it becomes current, so it has an id that later records can
        // reference.
        location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        Session.get().setCurrentLocation(context, location);
        // The barn, room and pen are each saved before the next is built, because every child
        // takes its parent's id.
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("F1").type("farrowing");
        pen.save();
        // The sow is weaned, a breeding pig and female, and lives in the farrowing pen; later
        // tests set her current cycle or add a duplicate of her.
        pig = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female");
        // As synchronised from the server.
        pig.syncId("pig-1");
        pig.save();
    }

    /**
     * setup() takes the activity through creation, start and resume. The looper is then drained so
     * that posted work, such as list loading, has run before the test asserts anything.
     */
    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        final T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pops the next started intent and asserts its target class. If nothing was started,
     * Robolectric returns null and the test fails at getComponent.
     */
    private static Intent started(Activity activity, Class<?> activityClass) {
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row of the list; its item click follows once the row has shown its press. */
    private static void tapRow(ListView list, int position) {
        // Scrolling to the row first ensures it has a child view; idling lets the list lay that
        // view out.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible row, so position 3 with first visible
        // position 2 is child 1.
        UserTap.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // A list item click is posted only after the pressed state has been shown, so the looper
        // is idled for that duration to let the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    @Test
    public void aDistributionIsCreatedFromThePickedSourcePens() {
        final CreateDistributionActivity activity = open(CreateDistributionActivity.class, new Intent(context, CreateDistributionActivity.class));
        ((EditText) activity.findViewById(R.id.distribution_name)).setText("Week 12");
        ((EditText) activity.findViewById(R.id.distribution_groupSize)).setText("8");
        // Tapping the source pens field opens PenListActivity for a result rather than a plain
        // start.
        UserTap.tap(activity.findViewById(R.id.distribution_sourcePens));
        final Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PenListActivity.class.getName(), picker.getComponent().getClassName());
        // Fakes the picker returning the single pen id in a long array under the PEN_IDS extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_IDS", new long[] {pen.id()}));
        shadowOf(Looper.getMainLooper()).idle();

        // clickMenuItem returns true only when the save item was found and handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save));

        assertTrue(activity.isFinishing());
        // first() is taken as the created distribution because this test saves no other
        // distribution.
        final PigDistribution distribution = Model.pigDistributions.first();
        assertEquals("Week 12", distribution.name());
        assertEquals(Integer.valueOf(8), distribution.groupSize());
        assertEquals((long) location.id(), distribution.customerLocationId());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigDistribution").exists());
    }

    @Test
    public void archivingTheDuplicatePigResolvesTheConflict() {
        // The duplicate shares the sow's pen, weaned state and sex, but is not flagged as a
        // breeding pig.
        final Pig duplicate = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        duplicate.syncId("pig-2");
        duplicate.save();
        new PigConflict().pig1(pig).pig2(duplicate).reason("duplicate_current_ear_tag").save();

        final PigConflictListActivity list = open(PigConflictListActivity.class, new Intent(context, PigConflictListActivity.class));
        final ListView conflicts = list.findViewById(android.R.id.list);
        // The adapter reports two rows for the single conflict saved above.
        assertEquals(2, conflicts.getAdapter().getCount());
        tapRow(conflicts, 0);
        final Intent intent = started(list, PigConflictActivity.class);

        final PigConflictActivity activity = open(PigConflictActivity.class, intent);
        final ListView sides = activity.findViewById(android.R.id.list);
        assertEquals(2, sides.getAdapter().getCount());
        // The conflict list hands over the pig to keep in PIG_ID; 0 would mean the extra was
        // missing.
        final long keptId = intent.getLongExtra("nl.leeo.extra.PIG_ID", 0);
        // Picks the side that is not kept: if row 0 holds keptId the other side is row 1,
        // otherwise it is row 0.
        final int other = sides.getAdapter().getItemId(0) == keptId ? 1 : 0;
        final long archivedId = sides.getAdapter().getItemId(other);
        tapRow(sides, other);
        // Confirms the dialog that the row tap opened by tapping its neutral button.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen passes the kept pig back to its caller.
        assertEquals(keptId, shadowOf(activity).getResultIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
        // The archived pig stays in the database and is marked with removedAt, while the conflict
        // row is deleted.
        assertNotNull(((Pig) Model.pigs.find(archivedId)).removedAt());
        assertFalse(Model.pigConflicts.exists());
        assertTrue(Model.apiActions.forType("leeo/v2/removePig").exists());
    }
    @Test
    public void leavingTheWeaningSummaryConfirmsTheWeaningAndOffersTheNextPen() {
        // As WeaningActivity queues it: unconfirmed until the user leaves the summary.
        pig.weanedAt(new java.util.Date()).save();
        // The assertion below relies on this queued wean action not being pending yet; it is the
        // summary screen that makes it pending.
        ApiActions.wean(context, pig, null, pen, null, false);
        final WeaningFinishedActivity activity = open(WeaningFinishedActivity.class, new Intent(context, WeaningFinishedActivity.class)
                .putExtra("nl.leeo.extra.PEN_ID", pen.id())
                .putExtra("nl.leeo.extra.LAST_PIG_ID", pig.id()));
        assertFalse(Model.apiActions.forType("leeo/v2/wean").where("status=?", "pending").exists());

        // One tap on the next-pen button both marks the wean action pending and opens
        // StartWeaningActivity, then finishes the summary.
        UserTap.tap(activity.findViewById(R.id.next_pen));

        assertTrue(Model.apiActions.forType("leeo/v2/wean").where("status=?", "pending").exists());
        started(activity, eu.renrinex.android.activity.StartWeaningActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSowCardPagesThroughHerCycles() throws Exception {
        // With cycle 2 current and two cycle records, the pager is expected to open on the last
        // page, index 1.
        pig.currentCycle(2).save();
        new SowCardCycle().pigId(pig.id()).cycle(1).litterNumber(1).save();
        new SowCardCycle().pigId(pig.id()).cycle(2).litterNumber(2).save();
        final SowCardActivity activity = open(SowCardActivity.class, new Intent(context, SowCardActivity.class).putExtra("nl.leeo.extra.PIG_ID", pig.id()));
        // A provider owned by the activity returns the activity's own view model, not a new one.
        final SowCardViewModel viewModel = new ViewModelProvider(activity).get(SowCardViewModel.class);
        // The cycles load asynchronously, so the test waits until both are in the view model
        // before reading the pager.
        ListAndDashboardActivitiesTest.waitFor(() -> viewModel.getSowCardCycles().size() == 2);
        final ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());

        // Moving back one page also updates the selected cycle in the view model, from 2 to 1.
        UserTap.tap(activity.findViewById(R.id.previous));

        assertEquals(0, pager.getCurrentItem());
        assertEquals(Integer.valueOf(1), viewModel.getSelectedCycle().getValue());
    }
    /** A disease of the pig with one treatment of one step, as synchronised. */
    private PigDisease diseaseWithOneStepTreatment() {
        final Drug drug = new Drug().name("Penicillin").unit("ml");
        drug.syncId("drug-1");
        drug.save();
        final Disease disease = new Disease().farrowingDisease(true).breedingDisease(true).nurseryDisease(true).finisherDisease(true);
        disease.syncId("disease-1");
        disease.save();
        final Treatment treatment = new Treatment().drugId(drug.id()).farrowingTreatment(true).breedingTreatment(true)
                .nurseryTreatment(true).finisherTreatment(true).precautionary(false);
        treatment.syncId("treatment-1");
        treatment.save();
        new TreatmentDisease().treatmentId(treatment.id()).diseaseId(disease.id()).save();
        new TreatmentStep().treatmentId(treatment.id()).position(0).interval(0).optional(false).save();
        final PigDisease pigDisease = new PigDisease().pigId(pig.id()).diseaseId(disease.id()).createdAt(new java.util.Date());
        pigDisease.syncId("pig-disease-1");
        pigDisease.save();
        return pigDisease;
    }

    @Test
    public void aTreatmentPickedForTheDiseaseIsAdministeredAndTheResultPassedOn() throws Exception {
        final PigDisease pigDisease = diseaseWithOneStepTreatment();
        final TreatmentListActivity activity = open(TreatmentListActivity.class, new Intent(context, TreatmentListActivity.class)
                .putExtra("nl.leeo.extra.PIG_DISEASE_ID", pigDisease.id()));
        final RecyclerView list = activity.getFragment().getRecyclerView();
        // Rows bind asynchronously, so the test waits until position 0 has a view holder before
        // tapping it.
        ListAndDashboardActivitiesTest.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        UserTap.tap(list.findViewHolderForAdapterPosition(0).itemView);

        final Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PigDrugAdministrationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals((long) Model.treatmentSteps.first().id(), intent.getLongExtra("nl.leeo.extra.TREATMENT_STEP_ID", 0));
        // The pig treatment travels as a JSON string, and it must reference the pig disease it was
        // picked for.
        assertTrue(intent.getStringExtra("PIG_TREATMENT").contains(String.valueOf(pigDisease.id())));
        // The faked result id 5 is checked below to be passed back unchanged, with the list
        // finishing right after.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("nl.leeo.extra.DRUG_ADMINISTRATION_ID", 5L));
        assertTrue(activity.isFinishing());
        assertEquals(5L, shadowOf(activity).getResultIntent().getLongExtra("nl.leeo.extra.DRUG_ADMINISTRATION_ID", 0));
    }

    @Test
    public void administeringTheOnlyStepFinishesTheTreatmentAndTheDisease() {
        final PigDisease pigDisease = diseaseWithOneStepTreatment();
        // As HealthFacade opens a new treatment of one step.
        final PigTreatment pigTreatment = new PigTreatment();
        // The treatment is left unsaved, as the caller would hand it over, and reaches the
        // activity only as JSON.
        pigTreatment.pigId(pig.id());
        pigTreatment.pigDiseaseId(pigDisease.id());
        pigTreatment.treatmentId(Model.treatments.first().id());
        final PigDrugAdministrationActivity activity = open(PigDrugAdministrationActivity.class, new Intent(context, PigDrugAdministrationActivity.class)
                .putExtra("nl.leeo.extra.TREATMENT_STEP_ID", (long) Model.treatmentSteps.first().id())
                .putExtra("PIG_TREATMENT", pigTreatment.toJSON().toString()));

        // The quantity is raised before confirming, so the administration is not left at the
        // initial amount.
        UserTap.tap(activity.findViewById(R.id.increaseQuantity));
        UserTap.tap(activity.findViewById(R.id.ok));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final DrugAdministration administration = Model.drugAdministrations.find(shadowOf(activity).getResultIntent().getLongExtra("nl.leeo.extra.DRUG_ADMINISTRATION_ID", 0));
        assertEquals((long) pig.id(), administration.pigId());
        // Administering the only mandatory step finishes the treatment, and that in turn finishes
        // the pig disease.
        assertTrue(((PigTreatment) Model.pigTreatments.first()).isFinished());
        assertTrue(((PigDisease) Model.pigDiseases.find(pigDisease.id())).isFinished());
        // Both the new pig treatment and the administration are queued for the server.
        assertTrue(Model.apiActions.forType("leeo/v2/createPigTreatment").exists());
        assertTrue(Model.apiActions.forType("leeo/v2/createDrugAdministration").exists());
    }
    @Test
    public void aSurveyOfTheWorkListsPigIsSavedAndReturned() {
        // The form applies only to pigs, matching the pig passed in below.
        final SurveyForm form = new SurveyForm().applicableToPigs(true).applicableToPens(false).applicableToPigGroups(false);
        form.syncId("form-1");
        form.save();
        // As the work list opens a survey that is due for a pig.
        final PerformSurveyActivity activity = open(PerformSurveyActivity.class, new Intent(context, PerformSurveyActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", pig.id())
                .putExtra("nl.leeo.extra.SURVEY_FORM_ID", form.id()));
        final android.view.View fields = activity.findViewById(R.id.surveyResult_fields);
        // The control tapped is the last child of the view three levels above the fields
        // container, which the test expects to submit the survey.
        final android.view.ViewGroup root = (android.view.ViewGroup) fields.getParent().getParent().getParent();
        UserTap.tap(root.getChildAt(root.getChildCount() - 1));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final SurveyResult result = Model.surveyResults.first();
        assertEquals((long) form.id(), (long) result.formId());
        // The result is attached to the pig polymorphically, with type "Pig" and the pig's id.
        assertEquals("Pig", result.surveyableType());
        assertEquals((long) pig.id(), (long) result.surveyableId());
        assertTrue(Model.apiActions.forType("leeo/v2/createSurveyResult").exists());
    }
    @Test
    public void aPigletReportedDeadInItsMothersPenCountsOnHerSowCard() {
        // The death is expected to be counted on the mother's cycle 1 record.
        pig.currentCycle(1).save();
        // The unweaned piglet sits in the sow's pen, which is how its mother is found.
        final Pig piglet = new Pig().currentPenId(pen.id()).weaned(false).sex("male");
        piglet.syncId("piglet-1");
        piglet.save();
        // A single death cause applicable at every stage, so it appears as the only row whatever
        // the piglet's stage.
        new DeathCause().birthCause(true).farrowingCause(true).nurseryCause(true).finisherCause(true).breedingCause(true).save();
        final ReportDeathActivity activity = open(ReportDeathActivity.class, new Intent(context, ReportDeathActivity.class)
                .putExtra("nl.leeo.extra.PIG_ID", piglet.id()));
        // Selects that cause before confirming with OK.
        tapRow(activity.findViewById(android.R.id.list), 0);
        UserTap.tap(activity.findViewById(R.id.ok));

        assertTrue(activity.isFinishing());
        // The dropout is recorded on the sow's card for her current cycle, not on the piglet.
        assertEquals(Integer.valueOf(1), ((SowCardCycle) Model.sowCardCycles.forPig(pig.id()).forCycle(1).first()).unweanedDropoutCount());
    }
    @Test
    public void preparingTheBirthOfASowWithoutInseminationAsksForItFirst() {
        // As PerformAction "birth" opens it for a sow.
        final eu.renrinex.android.activity.PrepareBirthActivity activity = open(eu.renrinex.android.activity.PrepareBirthActivity.class,
                new Intent(context, eu.renrinex.android.activity.PrepareBirthActivity.class)
                        .putExtra("nl.leeo.extra.PIG_ID", pig.id())
                        .putExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD", "manual"));

        // No insemination is saved for the sow, so opening the birth screen immediately starts
        // InseminationActivity for a result.
        final Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InseminationActivity.class.getName(), intent.getComponent().getClassName());
    }
}
