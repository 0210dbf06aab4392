/*
 * Inflates the prepare-birth scan layout and binds only the InstructionViewModel from
 * getActivityViewModelProvider, the same provider and class PrepareBirthFragment binds.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.databinding.FragmentPrepareBirthScanBinding;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class PrepareBirthScanFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPrepareBirthScanBinding binding = FragmentPrepareBirthScanBinding
            .inflate(inflater, container, false);
        // Binding to the view's lifecycle makes LiveData updates reach the layout only while the
        // view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setInstructionViewModel(getActivityViewModelProvider().get(InstructionViewModel.class));
        return binding.getRoot();
    }
}
