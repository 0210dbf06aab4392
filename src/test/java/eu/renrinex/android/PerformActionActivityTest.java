/*
 * Exercises PerformActionActivity, the action hub, under Robolectric. setUp prepares a database
 * and a logged-in session. It installs a WorkManager whose executors run each task at once on the
 * calling thread. It then saves a location, barn, room, farrowing pen and one male breeding pig.
 * Each test launches the hub with different intent extras and idles the main looper before reading
 * anything. It then checks where navigation landed, the action rows tagged in the view tree, or
 * the view models held by the activity. collectActions gathers the visible action rows keyed by
 * action type.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.PerformableActionConfirmationFragmentDirections;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.DbManager;

/** The hub of actions, opened for a pig. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformActionActivityTest {

    /**
     * Robolectric's application context, used for the database, the session, WorkManager and every
     * intent below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved in setUp; each test passes its id to the hub through intent extras.
     */
    private Pig boar;

    @Before
    public void setUp() {
        // Runs before Session.initialize and before any entity below is saved, with the migrations
        // applied.
        DbManager.initialize(context, "perform-action-test", Migrations.all);
        Session.initialize(context);
        // The manifest starts no WorkManager initializer under the host; this is the in-memory one its
        // test helper would install, running work at once.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // The session is logged in before the farm's entities are saved.
        SessionTest.logIn(context, "customer_admin");
        // Each entity takes its parent's id(), so every parent is saved before its child is built.
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        final Pen pen = new Pen().roomId(room.id()).name("F1").type("farrowing");
        pen.save();
        // A male breeding pig: the first test relies on his sex for the insemination refusal it
        // checks.
        boar = new Pig().currentPenId(pen.id()).weaned(true).breedingPig(true).sex("male");
        boar.save();
    }

    /**
     * Walks the tree depth-first. An invisible view returns before its children are visited, so a
     * hidden group keeps all its rows out. A later row of the same type replaces an earlier one in
     * the map.
     */
    private static void collectActions(View view, Map<String, ActionInfo> actions) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getTag(R.id.performableAction) instanceof ActionInfo) {
            final ActionInfo action = (ActionInfo) view.getTag(R.id.performableAction);
            actions.put(action.getType(), action);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectActions(((ViewGroup) view).getChildAt(i), actions);
            }
        }
    }

    @Test
    public void theActionsForThePigAreListedWithWhyTheyCannotBeDone() {
        // As the perform-action button of a pig's info screen starts it.
        final PerformActionActivity activity = Robolectric.buildActivity(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPigs(boar.id()))).setup().get();
        // Runs what the launch left on the main looper, so the nav graph has reached its
        // destination before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // With only a pig selection and no action extra, the hub opens on its list of actions.
        assertEquals(R.id.performableActionListFragment, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());
        final Map<String, ActionInfo> actions = new HashMap<>();
        // Starting at the nav host's view restricts the search to the fragment content shown.
        collectActions(activity.findViewById(R.id.main_fragment), actions);
        assertTrue(actions.containsKey("moveToOtherPen"));
        // Nothing about this boar blocks a move, so the row carries no error.
        assertFalse(actions.get("moveToOtherPen").hasError());
        // A boar cannot be inseminated (the action may lie below the fold of the list, so it is read from the list's model).
        assertEquals(context.getText(R.string.pig_is_male), new ViewModelProvider(activity).get(PerformableActionListViewModel.class)
                .inseminationAction.getError(context.getResources()));
    }

    @Test
    public void aGivenActionStartsAtOnceForThePigAlone() {
        // As the pig dashboard's report-death button starts it.
        final PerformActionActivity activity = Robolectric.buildActivity(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.ACTION", "reportDeath")
                .putExtra("nl.leeo.extra.PIG_ID", boar.id())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // An action extra plus a single pig id skips the list and goes straight to the action's
        // configuration.
        assertEquals(R.id.configuration, Navigation.findNavController(activity, R.id.main_fragment).getCurrentDestination().getId());
        // A provider on the activity returns the view models stored for the activity, the ones
        // read at activity scope.
        final ViewModelProvider viewModels = new ViewModelProvider(activity);
        // Started for one given action, the hub marks itself as a single-action run.
        assertTrue(viewModels.get(PerformableActionViewModel.class).isSingleAction().get());
        assertTrue(viewModels.get(PigSelectionViewModel.class).isFixed().get());
        // The fixed selection holds exactly the pig id passed, at index 0.
        assertEquals(boar.id(), viewModels.get(PigSelectionViewModel.class).getPigSelection().getValue().getPigIds().get(0));
    }

    @Test
    public void theBackgroundButtonTappedAsFinishedWorkIsShownLeavesNoLateFinish() throws Exception {
        final PerformActionActivity activity = Robolectric.buildActivity(PerformActionActivity.class, new Intent(context, PerformActionActivity.class)
                .putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPigs(boar.id()))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read once and reused: the same controller is later checked for where the background tap
        // led.
        final NavController nav = Navigation.findNavController(activity, R.id.main_fragment);
        // As the confirmation's perform action opens it, for work that has nothing left to run.
        nav.navigate(R.id.worker, PerformableActionConfirmationFragmentDirections.perform("nothing-queued").getArguments());
        // Progress 100 marks the worker screen as showing finished work for the given id.
        ListAndDashboardActivitiesTest.waitFor(() -> activity.findViewById(R.id.progressBar) != null
                && ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() == 100);

        // The background button, tapped while the finished state is still shown.
        UserTap.tap(activity.findViewById(R.id.move_action_to_background));
        // Advances the clock one second so any delayed step queued by the tap also runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After the tap and the extra second, the hub is back on its list: no later step has taken
        // it elsewhere.
        assertEquals(R.id.performableActionListFragment, nav.getCurrentDestination().getId());
    }
}
