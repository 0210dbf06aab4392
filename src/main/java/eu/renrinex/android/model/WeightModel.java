/*
 * Builds queries over the weights table and maps the rows to Weight entities. The only type filter
 * it exposes publicly is normal.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Weight;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class WeightModel  extends DbModel<Weight, WeightModel> {

    protected WeightModel() {
        super(new Select().from("weights"));
    }

    public WeightModel(Queryable decorated) {
        super(ensureTable(decorated, "weights"));
    }

    @Override
    public Weight createNew() {
        return new Weight();
    }

    public WeightModel normal() {
        return withType("normal");
    }

    /**
     * Matches the type column exactly. It is private, so callers reach it only through normal.
     */
    private WeightModel withType(String type) {
        return new WeightModel(where(new Filter("weights", "type").is(type)));
    }
}
