/*
 * Pulls AI boar changes from the API page by page and mirrors them into the local database.
 * synchronize resumes from the page token stored for this entity type, refreshes the API token
 * before each page, and for each boar either deletes the local row or hands it to saveOrUpdate.
 * saveOrUpdate is static and package-visible so other code can reuse it. It resolves the boar's
 * breed to a local id, fetching and storing a missing breed through BreedSyncTask.saveOrUpdate,
 * before copying the fields and saving.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiAiBoar;
import eu.renrinex.android.api.leeo.v2.ApiBreed;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.Calendar;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class AiBoarSyncTask extends SyncTask {
  /**
   * Shared instance used only for its entity type, which keys the stored page token, and as the
   * subject passed to the progress broadcaster.
   */
  private final static AiBoar ENTITY = new AiBoar();

  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions paging = new PagingOptions();
    // activeOnly is set only when no page token is stored, and the same paging object keeps it for
    // every page of this run.
    if (pageToken == null) {
      paging.activeOnly(true);
    }
    do {
      // Checked before every page request rather than once per run, so each call in a long paging
      // loop uses an unexpired token.
      if (token.isExpired()) {
        refreshToken(token);
      }
      if (pageToken != null) {
        paging.token(pageToken);
      }
      ApiChanges<ApiAiBoar> apiChanges = ApiAiBoar.changes(token.toApiAuthentication(), paging);
      broadcaster.beforeSave(apiChanges);
      for (ApiAiBoar apiAiBoar : apiChanges.entities) {
        // Boars whose supplier is deactivated, or which ended longer ago than DateHelper.ago(6,
        // Calendar.MONTH), are removed locally rather than stored.
        if (apiAiBoar.aiSupplierDeactivatedOn != null || (apiAiBoar.endedOn != null && apiAiBoar.endedOn.before(DateHelper.ago(6, Calendar.MONTH)))) {
          // Delete the AI boar
          Model.aiBoars.delete("syncId=?", apiAiBoar.id);
        } else {
          // Synchronize the AI boar
          saveOrUpdate(db, token, result, apiAiBoar);
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(apiChanges);

      // An empty page ends the loop even when a next token is present, but that token is still
      // stored below so the next run resumes from it. Example: a page with entities and next token
      // A continues with A; a later empty page carrying token B stops here, and B is saved.
      pageToken = apiChanges.empty ? null : apiChanges.nextPageToken;
      if (apiChanges.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), apiChanges.nextPageToken);
      }
    } while (pageToken != null);
  }

  /**
   * Returns the stored boar unchanged when its sync version already equals updatedAt, and null
   * when a missing breed cannot be fetched. Otherwise it returns the updated entity even if save()
   * failed, with the failure recorded in result.
   */
  static AiBoar saveOrUpdate(DbSession db, ApiToken token, SyncResult result, ApiAiBoar apiAiBoar) {
    AiBoar aiBoar = findOrInitDbEntity(new AiBoar(), apiAiBoar.id, db);
    if (aiBoar.isPersisted() && Obj.equals(aiBoar.syncVersion(), apiAiBoar.updatedAt)) {
      return aiBoar;
    }

    // Update the breed
    Long breedId = null;
    // breedId stays null when the boar has no breed, so saving clears any earlier breed link.
    if (apiAiBoar.breedId != null) {
      breedId = findId(Model.breeds, apiAiBoar.breedId);
      if (breedId == null) {
        // Breed not yet available, synchronize now!
        ApiBreed apiBreed;
        try {
          apiBreed = ApiBreed.show(
              token.toApiAuthentication(),
              apiAiBoar.breedId);
        } catch (JSONException jsonException) {
          result.addError(jsonException);
          return null;
        } catch (IOException ioException) {
          // Read failures are wrapped so the error names the breed id; both failure paths leave
          // the boar unsaved.
          result.addError(new IllegalStateException("Breed '" + apiAiBoar.breedId + "' cannot be read", ioException));
          return null;
        }
        // The breed is stored before the boar so the boar can reference its local id.
        breedId = BreedSyncTask.saveOrUpdate(db, result, apiBreed).id();
      }
    }

    aiBoar
        .currentBarcode(apiAiBoar.currentBarcode)
        .currentCode(apiAiBoar.currentCode)
        .currentName(apiAiBoar.currentName)
        .breedRegistryCode(apiAiBoar.breedRegistryCode)
        .breedId(breedId)
        .fatherSyncId(apiAiBoar.fatherId)
        .motherSyncId(apiAiBoar.motherId)
        .startedOn(apiAiBoar.startedOn)
        .endedOn(apiAiBoar.endedOn)
        .syncVersion(apiAiBoar.updatedAt);

    try {
      // A save error is recorded rather than thrown, so one bad boar does not stop the rest of the
      // page.
      aiBoar.save();
    } catch (Exception ex) {
      result.addError(ex);
    }

    return aiBoar;
  }
}
