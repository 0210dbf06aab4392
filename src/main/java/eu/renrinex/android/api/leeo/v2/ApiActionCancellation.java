/*
 * Lists cancellation records for earlier API requests and deletes them once handled. changes
 * fetches one page and turns each entry into an instance that holds only the request UUID. close
 * sends a DELETE for a single UUID.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.io.IOException;

import nl.elvevex.android.shared.api.ApiAuthentication;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiActionCancellation extends LeeOApiV2 {

    public String requestUuid;

    /**
     * request_uuid is read with the org.json getString, so an entry without it throws
     * JSONException and the whole page fails.
     */
    private static final ApiItemFactory FACTORY = json -> {
        ApiActionCancellation entity = new ApiActionCancellation();
        entity.requestUuid = json.getString("request_uuid");
        return entity;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder url = buildUrl("api_request_cancellations");
        if (paging != null) {
            paging.applyTo(url);
        }
        JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "api_request_cancellations", FACTORY);
    }

    public static void close(ApiAuthentication authentication, String requestUuid) throws IOException, JSONException {
        // The UUID is concatenated into the path string as given, before the URL is built.
        HttpUrl.Builder url = buildUrl("api_request_cancellations/"+requestUuid);
        Request.Builder request = buildRequest(url.build(), authentication);
        // The DELETE is sent with the body from Api.createEmptyBody rather than with no body.
        request.method("DELETE", Api.createEmptyBody());
        Api.execute(request);
    }

}
