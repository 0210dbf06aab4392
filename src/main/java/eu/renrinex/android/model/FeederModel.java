/*
 * Queries feeders, which link to pens through the feedersPens table. Its methods filter to one
 * pen, join the pens, or order feeders by pen name.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Feeder;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class FeederModel extends DbModel<Feeder, FeederModel> {

    protected FeederModel() {
        this(new Select().from("feeders"));
    }

    public FeederModel(Queryable queryable) {
        super(ensureTable(queryable, "feeders"));
    }

    @Override
    public Feeder createNew() {
        return new Feeder();
    }

    public FeederModel forPen(long penId) {
        // Both conditions sit in the inner join, so feeders not linked to penId drop out.
        return new FeederModel(innerJoin("feedersPens", new Filter("feedersPens", "feederId").equalsColumn("feeders", "_id"),
                                                  new Filter("feedersPens", "penId").is(penId)));
    }

    public FeederModel orderByPen(Order order) {
        // Alias of the subquery that holds each feeder's alphabetically first pen name; for
        // example, pens B2 and A1 give A1. After the left join, a feeder without pens gets NULL.
        String penNamesForOrder = "FeederModel_penNamesForOrder";
        return new FeederModel(leftJoin(Model.pens
               .innerJoin("feedersPens", "penId", "pens", "_id")
               .groupBy("feedersPens", "feederId")
               .select("feedersPens.feederId", "MIN(pens.name) penName"), penNamesForOrder, "feederId", "feeders", "_id")
                .order(penNamesForOrder, "penName", order));
    }

    public FeederModel joinsPens() {
        // Returns this when pens is already joined, which avoids a second join; otherwise a feeder
        // appears once per linked pen.
        if (isJoined("pens")) return this;
        return new FeederModel(innerJoin("feedersPens", "feederId", "feeders", "_id")
                .innerJoin("pens", "_id", "feedersPens", "penId"));
    }
}
