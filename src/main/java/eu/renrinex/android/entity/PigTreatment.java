/*
 * Stores one treatment given to a pig, linked to a pig and a treatment and optionally to a pig
 * disease, with a required creation time and an optional finish time. Each getter and fluent
 * setter reads or writes one named attribute, and the relation getters resolve the stored ids
 * through the lookups in Model. Drug administrations for the treatment are reached through a query
 * keyed on this row's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.DrugAdministrationModel;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Select;

public class PigTreatment extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		// Keeps the attributes the SyncEntity base declares before this class adds its own.
		super.configureAttributes(attributes);
		attributes.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
		// This is the only reference without notNull, so a treatment may exist with no disease;
		// this is why its getter is boxed and pigDisease() checks for null.
		attributes.put("pigDiseaseId", new AttributeDefinition(AttributeType.Long).references(new PigDisease(), "_id", Dependent.Delete));
		attributes.put("treatmentId", new AttributeDefinition(AttributeType.Long).notNull().references(new Treatment(), "_id", Dependent.Delete));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
		attributes.put("finishedAt", new AttributeDefinition(AttributeType.DateTime));
	}

	public long pigId() {
		return getLong("pigId");
	}

	public PigTreatment pigId(long pigId) {
		set("pigId", pigId);
		return this;
	}

	public Pig pig() {
		return Model.pigs.find(pigId());
	}

	/**
	 * Boxed Long because the column may be empty; callers must expect null.
	 */
	public Long pigDiseaseId() {
		return getLong("pigDiseaseId");
	}

	public PigTreatment pigDiseaseId(Long pigDiseaseId) {
		set("pigDiseaseId", pigDiseaseId);
		return this;
	}

	public PigDisease pigDisease() {
		Long pigDiseaseId = pigDiseaseId();
		// Skips the lookup when no disease is linked and returns null instead.
		return pigDiseaseId != null ? Model.pigDiseases.find(pigDiseaseId) : null;
	}

	public long treatmentId() {
		return getLong("treatmentId");
	}

	public PigTreatment treatmentId(long treatmentId) {
		set("treatmentId", treatmentId);
		return this;
	}

	public Treatment treatment() {
		return Model.treatments.find(treatmentId());
	}

	public Date createdAt() {
		return getDate("createdAt");
	}

	public PigTreatment createdAt(Date createdAt) {
		set("createdAt", createdAt);
		return this;
	}

	public Date finishedAt() {
		return getDate("finishedAt");
	}

	public PigTreatment finishedAt(Date finishedAt) {
		set("finishedAt", finishedAt);
		return this;
	}

	/**
	 * Finished state is derived only from finishedAt being set; there is no separate flag to keep
	 * in step.
	 */
	public boolean isFinished() {
		return finishedAt() != null;
	}

	public DrugAdministrationModel administrations() {
		// Builds a fresh model on each call, limited to administrations whose pigTreatmentId
		// equals this row's id.
		return new DrugAdministrationModel(new Select().where("pigTreatmentId=?", id()));
	}

	@Override
	public String entityType() {
		return "PigTreatment";
	}

	@Override
	public String table() {
		return "pigTreatments";
	}

}
