/*
 * Shows a survey form and saves the answers as a survey result. It either edits an existing result
 * named by the SURVEY_RESULT_ID argument or creates a new one for the form and surveyable held in
 * the activity-scoped PerformSurveyViewModel. onViewCreated renders the form's translated name and
 * instructions and builds editable fields through DynamicFormFieldsHelper, which calls back into
 * the fragment for choice and weight dialogs. On save the field values are read back from the
 * views, validated, stored locally, sent through ApiActions and reported to the host activity
 * through Callback. Weight fields flagged for it also create a pig Weight when the surveyable is a
 * pig.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.databinding.FragmentSurveyResultEditBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.DynamicFormChoiceDialogFragment;
import eu.renrinex.android.dialog.DynamicFormWeightDialogFragment;
import eu.renrinex.android.dialog.HtmlTextDialogFragment;
import eu.renrinex.android.entity.DynamicFormField;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SurveyResultValue;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.helper.DynamicFormFieldsHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.SurveyFormFieldModel;
import eu.renrinex.android.model.SurveyResultValueModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PerformSurveyViewModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class PerformSurveyFragment extends BaseFragment implements DynamicFormChoiceDialogFragment.Callback, DynamicFormWeightDialogFragment.Callback {
    /**
     * The host activity must implement this; save casts the activity to it without a check once a
     * result is stored.
     */
    public interface Callback {
        void onSurveyResultSaved(PerformSurveyFragment fragment, SurveyResult result);
    }

    private PerformSurveyViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformSurveyViewModel.class);
    }

    private SyncEntity getSurveyable() {
        return getViewModel().getCurrentSurveyable().getValue();
    }

    /**
     * Whether the argument is present decides edit mode; without it the fragment creates a new
     * result.
     */
    private Long getSurveyResultId() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.containsKey("nl.leeo.extra.SURVEY_RESULT_ID") ?
                arguments.getLong("nl.leeo.extra.SURVEY_RESULT_ID", 0L) :
                null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when an existing result is being edited.
        setHasOptionsMenu(getSurveyResultId() != null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Field state is saved only when both the view and a form exist, since both are needed to
        // locate the field views to record.
        if (getView() != null) {
            SurveyForm form = getViewModel().getCurrentSurveyForm().getValue();
            //noinspection ConstantConditions
            if (form != null) {
                DynamicFormFieldsHelper.saveInstanceState((ViewGroup)getView().findViewById(R.id.surveyResult_fields), form.getFields(), outState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSurveyResultEditBinding binding = FragmentSurveyResultEditBinding.inflate(inflater, container, false);
        // The layout's save action calls save, which reads the current field values back from the
        // views.
        binding.setOnSave(this::save);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView name = view.findViewById(R.id.surveyForm_name);
        TextView instructions = view.findViewById(R.id.surveyForm_instructions);
        ViewGroup fields = view.findViewById(R.id.surveyResult_fields);

        Long resultId = getSurveyResultId();
        SurveyForm form;

        SurveyResult result;
        // When editing, the form comes from the stored result. A new result is unsaved and linked
        // to the current form from the view model, or to no form when that is null.
        if (resultId != null) {
            result = Model.surveyResults.find(resultId);
            form = result.form();
        } else {
            form = getViewModel().getCurrentSurveyForm().getValue();
            result = new SurveyResult();
            if (form != null) {
                result.formId(form.id());
            }
        }

        if (form != null) {
            SurveyFormTranslation translation = form.translation(Locale.getDefault());
            name.setText(translation == null ? null : translation.name());
            if (translation != null && !Str.isBlank(translation.instructions())) {
                Spanned html = Html.fromHtml(translation.instructions());
                // Long instructions are cut to a preview: 250 characters of rendered text become
                // the first 100 plus an ellipsis, and tapping shows the full text.
                instructions.setText(html.length() > 100 ? TextUtils.concat(html.subSequence(0, 100), "…") : html);
                instructions.setOnClickListener(clicked -> showFullFormInstructions(translation));
                instructions.setVisibility(View.VISIBLE);
            } else {
                instructions.setVisibility(View.GONE);
            }

            SurveyResultValueModel values = result.getItemValues();
            SyncEntity surveyable = getSurveyable();
            if (surveyable != null) {
                // The surveyable is refreshed before the field builder receives it.
                surveyable.reload();
            }
            // savedInstanceState lets the helper restore the field values written by
            // onSaveInstanceState.
            DynamicFormFieldsHelper.addToContainerEditable(this, fields, form.getFields(), values, savedInstanceState, surveyable);
        }
    }

    /**
     * Falls back to a short toast when there is no instruction text to show.
     */
    private void showFullFormInstructions(SurveyFormTranslation translation) {
        if (translation == null || translation.instructions() == null) {
            Toast.makeText(requireContext(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
        } else {
            HtmlTextDialogFragment instructionsDialogFragment = new HtmlTextDialogFragment();
            // The content is set from the dialog's own onCreate, after show has attached it,
            // rather than before show is called.
            instructionsDialogFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onCreate(@NonNull LifecycleOwner owner) {
                    instructionsDialogFragment.setContent(translation, translation.instructions());
                }
            });
            instructionsDialogFragment.show(getChildFragmentManager(), "instructions");
        }
    }

    @Nullable
    @Override
    public DynamicFormField loadFormField(long id) {
        return Model.surveyFormFields.find(id);
    }

    @Override
    public void onFormFieldChoicesChanged(DynamicFormChoiceDialogFragment dlg, long id, long[] choiceIds) {
        DynamicFormFieldsHelper.onFormFieldChoicesChanged(this, loadFormField(id), choiceIds);
    }

    @Override
    public void onFormFieldWeightChanged(DynamicFormWeightDialogFragment dlg, long id, Integer weight, String type) {
        DynamicFormFieldsHelper.onFormFieldWeightChanged(this, loadFormField(id), weight, type);
    }

    /**
     * Builds a fresh result object on each call instead of reusing the one from onViewCreated: a
     * new result gets the current form and surveyable, and an existing one is looked up again.
     * Returns null once the view is gone. Without a form an empty field model is used, so no
     * values are collected.
     */
    private EditedSurveyResult getSurveyResult() {
        View view = getView();
        if (view == null) {
            return null;
        }

        SurveyForm form;
        SurveyResult result;
        Long resultId = getSurveyResultId();
        if (resultId == null) {
            form = getViewModel().getCurrentSurveyForm().getValue();
            result = new SurveyResult();
            if (form != null) {
                result.formId(form.id());
            }
            result.surveyable(getSurveyable());
        } else {
            result = Model.surveyResults.find(resultId);
            form = result.form();
        }

        ViewGroup container = view.findViewById(R.id.surveyResult_fields);
        Map<SurveyFormField, SurveyResultValue> items = DynamicFormFieldsHelper.getFromContainer(container,
                form == null ? new SurveyFormFieldModel(new Select().none()) : form.getFields(),
                result.getItemValues());
        return new EditedSurveyResult(result, items);
    }

    /**
     * Saves only after validation, and the first error is shown for two seconds. Otherwise the
     * result and its values are stored locally before the pig weights and API calls are made.
     */
    private void save() {
        Context context = getContext();
        EditedSurveyResult result = getSurveyResult();
        if (result == null) {
            return;
        }

        ValidationErrors errors = result.validate(getContext());
        if (errors != null && context != null) {
            LeeOToastBuilder.showError(context, errors.first().getFullMessage(context), 2000, null);
        } else {
            result.save();
            if (Obj.equals(result.result.surveyableType(), "Pig")) {
                // If the surveyable is a pig and the field is configured
                // to be saved as pig weight, create a Weight.
                for (Map.Entry<SurveyFormField, SurveyResultValue> kvp : result.items.entrySet()) {
                    SurveyFormField field = kvp.getKey();
                    SurveyResultValue value = kvp.getValue();

                    // A weight is created only for a weight-typed field flagged saveAsPigWeight
                    // whose value has both a number and an entry type. The number is narrowed to
                    // int, the weight is typed normal and it is dated today.
                    if (field.getValueType().equals("weight") && field.saveAsPigWeight() && value.getLongValue() != null && value.getStringValue() != null) {
                        Weight weight = new Weight().pigId(result.result.surveyableId()).type("normal");
                        weight.entryType(value.getStringValue());
                        weight.weight(value.getLongValue().intValue());
                        weight.weighedOn(DateHelper.today());
                        weight.save();
                        ApiActions.createWeight(context, weight, true);
                    }
                }
            }
            ApiActions.createSurveyResult(context, result.result, result.items);
            // Without an activity, such as after the fragment is detached, the host is not told
            // about the save.
            if (getActivity() != null) {
                ((Callback)getActivity()).onSurveyResultSaved(this, result.result);
            }
        }
    }

    /**
     * Pairs the result with its field values in a map copied from the helper's output, so later
     * changes to that map do not alter what is validated and saved.
     */
    private static class EditedSurveyResult {
        public final SurveyResult result;
        public final Map<SurveyFormField, SurveyResultValue> items;

        EditedSurveyResult(SurveyResult result, Map<SurveyFormField, SurveyResultValue> items) {
            this.result = result;
            this.items = new HashMap<>(items.size());
            for (Map.Entry<SurveyFormField, SurveyResultValue> item : items.entrySet()) {
                this.items.put(item.getKey(), item.getValue());
            }
        }

        @Nullable
        public ValidationErrors validate(Context context) {
            // The result's own errors come first. Only if it has none are the values checked one
            // by one, and the first failing value's errors are returned.
            ValidationErrors result = this.result.validate();
            if (result.arePresent()) {
                return result;
            }
            for (Map.Entry<SurveyFormField, SurveyResultValue> item : items.entrySet()) {
                item.getValue().enableFieldValidation(true, context);
                result = item.getValue().validate();
                // This error is dropped because new values only get surveyResultId in save, after
                // validation.
                result.remove("surveyResultId");
                if (result.arePresent()) {
                    return result;
                }
            }
            return null;
        }

        public void save() {
            // The result is saved first so its id exists to link each new value; values that are
            // already stored keep their link.
            result.save();
            for (SurveyResultValue item : items.values()) {
                if (item.isNew()) {
                    item.set("surveyResultId", result.id());
                }
                item.save();
            }
        }
    }
}
