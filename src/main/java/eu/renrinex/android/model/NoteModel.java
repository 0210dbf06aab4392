/*
 * Query model over the notes table, narrowed by chained methods that each wrap the refined query
 * in a new NoteModel; forEntity ties notes to one owning entity of any type.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class NoteModel extends DbModel<Note, NoteModel> {
	protected NoteModel() {
		super(new Select().from("notes"));
	}

	public NoteModel(final Queryable query) {
		super(ensureTable(query, "notes"));
	}

	@Override
	public Note createNew() {
		return new Note();
	}

	/**
	 * Matches notes by owner type plus the local id when the entity is persisted, and otherwise by
	 * its syncId, so the notes of an entity not yet saved locally can still be found. An entity
	 * with neither throws IllegalStateException.
	 */
	public NoteModel forEntity(final SyncEntity entity) {
		final Queryable query = where(new Filter("notes", "notableType").is(entity.entityType()));
		if (entity.isPersisted())
			query.where(new Filter("notes", "notableId").is(entity.id()));
		else if (entity.syncId() != null)
			query.where(new Filter("notes", "notableSyncId").is(entity.syncId()));
		else
			throw new IllegalStateException("Entity should either contain an id or syncId: " + entity.toString());
		return new NoteModel(query);
	}

	public NoteModel important() {
		return new NoteModel(where(new Filter("notes", "important")
				.is(true)));
	}

	/**
	 * A descending sort on the boolean column puts true rows before false ones when they are
	 * stored as 1 and 0.
	 */
	public NoteModel importantFirst() {
		return new NoteModel(order("notes", "important", Order.Descending));
	}

	public NoteModel newestFirst() {
		return new NoteModel(order("notes", "createdAt", Order.Descending));
	}
}
