/*
 * Query model over pigConflicts, where each row links two pigs, plus a repair step that resolves
 * those links from sync ids to local pig ids.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigConflict;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigConflictModel extends DbModel<PigConflict, PigConflictModel> {
	PigConflictModel() {
		super(new Select().from("pigConflicts"));
	}

	public PigConflictModel(final Queryable query) {
		super(ensureTable(query, "pigConflicts"));
	}

	@Override
	public PigConflict createNew() {
		return new PigConflict();
	}

	/**
	 * Fills pig1Id and pig2Id only where a syncId is set and the local id is still NULL, looking
	 * the pig up by pigs.syncId. Rows whose pig is not yet present stay NULL and are picked up by
	 * a later call.
	 */
	public void updateSyncIdReferences() {
		final DbSession session = DbManager.startSession();
		session.getDatabase().execSQL("UPDATE pigConflicts SET pig1Id=(SELECT pigs._id FROM pigs WHERE pigs.syncId=pigConflicts.pig1SyncId) WHERE pig1SyncId IS NOT NULL AND pig1Id IS NULL");
		session.getDatabase().execSQL("UPDATE pigConflicts SET pig2Id=(SELECT pigs._id FROM pigs WHERE pigs.syncId=pigConflicts.pig2SyncId) WHERE pig2SyncId IS NOT NULL AND pig2Id IS NULL");
		session.close();
	}
}
