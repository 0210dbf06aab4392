/*
 * Pulls pig weights page by page and writes each one locally, linked to the local pig found by the
 * server's pig id. The paging loop resumes from a stored page token, broadcasts progress around
 * each page and saves the next token after every page. saveOrUpdate skips weights whose pig is
 * unknown, with a warning, and skips rows whose stored sync version already matches the server.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiWeight;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class WeightSyncTask extends SyncTask {
  private static final Weight ENTITY = new Weight();

  @Override
  protected void synchronize(Context context, DbSession session, ApiToken apiToken, SyncResult syncResult) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions options = new PagingOptions();
    // Only a run with no stored token asks for active records only.
    if (pageToken == null)
      options.activeOnly(true);

    do {
      if (apiToken.isExpired())
        refreshToken(apiToken);
      if (pageToken != null)
        options.token(pageToken);
      ApiChanges<ApiWeight> changes = ApiWeight.changes(apiToken.toApiAuthentication(), options);

      broadcaster.beforeSave(changes);
      for (ApiWeight apiWeight : changes.entities) {
        saveOrUpdate(session, syncResult, apiWeight);
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(changes);
      // An empty page stops the loop; any token it carries is still stored.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null)
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession session, SyncResult syncResult, ApiWeight apiWeight) {
    // The pig is looked up first, so an unknown pig leaves any existing weight row untouched.
    Long animalId = findId(Model.pigs, apiWeight.pigId);
    if (animalId == null) {
      syncResult.addWarning(new IllegalStateException("Pig '" + apiWeight.pigId + "' cannot be found"));
    } else {
      Weight weight = findOrInitDbEntity(new Weight(), apiWeight.id, session);
      // Writes only when the row is new or its syncVersion differs from updatedAt; equal
      // timestamps mean no write.
      if (!weight.isPersisted() ||
          !Obj.equals(weight.syncVersion(), apiWeight.updatedAt)) {
        weight
            .pigId(animalId)
            .weight(apiWeight.weight)
            .type(apiWeight.type)
            .weighedOn(apiWeight.weighedOn)
            .entryType(apiWeight.entryType)
            .createdAt(apiWeight.createdAt)
            .syncVersion(apiWeight.updatedAt);

        // Save errors are recorded and the sync continues with the next weight.
        try {
          weight.save();
        } catch (Exception ex) {
          syncResult.addError(ex);
        }
      }
    }
  }

}
