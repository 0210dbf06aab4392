/*
 * Checks that the app's navigation graphs link their destinations, and pass arguments, as the
 * generated Directions and Args classes expect, without creating any fragment. Each test builds a
 * fresh NavController through controller(), which installs a RecordingNavigator for both the
 * "fragment" and "dialog" navigator names before the graph is set. Navigating then only moves the
 * controller's back stack. current() and arguments() read the top entry's destination id and
 * arguments after each step. Where an action clears earlier entries, getPreviousBackStackEntry()
 * being null shows that nothing of the finished flow is left under the current screen.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BalancePenPagerFragmentDirections;
import eu.renrinex.android.fragment.BalanceRoomPagerFragmentDirections;
import eu.renrinex.android.fragment.BarnListFragmentDirections;
import eu.renrinex.android.fragment.EditSlaughterTagFragmentArgs;
import eu.renrinex.android.fragment.EditSlaughterTagFragmentDirections;
import eu.renrinex.android.fragment.FilterablePenListFragmentDirections;
import eu.renrinex.android.fragment.FilterableRoomListFragmentDirections;
import eu.renrinex.android.fragment.MoveToPenFragmentArgs;
import eu.renrinex.android.fragment.PerformActionPigWeightFragmentDirections;
import eu.renrinex.android.fragment.PerformCullingFragmentDirections;
import eu.renrinex.android.fragment.PerformDeathReportFragmentDirections;
import eu.renrinex.android.fragment.PerformableActionConfigurationFragmentDirections;
import eu.renrinex.android.fragment.PerformableActionConfirmationFragmentDirections;
import eu.renrinex.android.fragment.PerformableActionListFragmentDirections;
import eu.renrinex.android.fragment.PerformableActionScanPigFragmentDirections;
import eu.renrinex.android.fragment.PerformableActionWorkerFragmentArgs;
import eu.renrinex.android.fragment.PerformableActionWorkerFragmentDirections;
import eu.renrinex.android.fragment.SlaughterTagScanFragmentDirections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Drives the flows through the linked navigation graphs with the app's Directions classes, and
 * reads what arrives with its Args classes. Fragments are not created: destinations are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationGraphsTest {

    /** Stands in for the fragment and dialog navigators: it enters each destination as is. */
    private static class RecordingNavigator extends Navigator<NavDestination> {
        /**
         * Every destination inflated from a graph element is built here and carries the navigator
         * name "fragment", so the controller routes all later navigate calls to the navigator
         * registered under that name.
         */
        @Override
        public NavDestination createDestination() {
            return new NavDestination("fragment");
        }

        /**
         * Returning the destination tells the controller that navigation happened, so it pushes a
         * back stack entry; the arguments and options are not acted on here.
         */
        @Override
        public NavDestination navigate(NavDestination destination, Bundle args, NavOptions navOptions, Extras extras) {
            return destination;
        }

        /**
         * Reporting success lets the controller complete the pops it performs for popUpTo actions.
         * The back stack checks in the home, confirm and wizard tests depend on this.
         */
        @Override
        public boolean popBackStack() {
            return true;
        }
    }

    /**
     * Builds a controller on the Robolectric application; a null startArgs leaves the start
     * destination with only the defaults its graph declares.
     */
    private static NavController controller(int graph, Bundle startArgs) {
        NavController navController = new NavController(RuntimeEnvironment.getApplication());
        // The navigators must be registered before setGraph, because inflating the graph asks the
        // provider for the navigator of each element type.
        navController.getNavigatorProvider().addNavigator("fragment", new RecordingNavigator());
        navController.getNavigatorProvider().addNavigator("dialog", new RecordingNavigator());
        // Inflates the graph resource and enters its start destination, so current() works right
        // after this call.
        navController.setGraph(graph, startArgs);
        return navController;
    }

    private static int current(NavController navController) {
        // Id of the top destination, compared against the generated R.id values.
        return navController.getCurrentDestination().getId();
    }

    private static Bundle arguments(NavController navController) {
        // Arguments of the top back stack entry. These are what the fragment's Args.fromBundle
        // would read, with graph defaults merged in.
        return navController.getCurrentBackStackEntry().getArguments();
    }

    @Test
    public void balanceGoesFromBarnToRoomsToPens() {
        // No start arguments are given, so the true checked next can only come from the graph's
        // own default.
        NavController nav = controller(R.navigation.balance_navigation, null);
        assertEquals(R.id.barnListFragment, current(nav));
        // The barn list limits itself to the current location only through this default.
        assertTrue(arguments(nav).getBoolean("FilterOnCurrentLocation"));

        // Each Directions call carries the chosen id as a long argument. Barn 5 arrives as BarnId
        // 5 on the room list.
        nav.navigate(BarnListFragmentDirections.onBarnSelected(5));
        assertEquals(R.id.balanceRoomListFragment, current(nav));
        assertEquals(5, arguments(nav).getLong("BarnId"));

        nav.navigate(FilterableRoomListFragmentDirections.onRoomSelected(7));
        assertEquals(R.id.balanceRoomPagerFragment, current(nav));
        assertEquals(7, arguments(nav).getLong("RoomId"));

        // The room pager opens its pen list with the same room, so RoomId stays 7.
        nav.navigate(BalanceRoomPagerFragmentDirections.penList(7));
        assertEquals(R.id.balancePenListFragment, current(nav));
        assertEquals(7, arguments(nav).getLong("RoomId"));

        nav.navigate(FilterablePenListFragmentDirections.onPenSelected(9));
        assertEquals(R.id.balancePenPagerFragment, current(nav));
        assertEquals(9, arguments(nav).getLong("PenId"));

        // From the pen pager, nextRoom(8) goes back to the pen list with RoomId 8 instead of
        // returning to the room list.
        nav.navigate(BalancePenPagerFragmentDirections.nextRoom(8));
        assertEquals(R.id.balancePenListFragment, current(nav));
        assertEquals(8, arguments(nav).getLong("RoomId"));
        nav.navigate(FilterablePenListFragmentDirections.onPenSelected(10));
        // A pen is picked in room 8 first, so nextBarn starts from a pen pager again; it lands on
        // the room list with BarnId 2.
        nav.navigate(BalancePenPagerFragmentDirections.nextBarn(2));
        assertEquals(R.id.balanceRoomListFragment, current(nav));
        assertEquals(2, arguments(nav).getLong("BarnId"));
    }

    @Test
    public void barnWithOneRoomOpensThatRoomAndARoomListOpensAPen() {
        NavController nav = controller(R.navigation.balance_navigation, null);
        // A barn with a single room skips the room list: onRoomSelected(3) opens the room pager
        // directly with RoomId 3.
        nav.navigate(BarnListFragmentDirections.onRoomSelected(3));
        assertEquals(R.id.balanceRoomPagerFragment, current(nav));
        assertEquals(3, arguments(nav).getLong("RoomId"));

        // A fresh controller, because the room list must be reached through a barn before its
        // onPenSelected action applies.
        nav = controller(R.navigation.balance_navigation, null);
        nav.navigate(BarnListFragmentDirections.onBarnSelected(1));
        // Picking a pen on the room list skips the pen list and opens the pen pager with PenId 4.
        nav.navigate(FilterableRoomListFragmentDirections.onPenSelected(4));
        assertEquals(R.id.balancePenPagerFragment, current(nav));
        assertEquals(4, arguments(nav).getLong("PenId"));
    }

    @Test
    public void aPenPickedFromTheListMaySwitchPensAFixedPenMayNot() {
        // In this graph the pen list is the start, and selecting a pen opens the move screen with
        // switching allowed.
        NavController nav = controller(R.navigation.move_to_pen_navigation, null);
        assertEquals(R.id.penListFragment, current(nav));
        nav.navigate(FilterablePenListFragmentDirections.onPenSelected(3));
        assertEquals(R.id.moveToPenFragment, current(nav));
        MoveToPenFragmentArgs args = MoveToPenFragmentArgs.fromBundle(arguments(nav));
        assertEquals(3, args.getPenId());
        assertTrue(args.getAllowPenSwitching());

        // The fixed pen graph starts at the move screen itself. The builder is given only the pen
        // id, and the switching flag read back as false is not set here.
        nav = controller(R.navigation.move_to_fixed_pen_navigation,
            new MoveToPenFragmentArgs.Builder(4).build().toBundle());
        args = MoveToPenFragmentArgs.fromBundle(arguments(nav));
        assertEquals(4, args.getPenId());
        assertFalse(args.getAllowPenSwitching());
        // A plain action id, since showPigs is navigated without a Directions class; it leads to
        // the pig list.
        nav.navigate(R.id.showPigs);
        assertEquals(R.id.pigList, current(nav));
    }

    @Test
    public void reportDeathEndsAtTheWeighingWhileCullingMovesOn() {
        // PerformActionPigWeightFragment ends the action when its step has no "next" action.
        NavController nav = controller(R.navigation.report_death_navigation, null);
        // Both graphs reuse the weighing step. Whether it ends the action depends on each graph
        // alone.
        assertEquals(R.id.performDeathReportFragment, current(nav));
        nav.navigate(PerformDeathReportFragmentDirections.weigh());
        assertEquals(R.id.weighFragment, current(nav));
        // getAction looks in the destination and then its enclosing graphs, so null means neither
        // one defines next here.
        assertNull(nav.getCurrentDestination().getAction(R.id.next));

        // In the culling graph the same step has a next action, leading on to moving or removing
        // the pig.
        nav = controller(R.navigation.cull_navigation, null);
        nav.navigate(PerformCullingFragmentDirections.weigh());
        assertNotNull(nav.getCurrentDestination().getAction(R.id.next));
        nav.navigate(PerformActionPigWeightFragmentDirections.next());
        assertEquals(R.id.moveOrRemoveFragment, current(nav));
    }

    @Test
    public void performingAnActionRunsItsWorkAndGoesHome() {
        // Walks list, scan, configure, confirm and worker in order; each Directions call is valid
        // only from the destination the previous one reached.
        NavController nav = controller(R.navigation.perform_action_navigation2, null);
        nav.navigate(PerformableActionListFragmentDirections.scanPigs());
        nav.navigate(PerformableActionScanPigFragmentDirections.configure());
        nav.navigate(PerformableActionConfigurationFragmentDirections.confirm());
        // The work name is the one argument carried into the worker, and it is read back
        // unchanged.
        nav.navigate(PerformableActionConfirmationFragmentDirections.perform("work-1"));
        assertEquals(R.id.worker, current(nav));
        assertEquals("work-1", PerformableActionWorkerFragmentArgs.fromBundle(arguments(nav)).getWorkName());

        // home pops the whole flow, so the list is on top again with no entry below it.
        nav.navigate(PerformableActionWorkerFragmentDirections.home());
        assertEquals(R.id.performableActionListFragment, current(nav));
        // Home leaves nothing of the finished action to go back to.
        assertNull(nav.getPreviousBackStackEntry());
    }

    @Test
    public void aSlaughterTagIsEditedAndConfirmedBackToScanning() {
        // Starts at tag scanning, where a transport pig is chosen by id.
        NavController nav = controller(R.navigation.edit_slaughter_transport_navigation, null);
        assertEquals(R.id.scanTagsFragment, current(nav));
        // Transport pig 12 is passed as the edit screen's TransportPigId.
        nav.navigate(SlaughterTagScanFragmentDirections.editTag(12));
        assertEquals(R.id.editTagFragment, current(nav));
        assertEquals(12, EditSlaughterTagFragmentArgs.fromBundle(arguments(nav)).getTransportPigId());

        // Confirming returns to scanning by popping back to it, so scanning is the only entry
        // left.
        nav.navigate(EditSlaughterTagFragmentDirections.confirm());
        assertEquals(R.id.scanTagsFragment, current(nav));
        assertNull(nav.getPreviousBackStackEntry());
    }

    @Test
    public void barnLayoutWizardRunsToSyncAndCannotGoBackToTheSubmittedLayout() {
        // Configures two rooms: the first through its pens, the second finished straight from
        // adding it. Then come naming, reviews and the confirm step.
        NavController nav = controller(R.navigation.configure_barn_navigation, null);
        nav.navigate(BarnLayoutAddBarnFragmentDirections.next());
        nav.navigate(BarnLayoutAddRoomFragmentDirections.configurePens());
        nav.navigate(BarnLayoutPensFragmentDirections.finishRoom());
        nav.navigate(BarnLayoutRoomFinishedFragmentDirections.createNextRoom());
        nav.navigate(BarnLayoutAddRoomFragmentDirections.finishRoom());
        nav.navigate(BarnLayoutRoomFinishedFragmentDirections.finishBarn());
        nav.navigate(BarnLayoutFinishedFragmentDirections.finish());
        nav.navigate(BarnLayoutBarnNamingFragmentDirections.next());
        nav.navigate(ReviewBarnNamesFragmentDirections.next());
        nav.navigate(BarnLayoutRoomNamingFragmentDirections.next());
        nav.navigate(ReviewPenNamesFragmentDirections.next());
        assertEquals(R.id.barnLayoutConfirmFragment, current(nav));
        nav.navigate(BarnLayoutConfirmFragmentDirections.next());
        assertEquals(R.id.barnLayoutSyncFragment, current(nav));
        // Once confirmed, the sync step has nothing beneath it, so back cannot reopen the
        // submitted layout.
        assertNull(nav.getPreviousBackStackEntry());
        nav.navigate(BarnLayoutSyncFragmentDirections.next());
        assertEquals(R.id.barnLayoutCompletedFragment, current(nav));
        assertNull(nav.getPreviousBackStackEntry());
        // restart begins the wizard again at adding a barn, with the earlier run wholly cleared
        // from the back stack.
        nav.navigate(BarnLayoutCompletedFragmentDirections.restart());
        assertEquals(R.id.barnLayoutAddBarnFragment, current(nav));
        assertNull(nav.getPreviousBackStackEntry());
    }
}
