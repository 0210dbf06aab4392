/*
 * Read-only view of one stored survey result, whose id comes from the
 * "nl.leeo.extra.SURVEY_RESULT_ID" argument. onViewCreated hides the form instructions, shows the
 * form name for the default locale and lets DynamicFormFieldsHelper fill the container with the
 * form's fields and saved values. When no result has that id, the fields stay empty.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.helper.DynamicFormFieldsHelper;
import eu.renrinex.android.model.Model;

import java.util.Locale;

public class SurveyResultFragment extends BaseFragment
{
    private Long getSurveyResultId() {
        return requireLongArgument("nl.leeo.extra.SURVEY_RESULT_ID");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_survey_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final TextView surveyName = view.findViewById(R.id.surveyForm_name);
        final ViewGroup fieldsContainer = view.findViewById(R.id.surveyResult_fields);
        final View instructions = view.findViewById(R.id.surveyForm_instructions);

        instructions.setVisibility(View.GONE);

        final SurveyResult surveyResult = Model.surveyResults.find(getSurveyResultId());

        if (surveyResult != null) {
            final SurveyForm surveyForm = surveyResult.form();
            // With no translation for the default locale, the name is set to null, which shows as
            // empty text.
            final SurveyFormTranslation translation = surveyForm.translation(Locale.getDefault());
            surveyName.setText(translation == null ? null : translation.name());

            DynamicFormFieldsHelper.addToContainer(
                this,
                fieldsContainer,
                surveyForm.getFields(),
                surveyResult.getItemValues()
            );
        }
    }
}
