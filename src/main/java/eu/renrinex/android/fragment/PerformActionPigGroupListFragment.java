/*
 * Lets the user pick pig groups for the current action and keeps that choice in step with the
 * group ids of the activity-scoped PigSelection. onCreateView wraps the parent list in a layout
 * with a confirm button. That button is enabled when the action finds at least one eligible pig in
 * the selection, and it navigates with the pen list's next direction. The selection observed for
 * enabling, and the one written by the tracker observer, are the ones present in the view model
 * when onCreate and onCreateTracker run.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentPerformableActionSelectionListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformActionPigGroupListFragment extends PigGroupListFragment {
    /**
     * Assigned in onCreateView. It is null-checked in the callback because the selection can
     * change while no view exists.
     */
    private FragmentPerformableActionSelectionListBinding binding;
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (binding != null) {
                binding.confirm.setEnabled(hasSelectedEligiblePigs((PigSelection) sender));
            }
        }
    };

    private boolean hasSelectedEligiblePigs(@NonNull PigSelection pigSelection) {
        final PerformableActionViewModel model = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        final PerformableAction action = model.getAction();
        return action != null && action.filterEligiblePigs(pigSelection.getModel(), model.getData()).exists();
    }

    @Nullable
    protected PigSelection getPigSelection() {
        return getViewModel().getPigSelection().getValue();
    }

    private PigSelectionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityViewModelProvider().get(InstructionViewModel.class)
                .setInstruction(getString(R.string.select_piggroup_filter_pigselection_instruction));
        // Registered once per fragment instance and removed again in onDestroy before super runs.
        final PigSelection pigSelection = getPigSelection();
        if (pigSelection != null) {
            pigSelection.addOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onDestroy() {
        final PigSelection pigSelection = getPigSelection();
        if (pigSelection != null) {
            pigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPerformableActionSelectionListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        ((ViewGroup)binding.container).addView(super.onCreateView(inflater, binding.container, savedInstanceState));
        binding.confirm.setOnClickListener(this::confirm);
        return binding.getRoot();
    }

    private void confirm(@NonNull View view) {
        NavHostFragment.findNavController(this).navigate(PerformActionPenListFragmentDirections.next());
    }

    @Override
    public void onResume() {
        super.onResume();
        final PigSelection pigSelection = getPigSelection();
        // Recomputed on resume, because the callback fires only on selection property changes.
        binding.confirm.setEnabled(pigSelection != null && hasSelectedEligiblePigs(pigSelection));
    }

    @NonNull
    @Override
    protected SelectionTracker onCreateTracker(@Nullable Bundle savedInstanceState) {
        // Seeds the tracker with the selection's group ids. Without a selection, the tracker is
        // returned unseeded and its changes are not recorded.
        final SelectionTracker tracker = super.onCreateTracker(savedInstanceState);
        final PigSelection pigSelection = getPigSelection();
        if (pigSelection != null) {
            tracker.setItemsSelected(pigSelection.getGroupIds(), true);
            tracker.addObserver(new SelectionTracker.SelectionObserver() {
                @Override
                public void onItemStateChanged(Object key, boolean selected) {
                    onItemStateChanged((Long) key, selected);
                }

                public void onItemStateChanged(Long groupId, boolean selected) {
                    // Only changes made while the fragment is resumed are copied into the
                    // selection.
                    if (isResumed()) {
                        if (selected) {
                            pigSelection.addGroupId(groupId);
                        } else {
                            pigSelection.removeGroupId(groupId);
                        }
                    }
                }
            });
        }
        return tracker;
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        // A tap toggles the row. For example, tapping group 12 selects it and the observer adds 12
        // to the selection, and a second tap removes it again.
        if (getTracker().isSelected(id)) {
            getTracker().deselect(id);
        } else {
            getTracker().select(id);
        }
    }

    @Override
    protected int getChoiceMode() {
        return 2;
    }
}
