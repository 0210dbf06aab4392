/*
 * Shows the closing step for one barn in the barn layout wizard. It binds the shared wizard view
 * model, its current barn and, when a current customer location exists, the number of barns
 * already stored for that location. Two buttons start another barn and two finish the wizard. Each
 * pair shares one handler, which updates the view model first and then navigates.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutFinishedBinding;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.database.Filter;

public class BarnLayoutFinishedFragment extends BarnLayoutWizardFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBarnLayoutFinishedBinding binding = FragmentBarnLayoutFinishedBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());

        BarnLayoutWizardViewModel wizardViewModel = getWizardViewModel();

        binding.setViewModel(wizardViewModel);
        binding.setBarnLayout(wizardViewModel.getCurrentBarn());

        CustomerLocation currentCustomerLocation = Session.get().currentLocation(requireContext());
        // Without a current location the existing barn count is never set, so the binding keeps
        // its default for that variable.
        if (currentCustomerLocation != null) {
            binding.setExistingBarnCount(
                Model.barns.where(new Filter("customer_location_id").is(currentCustomerLocation)).count()
            );
        }

        // Both buttons of each pair share a handler.
        binding.nextBarn.setOnClickListener(v -> onNextBarn());
        binding.addBarn.setOnClickListener(v -> onNextBarn());
        binding.finish.setOnClickListener(v -> onFinish());
        binding.finishEarly.setOnClickListener(v -> onFinish());

        return binding.getRoot();
    }

    private void onNextBarn() {
        // The new barn is created before navigating, so the destination is built after the view
        // model already holds it.
        getWizardViewModel().createNewBarn();

        NavHostFragment.findNavController(this)
            .navigate(BarnLayoutFinishedFragmentDirections.createNextBarn());
    }

    private void onFinish() {
        // Name options are set in the view model before the finish action runs.
        getWizardViewModel().setNameOptions();

        NavHostFragment.findNavController(this)
            .navigate(BarnLayoutFinishedFragmentDirections.finish());
    }
}
