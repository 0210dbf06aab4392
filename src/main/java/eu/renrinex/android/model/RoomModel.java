/*
 * Builds chainable queries over the rooms table, and each refinement returns a new RoomModel that
 * wraps the query built by DbModel. includePigsInfo groups living, non-removed pigs per room by
 * going through their pens. It left-joins that summary to rooms as pigs_info on rooms._id. The
 * birth-date and weight range columns are left out of the shared group info and recomputed here,
 * so breeding pigs in farrowing pens can be kept out of those ranges.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Room;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class RoomModel extends DbModel<Room, RoomModel> {
    protected RoomModel() {
        super(new Select().from("rooms"));
    }

    public RoomModel(final Queryable queryable) {
        super(ensureTable(queryable, "rooms"));
    }

    @Override
    public Room createNew() {
        return new Room();
    }

    public RoomModel orderByName() {
        // Rooms without a name sort last: the "name IS NULL" term is false (0) for named rooms and
        // true (1) for unnamed ones, and the name itself then orders within each part.
        return new RoomModel(order("rooms", "name IS NULL", Order.Ascending).order("rooms", "name", Order.Ascending, true));
    }

    public RoomModel includePigsInfo() {
        return includePigsInfo(false);
    }

    public RoomModel includePigsInfo(final boolean excludeBreedingPigs) {
        // The four range columns are excluded because both branches below select their own
        // versions under the same aliases. Grouping on pens.roomId gives one summary row per room.
        Queryable pigsInfoQueryable = Model.pigs
                .alive()
                .notRemoved()
                .selectGroupInfoExcept("pigGroupInfo_earliestBornOn", "pigGroupInfo_latestBornOn", "pigGroupInfo_lowestWeight", "pigGroupInfo_highestWeight")
                .innerJoin("pens", "_id", "pigs", "penId")
                .select("pens", false, "roomId")
                .groupBy("pens", "roomId");

        // With excludeBreedingPigs, a row is kept when its pen is not a farrowing pen or its pig
        // is not a breeding pig. Breeding pigs in farrowing pens therefore drop out of every
        // aggregate. Otherwise they stay in the other group-info columns, and the CASE expressions
        // only null them out of the date and weight ranges.
        if (excludeBreedingPigs)
            pigsInfoQueryable = pigsInfoQueryable
                    .whereAny(
                            new Filter("pens", "type").not().is("farrowing"),
                            new Filter("pigs", "breedingPig").is(false)
                    ).select(
                            "MIN(pigs.bornOn) AS pigGroupInfo_earliestBornOn",
                            "MAX(pigs.bornOn) AS pigGroupInfo_latestBornOn",
                            "MIN(weights.weight) AS pigGroupInfo_lowestWeight",
                            "MAX(weights.weight) AS pigGroupInfo_highestWeight"
                    );
        else
            pigsInfoQueryable = pigsInfoQueryable
                    .select(
                            "MIN(" +
                                    "CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL " +
                                    "ELSE pigs.bornOn END) AS pigGroupInfo_earliestBornOn",
                            "MAX(" +
                                    "CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL " +
                                    "ELSE pigs.bornOn END) AS pigGroupInfo_latestBornOn",
                            "MIN(" +
                                    "CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL " +
                                    "ELSE weights.weight END) AS pigGroupInfo_lowestWeight",
                            "MAX(" +
                                    "CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL " +
                                    "ELSE weights.weight END) AS pigGroupInfo_highestWeight"
                    );

        // The left join keeps rooms that have no matching pigs; their pigs_info columns come back
        // null.
        return new RoomModel(leftJoin(pigsInfoQueryable, "pigs_info", "roomId", "rooms", "_id"));
    }
}
