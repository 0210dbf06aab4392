/*
 * Reads support ticket requests from the support_ticket_requests change feed and closes one of
 * them by id. changes() follows the collection pattern: it builds the URL, applies optional
 * paging, performs an authenticated GET and passes the response to ApiChanges with the static
 * factory. close() sends a PUT whose JSON body wraps the ticket code in a support_ticket_request
 * object and reads no response.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSupportTicketRequest extends LeeOApiV2 {

    /**
     * Optional keys are guarded with has(), so a missing requester email, message or closing date
     * leaves that field null. The id is read without such a check.
     */
    private static final ApiItemFactory mFactory = object -> {
        ApiSupportTicketRequest supportTicketRequest = new ApiSupportTicketRequest();
        JSONObject device = JSONHelper.getObject(object, "device");
        // A missing device object leaves deviceId null.
        if (device != null) {
            supportTicketRequest.deviceId = JSONHelper.getString(device, "id");
        }
        supportTicketRequest.id = JSONHelper.getString(object, "id");

        if (object.has("requester_email")) {
            supportTicketRequest.requesterEmail = JSONHelper.getString(object, "requester_email");
        }

        if (object.has("message")) {
            supportTicketRequest.message = JSONHelper.getString(object, "message");
        }

        if (object.has("closed_at")) {
            supportTicketRequest.closedAt = JSONHelper.getDate(object, "closed_at");
        }
        return supportTicketRequest;
    };

    public String deviceId;
    public String id;
    public String requesterEmail;
    public String message;
    public Date closedAt;

    public static ApiChanges changes(ApiAuthentication authentication,
                                     PagingOptions paging)
            throws JSONException {
        HttpUrl.Builder builder = buildUrl("support_ticket_requests");

        if (paging != null) {
            paging.applyTo(builder);
        }

        JSONObject response = Api.requestObject(
                buildRequest(builder.build(), authentication).get());

        return ApiChanges.fromJSON(response, "support_ticket_requests", mFactory);
    }

    public static void close(ApiAuthentication authentication,
                             String supportTicketRequestId,
                             String ticketCode) throws ApiException {
        // Targets support_ticket_requests/<supportTicketRequestId>/close under the v2 base URL.
        HttpUrl.Builder builder = buildUrl("support_ticket_requests/" + supportTicketRequestId + "/close");

        JSONObject requestBody = new JSONObject();
        JSONHelper.put(requestBody, "ticket_code", ticketCode);

        // The final body has the shape {"support_ticket_request": {"ticket_code": ticketCode}}.
        JSONObject body = new JSONObject();
        JSONHelper.put(body, "support_ticket_request", requestBody);

        Request.Builder request = buildRequest(builder.build(), authentication);
        request.method("PUT", Api.createJSONBody(body));

        // Only the execution of the request matters here, because no response body is parsed.
        Api.execute(request);
    }
}
