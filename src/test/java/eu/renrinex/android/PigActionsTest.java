/*
 * Drives single-pig and multi-pig actions through the hub's screens as a user would, then checks
 * what was stored locally and queued for the server. setUp takes the network away, so each
 * registered action stays in the queue where Model.apiActions.forType can find it. It then saves a
 * gilt, S-101, and a breeding sow, S-100, in one breeding pen. scan goes from the main menu
 * through the action list and the one-by-one scan screen, with the pig's code typed in the search
 * dialog. startOn adds the tap onto the configuration screen, and startForPigs opens the hub
 * straight from a pig selection. Each test fills in the configuration, taps next or confirm, and
 * asserts the entity, its queued action and often the final destination.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.Anomaly;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CullReason;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.PerformableActionScanPigFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * Actions on one sow, each started from the main menu's perform-action card: pick the action, scan
 * the sow one by one (her number typed in the scan screen's search), configure and confirm.
 */
// A phone's height: on the host's default 470dp the hub's summary card leaves the heat step's button no room.
@Config(qualifiers = "h640dp")
@RunWith(RobolectricTestRunner.class)
public class PigActionsTest {

    /**
     * Robolectric's application; used for system services, WorkManager and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can add more pigs to the same breeding pen.
     */
    private Pen pen;
    /**
     * The gilt S-101 that most tests scan or select.
     */
    private Pig sow;

    @Before
    public void setUp() {
        // Work enqueued by the actions runs at once on the calling thread, so results can be
        // asserted right after idling.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // In the barn without network: what is registered waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Logged in before any entity is saved.
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        // The saved location becomes the session's current one, with its country code set.
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        // A breeding pen, so both female pigs below live where reproduction actions apply.
        pen = new Pen().roomId(room.id()).name("B1").type("breeding");
        pen.save();
        // A gilt: weaned, not yet marked as breeding pig.
        sow = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(false).sex("female").currentCode("S-101");
        // As synchronised from the server.
        sow.syncId("sow-1");
        // Saved after its sync id is set; the insemination test reads "sow-1" back as sow_id in
        // the queued payload.
        sow.save();
        // A sow of the herd: the hub offers the reproduction actions only on a farm with breeding pigs or farrowing pens.
        new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female").currentCode("S-100").save();
    }

