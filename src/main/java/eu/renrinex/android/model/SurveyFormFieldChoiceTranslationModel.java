/*
 * Reads the translations of one survey form field choice and picks the one best suited to a
 * locale. forChoice filters rows on the choice's id. findByLocale then orders those rows by locale
 * preference and reads the first.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyFormFieldChoice;
import eu.renrinex.android.entity.SurveyFormFieldChoiceTranslation;

import java.util.Locale;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormFieldChoiceTranslationModel extends DbModel<SurveyFormFieldChoiceTranslation, SurveyFormFieldChoiceTranslationModel> {

    public SurveyFormFieldChoiceTranslationModel(final Queryable queryable) {
        super(ensureTable(queryable, "surveyFormFieldChoiceTranslations"));
    }

    public static SurveyFormFieldChoiceTranslationModel forChoice(final SurveyFormFieldChoice choice) {
        // An unsaved choice has no id to match, so it gets a query built with none() instead of an
        // id filter.
        return (choice.isPersisted()) ? forChoice(choice.id()) : new SurveyFormFieldChoiceTranslationModel(new Select().none());
    }

    /**
     * Private, so outside callers must go through the entity overload and its persisted check.
     */
    private static SurveyFormFieldChoiceTranslationModel forChoice(final long choiceId) {
        return new SurveyFormFieldChoiceTranslationModel(new Select().where(new Filter("surveyFormFieldChoiceTranslations", "surveyFormFieldChoiceId").is(choiceId)));
    }

    @Override
    public SurveyFormFieldChoiceTranslation createNew() {
        return new SurveyFormFieldChoiceTranslation();
    }

    public SurveyFormFieldChoiceTranslation findByLocale(final Locale locale) {
        // The cast relies on this model's rows being SurveyFormFieldChoiceTranslation entities.
        return (SurveyFormFieldChoiceTranslation) TranslatableModelHelper.selectTranslation(this, locale);
    }

}
