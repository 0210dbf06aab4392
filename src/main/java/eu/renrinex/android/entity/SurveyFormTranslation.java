/*
 * Holds the name and instructions of one survey form in one locale, as a synced row in
 * surveyFormTranslations. SurveyForm.translation(Locale) finds one of these through its
 * translation model. The setters return this so a row can be filled in one chained call.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

/**
 * SurveyFormTranslations describe the name and instructions in a certain language
 * for a certain SurveyForm.
 */
public class SurveyFormTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Link to the owning form, declared with Dependent.Delete toward SurveyForm._id but not as
        // not null.
        attributeDefinitions.put("surveyFormId", new AttributeDefinition(AttributeType.Long).references(new SurveyForm(), "_id", Dependent.Delete));
        // Locale codes are at most 8 characters and indexed, since a form's translation is looked
        // up by locale.
        attributeDefinitions.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        // The name is required and limited to 40 characters, while instructions may be any length
        // or absent.
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributeDefinitions.put("instructions", new AttributeDefinition(AttributeType.String));
    }

    public SurveyFormTranslation surveyFormId(long value) {
        set("surveyFormId", value);
        return this;
    }

    public SurveyFormTranslation locale(String value) {
        set("locale", value);
        return this;
    }

    public String name() {
        return getString("name");
    }

    public SurveyFormTranslation name(String value) {
        set("name", value);
        return this;
    }

    public String instructions() {
        return getString("instructions");
    }

    public SurveyFormTranslation instructions(String value) {
        set("instructions", value);
        return this;
    }

    @Override
    public String entityType() {
        return "SurveyFormTranslation";
    }

    @Override
    public String table() {
        return "surveyFormTranslations";
    }
}
