/*
 * Weighing step of an action flow that stores the entered weight on the action's WeighableData, or
 * clears it when skipped, and then moves on. The pig to show comes from the shared PigSelection.
 * saveWeight and onSkip both end in next(), which either follows the graph's next action or hands
 * the selection to PerformableActionHelper to finish.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PerformableActionHelper;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.data.WeighableData;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.util.ErrorReporting;

public class PerformActionPigWeightFragment extends AbsPigWeightFragment {

    protected PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    @Override
    protected Pig getPig() {
        final PigSelection pigSelection = getPigSelection();
        // A pig is shown only when exactly one is selected; a selection of 12 pigs yields null.
        if (pigSelection.getModel().count() == 1) {
            return pigSelection.getModel().first();
        } else {
            return null;
        }
    }

    @Override
    protected CharSequence getCallToActionText() {
        return getText(R.string.get_pig_weight_instruction);
    }

    protected WeighableData getData() {
        final PerformableActionViewModel performableActionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        final PerformableActionData data = performableActionViewModel.getData();
        if (data instanceof WeighableData) {
            return (WeighableData) data;
        } else {
            // A data type that is not WeighableData is reported and null returned; saveWeight and
            // onSkip check for that and still advance.
            ErrorReporting.logException(new IllegalArgumentException("Action data is not Weighable! (" + data.getClass() + ")").fillInStackTrace(), true);
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReadWeightViewModel().setReadWeightText(getText(R.string.weigh_pig));
    }

    @Override
    protected void saveWeight(int weight, String weightMethod) {
        final WeighableData data = getData();
        if (data != null) {
            data.setWeight(new WeighableData.WeightData(weight, weightMethod));
        }
        next();
    }

    @Override
    protected void onSkip() {
        final WeighableData data = getData();
        if (data != null) {
            data.clearWeight();
        }
        next();
    }

    private void next() {
        final NavController navController = NavHostFragment.findNavController(this);
        NavDestination destination = navController.getCurrentDestination();
        // The current destination must define a next action whose target exists in the graph.
        // NavController throws when asked to navigate an undefined action, so without this check
        // the fallback below is the only way out.
        final NavAction action = destination == null ?
                null :
                destination.getAction(R.id.next);
        destination = action == null ?
                null :
                navController.getGraph().findNode(action.getDestinationId());
        if (destination != null) {
            navController.navigate(PerformActionPigWeightFragmentDirections.next());
        } else {
            // Reached when no next step is defined for the current destination.
            PerformableActionHelper.navigateToEnd(requireActivity(), getPigSelection());
        }
    }

    @Override
    protected boolean isSkippable() {
        // Skipping is always offered; onSkip clears any stored weight.
        return true;
    }
}
