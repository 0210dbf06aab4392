package eu.renrinex.android;

import android.os.Bundle;

import eu.renrinex.android.databinding.ActivityPerformSurveyBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.fragment.PerformSurveyFragment;
import eu.renrinex.android.fragment.PerformSurveyFragmentDirections;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

/**
 * Fills in surveys through the survey navigation graph. A pig, pen or pig group in the intent
 * fixes what is surveyed, a form id fixes the form; the list screens are then skipped.
 */
public class PerformSurveyActivity extends BaseActivity implements PerformSurveyFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.survey_list_title);
        setLogoBackground();
        setActionBarHomeEnabled();

        final PerformSurveyViewModel viewModel = getViewModel(PerformSurveyViewModel.class);
        // The graph's first screen reads the fixed flags, so they are set before the layout
        // creates it; after recreation the view model still holds them.
        if (savedInstanceState == null) {
            // An id that does not resolve leaves the surveyable unfixed, so it is chosen on
            // screen.
            final SyncEntity surveyable = getSurveyableFromIntent();
            if (surveyable != null) {
                viewModel.setSurveyable(surveyable);
                viewModel.setSurveyableFixed(true);
            }
            // Null when the extra is absent. An unknown form id also leaves the form to be chosen.
            final Long surveyFormId = getLongExtra("nl.leeo.extra.SURVEY_FORM_ID");
            final SurveyForm form = surveyFormId == null ? null : Model.surveyForms.find(surveyFormId);
            if (form != null) {
                viewModel.setCurrentSurveyForm(form);
                viewModel.setFormFixed(true);
            }
        }

        // Bound after the flags are set, so the first screen sees them.
        final ActivityPerformSurveyBinding binding = setContentDataBinding(R.layout.activity_perform_survey);
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setInstructionViewModel(getViewModel(InstructionViewModel.class));
    }

    /**
     * A pig comes before a pen, a pen before a pig group; null when none is given or found.
     */
    private SyncEntity getSurveyableFromIntent() {
        // The first id present decides, even when its entity is not found. A pig id with no pig
        // returns null without falling back to the pen.
        final Long pigId = getLongExtra("nl.leeo.extra.PIG_ID");
        if (pigId != null) {
            return Model.pigs.find(pigId);
        }
        final Long penId = getLongExtra("nl.leeo.extra.PEN_ID");
        if (penId != null) {
            return Model.pens.find(penId);
        }
        final Long pigGroupId = getLongExtra("nl.leeo.extra.PIG_GROUP_ID");
        if (pigGroupId != null) {
            return Model.pigGroups.find(pigGroupId);
        }
        return null;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    /**
     * A fixed surveyable may not be swapped for the next one, so the caller gets the result at
     * once; otherwise the finished screen offers the next surveyable.
     */
    @Override
    public void onSurveyResultSaved(PerformSurveyFragment fragment, SurveyResult result) {
        if (getViewModel(PerformSurveyViewModel.class).isSurveyableFixed()) {
            // The result carries no data; the caller only learns that a survey was saved.
            setResult(RESULT_OK);
            finish();
        } else {
            // The next surveyable is offered on the finished screen of the host.
            androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment)
                    .navigate(PerformSurveyFragmentDirections.finishSurvey());
        }
    }
}
