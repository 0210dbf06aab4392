/*
 * Inflates the prepare-birth action layout and binds it to an InstructionViewModel and an
 * OnClickActionViewModel. Both come from BaseFragment's getActivityViewModelProvider, not from a
 * fragment-scoped provider, so the binding shows whatever instances that provider holds, the same
 * InstructionViewModel that PrepareBirthScanFragment binds.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.databinding.FragmentPrepareBirthActionBinding;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;

public class PrepareBirthFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPrepareBirthActionBinding binding = FragmentPrepareBirthActionBinding
            .inflate(inflater, container, false);
        // Binding to the view's lifecycle makes LiveData updates reach the layout only while the
        // view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final ViewModelProvider viewModelProvider = getActivityViewModelProvider();
        binding.setInstructionViewModel(viewModelProvider.get(InstructionViewModel.class));
        binding.setActionViewModel(viewModelProvider.get(OnClickActionViewModel.class));
        return binding.getRoot();
    }
}
