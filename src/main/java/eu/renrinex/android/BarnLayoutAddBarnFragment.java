/*
 * Wizard step that creates or edits the current barn's name. Increase and decrease buttons step
 * the name through RepeatedClickListener instances, which share a main-looper handler. The
 * keyboard follows the wizard's barn name type. The header text depends on how many barns the
 * wizard holds and whether the location already has stored barns. The next button navigates
 * onward.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentCreateBarnBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Str;

public class BarnLayoutAddBarnFragment extends BarnLayoutWizardFragment {
    /**
     * Main-looper handler that both repeat listeners post to.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final RepeatedClickListener increaseListener = new RepeatedClickListener(handler) {
        // Returns true only when the name changed. It returns false when the fragment is not
        // resumed, there is no current barn, or the next name would be too long.
        @Override protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.BarnLayout barn = getWizardViewModel().getCurrentBarn();
                if (barn != null) {
                    String barnName = barn.getName().getValue();
                    // A blank name starts at "A" for type 1 and at "1" for any other type.
                    if (Str.isBlank(barnName)) {
                        if (getWizardViewModel().getBarnNameType().get() == 1) {
                            barn.getName().setValue("A");
                        } else {
                            barn.getName().setValue("1");
                        }
                        return true;
                    }
                    String newName = Str.next(barnName);
                    // A candidate longer than 10 characters is rejected and the name is left as it
                    // was.
                    if (newName.length() <= 10) {
                        barn.getName().setValue(newName);
                        return true;
                    }
                }
            }
            return false;
        }
    };
    private final RepeatedClickListener decreaseListener = new RepeatedClickListener(handler) {
        @Override protected boolean perform() {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                BarnLayoutWizardViewModel.BarnLayout barn = getWizardViewModel().getCurrentBarn();
                if (barn != null) {
                    String newBarnName = BarnLayoutNameGenerator.decreaseName(barn.getName().getValue(), getWizardViewModel().getBarnNameType().get());
                    // A null result means there is nothing lower to step to, so the name stays
                    // unchanged.
                    if (newBarnName != null) {
                        barn.getName().setValue(newBarnName);
                        return true;
                    }
                }
            }
            return false;
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A barn is created only when none is in progress, so coming back to this step keeps the
        // barn already being edited.
        if (getWizardViewModel().getCurrentBarn() == null) {
            getWizardViewModel().createNewBarn();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCreateBarnBinding binding = FragmentCreateBarnBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Each listener is registered for both click and touch on its button.
        binding.barnNameIncrease.setOnClickListener(increaseListener);
        binding.barnNameIncrease.setOnTouchListener(increaseListener);
        binding.barnNameDecrease.setOnClickListener(decreaseListener);
        binding.barnNameDecrease.setOnTouchListener(decreaseListener);
        // The barn name type decides which keyboard is offered
        switch (getWizardViewModel().getBarnNameType().get()) {
            case 0:
                binding.barnName.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                binding.barnName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case 2:
                binding.barnName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }
        InstructionViewModel instructionViewModel = getFragmentViewModelProvider().get(InstructionViewModel.class);
        binding.setInstructionViewModel(instructionViewModel);
        // With several barns in the wizard the generic header is used. With only one, the header
        // depends on whether the current location already has barns stored in the database.
        if (getWizardViewModel().getBarns().size() > 1) {
            instructionViewModel.setHeader(getText(R.string.barnLayout_barnInstructionHeader));
        } else {
            CustomerLocation customerLocation = Session.get().currentLocation(requireContext());
            // A null location counts as having no barns, so the first-barn header is shown.
            if (customerLocation != null && Model.barns.where(new Filter[]{new Filter("customer_location_id").is(customerLocation)}).exists()) {
                instructionViewModel.setHeader(getText(R.string.barnLayout_additionalBarnInstructionHeader));
            } else {
                instructionViewModel.setHeader(getText(R.string.barnLayout_firstBarnInstructionHeader));
            }
        }
        instructionViewModel.setInstruction(getText(R.string.barnLayout_barnInstructionText));
        binding.setBarnLayout(getWizardViewModel().getCurrentBarn());
        binding.setViewModel(getWizardViewModel());
        // The next button follows the R.id.next action.
        binding.nextButton.setOnClickListener(v -> {
            NavHostFragment.findNavController(this)
                .navigate(BarnLayoutAddBarnFragmentDirections.next());
        });
        return binding.getRoot();
    }
}
