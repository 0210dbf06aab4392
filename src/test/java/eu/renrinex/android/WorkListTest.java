/*
 * Opens the work lists from the main menu as a user does, then acts on them: a pregnancy check, a
 * postponement, a group treatment and surveys, checking what is stored and queued. setUp logs in,
 * builds a barn with a gestation and a breeding pen, one sow inseminated 30 days ago and one
 * weaned 4 days ago, and stores a configuration with the pregnancy-check list from 28 days and the
 * insemination list from 3 days, so each sow is due on one list. Screens load counts and rows in
 * the background, so the tests poll with NewUserStartTest.waitFor. tearDown disables both lists
 * again for later tests.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.worklist.WorkListPostponeReason;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * The work lists, reached from the main menu's work list card: a sow due for her pregnancy check
 * is checked from the list, a weaned sow due for insemination is postponed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Barn barn;
    /**
     * Due on the pregnancy-check list: 30 days since insemination passes the 28-day threshold.
     */
    private Pig inseminatedSow;
    /**
     * Due on the insemination list: 4 days since weaning passes the 3-day threshold.
     */
    private Pig weanedSow;

    @Before
    public void setUp() {
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        // As stored by the sync, with all its columns (the work lists read its working cycle).
        Session.get().setCurrentLocation(context, Model.customerLocations.find(location.id()));
        barn = new Barn().customerLocationId(location.id()).name("Sow barn");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Gestation");
        room.save();
        final Pen gestation = new Pen().roomId(room.id()).name("G-1").type("gestation");
        gestation.save();
        final Pen breeding = new Pen().roomId(room.id()).name("B-1").type("breeding");
        breeding.save();

        // Inseminated 30 days ago, not checked yet: due for her check after 28 days.
        inseminatedSow = new Pig().currentPenId(gestation.id()).weaned(true).breedingPig(true).sex("female").currentParity(2);
        // As synchronised from the server.
        inseminatedSow.syncId("pig-1");
        inseminatedSow.save();
        final Breed duroc = new Breed().name("Duroc").sex("male").insemination(true);
        duroc.save();
        // Both the insemination date and the creation time lie 30 days back; lastInsemination
        // later reads this record.
        final Insemination insemination = new Insemination().sowId(inseminatedSow.id()).type("artificial").breedId(duroc.id())
                .inseminatedOn(DateHelper.getDate(DateHelper.ago(30, Calendar.DAY_OF_YEAR))).createdAt(DateHelper.ago(30, Calendar.DAY_OF_YEAR));
        insemination.syncId("ins-1");
        insemination.save();
        // Weaned 4 days ago: due for insemination after 3 days.
        weanedSow = new Pig().currentPenId(breeding.id()).weaned(true).breedingPig(true).sex("female").currentParity(3);
        weanedSow.syncId("pig-2");
        weanedSow.save();
        // The card cycle's weaning date, 4 days back, is what makes this sow due on the
        // insemination list.
        new SowCardCycle().pigId(weanedSow.id()).cycle(3).litterNumber(3).weanedOn(DateHelper.getDate(DateHelper.ago(4, Calendar.DAY_OF_YEAR))).save();

        // As the customer configuration sync stores the farm's work list settings.
        final CustomerConfiguration configuration = new CustomerConfiguration(context);
        // 28 days after insemination, with notification on; the inseminated sow at 30 days is past
        // it.
        configuration.pregnancyCheckWorkList().addPigAfter(28).notification().setEnabled(true);
        // 3 days after weaning; the weaned sow at 4 days is past it.
        configuration.inseminationWorkList().addPigAfter(3).notification().setEnabled(true);
        // Stored as the configuration sync stores it; tearDown changes and saves the same
        // settings.
        configuration.save();
    }

    @After
    public void tearDown() {
        // The configuration is cached process-wide: later tests in this JVM start without these lists.
        final CustomerConfiguration configuration = new CustomerConfiguration(context);
        configuration.pregnancyCheckWorkList().disable();
        configuration.inseminationWorkList().disable();
        configuration.save();
    }

    /**
     * Unlike a null check, a missing started intent fails here with a NullPointerException on
     * getComponent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The work list overview as the main menu's card opens it, its counts loaded in the background. */
    private WorkListOverviewActivity openOverview() throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        final TextView pigCount = main.findViewById(R.id.workList_pigCount);
        // The count loads in the background and stays empty until then.
        NewUserStartTest.waitFor(() -> pigCount.getText().length() > 0);
        // 2: the two due sows, one on each enabled list.
        assertEquals("2", pigCount.getText().toString());
        UserTap.tap(main.findViewById(R.id.workListCard));
        final WorkListOverviewActivity overview = open(main, WorkListOverviewActivity.class);
        final TextView actionCount = overview.findViewById(R.id.actionCount);
        // Waits for the overview's action count before any of its buttons is used.
        NewUserStartTest.waitFor(() -> actionCount.getText().length() > 0);
        return overview;
    }

    @Test
    public void theSowDueForHerPregnancyCheckIsCheckedFromTheList() throws Exception {
        final WorkListOverviewActivity overview = openOverview();
        // The same two sows, now counted as pending actions.
        assertEquals("2 pending actions", ((TextView) overview.findViewById(R.id.actionCount)).getText().toString());
        UserTap.tap(overview.findViewById(R.id.pregnancy_check));
        final WorkListActivity list = open(overview, WorkListActivity.class);
        // The list screen knows its list only through this extra.
        assertEquals(WorkListType.pregnancyChecks, list.getIntent().getSerializableExtra("nl.leeo.extra.ACTION_TYPE"));

        // One sow on the list: her card opens at once, and its start button starts her check.
        UserTap.tap(list.findViewById(R.id.start));
        // The start button starts the check; the intent is read, not run, so the list activity
        // stays to receive its result.
        final Intent perform = shadowOf(list).getNextStartedActivity();
        assertEquals(PerformActionActivity.class.getName(), perform.getComponent().getClassName());
        assertEquals("pregnancyCheck", perform.getStringExtra("nl.leeo.extra.ACTION"));
        // The selection holds the due sow's id first.
        assertEquals(inseminatedSow.id(), ((PigSelection) perform.getParcelableExtra("nl.leeo.extra.PIG_SELECTION")).getPigIds().get(0));

        // Built from the intent itself, so the check sees the action and selection the list
        // passed.
        final PerformActionActivity check = Robolectric.buildActivity(PerformActionActivity.class, perform).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(check.findViewById(R.id.pregnant));
        UserTap.tap(check.findViewById(R.id.next));
        shadowOf(Looper.getMainLooper()).idle();
        // Pregnant then next marks her last insemination successful and queues its update.
        assertTrue(inseminatedSow.lastInsemination().successful());
        assertTrue(Model.apiActions.forType("leeo/v2/updateInseminationPregnancy").exists());

        // Back on the list, the checked sow has left it and the list is done.
        shadowOf(list).receiveResult(perform, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aSowPostponedForTheInseminationListLeavesItUntilTheDelayEnds() throws Exception {
        final WorkListOverviewActivity overview = openOverview();
        UserTap.tap(overview.findViewById(R.id.insemination));
        final WorkListActivity list = open(overview, WorkListActivity.class);

        UserTap.tap(list.findViewById(R.id.postpone));
        shadowOf(Looper.getMainLooper()).idle();
        final Spinner reason = list.findViewById(R.id.reason);
        // Index 1 of the reason spinner is sick, as the next line asserts.
        reason.setSelection(1);
        assertEquals(WorkListPostponeReason.sick, reason.getSelectedItem());
        ((EditText) list.findViewById(R.id.delay)).setText("3");
        UserTap.tap(list.findViewById(R.id.confirm));
        shadowOf(Looper.getMainLooper()).idle();

        final WorkListPostponement postponement = Model.worklistPostponements.first();
        assertEquals(weanedSow.id().longValue(), postponement.pigId());
        assertEquals("sick", postponement.reason());
        assertEquals("insemination", postponement.workListType());
        // Expected 3 days from now; both sides go through DateHelper.getDate to be compared alike.
        assertEquals(DateHelper.getDate(DateHelper.fromNow(3, Calendar.DAY_OF_YEAR)), DateHelper.getDate(postponement.delayUntil()));
        assertTrue(Model.apiActions.forType("leeo/v2/postponeWorklist").exists());
        assertTrue(list.isFinishing());
        // The only due sow is postponed, so the insemination list has no pigs left.
        assertFalse(WorkLists.get(context, WorkListType.inseminations).getPigs().exists());
    }

    /** Two weaners born 10 days ago in each of two rooms, due for a precautionary treatment of two steps given 10 days after birth. */
    private Treatment weanersDueForATwoStepTreatment() {
        final Drug drug = new Drug().name("Iron").unit("ml");
        drug.syncId("drug-1");
        drug.save();
        final Treatment treatment = new Treatment().drugId(drug.id()).farrowingTreatment(false).breedingTreatment(false)
                .nurseryTreatment(true).finisherTreatment(false).precautionary(true).plannableEvent("birth").plannableReminderInterval(10 * 24 * 3600);
        treatment.syncId("treatment-1");
        treatment.save();
        new TreatmentStep().treatmentId(treatment.id()).position(1).interval(0).optional(false).save();
        new TreatmentStep().treatmentId(treatment.id()).position(2).interval(7 * 24 * 3600).optional(false).save();
        // Two rooms, each with one nursery pen of two weaners: four weaners, synced as weaner-1-1
        // through weaner-2-2.
        for (int r = 1; r <= 2; r++) {
            final Room room = new Room().barnId(barn.id()).name("Nursery " + r);
            room.save();
            final Pen pen = new Pen().roomId(room.id()).name("N-" + r).type("nursery");
            pen.save();
            for (int p = 1; p <= 2; p++) {
                // Born 10 days ago, exactly the treatment's reminder interval, so each is due now.
                final Pig weaner = new Pig().currentPenId(pen.id()).weaned(true).sex("female").bornOn(DateHelper.getDate(DateHelper.ago(10, Calendar.DAY_OF_YEAR)));
                weaner.syncId("weaner-" + r + "-" + p);
                weaner.save();
            }
        }
        return treatment;
    }

    /** The list of a work list, opened from the overview's button for it. */
    private WorkListActivity openList(int button) throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.workListCard));
        final WorkListOverviewActivity overview = open(main, WorkListOverviewActivity.class);
        NewUserStartTest.waitFor(() -> overview.findViewById(button).isShown() && overview.findViewById(button).isEnabled());
        UserTap.tap(overview.findViewById(button));
        return open(overview, WorkListActivity.class);
    }

    /**
     * Requires the adapter count and the laid-out children both to equal count, so the rows are
     * bound and drawn, not merely counted.
     */
    private static void waitForRows(WorkListActivity list, int count) throws InterruptedException {
        NewUserStartTest.waitFor(() -> {
            final RecyclerView rows = list.findViewById(R.id.list);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() == count;
        });
    }

    @Test
    public void theTreatmentsListShowsTheRoomsOfThePigsToTreat() throws Exception {
        // One ill weaner in each of the two rooms, found by sync id, gives two pigs to treat in
        // two rooms, so two rows.
        weanersDueForATwoStepTreatment();
        // A weaner of each room fell ill, no treatment chosen yet.
        final eu.renrinex.android.entity.Disease disease = new eu.renrinex.android.entity.Disease().farrowingDisease(false).breedingDisease(false).nurseryDisease(true).finisherDisease(false);
        disease.syncId("disease-1");
        disease.save();
        for (String weaner : new String[] {"weaner-1-1", "weaner-2-1"}) {
            final eu.renrinex.android.entity.PigDisease ill = new eu.renrinex.android.entity.PigDisease()
                    .pigId(((Pig) Model.pigs.findBy("syncId", weaner)).id()).diseaseId(disease.id()).createdAt(DateHelper.now());
            ill.syncId("ill-" + weaner);
            ill.save();
        }

        final WorkListActivity list = openList(R.id.treatments);
        waitForRows(list, 2);
    }

    @Test
    public void aPrecautionaryTreatmentOfARoomsPenIsGivenToItsPigsFromTheList() throws Exception {
        final Treatment treatment = weanersDueForATwoStepTreatment();
        // Four weaners in two rooms give two rows, one per room.
        final WorkListActivity list = openList(R.id.precautionary_treatments);
        waitForRows(list, 2);
        // Row 0 is one room, whose single pen has this one treatment due.
        UserTap.tap(((RecyclerView) list.findViewById(R.id.list)).getChildAt(0));
        // The room's only pen has one treatment due: the group treatment of its pigs opens.
        final GroupTreatmentActivity group = open(list, GroupTreatmentActivity.class);
        // The group treatment opens for the treatment built above.
        assertEquals((long) treatment.id(), group.getIntent().getLongExtra("nl.leeo.extra.TREATMENT_ID", 0));
        final ListView steps = group.findViewById(android.R.id.list);
        // Two steps, counted without the header rows.
        assertEquals(2, steps.getAdapter().getCount() - steps.getHeaderViewsCount());
        // Its first step (a list item, below the list's header).
        steps.setSelection(steps.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child index is adapter position minus first visible position, e.g. one header and first
        // visible 0 give child 1.
        UserTap.tap(steps.getChildAt(steps.getHeaderViewsCount() - steps.getFirstVisiblePosition()));
        // A row's click comes once it was shown pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        final GroupDrugAdministrationActivity administration = open(group, GroupDrugAdministrationActivity.class);
        // One raise of the dose, then ok twice to go on through the screen.
        UserTap.tap(administration.findViewById(R.id.increaseQuantity));
        UserTap.tap(administration.findViewById(R.id.ok));
        UserTap.tap(administration.findViewById(R.id.ok));
        // Yes, treat all pigs of the pen.
        UserTap.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        // Every pig of the pen treated: the screen closes.
        NewUserStartTest.waitFor(administration::isFinishing);
        // Two administrations: one for each weaner of the room's pen.
        assertEquals(2, Model.drugAdministrations.count());
        assertTrue(Model.apiActions.forType("leeo/v2/createDrugAdministration").exists());
    }

    /** The shown button with the given label. */
    private static View button(View view, String label) {
        if (view.isShown() && view instanceof android.widget.Button && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void whenThePigsLastSurveyIsDoneItsOtherSurveyIsOfferedNext() throws Exception {
        // Two surveys planned 10 days after birth, for a weaner born 10 days ago.
        final long[] forms = new long[2];
        for (int f = 0; f < 2; f++) {
            final SurveyForm form = new SurveyForm().applicableToPigs(true).applicableToPens(false).applicableToPigGroups(false)
                    .plannableEvent("birth").plannableReminderInterval(10 * 24 * 3600);
            form.syncId("form-" + f);
            form.save();
            new SurveyFormTranslation().surveyFormId(form.id()).locale("en").name("Survey " + f).save();
            // Keeps each form's id to check which survey each start opens.
            forms[f] = form.id();
        }
        final Room room = new Room().barnId(barn.id()).name("Nursery");
        room.save();
        final Pen pen = new Pen().roomId(room.id()).name("N-1").type("nursery");
        pen.save();
        final Pig weaner = new Pig().currentPenId(pen.id()).weaned(true).sex("female").bornOn(DateHelper.getDate(DateHelper.ago(10, Calendar.DAY_OF_YEAR)));
        weaner.syncId("weaner-1");
        weaner.save();

        // The weaner is the only pig on the list: her card opens at once, on the first of her two surveys.
        final WorkListActivity list = openList(R.id.survey_forms);
        final TextView progress = list.findViewById(R.id.workList_progress);
        // 1 / 2: the first of her two surveys.
        assertEquals("1 / 2", progress.getText().toString());
        // Next action moves the card to the second survey, 2 / 2.
        UserTap.tap(list.findViewById(R.id.workList_nextAction));
        assertEquals("2 / 2", progress.getText().toString());
        UserTap.tap(list.findViewById(R.id.start));
        final Intent second = shadowOf(list).getNextStartedActivity();
        // The start opens the second form, forms[1].
        assertEquals(forms[1], second.getLongExtra("nl.leeo.extra.SURVEY_FORM_ID", 0));
        final PerformSurveyActivity survey = Robolectric.buildActivity(PerformSurveyActivity.class, second).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the survey without answers finishes it.
        UserTap.tap(button(survey.getWindow().getDecorView(), "Save"));
        assertTrue(survey.isFinishing());

        // Back on the list, the survey left to do is shown and started.
        shadowOf(list).receiveResult(second, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(list.findViewById(R.id.start));
        final Intent first = shadowOf(list).getNextStartedActivity();
        assertNotNull(first);
        // The survey left is the first form, forms[0].
        assertEquals(forms[0], first.getLongExtra("nl.leeo.extra.SURVEY_FORM_ID", 0));
    }
}
