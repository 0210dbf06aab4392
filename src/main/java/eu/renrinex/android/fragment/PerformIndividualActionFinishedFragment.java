/*
 * Shown after an individual action on a pig finishes, this screen offers to scan the next pig to
 * repeat the action or to finish and go home. Tag scans from a child ScanTagFragment are routed
 * through ScanPigHelper, which resolves them to a pig and calls onPig. onPig validates the pig
 * against the action in the activity-scoped PerformableActionViewModel, resets the shared action
 * data, replaces the pig selection with this one pig and navigates back into the action. The
 * confirmation card slides in only on a fresh create, not after recreation.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentRestartIndividualActionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformIndividualActionFinishedFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback {
    private FragmentRestartIndividualActionBinding binding;
    private boolean animateConfirmation;

    private PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.animateConfirmation = savedInstanceState == null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.animateConfirmation) {
            // The card is hidden first and then slides in after the platform's short animation
            // time.
            binding.confirmationCard.setAlpha(0f);
            binding.confirmationCard.postDelayed(() -> AnimationHelper.slideInRight(binding.confirmationCard), getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Gives the embedded scanner its restart prompt text.
        if (childFragment instanceof ScanTagFragment) {
            ((ScanTagFragment)childFragment).getScanTagViewModel().setScanTagText(getText(R.string.performAction_restartScanText));
        }
    }

    /*
     * ScanTagFragment.Callback
     */

    public int onTag(ScanTagFragment sender, String tag, int tagType) {
        return scanPigHelper.onTag(sender, tag, tagType);
    }

    @Override
    public int onPig(ScanTagInterface sender, Pig pig, int tagType) {
        // The reader stays paused while the pig is handled; it is restarted only after the error
        // toast, because the success path navigates away.
        sender.pauseReader();
        PerformableActionViewModel vm = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        PerformableAction action = vm.getAction();
        if (action != null) {
            // Validates against freshly built data, so the result depends on the pig and not on
            // values left from the previous pig.
            Error error = action.validate(requireContext(), pig, action.buildData());
            if (error != null) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), error.toText(requireContext()), 2000, (__) -> {
                    sender.startReader();
                });
                // Returns -1 to the scan helper on rejection and 1 on acceptance.
                return -1;
            }

            PerformableActionData data = vm.getData();
            data.reset();
            if (action.validate(requireContext(), pig, data) != null) {
                // If the validation still fails with clean data,
                // recreate the data object, which should give it a nice clean start.
                vm.setData(action.buildData());
            }
        }

        Sounds.play(1);
        PigSelection selection = getPigSelection();
        // The selection is cleared first so the restarted action covers exactly this one pig.
        selection.clear();
        selection.addPigId(pig.id());

        NavController navController = NavHostFragment.findNavController(this);
        navController.navigate(PerformIndividualActionFinishedFragmentDirections.restartAction());

        return 1;
    }

    /*
     * View
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentRestartIndividualActionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        final NavController navController = NavHostFragment.findNavController(this);

        // Finishing goes to the home destination instead of restarting.
        binding.finishActionCard.setOnClickListener(v -> navController.navigate(PerformIndividualActionFinishedFragmentDirections.home()));

        return binding.getRoot();
    }
}
