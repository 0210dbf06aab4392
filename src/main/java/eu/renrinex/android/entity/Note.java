/*
 * Free-text message attached to any SyncEntity through the pair notableType plus either a local
 * notableId or a notableSyncId. notable() picks which id to store based on whether the target has
 * been saved yet. Messages are required, the important flag defaults to false, and creation and
 * update times are required and indexed. Synchronisation columns come from SyncEntity.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;

public class Note extends SyncEntity {
	protected void configureAttributes(HashMap attributes) {
		super.configureAttributes(attributes);
		attributes.put("notableType", new AttributeDefinition(AttributeType.String, 60).notNull().index());
		attributes.put("notableId", new AttributeDefinition(AttributeType.Long).index());
		// Holds the target's sync id when the note is linked before the target has a local id.
		attributes.put("notableSyncId", new AttributeDefinition(AttributeType.String).index());
		attributes.put("message", new AttributeDefinition(AttributeType.String).notNull());
		attributes.put("important", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
		attributes.put("updatedAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
	}

	public String notableType() {
		return getString("notableType");
	}

	public long notableId() {
		return getLong("notableId");
	}

	/**
	 * A persisted target is linked by its local id, otherwise by its sync id. Only one of the two
	 * columns is written per call; a value set earlier in the other column is left as it was.
	 */
	public Note notable(SyncEntity notable) {
		set("notableType", notable.entityType());
		if (notable.isPersisted()) {
			set("notableId", notable.id());
		} else {
			set("notableSyncId", notable.syncId());
		}
		return this;
	}

	public String message() {
		return getString("message");
	}

	public Note message(String message) {
		set("message", message);
		return this;
	}

	public boolean isImportant() {
		return getBoolean("important");
	}

	public Note important(boolean important) {
		set("important", important);
		return this;
	}

	public Date createdAt() {
		return getDate("createdAt");
	}

	public Note createdAt(Date createdAt) {
		set("createdAt", createdAt);
		return this;
	}

	public String entityType() {
		return "Note";
	}

	public String table() {
		return "notes";
	}
}
