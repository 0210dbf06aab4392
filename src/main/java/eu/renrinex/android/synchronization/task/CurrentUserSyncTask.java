/*
 * Refreshes the signed-in user's profile from the API and reacts when the user's authorization
 * context changes. The previous authorization state, and whether the context changed, are both
 * captured before the local user is updated, because the update overwrites them. When a user who
 * already had a context receives a different one, all local data, files, sync state and the
 * current location are cleared. A local broadcast then announces the change.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiUser;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.helper.FileManager;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.synchronization.SyncState;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class CurrentUserSyncTask extends SyncTask {

  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
    User user = token.user();
    // Without a local user or its sync id there is nothing to look up, so the task does nothing.
    if (user == null || user.syncId() == null) {
      return;
    }
    ApiUser response = ApiUser.show(token.toApiAuthentication(), user.syncId());
    boolean wasAuthorized = user.authorizationContext() != null;
    boolean authorizationContextChanged = !Obj.equals(user.authorizationContext(), response.authorizationContext);
    // A changed updatedAt rewrites all profile fields. Otherwise only the authorization context is
    // written, and only if it differs.
    if (!Obj.equals(response.updatedAt, user.syncVersion())) {
      user
          .firstName(response.firstName)
          .lastName(response.lastName)
          .emailAddress(response.email)
          .authorizationContext(response.authorizationContext)
          .unitOfMeasurement(response.unitOfMeasurement)
          .timeZoneId(response.timeZoneId)
          .role(response.role)
          .syncVersion(response.updatedAt)
          .saveChanges();
    } else if (authorizationContextChanged) {
      user.updateAttribute("authorizationContext", response.authorizationContext);
    }
    // The session user is reloaded on every run, whether or not anything was written.
    Session.get().reloadUser();
    // A first context (none before) keeps local data; only a switch wipes it. Example: null to
    // context A keeps data, while A to B clears it.
    if (wasAuthorized && authorizationContextChanged) {
      Model.deleteAll(true);
      FileManager.clearAllData(context);
      SyncState.clear(context);
      Session.get().setCurrentLocation(context, null);
      LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("eu.renrinex.action.AUTHORIZATION_CONTEXT_CHANGED"));
    }
  }
}
