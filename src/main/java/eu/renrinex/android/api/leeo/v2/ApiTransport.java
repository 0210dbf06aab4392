/*
 * Wraps the transports endpoints of the v2 API and parses each transport JSON object into a flat
 * record with public fields. Every request method builds a URL with buildUrl, adds query
 * parameters or path segments, and sends an authenticated GET through buildRequest and Api. It
 * then feeds the returned JSON to the shared FACTORY lambda, or, for the two recent lists, to
 * another class's factory. The nested Company type handles the party and location objects, and
 * toJSON turns a parsed transport back into JSON, with Company serialising itself through
 * JSONable.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransport extends LeeOApiV2 {
	
	@SuppressWarnings("null")
	private static final ApiItemFactory FACTORY = source -> {
        ApiTransport item = new ApiTransport();
        item.id = JSONHelper.getString(source, "id");
        if (source.has("name")) {
            item.name = JSONHelper.getString(source, "name");
        }
        item.sentAt = JSONHelper.getDate(source, "sent_at");
        item.createdAt = JSONHelper.getDate(source, "created_at");
        item.updatedAt = JSONHelper.getDate(source, "updated_at");
        if (source.has("archived_at")) {
            item.archivedAt = JSONHelper.getDate(source, "archived_at");
        }
        if (source.has("from_customer")) {
            item.fromCustomer = Company.fromJSON(source, "from_customer");
        }
        if (source.has("from_location")) {
            item.fromLocation = Company.fromJSON(source, "from_location");
        }
        if (source.has("to_government_code")) {
            item.toGovernmentCode = JSONHelper.getString(source, "to_government_code");
        }
        if (source.has("to_customer")) {
            item.toCustomer = Company.fromJSON(source, "to_customer");
        }
        if (source.has("to_slaughterhouse")) {
            item.toSlaughterhouse = Company.fromJSON(source, "to_slaughterhouse");
        }
        if (source.has("to_location")) {
            item.toLocation = Company.fromJSON(source, "to_location");
        }
        if (source.has("transporter")) {
            // Only the transporter's name is kept; getString throws JSONException if the nested
            // object has no name.
            JSONObject transporter = JSONHelper.getObject(source, "transporter");
            if (transporter != null) {
                item.transporterName = transporter.getString("name");
            }
        }
        if (source.has("pigs")) {
            item.pigs = JSONHelper.getArray(source, "pigs");
        }
        // pig_count must hold total, males and females: getJSONObject and getInt throw if any of
        // them is missing, which fails the whole parse rather than leaving one count null.
        if (source.has("pig_count")) {
            JSONObject pigCount = source.getJSONObject("pig_count");
            item.totalPigCount = pigCount.getInt("total");
            item.malePigCount = pigCount.getInt("males");
            item.femalePigCount = pigCount.getInt("females");
        }
        if (source.has("authorized")) {
            item.authorized = source.getBoolean("authorized");
        }
        if (source.has("received_at")) {
            item.receivedAt = JSONHelper.getDate(source, "received_at");
        }
        return item;
    };

    public String id;
    public String name;
    public String transporterName;
    public Date sentAt;
    public Date createdAt;
    public Date updatedAt;
    public Date archivedAt;
    public Company fromCustomer;
    public Company fromLocation;
    public String toGovernmentCode;
    public Company toCustomer;
    public Company toSlaughterhouse;
    public Company toLocation;
    /**
     * Boxed so that null means no count was parsed, which toJSON relies on.
     */
    public Integer totalPigCount;
    public Integer femalePigCount;
    public Integer malePigCount;
    public JSONArray pigs;
    public Boolean authorized;
    public Date receivedAt;

    /**
     * Party or location reference; toJSON writes the same three keys that fromJSON reads.
     */
    public static class Company implements JSONable {
        public String id;
        public String name;
        public String governmentCode;

        /**
         * Returns null when the helper yields no object under key, so callers can assign the
         * result directly.
         */
        public static Company fromJSON(JSONObject source, String key) throws JSONException {
            JSONObject obj = JSONHelper.getObject(source, key);
            return (obj == null) ? null : fromJSON(obj);
        }

        public static Company fromJSON(JSONObject source) throws JSONException {
            // id is required, because getString throws when it is absent, while government_code
            // stays null when missing.
            Company item = new Company();
            //noinspection ConstantConditions
            item.id = source.getString("id");
            item.name = JSONHelper.getString(source, "name");
            if (source.has("government_code")) {
                item.governmentCode = JSONHelper.getString(source, "government_code");
            }
            return item;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            JSONHelper.put(json, "id", id);
            JSONHelper.put(json, "name", name);
            JSONHelper.put(json, "government_code", governmentCode);
            return json;
        }
    }

    /**
     * Fetches one page of transports; a null options adds no paging parameters. The response, the
     * "transports" key and FACTORY are passed to ApiChanges.fromJSON.
     */
    public static ApiChanges changes(ApiAuthentication auth, PagingOptions options) throws JSONException {
        HttpUrl.Builder build = buildUrl("transports");
        if (options != null) {
            options.applyTo(build);
        }
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        return ApiChanges.fromJSON(jObj, "transports", FACTORY);
    }

    /**
     * Looks up the transport for an ear tag; the response must contain a "transport" object,
     * otherwise getJSONObject throws JSONException.
     */
    public static ApiTransport search(ApiAuthentication auth, String earTag) throws JSONException {
        HttpUrl.Builder build = buildUrl("transports/search");
        build.addQueryParameter("ear_tag", earTag);
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        //noinspection ConstantConditions
        return (ApiTransport) FACTORY.create(
                jObj.getJSONObject("transport")
        );
    }

    /**
     * The two query flags exclude each other. includePigs=true yields
     * transports/{id}?include_pigs=true and a pigs array, while false yields
     * ?include_pig_count=true and a pig_count object, so the result carries either pigs or the
     * three counts.
     */
    public static ApiTransport show(ApiAuthentication auth, String id, boolean includePigs) throws JSONException {
        HttpUrl.Builder build = buildUrl("transports/" + id);
        if (includePigs) {
            build.addQueryParameter("include_pigs", "true");
        } else {
            build.addQueryParameter("include_pig_count", "true");
        }
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        //noinspection ConstantConditions
        return (ApiTransport) FACTORY.create(
                jObj.getJSONObject("transport")
        );
    }

    public static ApiTransport fromJSON(JSONObject source) throws JSONException {
        return (ApiTransport) FACTORY.create(source);
    }

    /**
     * Returns a list rather than a single item because this endpoint answers with a bare JSON
     * array, parsed by ApiTransportRecipient.FACTORY.
     */
    public static ApiItemList recentRecipients(ApiAuthentication auth) throws JSONException {
        HttpUrl.Builder builder = buildUrl("transports/recent_recipients");
        JSONArray jArr = Api.requestArray(buildRequest(builder.build(), auth).get());
        return new ApiItemList(jArr, ApiTransportRecipient.FACTORY);
    }

    /**
     * Builds transports/{id}/recent_treatments with addPathSegment, which encodes id as a single
     * segment, and parses the array with ApiRecentTreatment.FACTORY.
     */
    public static ApiItemList recentTreatments(ApiAuthentication auth, String id) throws JSONException {
        HttpUrl.Builder builder = buildUrl("transports");
        builder.addPathSegment(id).addPathSegment("recent_treatments");
        JSONArray jArr = Api.requestArray(buildRequest(builder.build(), auth).get());
        return new ApiItemList(jArr, ApiRecentTreatment.FACTORY);
    }

    /**
     * Nested objects and optional values are written only when non-null; dates go through
     * putDateTime.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "id", id);
        JSONHelper.put(json, "name", name);
        JSONHelper.putDateTime(json, "sent_at", sentAt);
        JSONHelper.putDateTime(json, "created_at", createdAt);
        JSONHelper.putDateTime(json, "updated_at", updatedAt);
        JSONHelper.putDateTime(json, "archived_at", archivedAt);
        if (fromCustomer != null) {
            JSONHelper.put(json, "from_customer", fromCustomer);
        }
        if (fromLocation != null) {
            JSONHelper.put(json, "from_location", fromLocation);
        }
        if (toLocation != null) {
            JSONHelper.put(json, "to_location", toLocation);
        }
        if (authorized != null) {
            JSONHelper.put(json, "authorized", authorized);
        }
        if (pigs != null) {
            JSONHelper.put(json, "pigs", pigs);
        }
        // pig_count is written only when all three counts are set, matching the all-or-nothing way
        // the factory reads it.
        if (totalPigCount != null && femalePigCount != null && malePigCount != null) {
            JSONObject pigCount = new JSONObject();
            JSONHelper.put(pigCount, "total", totalPigCount);
            JSONHelper.put(pigCount, "males", malePigCount);
            JSONHelper.put(pigCount, "females", femalePigCount);
            JSONHelper.put(json, "pig_count", pigCount);
        }
        return json;
    }
}