    /**
     * Runs every task already due on the main looper; delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, returning the first view in layout order whose tag is an action of the type.
     * Visibility is not checked here, and null comes back when no row matches.
     */
    private static View findAction(View view, String type) {
        if (view.getTag(R.id.performableAction) instanceof ActionInfo && ((ActionInfo) view.getTag(R.id.performableAction)).getType().equals(type)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = findAction(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list's row at the position, scrolled to it first. */
    private static void tapRow(ListView list, int position) {
        // Scrolling first gives the row a child view. The idle lets the list lay it out before it
        // is looked up.
        list.setSelection(position);
        idle();
        // A ListView only holds children for visible rows, so the index is relative: position 12
        // with the first visible row at 10 is child 2.
        UserTap.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Opens the hub from the main menu, picks the action and scans the pig of the code, typed in the scan screen's search. */
    private PerformActionActivity scan(String actionType, String code) {
        // A fresh main menu each time, so each scan starts from the same screen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTap.tap(main.findViewById(R.id.performActionCard));
        // Robolectric records the intent rather than launching it; the test builds the hub from
        // that exact intent so its extras carry over.
        final Intent intent = shadowOf(main).getNextStartedActivity();
        // Guards that the card opened the hub and not another screen.
        assertEquals(PerformActionActivity.class.getName(), intent.getComponent().getClassName());
        final PerformActionActivity activity = Robolectric.buildActivity(PerformActionActivity.class, intent).setup().get();
        idle();

        UserTap.tap(findAction(activity.findViewById(R.id.main_fragment), actionType));
        idle();
        // Picking an action leads to a choice of selection method; the one-by-one card opens the
        // scan screen.
        UserTap.tap(activity.findViewById(R.id.scanOneByOneCard));
        idle();
        assertTrue(currentFragment(activity) instanceof PerformableActionScanPigFragment);
        UserTap.tap(activity.findViewById(R.id.manual_search));
        // The search tap opened a dialog; the latest one is its text entry.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(code);
        UserTap.tap(dialog.findViewById(R.id.search));
        idle();
        // Returns on the scan screen, with the typed pig either added to the selection or refused.
        return activity;
    }

    /** Scans the pig for the action and goes on; returns at the action's configuration. */
    private PerformActionActivity startOn(String actionType, String code) {
        final PerformActionActivity activity = scan(actionType, code);
        // Done leaves the scan screen for the action's configuration, which the assertion
        // requires.
        UserTap.tap(activity.findViewById(R.id.done));
        idle();
        assertEquals(R.id.configuration, destination(activity));
        return activity;
    }

    /** The last view with the id in layout order, where a nested screen has one of the same id. */
    private static View lastWithId(View view, int id) {
        // Pre-order walk that keeps overwriting the match, so the last view with the id wins. A
        // child comes after its parent, so a nested screen's view is chosen over an outer one of
        // the same id.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View inChild = lastWithId(((ViewGroup) view).getChildAt(i), id);
                if (inChild != null) {
                    found = inChild;
                }
            }
        }
        return found;
    }

    private static Fragment currentFragment(PerformActionActivity activity) {
        // The nav host fragment sits at main_fragment; its child manager's primary navigation
        // fragment is the destination on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int destination(PerformActionActivity activity) {
        // Id of the nav destination currently shown in the hub.
        return Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId();
    }

    @Test
    public void anArtificialInseminationIsStoredAndQueued() throws Exception {
        // Marked for insemination and not archived. It is the only breed saved here, so index 0 in
        // the spinner picks it.
        final Breed breed = new Breed().name("Landrace").insemination(true).archived(false);
        breed.save();
        final PerformActionActivity activity = startOn("insemination", "S-101");

        final Spinner breeds = activity.findViewById(R.id.selectBreed);
        breeds.setSelection(0);
        idle();
        // The insemination's own confirm button, below the artificial-insemination form.
        UserTap.tap(lastWithId(currentFragment(activity).getView(), R.id.next));
        idle();

        final Insemination insemination = Model.pigs.find(sow.id()).lastInsemination();
        assertNotNull(insemination);
        assertEquals("artificial", insemination.type());
        assertEquals(breed.id(), insemination.breedId());
        // The queued payload refers to the sow by her sync id, not her local id.
        final ApiAction action = Model.apiActions.forType("leeo/v2/createInsemination").first();
        assertEquals("sow-1", action.data().getJSONObject("insemination").getString("sow_id"));
        // A single-pig action ends on the individual finished screen.
        assertEquals(R.id.performIndividualActionFinishedFragment, destination(activity));
    }

    @Test
    public void aPregnantSowIsCheckedAndQueued() throws Exception {
        final Breed breed = new Breed().name("Landrace");
        breed.save();
        // Natural insemination 30 days back, synced, so the pregnancy check has one to update.
        final Insemination insemination = new Insemination().sowId(sow.id()).type("natural").breedId(breed.id()).inseminatedOn(DateHelper.ago(30, Calendar.DAY_OF_YEAR));
        insemination.syncId("insemination-1");
        insemination.save();
        final PerformActionActivity activity = startOn("pregnancyCheck", "S-101");

        UserTap.tap(activity.findViewById(R.id.pregnant));
        UserTap.tap(activity.findViewById(R.id.next));
        idle();

        // The check writes its outcome onto the existing insemination rather than a new record.
        assertEquals(Boolean.TRUE, ((Insemination) Model.inseminations.find(insemination.id())).successful());
        // The queued update carries the same outcome in its insemination object.
        final ApiAction action = Model.apiActions.forType("leeo/v2/updateInseminationPregnancy").first();
        assertTrue(action.data().getJSONObject("insemination").getBoolean("successful"));
        assertEquals(R.id.performIndividualActionFinishedFragment, destination(activity));
    }

    @Test
    public void aPregnancyCheckOpenedForAPigNoLongerOnThisDeviceOpensAndLetsTheUserGoOn() {
        // The id is offset past the sow's own, so it names a pig this database lacks.
        final PregnancyCheckActivity activity = Robolectric.buildActivity(PregnancyCheckActivity.class,
                new Intent(context, PregnancyCheckActivity.class).putExtra("nl.leeo.extra.PIG_ID", sow.id() + 100)).setup().get();
        idle();

        // Even for a pig that cannot be found, done is enabled so the user is not stuck.
        assertTrue(activity.findViewById(R.id.done).isEnabled());
    }

    @Test
    public void aSowNeverInseminatedIsRefusedForAPregnancyCheck() {
        // Only scan is used: the pig is refused on the scan screen, so there is no done to tap.
        final PerformActionActivity activity = scan("pregnancyCheck", "S-101");

        assertEquals(context.getText(R.string.pig_is_not_inseminated),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.text1)).getText());
        // The refused pig is kept out of the selection, which stays empty.
        assertTrue(new ViewModelProvider(activity).get(PigSelectionViewModel.class).getPigSelection().getValue().isEmpty());
        // The hub stays on the scan screen after the refusal.
        assertEquals(R.id.scanPigFragment, destination(activity));
    }

