/*
 * Summary card for the pigs an action applies to. In onCreate it feeds the activity-scoped
 * collection view model with the current pig selection and the action with its data. When that
 * view model says one distinct pig should be shown, the pig is pushed into a fragment-scoped
 * PigInfoViewModel for the individual part of the layout. Tapping the card closes the pig list if
 * it is showing. Otherwise it opens the distinct pig's info screen, or navigates to the pig list.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.databinding.FragmentPigCollectionSummaryCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.summary.PerformActionCollectionViewModel;

public class PerformActionCollectionSummaryFragment extends BaseFragment {

    private PerformActionCollectionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformActionCollectionViewModel.class);
    }
    private PigInfoViewModel getIndividualViewModel() {
        return getFragmentViewModelProvider().get(PigInfoViewModel.class);
    }

    private PigSelection getPigSelection() {
        return getActivityViewModelProvider()
                .get(PigSelectionViewModel.class)
                .getPigSelection()
                .getValue();
    }

    /**
     * Handles the showDistinctPig flag turning on after the pig is already known. The LiveData
     * observer in onCreate handles the pig arriving after the flag, so the individual view model
     * is filled whichever changes last.
     */
    private final Observable.OnPropertyChangedCallback mShowDistinctPigCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            final PerformActionCollectionViewModel viewModel = getViewModel();
            if (viewModel.getShowDistinctPig().get()) {
                getIndividualViewModel().setEntity(viewModel.getDistinctPig().getValue());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PerformableActionViewModel instructionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);

        final PerformActionCollectionViewModel viewModel = getViewModel();
        // The selection and action are set before the observers are attached, so the first values
        // they see come from the current selection.
        viewModel.setPigSelection(getPigSelection());
        viewModel.setAction(instructionViewModel.getAction(), instructionViewModel.getData());

        viewModel
            .getDistinctPig()
            .observe(this, distinctPig -> {
                if (viewModel.getShowDistinctPig().get()) {
                    getIndividualViewModel().setEntity(distinctPig);
                }
            });

        // Added here and removed in onDestroy, because the activity-scoped view model outlives
        // this fragment and would otherwise keep calling into it.
        viewModel.getShowDistinctPig().addOnPropertyChangedCallback(mShowDistinctPigCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewModel().getShowDistinctPig().removeOnPropertyChangedCallback(mShowDistinctPigCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentPigCollectionSummaryCardBinding binding = FragmentPigCollectionSummaryCardBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setCollectionViewModel(getViewModel());
        binding.setIndividualViewModel(getIndividualViewModel());
        binding.getRoot().setOnClickListener(v -> {
            final NavController navController =
                    Navigation.findNavController(requireActivity(), R.id.main_fragment);
            final NavDestination currentDestination = navController.getCurrentDestination();
            // When the pig list is the current destination, a tap pops it, so the card toggles the
            // list.
            if (currentDestination != null && currentDestination.getId() == R.id.pigList) {
                navController.popBackStack();
            } else {
                final PerformActionCollectionViewModel viewModel = getViewModel();
                final Pig distinctPig = viewModel.getDistinctPig().getValue();
                // The info screen opens only when a distinct pig is both flagged for display and
                // present. Otherwise the pig list is shown.
                if (viewModel.getShowDistinctPig().get() && distinctPig != null) {
                    startActivity(
                        new Intent(getContext(), PigInfoActivity.class)
                            .putExtra("nl.leeo.extra.PIG_ID", distinctPig.id()));
                } else {
                    navController.navigate(R.id.showPigs);
                }
            }
        });
        return binding.getRoot();
    }
}
