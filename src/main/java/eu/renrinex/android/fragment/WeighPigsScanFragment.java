/*
 * Scan screen in the weighing flow that turns each recognised pig into the current pig and lets
 * NavFlowHelper choose the next step. A fixed pen from the activity-scoped weighing view model
 * limits the scan helper to that pen. A finish card is offered once pigs are selected and no group
 * weight exists.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentScanPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class WeighPigsScanFragment extends AbsScanPigFragment {

    private WeighingViewModel getViewModel() {
        return getActivityViewModelProvider().get(WeighingViewModel.class);
    }

    public PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Pen pen = getViewModel().getFixedPen().getValue();
        if (pen != null) {
            scanPigHelper.setCurrentPenId(pen.id());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentScanPigBinding binding = getBinding();
        final PigSelection pigSelection = getPigSelection();
        if (binding != null && pigSelection != null && !pigSelection.isEmpty() && getViewModel().getGroupWeight().getValue() == null) {
            binding.setShowFinishCard(true);
            binding.finishDescription.setText(R.string.weighPigs_finish_description);
            binding.finishCard.setOnClickListener(v -> {
                // Synchronization starts only when the view model confirms API actions, but
                // navigation to finish happens either way.
                if (getViewModel().confirmApiActions()) {
                    startSynchronization();
                }
                NavHostFragment.findNavController(this).navigate(WeighPigsScanFragmentDirections.finish());
            });
        }
    }

    @Override
    public int onPig(ScanTagInterface sti, Pig pig, int tagType) {
        // A weight created after the start of today marks the pig as already weighed; 2 or 1 picks
        // the sound and is also the return value.
        final boolean alreadyWeighed = pig.weights().where(new Filter[]{new Filter("createdAt").after(DateHelper.today())}).exists();
        Sounds.play(alreadyWeighed ? 2 : 1);
        getViewModel().setCurrentPig(pig);
        // The current pig is set first, so the view model passed to NavFlowHelper already holds
        // it.
        NavFlowHelper.navigateToNextStep(requireContext(), getViewModel(), NavHostFragment.findNavController(this));
        return alreadyWeighed ? 2 : 1;
    }
}
