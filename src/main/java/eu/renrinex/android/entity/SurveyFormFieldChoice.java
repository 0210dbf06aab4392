/*
 * Describes one selectable option of a survey form field, stored in SurveyFormFieldChoices and
 * linked to its field by surveyFormFieldId. The option's visible name is read from its
 * SurveyFormFieldChoiceTranslation for the device's default locale.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.SurveyFormFieldChoiceTranslationModel;

import java.util.HashMap;
import java.util.Locale;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class SurveyFormFieldChoice extends DynamicFormFieldChoice {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Required link to the owning field, declared with Dependent.Delete toward
        // SurveyFormField._id.
        attributeDefinitions.put("surveyFormFieldId", new AttributeDefinition(AttributeType.Long).notNull().references(new SurveyFormField(), "_id", Dependent.Delete));
    }

    public SurveyFormFieldChoice setSurveyFormFieldId(Long value) {
        set("surveyFormFieldId", value);
        return this;
    }

    /**
     * Null when the choice has no translation for Locale.getDefault().
     */
    @Override
    public String getName() {
        SurveyFormFieldChoiceTranslation translation = translation(Locale.getDefault());
        return (translation == null ? null : translation.name());
    }

    public SurveyFormFieldChoiceTranslationModel translations() {
        return SurveyFormFieldChoiceTranslationModel.forChoice(this);
    }

    public SurveyFormFieldChoiceTranslation translation(Locale locale) {
        return translations().findByLocale(locale);
    }

    @Override
    public String entityType() {
        return "surveyFormFieldChoice";
    }

    @Override
    public String table() {
        return "SurveyFormFieldChoices";
    }
}
