/*
 * Holds the name and optional description of one survey field choice in one locale, as a synced
 * row in surveyFormFieldChoiceTranslations. SurveyFormFieldChoice reads these rows by locale
 * through its translation model to show a choice's name. The setters return this so a row can be
 * filled in one chained call.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

/**
 * SurveyFormFieldChoiceTranslations describe the name and description in a certain language
 * for choices of a certain SurveyFormField.
 */
public class SurveyFormFieldChoiceTranslation extends SyncEntity {

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Unlike locale and name, this link to the choice is not declared not null.
        attributeDefinitions.put("surveyFormFieldChoiceId", new AttributeDefinition(AttributeType.Long).references(new SurveyFormFieldChoice(), "_id", Dependent.Delete));
        // Locale codes are at most 8 characters and indexed, since a choice's translation is
        // picked by locale.
        attributeDefinitions.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        // The name is required and limited to 40 characters; the description allows up to 300.
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributeDefinitions.put("description", new AttributeDefinition(AttributeType.String, 300));
    }

    public SurveyFormFieldChoiceTranslation surveyFormFieldChoiceId(long value) {
        set("surveyFormFieldChoiceId", value);
        return this;
    }

    public SurveyFormFieldChoiceTranslation locale(String value) {
        set("locale", value);
        return this;
    }

    /**
     * Read by SurveyFormFieldChoice.getName for the default locale.
     */
    public String name() {
        return getString("name");
    }

    public SurveyFormFieldChoiceTranslation name(String value) {
        set("name", value);
        return this;
    }

    public SurveyFormFieldChoiceTranslation description(String value) {
        set("description", value);
        return this;
    }

    @Override
    public String entityType() {
        return "SurveyFormFieldChoiceTranslation";
    }

    @Override
    public String table() {
        return "surveyFormFieldChoiceTranslations";
    }
}
