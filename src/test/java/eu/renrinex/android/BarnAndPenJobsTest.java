/*
 * Tests the barn and pen jobs under Robolectric, each starting from a logged-in admin with one
 * location, barn and room and two finisher pens. Screens are reached by tapping through as a user
 * would, and next() builds the activity a screen started from its intent. row(), holds() and
 * action() search the live view tree for a list row by its text or a perform-action entry by its
 * type. waitFor() polls for background-loaded content, idling the main looper in between. Tag
 * reads and sync completion come in as local broadcasts, and each test checks stored entities and
 * the queued ApiAction.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.activity.AdoptToSowActivity;
import eu.renrinex.android.activity.MoveToPenActivity;
import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.rfid.tag.RawTag;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;

import java.util.function.BooleanSupplier;

import nl.elvevex.android.shared.util.DateHelper;

/** The barn and pen jobs: barn layout, pen tags, moving pigs and pig groups, each reached as the main menu reaches it. */
@RunWith(RobolectricTestRunner.class)
public class BarnAndPenJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp before every test. JUnit makes a new instance per test, so nothing carries over
     * between tests.
     */
    private CustomerLocation location;
    private Room room;
    private Pen pen;
    private Pen otherPen;

    @Before
    public void setUp() {
        SessionTest.logIn(context, "customer_admin");
        // As synchronised from the server.
        location = new CustomerLocation().name("Farm").address("Dorpsstraat 1").governmentCode("UBN 1234567").countryCode("NL")
                .layoutLocked(false);
        location.save();
        // Made the current location before any screen opens, so the screens opened later work
        // within this location.
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // Two pens in one room: several tests move pigs from pen to otherPen, and the tag test
        // advances to the second pen.
        otherPen = new Pen().roomId(room.id()).name("A2").type("finisher");
        otherPen.save();
    }

    /** The lists load in the background; their rows come back on the main thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries 20 ms apart gives a condition about 10 seconds, plus idle time, before
        // the final assert.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Sleeping alone would not run results posted to the main thread; idling the main
            // looper delivers them.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The shown row of a list on the screen that holds the given text. */
    private static View row(View view, String text) {
        // Only a RecyclerView's direct children count as rows. The text may sit anywhere inside a
        // row, which holds() searches.
        if (view instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) {
                    // The whole row is returned, so callers can tap it or look up other views in
                    // it, such as pigCount.
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            // Other containers are searched only while shown, so rows on a hidden page are
            // skipped. A RecyclerView itself is not checked for being shown.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // holds() ignores visibility, unlike row() and action(), so it also finds text in hidden
        // views.
        if (view instanceof TextView) {
            // The match is exact on the whole text: "A1" does not match a TextView reading "A12".
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown view that performs the given action of the perform-action list. */
    private static View action(View view, String type) {
        // A hidden view hides its whole subtree, so the search stops here and entries of a hidden
        // page never match.
        if (!view.isShown()) {
            return null;
        }
        // Entries are recognised by the ActionInfo kept as their view tag under
        // R.id.performableAction, and compared by type, not by label.
        if (view.getTag(R.id.performableAction) instanceof PerformableActionListViewModel.ActionInfo
                && type.equals(((PerformableActionListViewModel.ActionInfo) view.getTag(R.id.performableAction)).getType())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = action(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapRow(Activity activity, String text) throws InterruptedException {
        // The decor view covers the whole window, so rows outside the content frame are searched
        // too.
        final View root = activity.getWindow().getDecorView();
        // The row is looked up twice, once inside the wait and once to tap it, because the lambda
        // cannot hand the view back.
        waitFor(() -> row(root, text) != null);
        UserTap.tap(row(root, text));
    }

    /** The activity its caller started last, opened with the caller's intent. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Asserting non-null first makes a screen that started nothing fail here, not with a
        // NullPointerException on getComponent.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is showing. The looper idle then runs what it posted.
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theBarnLayoutOfTheSettingsLeadsToCreatingABarn() throws Exception {
        // The pig makes the location non-empty, which decides what the wizard's last step offers.
        new Pig().currentPenId(pen.id()).weaned(true).sex("female").save();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.settings));
        final ConfigurationActivity configuration = next(main, ConfigurationActivity.class);
        UserTap.tap(configuration.findViewById(R.id.barn_layout));
        final CurrentBarnLayoutActivity current = next(configuration, CurrentBarnLayoutActivity.class);

        UserTap.tap(current.findViewById(R.id.configureBarnFab));
        final CreateBarnLayoutActivity create = next(current, CreateBarnLayoutActivity.class);
        assertFalse(create.isFinishing());
        // The wizard must stay open and start on its add-barn destination.
        assertEquals(R.id.barnLayoutAddBarnFragment, Navigation.findNavController(create, R.id.navigation_host).getCurrentDestination().getId());

        // One barn with one finisher room without pens of its own, names as offered: through the
        // wizard's steps (barn, room, room done, barn done, barn names, review, room names,
        // review, confirm).
        tap(create, R.id.barnNameIncrease);
        tap(create, R.id.nextButton);
        tap(create, R.id.roomNameIncrease);
        tap(create, R.id.roomTypeFinisher);
        tap(create, R.id.individualPensNo);
        tap(create, R.id.nextButton);
        tap(create, R.id.finish_barn);
        tap(create, R.id.finish);
        // Two barns at the location: the one there and the new one.
        tap(create, R.id.barnCountIncrease);
        tap(create, R.id.nextButton);
        tap(create, R.id.confirm);
        tap(create, R.id.nextButton);
        tap(create, R.id.confirm);
        tap(create, R.id.confirm);
        // Queued for the location; a room without pens of its own is one pen of the room's type.
        final ApiAction queued = (ApiAction) Model.apiActions.forRelation(location).first();
        assertEquals("leeo/v2/createBarnLayout", queued.type());
        // Reads data.barn.rooms[0].pens[0].type, checking that the room made without individual
        // pens got one finisher pen.
        assertEquals("finisher", queued.data().getJSONObject("barn").getJSONArray("rooms").getJSONObject(0)
                .getJSONArray("pens").getJSONObject(0).getString("type"));
        // The wizard remains on its sync step until a sync-finished broadcast arrives.
        assertEquals(R.id.barnLayoutSyncFragment, Navigation.findNavController(create, R.id.navigation_host).getCurrentDestination().getId());

        // Sent by the sync, which ends: the last step, for a location that holds a pig, offers no import.
        queued.status("sent").save();
        // The action is marked sent directly, then the sync-finished broadcast is sent with the
        // current time as its completion time.
        LocalBroadcastManager.getInstance(create).sendBroadcast(new Intent("eu.renrinex.action.SYNC_FINISHED")
                .putExtra("nl.leeo.extra.COMPLETED_AT", System.currentTimeMillis()));
        // LocalBroadcastManager delivers on the main thread, so the looper must be idled before
        // the destination changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.barnLayoutCompletedFragment, Navigation.findNavController(create, R.id.navigation_host).getCurrentDestination().getId());
        assertEquals(View.GONE, create.findViewById(R.id.importPigs).getVisibility());
    }

    @Test
    public void aBarnNameOfNineLettersIsDecreasedInTheBarnLayout() throws Exception {
        // Built without an intent, on the wizard's first step, to test the barn-name field alone.
        final CreateBarnLayoutActivity create = Robolectric.buildActivity(CreateBarnLayoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.barnName)).setText("BBBBBBBBB");
        tap(create, R.id.barnNameDecrease);
        shadowOf(Looper.getMainLooper()).idle();

        // Worked case: BBBBBBBBB decreased becomes BBBBBBBBA, where only the last letter steps
        // back, even at nine letters.
        assertEquals("BBBBBBBBA", ((EditText) create.findViewById(R.id.barnName)).getText().toString());
    }

    /**
     * Looks the view up anew on each call, since the wizard's steps replace the views.
     */
    private static void tap(Activity activity, int id) {
        UserTap.tap(activity.findViewById(id));
    }

    @Test
    public void aTagReadForAPenIsStoredAndQueuedAndTheNextPenIsShown() throws Exception {
        // Opened directly. The pen-tags card's intent is checked by class, then used to build the
        // tagging activity.
        final CurrentBarnLayoutActivity current = Robolectric.buildActivity(CurrentBarnLayoutActivity.class,
                new Intent(context, CurrentBarnLayoutActivity.class)).setup().get();
        UserTap.tap(current.findViewById(R.id.penTagsCard));
        final Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(PenRFIDTagActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the activity can later be paused by hand.
        final ActivityController<PenRFIDTagActivity> controller = Robolectric.buildActivity(PenRFIDTagActivity.class, intent).setup();
        final PenRFIDTagActivity tags = controller.get();
        // The barn's only room holds two pens: its pens are listed at once.
        tapRow(tags, "Barn 1");
        // Picking the pen opens the pager of the room's pens, starting on A1.
        tapRow(tags, "A1");
        assertEquals(R.id.penRfidTagPagerFragment, tags.getNavController().getCurrentDestination().getId());

        // addTag is tapped first, so the screen is waiting for a tag when the read arrives.
        UserTap.tap(tags.findViewById(R.id.addTag));
        // Sent as the reader classes send a read tag.
        LocalBroadcastManager.getInstance(tags).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E2003000000000000000A001"));
        shadowOf(Looper.getMainLooper()).idle();

        // Read back through Model.pens to see the stored tag rather than the test object's field.
        assertEquals("E2003000000000000000A001", ((Pen) Model.pens.find(pen.id())).rfidTag());
        assertEquals("leeo/v2/changePenRfid", ((ApiAction) Model.apiActions.forRelation(pen).first()).type());
        // A pen that had no tag yet moves on to the next pen of the room.
        assertEquals(1, ((ViewPager2) tags.findViewById(R.id.view_pager)).getCurrentItem());

        // Leaving the tagging sends the tags.
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("eu.renrinex.android.work.SYNCHRONIZE").get().isEmpty());
        // Under Robolectric, finish() runs no lifecycle callbacks. The controller's pause() runs
        // onPause, after which the unique sync work exists.
        tags.finish();
        controller.pause();
        // getWorkInfosForUniqueWork returns a future; get() waits for the list, which is empty
        // when nothing was enqueued under that name.
        assertFalse(WorkManager.getInstance(context).getWorkInfosForUniqueWork("eu.renrinex.android.work.SYNCHRONIZE").get().isEmpty());
    }

    @Test
    public void pigsOfAPenPerformMovingOutToAnotherPen() throws Exception {
        final Pig pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female");
        // As synchronised from the server.
        pig.syncId("pig-1");
        pig.save();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.toPenCard));
        final PenListActivity pens = next(main, PenListActivity.class);
        // The pen's row counts its pig.
        tapRow(pens, "A1");
        // The pig count is read from the same row, matching the single pig placed in A1.
        assertEquals("1", ((TextView) row(pens.getWindow().getDecorView(), "A1").findViewById(R.id.pigCount)).getText().toString());
        final PenInfoActivity info = next(pens, PenInfoActivity.class);
        UserTap.tap(info.findViewById(R.id.performAction));
        final PerformActionActivity perform = next(info, PerformActionActivity.class);
        // The action list fills in the background, so the test waits until the moveOutbound entry
        // is shown.
        waitFor(() -> action(perform.getWindow().getDecorView(), "moveOutbound") != null);
        UserTap.tap(action(perform.getWindow().getDecorView(), "moveOutbound"));
        final MovePigActivity move = next(perform, MovePigActivity.class);

        tapRow(move, "A2");
        // The confirmation's yes.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button3));

        // The pig is read back from the database, and its pen must now be otherPen.
        assertEquals(otherPen.id(), ((Pig) Model.pigs.find(pig.id())).currentPenId());
        assertEquals("leeo/v2/move", ((ApiAction) Model.apiActions.forRelation(pig).first()).type());
        // A completed move closes the move screen.
        assertTrue(move.isFinishing());
    }

    @Test
    public void theHubsSummaryCardCountsThePensPigsThoseOfTheChosenActionAndListsThem() throws Exception {
        new Pig().currentPenId(pen.id()).weaned(true).sex("male").save();
        // The sow, inseminated a month ago, is the only pig an abortion is for.
        final Pig sow = new Pig().currentPenId(pen.id()).weaned(true).sex("female").breedingPig(true);
        // A male pig and a breeding sow are both in A1, so the card counts 2 before an action is
        // chosen.
        sow.save();
        final Breed breed = new Breed().name("Pietrain").insemination(true).archived(false);
        breed.save();
        // Only the sow has an insemination, so choosing abort should narrow the count to her
        // alone.
        new Insemination().sowId(sow.id()).type("ai").breedId(breed.id()).inseminatedOn(DateHelper.ago(30, 6)).save();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.toPenCard));
        final PenListActivity pens = next(main, PenListActivity.class);
        tapRow(pens, "A1");
        final PenInfoActivity info = next(pens, PenInfoActivity.class);
        UserTap.tap(info.findViewById(R.id.performAction));
        final PerformActionActivity perform = next(info, PerformActionActivity.class);
        final View card = perform.findViewById(R.id.card_view);
        final TextView count = card.findViewById(R.id.totalCount);
        // Waits until the card shows 2, both pigs of A1, before an action is picked.
        waitFor(() -> "2".contentEquals(count.getText()));

        waitFor(() -> action(perform.getWindow().getDecorView(), "abort") != null);
        UserTap.tap(action(perform.getWindow().getDecorView(), "abort"));
        // After abort is chosen the count drops to 1, the inseminated sow.
        waitFor(() -> "1".contentEquals(count.getText()));

        // A tap lists the pigs, a second one goes back.
        UserTap.tap(card);
        // Tapping the card moves the main fragment to the pig list, and tapping again returns it
        // to the configuration destination.
        assertEquals(R.id.pigList, Navigation.findNavController(perform, R.id.main_fragment).getCurrentDestination().getId());
        UserTap.tap(card);
        assertEquals(R.id.configuration, Navigation.findNavController(perform, R.id.main_fragment).getCurrentDestination().getId());
    }

    @Test
    public void aPigReadInAPenIsMovedIntoIt() throws Exception {
        // The pig carries the ear tag read below and sits in pen, not in otherPen.
        final Pig pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentEarTag(new RawTag("E2003000000000000000B001"));
        pig.syncId("pig-1");
        pig.save();

        // As the pen's perform-action button opens it.
        final PerformActionActivity perform = Robolectric.buildActivity(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPens(otherPen.id()))).setup().get();
        // The hub's selection is otherPen, so moveInbound moves read pigs into that pen.
        waitFor(() -> action(perform.getWindow().getDecorView(), "moveInbound") != null);
        UserTap.tap(action(perform.getWindow().getDecorView(), "moveInbound"));
        final MoveToPenActivity move = next(perform, MoveToPenActivity.class);

        // Sent as the reader classes send a read tag.
        LocalBroadcastManager.getInstance(move).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E2003000000000000000B001"));
        shadowOf(Looper.getMainLooper()).idle();

        // The tag read alone moved the pig from pen to otherPen and queued a move tied to it.
        assertEquals(otherPen.id(), ((Pig) Model.pigs.find(pig.id())).currentPenId());
        assertEquals("leeo/v2/move", ((ApiAction) Model.apiActions.forRelation(pig).first()).type());
        // done only closes the screen, because the move was stored before it.
        UserTap.tap(move.findViewById(R.id.done));
        assertTrue(move.isFinishing());
    }

    @Test
    public void aPigReadIntoANewGroupMakesTheGroupWithIt() throws Exception {
        final Pig pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentEarTag(new RawTag("E2003000000000000000C001"));
        pig.syncId("pig-1");
        pig.save();

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.toGroupCard));
        final PigGroupListActivity groups = next(main, PigGroupListActivity.class);
        UserTap.tap(groups.findViewById(R.id.addGroup));
        final PigGroupActivity group = next(groups, PigGroupActivity.class);
        // add_pigs is tapped before the read, so the group screen is taking pigs when the tag
        // arrives.
        UserTap.tap(group.findViewById(R.id.add_pigs));
        // Sent as the reader classes send a read tag.
        LocalBroadcastManager.getInstance(group).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E2003000000000000000C001"));
        shadowOf(Looper.getMainLooper()).idle();

        // The new group is the only one stored, so first() returns it.
        final PigGroup created = (PigGroup) Model.pigGroups.first();
        assertNotNull(created);
        // Filters the group's PigGroupPigs rows on pigId, so exists() is true only when the pig
        // was linked.
        assertTrue(created.pigGroupPigs().where(new nl.elvevex.android.shared.database.Filter("PigGroupPigs", "pigId").is(pig.id())).exists());
        // Two actions are expected: one creating the group and one, tied to the pig, adding it.
        assertTrue(Model.apiActions.forType("leeo/v2/createPigGroup").exists());
        assertEquals("leeo/v2/createPigGroupPig", ((ApiAction) Model.apiActions.forRelation(pig).first()).type());
    }

    /** The perform-action hub as the main menu's card opens it, with nothing selected. */
    private static PerformActionActivity openHub(Context context) throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        UserTap.tap(main.findViewById(R.id.performActionCard));
        final PerformActionActivity hub = next(main, PerformActionActivity.class);
        // Waiting for moveInbound shows the action list has loaded before callers look up an
        // entry.
        waitFor(() -> action(hub.getWindow().getDecorView(), "moveInbound") != null);
        return hub;
    }

    @Test
    public void aDistributionMadeFromTheListIsListedOnReturnAndItsAllotmentIsDistributed() throws Exception {
        // As synchronised from the server.
        location.syncId("location-1");
        location.save();
        pen.syncId("pen-1");
        pen.save();
        // The code P-1 is the text later used to find the pig's row on the distribution screen.
        final Pig pig = new Pig().currentPenId(pen.id()).weaned(true).sex("female").currentCode("P-1");
        pig.syncId("pig-1");
        pig.save();

        final PerformActionActivity hub = openHub(context);
        UserTap.tap(action(hub.getWindow().getDecorView(), "allotments"));
        // Built from the intent the hub started, with the controller kept so the list can be
        // stopped and restarted.
        final ActivityController<DistributionListActivity> listScreen = Robolectric.buildActivity(DistributionListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup();
        final DistributionListActivity list = listScreen.get();
        UserTap.tap(list.findViewById(R.id.addGroup));
        final Intent create = shadowOf(list).getNextStartedActivity();
        // The list goes to the background while the distribution is made, as on a device.
        listScreen.pause().stop();
        final CreateDistributionActivity creation = Robolectric.buildActivity(CreateDistributionActivity.class, create).setup().get();
        ((EditText) creation.findViewById(R.id.distribution_name)).setText("Week 12");
        ((EditText) creation.findViewById(R.id.distribution_groupSize)).setText("8");
        UserTap.tap(creation.findViewById(R.id.distribution_sourcePens));
        // The picker's intent is taken, then receiveResult hands back pen's id in a long array
        // under the pen-ids extra.
        final Intent picker = shadowOf(creation).getNextStartedActivityForResult().intent;
        shadowOf(creation).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_IDS", new long[] {pen.id()}));
        shadowOf(Looper.getMainLooper()).idle();
        // clickMenuItem returns true when the save item was handled; saving finishes the screen
        // and queues the creation.
        assertTrue(shadowOf(creation).clickMenuItem(R.id.save));
        assertTrue(creation.isFinishing());
        assertTrue(Model.apiActions.forType("leeo/v2/createPigDistribution").exists());

        // Back on the list, which lists it.
        listScreen.restart().resume();
        // After restarting, the list must load again and show the new distribution.
        waitFor(() -> row(list.getWindow().getDecorView(), "Week 12") != null);
        // Sent; the server's allotment comes in with the sync: a group in the other pen, with the pig to move there.
        final PigDistribution distribution = Model.pigDistributions.first();
        distribution.syncId("distribution-1");
        distribution.save();
        // The allotment: one group in otherPen, to which the pig is then assigned.
        final PigDistributionGroup group = new PigDistributionGroup().pigDistributionId(distribution.id()).penId(otherPen.id()).sequence(1).testGroup(0);
        group.save();
        new PigDistributionPig().groupId(group.id()).pigId(pig.id()).save();
        UserTap.tap(row(list.getWindow().getDecorView(), "Week 12"));
        final DistributePigsActivity distribute = next(list, DistributePigsActivity.class);
        waitFor(() -> row(distribute.getWindow().getDecorView(), "P-1") != null);
        UserTap.tap(row(distribute.getWindow().getDecorView(), "P-1"));
        // The move dialog is taken as the last fragment in the manager; the cast fails if it is
        // not a DialogFragment.
        final androidx.fragment.app.DialogFragment move = (androidx.fragment.app.DialogFragment) distribute.getSupportFragmentManager().getFragments().get(distribute.getSupportFragmentManager().getFragments().size() - 1);
        UserTap.tap(move.requireDialog().findViewById(R.id.move));

        assertEquals(otherPen.id(), ((Pig) Model.pigs.find(pig.id())).currentPenId());
        assertTrue(Model.apiActions.forType("leeo/v2/move_pig_distribution_pig").exists());
    }

    @Test
    public void aDistributionRemovedBySyncWhileItsScreenIsAwayClosesTheScreenOnReturn() throws Exception {
        // A distribution with a server id, whose screen is opened and then sent to the background.
        final PigDistribution distribution = new PigDistribution().customerLocationId(location.id()).name("Week 12").groupSize(8);
        distribution.syncId("distribution-1");
        distribution.save();
        final ActivityController<DistributePigsActivity> screen = Robolectric.buildActivity(DistributePigsActivity.class,
                new Intent(context, DistributePigsActivity.class).putExtra("nl.leeo.extra.PIG_DISTRIBUTION_ID", (long) distribution.id())).setup();
        screen.pause().stop();
        // Deleted while the screen is stopped.
        distribution.delete();

        screen.restart().resume();
        // On returning, the screen finds its distribution gone and finishes itself.
        assertTrue(screen.get().isFinishing());
        // The rest of the lifecycle runs so the activity is destroyed before the test ends.
        screen.pause().stop().destroy();
    }

    @Test
    public void aPigletReadInTheSowsPenChosenForAnIncomingAdoptionIsMovedIntoIt() throws Exception {
        // As in the farm file: sow 102 alone in one farrowing pen, sow 104 with her piglet in the other.
        final Pen sowPen = new Pen().roomId(room.id()).name("F1-1").type("farrowing");
        sowPen.save();
        final Pen litterPen = new Pen().roomId(room.id()).name("F1-2").type("farrowing");
        litterPen.save();
        // Sow 102 is alone in F1-1, the pen chosen below as the adoption's target.
        final Pig sow = new Pig().currentPenId(sowPen.id()).weaned(true).breedingPig(true).sex("female").currentCode("102");
        sow.syncId("pig-2");
        sow.save();
        final Pig mother = new Pig().currentPenId(litterPen.id()).weaned(true).breedingPig(true).sex("female").currentCode("104");
        mother.syncId("pig-7");
        mother.save();
        // The piglet is unweaned, has mother 104 and carries the ear tag read below.
        final Pig piglet = new Pig().currentPenId(litterPen.id()).weaned(false).sex("female").motherId(mother.id())
                .currentEarTag(new RawTag("E2003000000000000000D001"));
        piglet.syncId("pig-8");
        piglet.save();

        final PerformActionActivity hub = openHub(context);
        UserTap.tap(action(hub.getWindow().getDecorView(), "incomingAdoption"));
        final AdoptToSowActivity adoption = next(hub, AdoptToSowActivity.class);
        // Waits until F1-1 is listed as a pen to choose.
        waitFor(() -> row(adoption.getWindow().getDecorView(), "F1-1") != null);
        // The pen step says which pen to choose.
        assertTrue(holds(adoption.getWindow().getDecorView(), context.getString(R.string.adoptToSow_selectPenHeader)));
        // Choosing F1-1 makes sow 102's pen the target for the pigs read next.
        UserTap.tap(row(adoption.getWindow().getDecorView(), "F1-1"));
        // Sent as the reader classes send a read tag.
        LocalBroadcastManager.getInstance(adoption).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E2003000000000000000D001"));
        shadowOf(Looper.getMainLooper()).idle();

        // The read piglet moved from F1-2 to F1-1, and a move action was queued for it.
        assertEquals(sowPen.id(), ((Pig) Model.pigs.find(piglet.id())).currentPenId());
        assertEquals("leeo/v2/move", ((ApiAction) Model.apiActions.forRelation(piglet).first()).type());
    }
}
