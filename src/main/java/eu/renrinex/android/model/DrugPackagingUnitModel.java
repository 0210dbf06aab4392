/*
 * Queries the drugPackagingUnits table, built either from a fresh select or from a caller's query
 * passed through ensureTable, and creates blank DrugPackagingUnit entities for the DbModel base.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.DrugPackagingUnit;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DrugPackagingUnitModel extends DbModel<DrugPackagingUnit, DrugPackagingUnitModel> {

    public DrugPackagingUnitModel() {
        super(new Select().from("drugPackagingUnits"));
    }

    public DrugPackagingUnitModel(Queryable queryable) {
        super(ensureTable(queryable, "drugPackagingUnits"));
    }

    @Override
    public DrugPackagingUnit createNew() {
        return new DrugPackagingUnit();
    }
}
