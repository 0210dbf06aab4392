/*
 * Parses barn records and fetches them a page at a time through ApiChanges under the barns key.
 * Each barn keeps only the id of its location object.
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

public class ApiBarn extends LeeOApiV2 {

    public String id;
    public String customerLocationId;
    public String name;
    public Date archivedAt;
    public Date updatedAt;

    /**
     * This factory is an anonymous class whose create narrows the return type to ApiBarn. It
     * builds the entity the same way the lambda factories in the other classes do.
     */
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiBarn create(JSONObject json) throws JSONException {
            ApiBarn entity = new ApiBarn();
            entity.id = JSONHelper.getString(json, "id");
            // The location is optional, and when it is absent customerLocationId stays null. When
            // it is present, its id is required and a missing id throws JSONException.
            JSONObject locationJSON = JSONHelper.getObject(json, "location");
            if(locationJSON!=null) {
                entity.customerLocationId = locationJSON.getString("id");
            }
            entity.name = JSONHelper.getString(json, "name");
            entity.archivedAt = JSONHelper.getDate(json, "archived_at");
            entity.updatedAt = JSONHelper.getDate(json, "updated_at");
            return entity;
        }
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildUrl("barns");
        // With null paging, the request carries no paging parameters.
        if (paging != null) {
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "barns", mFactory);
    }

}
