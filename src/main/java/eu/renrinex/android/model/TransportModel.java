/*
 * Builds queries over the transports table and turns their rows into Transport entities. Each
 * narrowing or joining method extends the current query with a filter or a left-joined subquery
 * and wraps the result in a new TransportModel, so the calls can be chained.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Transport;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class TransportModel extends DbModel<Transport, TransportModel> {

    protected TransportModel() {
        super(new Select().from("transports"));
    }

    public TransportModel(Queryable decorated) {
        super(ensureTable(decorated, "transports"));
    }

    @Override
    public Transport createNew() {
        return new Transport();
    }

    public TransportModel withType(String type) {
        return new TransportModel(where(new Filter("transports", "type").is(type)));
    }

    /**
     * A transport counts as sent only when its type is send and sentAt is set; a send transport
     * whose sentAt is still null is left out.
     */
    public TransportModel sent() {
        return new TransportModel(where(new Filter("transports", "type").is("send"),
                new Filter("transports", "sentAt").not().nil()));
    }

    /**
     * Unlike sent, this checks the type alone and sets no condition on sentAt.
     */
    public TransportModel received() {
        return withType("receive");
    }

    public TransportModel includePigsInfo() {
        Queryable pigsInfoQueryable = Model.pigs.alive()
                .notRemoved()
                .selectGroupInfo()
                .leftJoin("transportPigs", "pigId", "pigs", "_id")
                .select("transportPigs", false, "transportId")
                .groupBy("transportPigs", "transportId");

        // A left join keeps transports with no matching live, not removed pig, leaving their
        // pigs_info columns null.
        return new TransportModel(leftJoin(pigsInfoQueryable, "pigs_info", "transportId", "transports","_id"));
    }

    public TransportModel includeTagsCount() {
        Queryable tagsCountQueryable = new Select().from("transportTags")
                .groupBy("transportTags", "transportId")
                .select("transportTags", false, "transportId")
                .select("COUNT(transportTags._id) AS pigGroupInfo_totalCount")
                .where(new Filter("onTailboard").is(false));
        // Adds a NULL for every other GroupInfo column so the subquery carries the same column
        // names as pig group info, with only the total count, the number of tags not on the
        // tailboard, filled in.
        for (String column : PigModel.GroupInfo.ALL_COLUMNS) {
            if (!column.equals("pigGroupInfo_totalCount")) {
                tagsCountQueryable.select("NULL AS " + column);
            }
        }

        return new TransportModel(leftJoin(tagsCountQueryable, "tagCount", "transportId", "transports","_id"));
    }


}
