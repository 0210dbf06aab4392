/*
 * Query model for survey forms. It can narrow forms to those marked applicable to a kind of entity
 * and add a translated name. The translated name uses the same locale-ranked subquery helper as
 * the other translatable models.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormModel extends DbModel<SurveyForm, SurveyFormModel> {

    protected SurveyFormModel() {
        super(new Select().from("SurveyForms"));
    }

    public SurveyFormModel(final Queryable queryable) {
        super(ensureTable(queryable, "SurveyForms"));
    }

    /**
     * The filter refers to SurveyForms._id, so this only works as a correlated subquery inside a
     * query over SurveyForms.
     */
    public static Queryable getTranslatedTextQueryable(final String columnName) {
        return TranslatableModelHelper.selectTranslation("surveyFormTranslations", columnName)
                .where(new Filter("surveyFormTranslations", "surveyFormId").equalsColumn("SurveyForms", "_id"));
    }


    @Override
    public SurveyForm createNew() {
        return new SurveyForm();
    }

    public SurveyFormModel applicableTo(final SyncEntity entity) {
        return applicableTo(entity.entityType());
    }

    /**
     * The type strings are compared case-sensitively and must match entityType() values exactly;
     * "pigGroup" is lower camel case while "Pig" and "Pen" are capitalised. Any other type throws
     * IllegalStateException before a query is built.
     */
    public SurveyFormModel applicableTo(final String type) {
        Queryable queryable;

        switch (type) {
            case "Pig":
                queryable = where(new Filter("SurveyForms", "applicableToPigs").is(true));
                break;
            case "Pen":
                queryable = where(new Filter("SurveyForms", "applicableToPens").is(true));
                break;
            case "pigGroup":
                queryable = where(new Filter("SurveyForms", "applicableToPigGroups").is(true));
                break;
            default:
                throw new IllegalStateException("Belongs to type '" + type + "' is not implemented");
        }

        return new SurveyFormModel(queryable);
    }

    public SurveyFormModel includeTranslatedName() {
        // Keeps every SurveyForms column and adds the best-ranked translation as
        // surveyForm_name_translation; LIMIT 1 keeps only the top-ranked row.
        return new SurveyFormModel(select(
                "SurveyForms.*",
                "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS surveyForm_name_translation"
        ));
    }
}
