/*
 * Parses breed records and fetches them either a page at a time through changes or one at a time
 * through show. Both paths share mFactory. Parent breeds are kept as ApiItemReference values read
 * from the mother_breed and father_breed keys.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.io.IOException;
import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiBreed extends LeeOApiV2 {

    public String id;
    public String name;
    public String producer;
    public String lineCode;
    public String sex;
    public Boolean insemination;
    public ApiItemReference mother;
    public ApiItemReference father;
    public Date archivedAt;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = json -> {
            ApiBreed entity = new ApiBreed();
            entity.id = JSONHelper.getString(json, "id");
            entity.name = JSONHelper.getString(json, "name");
            entity.producer = JSONHelper.getString(json, "producer");
            entity.lineCode = JSONHelper.getString(json, "line_code");
            entity.sex = JSONHelper.getString(json, "sex");
            entity.insemination = JSONHelper.getBoolean(json, "insemination");
            // ApiItemReference.fromJSON receives the parent object and the key, not a nested
            // object, so the lookup of mother_breed and father_breed is done inside it.
            entity.mother = ApiItemReference.fromJSON(json, "mother_breed");
            entity.father = ApiItemReference.fromJSON(json, "father_breed");
            entity.archivedAt = JSONHelper.getDate(json, "archived_at");
            entity.updatedAt = JSONHelper.getDate(json, "updated_at");
            return entity;
        };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildUrl("breeds");
        // With null paging, the request carries no paging parameters. The entries are read from
        // the breeds array.
        if (paging != null) {
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "breeds", mFactory);
    }

    public static ApiBreed show(ApiAuthentication authentication, String id) throws IOException, JSONException {
        // addPathSegment percent-encodes the id as a single segment, so a slash or space in it
        // cannot split the path.
        HttpUrl.Builder url = LeeOApiV2.buildUrl("breeds")
                .addPathSegment(id);
        JSONObject response = Api.requestObject(LeeOApiV2.buildRequest(url.build(), authentication).get());
        // A single breed sits under a "breed" key. If that key is missing, getJSONObject throws
        // JSONException.
        return (ApiBreed) mFactory.create(response.getJSONObject("breed"));
    }

}
