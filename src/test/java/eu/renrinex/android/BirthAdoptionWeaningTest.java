/*
 * Drives the birth, weaning and adoption screens end to end under Robolectric, then checks the
 * stored pigs and the queued API actions. Before each test, setUp seeds a location, barn and room,
 * plus two farrowing pens that each hold a sow with a raw ear tag. Screens are chained through
 * real intents: open builds an activity and drains the main looper, and leave takes the intent
 * that activity started, checks its class and backgrounds the sender. performAction joins these to
 * tap a typed button in the hub of actions. scan sends the broadcast an RFID reader would send, so
 * each test reaches its screens and tags the same way a user does.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.activity.AdoptPigletActivity;
import eu.renrinex.android.activity.BirthActivity;
import eu.renrinex.android.activity.PrepareBirthActivity;
import eu.renrinex.android.activity.StartWeaningActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;

import nl.elvevex.android.shared.util.DateHelper;

import java.time.Duration;

/** Births, adoptions and weaning, each started from the hub of actions as the main menu or a pig's info screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class BirthAdoptionWeaningTest {

    /**
     * The application context that Robolectric provides; the database saves, the local broadcasts
     * and the connectivity shadow all go through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stored as the sow's raw ear tag in setUp, so scanning this exact string finds her.
     */
    private static final String SOW_TAG = "E20030000000000000011111";
    /**
     * Stored as the foster sow's raw ear tag, so a scan of it finds the second sow rather than the
     * first.
     */
    private static final String FOSTER_SOW_TAG = "E20030000000000000099999";
    /**
     * Kept so that tests can add nursery pens to the same room as the farrowing pens.
     */
    private Room room;
    private Pen pen;
    private Pig sow;
    private Pen fosterPen;
    private Pig fosterSow;

    /**
     * Runs before each test, so every test starts with the same two pens, the same two sows and no
     * network.
     */
    @Before
    public void setUp() {
        // In the barn without network: registrations wait in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Runs WorkManager's executor and task executor inline through Runnable::run, so any work
        // the screens enqueue happens on the calling thread during the tap and needs no background
        // thread to wait for.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // Logs in with the customer_admin role before anything else is saved or the current
        // location is set.
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        // As read from the database, with all its columns (the main menu reads its working cycle).
        Session.get().setCurrentLocation(context, (CustomerLocation) Model.customerLocations.find(location.id()));
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        // Both sows live in farrowing pens; the birth and weaning flows start from the sow's pen,
        // and the second pen gives the adoption tests a different pen to move piglets between.
        pen = new Pen().roomId(room.id()).name("F1").type("farrowing");
        pen.save();
        // Weaned, female, a breeding pig and holding a raw tag, so a scan can identify her and she
        // can take part as a mother.
        sow = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("female").currentEarTagRaw(SOW_TAG);
        // A sync id makes the sow look like a pig that came from the server, as the piglet
        // helper's comment also says of piglets.
        sow.syncId("sow-1");
        sow.save();
        // The second farrowing pen, with a sow that can foster piglets.
        fosterPen = new Pen().roomId(room.id()).name("F2").type("farrowing");
        fosterPen.save();
        fosterSow = new Pig().currentPenId(fosterPen.id()).weaned(true).breedingPig(true).sex("female").currentEarTagRaw(FOSTER_SOW_TAG);
        fosterSow.syncId("sow-2");
        fosterSow.save();
    }

    /** A suckling piglet of the sow, as synchronised. */
    private Pig piglet(String syncId) {
        return piglet(syncId, pen, sow, null);
    }

    /**
     * Builds an unweaned male piglet of the given mother in the given pen, born on
     * DateHelper.ago(25, 6), gives it the sync id and saves it. A null tag leaves currentEarTagRaw
     * null, so only the piglets given a tag here can be found by a scan.
     */
    private static Pig piglet(String syncId, Pen in, Pig mother, String tag) {
        final Pig piglet = new Pig().currentPenId(in.id()).motherId(mother.id()).weaned(false).sex("male").bornOn(DateHelper.ago(25, 6))
                .currentEarTagRaw(tag);
        piglet.syncId(syncId);
        piglet.save();
        return piglet;
    }

    /** A tag as the RFID reader sends it. */
    private void scan(String tag) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", tag));
        // Draining the looper delivers the broadcast, so the screen has reacted before the caller
        // asserts anything.
        idle();
    }

    /**
     * Runs every task queued on the main looper up to now: posted UI work, LiveData updates and
     * local broadcasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the idle
     * afterwards lets the work it posted while loading finish.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> activityClass, Intent intent) {
        final ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    /** The screen the given one started; the given one goes to the background (its scanner stops). */
    private static Intent leave(ActivityController<?> from, Class<?> activityClass) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be read only once.
        final Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the sender stops its scanner, so a later scan reaches only the new
        // screen and not both.
        from.pause().stop();
        idle();
        return intent;
    }

    /**
     * Walks the view tree depth first and returns the first view whose performableAction tag is an
     * ActionInfo of the given type. Children are searched in index order, and null comes back when
     * nothing in the subtree matches.
     */
    private static View actionButton(View view, String type) {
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

    /** The hub of actions for the selection, as a pig's info screen opens it. */
    private Intent hubFor(PigSelection selection) {
        // The selection goes in as an extra, so the hub offers only the actions that fit that
        // selection.
        return new Intent(context, PerformActionActivity.class).putExtra("nl.leeo.extra.PIG_SELECTION", selection);
    }

    /** The hub of actions, as the main menu's card opens it. */
    private Intent hubFromMainMenu() {
        // The main menu is opened for real, so the hub receives exactly the intent the menu card
        // builds.
        final ActivityController<MainActivity> main = open(MainActivity.class, new Intent(context, MainActivity.class));
        UserTap.tap(main.get().findViewById(R.id.performActionCard));
        // Backgrounds the main menu and returns the intent for the hub, ready to be passed to
        // performAction.
        return leave(main, PerformActionActivity.class);
    }

    /** Taps the action in the hub of actions. */
    private Intent performAction(Intent hubIntent, String type, Class<?> expected) {
        final ActivityController<PerformActionActivity> hub = open(PerformActionActivity.class, hubIntent);
        // The search is limited to main_fragment, where the hub shows its action buttons.
        final View button = actionButton(hub.get().findViewById(R.id.main_fragment), type);
        // The type is given as the message, so a failure names the action that was not offered.
        assertNotNull(type, button);
        UserTap.tap(button);
        // Returns the started intent after checking that it targets the expected screen, so the
        // caller can open that screen next.
        return leave(hub, expected);
    }

    @Test
    public void aPigletBornToTheInseminatedSowIsRegistered() {
        // The breed is marked for insemination and not archived, so the insemination below can
        // refer to a breed that is still in use.
        final Breed breed = new Breed().name("Pietrain").insemination(true).archived(false);
        breed.save();
        // This insemination has no litterBornOn, unlike the one in
        // aLitterBornAMonthAgoIsNotRegisteredAgain, and that difference is what lets the scan
        // below move on to a birth.
        final Insemination insemination = new Insemination().sowId(sow.id()).type("ai").breedId(breed.id())
                .inseminatedOn(DateHelper.ago(115, 6));
        insemination.syncId("insemination-1");
        insemination.save();

        // Path: main menu, then the hub, then the "birth" action, which opens the screen that
        // waits for a sow to be scanned.
        final ActivityController<PrepareBirthActivity> prepare = open(PrepareBirthActivity.class, performAction(hubFromMainMenu(), "birth", PrepareBirthActivity.class));
        scan(SOW_TAG);
        // Scanning the sow makes the preparation screen start the birth screen and finish itself.
        final Intent birthIntent = leave(prepare, BirthActivity.class);
        assertTrue(prepare.get().isFinishing());
        // The extra's default of 0 never equals a saved id, so a missing extra fails here.
        assertEquals((long) insemination.id(), birthIntent.getLongExtra("nl.leeo.extra.INSEMINATION_ID", 0));
        final BirthActivity birth = open(BirthActivity.class, birthIntent).get();

        // The birth date first: today, the last date of the list (above its hint).
        final ListView dates = birth.findViewById(android.R.id.list);
        // The last row is the hint and today is the row just above it, hence count - 2. With 10
        // rows, today is position 8 and the hint is 9. setSelection scrolls so that this row is
        // laid out.
        dates.setSelection(dates.getAdapter().getCount() - 2);
        idle();
        // getChildAt counts only the visible children, so the adapter position is reduced by the
        // first visible one. For example, position 8 with first visible position 3 is child 5.
        UserTap.tap(dates.getChildAt(dates.getAdapter().getCount() - 2 - dates.getFirstVisiblePosition()));
        // A list's item click follows once the row has shown its press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        UserTap.tap(birth.findViewById(R.id.tagPigletsCard));
        // No scale: the piglets go unweighed.
        UserTap.tap(birth.findViewById(R.id.skip));
        UserTap.tap(birth.findViewById(R.id.female));
        // Her ear tag.
        scan("E20030000000000000012345");
        UserTap.tap(birth.findViewById(R.id.FinishCard));

        // Reaching farrowingFinishedFragment shows that the birth flow ran to its last step.
        assertEquals(R.id.farrowingFinishedFragment, Navigation.findNavController(birth, R.id.main_fragment).getCurrentDestination().getId());
        // The only piglet registered for this insemination is its first offspring.
        final Pig piglet = insemination.offspring().first();
        assertEquals("female", piglet.sex());
        assertEquals((long) sow.id(), (long) piglet.motherId());
        assertEquals((long) pen.id(), (long) piglet.currentPenId());
        // The action queued for this piglet stays pending because setUp removed the network.
        final ApiAction action = Model.apiActions.forRelation(piglet).first();
        assertEquals("leeo/v2/registerBirth", action.type());
        assertEquals("pending", action.status());
    }

    @Test
    public void aPigletWithoutASexGetsOneWhenSaveWasTappedTooEarly() {
        final Breed breed = new Breed().name("Pietrain").insemination(true).archived(false);
        breed.save();
        final Insemination insemination = new Insemination().sowId(sow.id()).type("ai").breedId(breed.id())
                .inseminatedOn(DateHelper.ago(115, 6));
        insemination.syncId("insemination-1");
        insemination.save();
        // Born today, its sex not yet registered.
        final Pig piglet = new Pig().inseminationId(insemination.id()).motherId(sow.id()).currentPenId(pen.id()).weaned(false)
                .bornOn(DateHelper.today());
        piglet.save();
        // Opens the birth screen directly with the insemination id, skipping the hub and the scan.
        final BirthActivity birth = open(BirthActivity.class, new Intent(context, BirthActivity.class)
                .putExtra("nl.leeo.extra.INSEMINATION_ID", insemination.id())).get();
        // The birth date first: today, the last date of the list (above its hint).
        final ListView dates = birth.findViewById(android.R.id.list);
        dates.setSelection(dates.getAdapter().getCount() - 2);
        idle();
        UserTap.tap(dates.getChildAt(dates.getAdapter().getCount() - 2 - dates.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));

        // Edited from the litter list: save tapped before a sex is picked, then again after.
        UserTap.tap(birth.findViewById(R.id.summaryCard));
        // After the summary card is tapped, android.R.id.list finds the litter list where the date
        // list was before.
        final ListView litter = birth.findViewById(android.R.id.list);
        UserTap.tap(litter.getChildAt(0));
        // The dialog opened by tapping the row is the edit dialog whose controls are tapped below.
        final Dialog edit = ShadowDialog.getLatestDialog();
        // The first save, tapped before any sex is picked, must still leave the dialog's female
        // option and save button usable for the second attempt.
        UserTap.tap(edit.findViewById(R.id.save));
        UserTap.tap(edit.findViewById(R.id.female));
        UserTap.tap(edit.findViewById(R.id.save));

        // Reloads from the database, because the dialog saved through its own copy of the piglet.
        piglet.reload();
        assertEquals("female", piglet.sex());
    }

    @Test
    public void aLitterBornAMonthAgoIsNotRegisteredAgain() {
        final Breed breed = new Breed().name("Pietrain").insemination(true).archived(false);
        breed.save();
        final Insemination insemination = new Insemination().sowId(sow.id()).type("ai").breedId(breed.id())
                .inseminatedOn(DateHelper.ago(145, 6)).litterBornOn(DateHelper.ago(30, 6));
        insemination.syncId("insemination-1");
        insemination.save();

        final ActivityController<PrepareBirthActivity> prepare = open(PrepareBirthActivity.class, performAction(hubFromMainMenu(), "birth", PrepareBirthActivity.class));
        scan(SOW_TAG);

        // No screen is started and the preparation screen stays open, so the sow is not accepted
        // for a new birth.
        assertNull(shadowOf(prepare.get()).getNextStartedActivity());
        assertFalse(prepare.get().isFinishing());
    }

    @Test
    public void theSowsLitterIsWeanedAtOnce() {
        final Pig first = piglet("piglet-1");
        final Pig second = piglet("piglet-2");
        // Two nursery pens: the first is offered, the other is picked.
        new Pen().roomId(room.id()).name("N1").type("nursery").save();
        final Pen nursery = new Pen().roomId(room.id()).name("N2").type("nursery");
        nursery.save();

        // The hub is opened for a selection holding only the sow, and its "weaning" action leads
        // to the start screen.
        final ActivityController<StartWeaningActivity> start = open(StartWeaningActivity.class, performAction(hubFor(PigSelection.ofPigs(sow.id())), "weaning", StartWeaningActivity.class));
        UserTap.tap(start.get().findViewById(R.id.next));
        assertTrue(start.get().isFinishing());
        final Intent weaningIntent = leave(start, WeaningActivity.class);
        // The weaning screen receives the sow's own pen, and the piglets are weaned from that pen.
        assertEquals((long) pen.id(), weaningIntent.getLongExtra("nl.leeo.extra.PEN_ID", 0));
        final ActivityController<WeaningActivity> weaning = open(WeaningActivity.class, weaningIntent);
        // No scale: the piglets go unweighed.
        UserTap.tap(weaning.get().findViewById(android.R.id.button2));
        // They move to the nursery pen picked from the list.
        UserTap.tap(weaning.get().findViewById(R.id.move));
        // The move button starts the pen list for a result, so the screen is read from the queue
        // of activities started for a result.
        final Intent picker = shadowOf(weaning.get()).getNextStartedActivityForResult().intent;
        assertEquals(PenListActivity.class.getName(), picker.getComponent().getClassName());
        // Hands back the id of the second nursery pen as if it had been picked in the list, so the
        // move targets it rather than the pen offered by default.
        shadowOf(weaning.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_ID", nursery.id()));
        UserTap.tap(weaning.get().findViewById(R.id.wean_all));
        // android.R.id.button3 is the neutral button of the confirmation dialog, tapped here to
        // confirm weaning all piglets.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        for (Pig piglet : new Pig[] {first, second}) {
            piglet.reload();
            assertTrue(piglet.isWeaned());
            assertEquals((long) nursery.id(), (long) piglet.currentPenId());
        }
        // One wean action is queued per piglet, so two piglets give two actions.
        assertEquals(2, Model.apiActions.forType("leeo/v2/wean").count());
        // Once weaning is done, the finished screen is started for the pen the litter came from.
        final Intent finished = leave(weaning, WeaningFinishedActivity.class);
        assertEquals((long) pen.id(), finished.getLongExtra("nl.leeo.extra.PEN_ID", 0));
    }

    @Test
    public void weaningAllWithNoPenToMoveToKeepsTheScreenOpen() {
        // This piglet is set up only to show that it stays unweaned.
        final Pig first = piglet("piglet-1");
        // No nursery or finisher pen: the move switch is on by default, with no target pen.
        final ActivityController<StartWeaningActivity> start = open(StartWeaningActivity.class, performAction(hubFor(PigSelection.ofPigs(sow.id())), "weaning", StartWeaningActivity.class));
        UserTap.tap(start.get().findViewById(R.id.next));
        final ActivityController<WeaningActivity> weaning = open(WeaningActivity.class, leave(start, WeaningActivity.class));
        UserTap.tap(weaning.get().findViewById(android.R.id.button2));
        UserTap.tap(weaning.get().findViewById(R.id.wean_all));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        first.reload();
        // With no pen to move to, nothing is weaned and the screen stays open so a pen can still
        // be chosen.
        assertFalse(first.isWeaned());
        assertFalse(weaning.get().isFinishing());
    }

    @Test
    public void scannedPigletsAreWeanedOneByOneAndOneOfAnotherPenIsAdoptedFirst() {
        // The sow's own piglet, with a tag that can be scanned.
        final Pig own = piglet("piglet-1", pen, sow, "E20030000000000000000001");
        // A tagged piglet that belongs to the foster sow in the other pen, so scanning it triggers
        // the adoption question.
        final Pig other = piglet("piglet-2", fosterPen, fosterSow, "E20030000000000000000002");

        // As the weaning dashboard starts it.
        final ActivityController<WeaningActivity> weaning = open(WeaningActivity.class, new Intent(context, WeaningActivity.class)
                .putExtra("nl.leeo.extra.PEN_ID", pen.id()));
        UserTap.tap(weaning.get().findViewById(android.R.id.button2));
        // The weaned piglets stay in the pen.
        UserTap.tap(weaning.get().findViewById(R.id.move_pigs_switch));
        scan("E20030000000000000000001");
        own.reload();
        // An own piglet is weaned on the scan alone, with no dialog, and one wean action is
        // queued.
        assertTrue(own.isWeaned());
        assertEquals(1, Model.apiActions.forType("leeo/v2/wean").count());

        scan("E20030000000000000000002");
        // Asked whether to adopt it from its pen.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        other.reload();
        assertTrue(other.isWeaned());
        // The foster piglet is adopted into the weaning pen, then weaned in that pen because
        // moving is switched off.
        assertEquals((long) pen.id(), (long) other.currentPenId());
        assertTrue(Model.apiActions.forType("leeo/v2/adopt").exists());
        // Adopting does not replace weaning: an adopt action is queued, and the wean count rises
        // to two.
        assertEquals(2, Model.apiActions.forType("leeo/v2/wean").count());
        // The finished screen receives the last scanned piglet, which here is the adopted one.
        assertEquals((long) other.id(), leave(weaning, WeaningFinishedActivity.class).getLongExtra("nl.leeo.extra.LAST_PIG_ID", 0));
    }

    @Test
    public void aPigletIsAdoptedByTheScannedFosterSow() {
        final Pig piglet = piglet("piglet-1");

        // The hub is opened for the piglet alone, and its "adoptPiglet" action opens the screen
        // that waits for a foster sow.
        final ActivityController<AdoptPigletActivity> adoption = open(AdoptPigletActivity.class, performAction(hubFor(PigSelection.ofPigs(piglet.id())), "adoptPiglet", AdoptPigletActivity.class));
        scan(FOSTER_SOW_TAG);
        // Confirmed, as the app asks by default.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        assertTrue(adoption.get().isFinishing());
        // Read again through Model.pigs, because the local piglet object still holds the old pen.
        assertEquals((long) fosterPen.id(), (long) ((Pig) Model.pigs.find(piglet.id())).currentPenId());
        final ApiAction adopt = Model.apiActions.forType("leeo/v2/adopt").first();
        assertNotNull(adopt);
        // The result returned to the caller names the foster sow that was scanned.
        assertEquals((long) fosterSow.id(), shadowOf(adoption.get()).getResultIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
    }
}
