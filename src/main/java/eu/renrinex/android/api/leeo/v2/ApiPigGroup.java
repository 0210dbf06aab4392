/*
 * Fetches pig groups from the LeeO v2 API one page at a time and turns each returned JSON object
 * into an ApiPigGroup with an id, a name and created, updated and archived timestamps. changes()
 * builds the pig_groups URL, adds paging when it is given, sends an authenticated GET, and passes
 * the response, the pig_groups key and mFactory to ApiChanges.fromJSON.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPigGroup extends LeeOApiV2 {
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = buildUrl("pig_groups");
        if (paging != null) {
            paging.applyTo(builder);
        }
        return ApiChanges.fromJSON(
            Api.requestObject(buildRequest(builder.build(), authentication).get()),
            "pig_groups",
            mFactory
        );
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigGroup create(JSONObject json) throws JSONException {
            ApiPigGroup pigGroup = new ApiPigGroup();
            pigGroup.id = JSONHelper.getString(json, "id");
            pigGroup.name = JSONHelper.getString(json, "name");
            pigGroup.createdAt = JSONHelper.getDate(json, "created_at");
            pigGroup.updatedAt = JSONHelper.getDate(json, "updated_at");
            // archivedAt is read like the other dates. With no has() check, an absent key is left
            // for JSONHelper.getDate to handle.
            pigGroup.archivedAt = JSONHelper.getDate(json, "archived_at");
            return pigGroup;
        }
    };

    public String id;
    public String name;
    public Date createdAt;
    public Date updatedAt;
    public Date archivedAt;
}
