/*
 * Records the insemination of a sow. The sire is given by a local boar pig, an AI boar, a boar
 * ejaculate, or by the text sync id of a pig. validate insists that some sow reference is present.
 * Before the first save, beforeCreate fills in today's date and the offspring breed when they are
 * missing. determineOffspringBreed combines the sow's breed with the semen breed, falling back to
 * the boar's or AI boar's breed. Relation lookups go through the Model finders, and
 * getLitterNumber derives the litter's parity from existing offspring or the sow's history.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;

public class Insemination extends SyncEntity {
	protected void configureAttributes(HashMap attributes) {
		super.configureAttributes(attributes);
		attributes.put("sowId", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
		attributes.put("boarId", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
		attributes.put("aiBoarId", new AttributeDefinition(AttributeType.Long).references("aiBoars", "_id", Dependent.Nullify));
		// sowSyncId and boarSyncId identify pigs by their sync id as text, an alternative to the
		// numeric local ids; validate accepts either form for the sow.
		attributes.put("sowSyncId", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("boarSyncId", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("boarEjaculateId", new AttributeDefinition(AttributeType.Long).references("boarEjaculates", "_id", Dependent.Nullify));
		attributes.put("type", new AttributeDefinition(AttributeType.String, 10).index().notNull());
		attributes.put("semenBarcode", new AttributeDefinition(AttributeType.String, 40));
		// The semen breed is required and uses Dependent.Restrict, unlike the other references
		// here, which use Nullify.
		attributes.put("semenBreedId", new AttributeDefinition(AttributeType.Long).notNull().references(new Breed(), "_id", Dependent.Restrict));
		attributes.put("successful", new AttributeDefinition(AttributeType.Boolean).index());
		attributes.put("inseminatedOn", new AttributeDefinition(AttributeType.Date).notNull().index());
		attributes.put("litterBornOn", new AttributeDefinition(AttributeType.Date).index());
		// Defaults to false, so a new record starts with an open litter.
		attributes.put("litterFinalized", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE).index());
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
		attributes.put("abortedAt", new AttributeDefinition(AttributeType.Date));
		attributes.put("abortionRemark", new AttributeDefinition(AttributeType.String));
		attributes.put("offspringBreedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
	}

	@Override
	public ValidationErrors validate() {
		ValidationErrors errors = super.validate();
		// The sow check runs only for new records or when a sow column changed, so editing
		// unrelated fields never raises the error again.
		if (isNew() || hasAttributeChanged("sowId") || hasAttributeChanged("sowSyncId")) {
			// hasAttribute guards each read so that a column absent from this instance's
			// attributes counts as null instead of being read.
			Long sowId = hasAttribute("sowId") ? sowId() : null;
			String sowSyncId = hasAttribute("sowSyncId") ? sowSyncId() : null;
			if (sowId == null && sowSyncId == null) {
				// The error is reported under sowId even when the missing value was expected as a
				// sync id.
				errors.add("sowId", "presence");
			}
		}
		return errors;
	}

	@Override
	protected void beforeCreate() {
		// Reads the raw attributes map, so only an unset or null date is replaced; a date given
		// explicitly is kept.
		if (attributes().get("inseminatedOn") == null) {
			inseminatedOn(DateHelper.today());
		}
		// An offspring breed set by the caller is kept. Otherwise it is derived, and the result
		// may still be null when either parent's breed is unknown.
		if (attributes().get("offspringBreedId") == null) {
			determineOffspringBreed();
		}
	}

	public Long sowId() {
		return getLong("sowId");
	}

	public Insemination sowId(Long sowId) {
		set("sowId", sowId);
		return this;
	}

	public Long boarId() {
		return getLong("boarId");
	}

	public Insemination boarId(Long boarId) {
		set("boarId", boarId);
		return this;
	}

	public Long boarEjaculateId() {
		return getLong("boarEjaculateId");
	}

	public Insemination boarEjaculateId(Long boarEjaculateId) {
		set("boarEjaculateId", boarEjaculateId);
		return this;
	}

	public Long aiBoarId() {
		return getLong("aiBoarId");
	}

	public Insemination aiBoarId(Long aiBoarId) {
		set("aiBoarId", aiBoarId);
		return this;
	}

	public String sowSyncId() {
		return getString("sowSyncId");
	}

	public Insemination sowSyncId(String sowSyncId) {
		set("sowSyncId", sowSyncId);
		return this;
	}

	public String boarSyncId() {
		return getString("boarSyncId");
	}

	public Insemination boarSyncId(String boarSyncId) {
		set("boarSyncId", boarSyncId);
		return this;
	}

	/**
	 * The breedId accessors read and write the semenBreedId column, the breed of the semen rather
	 * than of the sow.
	 */
	public Long breedId() {
		return getLong("semenBreedId");
	}

	public Insemination breedId(Long breedId) {
		set("semenBreedId", breedId);
		return this;
	}

	public Breed breed() {
		Long breedId = breedId();
		if (breedId != null) {
			return Model.breeds.find(breedId);
		} else {
			return null;
		}
	}

	public String type() {
		return getString("type");
	}

	public Insemination type(String type) {
		set("type", type);
		return this;
	}

	public String semenBarcode() {
		return getString("semenBarcode");
	}

	public Insemination semenBarcode(String semenBarcode) {
		set("semenBarcode", semenBarcode);
		return this;
	}

	public Date inseminatedOn() {
		return getDate("inseminatedOn");
	}

	public Insemination inseminatedOn(Date at) {
		set("inseminatedOn", at);
		return this;
	}

	public Boolean successful() {
		return getBoolean("successful");
	}

	public Insemination successful(Boolean successful) {
		set("successful", successful);
		return this;
	}

	/**
	 * True once a litter birth date is stored, whatever the successful flag says.
	 */
	public Boolean hasProducedOffspring() {
		return litterBornOn() != null;
	}

	public Date litterBornOn() {
		return getDate("litterBornOn");
	}

	public Insemination litterBornOn(Date at) {
		set("litterBornOn", at);
		return this;
	}

	public boolean isLitterFinalized() {
		return getBoolean("litterFinalized");
	}

	public Insemination litterFinalized(boolean value) {
		set("litterFinalized", value);
		return this;
	}

	public Date createdAt() {
		return getDate("createdAt");
	}

	public Date abortedAt() {
		return getDate("abortedAt");
	}

	public Insemination abortedAt(Date at) {
		set("abortedAt", at);
		return this;
	}

	public boolean isAborted() {
		return abortedAt() != null;
	}

	public String abortionRemark() {
		return getString("abortionRemark");
	}

	public Insemination abortionRemark(String remark) {
		set("abortionRemark", remark);
		return this;
	}

	public Long offspringBreedId() {
		return getLong("offspringBreedId");
	}

	public Insemination offspringBreedId(Long offspringBreedId) {
		set("offspringBreedId", offspringBreedId);
		return this;
	}

	/**
	 * The semen breed comes first from semenBreedId. If that is empty and the sow's breed is
	 * known, the local boar's breed is used, then the AI boar's. Example: semen breed null, sow
	 * breed 3, no boar, AI boar breed 5 gives Breed.determineOffspringBreed(5, 3). Any missing
	 * side clears offspringBreedId to null.
	 */
	public void determineOffspringBreed() {
		Pig sow = sow();
		Long sowBreedId = sow == null ? null : sow.breedId();
		Long semenBreedId = breedId();
		// The boar lookups are skipped when the sow's breed is unknown, because the result would
		// be null anyway.
		if (semenBreedId == null && sowBreedId != null) {
			Pig boar = boar();
			if (boar != null) {
				semenBreedId = boar.breedId();
			} else {
				AiBoar aiBoar = aiBoar();
				if (aiBoar != null) {
					semenBreedId = aiBoar.breedId();
				}
			}
		}
		if (semenBreedId == null || sowBreedId == null) {
			offspringBreedId(null);
		} else {
			offspringBreedId(Breed.determineOffspringBreed(semenBreedId, sowBreedId));
		}
	}

	public Insemination createdAt(Date at) {
		set("createdAt", at);
		return this;
	}

	public Pig sow() {
		Long sowId = sowId();
		if (sowId != null) {
			return Model.pigs.find(sowId);
		} else {
			return null;
		}
	}

	public Pig boar() {
		Long boarId = boarId();
		if (boarId != null) {
			return Model.pigs.find(boarId);
		} else {
			return null;
		}
	}

	public AiBoar aiBoar() {
		Long aiBoarId = aiBoarId();
		if (aiBoarId != null) {
			return Model.aiBoars.find(aiBoarId);
		} else {
			return null;
		}
	}

	public PigModel offspring() {
		// Pigs whose inseminationId equals this record's id; an unsaved record yields a query on a
		// null id.
		return new PigModel(new Select().where("inseminationId=?", id()));
	}

	/**
	 * Uses the first offspring's litterNumber when one is stored. Otherwise it takes the sow's
	 * current parity plus one, or the highest parity among the sow's children plus one, or 1 when
	 * neither is known. Example: no offspring, currentParity null, children with parities 1 and 2
	 * gives 3.
	 */
	public int getLitterNumber() {
		Pig offspring = offspring().first();
		if (offspring != null && offspring.litterNumber() != null) {
			return offspring.litterNumber();
		} else {
			Pig sow = sow();
			Integer litterNumber = sow.currentParity();
			if (litterNumber == null) {
				// MAX over the sow's children returns null when she has none, which leads to
				// litter number 1.
				Long highestParity = new Select().from("pigs").where("motherId=?", sow.id()).scalarLong("MAX(parity)");
				if (highestParity != null) {
					litterNumber = highestParity.intValue();
				}
			}
			return litterNumber == null ? 1 : litterNumber + 1;
		}
	}

	public String entityType() {
		return "Insemination";
	}

	public String table() {
		return "inseminations";
	}
}
