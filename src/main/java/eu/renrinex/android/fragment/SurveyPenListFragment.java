/*
 * Pen picker within the survey flow. Tapping and scanning a pen both go through onConfirm, which
 * makes the pen the shared surveyable and opens the survey, asking first when the pen was surveyed
 * less than 24 hours ago. For scans, onConfirm's return value is passed to Sounds.play; for taps
 * it is discarded. onResume clears the current surveyable and sets the pen instruction.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.helper.SurveyHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;

public class SurveyPenListFragment extends FilterablePenListFragment {

    private PerformSurveyViewModel getViewModel () {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }

    @Override
    protected InstructionViewModel getInstructionViewModel() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // postValue posts the null to the main thread instead of setting it at once, so observers
        // see it after this call returns.
        getViewModel().getCurrentSurveyable().postValue(null);

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(null);
        instructionViewModel.setInstruction(getText(R.string.performSurvey_selectPenInstruction));
    }

    @Override
    public void onPenSelected(PenListFragment source, long penId) {
        final Pen pen = Model.pens.find(penId);
        onConfirm(source, pen);
    }

    @Override
    public void onPenScanned(PenListFragment source, long penId) {
        Pen pen = Model.pens.find(penId);
        final int beepResult =  onConfirm(source, pen);
        Sounds.play(beepResult);
    }

    /**
     * Returns 0 when the pen id found nothing; the reader pauses, and startReader is given to the
     * error toast's callback. Returns 3 when a recent survey needs confirmation, with the reader
     * paused and startReader handed to the dialog. Returns 1 when the reader is stopped and the
     * survey opens at once.
     */
    private int onConfirm(PenListFragment source, Pen pen) {
        final ScanTagModule scanTagModule = source.getScanTagModule();

        if (pen == null) {
            scanTagModule.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.location_not_found, 2000, dialog -> scanTagModule.startReader());
            return 0;
        }

        final Date lastSurveyedDate = getViewModel().lastSurveyedOn(pen);
        // Duration in hours
        final boolean askForConfirmation = lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24;

        if (askForConfirmation) {

            scanTagModule.pauseReader();

            SurveyHelper.confirmPerformSurveyAgain(
                    requireContext(),
                    lastSurveyedDate,
                    () -> {
                        getViewModel().setSurveyable(pen);
                        navigate(SurveyPenListFragmentDirections.showPerformSurvey());
                    },
                    scanTagModule::startReader
            );

            return 3;

        } else {

            scanTagModule.stopReader();

            getViewModel().setSurveyable(pen);
            navigate(SurveyPenListFragmentDirections.showPerformSurvey());
        }
        return 1;
    }
}
