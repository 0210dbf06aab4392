/*
 * Fetches slaughterhouse transport forms from the v2 API and parses them, together with their
 * field definitions, into private sync identity plus public content. relevant pages through the
 * collection's relevant sub-path and show fetches one form by id; both send an authenticated GET
 * and hand the JSON to the private mFactory. Id, update time and archived flag are private and
 * exposed through the ApiSyncInfo getters and isArchived.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransportForm extends LeeOApiV2 implements ApiSyncInfo {
    private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;

    public String name;
    public ApiSlaughterhouse slaughterhouse;
    public ApiItemList fields;

    private static HttpUrl.Builder getCollectionPath() {
        return buildUrl("transport_forms");
    }

    /**
     * Yields transport_forms/{id}.
     */
    private static HttpUrl.Builder getItemPath(String id) {
        return getCollectionPath().addPathSegment(id);
    }

    /**
     * Requests transport_forms/relevant with optional paging; the items sit under the response's
     * "transport_forms" key.
     */
    public static ApiChanges relevant(ApiAuthentication auth, PagingOptions options) throws JSONException {
        HttpUrl.Builder build = getCollectionPath().addPathSegment("relevant");
        if (options != null) {
            options.applyTo(build);
        }
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        return ApiChanges.fromJSON(jObj, "transport_forms", mFactory);
    }

    public static ApiTransportForm show(ApiAuthentication auth, String id) throws JSONException {
        JSONObject jObj = Api.requestObject(buildRequest(getItemPath(id).build(), auth)
                .get()
        );
        //noinspection ConstantConditions
        return (ApiTransportForm) mFactory.create(
                jObj.getJSONObject("transport_form")
        );
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isArchived() {
        return mArchived;
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override @SuppressWarnings("ConstantConditions")
        public ApiTransportForm create(JSONObject source) throws JSONException {
            ApiTransportForm item = new ApiTransportForm();
            item.mId = JSONHelper.getString(source, "id");
            item.mUpdatedAt = JSONHelper.getDate(source, "updated_at");
            // archived is required; getBoolean throws JSONException when it is missing.
            item.mArchived = source.getBoolean("archived");
            item.name = JSONHelper.getString(source, "name");
            // slaughterhouse is optional: without the object the field stays null.
            JSONObject obj = JSONHelper.getObject(source, "slaughterhouse");
            if (obj != null) {
                item.slaughterhouse = (ApiSlaughterhouse) ApiSlaughterhouse.FACTORY.create(obj);
            }
            // Archived forms skip the fields list, so fields stays null for them and callers must
            // check isArchived or null before using it.
            if (!item.mArchived) {
                item.fields = new ApiItemList(source, "fields", ApiTransportFormField.FACTORY);
            }
            return item;
        }
    };
}
