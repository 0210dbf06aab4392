package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.SurveyFormFieldModel;
import eu.renrinex.android.model.SurveyFormModel;
import eu.renrinex.android.model.SurveyFormTranslationModel;

import java.util.HashMap;
import java.util.Locale;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

/**
 * Form containing fields to collect input in the Leeo app.
 * The forms are translatable.
 * Forms can be used for pigs, pens, and pig groups.
 * This was done by adding booleans. It is thus possible to select one,
 * two or three of them.
 */
public class SurveyForm extends SyncEntity {
    /**
     * All three applicability flags default to true, so a new form applies to pigs, pens and pig
     * groups until one is cleared.
     */
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // createdAt must be set before saving because it is not null and has no default.
        attributeDefinitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        attributeDefinitions.put("applicableToPigs", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(true));
        attributeDefinitions.put("applicableToPens", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(true));
        attributeDefinitions.put("applicableToPigGroups", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(true));
        attributeDefinitions.put("plannableEvent", new AttributeDefinition(AttributeType.String).index());
        attributeDefinitions.put("plannableReminderInterval", new AttributeDefinition(AttributeType.Integer).index());
        // The plannable sex is limited to 10 characters.
        attributeDefinitions.put("plannableSex", new AttributeDefinition(AttributeType.String, 10));
        // Dependent.Nullify clears this reference when the breed is deleted, so the form itself
        // stays.
        attributeDefinitions.put("plannableBreedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
    }

    public SurveyForm plannableReminderInterval(Integer plannableReminderInterval) {
        set("plannableReminderInterval", plannableReminderInterval);
        return this;
    }

    public SurveyForm plannableEvent(String plannableEvent) {
        set("plannableEvent", plannableEvent);
        return this;
    }

    public SurveyForm plannableSex(String plannableSex) {
        set("plannableSex", plannableSex);
        return this;
    }

    public SurveyForm plannableBreedId(Long plannableBreedId) {
        set("plannableBreedId", plannableBreedId);
        return this;
    }

    public SurveyFormTranslationModel translations() {
        return SurveyFormTranslationModel.forForm(this);
    }

    public SurveyFormTranslation translation(Locale locale) {
        return translations().findByLocale(locale);
    }

    /**
     * The name is resolved in SQL. The subquery from getTranslatedTextQueryable runs against this
     * form's row, which is selected by _id.
     */
    public String translatedName() {
        Queryable q = Model.surveyForms.where("_id=?", id());
        return q.scalar("(" + SurveyFormModel.getTranslatedTextQueryable("name").toSql() + ")");
    }

    public SurveyFormFieldModel getFields() {
        // Only fields whose surveyFormId matches this form. No order is applied, unlike the
        // choices of a field.
        return new SurveyFormFieldModel(new Select().where("surveyFormId=?", id()));
    }

    /**
     * Determines whether this form can be used for pigs.
     * @return true if pigs are selected.
     */
    public boolean isApplicableToPigs() {
        return getBoolean("applicableToPigs");
    }

    /**
     * Set if this form can be used for pigs.
     * @param value value for the applicable to pigs flag.
     * @return This object, for method chaining.
     */
    public SurveyForm applicableToPigs(boolean value) {
        set("applicableToPigs", value);
        return this;
    }

    /**
     *  Determines whether this form can be used for pens.
     * @return true if pens are selected.
     */
    public boolean isApplicableToPens() {
        return getBoolean("applicableToPens");
    }

    /**
     * Set if this form can be used for pens.
     * @param value value for applicable to pens flag.
     * @return This object, for method chaining.
     */
    public SurveyForm applicableToPens(boolean value) {
        set("applicableToPens", value);
        return this;
    }

    /**
     *  Determines whether this form can be used for pig groups.
     * @return true if pig groups are selected.
     */
    public boolean isApplicableToPigGroups() {
        return getBoolean("applicableToPigGroups");
    }

    /**
     * Set if this form applies to pig groups.
     * @param value flag for applicable to pig groups.
     * @return This object, for method chaining.
     */
    public SurveyForm applicableToPigGroups(boolean value) {
        set("applicableToPigGroups", value);
        return this;
    }

    /**
     * Determines if this form applies to multiple types.
     * @return true if the form applies to two or three types
     */
    public boolean isApplicableToMultipleTypes() {
        int count = 0;
        if (isApplicableToPigs()) {
            count += 1;
        }
        if (isApplicableToPens()) {
            count += 1;
        }
        if (isApplicableToPigGroups()) {
            count += 1;
        }
        return count > 1;
    }

    @Override
    public String entityType() {
        return "surveyForm";
    }

    @Override
    public String table() {
        return "SurveyForms";
    }
}
