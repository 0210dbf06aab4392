package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentSelectSexBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.viewmodel.BirthViewModel;

/**
 * Birth flow step that sets the sex of the current piglet. The sex of the previous piglet is
 * preselected, so scanning the next piglet's tag here registers it with that sex at once.
 */
public class SelectSexFragment extends ScanTagFragment {
    /**
     * Null outside the view's lifetime. onTag checks it, so a tag arriving without a view is
     * ignored.
     */
    private FragmentSelectSexBinding binding;

    private BirthViewModel getViewModel() {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    /**
     * Dead piglets are not tagged, so the reader only runs for live ones.
     */
    @Override
    protected boolean startReaderOnResume() {
        return !getViewModel().isRegisteringDeaths() && super.startReaderOnResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectSexBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());
        binding.setScanTagViewModel(getScanTagViewModel());
        // This layout replaces ScanTagFragment's own, so the included scan tag part must get this
        // fragment as its handler here.
        binding.scanTagBinding.setHandler(this);

        // Click rather than check listeners, so tapping the preselected sex also continues.
        binding.male.setOnClickListener(v -> onSexSelected("male"));
        binding.female.setOnClickListener(v -> onSexSelected("female"));
        // Skipping stores a null sex on the piglet and still moves to the next step.
        binding.skipSex.setOnClickListener(v -> onSexSelected(null));
        binding.finishCard.setOnClickListener(v -> finish());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected void onTag(String tag, int type) {
        final BirthViewModel viewModel = getViewModel();
        // The identifier is set before any sex, so a refused tag leaves both the sex and the step
        // unchanged.
        if (binding == null || !ScanPigletFragment.setPigletIdentifier(requireContext(), viewModel, getModule(), tag, type)) {
            return;
        }
        // Without a preselected sex the tag waits on the piglet until a sex is picked.
        if (binding.male.isChecked()) {
            onSexSelected("male");
        } else if (binding.female.isChecked()) {
            onSexSelected("female");
        }
    }

    private void onSexSelected(String sex) {
        final BirthViewModel viewModel = getViewModel();
        // Set on the current piglet before navigating, so the next step sees it.
        viewModel.requireCurrentPiglet().sex(sex);
        NavFlowHelper.navigateToNextStep(requireContext(), viewModel, NavHostFragment.findNavController(this));
    }

    /**
     * Registering deaths, the dead piglet chosen so far is saved and the death registration is
     * left, as from the death cause step. Otherwise the registration of the litter is finished, as
     * from the weighing step.
     */
    private void finish() {
        final BirthViewModel viewModel = getViewModel();
        final NavController navController = NavHostFragment.findNavController(this);
        if (viewModel.isRegisteringDeaths()) {
            viewModel.saveCurrentPiglet(requireContext());
            // Reset before the pop, so a screen resumed by it sees normal registration and its
            // reader may start again.
            viewModel.setRegisterDeaths(false);
            // The pop is inclusive: the registerDeaths destination itself is removed too.
            navController.popBackStack(R.id.registerDeaths, true);
        } else {
            // A tag scanned without a sex is dropped with the piglet it was put on.
            viewModel.getCurrentPiglet().setValue(null);
            if (viewModel.confirmApiActions()) {
                startSynchronization();
            }
            navController.navigate(BirthRegistrationFragmentDirections.finish());
        }
    }
}
