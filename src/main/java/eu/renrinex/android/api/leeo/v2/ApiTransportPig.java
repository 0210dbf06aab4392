/*
 * Lists the pigs on one transport from the v2 API, one page at a time, and parses each entry into
 * a pig reference with its added, updated and removed times and tailboard group.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransportPig extends LeeOApiV2 {
	
	/**
	 * All keys are read without has() guards, through ApiItemReference and JSONHelper.
	 */
	private static final ApiItemFactory FACTORY = source -> {
        ApiTransportPig item = new ApiTransportPig();
        item.pig = ApiItemReference.fromJSON(source, "pig");
        item.addedAt = JSONHelper.getDate(source, "added_at");
        item.updatedAt = JSONHelper.getDate(source, "updated_at");
        item.removedAt = JSONHelper.getDate(source, "removed_at");
        item.tailboardGroup = JSONHelper.getInteger(source, "tailboard_group");
        return item;
    };

    public ApiItemReference pig;
    public Date addedAt;
    public Date updatedAt;
    public Date removedAt;
    public Integer tailboardGroup;
    
    /**
     * Builds transports/{transportId}/pigs, adds paging only when options is non-null, and reads
     * the items from the response's "transport_pigs" key rather than "pigs".
     */
    public static ApiChanges changes(ApiAuthentication auth, String transportId, PagingOptions options) throws JSONException {
        HttpUrl.Builder build = buildUrl("transports").addPathSegment(transportId).addPathSegment("pigs");
        if (options != null) {
            options.applyTo(build);
        }
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        return ApiChanges.fromJSON(jObj, "transport_pigs", FACTORY);
    }
}
