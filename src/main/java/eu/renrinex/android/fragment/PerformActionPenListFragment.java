/*
 * Lets the user pick pens for the current action and keeps that pen choice in step with the pen
 * ids of the activity-scoped PigSelection. createFragment passes this fragment's choice mode to
 * the child PenListFragment through its arguments. A child-fragment lifecycle callback, registered
 * in onCreate, seeds each new child tracker from the tracked selection and copies later checks and
 * unchecks back into it. trackSelection moves a property-changed callback onto whichever
 * PigSelection the PigSelectionViewModel currently publishes, so the confirm button is
 * re-evaluated when that selection changes and again on resume. Confirming navigates with the next
 * direction.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.selection.SelectionTracker;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentFilterableLocationListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class PerformActionPenListFragment extends FilterablePenListFragment {
    /**
     * The selection currently being observed, or null before onViewCreated runs or when the view
     * model holds none. While it is null, pen checks are not recorded anywhere.
     */
    private PigSelection trackedPigSelection = null;
    /**
     * Fires on any property change of the tracked selection. The binding can be null when no view
     * exists, and the button update is skipped then.
     */
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            final FragmentFilterableLocationListBinding binding = getBinding();
            if (binding != null) {
                binding.confirm.setEnabled(hasSelectedEligiblePigs((PigSelection) sender));
            }
        }
    };

    /**
     * Returns true only when an action is set and filtering the selection's model with the
     * action's data finds at least one pig. With no action it returns false, so confirm stays
     * disabled.
     */
    private boolean hasSelectedEligiblePigs(@NonNull PigSelection pigSelection) {
        final PerformableActionViewModel model = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        final PerformableAction action = model.getAction();
        return action != null && action.filterEligiblePigs(pigSelection.getModel(), model.getData()).exists();
    }

    private PigSelectionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class);
    }

    @NonNull
    @Override
    protected PenListFragment createFragment() {
        final PenListFragment fragment = super.createFragment();
        // The child reads its choice mode from its arguments, so a bundle is created here when the
        // base class supplied none.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityViewModelProvider().get(InstructionViewModel.class)
                .setInstruction(getString(R.string.select_pen_filter_pigselection_instruction));
        // The false flag makes this non-recursive, so only direct children trigger it. It runs
        // every time a child view is created, for example when the list is recreated.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager,
                                              @NonNull Fragment fragment,
                                              @NonNull View view,
                                              @Nullable Bundle savedInstanceState) {
                if (fragment instanceof PenListFragment) {
                    final SelectionTracker tracker = ((PenListFragment) fragment).getTracker();
                    // Clearing first leaves the tracker holding exactly the pens of the tracked
                    // selection and drops any selection the tracker kept on its own.
                    tracker.clearSelection();
                    if (trackedPigSelection != null) {
                        tracker.setItemsSelected(trackedPigSelection.getPenIds(), true);
                    }
                    // A fresh observer is attached to the tracker of each newly created child
                    // view.
                    tracker.addObserver(new SelectionTracker.SelectionObserver() {
                        @Override
                        public void onItemStateChanged(Object key, boolean selected) {
                            // The cast routes to the Long overload below, so tracker keys must be
                            // Long pen ids; any other key type would throw ClassCastException.
                            onItemStateChanged((Long) key, selected);
                        }

                        public void onItemStateChanged(Long penId, boolean selected) {
                            // The isResumed check stops the programmatic clearSelection and
                            // setItemsSelected calls above from being written back. For example,
                            // seeding pens 4 and 7 before resume leaves the selection unchanged.
                            if (isResumed() && trackedPigSelection != null) {
                                if (selected) {
                                    trackedPigSelection.addPenId(penId);
                                } else {
                                    trackedPigSelection.removePenId(penId);
                                }
                            }
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback, because the selection belongs to the activity view model and
        // would otherwise keep referencing this fragment.
        if (trackedPigSelection != null) {
            trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ExtendedFloatingActionButton confirm = getBinding().confirm;
        confirm.setText(R.string.next);
        confirm.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.arrow_circle_right)
                .setColor(confirm.getTextColors())
                .build());
        confirm.setIconGravity(3);

        final PigSelectionViewModel model = getViewModel();
        // Re-points tracking whenever the view model publishes a new selection, for as long as the
        // view lifecycle lasts.
        model.getPigSelection().observe(getViewLifecycleOwner(), pigSelection -> trackSelection(pigSelection));
        // Tracks the current value immediately. trackSelection removes the callback before adding
        // it, so being called again with the same instance registers it only once.
        trackSelection(model.getPigSelection().getValue());
    }

    /**
     * Moves the property callback from the old selection to the new one. Passing null only
     * detaches.
     */
    private void trackSelection(@Nullable final PigSelection pigSelection) {
        if (trackedPigSelection != null) {
            trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
        trackedPigSelection = pigSelection;
        if (trackedPigSelection != null) {
            trackedPigSelection.addOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed here because the callback fires only on selection property changes. A null
        // selection disables confirm.
        getBinding().confirm.setEnabled(trackedPigSelection != null && hasSelectedEligiblePigs(trackedPigSelection));
    }

    @Override
    public void onConfirm() {
        NavHostFragment.findNavController(this).navigate(PerformActionPenListFragmentDirections.next());
    }

    @Override
    protected int getChoiceMode() {
        return 2;
    }
}
