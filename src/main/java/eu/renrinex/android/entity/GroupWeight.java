/*
 * Records one weight for a group, linked to its target by the pair weighableType plus weighableId
 * rather than by a foreign key. Each of the three columns is required and indexed, and
 * synchronisation columns come from SyncEntity.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;

public class GroupWeight extends SyncEntity {
	protected void configureAttributes(HashMap attributes) {
		super.configureAttributes(attributes);
		attributes.put("weight", new AttributeDefinition(AttributeType.Integer).index().notNull());
		// The type name is stored as text of up to 60 characters, so it must be read together with
		// weighableId to identify the target row.
		attributes.put("weighableType", new AttributeDefinition(AttributeType.String, 60).notNull().index());
		attributes.put("weighableId", new AttributeDefinition(AttributeType.Long).index().notNull());
	}

	public String entityType() {
		return "groupWeight";
	}

	public String table() {
		return "GroupWeight";
	}
}
