/*
 * Pulls work-list postponements page by page and stores each one against the local pig it names.
 * The paging loop resumes from a stored page token, broadcasts progress around each page and saves
 * the next token after every page. saveOrUpdate only writes rows that are new or whose sync
 * version changed. It skips a postponement when its pig is not found locally, recording nothing.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiWorkListPostponement;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class WorkListPostponementSyncTask extends SyncTask {
  private static final WorkListPostponement ENTITY = new WorkListPostponement();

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
      ApiChanges<ApiWorkListPostponement> changes = ApiWorkListPostponement.changes(apiToken.toApiAuthentication(), options);

      broadcaster.beforeSave(changes);
      for (ApiWorkListPostponement apiPostponement : changes.entities) {
        saveOrUpdate(session, syncResult, apiPostponement);
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(changes);
      // An empty page stops the loop; any token it carries is still stored.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null)
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession session, SyncResult syncResult, ApiWorkListPostponement apiPostponement) {
    WorkListPostponement postponement = findOrInitDbEntity(new WorkListPostponement(), apiPostponement.id, session);
    // Unchanged postponements, with the same syncVersion as updatedAt, are skipped before the pig
    // lookup.
    if (!postponement.isPersisted() ||
        !Obj.equals(postponement.syncVersion(), apiPostponement.updatedAt)) {
      // Reads only the pig's _id by its sync id. If no pig is found, no warning is added and any
      // stored row keeps its old values and syncVersion.
      DbEntity pig = Model.pigs.readFirst(new Select("_id").where("syncId=?", apiPostponement.pigId));
      if (pig == null) {
        return;
      }

      postponement
          .pigId(pig.id())
          .workListType(apiPostponement.worklistType)
          .remark(apiPostponement.remark)
          .reason(apiPostponement.reason)
          .delayUntil(apiPostponement.delay)
          .syncVersion(apiPostponement.updatedAt);

      // Save errors are recorded and the sync continues with the next postponement.
      try {
        postponement.save();
      } catch (Exception ex) {
        syncResult.addError(ex);
      }
    }
  }

}