    @Test
    public void aHeatIsRegisteredAndTheGiltMarkedAsBreedingPig() throws Exception {
        // The gilt is not a breeding pig yet, so the heat screen offers the mark that is tapped
        // below.
        final PerformActionActivity activity = startOn("heatRegistration", "S-101");

        ((EditText) activity.findViewById(R.id.remark)).setText("standing");
        UserTap.tap(activity.findViewById(R.id.markAsBreedingPig));
        UserTap.tap(activity.findViewById(R.id.next));
        idle();

        // Only one heat exists in this test, so the first row is hers.
        final PigHeat heat = Model.pigHeats.first();
        assertEquals(sow.id(), heat.pigId());
        assertTrue(heat.inHeat());
        assertEquals("standing", heat.remark());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigHeat").exists());
        // The mark tapped alongside the heat is applied and queued as its own action.
        assertTrue(((Pig) Model.pigs.find(sow.id())).isBreedingPig());
        assertTrue(Model.apiActions.forType("leeo/v2/markAsBreedingPig").exists());
    }

    @Test
    public void aCulledPigIsRemovedFromTheFarmAndQueued() throws Exception {
        // Valid for all four pig types, so it is offered whichever type the gilt counts as.
        final CullReason reason = new CullReason().breedingCullReason(true).farrowingCullReason(true).nurseryCullReason(true).finisherCullReason(true);
        reason.syncId("reason-1");
        reason.save();
        final PerformActionActivity activity = startOn("cull", "S-101");

        final ListView reasons = activity.findViewById(android.R.id.list);
        // Rows are matched by item id, since the list may hold other reasons in an order of its
        // own.
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            if (reasons.getAdapter().getItemId(i) == reason.id()) {
                tapRow(reasons, i);
            }
        }
        // Next goes on from the reason list; remove and the dialog's positive button then complete
        // the removal.
        UserTap.tap(activity.findViewById(R.id.next));
        idle();
        UserTap.tap(activity.findViewById(R.id.remove));
        // The confirmation's positive button.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        idle();

