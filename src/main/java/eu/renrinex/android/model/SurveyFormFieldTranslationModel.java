/*
 * Reads the translations of a survey form field and picks the best one for a locale. Queries are
 * scoped to a field id, and findByLocale ranks those rows by locale preference and reads the
 * first.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyFormFieldTranslation;

import java.util.Locale;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormFieldTranslationModel extends DbModel<SurveyFormFieldTranslation, SurveyFormFieldTranslationModel> {

    public SurveyFormFieldTranslationModel(final Queryable queryable) {
        super(ensureTable(queryable, "surveyFormFieldTranslations"));
    }

    public static SurveyFormFieldTranslationModel forField(final SurveyFormField field) {
        // Unsaved fields have no id, so they get a query built with none() instead of an id
        // filter.
        return (field.isPersisted()) ? forField(field.id()) : new SurveyFormFieldTranslationModel(new Select().none());
    }

    /**
     * Public, unlike the matching methods of the other translation models, so a caller holding
     * only an id skips the persisted check.
     */
    public static SurveyFormFieldTranslationModel forField(final long fieldId) {
        return new SurveyFormFieldTranslationModel(new Select().where(new Filter("surveyFormFieldTranslations", "surveyFormFieldId").is(fieldId)));
    }

    @Override
    public SurveyFormFieldTranslation createNew() {
        return new SurveyFormFieldTranslation();
    }

    public SurveyFormFieldTranslation findByLocale(final Locale locale) {
        return (SurveyFormFieldTranslation) TranslatableModelHelper.selectTranslation(this, locale);
    }

}
