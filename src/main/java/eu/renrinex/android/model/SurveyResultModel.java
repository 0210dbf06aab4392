/*
 * Query model for survey results, which point at their subject through a surveyableType and a
 * surveyableId. joinsSurveyable left-joins pigs, pig groups and pens, and each join is guarded by
 * its type value, so for each result row at most one of them matches. selectSurveyableName builds
 * on those joins to expose a display name or the pig's identifying columns.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class SurveyResultModel extends DbModel<SurveyResult, SurveyResultModel> {
    protected SurveyResultModel() {
        super(new Select().from("SurveyResults"));
    }

    public SurveyResultModel(final Queryable queryable) {
        super(ensureTable(queryable, "SurveyResults"));
    }

    @Override
    public SurveyResult createNew() {
        return new SurveyResult();
    }

    public SurveyResultModel joinsSurveyable() {
        // Left joins keep results whose subject row is absent, leaving the columns of that subject
        // null.
        return new SurveyResultModel(
                this
                        .leftJoin("pigs", new Filter("pigs", "_id").equalsColumn("SurveyResults", "surveyableId").and(new Filter("surveyableType").is("Pig")))
                        .leftJoin("PigGroups", new Filter("PigGroups", "_id").equalsColumn("SurveyResults", "surveyableId").and(new Filter("surveyableType").is("pigGroup")))
                        .leftJoin("pens", new Filter("pens", "_id").equalsColumn("SurveyResults", "surveyableId").and(new Filter("surveyableType").is("Pen")))
        );
    }

    public SurveyResultModel selectSurveyableName() {

        return new SurveyResultModel(
                joinsSurveyable()
                        .select("COALESCE(PigGroups.name, pens.name) AS surveyableName")
                        .select("pigs", true, "code", "breedRegistryCode", "earTag", "earTagFormat", "formattedEarTag")
        );
    }

    public SurveyResultModel forToday() {
        return new SurveyResultModel(where(new Filter("SurveyResults", "createdAt").after(DateHelper.today())));
    }

    public SurveyResultModel forForm(final SurveyForm form) {
        return new SurveyResultModel(where(new Filter("SurveyResults", "surveyFormId").is(form.id())));
    }

    /**
     * Both type and id must match, because a pig, a pen and a pig group can share the same id
     * value in their separate tables.
     */
    public SurveyResultModel forSurveyable(final SyncEntity entity) {
        return new SurveyResultModel(where(
                new Filter("SurveyResults", "surveyableType").is(entity.entityType()),
                new Filter("SurveyResults", "surveyableId").is(entity.id())
        ));
    }
}
