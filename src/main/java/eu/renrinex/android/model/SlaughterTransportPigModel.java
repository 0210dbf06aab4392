/*
 * Query model for slaughterTransportPigs. The package-private constructor starts a plain select on
 * that table, while the public one passes an existing query through ensureTable with the same
 * table name.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SlaughterTransportPig;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SlaughterTransportPigModel extends DbModel<SlaughterTransportPig, SlaughterTransportPigModel> {
    SlaughterTransportPigModel() {
        super(new Select().from("slaughterTransportPigs"));
    }

    public SlaughterTransportPigModel(final Queryable queryable) {
        super(ensureTable(queryable, "slaughterTransportPigs"));
    }

    @Override
    public SlaughterTransportPig createNew() {
        return new SlaughterTransportPig();
    }

}
