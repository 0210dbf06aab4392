/*
 * Handles pigs scanned while moving pigs into the pen held by the activity-scoped PenViewModel,
 * and lists that pen's pigs with the already confirmed ones checked. onPig either confirms a pig
 * that is already in the pen, or validates a move and runs movePig when the move is valid, or
 * after the user accepts a warning. movePig updates the pig, sends the move through ApiActions,
 * reloads the pen and records the id. The scanned-id list in ScanProgressViewModel is shared
 * state: the adapter receives it at creation, and an observer registered in onCreate and removed
 * in onDestroy pushes every change to the adapter.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;

import eu.renrinex.android.SimpleListObserver;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.Validator;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.adapter.PigAndUnsuccessfulTagAdapter;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.ScanProgressViewModel;

import java.util.Objects;

public class MoveToPenPigListFragment extends PigAndUnsuccessfulTagListFragment {

    @NonNull
    @Override
    public PigAndUnsuccessfulTagAdapter getAdapter() {
        return super.getAdapter();
    }

    /**
     * Both view models come from the activity provider, so the scanned ids and the current pen
     * outlive this fragment and are shared by fragments of the same activity.
     */
    private ScanProgressViewModel getProgressViewModel() {
        return getActivityViewModelProvider().get(ScanProgressViewModel.class);
    }

    private PenViewModel getPenViewModel() {
        return getActivityViewModelProvider().get(PenViewModel.class);
    }

    @Override
    public int onPig(@NonNull ScanTagInterface module, @NonNull Pig pig, int source) {
        // With no pen loaded, nothing is validated or moved and 0 is returned.
        final Pen pen = getPenViewModel().getPen().getValue();
        if (pen == null) {
            return 0;
        }
        // A pig already in the target pen only needs confirming: if addScannedPigId returns true
        // the result is 1, otherwise 2, and each case plays its own sound.
        if (Objects.equals(pig.currentPenId(), pen.id())) {
            if (getProgressViewModel().addScannedPigId(pig.id())) {
                Sounds.play(1);
                return 1;
            }
            Sounds.play(2);
            return 2;
        } else {
            final Validator.ValidationResult validationResult = Validator.validateMove(pig, pen);
            if (!validationResult.isValid()) {
                // Source 5 gets no error sound here and is reported through the ear-tag issue
                // dialog below instead.
                if (source != 5) {
                    Sounds.play(0);
                }
                // With group reading on and source 1, the failure becomes an unsuccessful-tag row
                // instead of a dialog that would interrupt the scan.
                if (source == 1 && module.isGroupReadingEnabled()) {
                    onUnsuccessfulTag(module, new UnsuccessfulTag(pig.currentEarTag(), validationResult.getErrorMessage(requireContext()).toString()));
                } else {
                    if (source == 5) {
                        new EarTagIssueDialogBuilder(requireContext(), pig.currentEarTagRaw(), false)
                            .showLocateAction()
                            .showDeleteAction()
                            .setMessage(validationResult.getErrorMessage(requireContext()))
                            .setParentFragment(this)
                            .setScanTagModule(module)
                            .show();
                    } else {
                        DialogInterface.OnDismissListener dismissListener = null;
                        // The reader is paused only if it was running, and only then does the
                        // dismiss listener restart it, so a reader that was already stopped stays
                        // stopped after the error closes.
                        if (module.isEnabled() && !module.isPaused()) {
                            module.pauseReader();
                            dismissListener = dialog -> module.startReader();
                        }
                        validationResult.showError(requireContext(), dismissListener);
                    }
                }
                // -1 covers both a rejected move and a pending warning, and no move is made on
                // this path.
                return -1;
            }
            // On a warning the reader is paused and the move runs only from the dialog's accept
            // callback; the last argument restarts the reader when the dialog is dismissed.
            if (validationResult.hasWarning()) {
                Sounds.play(0);
                module.pauseReader();
                validationResult.showWarning(getActivity(), (dialog, which) -> {
                    dialog.dismiss();
                    movePig(module, pig, pen);
                }, dialog -> module.startReader());
                return -1;
            }
            Sounds.play(1);
            movePig(module, pig, pen);
            return 1;
        }
    }

    private void movePig(@NonNull ScanTagInterface module, @NonNull Pig pig, @NonNull Pen pen) {
        // The source pen is captured before penId is overwritten, so ApiActions.move still
        // receives the old pen along with the new one.
        Pen sourcePen = pig.currentPen();
        pig.updateAttribute("penId", pen.id());
        ApiActions.move(requireContext(), new long[] { pig.id() }, sourcePen, pen);
        getPenViewModel().reload();
        // Recording the id also marks the pig as checked in the list, through the observer
        // registered in onCreate.
        getProgressViewModel().addScannedPigId(pig.id());
        // Without group reading, each move pauses the reader for the medium delay from
        // RFIDPreferences before it reads again.
        if (!module.isGroupReadingEnabled()) {
            module.pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
        }
    }

    /**
     * Kept in a field so that onDestroy can unregister the same instance from the list, because
     * the activity-scoped list outlives the fragment.
     */
    private SimpleListObserver scannedPigIdsObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannedPigIdsObserver = new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList sender) {
                // Any change to the list, of whatever kind, sends the whole list to the adapter
                // again.
                getAdapter().setCheckedPigIds(sender);
            }
        };
        getProgressViewModel().getScannedPigIds().addOnListChangedCallback(scannedPigIdsObserver);
    }

    @Override
    public void onDestroy() {
        if (scannedPigIdsObserver != null) {
            getProgressViewModel().getScannedPigIds().removeOnListChangedCallback(scannedPigIdsObserver);
            scannedPigIdsObserver = null;
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    protected PigAndUnsuccessfulTagAdapter createAdapter(@Nullable Bundle savedInstanceState) {
        PigAndUnsuccessfulTagAdapter adapter = super.createAdapter(savedInstanceState);
        // Seeds the adapter with ids that were scanned before it existed, because the observer
        // only reports later changes.
        adapter.setCheckedPigIds(getProgressViewModel().getScannedPigIds());
        return adapter;
    }

    @Nullable
    @Override
    public PigModel getCustomQueryable() {
        // The pen must be loaded before the list queries it; otherwise this throws
        // IllegalStateException, while onPig only returns 0.
        final Pen pen = getPenViewModel().getPen().getValue();
        if (pen == null) {
            throw new IllegalStateException("PenViewModel does not have a pen");
        }
        return pen.pigs();
    }

    @Override
    protected void onPigSelected(@Nullable Long id) {
        // A null id is ignored; otherwise PigInfoActivity opens with the id passed as an extra.
        if (id != null) {
            startActivity(new Intent(requireContext(), PigInfoActivity.class).putExtra("nl.leeo.extra.PIG_ID", id));
        }
    }
}
