/*
 * Describes one input field of a survey form: a row in SurveyFormField that belongs to a
 * SurveyForm through surveyFormId and builds on the shared DynamicFormField definition. Its
 * display name and instructions come from SurveyFormFieldTranslation rows for the device's default
 * locale, and its selectable options come from SurveyFormFieldChoice rows ordered by position.
 * Validation adds a check that valueType is one of the five supported kinds.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.SurveyFormFieldChoiceModel;
import eu.renrinex.android.model.SurveyFormFieldTranslationModel;

import java.util.HashMap;
import java.util.Locale;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.InclusionValidator;

public class SurveyFormField extends DynamicFormField {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Each field must belong to a form; the reference is declared with Dependent.Delete toward
        // SurveyForm._id.
        attributeDefinitions.put("surveyFormId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyForm(), "_id", Dependent.Delete));
    }

    /**
     * Gives null when no translation exists for Locale.getDefault(), so callers must handle a
     * missing name.
     */
    @Override
    public String getName() {
        SurveyFormFieldTranslation translation = translation(Locale.getDefault());
        return (translation == null ? null : translation.name());
    }

    @Override
    public String getInstructions() {
        SurveyFormFieldTranslation translation = translation(Locale.getDefault());
        return (translation == null ? null : translation.instructions());
    }

    /**
     * Keeps the parent's errors and adds one if valueType is not boolean, integer, string, choice
     * or weight.
     */
    @Override
    public ValidationErrors validate() {
        ValidationErrors errors = super.validate();
        new InclusionValidator(this, "valueType").setAllowedValues(
                "boolean", "integer", "string", "choice", "weight").validate(errors);
        return errors;
    }

    public SurveyFormField setSurveyFormId(Long value) {
        set("surveyFormId", value);
        return this;
    }

    /**
     * A translation model limited to this field's rows; translation(Locale) picks one of them by
     * locale.
     */
    public SurveyFormFieldTranslationModel translations() {
        return SurveyFormFieldTranslationModel.forField(this);
    }

    public SurveyFormFieldTranslation translation(Locale locale) {
        return translations().findByLocale(locale);
    }

    /**
     * Only choices whose surveyFormFieldId matches this field's id are listed, in ascending
     * position order.
     */
    @Override
    public SurveyFormFieldChoiceModel getChoices() {
        return new SurveyFormFieldChoiceModel(new Select().where("surveyFormFieldId=?", id()).order("position", Order.Ascending));
    }

    @Override
    public String entityType() {
        return "surveyFormField";
    }

    @Override
    public String table() {
        return "SurveyFormField";
    }
}
