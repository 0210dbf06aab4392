/*
 * Shows up to three ways to pick what the current survey form is filled in for and hides those the
 * form does not apply to. Pens and pig groups lead to their lists. A scanned tag goes through
 * ScanPigHelper, which calls back onPig with the pig it found. onPig stores the pig as the
 * surveyable in PerformSurveyViewModel before moving to the survey screen, and onResume clears
 * that surveyable each time this screen shows again.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.SurveyHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * Asks what a form that applies to several kinds of surveyables is filled in for: pens and pig
 * groups go to their lists, a pig is scanned here. Only the kinds the current form applies to are
 * offered.
 */
public class SurveyableTypeFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback {

    /**
     * Created with this fragment as its callback, so tags passed to it in onTag come back here as
     * onPig.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /**
     * Looked up on each call instead of kept in a field; the form read in onCreateView and the pig
     * stored in onPig both go through this view model.
     */
    private PerformSurveyViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_surveyable_type, container, false);
        // Read once with getValue rather than observed, so a later change of the form only affects
        // the options when the view is created again. With no form set, all three options are
        // shown.
        final SurveyForm form = getViewModel().getCurrentSurveyForm().getValue();

        final View selectPens = view.findViewById(R.id.select_pens);
        // Example: for a form that applies only to pigs, this and the pig group option are GONE
        // and only the scanner stays visible.
        selectPens.setVisibility(form == null || form.isApplicableToPens() ? View.VISIBLE : View.GONE);
        selectPens.setOnClickListener(v -> navigate(SurveyableTypeFragmentDirections.showPenList()));

        final View selectPigGroups = view.findViewById(R.id.select_pig_groups);
        selectPigGroups.setVisibility(form == null || form.isApplicableToPigGroups() ? View.VISIBLE : View.GONE);
        selectPigGroups.setOnClickListener(v -> navigate(SurveyableTypeFragmentDirections.showPigGroupList()));

        // Hiding the embedded scanner leaves no way to pick a pig here when the form does not
        // apply to pigs.
        view.findViewById(R.id.scan_tag_fragment).setVisibility(form == null || form.isApplicableToPigs() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning here from a list clears the surveyable chosen there.
        getViewModel().getCurrentSurveyable().postValue(null);

        final InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(null);
        // Set on every resume, so the instruction is shown again after coming back from a list.
        instructionViewModel.setInstruction(getText(R.string.scan_pig_action_instruction));
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    /**
     * As on the finished screen: a pig surveyed with this form less than 24 hours ago is only
     * taken after confirmation.
     */
    @Override
    public int onPig(ScanTagInterface context, Pig pig, int tagType) {
        final Date lastSurveyedDate = getViewModel().lastSurveyedOn(pig);
        // A pig never surveyed with this form has no date and goes straight to the else branch.
        // Example: surveyed 5 hours ago gives 5, which is below 24, so confirmation is asked; 30
        // hours ago proceeds at once.
        if (lastSurveyedDate != null && DateHelper.getDuration(lastSurveyedDate, DateHelper.now(), 3600000L) < 24) {
            // Only paused, so cancelling the dialog can resume scanning through startReader;
            // confirming stores the pig and navigates just as the else branch does.
            context.pauseReader();
            Sounds.play(3);
            SurveyHelper.confirmPerformSurveyAgain(
                requireContext(),
                lastSurveyedDate,
                () -> {
                    getViewModel().setSurveyable(pig);
                    navigate(SurveyableTypeFragmentDirections.showPerformSurvey());
                },
                context::startReader
            );
        } else {
            context.stopReader();
            Sounds.play(1);
            // Stored before navigating, so the survey screen finds the pig in the view model when
            // it opens.
            getViewModel().setSurveyable(pig);
            navigate(SurveyableTypeFragmentDirections.showPerformSurvey());
        }
        return 1;
    }
}
