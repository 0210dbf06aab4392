/*
 * Runs the wizard step that sets how many barns to lay out and how they are named. A repeating
 * stepper edits the barn count in the wizard view model, with a lower bound of one more than the
 * barns that already exist. The name type radio group stores the chosen scheme. The instruction
 * text depends on whether barns already exist, and the next button fills in a default name for the
 * current barn under the numeric or alphabetic scheme before navigating on.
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
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutBarnNamingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

import nl.elvevex.android.shared.util.Str;

public class BarnLayoutBarnNamingFragment extends BarnLayoutWizardFragment {
    /**
     * Main-thread handler shared by both barn count steppers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Raises the barn count by one up to 99; an unset count becomes 1. Returns true only when the
     * count changed, and does nothing unless the fragment is at least RESUMED.
     */
    private final RepeatedClickListener increaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            Integer value = getWizardViewModel().getBarnCount().getValue();
            if (value == null) {
                getWizardViewModel().getBarnCount().setValue(1);
                return true;
            } else if (value < 99) {
                getWizardViewModel().getBarnCount().setValue(value + 1);
                return true;
            } else {
                return false;
            }
        }
    };
    private final RepeatedClickListener decreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            Integer value = getWizardViewModel().getBarnCount().getValue();
            // The count can't drop below the existing barns plus one. With 2 existing barns the
            // minimum is 3, so 4 becomes 3, while 3 stays 3 and returns false. An unset count
            // jumps straight to that minimum.
            int min = getWizardViewModel().getExistingBarnCount().get() + 1;
            if (value == null) {
                getWizardViewModel().getBarnCount().setValue(min);
                return true;
            } else if (value > min) {
                getWizardViewModel().getBarnCount().setValue(value - 1);
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates a barn only when there is no current one, so an existing current barn is kept.
        if (getWizardViewModel().getCurrentBarn() == null) {
            getWizardViewModel().createNewBarn();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBarnLayoutBarnNamingBinding binding = FragmentBarnLayoutBarnNamingBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getWizardViewModel());

        binding.barnCountIncrease.setOnClickListener(increaseListener);
        binding.barnCountIncrease.setOnTouchListener(increaseListener);
        binding.barnCountDecrease.setOnClickListener(decreaseListener);
        binding.barnCountDecrease.setOnTouchListener(decreaseListener);

        // Name types: 0 = numeric, 1 = alphabetic, 2 = custom
        binding.nameType.setOnCheckedChangeListener((group, checkedId) -> {
            // Ids other than the three name buttons leave the stored name type as it was.
            if (checkedId == R.id.numericNames) {
                getWizardViewModel().getBarnNameType().set(0);
            } else if (checkedId == R.id.alphabeticNames) {
                getWizardViewModel().getBarnNameType().set(1);
            } else if (checkedId == R.id.customNames) {
                getWizardViewModel().getBarnNameType().set(2);
            }
        });

        InstructionViewModel instructionViewModel = getFragmentViewModelProvider().get(InstructionViewModel.class);
        // Barns already counted in the wizard select the additional-barn texts. Otherwise
        // Model.barns.exists() picks between the newLocation and newCustomer instruction texts.
        if (getWizardViewModel().getExistingBarnCount().get() > 0) {
            instructionViewModel.setHeader(getText(R.string.barnLayout_barnNamingInstructionHeader_additionalBarn));
            instructionViewModel.setInstruction(getText(R.string.barnLayout_barnNamingInstructionText_additionalBarn));
        } else {
            instructionViewModel.setHeader(getText(R.string.barnLayout_barnNamingInstructionHeader_newLocation));
            if (Model.barns.exists()) {
                instructionViewModel.setInstruction(getText(R.string.barnLayout_barnNamingInstructionText_newLocation));
            } else {
                instructionViewModel.setInstruction(getText(R.string.barnLayout_barnNamingInstructionText_newCustomer));
            }
        }
        binding.setInstructionViewModel(instructionViewModel);

        binding.nextButton.setOnClickListener(v -> onConfirm());

        return binding.getRoot();
    }

    private void onConfirm() {
        Integer count = getWizardViewModel().getBarnCount().getValue();
        // An unset or non-positive barn count keeps the user on this screen.
        if (count == null || count < 1) {
            return;
        }

        int nameType = getWizardViewModel().getBarnNameType().get();
        BarnLayoutWizardViewModel.BarnLayout barnLayout = getWizardViewModel().getCurrentBarn();
        // Custom names (type 2) are left as typed. The other schemes replace a name only when it
        // is blank or doesn't fit the scheme, so a fitting name the user entered is kept.
        if (nameType != 2) {
            BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = getWizardViewModel().getBarnNameOptions();
            if (barnLayout == null) {
                barnLayout = getWizardViewModel().createNewBarn();
            }
            String barnName = barnLayout.getName().getValue();
            switch (nameType) {
                case 0:
                    if (Str.isBlank(barnName) || !Str.containsOnlyDigits(barnName)) {
                        int nextIndex = getWizardViewModel().getExistingBarnCount().get() + 1;
                        // Builds a zero-padded pattern from the padding option: with padding 3 and
                        // 2 existing barns the pattern is %03d and the name is "003".
                        String name = String.format("%0" + barnNameOptions.getNumberPadding().get() + "d", nextIndex);
                        barnLayout.getName().setValue(name);
                    }
                    break;

                case 1:
                    if (Str.isBlank(barnName) || !BarnLayoutNameGenerator.containsOnlyLetters(barnName)) {
                        // Unlike the numeric case, this index is the existing barn count itself
                        // without adding 1; it is passed with the padding to alphabeticalNumber.
                        int nextIndex = getWizardViewModel().getExistingBarnCount().get();
                        String name = BarnLayoutNameGenerator.alphabeticalNumber(nextIndex, barnNameOptions.getNumberPadding().get());
                        barnLayout.getName().setValue(name);
                    }
                    break;
            }
        }

        NavHostFragment.findNavController(this).navigate(BarnLayoutBarnNamingFragmentDirections.next());
    }
}
