/*
 * Parses cull reasons, each with a sex, translations and four flags named farrowing, nursery,
 * finisher and breeding. They are fetched a page at a time through ApiChanges under the
 * cull_reasons key.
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

public class ApiCullReason extends LeeOApiV2 {

    public String id;
    public String sex;
    /**
     * The four flags are primitive booleans, unlike ApiBreed.insemination, so they hold true or
     * false after parsing and are never null.
     */
    public boolean farrowing;
    public boolean nursery;
    public boolean finisher;
    public boolean breeding;
    public ApiTranslation[] translations;
    public Date archivedAt;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = json -> {
        ApiCullReason entity = new ApiCullReason();
        entity.id = JSONHelper.getString(json, "id");
        entity.sex = JSONHelper.getString(json, "sex");
        entity.farrowing = JSONHelper.getBoolean(json, "farrowing");
        entity.nursery = JSONHelper.getBoolean(json, "nursery");
        entity.finisher = JSONHelper.getBoolean(json, "finisher");
        entity.breeding = JSONHelper.getBoolean(json, "breeding");
        entity.archivedAt = JSONHelper.getDate(json, "archived_at");
        entity.updatedAt = JSONHelper.getDate(json, "updated_at");

        // translations is read after the scalar fields. A missing array throws JSONException,
        // which propagates out of ApiChanges.fromJSON, so no entity of that page is returned.
        JSONArray translationsJson = json.getJSONArray("translations");
        int length = translationsJson.length();
        entity.translations = new ApiTranslation[length];
        // The order is kept, so translations[i] comes from the i-th JSON entry. An empty array
        // gives a zero-length array.
        for(int i = 0; i < length; i++) {
            entity.translations[i] = ApiTranslation.fromJSON(translationsJson.getJSONObject(i));
        }

        return entity;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildUrl("cull_reasons");
        // With null paging, the request carries no paging parameters.
        if (paging != null) {
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "cull_reasons", mFactory);
    }

}
