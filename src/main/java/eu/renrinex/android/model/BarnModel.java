/*
 * Query model over barns that produces Barn entities. It can order barns by name and attach
 * per-barn pig figures taken from a grouped subquery.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Barn;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class BarnModel extends DbModel<Barn, BarnModel> {
    protected BarnModel() {
        super(new Select().from("barns"));
    }

    public BarnModel(Queryable queryable) {
        super(ensureTable(queryable, "barns"));
    }

    @Override
    public Barn createNew() {
        return new Barn();
    }

    public BarnModel includePigsInfo() {
        // The subquery takes alive, not removed pigs, reaches each pig's barn through pen and then
        // room, and groups by barnId. It is left-joined as pigs_info on barnId = barns._id, so
        // barns without pigs still appear, with null figures.
        return new BarnModel(this.leftJoin(
            Model.pigs.alive()
                .notRemoved()
                .selectGroupInfo()
                .select("rooms", false, "barnId")
                .innerJoin("pens", "_id", "pigs", "penId")
                .innerJoin("rooms", "_id", "pens", "roomId")
                .groupBy("rooms", "barnId"),
            "pigs_info",
            "barnId",
            "barns",
            "_id"
        ));
    }

    public BarnModel orderByName() {
        return new BarnModel(this.order("barns", "name", Order.Ascending, true));
    }
}
