/*
 * Follows the information jobs and other hub jobs from the main menu, through each screen a user
 * would see. open keeps a single front activity, pausing and stopping the previous one before the
 * next is set up, much as a back stack would. next takes the intent the current screen started,
 * checks its class and opens it with that intent. readTag stands in for the RFID reader with a
 * local broadcast. card and findBound find a card by the class of its data binding. The tests
 * cover tag scans into pig and pen info, adding pigs, ear tag changes, notes, undoing and
 * correcting recent registrations through the correction screens or the correctors directly, and
 * the locate dialog's sounds.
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
import android.media.ToneGenerator;
import android.os.Looper;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.databinding.InfoHistoryCardBinding;
import eu.renrinex.android.databinding.InfoNotesCardBinding;
import eu.renrinex.android.databinding.InfoPigWeightCardBinding;
import eu.renrinex.android.databinding.InfoPigCollectionCardBinding;
import eu.renrinex.android.databinding.InfoSowCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Event;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.ErrorCorrectionFragment;
import eu.renrinex.android.fragment.EventListFragment;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.action.v2.MarkAsBreedingPig;
import eu.renrinex.android.fragment.NoteListFragment;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.corrector.MarkForBreedingCorrector;
import eu.renrinex.android.corrector.PigCorrector;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

/** The pig and pen information jobs, each reached as the user reaches it from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PigInfoJobsTest {

    /**
     * Robolectric's application; the broadcasts, intents and session calls below use it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The current location, set in the session in setUp.
     */
    private CustomerLocation location;
    /**
     * A finisher pen, A1; tests add pens to its room or tag it for scanning.
     */
    private Pen pen;
    /**
     * The tagged female that openPigInfo reaches by her ear tag.
     */
    private Pig pig;

    @Before
    public void setUp() {
        SessionTest.logIn(context, "customer_admin");
        location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // The tag string is parsed into the pig's ear tag; openPigInfo later broadcasts the same
        // string to find her.
        pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentEarTag(eu.renrinex.android.rfid.RFID.parseTag("528000012345678"));
        // As synchronised from the server.
        pig.syncId("pig-1");
        pig.save();
    }

    /** The screen in front; it goes to the background when the next one opens, as on a device. */
    private ActivityController<?> front;

    /**
     * Pausing and stopping the current screen first leaves only one activity resumed; the old one
     * stays alive, not destroyed.
     */
    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        if (front != null) {
            front.pause().stop();
        }
        // setup() takes the new activity through create, start and resume before the looper is
        // idled.
        final ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        front = controller;
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Fails if the screen started nothing or the wrong class. Robolectric removes the intent from
     * its queue, so a second call sees the next one.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** A tag as the RFID reader classes broadcast a read one. */
    private void readTag(String tag) {
        // Delivered through the local broadcast manager, which hands receivers the intent on the
        // main looper; the idle below delivers it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tag));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card of the info screen whose binding is of the given class. */
    private static View card(Activity info, Class<?> bindingClass) {
        // Searches from the decor view, so a card inside any fragment is found. The assert message
        // names the missing binding class.
        final View card = findBound(info.getWindow().getDecorView(), bindingClass);
        assertNotNull(bindingClass.getSimpleName(), card);
        return card;
    }

    private static View findBound(View view, Class<?> bindingClass) {
        // DataBindingUtil returns a binding only for a view that is a binding's root; the walk is
        // depth-first and stops at the first match.
        final ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (bindingClass.isInstance(binding)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = findBound(((ViewGroup) view).getChildAt(i), bindingClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pig's info screen, as the info card of the main menu leads to it. */
    private PigInfoActivity openPigInfo() {
        // The tag from setUp, so the scan resolves to the pig.
        return infoOfTag("528000012345678", PigInfoActivity.class);
    }

    /** Taps the action of the given type in the perform-action hub's list. */
    private static void tapAction(PerformActionActivity hub, String type) {
        // The type is the failure message, naming the action that was not found.
        final View button = findAction(hub.findViewById(R.id.main_fragment), type);
        assertNotNull(type, button);
        UserTap.tap(button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findAction(View view, String type) {
        final Object action = view.getTag(R.id.performableAction);
        // Visibility is checked on the matching row itself, not on its ancestors.
        if (view.getVisibility() == View.VISIBLE && action instanceof PerformableActionListViewModel.ActionInfo
                && ((PerformableActionListViewModel.ActionInfo) action).getType().equals(type)) {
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

    /** Taps the row at the given position of a list, as a person taps it once it is scrolled to. */
    private static void tapRow(ListView list, int position) {
        // Example: a press state of 64 ms means the loop advances 64 ms after the tap before the
        // list's click has run.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        // The list clicks the item once the row has shown itself pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The hub as the main menu's perform-action card opens it. */
    private PerformActionActivity openHub() {
        // Each hub is reached through a fresh main menu, pushed behind the hub by open.
        final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        UserTap.tap(main.findViewById(R.id.performActionCard));
        return next(main, PerformActionActivity.class);
    }

    @Test
    public void aScannedEarTagOpensThePigsInfo() {
        // As the last download of the pig's history stored it.
        new Event().belongsTo(pig).type("weight").message("Weighed 1 pig").occurredOn(new Date()).registeredAt(new Date()).save();
        final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        UserTap.tap(main.findViewById(R.id.getInfoCard));
        final ScanTagActivity scan = next(main, ScanTagActivity.class);

        // The scan screen is in front when the tag is read, so it is the one that reacts.
        readTag("528000012345678");

        final PigInfoActivity info = next(scan, PigInfoActivity.class);
        // The info screen receives the pig's local id as an extra.
        assertEquals((long) pig.id(), info.getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
        // The info screen stays open for a known pig.
        assertTrue(!info.isFinishing());
        // Its history card shows the event.
        assertEquals(1, ((InfoHistoryCardBinding) DataBindingUtil.getBinding(card(info, InfoHistoryCardBinding.class))).recyclerView.getChildCount());
    }

    @Test
    public void aPigAddedByCodeIsStoredInThePickedPenAndQueued() {
        // A female breed, the only one, so the female pig added gets it.
        final Breed breed = new Breed().name("Duroc").sex("female");
        breed.save();
        // With more than one pen the pen is picked.
        new Pen().roomId(pen.roomId()).name("A2").type("finisher").save();
        // Entered from the main menu's hub, with no pig selected.
        final PerformActionActivity hub = openHub();
        tapAction(hub, "addPigs");
        final AddPigsActivity add = next(hub, AddPigsActivity.class);
        // No transport brought the pig.
        UserTap.tap(add.findViewById(R.id.no));

        // Sex and code are entered before the pen is picked.
        UserTap.tap(add.findViewById(R.id.female));
        ((EditText) add.findViewById(R.id.code)).setText("F-101");
        // With two pens the pen field opens a picker screen for a result.
        UserTap.tap(add.findViewById(R.id.pen));
        final Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(PenListActivity.class.getName(), picker.getComponent().getClassName());
        // Stands in for the picker's answer, handing back the first pen's id.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_ID", pen.id()));
        shadowOf(Looper.getMainLooper()).idle();
        // Adding is enabled only once sex, code and pen are filled in.
        assertTrue(add.findViewById(R.id.add_pig).isEnabled());
        UserTap.tap(add.findViewById(R.id.add_pig));
        // The added pig is listed: a tap on its row opens it, OK closes it unchanged.
        UserTap.tap(((ListView) add.findViewById(android.R.id.list)).getChildAt(0));
        // Lets the row's tap open its dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("F-101", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.title)).getText().toString());
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        UserTap.tap(add.findViewById(R.id.done));

        // The pig is found by the code typed on the form.
        final Pig added = (Pig) Model.pigs.findBy("code", "F-101");
        assertEquals((long) pen.id(), (long) added.currentPenId());
        assertEquals(breed.id(), added.breedId());
        assertEquals("female", added.sex());
        // Without a sent confirmation the create action stays pending.
        assertTrue(Model.apiActions.forType("leeo/v2/createPig").where("status=?", "pending").exists());
        // Done closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aScannedPigGetsTheNewlyScannedEarTag() {
        final PerformActionActivity hub = openHub();
        tapAction(hub, "changePigIdentifier");
        final ChangePigIdentifierActivity change = next(hub, ChangePigIdentifierActivity.class);

        // The first read finds the pig by her present tag; the second is the new tag to give her.
        readTag("528000012345678");
        readTag("528000099999999");
        // Confirmations are on by default: the change is confirmed in the dialog.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        // The new tag is stored raw, exactly as read.
        assertEquals("528000099999999", ((Pig) Model.pigs.find(pig.id())).currentEarTagRaw());
        assertTrue(Model.apiActions.forType("leeo/v2/changePigEarTag").exists());
        assertTrue(change.isFinishing());
    }

    @Test
    public void aNewSgtinEarTagIsStoredWithItsWholeSerialNumber() {
        final PerformActionActivity hub = openHub();
        tapAction(hub, "changePigIdentifier");
        next(hub, ChangePigIdentifierActivity.class);

        // The pig is found first, then a tag of another format is read as her new one.
        readTag("528000012345678");
        // SGTIN-96 of company 8712345, item 12345, serial 137562410261 (its 38th bit set).
        readTag("303613C2640C0E60075BCD15");
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        // The formatted form of the stored tag is what is checked here, not the raw string read.
        assertEquals("8712345.012345.137562410261", ((Pig) Model.pigs.find(pig.id())).currentFormattedEarTag());
    }

    @Test
    public void aNoteAddedFromThePigsNotesCardIsStoredQueuedAndListed() {
        final PigInfoActivity info = openPigInfo();
        // No weights yet: the Weight card opens nothing (not the Health screen above it).
        UserTap.tap(card(info, InfoPigWeightCardBinding.class));
        org.junit.Assert.assertNull(shadowOf(info).getNextStartedActivity());
        // No notes yet: the card goes straight to adding one.
        UserTap.tap(card(info, InfoNotesCardBinding.class));
        // With no notes, the card goes straight to the hub to add one.
        final PerformActionActivity add = next(info, PerformActionActivity.class);
        ((EditText) add.findViewById(R.id.message)).setText("Limps on the left hind leg");
        // Lets the typed message reach the screen's state before next is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(add.findViewById(R.id.next));

        // The note is attached to the pig, not to the pen or the user.
        final Note note = (Note) Model.notes.forEntity(pig).first();
        assertEquals("Limps on the left hind leg", note.message());
        assertTrue(Model.apiActions.forType("leeo/v2/createNote").exists());
        // A single pig needs no confirmation, so next alone completes and closes the hub.
        assertTrue(add.isFinishing());

        // Now the card lists the pig's notes.
        UserTap.tap(card(info, InfoNotesCardBinding.class));
        // The same card, now with a note, opens the note list instead of the hub.
        final NoteListActivity list = next(info, NoteListActivity.class);
        final RecyclerView notes = ((NoteListFragment) list.getFragment()).getRecyclerView();
        assertEquals(1, notes.getAdapter().getItemCount());
    }

    @Test
    public void aNoteAddedFromThePensNotesCardIsForThePenAndListedOnIt() throws Exception {
        // Tagged so the pen can be reached by scanning.
        pen.rfidTag("999000000000123").save();
        // A second pig in the pen, which makes the hub ask for confirmation.
        new Pig().currentPenId(pen.id()).weaned(true).sex("male").save();
        final PenInfoActivity info = infoOfTag("999000000000123", PenInfoActivity.class);
        // No notes yet: a tap on the card goes straight to adding one, for the pen.
        UserTap.tap(((InfoNotesCardBinding) DataBindingUtil.getBinding(card(info, InfoNotesCardBinding.class))).empty);
        final PerformActionActivity add = next(info, PerformActionActivity.class);
        ((EditText) add.findViewById(R.id.message)).setText("The drinker leaks");
        shadowOf(Looper.getMainLooper()).idle();
        UserTap.tap(add.findViewById(R.id.next));
        // With two pigs in the pen the hub asks to confirm.
        UserTap.tap(add.findViewById(R.id.confirm));
        // The note is checked through the helper's wait rather than straight after the tap.
        ListAndDashboardActivitiesTest.waitFor(() -> Model.notes.forEntity(pen).exists());
        assertEquals("The drinker leaks", ((Note) Model.notes.forEntity(pen).first()).message());

        // The pen's notes card shows it.
        final InfoNotesCardBinding notes = DataBindingUtil.getBinding(card(infoOfTag("999000000000123", PenInfoActivity.class), InfoNotesCardBinding.class));
        // The notes card lists exactly the one note.
        assertEquals(1, notes.recyclerView.getChildCount());
    }

    @Test
    public void aRecentWeighingIsUndone() {
        // As the weighing screens register a weight.
        final Weight weight = new Weight().pigId(pig.id()).weight(95000).type("weight").entryType("manual").weighedOn(new Date());
        // The weighing is saved before it is queued.
        weight.save();
        // Queued as a registration and then confirmed before the hub is opened.
        ApiActions.createWeight(context, weight, false);
        ApiActions.confirmForType("leeo/v2/createWeight");

        final PerformActionActivity hub = openHub();
        tapAction(hub, "correctError");
        final ErrorCorrectionActivity correction = next(hub, ErrorCorrectionActivity.class);
        // The recent changes, by kind, then the weighings, then the weighing itself.
        for (int level = 0; level < 3 && !(correction.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ErrorCorrectionFragment); level++) {
            final ListView changes = correction.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(android.R.id.list);
            assertEquals(1, changes.getAdapter().getCount());
            tapRow(changes, 0);
        }
        // The correction screen shows its undo instruction once the weighing is reached.
        assertEquals(context.getString(R.string.errorCorrection_undoInstruction),
                ((TextView) correction.findViewById(R.id.undoInstruction)).getText().toString());
        UserTap.tap(correction.findViewById(R.id.undoSubmit));
        // The undo is confirmed in the dialog's positive button.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));
        shadowOf(Looper.getMainLooper()).idle();

        // Undo removes the weighing itself, and a correction is queued.
        assertFalse(Model.weights.exists());
        assertTrue(Model.apiActions.forType("leeo/v2/correctError").exists());
    }

    @Test
    public void theCorrectedPenOfARegisteredPigIsStored() {
        // A second pig, so its id differs from its pen's; registering it queued it, read back whole, with its pen.
        final Pig registered = new Pig().currentPenId(pen.id()).weaned(true).sex("male");
        registered.save();
        // The queued action's id in a one-element array, the form the in filter below takes.
        final long[] actionIds = { ApiActions.createPig(context, Model.pigs.find(registered.id()), null, null, true).id() };
        final Pen other = new Pen().roomId(pen.roomId()).name("A2").type("finisher");
        other.save();
        final PigCorrector.Changes changes = new PigCorrector.Changes();
        // The only change asked of the corrector is the second pen.
        changes.setPen(Model.pens.find(other.id()));
        // The action's pigs, as the correction screen relates them.
        new PigCorrector(new PigModel(Model.pigs.innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Pig"),
                new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                .where(new Filter("apiActionRelations", "apiActionId").in(actionIds))))
                .update(Session.get().currentToken(context), changes);

        // Updating through the corrector moves the pig to the other pen.
        assertEquals(other.id(), Model.pigs.find(registered.id()).currentPenId());
    }

    @Test
    public void undoingABreedingMarkKeepsItOnASowInseminatedSince() {
        final Pen breeding = new Pen().roomId(pen.roomId()).name("B1").type("breeding");
        breeding.save();
        // Moved into the breeding pen and marked as breeding pig before the mark is queued.
        pig.breedingPig(true).currentPenId(breeding.id()).save();
        // The queue call takes the token, the pig, null, then the finisher pen and the breeding
        // pen.
        final long[] actionIds = { MarkAsBreedingPig.queue(Session.get().currentToken(context), pig, null, pen, breeding).id() };
        final Breed breed = new Breed().name("Duroc");
        breed.save();
        // An insemination dated today, after the breeding mark was queued.
        new Insemination().sowId(pig.id()).type("natural").breedId(breed.id()).inseminatedOn(DateHelper.today()).save();

        // The action's pigs, as the correction screen relates them.
        new MarkForBreedingCorrector(new PigModel(Model.pigs.innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Pig"),
                new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                .where(new Filter("apiActionRelations", "apiActionId").in(actionIds))))
                .undo(Session.get().currentToken(context));

        // The mark survives its own undo because of the later insemination.
        assertTrue(Model.pigs.find(pig.id()).isBreedingPig());
    }

    @Test
    public void myRegistrationsListTheUsersEvents() throws Exception {
        // As the last download of the user's history stored it.
        new Event().belongsTo(Session.get().currentUser(context)).type("weight").message("Weighed 1 pig")
                .occurredOn(new Date()).registeredAt(new Date()).save();

        final PerformActionActivity hub = openHub();
        tapAction(hub, "viewMyRegistrations");
        final EventListActivity events = next(hub, EventListActivity.class);

        final RecyclerView list = ((EventListFragment) events.getFragment()).getRecyclerView();
        // Passes once the list's adapter reports exactly the one event.
        ListAndDashboardActivitiesTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aScannedPenTagOpensThePenWhosePigsAreListed() throws Exception {
        // Tagged so the main menu's info scan resolves to the pen.
        pen.rfidTag("999000000000123").save();
        final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        UserTap.tap(main.findViewById(R.id.getInfoCard));
        final ScanTagActivity scan = next(main, ScanTagActivity.class);
        readTag("999000000000123");
        final PenInfoActivity info = next(scan, PenInfoActivity.class);
        // The pen info screen receives the pen's local id.
        assertEquals((long) pen.id(), info.getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));

        // The pig collection card opens a list of the pen's pigs.
        UserTap.tap(card(info, InfoPigCollectionCardBinding.class));
        final PigListActivity pigs = next(info, PigListActivity.class);
        final RecyclerView list = ((PigListFragment) pigs.getFragment()).getRecyclerView();
        // Only the setUp pig is in this pen.
        ListAndDashboardActivitiesTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The adapter's item id is the pig's local id.
        assertEquals((long) pig.id(), list.getAdapter().getItemId(0));
    }

    @Test
    public void aPigletsAndItsFarrowingPensInfoShowTheMotherSow() {
        // A farrowing pen with its own tag, for scanning into its info.
        final Pen farrowing = new Pen().roomId(pen.roomId()).name("F1").type("farrowing").rfidTag("999000000000456");
        farrowing.save();
        // The mother, breeding and weaned, in the farrowing pen with her raw tag set.
        final Pig sow = new Pig().currentPenId(farrowing.id()).weaned(true).breedingPig(true).sex("female").currentEarTagRaw("528000011111111");
        sow.syncId("sow-1");
        sow.save();
        final Breed breed = new Breed().name("Pietrain").insemination(true).archived(false);
        breed.save();
        // A successful insemination with a litter born on a date in the past.
        new Insemination().sowId(sow.id()).type("ai").breedId(breed.id()).inseminatedOn(DateHelper.ago(125, 6))
                .litterBornOn(DateHelper.ago(10, 6)).successful(true).save();
        // The cycle's birth date matches the insemination's litter date.
        new SowCardCycle().pigId(sow.id()).cycle(1).litterNumber(1).bornOn(DateHelper.ago(10, 6)).save();
        // An unweaned piglet whose mother id points at the sow, in the same farrowing pen.
        final Pig piglet = new Pig().currentPenId(farrowing.id()).motherId(sow.id()).weaned(false).sex("male").currentEarTagRaw("528000022222222");
        piglet.syncId("piglet-1");
        piglet.save();

        // Farrowed ten days ago: the card tells so.
        assertShowsTheMotherSow(infoOfTag("528000022222222", PigInfoActivity.class));
        assertShowsTheMotherSow(infoOfTag("999000000000456", PenInfoActivity.class));
    }

    /** The info screen of a tag read after the main menu's info card. */
    private <T extends Activity> T infoOfTag(String tag, Class<T> expected) {
        // A fresh main menu pushes the previous front screen to the background, as returning there
        // would.
        final MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        UserTap.tap(main.findViewById(R.id.getInfoCard));
        final ScanTagActivity scan = next(main, ScanTagActivity.class);
        readTag(tag);
        return next(scan, expected);
    }

    private void assertShowsTheMotherSow(Activity info) {
        final InfoSowCardBinding mother = DataBindingUtil.getBinding(card(info, InfoSowCardBinding.class));
        // isShown requires the card and every ancestor to be visible.
        assertTrue(mother.getRoot().isShown());
        // The mother is shown by her raw ear tag.
        assertEquals("528000011111111", mother.pigIdentifier.getText().toString());
        assertEquals(context.getString(R.string.sowStatus_farrowed), mother.status1.getText().toString());
    }

    @Test
    public void locatingThePigSignalsItsOwnTagOnly() {
        final PigInfoActivity info = openPigInfo();
        // The pig info's perform-action button opens the hub for this pig.
        UserTap.tap(info.findViewById(R.id.performAction));
        final PerformActionActivity hub = next(info, PerformActionActivity.class);
        tapAction(hub, "locate");
        // The locate action opens a dialog fragment found by its tag.
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("LocatePigDialog"));

        // Clears the tones recorded so far, so only the reads below are counted.
        ShadowToneGenerator.reset();
        readTag("528000012345678");
        // Reading the pig's own tag plays exactly one tone, the acknowledgement.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        // The reader pauses shortly after each read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No pig in this test carries this tag.
        readTag("528000011111111");
        // The hub's own scanning may add its sound for the unknown tag.
        final List<Integer> tones = new ArrayList<>();
        // Skips the first tone, which belongs to the first read.
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones().subList(1, ShadowToneGenerator.getPlayedTones().size())) {
            tones.add(tone.type());
        }
        // The other tag gets the negative tone and never the acknowledgement.
        assertTrue(tones.contains(ToneGenerator.TONE_PROP_NACK));
        assertFalse(tones.contains(ToneGenerator.TONE_PROP_ACK));
    }

    @Test
    public void aBarcodeOfARecentInseminationIsCorrectedWithACommentAndQueued() throws Exception {
        // Two sows inseminated (and sent) on two days; the correction picks one of them.
        final Breed duroc = new Breed().name("Duroc").sex("male").insemination(true);
        duroc.syncId("breed-1");
        duroc.save();
        final Insemination[] inseminations = new Insemination[2];
        // Two sows, inseminated one and two days ago (i + 1), each with its own sync id.
        for (int i = 0; i < 2; i++) {
            final Pig sow = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female");
            sow.syncId("sow-" + i);
            sow.save();
            inseminations[i] = new Insemination().sowId(sow.id()).type("artificial").breedId(duroc.id())
                    .inseminatedOn(DateHelper.getDate(DateHelper.ago(i + 1, Calendar.DAY_OF_YEAR))).createdAt(new Date());
            inseminations[i].save();
            // Queued as registered, read back whole.
            ApiActions.createInsemination(context, Model.inseminations.find(inseminations[i].id()), true);
        }
        // Confirmed before the hub is opened.
        ApiActions.confirmForType("leeo/v2/createInsemination");

        final PerformActionActivity hub = openHub();
        tapAction(hub, "correctError");
        final ErrorCorrectionActivity correction = next(hub, ErrorCorrectionActivity.class);
        // "2 inseminations added", then the first of them, until the correction of one.
        for (int level = 0; level < 4 && !(correction.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ErrorCorrectionFragment); level++) {
            final ListView changes = correction.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(android.R.id.list);
            tapRow(changes, changes.getHeaderViewsCount());
        }
        // Opens the barcode change, then a barcode and a comment are typed.
        UserTap.tap(correction.findViewById(R.id.change_barcode));
        ((EditText) correction.findViewById(R.id.barcode)).setText("SEMEN-42");
        ((EditText) correction.findViewById(R.id.update_comment)).setText("Wrong straw read");
        UserTap.tap(correction.findViewById(R.id.updateSubmit));

        // Exactly one insemination now has the new barcode; the other is unchanged.
        assertEquals(1, Model.inseminations.where("semenBarcode=?", "SEMEN-42").count());
        final eu.renrinex.android.entity.ApiAction queued = Model.apiActions.forType("leeo/v2/correctError").first();
        // The queued correction carries the new barcode among its changes and the typed comment
        // alongside them.
        assertEquals("SEMEN-42", queued.data().getJSONObject("error_correction").getJSONObject("changes").getString("semen_barcode"));
        assertEquals("Wrong straw read", queued.data().getJSONObject("error_correction").getString("comment"));
    }
}
