/*
 * Mirrors anomaly definitions and their per-locale translations from the API into the local
 * database. synchronize walks the change feed page by page from the stored page token. It deletes
 * the local anomaly when the API marks it archived and otherwise passes it to saveOrUpdate.
 * saveOrUpdate writes the anomaly first and only then its translations, because new translation
 * rows need the anomaly's local id.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiAnomaly;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.Anomaly;
import eu.renrinex.android.entity.AnomalyTranslation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class AnomalySyncTask extends SyncTask {
  private static final Anomaly ENTITY = new Anomaly();

  @Override
  protected void synchronize(final Context context, final DbSession db, final ApiToken token, final SyncResult result) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions paging = new PagingOptions();
    if (pageToken == null) {
      // Only a run with no stored page token asks for active records only; resumed runs page from
      // the token without that flag.
      paging.activeOnly(true);
    }
    do {
      if (token.isExpired()) {
        refreshToken(token);
      }
      if (pageToken != null) {
        paging.token(pageToken);
      }

      ApiChanges<ApiAnomaly> apiChanges = ApiAnomaly.changes(token.toApiAuthentication(), paging);
      broadcaster.beforeSave(apiChanges);
      for (ApiAnomaly apiAnomaly : apiChanges.entities) {
        // Archived anomalies are removed locally instead of being stored with a flag.
        if (apiAnomaly.archivedAt == null) {
          saveOrUpdate(db, result, apiAnomaly);
        } else {
          Model.anomalies.delete("syncId=?", apiAnomaly.id);
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(apiChanges);

      // An empty page stops the loop, while a non-null next token is still persisted so the next
      // run starts from it.
      pageToken = apiChanges.empty ? null : apiChanges.nextPageToken;
      if (apiChanges.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), apiChanges.nextPageToken);
      }
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession db, SyncResult result, ApiAnomaly apiAnomaly) {
    // There is no sync-version check, so every received anomaly is written again.
    Anomaly anomaly = findOrInitDbEntity(new Anomaly(), apiAnomaly.id, db);
    anomaly
        .sex(apiAnomaly.sex)
        .syncVersion(apiAnomaly.updatedAt);

    try {
      anomaly.save();
    } catch (Exception ex) {
      result.addError(ex);
      return; // An error has occurred, don't continue with the translations.
    }

    for (ApiTranslation apiTranslation : apiAnomaly.translations) {
      // Existing translations are matched by locale, so each locale maps to one row that is
      // updated in place. A locale not yet stored gets a new row tied to the anomaly's local id.
      AnomalyTranslation translation = anomaly.translations().findBy("locale", apiTranslation.locale);
      if (translation == null) {
        translation = new AnomalyTranslation()
            .anomalyId(anomaly.id())
            .locale(apiTranslation.locale);
      }
      // Blank name or description text is stored as null rather than as an empty or whitespace
      // string.
      translation
          .name(Str.blankAsNull(apiTranslation.name))
          .description(Str.blankAsNull(apiTranslation.description))
          .syncVersion(apiTranslation.updated_at)
          .save();
    }
  }

}
