/*
 * Query model for SurveyResultValues that also accepts queries which only join that table, not
 * just queries that select from it.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyResultValue;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

public class SurveyResultValueModel extends DbModel<SurveyResultValue, SurveyResultValueModel> {
    public SurveyResultValueModel() {
        super(new Select().from("SurveyResultValues"));
    }

    public SurveyResultValueModel(final Queryable queryable) {
        super(ensureTableOrJoined(queryable, "SurveyResultValues"));
    }

    private static Queryable ensureTableOrJoined(final Queryable queryable, final String table) {
        // from(table) is applied only when the query neither targets SurveyResultValues nor joins
        // it. A query that already joins the table keeps its own main table.
        return (!Obj.equals(queryable.getTable(), table) && !queryable.isJoined(table)) ? queryable.from(table) : queryable;
    }

    @Override
    public SurveyResultValue createNew() {
        return new SurveyResultValue();

    }
}
