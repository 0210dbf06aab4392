/*
 * Shows a summary of the pending action and the current pig selection, and on confirmation
 * schedules the action as background work. The action and its data come from the activity-scoped
 * PerformableActionViewModel, and the selection comes from PigSelectionViewModel, so both are
 * shared with the earlier steps. onConfirm checks that the selection and the action exist. For
 * pig-type actions it also checks that at least one selected pig is eligible. It then schedules
 * the work and passes the returned work name to the next destination.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentPerformableActionConfirmationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.work.performable_action.PerformableActionWorkerHelper;

public class PerformableActionConfirmationFragment extends BaseFragment {
    private PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPerformableActionConfirmationBinding binding = FragmentPerformableActionConfirmationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);

        PerformableAction action = viewModel.getAction();
        // The action may return null when it has no summary card, in which case the holder stays
        // empty.
        View summaryView = action.inflateSummaryCard(inflater, binding.performableActionSummaryHolder, viewModel.getData());
        if (summaryView != null) {
            binding.performableActionSummaryHolder.addView(summaryView);
        }

        // The selection value is read once, at view creation. A later replacement in the LiveData
        // does not reach the binding.
        binding.setPigSelection(getPigSelection());
        binding.setActionViewModel(viewModel);
        binding.confirm.setOnClickListener(view -> onConfirm());
        return binding.getRoot();
    }

    public void onConfirm() {
        PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        PigSelection pigSelection = getPigSelection();

        // Each failed check logs, shows a generic or specific error toast and returns without
        // scheduling anything.
        if (pigSelection == null) {
            Log.e("PerformAction", "Cannot perform: PigSelection is null");
            LeeOToastBuilder.showError(requireContext(), R.string.generic_error);
            return;
        }

        final PerformableAction action = viewModel.getAction();
        if (action == null) {
            Log.e("PerformAction", "Cannot perform: Action is null");
            LeeOToastBuilder.showError(requireContext(), R.string.generic_error);
            return;
        }
        final PerformableActionData data = viewModel.getData();

        // Only actions whose entity type is the string "Pig" are checked for eligible pigs. Other
        // types go straight to scheduling.
        if ("Pig".equals(action.getEntityType(pigSelection, data))) {
            if (! action.filterEligiblePigs(pigSelection.getModel(), data).exists()) {
                Log.e("PerformAction", "Cannot perform: No eligible pigs");
                LeeOToastBuilder.showError(requireContext(), R.string.performAction_noEligiblePigs);
                return;
            }
        }

        // The work name returned by the scheduler becomes the only argument of the perform
        // direction.
        final String workName = PerformableActionWorkerHelper.schedulePerformableActionJob(requireContext(), action, data, pigSelection);

        NavHostFragment.findNavController(this).navigate(PerformableActionConfirmationFragmentDirections.perform(workName));
    }
}
