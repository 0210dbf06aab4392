/*
 * Pig-group picker within the survey flow. onCreate swaps in a query of pig groups joined with
 * their pig info and limited to groups whose total count is above zero, so empty groups are not
 * offered. A tap makes the group the shared surveyable and opens the survey, behind a confirmation
 * dialog when the group was surveyed less than 24 hours ago. onResume clears the current
 * surveyable and sets the instruction.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.helper.SurveyHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class SurveyPigGroupListFragment extends PigGroupListFragment {

    private PerformSurveyViewModel getViewModel () {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomQueryable(
                Model.pigGroups
                        .includePigsInfo()
                        .where(new Filter("pigGroupInfo_totalCount").greaterThan(0))
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        getViewModel().getCurrentSurveyable().postValue(null);

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(null);
        instructionViewModel.setInstruction(getText(R.string.performSurvey_selectPigGroupInstruction));
    }

    @Override
    protected void onAdapterItemClick(int adapterPosition, Long id) {
        // A row without an id is ignored.
        if (id == null) return;

        final PigGroup pigGroup = Model.pigGroups.find(id);

        // No scanner is involved here, so nothing is paused or stopped around the dialog. Example:
        // surveyed 23 hours ago gives 23, below 24, so the dialog appears.
        final Date lastSurveyedDate = getViewModel().lastSurveyedOn(pigGroup);
        // Duration in hours
        final boolean askForConfirmation = lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24;

        if (askForConfirmation) {
            SurveyHelper.confirmPerformSurveyAgain(
                requireContext(),
                lastSurveyedDate,
                () -> {
                    getViewModel().setSurveyable(pigGroup);
                    navigate(SurveyPigGroupListFragmentDirections.showPerformSurvey());
                }
            );
        } else {
            getViewModel().setSurveyable(pigGroup);
            navigate(SurveyPigGroupListFragmentDirections.showPerformSurvey());
        }
    }
}
