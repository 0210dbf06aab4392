/*
 * Stores one filled-in transport form as a TransportDocuments row. The row references the form by
 * transportFormId and the transport by transportId, and both are required. The form is reached
 * through a BelongsTo association on Model.transportForms, and the per-field answers are queried
 * by this document's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportDocumentValueModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;

public class TransportDocument extends SyncEntity {
	
	/**
	 * Resolves transportFormId against Model.transportForms by _id; formId(long) resets it.
	 */
	private BelongsTo mFormAssociation = new BelongsTo(this, "transportFormId", Model.transportForms, "_id");

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		super.configureAttributes(attributes);
        attributes.put("transportFormId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportForm(), "_id", Dependent.Delete));
        attributes.put("transportId", new AttributeDefinition(AttributeType.Long).notNull().references(new Transport(), "_id", Dependent.Delete));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime));
	}
	
	public long formId() {
		return getLong("transportFormId");
	}

	public TransportDocument formId(final long formId) {
		// The association is reset before the id changes, so it does not keep answering for the
		// previous form.
		mFormAssociation.clear();
		set("transportFormId", formId);
		return this;
	}

	public long transportId() {
		return getLong("transportId");
	}

	public TransportDocument transportId(final Long transportId) {
		set("transportId", transportId);
		return this;
	}

	public TransportDocumentValueModel getItemValues() {
		// Selects the answer rows whose transportDocumentId equals this document's id.
		return new TransportDocumentValueModel(new Select().where("transportDocumentId=?", this.id()));
	}

	public java.util.Date getCreatedAt() {
		return getDate("createdAt");
	}

	@Override
	public String entityType() {
		return "transportDocument";
	}
	
	@Override
	public String table() {
		return "TransportDocuments";
	}
	
}
