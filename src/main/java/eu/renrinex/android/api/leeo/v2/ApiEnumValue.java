/*
 * Reads enum values from the enum_values endpoint. changes builds the URL, lets optional paging
 * options add their parameters and fetches a JSON object. It then hands that object, the
 * enum_values key and the shared factory to ApiChanges, which turns each entry into an
 * ApiEnumValue.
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

public class ApiEnumValue extends LeeOApiV2 {
    public String id;
    public String type;
    public String groupCode;
    public String itemCode;
    public Date archivedAt;
    public Date updatedAt;
    public ApiTranslation[] translations;

    /**
     * Builds one value from a JSON entry. translations is required: getJSONArray throws
     * JSONException when the key is missing or not an array, and each element must be an object.
     * The array length comes from the JSON, so an empty list gives a zero-length array rather than
     * null.
     */
    private static final ApiItemFactory mFactory = json -> {
        ApiEnumValue result = new ApiEnumValue();
        result.id = JSONHelper.getString(json, "id");
        result.type = JSONHelper.getString(json, "type");
        result.groupCode = JSONHelper.getString(json, "group_code");
        result.itemCode = JSONHelper.getString(json, "item_code");
        result.archivedAt = JSONHelper.getDate(json, "archived_at");
        result.updatedAt = JSONHelper.getDate(json, "updated_at");
        JSONArray translations = json.getJSONArray("translations");
        result.translations = new ApiTranslation[translations.length()];
        for (int t = 0; t < result.translations.length; t++) {
            result.translations[t] = ApiTranslation.fromJSON(translations.getJSONObject(t));
        }
        return result;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("enum_values");
        // With null options the request carries no paging parameters.
        if (options != null) {
            options.applyTo(url);
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "enum_values", mFactory);
    }
}
