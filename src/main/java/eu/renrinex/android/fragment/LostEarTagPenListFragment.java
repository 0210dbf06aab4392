/*
 * Pen picker for the lost-ear-tag flow. It limits the embedded pen list to pens that hold pigs and
 * chooses the next step by how many pigs the chosen pen holds. Taps and scans both go through
 * onConfirm, and a scan also plays a sound chosen by its result. A pen with one pig goes straight
 * to that pig. A pen with more pigs is stored in LostEarTagViewModel, its scans are reset, and the
 * flow moves on to checking ear tags.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

import nl.elvevex.android.shared.database.Filter;

public class LostEarTagPenListFragment extends FilterablePenListFragment {
    private LostEarTagViewModel getViewModel() {
        return getActivityViewModelProvider().get(LostEarTagViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(getText(R.string.lostEarTag_selectPen_header));
        instructionViewModel.setInstruction(getText(R.string.lostEarTag_selectPen_instruction));

        // The selected pen is cleared each time the list is shown, so coming back from a later
        // step starts with no pen chosen.
        getViewModel().setCurrentPen(null);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Only pens whose pig group total count is above zero are listed in the child list.
        if (childFragment instanceof PenListFragment) {
            ((PenListFragment) childFragment).setCustomQueryable(Model.pens.includePigsInfo().where(
                new Filter("pigGroupInfo_totalCount").greaterThan(0)
            ));
        }
    }

    @Override
    protected InstructionViewModel getInstructionViewModel() {
        return null;
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long penId) {
        onConfirm(
            fragment,
            Model.pens.find(penId)
        );
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long penId) {
        // The sound depends on whether onConfirm accepted the pen.
        if (onConfirm(
            fragment,
            Model.pens.find(penId)
        )) {
            Sounds.play(1);
        } else {
            Sounds.play(0);
        }
    }

    private boolean onConfirm(PenListFragment fragment, Pen pen) {
        // For an unknown pen id the reader is paused while the error shows, and the callback
        // passed to the error toast starts it again.
        if (pen == null) {
            fragment.getScanTagModule().pauseReader();

            LeeOToastBuilder.showError(
                requireContext(),
                R.string.location_not_found,
                2000,
                dialog -> {
                    fragment.getScanTagModule().startReader();
                }
            );

            return false;
        }

        // The count is taken again here; zero is rejected the same way as an unknown pen.
        int pigCount = pen.pigs().count();

        if (pigCount == 0) {
            fragment.getScanTagModule().pauseReader();

            LeeOToastBuilder.showError(
                requireContext(),
                R.string.pen_is_empty,
                2000,
                dialog -> {
                    fragment.getScanTagModule().startReader();
                }
            );

            return false;

        } else if (pigCount == 1) {
            // The reader is stopped, not paused, because the screen is being left. The pen's
            // single pig id is read with scalarLong on pigs._id.
            fragment.getScanTagModule().stopReader();
            navigate(
                LostEarTagPenListFragmentDirections.onPigSelected(
                    pen.pigs().scalarLong("pigs", "_id")
                )
            );
        } else {
            fragment.getScanTagModule().stopReader();

            LostEarTagViewModel viewModel = getViewModel();
            viewModel.setCurrentPen(pen);
            // Scans from an earlier pen are cleared before the check step begins.
            viewModel.resetScans();

            navigate(LostEarTagPenListFragmentDirections.checkEarTags());
        }

        // True means the pen was accepted and navigation started; onPenScanned relies on this.
        return true;
    }
}
