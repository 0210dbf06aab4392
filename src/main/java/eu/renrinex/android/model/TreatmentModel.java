package eu.renrinex.android.model;

import eu.renrinex.android.PigType;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Treatment;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

/**
 * Query model over "treatments", with filters by pig type and disease and joins of translated
 * text.
 */
public class TreatmentModel extends DbModel<Treatment, TreatmentModel> {

    protected TreatmentModel() {
        super(new Select().from("treatments"));
    }

    public TreatmentModel(Queryable decorated) {
        super(ensureTable(decorated, "treatments"));
    }

    /**
     * Correlated subquery: it refers to treatments._id from the outer query, so it only works
     * embedded in a query on "treatments".
     */
    public static Queryable getTranslatedTextQueryable(String column) {
        return TranslatableModelHelper.selectTranslation("treatmentTranslations", column)
                .where(new Filter("treatmentTranslations", "treatmentId")
                        .equalsColumn("treatments", "_id"));
    }

    @Override
    public Treatment createNew() {
        return new Treatment();
    }

    public TreatmentModel precautionary() {
        return new TreatmentModel(where("precautionary=?", true));
    }

    public TreatmentModel includeTranslatedName() {
        // The subquery may match several translations; LIMIT 1 keeps it scalar so it can be a
        // selected column.
        return new TreatmentModel(
                select(
                        "treatments.*",
                        "(" +
                                getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS treatment_name_translation"
                )
        );
    }

    public TreatmentModel includeTranslatedDescription() {
        return new TreatmentModel(
                select(
                        "treatments.*",
                        "(" +
                                getTranslatedTextQueryable("description").toSql() + " LIMIT 1) AS treatment_description_translation"
                )
        );
    }

    /**
     * The disease id is a long concatenated into the join condition, so only numeric text reaches
     * the SQL.
     */
    public TreatmentModel forDisease(long diseaseId) {
        return new TreatmentModel(
                innerJoin("treatmentsDiseases", "treatmentsDiseases.treatmentId=treatments._id AND treatmentsDiseases.diseaseId=" + diseaseId)
        );
    }

    /**
     * Init the model to only include treatments appropriate for the provided pig
     *
     * Based on the given pig, a filter will be applied to the model to include only treatments
     * having their boolean fields for the given pig type set to true.
     *
     * @param pig to filter appropriate treatments for
     * @return model to fetch pig type related treatments
     */
    public TreatmentModel forPig(Pig pig) {
        Filter filter = pigTypeToFilter(PigType.get(pig));
        // An unrecognised pig type yields no filter, and then every treatment is returned rather
        // than none.
        if (filter != null) {
            return new TreatmentModel(where(filter));
        }
        return this;
    }

    /**
     * Only show treatments for the provided pig types
     *
     * @param types to include
     * @return model to fetch filtered treatments
     */
    public TreatmentModel forPigTypes(String[] types) {
        // Types without a filter are dropped; if none remain, whereAny gets an empty array and its
        // result depends on how DbModel treats that.
        List<Filter> filters = new ArrayList<>(types.length);
        for (String type : types) {
            Filter filter = pigTypeToFilter(type);
            if (filter != null) {
                filters.add(filter);
            }
        }

        return new TreatmentModel(whereAny(filters.toArray(new Filter[]{})));
    }

    /**
     * Get filter that includes a treatment capable of treating pigs of the given type
     */
    private Filter pigTypeToFilter(String pigType) {
        // Each known type maps to the boolean column of the same name; a null type makes the
        // switch throw a NullPointerException.
        switch (pigType) {
            case "farrowing":
                return new Filter("treatments", "farrowing").is(true);
            case "breeding":
                return new Filter("treatments", "breeding").is(true);
            case "nursery":
                return new Filter("treatments", "nursery").is(true);
            case "finisher":
                return new Filter("treatments", "finisher").is(true);
        }
        return null;
    }
}
