/*
 * Shows the birth registration dashboard, binds the birth view model to its layout and wires four
 * cards. Deaths registration and both piglet tagging cards first check that a birth date is set,
 * and redirect to birth date selection when it is not; the same check also runs once the view is
 * created. Piglet tagging sets flags on the view model before handing control to BirthFlowHelper
 * with this fragment's nav controller.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBirthRegistrationDashboardBinding;
import eu.renrinex.android.helper.BirthFlowHelper;
import eu.renrinex.android.viewmodel.BirthViewModel;

/**
 * Birth registration dashboard; navigates to the birth date selection while no birth date is set
 */
public class BirthRegistrationFragment extends BaseFragment
{
    /**
     * Resolved on every call from getActivityViewModelProvider rather than cached in a field.
     */
    public BirthViewModel getViewModel()
    {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        FragmentBirthRegistrationDashboardBinding binding = FragmentBirthRegistrationDashboardBinding.inflate(inflater, container, false);
        binding.setViewModel(getViewModel());
        // Navigation to deaths registration happens only when ensureBornOn passes. Otherwise
        // ensureBornOn has already navigated to date selection, so a second navigate must not
        // follow.
        binding.registerDeathsCard.setOnClickListener(
            view -> {
                if (ensureBornOn()) {
                    NavController navController = NavHostFragment.findNavController(BirthRegistrationFragment.this);
                    navController.navigate(BirthRegistrationFragmentDirections.registerDeaths());
                }
            }
        );
        binding.tagPigletsCard.setOnClickListener(
            view -> startPigletRegistration(false)
        );
        binding.tagAndAdoptPigletsCard.setOnClickListener(
            view -> startPigletRegistration(true)
        );
        // Finish always navigates away, but synchronization is started only when confirmApiActions
        // returns true, and it starts before the navigation.
        binding.finishCard.setOnClickListener(
            view -> {
                if (getViewModel().confirmApiActions()) {
                    startSynchronization();
                }
                NavController navController = NavHostFragment.findNavController(BirthRegistrationFragment.this);
                navController.navigate(BirthRegistrationFragmentDirections.finish());
            }
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Redirects to date selection as soon as the dashboard appears without a birth date, for
        // example on first entry.
        ensureBornOn();
    }

    /**
     * Returns true when bornOn holds a value. When its current LiveData value is null, it
     * navigates to selectBirthDate as a side effect and returns false, so callers only need to
     * stop.
     */
    private boolean ensureBornOn()
    {
        if (getViewModel().getBornOn().getValue() == null) {
            NavController navController = NavHostFragment.findNavController(BirthRegistrationFragment.this);
            navController.navigate(BirthRegistrationFragmentDirections.selectBirthDate());
            return false;
        }
        return true;
    }

    /**
     * Shared by both tagging cards: adoption is true for tag-and-adopt and false for plain
     * tagging.
     */
    private void startPigletRegistration(boolean adoption)
    {
        if (!ensureBornOn()) {
            return;
        }
        BirthViewModel viewModel = getActivityViewModelProvider().get(BirthViewModel.class);
        NavController navController = NavHostFragment.findNavController(this);
        // The flags are set before startFlow, so the helper receives the model already configured,
        // with deaths registration off and adoption as requested.
        viewModel.setRegisterDeaths(false);
        viewModel.setPerformAdoption(adoption);
        BirthFlowHelper.startFlow(requireContext(), viewModel, navController);
    }
}
