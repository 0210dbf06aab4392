/*
 * Queries drugs, with filters for unarchived entries and for a GTIN on a linked packaging unit;
 * each filter returns a new DrugModel.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Drug;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class DrugModel extends DbModel<Drug, DrugModel> {

    protected DrugModel() {
        super(new Select().from("drugs"));
    }

    public DrugModel(Queryable queryable) {
        super(ensureTable(queryable, "drugs"));
    }

    public DrugModel unarchived() {
        return unarchived(null);
    }

    /**
     * A non-null id keeps that one drug even when it is archived: unarchived(7L) gives archived =
     * false OR _id = 7.
     */
    public DrugModel unarchived(Long id) {
        Filter filter = new Filter("drugs", "archived").is(false);
        if (id != null) {
            filter = filter.or(new Filter("drugs", "_id").is(id));
        }
        return new DrugModel(where(filter));
    }

    @Override
    public Drug createNew() {
        return new Drug();
    }

    public DrugModel filterOnGtin(String gtin) {
        Queryable model = this;
        // Packaging units are joined only when they are not already joined. The gtin condition
        // then drops drugs without units, and a drug with two units of the same GTIN appears
        // twice.
        if (!isJoined("drugPackagingUnits")) {
            model = leftJoin("drugPackagingUnits", "drugId", "drugs", "_id");
        }
        return new DrugModel(model.where(new Filter("drugPackagingUnits", "gtin").is(gtin)));
    }
}
