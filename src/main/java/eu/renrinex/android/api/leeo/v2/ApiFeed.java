/*
 * Reads feed definitions from the feeds endpoint. changes adds optional paging parameters, fetches
 * the response and lets ApiChanges build each entry under the feeds key with the anonymous
 * factory.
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

public class ApiFeed extends LeeOApiV2 {
    public String id;
    public String code;
    public Date createdAt;
    public Date archivedAt;
    public Date updatedAt;
    public String[] penTypes;
    public ApiTranslation[] translations;

    /**
     * id, pen_types and translations are mandatory: getString and getJSONArray throw JSONException
     * when they are missing. The other scalar fields go through JSONHelper instead.
     */
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiFeed create(JSONObject json) throws JSONException {
            ApiFeed result = new ApiFeed();
            result.id = json.getString("id");
            result.code = JSONHelper.getString(json, "code");
            result.createdAt = JSONHelper.getDate(json, "created_at");
            result.archivedAt = JSONHelper.getDate(json, "archived_at");
            result.updatedAt = JSONHelper.getDate(json, "updated_at");
            // Pen types are copied as strings in JSON order; an empty array gives a zero-length
            // array, not null.
            JSONArray penTypes = json.getJSONArray("pen_types");
            result.penTypes = new String[penTypes.length()];
            for (int i = 0; i < result.penTypes.length; i++) {
                result.penTypes[i] = penTypes.getString(i);
            }
            // Each translation element must be a JSON object; getJSONObject throws otherwise.
            JSONArray translations = json.getJSONArray("translations");
            result.translations = new ApiTranslation[translations.length()];
            for (int i = 0; i < result.translations.length; i++) {
                result.translations[i] = ApiTranslation.fromJSON(translations.getJSONObject(i));
            }
            return result;
        }
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("feeds");
        if (options != null) {
            options.applyTo(url);
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "feeds", mFactory);
    }
}
