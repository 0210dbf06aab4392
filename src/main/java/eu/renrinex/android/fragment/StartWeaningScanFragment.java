/*
 * Shows the scan instruction at the start of weaning. It binds an InstructionViewModel obtained
 * from getFragmentViewModelProvider to the shared instruction-scan layout. It then sets the
 * instruction text whenever the pens-have-RFID setting is reported for the view's lifecycle.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.databinding.FragmentInstructionScanBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class StartWeaningScanFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        FragmentInstructionScanBinding binding = FragmentInstructionScanBinding
            .inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        InstructionViewModel model = getFragmentViewModelProvider().get(InstructionViewModel.class);
        binding.setInstructionViewModel(model);

        AppConfiguration.onPensHaveRFID(getViewLifecycleOwner(), pensHaveRFID -> {
            String instruction;
            // An unknown setting (null) is treated like true, so the broader scan-pig-or-pen
            // instruction is shown unless pens are known to lack RFID.
            if (pensHaveRFID == null || pensHaveRFID) {
                instruction = getString(R.string.startWeaning_scanPigOrPen);
            } else {
                instruction = getString(R.string.startWeaning_scanPig);
            }
            model.setInstruction(instruction);
        });

        return binding.getRoot();
    }

}
