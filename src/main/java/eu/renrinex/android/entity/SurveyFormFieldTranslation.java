/*
 * Holds the name and instructions of one survey form field in one locale, as a synced row in
 * surveyFormFieldTranslations. SurveyFormField picks one of these by Locale.getDefault() for
 * getName and getInstructions. The setters return this so a row can be built in one chained call.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

/**
 * SurveyFormFieldTranslations describe the name and instructions in a certain language
 * for fields on a certain SurveyForm.
 */
public class SurveyFormFieldTranslation extends SyncEntity {

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Link to the owning field, declared with Dependent.Delete but not as not null.
        attributeDefinitions.put("surveyFormFieldId", new AttributeDefinition(AttributeType.Long).references(new SurveyFormField(), "_id", Dependent.Delete));
        // Locale codes are at most 8 characters and indexed, since field translations are looked
        // up by locale.
        attributeDefinitions.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        // The name is required and limited to 40 characters, while instructions have no length
        // given.
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributeDefinitions.put("instructions", new AttributeDefinition(AttributeType.String));
    }

    public SurveyFormFieldTranslation surveyFormFieldId(long value) {
        set("surveyFormFieldId", value);
        return this;
    }

    public SurveyFormFieldTranslation locale(String value) {
        set("locale", value);
        return this;
    }

    public String name() {
        return getString("name");
    }

    public SurveyFormFieldTranslation name(String value) {
        set("name", value);
        return this;
    }

    /**
     * Returned by SurveyFormField.getInstructions when a translation exists for the default
     * locale.
     */
    public String instructions() {
        return getString("instructions");
    }

    public SurveyFormFieldTranslation instructions(String value) {
        set("instructions", value);
        return this;
    }

    @Override
    public String entityType() {
        return "SurveyFormFieldTranslation";
    }

    @Override
    public String table() {
        return "surveyFormFieldTranslations";
    }
}