        final PigCulling culling = Model.pigCullings.first();
        assertEquals(sow.id(), culling.pigId());
        assertEquals(reason.id(), culling.cullReasonId());
        // Culling sets the pig's removal time instead of deleting her row.
        assertNotNull(((Pig) Model.pigs.find(sow.id())).removedAt());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigCulling").exists());
    }

    @Test
    public void cullingPigsOfTwoTypesOffersAReasonForEitherType() {
        // Valid for breeding pigs only; the test checks it is offered once a breeding pig is among
        // the selected.
        final CullReason reason = new CullReason().breedingCullReason(true).farrowingCullReason(false).nurseryCullReason(false).finisherCullReason(false);
        reason.syncId("reason-2");
        reason.save();
        // The gilt counts as finisher, the sow as breeding pig.
        final PerformActionActivity activity = scan("cull", "S-101");
        // The scan screen stays open after the first pig, so a second search adds S-100 to the
        // same selection.
        UserTap.tap(activity.findViewById(R.id.manual_search));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("S-100");
        UserTap.tap(dialog.findViewById(R.id.search));
        idle();
        // Both pigs are in the selection before done is tapped.
        assertEquals(2, new ViewModelProvider(activity).get(PigSelectionViewModel.class).getPigSelection().getValue().getPigIds().size());
        UserTap.tap(activity.findViewById(R.id.done));
        idle();

        final ListView reasons = activity.findViewById(android.R.id.list);
        boolean offered = false;
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            // OR-accumulates over every row, so the reason may sit at any position.
            offered |= reasons.getAdapter().getItemId(i) == reason.id();
        }
        assertTrue(offered);
    }

    @Test
    public void anAnomalyIsRegisteredAndQueued() throws Exception {
        final Anomaly anomaly = new Anomaly();
        anomaly.syncId("anomaly-1");
        // Its sync id set before saving.
        anomaly.save();
        final PerformActionActivity activity = startOn("registerAnomaly", "S-101");

        final ListView anomalies = activity.findViewById(android.R.id.list);
        for (int i = 0; i < anomalies.getAdapter().getCount(); i++) {
            if (anomalies.getAdapter().getItemId(i) == anomaly.id()) {
                tapRow(anomalies, i);
            }
        }
        UserTap.tap(activity.findViewById(R.id.next));
        idle();

        final PigAnomaly pigAnomaly = Model.pigAnomalies.first();
        // The cast selects assertEquals(long, long) over the Object overload.
        assertEquals((long) sow.id(), pigAnomaly.pigId());
        assertEquals(anomaly.id(), pigAnomaly.anomalyId());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigAnomaly").exists());
    }

    @Test
    public void aGiltIsMarkedAsBreedingPigAndQueued() throws Exception {
        final PerformActionActivity activity = startOn("markAsBreedingPig", "S-101");

        UserTap.tap(activity.findViewById(R.id.next));
        idle();

        assertTrue(((Pig) Model.pigs.find(sow.id())).isBreedingPig());
        assertTrue(Model.apiActions.forType("leeo/v2/markAsBreedingPig").exists());
        assertEquals(R.id.performIndividualActionFinishedFragment, destination(activity));
    }

    @Test
    public void aNeuteredBoarIsStoredAndQueued() throws Exception {
        // A male with neither weaned nor breeding flags set, tagged P-7, in the same pen.
        final Pig boar = new Pig().currentPenId(pen.id()).sex("male").currentCode("P-7");
        boar.syncId("boar-1");
        boar.save();
        final PerformActionActivity activity = startOn("castration", "P-7");

        // Full neutering is chosen before next.
        UserTap.tap(activity.findViewById(R.id.neuter_full));
        UserTap.tap(activity.findViewById(R.id.next));
        idle();

        // Neutering is stored as a time on the pig.
        assertNotNull(((Pig) Model.pigs.find(boar.id())).neuteredAt());
        assertTrue(Model.apiActions.forType("leeo/v2/neuterPig").exists());
    }

    /** Opens the hub for the pigs, as a list's perform-action button does, and picks the action; returns at its configuration. */
    private PerformActionActivity startForPigs(String actionType, long... pigIds) {
        // Skips the main menu and scanning: the selection arrives ready in the intent, as from a
        // list.
        final PerformActionActivity activity = Robolectric.buildActivity(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPigs(pigIds))).setup().get();
        idle();
        // The action row is tapped straight away, with no scan step in between.
        UserTap.tap(findAction(activity.findViewById(R.id.main_fragment), actionType));
        idle();
        return activity;
    }

    @Test
    public void twoSowsInseminatedWithTheEjaculateOfTheTypedBarcodeAreStoredWithThatEjaculate() throws Exception {
        final Breed breed = new Breed().name("Landrace").insemination(true).archived(false);
        breed.save();
        final AiBoar aiBoar = new AiBoar().currentName("Max").breedId(breed.id());
        aiBoar.syncId("ai-boar-1");
        aiBoar.save();
        // Expires three days from today, linked to an AI boar of the breed.
        final BoarEjaculate ejaculate = new BoarEjaculate().code("EJ-1").aiBoarId(aiBoar.id()).expiresOn(DateHelper.addDays(DateHelper.today(), 3));
        ejaculate.syncId("ejaculate-1");
        ejaculate.save();
        final Pig other = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female").currentCode("S-102");
        other.save();
        // Two pigs, so the hub asks for a final confirmation after next.
        final PerformActionActivity activity = startForPigs("insemination", sow.id(), other.id());

        // The straw's code, typed in the barcode field.
        ((EditText) activity.findViewById(R.id.manualBarcode)).setText("EJ-1");
        // Lets whatever the typed barcode sets off run before next is tapped.
        idle();
        UserTap.tap(lastWithId(currentFragment(activity).getView(), R.id.next));
        idle();
        // The confirmation for a multi-pig action.
        UserTap.tap(activity.findViewById(R.id.confirm));
        idle();

        final Insemination insemination = Model.pigs.find(sow.id()).lastInsemination();
        assertNotNull(insemination);
        // The insemination records the ejaculate found from the typed code.
        assertEquals(ejaculate.id(), insemination.boarEjaculateId());
        // No breed was picked on screen; the breed stored matches the one the ejaculate's AI boar
        // belongs to.
        assertEquals(breed.id(), insemination.breedId());
    }

    @Test
    public void twoFemalesAreFullyNeuteredAndQueued() throws Exception {
        // A second female, neither breeding nor castrated, in the same pen.
        final Pig other = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(false).sex("female").currentCode("S-102");
        other.save();
        final PerformActionActivity activity = startForPigs("castration", sow.id(), other.id());

        UserTap.tap(activity.findViewById(R.id.neuter_full));
        UserTap.tap(activity.findViewById(R.id.next));
        idle();
        // Two pigs again, so the run ends on the confirm button.
        UserTap.tap(activity.findViewById(R.id.confirm));
        idle();

        assertNotNull(((Pig) Model.pigs.find(sow.id())).neuteredAt());
        assertNotNull(((Pig) Model.pigs.find(other.id())).neuteredAt());
        // Checks that a neuter action is queued, not how many.
        assertTrue(Model.apiActions.forType("leeo/v2/neuterPig").exists());
    }

    @Test
    public void aSowWithoutInseminationIsInseminatedOnTheDateOfHerBirthPreparation() throws Exception {
        final Breed breed = new Breed().name("Landrace").insemination(true).archived(false);
        breed.save();
        // As PerformAction "birth" opens it for the sow; it asks for her insemination first.
        final eu.renrinex.android.activity.PrepareBirthActivity birth = Robolectric.buildActivity(eu.renrinex.android.activity.PrepareBirthActivity.class,
                new Intent(context, eu.renrinex.android.activity.PrepareBirthActivity.class)
                        .putExtra("nl.leeo.extra.PIG_ID", sow.id())
                        .putExtra("nl.leeo.extra.WEIGHT_ENTRY_METHOD", "manual")).setup().get();
        // Lets the birth screen start its insemination request before the recorded intent is read.
        idle();
        // The birth screen asks for a result, so the intent is read from the for-result queue.
        final Intent intent = shadowOf(birth).getNextStartedActivityForResult().intent;
        // Built from that recorded intent, so the sow's extras reach the insemination screen.
        final InseminationActivity activity = Robolectric.buildActivity(InseminationActivity.class, intent).setup().get();
        idle();

        ((Spinner) activity.findViewById(R.id.selectBreed)).setSelection(0);
        idle();
        // Clicked, not tapped: the host's spinner calls its listener at once when the AI boar and ejaculate spinners
        // are set in onResume, before the breed spinner has a position, and their rows stay hidden (no AI boars), so
        // Save stays disabled here; on a device hidden spinners report nothing and Save keeps its enabled state.
        activity.findViewById(R.id.next).performClick();
        idle();
        // Confirmed in the dialog the default settings show.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        idle();

        // After the confirmation the insemination screen finishes on its own.
        assertTrue(activity.isFinishing());
        // A missing extra gives 0, and then no insemination is found.
        final long inseminationId = shadowOf(activity).getResultIntent().getLongExtra("nl.leeo.extra.INSEMINATION_ID", 0);
        final Insemination insemination = (Insemination) Model.inseminations.find(inseminationId);
        // The result's insemination belongs to the sow the birth was prepared for.
        assertEquals((long) sow.id(), (long) insemination.sowId());
        // Dated back to when her litter's insemination must have been, not today.
        assertTrue(insemination.inseminatedOn().before(DateHelper.ago(100, Calendar.DAY_OF_YEAR)));
        // Recording her insemination also marks the gilt as a breeding pig.
        assertTrue(((Pig) Model.pigs.find(sow.id())).isBreedingPig());
        assertTrue(Model.apiActions.forType("leeo/v2/createInsemination").exists());
    }
}
