/*
 * Maps LeeO v2 pig distribution records between JSON and public fields. changes() fetches one page
 * of distribution changes with an authenticated GET and hands the response to ApiChanges together
 * with mFactory, which turns each JSON object into an instance. toJSON() goes the other way to
 * build a request body, writing the editable settings and replacing each referenced item with its
 * id. The groups field is serialized by toJSON, but the factory does not fill it.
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

public class ApiPigDistribution extends LeeOApiV2 {
    /**
     * Paging is optional: with null paging the URL carries no paging parameters. mFactory is
     * declared below, but as a static final field it is initialized with the class, before this
     * method can run.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = buildUrl("pig_distributions");
        if (paging != null) {
            paging.applyTo(builder);
        }
        return ApiChanges.fromJSON(
            Api.requestObject(buildRequest(builder.build(), authentication).get()),
            "pig_distributions",
            mFactory
        );
    }

    /**
     * A shared parser with no state of its own, applied to each item of a changes response. The
     * has() checks below keep default values for optional keys that are absent.
     */
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigDistribution create(JSONObject json) throws JSONException {
            ApiPigDistribution pigDistribution = new ApiPigDistribution();
            pigDistribution.id = JSONHelper.getString(json, "id");
            pigDistribution.name = JSONHelper.getString(json, "name");
            pigDistribution.groupSize = JSONHelper.getInteger(json, "group_size");
            pigDistribution.testGroupCount = JSONHelper.getInteger(json, "test_group_count");
            pigDistribution.minWeight = JSONHelper.getInteger(json, "min_weight");
            pigDistribution.maxWeightVariance = JSONHelper.getInteger(json, "max_weight_variance");
            pigDistribution.customerLocation = ApiItemReference.fromJSON(json, "customer_location");
            // Without this check, org.json's getBoolean would throw on a missing key. When the key
            // is absent, the primitive field keeps its default of false.
            if (json.has("performing_allotment")) {
                pigDistribution.performingAllotment = json.getBoolean("performing_allotment");
            }
            pigDistribution.createdAt = JSONHelper.getDate(json, "created_at");
            pigDistribution.updatedAt = JSONHelper.getDate(json, "updated_at");
            pigDistribution.archivedAt = JSONHelper.getDate(json, "archived_at");
            // An absent key leaves sourcePens null, while an empty array gives a zero-length
            // array, so callers can tell "not sent" from "none". Each element must be a JSON
            // object, or getJSONObject throws JSONException.
            if (json.has("source_pens")) {
                JSONArray sourcePensArray = JSONHelper.getArray(json, "source_pens");
                int length = sourcePensArray.length();
                pigDistribution.sourcePens = new ApiItemReference[length];
                for (int i = 0; i < length; i++) {
                    pigDistribution.sourcePens[i] = ApiItemReference.fromJSON(sourcePensArray.getJSONObject(i));
                }
            }
            // Follows the same pattern as source_pens: null when the key is missing, otherwise one
            // reference per array entry.
            if (json.has("excluded_diseases")) {
                JSONArray excludedDiseasesArray = JSONHelper.getArray(json, "excluded_diseases");
                int length = excludedDiseasesArray.length();
                pigDistribution.excludedDiseases = new ApiItemReference[length];
                for (int i = 0; i < length; i++) {
                    pigDistribution.excludedDiseases[i] = ApiItemReference.fromJSON(excludedDiseasesArray.getJSONObject(i));
                }
            }
            return pigDistribution;
        }
    };

    public String id;
    public String name;
    public Integer groupSize;
    public Integer testGroupCount;
    public Integer minWeight;
    public Integer maxWeightVariance;
    public ApiItemReference customerLocation;
    public Date createdAt;
    public Date updatedAt;
    public Date archivedAt;
    public ApiItemReference[] sourcePens;
    public ApiItemReference[] excludedDiseases;
    /**
     * mFactory does not set this field, so it is null on parsed instances unless assigned, and
     * toJSON writes groups only when it is non-null.
     */
    public ApiPigDistributionGroup[] groups;
    public boolean performingAllotment;

    /**
     * id, updatedAt, archivedAt and performingAllotment are not written, and references are sent
     * under *_id keys. For example, a customerLocation with id c1 and sourcePens [p1, p2] produce
     * customer_location_id c1 and source_pen_ids [p1, p2].
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "name", name);
        JSONHelper.put(json, "group_size", groupSize);
        JSONHelper.put(json, "test_group_count", testGroupCount);
        JSONHelper.put(json, "min_weight", minWeight);
        JSONHelper.put(json, "max_weight_variance", maxWeightVariance);
        // A null customerLocation becomes a null id passed to JSONHelper.put, so getId is never
        // called on null.
        final String customerLocationId = customerLocation == null ? null : customerLocation.getId();
        JSONHelper.put(json, "customer_location_id", customerLocationId);
        JSONHelper.putDateTime(json, "created_at", createdAt);
        if (sourcePens != null) {
            JSONArray sourcePensArray = new JSONArray();
            for (ApiItemReference ref : sourcePens) {
                sourcePensArray.put(ref.getId());
            }
            JSONHelper.put(json, "source_pen_ids", sourcePensArray);
        }
        if (excludedDiseases != null) {
            JSONArray excludedDiseasesArray = new JSONArray();
            for (ApiItemReference ref : excludedDiseases) {
                excludedDiseasesArray.put(ref.getId());
            }
            JSONHelper.put(json, "excluded_disease_ids", excludedDiseasesArray);
        }
        // Each group is flattened to pen_id, sequence and test_group; its id, name, pigGroup and
        // pigs are left out.
        if (groups != null) {
            JSONArray groupsArray = new JSONArray();
            for (ApiPigDistributionGroup group : groups) {
                JSONObject groupJson = new JSONObject();
                final String penId = group.pen == null ? null : group.pen.getId();
                JSONHelper.put(groupJson, "pen_id", penId);
                JSONHelper.put(groupJson, "sequence", group.sequence);
                JSONHelper.put(groupJson, "test_group", group.testGroup);
                groupsArray.put(groupJson);
            }
            JSONHelper.put(json, "groups", groupsArray);
        }
        return json;
    }
}
