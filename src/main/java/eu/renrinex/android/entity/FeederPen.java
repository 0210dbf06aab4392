/*
 * Join row in feedersPens that links one feeder to one pen, giving the many-to-many relation read
 * by Feeder.pens(). Both ids are required, and each is declared as a reference with
 * Dependent.Delete toward its parent table.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class FeederPen extends DbEntity {
	protected void configureAttributes(HashMap attributes) {
		// Passing a fresh Feeder or Pen instance lets the definition take the referenced table
		// from that entity rather than from a literal table name.
		attributes.put("feederId", new AttributeDefinition(AttributeType.Long).notNull().references(new Feeder(), "_id", Dependent.Delete));
		attributes.put("penId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pen(), "_id", Dependent.Delete));
	}

	public FeederPen feederId(long feederId) {
		set("feederId", feederId);
		return this;
	}

	public FeederPen penId(long penId) {
		set("penId", penId);
		return this;
	}

	public String entityType() {
		return "FeederPen";
	}

	public String table() {
		return "feedersPens";
	}
}
