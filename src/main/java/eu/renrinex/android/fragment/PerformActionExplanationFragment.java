/*
 * Binds the activity-scoped InstructionViewModel and PigSelectionViewModel to the explanation
 * layout, so it shows the same instruction and pig selection that the activity's other fragments
 * use.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.databinding.FragmentPerformActionExplanationBinding;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformActionExplanationFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentPerformActionExplanationBinding binding =
                FragmentPerformActionExplanationBinding.inflate(inflater, container, false);

        final ViewModelProvider activityViewModelProvider = getActivityViewModelProvider();
        binding.setViewModel(activityViewModelProvider.get(InstructionViewModel.class));
        binding.setPigsViewModel(activityViewModelProvider.get(PigSelectionViewModel.class));
        // Setting the view lifecycle owner lets LiveData in the bound view models update the
        // layout, and stops those updates when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }
}
