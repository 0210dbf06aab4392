/*
 * Lets the user pick several rooms for a transport and keeps the room list's selection in step
 * with the shared PigSelection held by PigSelectionViewModel. createFragment sets up the child
 * room list in multiple-choice mode. When that child's view is created, its SelectionTracker is
 * filled from the tracked selection's room ids, and later user changes are written back into the
 * selection. trackSelection moves a property callback onto whichever PigSelection is current, and
 * that callback keeps the confirm button enabled only while the selection's model exists.
 * onConfirm goes to the withdrawal-period violations screen when any active withdrawal period
 * applies to the selection, and otherwise adds the selection.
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
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class TransportRoomListFragment extends FilterableRoomListFragment {
    /**
     * The selection currently mirrored into the room list and watched for changes; it is shared by
     * the tracker observer, the property callback and onConfirm, and is reassigned only through
     * trackSelection so the callback moves with it.
     */
    private PigSelection trackedPigSelection;

    private PigSelectionViewModel getViewModel() {
        return getFragmentViewModelProvider().get(PigSelectionViewModel.class);
    }

    @Override
    protected RoomListFragment createFragment() {
        RoomListFragment fragment = super.createFragment();

        Bundle args;
        if (fragment.getArguments() == null) {
            args = new Bundle();
            fragment.setArguments(args);
        } else {
            args = fragment.getArguments();
        }

        // Passes getChoiceMode(), which is CHOICE_MODE_MULTIPLE here, to the child under the
        // choice-mode extra key.
        args.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The final false limits this to direct children of this fragment; the callback runs again
        // every time a child RoomListFragment's view is created, so each new view starts from the
        // tracked selection.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (!(f instanceof RoomListFragment)) {
                    return;
                }

                SelectionTracker<Long> tracker = ((RoomListFragment)f).getTracker();
                // Clearing first leaves the tracker holding exactly the tracked selection's room
                // ids and none of its earlier keys; with no tracked selection it stays empty.
                tracker.clearSelection();
                if (trackedPigSelection != null) {
                    tracker.setItemsSelected(trackedPigSelection.getRoomIds(), true);
                }
                tracker.addObserver(new SelectionTracker.SelectionObserver<Long>() {
                    @Override
                    public void onItemStateChanged(@NonNull Long key, boolean selected) {
                        // Tracker changes are copied into the selection only while this fragment
                        // is resumed and a selection is tracked; changes at any other time are
                        // dropped.
                        if (!isResumed() || trackedPigSelection == null) {
                            return;
                        }
                        if (selected) {
                            trackedPigSelection.addRoomId(key);
                        } else {
                            trackedPigSelection.removeRoomId(key);
                        }
                    }
                });
            }
        }, false);
    }

    /**
     * Runs on every property change of the tracked selection and enables confirm only while the
     * selection's model exists; it can fire when no view is bound, so a null binding is skipped.
     */
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            FragmentFilterableLocationListBinding binding = getBinding();
            if (binding == null) {
                return;
            }

            binding.confirm.setEnabled(((PigSelection)sender).getModel().exists());
        }
    };

    @Override
    public void onDestroy() {
        // Detaches the callback so the selection holds no reference back into this fragment after
        // it is destroyed.
        super.onDestroy();
        if (trackedPigSelection != null) {
            trackedPigSelection.removeOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ExtendedFloatingActionButton confirm = getBinding().confirm;
        confirm.setText(R.string.next);
        confirm.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.arrow_right)
            .setColor(confirm.getTextColors())
            .build());
        confirm.setIconGravity(3);

        PigSelectionViewModel viewModel = getViewModel();
        // Observed with the view lifecycle, so a new PigSelection value is tracked only while the
        // view exists.
        viewModel.getPigSelection().observe(getViewLifecycleOwner(), pigSelection -> {
            trackSelection(pigSelection);
        });

        // Tracks the current value at once, without waiting for the first LiveData delivery; if
        // that delivery hands over the same object, trackSelection just removes and re-adds the
        // one callback.
        PigSelection pigSelection = viewModel.getPigSelection().getValue();
        trackSelection(pigSelection);
    }

    /**
     * Unregisters from the old selection before registering on the new one, so the callback sits
     * on at most one selection; passing null simply stops tracking.
     */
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
        getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getString(R.string.transport_selectRooms_instruction));
        // The property callback reacts only to changes, so the button state is recomputed here
        // each time the fragment resumes.
        getBinding().confirm.setEnabled(trackedPigSelection != null && trackedPigSelection.getModel().exists());
    }

    @Override
    public void onConfirm() {
        TransportSummaryViewModel summaryViewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        // Without a parent transport on the summary view model, confirming does nothing.
        if (summaryViewModel.getParent() == null) {
            return;
        }

        TransportWithdrawalPeriodViewModel withdrawalPeriodViewModel = getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class);

        // A non-empty result means some part of the selection falls under an active withdrawal
        // period, so the violations screen is shown with the selection instead of adding it.
        if (!withdrawalPeriodViewModel.activeWithdrawalPeriodFor(trackedPigSelection).isEmpty()) {
            navigate(TransportRoomListFragmentDirections
                    .showWithdrawalPeriodViolations()
                    .setPigSelection(trackedPigSelection));
        } else {
            navigate(TransportRoomListFragmentDirections.addSelection(trackedPigSelection));
        }
    }

    @Override
    protected int getChoiceMode() {
        return ListView.CHOICE_MODE_MULTIPLE;
    }

    @Nullable
    @Override
    protected InstructionViewModel getInstructionViewModel() {
        // Returns null; this fragment sets its instruction text itself in onResume through the
        // activity-scoped InstructionViewModel.
        return null;
    }
}
