/*
 * Shows the finished barn layout from the activity-scoped CurrentBarnLayoutViewModel and offers
 * the ways out of the wizard. Importing pigs and receiving a transport each start their activity
 * and finish this one. Restart clears the wizard and follows the restart action, and finish just
 * closes the activity.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutCompletedBinding;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

public class BarnLayoutCompletedFragment extends BarnLayoutWizardFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBarnLayoutCompletedBinding binding = FragmentBarnLayoutCompletedBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getActivityViewModelProvider().get(CurrentBarnLayoutViewModel.class));
        binding.importPigs.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ImportPigsInstructionActivity.class);
            startActivity(intent);
            // Finishing right after startActivity takes this activity off the back stack, so going
            // back from the new screen doesn't return here.
            requireActivity().finish();
        });
        binding.receiveTransport.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ReceiveTransportActivity.class);
            startActivity(intent);
            requireActivity().finish();
        });
        binding.restart.setOnClickListener(v -> restart());
        binding.finish.setOnClickListener(v -> requireActivity().finish());
        return binding.getRoot();
    }

    private void restart() {
        BarnLayoutWizardViewModel wizard = getActivityViewModelProvider().get(BarnLayoutWizardViewModel.class);
        // Reloads the wizard view model, then empties its barn list so the restarted run begins
        // without barns.
        wizard.reload();
        wizard.getBarns().clear();

        NavHostFragment.findNavController(this).navigate(BarnLayoutCompletedFragmentDirections.restart());
    }
}
