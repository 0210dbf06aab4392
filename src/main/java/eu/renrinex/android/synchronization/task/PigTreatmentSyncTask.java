/*
 * Synchronises pig treatments from the server's paged change feed, resuming from a stored page
 * token and saving each entry. Unlike the pig sync, this task deletes nothing. An entry is stored
 * only when its pig, its treatment and any given pig disease already exist locally; otherwise a
 * warning is added. Every change is applied with the same paging loop and progress broadcasts used
 * by the other tasks.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigTreatment;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigTreatmentSyncTask extends SyncTask {

  private static final PigTreatment ENTITY = new PigTreatment();

  @Override
  protected void synchronize(@NonNull final Context context, @NonNull final DbSession session, @NonNull final ApiToken apiToken, @NonNull final SyncResult syncResult)
      throws JSONException {
    final ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions pagingOptions = new PagingOptions();
    // Only a fresh start, with no stored token, restricts the feed to active records.
    if (pageToken == null) {
        pagingOptions.activeOnly(true);
    }

    do {
      if (apiToken.isExpired()) {
        refreshToken(apiToken);
      }
      if (pageToken != null) {
        pagingOptions.token(pageToken);
      }
      final ApiChanges<ApiPigTreatment> changes = ApiPigTreatment.changes(apiToken.toApiAuthentication(), pagingOptions);
      progressBroadcaster.beforeSave(changes);
      for (ApiPigTreatment apiEntity : changes.entities) {
        saveOrUpdate(session, syncResult, apiEntity);
        progressBroadcaster.increaseProgress();
      }
      progressBroadcaster.afterSave(changes);

      // The loop stops on an empty page or when there is no next token, and the latest next token
      // is persisted for the next run.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
      }
    } while (pageToken != null);
  }

  /**
   * Checks are nested in order pig, then disease, then treatment, and only the first missing one
   * is warned about. A null pigDiseaseId is allowed; a non-null one must match a local row.
   */
  private void saveOrUpdate(@NonNull final DbSession session, @NonNull final SyncResult syncResult, @NonNull final ApiPigTreatment apiEntity) {
    Long pigId = findId(Model.pigs, apiEntity.pigId);
    if (pigId != null) {
      Long pigDiseaseId = apiEntity.pigDiseaseId != null ? findId(Model.pigDiseases, apiEntity.pigDiseaseId) : null;
      if (apiEntity.pigDiseaseId == null || pigDiseaseId != null) {
        Long treatmentId = findId(Model.treatments, apiEntity.treatmentId);
        if (treatmentId != null) {
          PigTreatment entity = findOrInitDbEntity(new PigTreatment(), apiEntity.id, session);
          entity.pigId(pigId);
          entity.pigDiseaseId(pigDiseaseId);
          entity.treatmentId(treatmentId);
          entity.createdAt(apiEntity.createdAt);
          entity.finishedAt(apiEntity.finishedAt);
          entity.syncVersion(apiEntity.updatedAt);
          try {
            // A failed save only records an error, and the loop continues with the next change.
            entity.save();
          } catch (Exception exception) {
            syncResult.addError(exception);
          }
        } else {
          syncResult.addWarning(new IllegalStateException("Treatment '" + apiEntity.treatmentId + "' cannot be found"));
        }
      } else {
        syncResult.addWarning(new IllegalStateException("Pig disease '" + apiEntity.pigDiseaseId + "' cannot be found"));
      }
    } else {
      syncResult.addWarning(new IllegalStateException("Pig '" + apiEntity.pigId + "' cannot be found"));
    }
  }
}
