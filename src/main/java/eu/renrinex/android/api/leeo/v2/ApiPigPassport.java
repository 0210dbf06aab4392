/*
 * Turns a pig passport JSON object into a flat ApiPigPassport and back. FACTORY reads the
 * top-level scalars into plain fields, then the nested pen, breed, mother, insemination, father,
 * offspring and weights objects, and leaves any field whose key is absent at its Java default.
 * show fetches one passport over the API and passes the response's pig object through the same
 * FACTORY, and fromJSON does the same for JSON already in hand. toJSON rebuilds nested objects
 * from the flat fields, emitting each one only when its id, or count for offspring, was filled in.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiPigPassport extends LeeOApiV2 {
	/**
	 * Most optional keys are guarded with has(), so a missing key leaves the field null. The keys
	 * id, sex, breeding_pig and updated_at are read without a guard. breeding_pig goes through
	 * org.json getBoolean, which throws JSONException when the key is missing or not a boolean.
	 */
	private static final ApiItemFactory FACTORY = item -> {
		ApiPigPassport pigPassport = new ApiPigPassport();
		pigPassport.id = JSONHelper.getString(item, "id");
		// The two format variants are read only inside this branch, so a payload with a format but
		// no current_ear_tag leaves both format fields null.
		if (item.has("current_ear_tag")) {
			pigPassport.currentEarTag = JSONHelper.getString(item, "current_ear_tag");
			if (item.has("current_ear_tag_format")) {
				pigPassport.currentEarTagFormat = JSONHelper.getString(item, "current_ear_tag_format");
			}
			if (item.has("current_formatted_ear_tag")) {
				pigPassport.currentFormattedEarTag = JSONHelper.getString(item, "current_formatted_ear_tag");
			}
		}
		if (item.has("current_code")) {
			pigPassport.currentCode = JSONHelper.getString(item, "current_code");
		}
		if (item.has("breed_registry_code")) {
			pigPassport.breedRegistryCode = JSONHelper.getString(item, "breed_registry_code");
		}
		pigPassport.sex = JSONHelper.getString(item, "sex");
		pigPassport.breedingPig = item.getBoolean("breeding_pig");
		if (item.has("born_on")) {
			pigPassport.bornOn = JSONHelper.getDate(item, "born_on");
		}
		if (item.has("current_parity")) {
			pigPassport.sowParity = JSONHelper.getInteger(item, "current_parity");
		}
		if (item.has("litter_number")) {
			pigPassport.parity = JSONHelper.getInteger(item, "litter_number");
		}
		// Worked cases without a weaned key: {"weaned_at": null} gives false, a payload with no
		// weaned_at key gives true, and weaned_at holding a date string gives true.
		if (item.has("weaned")) {
			pigPassport.isWeaned = item.getBoolean("weaned");
		} else {
			// Without an explicit flag, only an explicit null weaned_at means not weaned
			pigPassport.isWeaned = !item.has("weaned_at") || !item.isNull("weaned_at");
		}
		// weanedAt is parsed apart from the flag, so weaned true with no weaned_at yields isWeaned
		// true and a null weanedAt.
		if (item.has("weaned_at")) {
			pigPassport.weanedAt = JSONHelper.getDate(item, "weaned_at");
		}
		if (item.has("death_type")) {
			pigPassport.deathType = JSONHelper.getString(item, "death_type");
		}
		if (item.has("died_on")) {
			pigPassport.diedOn = JSONHelper.getDate(item, "died_on");
		}
		if (item.has("death_reported_at")) {
			pigPassport.deathReportedAt = JSONHelper.getDate(item, "death_reported_at");
		}
		if (item.has("neutered_at")) {
			pigPassport.neuteredAt = JSONHelper.getDate(item, "neutered_at");
		}
		if (item.has("partially_neutered_at")) {
			pigPassport.partiallyNeuteredAt = JSONHelper.getDate(item, "partially_neutered_at");
		}
		if (item.has("teats_left")) {
			pigPassport.teatsLeft = JSONHelper.getInteger(item, "teats_left");
		}
		if (item.has("teats_right")) {
			pigPassport.teatsRight = JSONHelper.getInteger(item, "teats_right");
		}
		pigPassport.updatedAt = JSONHelper.getDate(item, "updated_at");
		if (item.has("current_pen")) {
			// Pen id and name are read with org.json getString, so a pen object that lacks either
			// one throws JSONException and aborts the whole passport.
			JSONObject pen = JSONHelper.getObject(item, "current_pen");
			if (pen != null) {
				pigPassport.currentPenId = pen.getString("id");
				pigPassport.currentPenName = pen.getString("name");
			}
		}
		if (item.has("breed")) {
			JSONObject breed = JSONHelper.getObject(item, "breed");
			if (breed != null) {
				pigPassport.breedId = breed.getString("id");
				pigPassport.breedName = breed.getString("name");
			}
		}
		if (item.has("mother")) {
			JSONObject mother = JSONHelper.getObject(item, "mother");
			if (mother != null) {
				// A missing authorized flag counts as authorized. Only an explicit false skips the
				// block, which leaves every mother field null, as if no mother had been sent.
				boolean authorized = !mother.has("authorized") || mother.getBoolean("authorized");
				if (authorized) {
					pigPassport.motherId = mother.getString("id");
					// Unlike current_code and breed_registry_code, the three ear tag keys are read
					// here without a has() check.
					pigPassport.motherEarTag = JSONHelper.getString(mother, "current_ear_tag");
					pigPassport.motherEarTagFormat = JSONHelper.getString(mother, "current_ear_tag_format");
					pigPassport.motherFormattedEarTag = JSONHelper.getString(mother, "current_formatted_ear_tag");
					if (mother.has("current_code")) {
						pigPassport.motherCode = JSONHelper.getString(mother, "current_code");
					}
					if (mother.has("breed_registry_code")) {
						pigPassport.motherBreedRegistryCode = JSONHelper.getString(mother, "breed_registry_code");
					}
				}
			}
		}
		// Declared outside the if so that the father fallback below can reach the insemination
		// object; insemination has to be parsed before father for that fallback to work.
		JSONObject insemination = null;
		if (item.has("insemination")) {
			insemination = JSONHelper.getObject(item, "insemination");
			if (insemination != null) {
				pigPassport.inseminationId = insemination.getString("id");
				pigPassport.inseminationSemenBarcode = JSONHelper.getString(insemination, "semen_barcode");
			}
		}
		JSONObject father = null;
		// A father key takes precedence even when its value yields no object. The else branch is
		// then skipped, so the insemination boar is never consulted and the father fields stay
		// null.
		if (item.has("father")) {
			father = JSONHelper.getObject(item, "father");
		} else if (insemination != null && insemination.has("boar")) {
			father = JSONHelper.getObject(insemination, "boar");
		}
		if (father != null) {
			// Same authorization rule as for the mother. Here current_code and breed_registry_code
			// are also read without has() checks.
			boolean authorized = !father.has("authorized") || father.getBoolean("authorized");
			if (authorized) {
				pigPassport.fatherId = father.getString("id");
				pigPassport.fatherEarTag = JSONHelper.getString(father, "current_ear_tag");
				pigPassport.fatherEarTagFormat = JSONHelper.getString(father, "current_ear_tag_format");
				pigPassport.fatherFormattedEarTag = JSONHelper.getString(father, "current_formatted_ear_tag");
				pigPassport.fatherCode = JSONHelper.getString(father, "current_code");
				pigPassport.fatherBreedRegistryCode = JSONHelper.getString(father, "breed_registry_code");
			}
		}
		if (item.has("offspring")) {
			JSONObject offspring = JSONHelper.getObject(item, "offspring");
			if (offspring != null) {
				pigPassport.offspringCount = JSONHelper.getInteger(offspring, "count");
				pigPassport.weightCount = JSONHelper.getInteger(offspring, "weight_count");
				pigPassport.offspringStillborn = JSONHelper.getInteger(offspring, "stillborn");
				pigPassport.offspringDiedWithin24H = JSONHelper.getInteger(offspring, "died_within_24h");
				pigPassport.offspringAverageLitterWeight = JSONHelper.getInteger(offspring, "average_litter_weight");
			}
		}
		if (item.has("weights")) {
			JSONArray weights = JSONHelper.getArray(item, "weights");
			// weights stays null when the key is absent or null; toJSON then writes an empty array.
			if (weights != null) {
				int weightCount = weights.length();
				pigPassport.weights = new ApiWeight[weightCount];
				for (int i = 0; i < weightCount; i++) {
					JSONObject weight = weights.getJSONObject(i);
					pigPassport.weights[i] = ApiWeight.fromJSON(weight);
				}
			}
		}
		// When the key is present but yields no object, the name is set to null explicitly.
		if (item.has("father_breed")) {
			JSONObject object = JSONHelper.getObject(item, "father_breed");
			pigPassport.fatherBreedName = object == null ? null : JSONHelper.getString(object, "name");
		}
		if (item.has("mother_breed")) {
			JSONObject object = JSONHelper.getObject(item, "mother_breed");
			pigPassport.motherBreedName = object == null ? null : JSONHelper.getString(object, "name");
		}
		return pigPassport;
	};

	public String id;
	public String currentEarTag;
	public String currentEarTagFormat;
	public String currentFormattedEarTag;
	public String currentCode;
	public String breedRegistryCode;
	public String sex;
	public boolean breedingPig;
	public Date bornOn;
	/**
	 * Holds current_parity, while parity below holds litter_number; toJSON writes each value back
	 * under the key it came from.
	 */
	public Integer sowParity;
	public Integer parity;
	/**
	 * Always set by FACTORY, either from the weaned flag or, when that flag is absent, from
	 * weaned_at.
	 */
	public boolean isWeaned;
	public Date weanedAt;
	public String deathType;
	public Date diedOn;
	public Date deathReportedAt;
	public Date neuteredAt;
	public Date partiallyNeuteredAt;
	public Integer teatsLeft;
	public Integer teatsRight;
	public Date updatedAt;
	public String currentPenId;
	public String currentPenName;
	public String breedId;
	public String breedName;
	public String motherId;
	public String motherEarTag;
	public String motherEarTagFormat;
	public String motherFormattedEarTag;
	public String motherCode;
	public String motherBreedRegistryCode;
	public String fatherId;
	public String fatherEarTag;
	public String fatherEarTagFormat;
	public String fatherFormattedEarTag;
	public String fatherCode;
	public String fatherBreedRegistryCode;
	public String inseminationId;
	public String inseminationSemenBarcode;
	public Integer offspringCount;
	public Integer weightCount;
	public Integer offspringStillborn;
	public Integer offspringDiedWithin24H;
	public Integer offspringAverageLitterWeight;
	/**
	 * Null when no weights array was parsed; otherwise holds one ApiWeight per array entry, in
	 * array order.
	 */
	public ApiWeight[] weights;
	public String fatherBreedName;
	public String motherBreedName;

	/**
	 * The cast holds because FACTORY only ever builds ApiPigPassport.
	 */
	public static ApiPigPassport fromJSON(JSONObject object) throws JSONException {
		return (ApiPigPassport) FACTORY.create(object);
	}

	/**
	 * Issues a GET to pigs/{id}/passport and parses the object under the response's pig key;
	 * org.json getJSONObject throws JSONException if that key is missing. OkHttp's addPathSegment
	 * encodes id as a single segment, so a slash inside it does not split the path.
	 */
	public static ApiPigPassport show(ApiAuthentication authentication, String id) throws JSONException {
		JSONObject body = Api.requestObject(buildRequest(buildUrl("pigs").addPathSegment(id).addPathSegment("passport").build(), authentication).get());
		return (ApiPigPassport) FACTORY.create(body.getJSONObject("pig"));
	}

	/**
	 * Scalars are written directly. born_on and died_on go through putDate, while the other
	 * timestamps use putDateTime. Each nested object is built only when its key field is non-null;
	 * otherwise null is passed to JSONHelper.put for that key.
	 */
	public JSONObject toJSON() {
		JSONObject object = new JSONObject();
		JSONHelper.put(object, "id", this.id);
		JSONHelper.put(object, "current_ear_tag", this.currentEarTag);
		JSONHelper.put(object, "current_ear_tag_format", this.currentEarTagFormat);
		JSONHelper.put(object, "current_formatted_ear_tag", this.currentFormattedEarTag);
		JSONHelper.put(object, "current_code", this.currentCode);
		JSONHelper.put(object, "breed_registry_code", this.breedRegistryCode);
		JSONHelper.put(object, "sex", this.sex);
		JSONHelper.put(object, "breeding_pig", this.breedingPig);
		JSONHelper.put(object, "current_parity", this.sowParity);
		JSONHelper.put(object, "litter_number", this.parity);
		JSONHelper.putDate(object, "born_on", this.bornOn);
		JSONHelper.putDateTime(object, "weaned_at", this.weanedAt);
		JSONHelper.putDate(object, "died_on", this.diedOn);
		JSONHelper.putDateTime(object, "death_reported_at", this.deathReportedAt);
		JSONHelper.putDateTime(object, "neutered_at", this.neuteredAt);
		JSONHelper.putDateTime(object, "partially_neutered_at", this.partiallyNeuteredAt);
		JSONHelper.put(object, "teats_left", this.teatsLeft);
		JSONHelper.put(object, "teats_right", this.teatsRight);
		JSONHelper.putDateTime(object, "updated_at", this.updatedAt);
		JSONObject pen = null;
		if (this.currentPenId != null) {
			pen = new JSONObject();
			JSONHelper.put(pen, "id", this.currentPenId);
			JSONHelper.put(pen, "name", this.currentPenName);
		}
		JSONHelper.put(object, "current_pen", pen);
		JSONObject mother = null;
		// Only id, ear tag, code and registry code are written for the mother; the format fields
		// that FACTORY parses are not included.
		if (motherId != null) {
			mother = new JSONObject();
			JSONHelper.put(mother, "id", this.motherId);
			JSONHelper.put(mother, "current_ear_tag", this.motherEarTag);
			JSONHelper.put(mother, "current_code", this.motherCode);
			JSONHelper.put(mother, "breed_registry_code", this.motherBreedRegistryCode);
		}
		JSONHelper.put(object, "mother", mother);
		JSONObject father = null;
		if (this.fatherId != null) {
			father = new JSONObject();
			JSONHelper.put(father, "id", this.fatherId);
			JSONHelper.put(father, "current_ear_tag", this.fatherEarTag);
			JSONHelper.put(father, "current_code", this.fatherCode);
			JSONHelper.put(father, "breed_registry_code", this.fatherBreedRegistryCode);
		}
		// The father is written under the boar key, not father.
		JSONHelper.put(object, "boar", father);
		JSONObject insemination = null;
		if (this.inseminationId != null) {
			insemination = new JSONObject();
			JSONHelper.put(insemination, "id", this.inseminationId);
			JSONHelper.put(insemination, "semen_barcode", this.inseminationSemenBarcode);
		}
		JSONHelper.put(object, "insemination", insemination);
		JSONObject breed = null;
		if (this.breedId != null) {
			breed = new JSONObject();
			JSONHelper.put(breed, "id", this.breedId);
			JSONHelper.put(breed, "name", this.breedName);
		}
		JSONHelper.put(object, "breed", breed);
		// When offspringCount is null the offspring key is omitted entirely rather than written as
		// null, even if the other offspring counts are set.
		if (this.offspringCount != null) {
			JSONObject offspringObject = new JSONObject();
			JSONHelper.put(offspringObject, "count", this.offspringCount);
			JSONHelper.put(offspringObject, "stillborn", this.offspringStillborn);
			JSONHelper.put(offspringObject, "died_within_24h", this.offspringDiedWithin24H);
			JSONHelper.put(offspringObject, "average_litter_weight", this.offspringAverageLitterWeight);
			JSONHelper.put(object, "offspring", offspringObject);
		}
		JSONArray weights = new JSONArray();
		// A passport parsed without a weights array gets an empty array here.
		if (this.weights != null) {
			for (ApiWeight weight : this.weights) {
				weights.put(weight.toJSON());
			}
		}
		JSONHelper.put(object, "weights", weights);
		return object;
	}
}
