/*
 * Query model for the SurveyFormField table. The no-argument constructor selects from it directly,
 * and the Queryable constructor routes a given query through ensureTable.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyFormField;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SurveyFormFieldModel extends DbModel<SurveyFormField, SurveyFormFieldModel> {

    public SurveyFormFieldModel() {
        super(new Select().from("SurveyFormField"));
    }

    public SurveyFormFieldModel(final Queryable queryable) {
        super(ensureTable(queryable, "SurveyFormField"));
    }

    @Override
    public SurveyFormField createNew() {
        return new SurveyFormField();
    }

}
