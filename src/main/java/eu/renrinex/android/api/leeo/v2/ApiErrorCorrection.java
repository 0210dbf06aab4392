/*
 * Models an error correction in both directions. Callers fill action, type and resources (through
 * createResources) before toJSON serializes the request body, while deletions fetches deleted
 * corrections and parses them through the factory. The factory reads only action, comment,
 * corrected_at and resource, so parsed items leave type, resources and changes null.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.PolymorphicApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiErrorCorrection extends LeeOApiV2 {
    public String action;
    public String type;          // Resource type.
    public JSONArray resources;  // References to resources for correction.
    public Date correctedAt;     // Time of correction.
    public JSONObject changes;   // Attribute correction key-value pairs.
    public String comment;       // Error correction comment.
    public PolymorphicApiItemReference resource; // Corrected resource.

    private static final ApiItemFactory mFactory = json -> {
        ApiErrorCorrection result = new ApiErrorCorrection();
        result.action = JSONHelper.getString(json, "action");
        result.comment = JSONHelper.getString(json, "comment");
        result.correctedAt = JSONHelper.getDate(json, "corrected_at");
        result.resource = PolymorphicApiItemReference.fromJSON(json, "resource");
        return result;
    };

    /**
     * Replaces any earlier resources with one reference object per id, in call order. Calling with
     * no ids gives an empty array, which still passes the null check in toJSON.
     */
    public void createResources(String... ids) {
        resources = new JSONArray();
        for (String id: ids) {
            resources.put(new ApiItemReference(id).toJSON());
        }
    }

    /**
     * Throws IllegalStateException as soon as action, type or resources is null, before any JSON
     * is built.
     */
    public JSONObject toJSON() {
        if (action == null) {
            throw new IllegalStateException("Action must be present");
        }
        if (type == null) {
            throw new IllegalStateException("Type must be present");
        }
        if (resources == null) {
            throw new IllegalStateException("Resources must be present");
        }

        JSONObject o = new JSONObject();
        JSONHelper.put(o, "action", action);
        JSONHelper.put(o, "type", type);
        JSONHelper.putDateTime(o, "corrected_at", correctedAt);
        JSONHelper.put(o, "resources", resources);
        // changes is left out entirely when null, unlike comment and corrected_at, which are
        // always passed to JSONHelper.
        if (changes != null) {
            JSONHelper.put(o, "changes", changes);
        }
        JSONHelper.put(o, "comment", comment);
        return o;
    }

    public static ApiChanges deletions(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("error_corrections/deletions");
        if (options != null) {
            options.applyTo(url);
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        // Entries are read from the error_corrections key of the response, not from a key named
        // after the deletions path segment.
        return ApiChanges.fromJSON(response, "error_corrections", mFactory);
    }
}
