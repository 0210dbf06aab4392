/*
 * Turns pig records from the API into flat ApiPig objects and fetches them, either as a paged
 * changes feed or as one pig by id. The static factory is shared by fromJSON(), changes() and
 * show(), so every path produces the same field mapping. Most nested references are reduced to an
 * id, while mother, father and insemination are kept as ApiItemReference values. conflicts is kept
 * as the raw JSON array, which the nested Conflict class can parse one element at a time.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiPig extends LeeOApiV2 {
    private static final ApiItemFactory mFactory = jsonObject -> {
        ApiPig item = new ApiPig();
        item.id = JSONHelper.getString(jsonObject, "id");
        item.currentEarTag = JSONHelper.getString(jsonObject, "current_ear_tag");
        item.currentEarTagFormat = JSONHelper.getString(jsonObject, "current_ear_tag_format");
        item.currentFormattedEarTag = JSONHelper.getString(jsonObject, "current_formatted_ear_tag");
        item.currentCode = JSONHelper.getString(jsonObject, "current_code");
        item.sex = JSONHelper.getString(jsonObject, "sex");
        // breeding_pig and weaned use the strict org.json getter, so a record that lacks either,
        // or holds a non-boolean there, fails with JSONException; the other scalars go through
        // JSONHelper.
        item.breedingPig = jsonObject.getBoolean("breeding_pig");
        item.bornOn = JSONHelper.getDate(jsonObject, "born_on");
        // Litter number, parity, cycle and the teat counts are boxed Integer fields, so unlike
        // primitives they can hold null.
        item.litterNumber = JSONHelper.getInteger(jsonObject, "litter_number");
        item.currentParity = JSONHelper.getInteger(jsonObject, "current_parity");
        item.currentCycle = JSONHelper.getInteger(jsonObject, "current_cycle");
        item.isWeaned = jsonObject.getBoolean("weaned");
        item.weanedAt = JSONHelper.getDate(jsonObject, "weaned_at");
        item.diedOn = JSONHelper.getDate(jsonObject, "died_on");
        item.deathType = JSONHelper.getString(jsonObject, "death_type");
        item.deathReportedAt = JSONHelper.getDate(jsonObject, "death_reported_at");
        item.breedRegistryCode = JSONHelper.getString(jsonObject, "breed_registry_code");
        item.teatsLeft = JSONHelper.getInteger(jsonObject, "teats_left");
        item.teatsRight = JSONHelper.getInteger(jsonObject, "teats_right");
        item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");
        item.nurseryEndAt = JSONHelper.getDate(jsonObject, "nursery_end_at");
        if (jsonObject.has("archived_at")) {
            item.archivedAt = JSONHelper.getDate(jsonObject, "archived_at");
        }
        // Optional references are guarded twice: has() skips keys the server omits, and the null
        // check covers a key that yields no object. In both cases the id field stays null.
        if (jsonObject.has("current_pen")) {
            JSONObject currentPen = JSONHelper.getObject(jsonObject, "current_pen");
            if (currentPen != null) {
                item.currentPenId = currentPen.getString("id");
            }
        }
        if (jsonObject.has("current_location")) {
            JSONObject currentLocation = JSONHelper.getObject(jsonObject, "current_location");
            if (currentLocation != null) {
                item.currentLocationId = currentLocation.getString("id");
            }
        }
        JSONObject breed = JSONHelper.getObject(jsonObject, "breed");
        if (breed != null) {
            item.breedId = breed.getString("id");
            // A breed may arrive with only an id; breedName is filled just when the name key is
            // there.
            if (breed.has("name")) {
                item.breedName = breed.getString("name");
            }
        }
        if (jsonObject.has("mother_breed")) {
            JSONObject motherBreed = JSONHelper.getObject(jsonObject, "mother_breed");
            if (motherBreed != null) {
                item.motherBreedId = motherBreed.getString("id");
            }
        }
        if (jsonObject.has("father_breed")) {
            JSONObject fatherBreed = JSONHelper.getObject(jsonObject, "father_breed");
            if (fatherBreed != null) {
                item.fatherBreedId = fatherBreed.getString("id");
            }
        }
        // Parents and the source insemination are stored as ApiItemReference values built from
        // these keys, not reduced to a bare id like the other references.
        item.mother = ApiItemReference.fromJSON(jsonObject, "mother");
        item.father = ApiItemReference.fromJSON(jsonObject, "father");
        item.insemination = ApiItemReference.fromJSON(jsonObject, "insemination");
        if (jsonObject.has("death_cause")) {
            JSONObject deathCause = JSONHelper.getObject(jsonObject, "death_cause");
            if (deathCause != null) {
                item.deathCauseId = deathCause.getString("id");
            }
        }
        if (jsonObject.has("death_disease")) {
            JSONObject deathDisease = JSONHelper.getObject(jsonObject, "death_disease");
            if (deathDisease != null) {
                item.deathDiseaseId = deathDisease.getString("id");
            }
        }

        // The neutering dates are read only as a pair: a record carrying just one of the two keys
        // leaves both fields null.
        if (jsonObject.has("partially_neutered_at") && jsonObject.has("neutered_at")) {
            item.partiallyNeuteredAt = JSONHelper.getDate(jsonObject, "partially_neutered_at");
            item.neuteredAt = JSONHelper.getDate(jsonObject, "neutered_at");
        }
        if (jsonObject.has("skin_color")) {
            JSONObject skinColor = JSONHelper.getObject(jsonObject, "skin_color");
            if (skinColor != null) {
                item.skinColorId = skinColor.getString("id");
            }
        }
        if (jsonObject.has("duplicate_of")) {
            JSONObject duplicate = JSONHelper.getObject(jsonObject, "duplicate_of");
            if (duplicate != null) {
                item.duplicateOfId = duplicate.getString("id");
            }
        }
        // conflicts is stored unparsed; callers can turn each element into a Conflict with
        // Conflict.fromJSON.
        if (jsonObject.has("conflicts")) {
            item.conflicts = JSONHelper.getArray(jsonObject, "conflicts");
        }

        return item;
    };

    public String id;
    public String currentEarTag;
    public String sex;
    public boolean breedingPig;
    public Date bornOn;
    public boolean isWeaned;
    public Date weanedAt;
    public Date diedOn;
    public Date archivedAt;
    public Date updatedAt;
    public String currentPenId;
    public String breedId;
    public String currentLocationId;
    public String breedRegistryCode;
    public String currentEarTagFormat;
    public String currentFormattedEarTag;
    public String breedName;
    public Integer teatsLeft;
    public Integer teatsRight;
    public String currentCode;
    public Integer currentParity;
    public Integer litterNumber;
    public String motherBreedId;
    public String fatherBreedId;
    public Integer currentCycle;
    public Date nurseryEndAt;
    public String deathType;
    public Date deathReportedAt;
    public String deathCauseId;
    public String deathDiseaseId;
    public Date partiallyNeuteredAt;
    public Date neuteredAt;
    public ApiItemReference mother;
    public ApiItemReference father;
    public ApiItemReference insemination;
    public String skinColorId;
    public String duplicateOfId;
    public JSONArray conflicts;

    /**
     * Lets other parsers build an ApiPig from an already extracted JSON object, using the same
     * mapping as the network calls.
     */
    public static ApiPig fromJSON(JSONObject json) throws JSONException {
        return (ApiPig) mFactory.create(json);
    }

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("pigs");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "pigs", mFactory);
    }

    /**
     * pigId becomes one encoded path segment. The response must wrap the record in a "pig" object,
     * or getJSONObject throws.
     */
    public static ApiPig show(ApiAuthentication authentication, String pigId) throws JSONException {
        final JSONObject jsonObject = Api.requestObject(buildRequest(buildUrl("pigs").addPathSegment(pigId).build(), authentication).get());
        return (ApiPig) mFactory.create(jsonObject.getJSONObject("pig"));
    }

    /**
     * One entry of the conflicts array: the id of the other record it clashes with, and the reason
     * given by the server.
     */
    public static class Conflict {
        public String withId;
        public String reason;

        public static Conflict fromJSON(JSONObject json) throws JSONException {
            Conflict conflict = new Conflict();
            // The with object, its id and reason are all required; if any is missing, the strict
            // org.json getters throw JSONException.
            conflict.withId = json.getJSONObject("with").getString("id");
            conflict.reason = json.getString("reason");
            return conflict;
        }
    }
}
