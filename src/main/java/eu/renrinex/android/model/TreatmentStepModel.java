/*
 * Builds queries over the treatmentSteps table and maps the rows to TreatmentStep entities. It can
 * add two computed columns to each step: a translated description taken from
 * treatmentStepTranslations, and a running total of the step intervals within the step's
 * treatment.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TreatmentStep;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class TreatmentStepModel extends DbModel<TreatmentStep, TreatmentStepModel> {

    protected TreatmentStepModel() {
        super(new Select().from("treatmentSteps"));
    }

    public TreatmentStepModel(Queryable decorated) {
        super(decorated.from("treatmentSteps"));
    }

    public static Queryable getTranslatedDescriptionQueryable() {
        return TranslatableModelHelper.selectTranslation("treatmentStepTranslations", "description")
                .where(new Filter("treatmentStepTranslations", "treatmentStepId")
                        .equalsColumn("treatmentSteps", "_id"));
    }

    @Override
    public TreatmentStep createNew() {
        return new TreatmentStep();
    }

    /**
     * The subquery is wrapped in parentheses and limited to one row so it works as a single value
     * per step, even when several translations match.
     */
    public TreatmentStepModel includeTranslatedDescription() {
        return new TreatmentStepModel(
                select(
                        "treatmentSteps.*",
                        "(" + getTranslatedDescriptionQueryable().toSql() + " LIMIT 1) AS treatmentStep_description_translation"
                )
        );
    }

    /**
     * Also selects all step columns; use the boolean overload to add only the sum.
     */
    public TreatmentStepModel includeIntervalSum() {
        return includeIntervalSum(true);
    }

    public TreatmentStepModel includeIntervalSum(boolean selectAllColumns) {
        // This correlated subquery sums the intervals of every step of the same treatment up to
        // and including this step's position. For steps at positions 1, 2 and 3 with intervals 2,
        // 3 and 5, the sums are 2, 5 and 10.
        Queryable intervalSum = new Select("SUM(innerSteps.interval)")
                .from("treatmentSteps AS innerSteps")
                .where("innerSteps.treatmentId=treatmentSteps.treatmentId")
                .where("innerSteps.position<=treatmentSteps.position");

        Queryable decorator = select(
                "(" + intervalSum.toSql() + ") AS treatmentStep_interval_sum"
        );
        // When this is false, only the sum column is added, on top of whatever the query already
        // selects.
        if (selectAllColumns) {
            decorator = decorator.select("treatmentSteps.*");
        }
        return new TreatmentStepModel(decorator);
    }

}
