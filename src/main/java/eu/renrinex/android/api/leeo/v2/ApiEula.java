/*
 * Lists end-user license agreements. list requests the eula endpoint, optionally narrowed to
 * pending ones, and wraps the entries under the eulas key in an ApiItemList built with the
 * factory.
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

public class ApiEula extends LeeOApiV2 {
    public String id;
    public Integer version;
    public String fullText;
    public String changeSummary;
    public Date createdAt;
    public Date acceptedAt;
    public String corporateCustomerName;

    private static final ApiItemFactory mFactory = json -> {
        ApiEula result = new ApiEula();
        result.id = JSONHelper.getString(json, "id");
        result.version = JSONHelper.getInteger(json, "version");
        result.fullText = JSONHelper.getString(json, "full_text");
        // change_summary, accepted_at and corporate_customer_name are read only when the key is
        // present, so an absent key leaves the field null. version, full_text and created_at are
        // read unconditionally.
        if (json.has("change_summary")) {
            result.changeSummary = JSONHelper.getString(json, "change_summary");
        }
        result.createdAt = JSONHelper.getDate(json, "created_at");
        if (json.has("accepted_at")) {
            result.acceptedAt = JSONHelper.getDate(json, "accepted_at");
        }
        if (json.has("corporate_customer_name")) {
            result.corporateCustomerName = JSONHelper.getString(json, "corporate_customer_name");
        }
        return result;
    };

    public static ApiItemList list(ApiAuthentication authentication, boolean onlyPending) throws JSONException {
        final HttpUrl.Builder url = buildUrl("eula");
        // When onlyPending is false no parameter is sent at all, rather than pending_only=false.
        if (onlyPending) {
            url.addQueryParameter("pending_only", "true");
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return new ApiItemList(response, "eulas", mFactory);
    }
}
