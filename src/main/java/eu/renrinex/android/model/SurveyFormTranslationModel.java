/*
 * Reads the translations of one survey form and picks the one best suited to a locale. Queries are
 * scoped to the form's id, and findByLocale orders them by locale preference and reads the first
 * row.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormTranslation;

import java.util.Locale;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormTranslationModel extends DbModel<SurveyFormTranslation, SurveyFormTranslationModel> {

    public SurveyFormTranslationModel(final Queryable queryable) {
        super(ensureTable(queryable, "surveyFormTranslations"));
    }

    public static SurveyFormTranslationModel forForm(final SurveyForm form) {
        // An unsaved form has no id, so it gets a query built with none() instead of an id filter.
        return (form.isPersisted()) ? forForm(form.id()) : new SurveyFormTranslationModel(new Select().none());
    }

    /**
     * Private, so callers must pass the entity and go through its persisted check.
     */
    private static SurveyFormTranslationModel forForm(final long formId) {
        return new SurveyFormTranslationModel(new Select().where(new Filter("surveyFormTranslations", "surveyFormId").is(formId)));
    }

    @Override
    public SurveyFormTranslation createNew() {
        return new SurveyFormTranslation();
    }

    public SurveyFormTranslation findByLocale(final Locale locale) {
        return (SurveyFormTranslation) TranslatableModelHelper.selectTranslation(this, locale);
    }
}
