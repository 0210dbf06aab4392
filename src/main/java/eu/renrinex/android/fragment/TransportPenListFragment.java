/*
 * A multiple-choice pen list for choosing the pens of a transport's pig selection, keeping each
 * child PenListFragment's tracker and the PigSelection from PigSelectionViewModel in step.
 * trackSelection switches the observed PigSelection whenever the LiveData changes. When a child
 * list's view is created, its tracker is cleared and refilled from the selection's pen ids, and
 * later tracker changes add or remove pen ids while resumed. selectionObserver enables confirm
 * only when the selection's model exists, and onConfirm navigates to adding the selection or to
 * its withdrawal period violations.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.selection.SelectionTracker;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentFilterableLocationListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class TransportPenListFragment extends FilterablePenListFragment {
    @Nullable
    private PigSelection trackedPigSelection;

    /**
     * Any property change re-evaluates the confirm button; the binding is null once the view is
     * gone.
     */
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable sender, final int propertyId) {
            final FragmentFilterableLocationListBinding binding = getBinding();
            if (binding != null) {
                binding.confirm.setEnabled(((PigSelection) sender).getModel().exists());
            }
        }
    };

    private PigSelectionViewModel getViewModel() {
        return getFragmentViewModelProvider().get(PigSelectionViewModel.class);
    }

    /**
     * Ensures the child has an arguments bundle and passes this fragment's choice mode, so child
     * lists use multiple choice.
     */
    @Override
    protected PenListFragment createFragment() {
        final PenListFragment fragment = super.createFragment();
        final Bundle args;
        if (fragment.getArguments() == null) {
            args = new Bundle();
            fragment.setArguments(args);
        } else {
            args = fragment.getArguments();
        }
        args.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered non-recursively, so only direct child fragments are handled.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof PenListFragment) {
                    final SelectionTracker tracker = ((PenListFragment) f).getTracker();
                    // Cleared first so a recreated child view shows exactly the tracked
                    // selection's pens, not leftover tracker state.
                    tracker.clearSelection();

                    if (trackedPigSelection != null) {
                        tracker.setItemsSelected(trackedPigSelection.getPenIds(), true);
                    }

                    tracker.addObserver(new SelectionTracker.SelectionObserver<Long>() {
                        @Override
                        public void onItemStateChanged(@NonNull Long key, boolean selected) {
                            // Changes made while this fragment is not resumed, or while no
                            // selection is tracked, are not copied into the selection.
                            if (isResumed() && trackedPigSelection != null) {
                                if (selected) {
                                    trackedPigSelection.addPenId(key);
                                } else {
                                    trackedPigSelection.removePenId(key);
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
        // Detaches the callback so the selection, held by the view model, no longer calls into
        // this fragment.
        if (trackedPigSelection != null) {
            trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ExtendedFloatingActionButton confirmView = getBinding().confirm;

        confirmView.setText(R.string.next);
        confirmView.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.arrow_right)
            .setColor(confirmView.getTextColors())
            .build());
        confirmView.setIconGravity(3);

        PigSelectionViewModel viewModel = getViewModel();

        // The immediate call below sets trackedPigSelection at once; when the same selection
        // arrives twice, trackSelection removes and re-adds the callback, so it is never
        // registered twice.
        viewModel.getPigSelection().observe(getViewLifecycleOwner(), this::trackSelection);

        trackSelection(viewModel.getPigSelection().getValue());
    }

    private void trackSelection(final PigSelection pigSelection) {
        // The old selection stops notifying before the switch; a null selection just stops
        // tracking.
        if (this.trackedPigSelection != null) {
            this.trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }

        this.trackedPigSelection = pigSelection;

        if (this.trackedPigSelection != null) {
            pigSelection.addOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivityViewModelProvider().get(InstructionViewModel.class)
            .setInstruction(getString(R.string.transport_selectPens_instruction));
        // The property callback fires only on later changes, so the button state is also set when
        // resuming.
        getBinding().confirm.setEnabled(trackedPigSelection != null && trackedPigSelection.getModel().exists());
    }

    @Nullable
    @Override
    protected InstructionViewModel getInstructionViewModel() {
        return null;
    }

    @Override
    public void onConfirm() {
        final Transport transport = getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();

        // Without a transport, confirming does nothing.
        if (transport == null) return;

        // With no active withdrawal period for the selection it is added directly; otherwise the
        // violations screen gets the selection through its setter.
        if (getActivityViewModelProvider()
                .get(TransportWithdrawalPeriodViewModel.class)
                .activeWithdrawalPeriodFor(trackedPigSelection)
                .isEmpty()) {
            navigate(TransportPenListFragmentDirections.addSelection(trackedPigSelection));

        } else {
            navigate(TransportPenListFragmentDirections.showWithdrawalPeriodViolations().setPigSelection(trackedPigSelection));

        }
    }

    @Override
    protected int getChoiceMode() {
        return ListView.CHOICE_MODE_MULTIPLE;
    }
}
