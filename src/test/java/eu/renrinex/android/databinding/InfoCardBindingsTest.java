/*
 * Checks that three info cards and the action summary fragment fill their views from saved rows.
 * setUp saves a location, barn, room and pen, two breeds, a female pig with parent breeds, a
 * litter number, a birth date and one anomaly, and a male pig in the same pen. It then starts a
 * bare FragmentActivity. Each test reads its entity back through Model, inflates and binds the
 * card with show, and polls with waitFor, because the counts and texts arrive after background
 * loading. Only then does it read the TextViews by id.
 */
package eu.renrinex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import eu.renrinex.android.PigActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.PerformActionCollectionSummaryFragment;
import eu.renrinex.android.infocard.AbsInfoCard;
import eu.renrinex.android.infocard.GeneticsInfoCard;
import eu.renrinex.android.infocard.GroupInfoCard;
import eu.renrinex.android.infocard.PigCollectionInfoCard;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.util.DateHelper;

/** The pig's genetics and group cards, the pen's pig card and the action's pig summary show their data. */
@RunWith(RobolectricTestRunner.class)
public class InfoCardBindingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * These are shared by the tests: each test starts from the pen and the sow saved in setUp.
     */
    private FragmentActivity activity;
    private Pen pen;
    private Pig sow;

    @Before
    public void setUp() {
        // Each row is saved before the next one is built, since the next row takes its id.
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        final Breed duroc = new Breed().name("Duroc");
        duroc.save();
        final Breed landrace = new Breed().name("Landrace");
        landrace.save();
        // No breed of her own: the card shows her parents' breeds instead.
        sow = new Pig().currentPenId(pen.id()).weaned(true).sex("female").litterNumber(2)
                .fatherBreedId(duroc.id()).motherBreedId(landrace.id())
                .bornOn(DateHelper.addDays(DateHelper.today(), -300));
        // She is saved before the anomaly so that the anomaly can point at her id.
        sow.save();
        new PigAnomaly().pigId(sow.id()).remark("Hernia").save();
        // A male pig in the same pen makes the pen counts come out as 2 in total, 1 female and 1
        // male.
        new Pig().currentPenId(pen.id()).weaned(true).sex("male").save();

        // setup() runs the activity to the resumed state, so fragments can be committed and
        // activities started from it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Polls the condition up to 250 times. Each round sleeps 20 ms of real time for the background
     * threads and advances the main looper 20 ms so posted results and bindings run, about 5
     * seconds in all.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The summaries load on a background pool and post back; bindings run on the next frame.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so a condition still false after the
        // last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    /** As the info screens do (with the entity read back from the database): inflate the card's layout, then let the card bind it. */
    private View show(AbsInfoCard card) {
        final FrameLayout holder = new FrameLayout(activity);
        // The view is inflated against the holder without attaching, so its layout params fit a
        // FrameLayout while the card binds a detached view.
        final View view = activity.getLayoutInflater().inflate(card.getLayoutResId(), holder, false);
        card.bind(view);
        holder.addView(view);
        // Puts the bound card in the activity's content, so a tap on it starts its activity from
        // this activity.
        activity.setContentView(holder);
        return view;
    }

    /**
     * Casts the found view to TextView. A missing id gives null and then a NullPointerException,
     * which is why the group test checks for null first.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theGeneticsCardShowsThePigsParentsLitterAndAnomalies() throws Exception {
        // The sow is read back through Model.pigs, so the card gets the stored row rather than the
        // builder object from setUp.
        final View card = show(new GeneticsInfoCard(activity, Model.pigs.find(sow.id())));
        // Waiting on the anomaly remark saved in setUp, Hernia, lets the card's loading finish
        // before the other fields are read.
        waitFor(() -> text(card, R.id.pigAnomalies).equals("Hernia"));

        // She has no breed of her own, so her breed row is hidden and the father's and mother's
        // breeds are shown.
        assertEquals(View.GONE, card.findViewById(R.id.pigBreed).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.parentBreeds).getVisibility());
        assertEquals("Duroc", text(card, R.id.fatherBreed));
        assertEquals("Landrace", text(card, R.id.motherBreed));
        // Litter number 2 is formatted with the same string resource the card uses, so the check
        // holds in any locale.
        assertEquals(activity.getString(R.string.pig_formattedLitterNumber, 2), text(card, R.id.pigLitterNumber));
        // Age and type are only checked to be non-empty, since the age is counted from a birth
        // date 300 days before today.
        assertTrue(text(card, R.id.pig_age).length() > 0);
        assertTrue(text(card, R.id.pigType).length() > 0);

        // A tap opens the pig.
        UserTap.tap(card);
        // The shadow hands back the intent that the tap passed to startActivity.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PigActivity.class.getName(), started.getComponent().getClassName());
        // The pig id extra must equal the sow's id; the 0 default makes a missing extra fail.
        assertEquals((long) sow.id(), started.getLongExtra("nl.leeo.extra.PIG_ID", 0));
    }

    @Test
    public void thePenCardCountsThePigsOfThePen() throws Exception {
        final View card = show(new PigCollectionInfoCard(activity, Model.pens.find(pen.id())));
        // The pen holds the sow and the male from setUp, so the total must reach 2.
        waitFor(() -> text(card, R.id.pigCountTotal).equals("2"));

        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("1", text(card, R.id.pigCountFemale));
        assertEquals("1", text(card, R.id.pigCountMale));
    }

    @Test
    public void theGroupCardCountsTheFemaleAndMalePigsOfTheGroup() throws Exception {
        final PigGroup group = new PigGroup().name("Gilts");
        group.save();
        // Only the sow joins the group; the male pig stays out of it.
        new PigGroupPig().groupId(group.id()).pigId(sow.id()).save();
        final GroupInfoCard groupCard = new GroupInfoCard(activity, Model.pigs.find(sow.id()));
        final View card = show(groupCard);
        // Loading starts with reload, after the card has been shown and bound.
        groupCard.reload();
        // The count view is checked for null before it is read, since text would throw while the
        // view is absent.
        waitFor(() -> card.findViewById(R.id.pigCount) != null && text(card, R.id.pigCount).equals("1"));

        // The group has one female, the sow, and no males.
        assertEquals("1", text(card, R.id.female_count));
        assertEquals("0", text(card, R.id.male_count));
    }

    @Test
    public void theActionSummaryCountsTheSelectedPigs() throws Exception {
        final PigSelection selection = new PigSelection();
        // Selecting the pen selects both of its pigs.
        selection.addPenId(pen.id());
        // The selection is stored in the activity's PigSelectionViewModel before the fragment is
        // added, so it is there when the fragment's view is created.
        new ViewModelProvider(activity).get(PigSelectionViewModel.class).setPigSelection(selection);

        final PerformActionCollectionSummaryFragment fragment = new PerformActionCollectionSummaryFragment();
        // commitNow adds the fragment synchronously, so requireView returns its view on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View view = fragment.requireView();
        // Both pigs of the pen count, so the total must reach 2, with the female and male counts
        // at 1 each.
        waitFor(() -> text(view, R.id.totalCount).equals("2"));

        assertEquals(View.VISIBLE, view.findViewById(R.id.pigCollectionSummary).getVisibility());
        assertEquals("1", text(view, R.id.female_count));
        assertEquals("1", text(view, R.id.male_count));
    }
}
