/*
 * Mirrors barns from the API into the local database, deleting barns the API reports as archived.
 * synchronize pages through the change feed from the stored page token. saveOrUpdate links each
 * barn to its customer location by translating the location's sync id into a local id. Customer
 * locations must therefore already be stored for barns to be saved.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiBarn;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class BarnSyncTask extends SyncTask {
  private final static Barn ENTITY = new Barn();

  @Override
  protected void synchronize(final Context context, DbSession db, ApiToken token, final SyncResult result) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions paging = new PagingOptions();
    if (pageToken == null) {
      paging.activeOnly(true);
    }
    do {
      if (token.isExpired()) {
        refreshToken(token);
      }
      if (pageToken != null) {
        paging.token(pageToken);
      }

      ApiChanges<ApiBarn> apiChanges = ApiBarn.changes(token.toApiAuthentication(), paging);
      broadcaster.beforeSave(apiChanges);
      for (ApiBarn apiBarn : apiChanges.entities) {
        if (apiBarn.archivedAt == null) {
          saveOrUpdate(db, result, apiBarn);
        } else {
          // Archived barns are deleted by sync id instead of being kept with a flag.
          Model.barns.delete("syncId=?", apiBarn.id);
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(apiChanges);

      pageToken = apiChanges.empty ? null : apiChanges.nextPageToken;
      if (apiChanges.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), apiChanges.nextPageToken);
      }
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession db, final SyncResult result, ApiBarn apiBarn) {
    // A missing location is reported as a warning, not an error, and the barn is skipped, leaving
    // any existing local row untouched.
    Long locationId = findId(Model.customerLocations, apiBarn.customerLocationId);
    if (locationId == null) {
      result.addWarning(new IllegalStateException("Customer location '"  + apiBarn.customerLocationId + "' cannot be found"));
      return;
    }

    Barn barn = findOrInitDbEntity(new Barn(), apiBarn.id, db);
    // An already stored barn whose sync version equals updatedAt is not written again.
    if (barn.isPersisted() && Obj.equals(barn.syncVersion(), apiBarn.updatedAt)) {
      return;
    }
    barn.name(apiBarn.name);
    barn.customerLocationId(locationId);
    barn.syncVersion(apiBarn.updatedAt);

    try {
      // Save errors are recorded in result so the remaining barns on the page are still processed.
      barn.save();
    } catch (Exception ex) {
      result.addError(ex);
    }
  }
}
