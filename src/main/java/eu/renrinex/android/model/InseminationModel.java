/*
 * Queries inseminations, picks each sow's latest insemination, and fills local sow and boar ids
 * from sync ids.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Insemination;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class InseminationModel extends DbModel<Insemination, InseminationModel> {

    // Zero-pads the id to a fixed width so it compares correctly as text
    private static final String SPECIAL_SQLITE_STRING_FORMAT_TRICK = "SUBSTR('00000000000000000000' || cast(inseminations._id as text), -20, 20)";

    InseminationModel() {
        super(new Select().from("inseminations"));
    }

    public InseminationModel(Queryable queryable) {
        super(ensureTable(queryable, "inseminations"));
    }

    @Override
    public Insemination createNew() {
        return new Insemination();
    }

    public InseminationModel last() {
        // Built on Model.inseminations, not this, so the maximum is taken over all inseminations
        // even when this model is filtered. The key joins inseminatedOn, createdAt and the padded
        // id as text, so equal dates fall back to creation time and then to id.
        Queryable sub = Model.inseminations
                                 .groupBy("sowId")
                                 .select("sowId", "MAX(cast(inseminations.inseminatedOn as text) || cast(inseminations.createdAt as text) || "+SPECIAL_SQLITE_STRING_FORMAT_TRICK+") AS maxInseminatedOnAndCreatedAt");
        // Joining back on sowId and on the same key expression keeps only the rows whose key
        // equals their sow's maximum.
        return new InseminationModel(innerJoin(sub, "lastInseminations", new Filter("lastInseminations", "sowId").equalsColumn("inseminations", "sowId"), new Filter("lastInseminations", "maxInseminatedOnAndCreatedAt").equalsColumn("cast(inseminations.inseminatedOn as text) || cast(inseminations.createdAt as text) || "+SPECIAL_SQLITE_STRING_FORMAT_TRICK)));
    }

    public void updateSyncIdReferences() {
        // Opens its own session for raw SQL and closes it after both updates. Each update changes
        // only rows that have a sync id and no local id, and a sync id with no matching pig leaves
        // the id NULL.
        DbSession session = DbManager.startSession();

        // Find sowId for a given sowSyncId
        session.getDatabase().execSQL("UPDATE inseminations "+
                "SET sowId=(SELECT _id FROM pigs WHERE pigs.syncId=inseminations.sowSyncId) "+
                "WHERE sowSyncId IS NOT NULL AND sowId IS NULL");

        // Find boarId for a given boarSyncId
        session.getDatabase().execSQL("UPDATE inseminations "+
                "SET boarId=(SELECT _id FROM pigs WHERE pigs.syncId=inseminations.boarSyncId) "+
                "WHERE boarSyncId IS NOT NULL AND boarId IS NULL");

        session.close();
    }

}
