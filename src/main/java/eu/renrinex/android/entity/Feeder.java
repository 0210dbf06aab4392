/*
 * Maps one row of the feeders table. configureAttributes adds the code, empty weight, last-filled
 * time and required creation time to the columns SyncEntity declares. Each setter writes one
 * column and returns the same instance so calls can be chained. pens() reaches the pens linked to
 * this feeder through the feedersPens join table.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class Feeder extends SyncEntity {
	protected void configureAttributes(HashMap attributes) {
		super.configureAttributes(attributes);
		attributes.put("code", new AttributeDefinition(AttributeType.String));
		attributes.put("emptyWeight", new AttributeDefinition(AttributeType.Integer));
		attributes.put("userLastFilledAt", new AttributeDefinition(AttributeType.DateTime));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
	}

	public String code() {
		return getString("code");
	}

	public Feeder code(String value) {
		set("code", value);
		return this;
	}

	public Integer emptyWeight() {
		return getInteger("emptyWeight");
	}

	public Feeder emptyWeight(Integer emptyWeight) {
		set("emptyWeight", emptyWeight);
		return this;
	}

	/**
	 * Writes the userLastFilledAt column; the method name drops the "user" prefix, and no getter
	 * reads that column here.
	 */
	public Feeder lastFilledAt(Date at) {
		set("userLastFilledAt", at);
		return this;
	}

	public Feeder createdAt(Date at) {
		set("createdAt", at);
		return this;
	}

	public PenModel pens() {
		// An unsaved feeder has no id to join on, so an empty selection is returned instead of a
		// query that could match nothing useful.
		if (isPersisted()) {
			// Joins pens to feedersPens on penId = pens._id, keeping only link rows whose feederId
			// is this feeder's id.
			return new PenModel(Model.pens.innerJoin("feedersPens", new Filter("feedersPens", "penId").equalsColumn("pens", "_id"), new Filter("feedersPens", "feederId").is(id())));
		} else {
			return new PenModel(new Select().none());
		}
	}

	public String entityType() {
		return "Feeder";
	}

	public String table() {
		return "feeders";
	}
}
