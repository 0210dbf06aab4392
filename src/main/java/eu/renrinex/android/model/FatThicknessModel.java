/*
 * Queries the fatThicknesses table, built either from a fresh select through the package-private
 * constructor or from a caller's query through ensureTable, and creates blank FatThickness
 * entities for the DbModel base.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.FatThickness;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class FatThicknessModel extends DbModel<FatThickness, FatThicknessModel> {

    FatThicknessModel() {
        super(new Select().from("fatThicknesses"));
    }

    public FatThicknessModel(Queryable queryable) {
        super(ensureTable(queryable, "fatThicknesses"));
    }

    @Override
    public FatThickness createNew() {
        return new FatThickness();
    }
}
