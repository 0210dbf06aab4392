/*
 * Records one weighing at a transport's tailboard: a group number, the measured weight and a pig
 * count, linked to a transport by transportId. Rows live in tailboardWeights, the table that
 * Transport.tailboardWeights() queries by transportId.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class TailboardWeight extends SyncEntity {
	
	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        // transportId and createdAt are declared not null; the three measurements are nullable
        // Integer columns and are read back as boxed Integer.
        attributes.put("transportId", new AttributeDefinition(AttributeType.Long).notNull().references(new Transport(), "_id", Dependent.Delete));		
		attributes.put("tailboardGroup", new AttributeDefinition(AttributeType.Integer));
		attributes.put("weight", new AttributeDefinition(AttributeType.Integer));
		attributes.put("pigCount", new AttributeDefinition(AttributeType.Integer));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
	}
	
	public TailboardWeight transportId(final Long value) {
		set("transportId", value);
		return this;
	}

	public TailboardWeight tailboardGroup(final Integer value) {
		set("tailboardGroup", value);
		return this;
	}
	
	public TailboardWeight weight(final Integer value) {
		set("weight", value);
		return this;
	}
	
	public TailboardWeight pigCount(final Integer value) {
		set("pigCount", value);
		return this;
	}

	/**
	 * Getters return the boxed column value as read, without a default.
	 */
	public Integer tailboardGroup() {
		return getInteger("tailboardGroup");
	}
	
	public Integer weight() {
		return getInteger("weight");
	}
	
	public Integer pigCount() {
		return getInteger("pigCount");
	}
	
	@Override
	public String entityType() {
		// The entity type string is capitalised while the table name starts lower-case; both are
		// used as they stand.
		return "TailboardWeight";
	}
	
	@Override
	public String table() {
		return "tailboardWeights";
	}

}
