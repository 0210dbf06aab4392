/*
 * Records that work for a pig on a given work list is put off until delayUntil, with an optional
 * reason and remark. pigId references Pig._id with Dependent.Delete. The work list type is stored
 * as a plain string; the enum overload of the setter stores that enum's getSymbol() value in the
 * same column.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.worklist.WorkListType;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class WorkListPostponement extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap attrs) {
		super.configureAttributes(attrs);

		// pigId, worklistType, delayUntil and createdAt are declared non-null; reason and remark
		// may be empty.
		attrs.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
		attrs.put("worklistType", new AttributeDefinition(AttributeType.String).notNull());
		attrs.put("reason", new AttributeDefinition(AttributeType.String));
		attrs.put("remark", new AttributeDefinition(AttributeType.String));
		attrs.put("delayUntil", new AttributeDefinition(AttributeType.DateTime).notNull());
		attrs.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
	}

	public long pigId() {
		return getLong("pigId");
	}

	public WorkListPostponement pigId(long pigId) {
		set("pigId", pigId);
		return this;
	}

	public Date createdAt() {
		return getDate("createdAt");
	}

	public String reason() {
		return getString("reason");
	}

	public WorkListPostponement reason(String reason) {
		set("reason", reason);
		return this;
	}

	public String remark() {
		return getString("remark");
	}

	public WorkListPostponement remark(String remark) {
		set("remark", remark);
		return this;
	}

	/**
	 * The attribute key is spelled "worklistType" with a lowercase l, unlike the method names. The
	 * getter, both setters and configureAttributes must all use that exact key.
	 */
	public String workListType() {
		return getString("worklistType");
	}

	public WorkListPostponement workListType(String workListType) {
		set("worklistType", workListType);
		return this;
	}
	/**
	 * Stores the enum's symbol through the string setter. Passing a null enum throws
	 * NullPointerException when getSymbol is called.
	 */
	public WorkListPostponement workListType(WorkListType workListType) {
		workListType(workListType.getSymbol());
		return this;
	}

	public Date delayUntil() {
		return getDate("delayUntil");
	}

	public WorkListPostponement delayUntil(Date delayUntil) {
		set("delayUntil", delayUntil);
		return this;
	}

	@Override
	public String entityType() {
		return "WorkListPostponement";
	}

	@Override
	public String table() {
		// This table name is capitalised, unlike "users" and "weights".
		return "WorkListPostponements";
	}
}
