/*
 * Mirrors cull reasons and their per-locale translations from the API into the local database.
 * synchronize pages through the change feed from the stored page token, deleting archived reasons
 * locally and passing the rest to saveOrUpdate. saveOrUpdate writes the reason's sex and its four
 * stage flags (farrowing, nursery, finisher, breeding), then upserts one translation per locale.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiCullReason;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CullReason;
import eu.renrinex.android.entity.CullReasonTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class CullReasonSyncTask extends SyncTask {
  private static final CullReason ENTITY = new CullReason();

  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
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
      ApiChanges<ApiCullReason> apiChanges = ApiCullReason.changes(token.toApiAuthentication(), paging);
      broadcaster.beforeSave(apiChanges);
      for (ApiCullReason apiReason : apiChanges.entities) {
        if (apiReason.archivedAt == null) {
          saveOrUpdate(db, result, apiReason);
        } else {
          // Archived reasons are removed rather than flagged.
          Model.cullReasons.delete("syncId=?", apiReason.id);
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(apiChanges);
      // An empty page stops the loop, but a non-null next token is still saved so the next run
      // starts from it.
      pageToken = apiChanges.empty ? null : apiChanges.nextPageToken;
      if (apiChanges.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), apiChanges.nextPageToken);
      }
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession db, SyncResult result, ApiCullReason apiReason) {
    // There is no sync-version check here, so a reason is rewritten each time it appears in the
    // feed.
    CullReason reason = findOrInitDbEntity(new CullReason(), apiReason.id, db);
    reason
        .sex(apiReason.sex)
        .farrowingCullReason(apiReason.farrowing)
        .nurseryCullReason(apiReason.nursery)
        .finisherCullReason(apiReason.finisher)
        .breedingCullReason(apiReason.breeding)
        .syncVersion(apiReason.updatedAt);

    try {
      reason.save();
    } catch (Exception ex) {
      result.addError(ex);
      return; // Don't try to save the translations
    }

    for (ApiTranslation apiTranslation : apiReason.translations) {
      // The reason must be saved first: a new translation row takes reason.id(), and an existing
      // one is found by locale among the reason's translations.
      CullReasonTranslation translation = reason.translations().findBy("locale", apiTranslation.locale);
      if (translation == null) {
        translation = new CullReasonTranslation()
            .cullReasonId(reason.id())
            .locale(apiTranslation.locale);
      }

      // Name and description are passed on exactly as received, without turning blank text into
      // null as the anomaly task does.
      translation
          .name(apiTranslation.name)
          .description(apiTranslation.description)
          .syncVersion(apiTranslation.updated_at)
          .save();
    }
  }

}
