/*
 * Shows the pens step of the barn layout wizard for the current room. It offers steppers for pen
 * count and capacity, the first pen name input and an optional choice to continue numbering from
 * the previous room. A preview shows the resulting pen name range. Every edit goes into the
 * current RoomLayout of the shared wizard view model. A mediator joins pen count and first pen
 * name so the preview and its length warning are recomputed when either changes. The next button
 * moves to the room-finished step.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MediatorLiveData;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutPensBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.util.Str;

public class BarnLayoutPensFragment extends BarnLayoutWizardFragment {
    /**
     * Main-looper handler shared by the repeated click listeners, so each perform runs on the main
     * thread, where LiveData.setValue is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Acts only while resumed, so a held button stops changing values once the fragment pauses. An
     * unset count starts at 1; otherwise it rises by one up to 9999. Returns true only when a
     * value was written.
     */
    private final RepeatedClickListener penCountIncreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
                if (roomLayout != null) {
                    Integer penCount = roomLayout.getPenCount().getValue();
                    if (penCount == null) {
                        roomLayout.getPenCount().setValue(1);
                        return true;
                    } else if (penCount < 9999) {
                        roomLayout.getPenCount().setValue(penCount + 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Lowers the count by one down to 1; at 1 nothing is written and false is returned.
     */
    private final RepeatedClickListener penCountDecreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
                if (roomLayout != null) {
                    Integer penCount = roomLayout.getPenCount().getValue();
                    if (penCount == null) {
                        roomLayout.getPenCount().setValue(1);
                        return true;
                    } else if (penCount > 1) {
                        roomLayout.getPenCount().setValue(penCount - 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Capacity follows the same bounds of 1 to 9999 as the count.
     */
    private final RepeatedClickListener penCapacityIncreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
                if (roomLayout != null) {
                    Integer penCapacity = roomLayout.getPenCapacity().getValue();
                    if (penCapacity == null) {
                        roomLayout.getPenCapacity().setValue(1);
                        return true;
                    } else if (penCapacity < 9999) {
                        roomLayout.getPenCapacity().setValue(penCapacity + 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Lowers capacity down to 1, and sets 1 when it is unset.
     */
    private final RepeatedClickListener penCapacityDecreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
                if (roomLayout != null) {
                    Integer penCapacity = roomLayout.getPenCapacity().getValue();
                    if (penCapacity == null) {
                        roomLayout.getPenCapacity().setValue(1);
                        return true;
                    } else if (penCapacity > 1) {
                        roomLayout.getPenCapacity().setValue(penCapacity - 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBarnLayoutPensBinding binding = FragmentBarnLayoutPensBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Each listener is set for both clicks and touches on its button.
        binding.penCountIncrease.setOnClickListener(penCountIncreaseListener);
        binding.penCountIncrease.setOnTouchListener(penCountIncreaseListener);
        binding.penCountDecrease.setOnClickListener(penCountDecreaseListener);
        binding.penCountDecrease.setOnTouchListener(penCountDecreaseListener);

        binding.penCapacityIncrease.setOnClickListener(penCapacityIncreaseListener);
        binding.penCapacityIncrease.setOnTouchListener(penCapacityIncreaseListener);
        binding.penCapacityDecrease.setOnClickListener(penCapacityDecreaseListener);
        binding.penCapacityDecrease.setOnTouchListener(penCapacityDecreaseListener);

        AlphanumericInput.initialize(
            getActivity(), binding.firstPenName, binding.alphaNumericSwitch.alphaNumericSwitch, false, "penName"
        );

        BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
        BarnLayoutWizardViewModel.RoomLayout previousRoomLayout = getWizardViewModel().getPreviousRoom();
        binding.setViewModel(getWizardViewModel());
        binding.setRoomLayout(roomLayout);

        // Resume numbering
        if (previousRoomLayout != null) {
            Integer previousPenCount = previousRoomLayout.getPenCount().getValue();
            // The resume choice is wired only when the previous room has at least one pen.
            if (previousPenCount != null && previousPenCount > 0) {
                binding.resumeNumbering.setOnCheckedChangeListener((radioGroup, selection) -> {
                    // Yes sets the first name to the name after the previous room's last pen name.
                    if (selection == R.id.resumeNumberingYes) {
                        String lastPenName = previousRoomLayout.getLastPenName();
                        if (!Str.isEmpty(lastPenName)) {
                            roomLayout.getFirstPenName().setValue(Str.next(lastPenName));
                        }
                    } else if (selection == R.id.resumeNumberingNo && hasResumedNumbering(roomLayout, previousRoomLayout)) {
                        roomLayout.getFirstPenName().setValue(String.valueOf(1));
                    }
                });
                // Monitor changes in first pen name
                if (roomLayout != null) {
                    // Keeps the radio buttons in step with the name: Yes when it equals the
                    // resumed value, No otherwise. Checking Yes makes the listener write that same
                    // value again. The observer's next setChecked then hits an already checked
                    // button, so nothing changes and the exchange stops.
                    roomLayout.getFirstPenName()
                        .observe(getViewLifecycleOwner(), firstPenName -> {
                            if (hasResumedNumbering(roomLayout, previousRoomLayout)) {
                                binding.resumeNumberingYes.setChecked(true);
                            } else {
                                binding.resumeNumberingNo.setChecked(true);
                            }
                        });
                }
            }
        }

        // Show pen numbers result
        if (roomLayout != null) {
            // The mediator emits both values together, so the preview is redrawn when either one
            // changes.
            new PenNamesMediator(roomLayout).observe(getViewLifecycleOwner(), penNames -> {
                PenNamesMediator.Data data = (PenNamesMediator.Data)penNames;
                showPenNames(binding, data.penCount, data.firstPenName);
            });

            // Renders the current values at once, so the preview is filled before the mediator's
            // first emission.
            showPenNames(
                binding,
                roomLayout.getPenCount().getValue(),
                roomLayout.getFirstPenName().getValue()
            );
        }

        binding.nextButton.setOnClickListener(incomingView ->
            NavHostFragment.findNavController(BarnLayoutPensFragment.this)
                .navigate(BarnLayoutPensFragmentDirections.finishRoom())
        );

        return binding.getRoot();
    }

    /**
     * True only when both layouts exist, the previous last pen name is non-empty and the current
     * first name equals the name after it.
     */
    private boolean hasResumedNumbering(BarnLayoutWizardViewModel.RoomLayout roomLayout, BarnLayoutWizardViewModel.RoomLayout previousRoomLayout) {
        if (roomLayout == null || previousRoomLayout == null) {
            return false;
        }

        String lastPenName = previousRoomLayout.getLastPenName();
        if (Str.isEmpty(lastPenName)) {
            return false;
        }

        return Str.next(lastPenName).equals(roomLayout.getFirstPenName().getValue());
    }

    /**
     * No count asks for the count, a blank first name asks for the lowest number, and otherwise
     * the first-to-last range is shown.
     */
    private void showPenNames(FragmentBarnLayoutPensBinding binding, Integer penCount, String firstPenName) {
        if (penCount == null) {
            binding.penNumbers.setText(getString(R.string.barnLayout_enterNumberOfPens));
            binding.penNumberLengthWarning.setVisibility(View.GONE);
        } else if (Str.isBlank(firstPenName)) {
            binding.penNumbers.setText(getString(R.string.barnLayout_enterLowestPenNumber));
            binding.penNumberLengthWarning.setVisibility(View.GONE);
        } else {
            // The last name is the first advanced by penCount - 1 steps, so a single pen shows the
            // same first and last name.
            String lastPenNumber = Str.increase(firstPenName, penCount - 1);
            binding.penNumbers.setText(
                getString(
                    R.string.barnLayout_roomPenNumbers,
                    firstPenName,
                    lastPenNumber
                )
            );

            // The warning appears only for names that are not all digits and whose length differs
            // between first and last; all-digit ranges never show it.
            if ((firstPenName.length() != lastPenNumber.length())
                && !Str.containsOnlyDigits(firstPenName)
            ) {
                binding.penNumberLengthWarning.setVisibility(View.VISIBLE);
            } else {
                binding.penNumberLengthWarning.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each source replaces only its own field and keeps the latest value of the other. Until both
     * sources have fired, the missing field stays null.
     */
    private static class PenNamesMediator extends MediatorLiveData {
        private PenNamesMediator(@NonNull BarnLayoutWizardViewModel.RoomLayout roomLayout) {
            addSource(roomLayout.getPenCount(), (penCount) -> {
                Data current = (Data)getValue();
                setValue(
                    current == null
                        ? new Data((Integer)penCount, null)
                        : current.updatePenCount((Integer)penCount)
                );
            });

            addSource(roomLayout.getFirstPenName(), (firstPenName) -> {
                Data current = (Data)getValue();
                setValue(
                    current == null
                        ? new Data(null, (String)firstPenName)
                        : current.updateFirstPenName((String)firstPenName)
                );
            });
        }

        /**
         * Immutable pair: the update methods return new instances, so an emitted value is never
         * changed.
         */
        private static final class Data {
            final Integer penCount;
            final String firstPenName;

            private Data(@Nullable Integer penCount, @Nullable String firstPenName) {
                this.penCount = penCount;
                this.firstPenName = firstPenName;
            }

            private Data updatePenCount(@Nullable Integer penCount) {
                return new Data(penCount, this.firstPenName);
            }

            private Data updateFirstPenName(@Nullable String firstPenName) {
                return new Data(this.penCount, firstPenName);
            }
        }
    }
}
