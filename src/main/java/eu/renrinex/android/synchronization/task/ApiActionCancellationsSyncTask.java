/*
 * Fetches cancellations from the API and applies each one to the matching locally queued API
 * action. Unlike the entity sync tasks, it keeps no stored page token and sends no progress
 * broadcasts. Every run starts with activeOnly set and follows next tokens until a page is empty
 * or has none.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.leeo.v2.ApiActionCancellation;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

/**
 * Detects API action cancellations and updates the local status of API actions
 */
public class ApiActionCancellationsSyncTask extends SyncTask {
  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
    PagingOptions paging = new PagingOptions();
    paging.activeOnly(true);
    ApiChanges<ApiActionCancellation> response;
    do {
      if (token.isExpired()) {
        refreshToken(token);
      }

      response = ApiActionCancellation.changes(token.toApiAuthentication(), paging);

      for (ApiActionCancellation apiCancellation : response.entities) {
        cancelApiAction(context, result, apiCancellation, token);
      }
      if (response.nextPageToken != null) {
        paging.token(response.nextPageToken);
      }
    } while (!response.empty && response.nextPageToken != null);
  }

  private void cancelApiAction(Context context, SyncResult result, ApiActionCancellation apiCancellation, ApiToken token) {
    // Actions are matched by comparing their uuid with the cancellation's request uuid. A
    // cancellation with no local match is neither applied nor closed on the server.
    ApiAction apiAction = Model.apiActions.findBy("uuid", apiCancellation.requestUuid);
    if (apiAction != null) {
      ApiActions.cancel(apiAction);
      try {
        // The server-side close happens only after the local cancel. Its failure is only logged,
        // not added to result, so the local action stays cancelled.
        ApiActionCancellation.close(token.toApiAuthentication(), apiCancellation.requestUuid);
      } catch (IOException | JSONException ex) {
        Log.e("ApiCancellation", "Cannot close API cancellation in portal", ex);
      }
    }
  }

}
