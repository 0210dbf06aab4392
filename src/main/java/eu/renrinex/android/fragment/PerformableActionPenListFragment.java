/*
 * Lets the user pick or scan a pen for the action being set up, storing the pen id in the shared
 * action data when that data is locatable. Both paths then call onConfirm. It moves to the next
 * step if the current destination has a next action whose target exists in the graph, and
 * otherwise ends the flow through PerformableActionHelper.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.helper.PerformableActionHelper;
import eu.renrinex.android.performable_action.data.LocatableData;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformableActionPenListFragment extends FilterablePenListFragment {
    private PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long penId) {
        PerformableActionData data = getActivityViewModelProvider().get(PerformableActionViewModel.class).getData();

        // When the data does not implement LocatableData, the selection is ignored and the screen
        // does not move.
        if (data instanceof LocatableData) {
            ((LocatableData) data).setPenId(penId);
            onConfirm();
        }
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long penId) {
        PerformableActionData data = getActivityViewModelProvider().get(PerformableActionViewModel.class).getData();

        if (data instanceof LocatableData) {
            // A sound plays only for a scanned pen, not for one chosen from the list.
            Sounds.play(1);
            ((LocatableData) data).setPenId(penId);
            onConfirm();
        }
    }

    @Override
    public void onConfirm() {
        final NavController navController = NavHostFragment.findNavController(this);

        NavAction nextAction = null;
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            // The next action id is taken from the weight fragment's directions and looked up on
            // the current destination, so any step whose graph defines that id can continue with
            // it.
            nextAction = currentDestination.getAction(PerformActionPigWeightFragmentDirections.next().getActionId());
        }

        NavDestination nextDestination = null;
        if (nextAction != null) {
            // A next action whose destination is not in the graph counts as having no next step,
            // which leads to the end of the flow.
            nextDestination = navController.getGraph().findNode(nextAction.getDestinationId());
        }

        if (nextDestination != null) {
            navController.navigate(PerformActionPigWeightFragmentDirections.next());
        } else {
            PerformableActionHelper.navigateToEnd(requireActivity(), getPigSelection());
        }
    }
}
