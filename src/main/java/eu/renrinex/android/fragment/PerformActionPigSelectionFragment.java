/*
 * Lets the user choose which pigs an action applies to, either by opening one of four selection
 * screens or by scanning a pig or pen tag directly. Every route writes into the same PigSelection
 * taken from PigSelectionViewModel. Scan results must first pass the current PerformableAction's
 * checks. Tags reach onTag and are handed to ScanPigHelper; results come back through onPig or
 * onPen. Those methods pause the reader and validate, then either show an error and restart
 * reading, or replace the selection and navigate to configuration.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentAddPigSelectionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

public class PerformActionPigSelectionFragment extends PerformableActionBaseFragment implements
        ScanTagFragment.Callback,
        ScanPigHelper.Callback,
        ScanPigHelper.PenCallback,
        EarTagIssueDialogFragment.OnIssueResolvedListener {

    /**
     * The helper is constructed with this fragment as its Callback and PenCallback, so what it
     * resolves from a tag comes back to onPig and onPen below.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Reads the LiveData's current value on each call, so every handler below mutates the same
     * PigSelection that later screens read.
     */
    private PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        FragmentAddPigSelectionBinding binding = FragmentAddPigSelectionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.scanOneByOneIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.rfid_reader));
        binding.scanOneByOneCard.setOnClickListener(view -> {
            final PigSelection pigSelection = getPigSelection();
            // A selection of another kind is discarded before one-by-one scanning, but pig ids
            // alone are kept. For example, with pen 3 selected, tapping this card clears
            // everything, while a selection of only pigs 7 and 9 survives.
            if (!pigSelection.getPenIds().isEmpty() ||
                    !pigSelection.getRoomIds().isEmpty() ||
                    !pigSelection.getGroupIds().isEmpty()) {
                pigSelection.clear();
            }
            navigate(PerformActionPigSelectionFragmentDirections.scanPigs());
        });
        binding.selectPensCard.setOnClickListener(view -> {
            final PigSelection pigSelection = getPigSelection();
            // Same rule for pens: only pig, room or group entries trigger the clear, so returning
            // here keeps earlier pens.
            if (!pigSelection.getPigIds().isEmpty() ||
                    !pigSelection.getRoomIds().isEmpty() ||
                    !pigSelection.getGroupIds().isEmpty()) {
                pigSelection.clear();
            }
            navigate(PerformActionPigSelectionFragmentDirections.selectPens());
        });
        binding.selectRoomsCard.setOnClickListener(view -> {
            final PigSelection pigSelection = getPigSelection();
            if (!pigSelection.getPigIds().isEmpty() ||
                    !pigSelection.getPenIds().isEmpty() ||
                    !pigSelection.getGroupIds().isEmpty()) {
                pigSelection.clear();
            }
            navigate(PerformActionPigSelectionFragmentDirections.selectRooms());
        });
        binding.selectPigGroupsCard.setOnClickListener(view -> {
            final PigSelection pigSelection = getPigSelection();
            if (!pigSelection.getPigIds().isEmpty() ||
                    !pigSelection.getPenIds().isEmpty() ||
                    !pigSelection.getRoomIds().isEmpty()) {
                pigSelection.clear();
            }
            navigate(PerformActionPigSelectionFragmentDirections.selectPigGroups());
        });
        return binding.getRoot();
    }

    @Override
    CharSequence getInstruction() {
        return getText(R.string.performActionPigSelection_instruction);
    }

    @Override
    public int onTag(ScanTagFragment scanTagFragment, String tag, int type) {
        return scanPigHelper.onTag(scanTagFragment, tag, type);
    }

    @Override
    public int onPig(final ScanTagInterface scanTagInterface, final Pig pig, final int tagType) {
        // Reading stops before validation so no further tag arrives during the error toast or the
        // navigation.
        scanTagInterface.pauseReader();
        final PerformableActionViewModel performableActionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        final PerformableAction performableAction = performableActionViewModel.getAction();
        // Without an action in the view model, validation is skipped and the scanned pig is
        // accepted.
        if (performableAction != null) {
            final eu.renrinex.android.performable_action.error.Error error = performableAction.validate(requireContext(), pig, performableActionViewModel.getData());
            if (error != null) {
                Sounds.play(0);
                // The reader restarts through the callback given to the toast, and -1 reports the
                // rejection; the selection is left unchanged.
                LeeOToastBuilder.showError(getContext(), error.toText(requireContext()), 2000, d -> scanTagInterface.startReader());
                return -1;
            }
        }
        Sounds.play(1);
        final PigSelection pigSelection = getPigSelection();
        // The scanned pig replaces whatever was selected, leaving exactly one pig id.
        pigSelection.clear();
        pigSelection.addPigId(pig.id());
        navigate(PerformActionPigSelectionFragmentDirections.configure());
        return 1;
    }

    @Override
    public int onPen(ScanTagInterface scanTagInterface, Pen pen) {
        scanTagInterface.pauseReader();
        final PerformableActionViewModel performableActionViewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        final PerformableAction performableAction = performableActionViewModel.getAction();
        // Pens are rejected in two steps: first an empty pen regardless of action, then, only when
        // an action is set, a pen in which filterEligiblePigs keeps no pig for the action's data.
        if (!pen.pigs().exists()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pen_is_empty, 2000, d -> scanTagInterface.startReader());
            return -1;
        } else if (performableAction != null && !performableAction.filterEligiblePigs(pen.pigs(), performableActionViewModel.getData()).exists()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), getString(R.string.performAction_penContainsNoEligiblePigs, pen.name()), 3500, d -> scanTagInterface.startReader());
            return -1;
        }
        Sounds.play(1);
        final PigSelection pigSelection = getPigSelection();
        pigSelection.clear();
        pigSelection.addPenId(pen.id());
        navigate(PerformActionPigSelectionFragmentDirections.configure());
        return 1;
    }

    @Override
    public void onPigAdded(final EarTagIssueDialogFragment fragment, final Pig pig) {
        // The issue was resolved by creating a new pig
        final PigSelection pigSelection = getPigSelection();
        // Like onPig, the created pig becomes the sole selection and the flow goes straight to
        // configuration.
        pigSelection.clear();
        pigSelection.addPigId(pig.id());
        navigate(PerformActionPigSelectionFragmentDirections.configure());
    }

    @Override
    public void onConflictResolved(final EarTagIssueDialogFragment fragment, final Long pigId) {
        // Nothing to do here
    }
}
