/*
 * Fetches active support ticket requests from the API and sends each unclosed one to the support
 * midoffice as a ticket carrying a message, an attachment and device info. When the midoffice
 * returns a ticket id, the request is closed on the API with that id. No page token is stored, so
 * each run starts from the first page with activeOnly set.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.Session;
import eu.renrinex.android.SupportTicketInfo;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiSupportTicketRequest;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.support.SupportMidoffice;
import eu.renrinex.android.support.SupportRequester;
import eu.renrinex.android.support.SupportTicket;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.HashMap;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class SupportTicketRequestSyncTask extends SyncTask {
    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        PagingOptions options = new PagingOptions();
        options.activeOnly(true);
        ApiChanges<ApiSupportTicketRequest> changes;
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }

            changes = ApiSupportTicketRequest.changes(token.toApiAuthentication(), options);
            for (ApiSupportTicketRequest supportTicketRequest : changes.entities) {
                sendSupportTicket(context, result, supportTicketRequest, token);
            }

            // The token advances only when another page follows. The loop condition applies the
            // same test to decide whether to continue.
            if (!changes.empty && changes.nextPageToken != null) {
                options.token(changes.nextPageToken);
            }
        } while ((changes.empty ? null : changes.nextPageToken) != null);

    }

    private void sendSupportTicket(Context context, SyncResult result, final ApiSupportTicketRequest apiSupportTicketRequest, final ApiToken token) {
        if (apiSupportTicketRequest.closedAt != null) {
            // Already closed
            return;
        }

        // The requester is built from the request's email, with the second argument left empty.
        SupportTicket supportTicket = new SupportTicket(new SupportRequester(apiSupportTicketRequest.requesterEmail, ""));
        supportTicket.setMessage(apiSupportTicketRequest.message);
        // At most two attempts to add the support info attachment. If both throw IOException, the
        // ticket is still sent.
        for (int i = 0; i < 2; i++ ) {
            try {
                supportTicket.addSupportInfoToAttachment(context);
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // Retry, but only once
            }
        }

        HashMap info = new SupportTicketInfo(context).toHashMap(Session.get().currentLocation(context));
        supportTicket.getCustomFields().putAll(info);

        SupportMidoffice supportMidoffice = new SupportMidoffice();
        // The request is closed only in onSuccess. onFailure does nothing, so the request stays
        // open on the API and no error is recorded in the result.
        supportMidoffice.sendTicket(supportTicket, new SupportMidoffice.Callback() {

            @Override
            public void onSuccess(String midofficeTicketId) {
                try {
                    ApiSupportTicketRequest.close(token.toApiAuthentication(), apiSupportTicketRequest.id, midofficeTicketId);
                } catch (Exception e) {
                    result.addError(e);
                }
            }

            @Override
            public void onFailure(IOException exception) {
            }
        });
    }
}
