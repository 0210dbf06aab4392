/*
 * Room picker for an action flow that mirrors its checked rooms into the shared PigSelection. It
 * enables confirm only when the selection holds at least one pig the current action accepts. A
 * child-fragment lifecycle hook reaches each RoomListFragment's SelectionTracker, restores the
 * tracked room ids, then copies later changes back. A data-binding callback on the tracked
 * PigSelection re-checks eligibility on each change. trackSelection moves that callback whenever
 * the LiveData delivers a different selection object.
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

public class PerformActionRoomListFragment extends FilterableRoomListFragment {
    /**
     * The PigSelection currently observed; null until onViewCreated and whenever the LiveData
     * holds null.
     */
    private PigSelection trackedPigSelection;
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            FragmentFilterableLocationListBinding binding = getBinding();
            // The binding is checked because the selection can change while this fragment has no
            // view.
            if (binding != null) {
                binding.confirm.setEnabled(hasSelectedEligiblePigs((PigSelection)sender));
            }
        }
    };


    private boolean hasSelectedEligiblePigs(PigSelection pigSelection) {
        PerformableActionViewModel performableActionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        PerformableAction performableAction = performableActionViewModel.getAction();
        // False without an action; otherwise true only if the action's filter keeps at least one
        // pig of the selection.
        return performableAction != null && performableAction.filterEligiblePigs(pigSelection.getModel(), performableActionViewModel.getData()).exists();
    }

    private PigSelectionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class);
    }

    @Override
    protected RoomListFragment createFragment() {
        RoomListFragment fragment = super.createFragment();
        Bundle arguments;
        // Existing arguments are reused so anything the parent set is kept. The choice mode from
        // getChoiceMode and a flag under the OMIT_NAMELESS key are added.
        if (fragment.getArguments() == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        } else {
            arguments = fragment.getArguments();
        }
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());
        arguments.putBoolean("nl.leeo.extra.OMIT_NAMELESS", true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setInstruction(getString(R.string.select_room_filter_pigselection_instruction));
        // Registered non-recursively, so only direct children are seen; the hook runs on every
        // view creation of such a child, including after recreation.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof RoomListFragment) {
                    RoomListFragment roomListFragment = ((RoomListFragment)f);
                    SelectionTracker<Long> selectionTracker = roomListFragment.getTracker();
                    // First clear the selection
                    selectionTracker.clearSelection();
                    if (trackedPigSelection != null) {
                        // Then restore the tracked pig selection
                        selectionTracker.setItemsSelected(trackedPigSelection.getRoomIds(), true);
                    }
                    // The observer is added after the restore, so restoring does not write the
                    // same room ids back. Changes made while this fragment is not resumed are also
                    // ignored.
                    selectionTracker.addObserver(new SelectionTracker.SelectionObserver<Long>() {
                        @Override
                        public void onItemStateChanged(@NonNull Long key, boolean selected) {
                            if (isResumed() && trackedPigSelection != null) {
                                if (selected) {
                                    trackedPigSelection.addRoomId(key);
                                } else {
                                    trackedPigSelection.removeRoomId(key);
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
        // Detaches the property callback so the shared selection stops referencing this fragment
        // once it is destroyed.
        if (trackedPigSelection != null) {
            trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExtendedFloatingActionButton confirm = getBinding().confirm;
        confirm.setText(R.string.next);
        confirm.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.arrow_circle_right)
                .setColor(confirm.getTextColors())
                .build());
        confirm.setIconGravity(ExtendedFloatingActionButton.ICON_GRAVITY_END);
        PigSelectionViewModel viewModel = getViewModel();
        // The direct call tracks the current value at once. If the LiveData later delivers the
        // same object, trackSelection removes and re-adds the callback, so it is never registered
        // twice.
        viewModel.getPigSelection().observe(getViewLifecycleOwner(), this::trackSelection);
        trackSelection(viewModel.getPigSelection().getValue());
    }

    private void trackSelection(PigSelection pigSelection) {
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
        // The property callback only fires on changes, so the initial button state is computed
        // here from the current selection and action.
        getBinding().confirm.setEnabled(trackedPigSelection != null && hasSelectedEligiblePigs(trackedPigSelection));
    }

    @Override
    public void onConfirm() {
        NavHostFragment.findNavController(this).navigate(PerformActionRoomListFragmentDirections.next());
    }

    @Override
    protected int getChoiceMode() {
        // createFragment also writes this value into the child's arguments.
        return 2;
    }
}
