/*
 * Query model for survey form field choices whose display name comes from a translations table,
 * not from a column of the choice row. The name is fetched by a correlated subquery from
 * getTranslatedTextQueryable, which ranks translations for the device locale and keeps the first
 * one. It is exposed under the alias surveyFormFieldChoice_name_translation, and getNameColumn
 * returns that alias so filterOnName filters on the translated text.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyFormFieldChoice;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormFieldChoiceModel  extends DynamicFormFieldChoiceModel<SurveyFormFieldChoice, SurveyFormFieldChoiceModel> {

    public SurveyFormFieldChoiceModel(final Queryable queryable) {
        super(DbModel.ensureTable(queryable, "SurveyFormFieldChoices"));
    }

    public static Queryable getTranslatedTextQueryable(final String columnName) {
        // The filter refers to SurveyFormFieldChoices._id, so this query only works as a subquery
        // inside a query over that table.
        return TranslatableModelHelper.selectTranslation("surveyFormFieldChoiceTranslations", columnName)
                .where(new Filter("surveyFormFieldChoiceTranslations", "surveyFormFieldChoiceId").equalsColumn("SurveyFormFieldChoices", "_id"));
    }

    @Override
    public SurveyFormFieldChoiceModel selectName() {
        return new SurveyFormFieldChoiceModel(includeTranslatedName());
    }

    public SurveyFormFieldChoiceModel includeTranslatedName() {
        // Keeps every choice column and appends the best-ranked translated name; LIMIT 1 keeps the
        // subquery to a single value.
        return new SurveyFormFieldChoiceModel(select(
                "SurveyFormFieldChoices.*",
                "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS surveyFormFieldChoice_name_translation"
        ));
    }

    @Override
    public SurveyFormFieldChoiceModel filterOnName(final String name) {
        Queryable queryable;
        // Without an existing "translations" join, a subquery of ids and translated names is
        // inner-joined under that alias so the alias column exists. If the join is already there
        // it is reused, so calling this twice does not join twice.
        if (!isJoined("translations")) {
            SurveyFormFieldChoiceModel translatedNamesChoices = new SurveyFormFieldChoiceModel(
                    new Select("_id", "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS surveyFormFieldChoice_name_translation")
            );
            queryable = innerJoin(translatedNamesChoices, "translations", "_id", "SurveyFormFieldChoices", "_id");
        } else {
            queryable = this;
        }

        return new SurveyFormFieldChoiceModel(queryable.where(new Filter(getNameColumn()).contains(name)));
    }

    @Override
    public SurveyFormFieldChoiceModel defaultOrder() {
        // Rewraps the inherited default ordering so the chain keeps this subclass's type.
        return new SurveyFormFieldChoiceModel(super.defaultOrder());
    }

    @Override
    public SurveyFormFieldChoice createNew() {
        return new SurveyFormFieldChoice();
    }

    @Override
    public String getNameColumn() {
        return "surveyFormFieldChoice_name_translation";
    }

}
