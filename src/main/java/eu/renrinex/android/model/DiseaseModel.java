/*
 * Builds filtered queries over the diseases table, and every narrowing method wraps the extended
 * query in a new DiseaseModel so calls chain. Pig types map to four boolean columns, and sex maps
 * to a column where NULL means either sex; forPig applies both for one pig. Translated name and
 * description come from a correlated subquery on diseaseTranslations.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.PigType;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Pig;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DiseaseModel extends DbModel<Disease, DiseaseModel> {

    protected DiseaseModel() {
        super(new Select().from("diseases"));
    }

    public DiseaseModel(Queryable queryable) {
        super(ensureTable(queryable, "diseases"));
    }

    /**
     * The filter ties diseaseTranslations.diseaseId to the outer diseases._id, so this only makes
     * sense embedded in a query over diseases.
     */
    public static Queryable getTranslatedTextQueryable(String field) {
        return TranslatableModelHelper.selectTranslation("diseaseTranslations", field)
                .where(new Filter("diseaseTranslations", "diseaseId")
                        .equalsColumn("diseases", "_id"));
    }

    @Override
    public Disease createNew() {
        return new Disease();
    }

    public DiseaseModel includeTranslatedName() {
        // In parentheses, the subquery acts as one extra column beside diseases.*, and LIMIT 1
        // caps it at one translation row.
        return new DiseaseModel(select("diseases.*", "(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS disease_name_translation"));
    }

    public DiseaseModel includeTranslatedDescription() {
        return new DiseaseModel(select("diseases.*", "(" + getTranslatedTextQueryable("description").toSql() + " LIMIT 1) AS disease_description_translation"));
    }

    public DiseaseModel forPig(Pig pig) {
        // A pig type with no mapped column leaves the type unfiltered, and a null sex leaves sex
        // unfiltered.
        DiseaseModel model = this;
        Filter typeFilter = pigTypeToFilter(PigType.get(pig));
        if (typeFilter != null) {
            model = new DiseaseModel(where(typeFilter));
        }
        if (pig.sex() != null) {
            model = model.forSex(pig.sex());
        }
        return model;
    }

    public DiseaseModel forSex(String sex) {
        // Keeps diseases that match the given sex plus those with NULL sex, which apply to both.
        return new DiseaseModel(whereAny(new Filter("diseases", "sex").isNull(), new Filter("diseases", "sex").is(sex)));
    }

    public DiseaseModel forPigTypes(String[] types) {
        List<Filter> filters = new ArrayList<>(types.length);
        // Types with no mapped column are skipped. For example, {"nursery","boar"} yields only
        // nursery = true, and {"nursery","breeding"} yields nursery = true OR breeding = true.
        for (String type : types) {
            Filter filter = pigTypeToFilter(type);
            if (filter != null) {
                filters.add(filter);
            }
        }
        return new DiseaseModel(whereAny(filters.toArray(new Filter[0])));
    }

    private Filter pigTypeToFilter(String type) {
        switch (type) {
            case "nursery":
                return new Filter("diseases", "nursery").is(true);

            case "farrowing":
                return new Filter("diseases", "farrowing").is(true);

            case "finisher":
                return new Filter("diseases", "finisher").is(true);

            case "breeding":
                return new Filter("diseases", "breeding").is(true);

            default:
                return null;
        }
    }
}
