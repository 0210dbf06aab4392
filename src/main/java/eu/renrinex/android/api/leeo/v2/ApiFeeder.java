/*
 * Reads feeders from the feeders endpoint, with optional paging, and parses each entry under the
 * feeders key into an ApiFeeder through ApiChanges.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiFeeder extends LeeOApiV2 {
    public String id;
    public String code;
    public Integer emptyWeight;
    public String[] penIds;
    public Date createdAt;
    public Date archivedAt;
    public Date updatedAt;

    /**
     * id and pens are mandatory; the factory throws JSONException if either is missing.
     */
    private static final ApiItemFactory FACTORY = json -> {
        ApiFeeder result = new ApiFeeder();
        result.id = json.getString("id");
        result.code = JSONHelper.getString(json, "code");
        result.emptyWeight = JSONHelper.getInteger(json, "empty_weight");
        result.createdAt = JSONHelper.getDate(json, "created_at");
        result.archivedAt = JSONHelper.getDate(json, "archived_at");
        result.updatedAt = JSONHelper.getDate(json, "updated_at");
        // Only the id of each pen object is kept, in JSON order: [{"id":"a"},{"id":"b"}] gives
        // penIds a, b. Any pen element that is not an object with an id throws JSONException.
        JSONArray pens = json.getJSONArray("pens");
        result.penIds = new String[pens.length()];
        for (int i = 0; i < result.penIds.length; i++) {
            result.penIds[i] = pens.getJSONObject(i).getString("id");
        }
        return result;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("feeders");
        if (options != null) {
            options.applyTo(url);
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "feeders", FACTORY);
    }
}
