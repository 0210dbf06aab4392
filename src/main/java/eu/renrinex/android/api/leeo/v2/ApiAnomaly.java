/*
 * Parses anomaly definitions with their translations and fetches them a page at a time through
 * ApiChanges, under the anomalies key.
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

public class ApiAnomaly extends LeeOApiV2 {

    public String id;
    public String sex;
    public ApiTranslation[] translations;
    public Date archivedAt;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = json -> {
        ApiAnomaly entity = new ApiAnomaly();
        entity.id = JSONHelper.getString(json, "id");
        entity.sex = JSONHelper.getString(json, "sex");
        entity.archivedAt = JSONHelper.getDate(json, "archived_at");
        entity.updatedAt = JSONHelper.getDate(json, "updated_at");

        // translations is mandatory: getJSONArray throws JSONException when it is absent, and the
        // whole page fails. An empty array gives a zero-length array, not null.
        JSONArray translationsJson = json.getJSONArray("translations");
        int length = translationsJson.length();
        entity.translations = new ApiTranslation[length];
        // The order is kept, so translations[i] comes from the i-th JSON entry.
        for(int i = 0; i < length; i++) {
            entity.translations[i] = ApiTranslation.fromJSON(translationsJson.getJSONObject(i));
        }

        return entity;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildUrl("anomalies");
        if (paging != null) {
            // With null paging, the request carries no paging parameters.
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "anomalies", mFactory);
    }

}
