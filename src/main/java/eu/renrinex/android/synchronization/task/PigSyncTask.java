/*
 * Synchronises pigs from the server's paged change feed into the local database and keeps each
 * pig's duplicate-conflict rows in step. `synchronize` walks the pages from a stored page token,
 * deleting, skipping or saving each pig. `saveOrUpdate` resolves every referenced id to a local
 * row first and fetches missing breeds and inseminations from the API. `saveOrUpdate` and
 * `saveConflicts` call each other: a conflict whose other pig is not stored locally fetches that
 * pig and saves it. Reference columns are refreshed only after the last page has been stored.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.api.leeo.v2.ApiBreed;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiInsemination;
import eu.renrinex.android.api.leeo.v2.ApiPig;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigConflict;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONArray;
import org.json.JSONException;

public class PigSyncTask extends SyncTask {

  /**
   * Template instance, used only for its entity type, which keys the stored page token and the
   * progress broadcasts.
   */
  private static final Pig ENTITY = new Pig();

  /**
   * Saves the given pig, fetching missing breeds and inseminations.
   *
   * @param session The session to use.
   * @param apiToken The token to use when fetching missing details.
   * @param syncResult The result to add the eventual errors and warnings to.
   * @param apiPig The pig to save or update.
   */
  public static @Nullable Pig saveOrUpdate(@NonNull final DbSession session, @NonNull final ApiToken apiToken, @NonNull final SyncResult syncResult, @NonNull final ApiPig apiPig) {
    Pig pig = findOrInitDbEntity(new Pig(), apiPig.id, session, "hasConflicts");
    // True when the stored row is flagged as having conflicts, so a pig whose version is unchanged
    // is still processed and its conflicts get cleared. Example: persisted, same updatedAt, stored
    // flag false, API conflicts null gives an early return; with the stored flag true it falls
    // through.
    boolean conflictsHaveChanged = pig.isPersisted() && pig.hasConflicts();

    // An up-to-date pig? Skip all synchronisation
    if (pig.isPersisted() && Obj.equals(pig.syncVersion(), apiPig.updatedAt) && !conflictsHaveChanged && apiPig.conflicts == null) {
      return pig;
    }

    // Prepare dependencies
    Long motherId = apiPig.mother != null && apiPig.mother.isAuthorized() ? findId(Model.pigs, apiPig.mother.getId()) : null;
    // Parents are only looked up locally and never fetched, so an unmatched parent leaves the id
    // null; the parent's sync id is still stored separately below.
    Long fatherId = apiPig.father != null && apiPig.father.isAuthorized() ? findId(Model.pigs, apiPig.father.getId()) : null;
    Long penId = apiPig.currentPenId != null ? findId(Model.pens, apiPig.currentPenId) : null;
    // A missing pen or location only adds a warning; the pig is still saved with a null reference.
    if (apiPig.currentPenId != null && penId == null) {
      syncResult.addWarning(new IllegalStateException("Pen '" + apiPig.currentPenId + "' cannot be found"));
    }
    Long currentLocationId = apiPig.currentLocationId != null ? findId(Model.customerLocations, apiPig.currentLocationId) : null;
    if (apiPig.currentLocationId != null && currentLocationId == null) {
      syncResult.addWarning(new IllegalStateException("Location '" + apiPig.currentLocationId + "' cannot be found"));
    }
    Long breedId = apiPig.breedId != null ? findId(Model.breeds, apiPig.breedId) : null;
    // A breed unknown locally is fetched from the API and saved through BreedSyncTask. JSON errors
    // are recorded as-is and IO errors are wrapped with the breed id; on either failure the id
    // stays null.
    if (apiPig.breedId != null && breedId == null) {
      try {
        ApiBreed apiBreed = ApiBreed.show(apiToken.toApiAuthentication(), apiPig.breedId);
        breedId = BreedSyncTask.saveOrUpdate(session, syncResult, apiBreed).id();
      } catch (JSONException exception) {
        syncResult.addError(exception);
      } catch (IOException exception) {
        syncResult.addError(new IllegalStateException("Breed '" + apiPig.breedId + "' cannot be read", exception));
      }
    }
    Long motherBreedId = apiPig.motherBreedId != null ? findId(Model.breeds, apiPig.motherBreedId) : null;
    if (apiPig.motherBreedId != null && motherBreedId == null) {
      try {
        ApiBreed apiBreed = ApiBreed.show(apiToken.toApiAuthentication(), apiPig.motherBreedId);
        motherBreedId = BreedSyncTask.saveOrUpdate(session, syncResult, apiBreed).id();
      } catch (JSONException exception) {
        syncResult.addError(exception);
      } catch (IOException exception) {
        syncResult.addError(new IllegalStateException("Breed '" + apiPig.motherBreedId + "' cannot be read", exception));
      }
    }
    Long fatherBreedId = apiPig.fatherBreedId != null ? findId(Model.breeds, apiPig.fatherBreedId) : null;
    if (apiPig.fatherBreedId != null && fatherBreedId == null) {
      try {
        ApiBreed apiBreed = ApiBreed.show(apiToken.toApiAuthentication(), apiPig.fatherBreedId);
        fatherBreedId = BreedSyncTask.saveOrUpdate(session, syncResult, apiBreed).id();
      } catch (JSONException exception) {
        syncResult.addError(exception);
      } catch (IOException exception) {
        syncResult.addError(new IllegalStateException("Breed '" + apiPig.fatherBreedId + "' cannot be read", exception));
      }
    }
    Long inseminationId = null;
    // Only an authorized insemination reference is resolved; otherwise inseminationId stays null.
    // A fetched insemination may save as null, which also leaves the id null.
    if (apiPig.insemination != null) {
      if (apiPig.insemination.isAuthorized()) {
        inseminationId = findId(Model.inseminations, apiPig.insemination.getId());
        if (inseminationId == null) {
          try {
            ApiInsemination apiInsemination = ApiInsemination.show(apiToken.toApiAuthentication(), apiPig.insemination.getId());
            DbEntity insemination = InseminationSyncTask.saveOrUpdate(session, apiToken, syncResult, apiInsemination);
            if (insemination != null) {
              inseminationId = insemination.id();
            }
          } catch (JSONException | IOException exception) {
            // Failures are both added to the result and reported, and the pig is still saved
            // without the link.
            syncResult.addError(exception);
            ErrorReporting.logException(exception, true);
          }
        }
      }
    }
    Long deathCauseId = apiPig.deathCauseId != null ? findId(Model.deathCauses, apiPig.deathCauseId) : null;
    if (apiPig.deathCauseId != null && deathCauseId == null) {
      syncResult.addWarning(new IllegalStateException("DeathReason '" + apiPig.deathCauseId + "' cannot be found"));
    }
    Long deathDiseaseId = apiPig.deathDiseaseId != null ? findId(Model.diseases, apiPig.deathDiseaseId) : null;
    if (apiPig.deathDiseaseId != null && deathDiseaseId == null) {
      syncResult.addWarning(new IllegalStateException("Disease '" + apiPig.deathDiseaseId + "' cannot be found"));
    }
    Long skinColorId = apiPig.skinColorId != null ? findId(Model.enumValues, apiPig.skinColorId) : null;
    if (apiPig.skinColorId != null && skinColorId == null) {
      syncResult.addWarning(new IllegalStateException("Skincolor '" + apiPig.skinColorId + "' cannot be found"));
    }

    // Update the pig
    pig.currentEarTagRaw(apiPig.currentEarTag);
    pig.currentEarTagFormat(apiPig.currentEarTagFormat);
    pig.currentFormattedEarTag(apiPig.currentFormattedEarTag);
    pig.currentCode(apiPig.currentCode);
    pig.currentLocationId(currentLocationId);
    pig.currentPenId(penId);
    pig.breedId(breedId);
    pig.sex(apiPig.sex);
    pig.breedingPig(apiPig.breedingPig);
    pig.bornOn(apiPig.bornOn);
    pig.currentParity(apiPig.currentParity);
    pig.currentCycle(apiPig.currentCycle);
    pig.litterNumber(apiPig.litterNumber);
    pig.motherId(motherId);
    pig.motherSyncId(apiPig.mother != null ? apiPig.mother.getId() : null);
    pig.motherBreedId(motherBreedId);
    pig.fatherId(fatherId);
    pig.fatherSyncId(apiPig.father != null ? apiPig.father.getId() : null);
    pig.fatherBreedId(fatherBreedId);
    pig.inseminationId(inseminationId);
    pig.weaned(apiPig.isWeaned);
    pig.weanedAt(apiPig.weanedAt);
    pig.partiallyNeuteredAt(apiPig.partiallyNeuteredAt);
    pig.neuteredAt(apiPig.neuteredAt);
    pig.deathType(apiPig.deathType);
    pig.deathCauseId(deathCauseId);
    pig.deathDiseaseId(deathDiseaseId);
    pig.diedOn(apiPig.diedOn);
    pig.deathReportedAt(apiPig.deathReportedAt);
    // An empty conflicts array also sets true here; saveConflicts then resets it to false and
    // deletes the rows, and saveChanges persists that.
    pig.hasConflicts(apiPig.conflicts != null);
    pig.breedRegistryCode(apiPig.breedRegistryCode);
    pig.skinColorId(skinColorId);
    pig.teatsLeft(apiPig.teatsLeft);
    pig.teatsRight(apiPig.teatsRight);
    pig.nurseryEndAt(apiPig.nurseryEndAt);
    pig.syncVersion(apiPig.updatedAt);
    // Clears any earlier removal mark, because the server still sends this pig.
    pig.removedAt(null);

    try {
      // The pig is saved before its conflicts so it has an id that the new conflict rows can point
      // to.
      pig.save();

      if (apiPig.conflicts != null) {
        saveConflicts(session, pig, apiPig.conflicts, apiToken);
        // Persists the hasConflicts flag that saveConflicts changed after the first save.
        pig.saveChanges();
      } else if (conflictsHaveChanged) {
        // The stored pig had conflicts but the server now sends none, so the local conflict rows
        // are removed. The flag was already set to false above.
        pig.conflicts().deleteAll();
      }

      return pig;
    } catch (Exception exception) {
      // Any save failure is recorded and null is returned, so callers treat null as "not stored".
      syncResult.addError(exception);
      return null;
    }
  }

  /**
   * Matches each JSON conflict to an existing row by other pig and reason, or creates one,
   * collecting the row ids. At the end it deletes this pig's conflict rows that are not in that
   * list. An empty array clears the flag and all rows.
   */
  public static void saveConflicts(@NonNull final DbSession session, @NonNull final Pig pig, @NonNull final JSONArray conflicts, @NonNull final ApiToken apiToken) throws JSONException {
    if (conflicts == null || conflicts.length() == 0) {
      // The rows are only cleared when the flag is missing or currently true.
      if (!pig.hasAttribute("hasConflicts") || pig.hasConflicts()) {
        pig.hasConflicts(false);
        pig.conflicts().deleteAll();
      }
      return;
    }

    pig.hasConflicts(true);

    List<Long> ids = new ArrayList<>(conflicts.length());
    for (int i = 0; i < conflicts.length(); i++) {
      ApiPig.Conflict apiConflict = ApiPig.Conflict.fromJSON(conflicts.getJSONObject(i));
      Long id = pig.getConflictId(null, apiConflict.withId, apiConflict.reason);
      if (id == null) {
        PigConflict pigConflict = new PigConflict();
        pigConflict.reason(apiConflict.reason);
        pigConflict.pig1(pig);
        pigConflict.pig2SyncId(apiConflict.withId);
        // If the other pig is already local, the conflict is linked to it straight away.
        Pig withPig = findDbEntity(new Pig(), apiConflict.withId, session);
        if (withPig != null) {
          pigConflict.pig2Id(withPig.id());
          pigConflict.save();
        } else {
          // The row is saved before the remote fetch, so it exists with the other pig's sync id
          // even if linking fails later.
          pigConflict.save();
          ApiPig apiOriginalPig = ApiPig.show(apiToken.toApiAuthentication(), apiConflict.withId);
          // A referred pig that is a duplicate itself is not synchronised
          if (apiOriginalPig.duplicateOfId == null) {
            // A separate result keeps the other pig's errors out of the caller's result; they are
            // copied into the conflict row instead.
            SyncResult syncResult = new SyncResult();
            Pig originalPig = saveOrUpdate(session, apiToken, syncResult, apiOriginalPig);
            // The conflict is linked only when the other pig saved with no errors; otherwise the
            // first error message is stored on the row.
            if (originalPig != null && syncResult.errors().size() <= 0) {
              pigConflict.pig2Id(originalPig.id());
            } else {
              Log.w("Sync.Pigs", "saveOrUpdate(apiOriginalPig) failed!");
              pigConflict.pig2SyncErrors(syncResult.errors().get(0).getMessage());
            }
            pigConflict.saveChanges();
          }
        }
        id = pigConflict.id();
      }
      ids.add(id);
    }
    // Here ids is never empty, because the array had at least one entry.
    pig.conflicts().where(new Filter("_id").not().in(ids)).deleteAll();
  }

  /**
   * A null original sync id clears the duplicate mark, and the flag then reflects whether any
   * conflict rows remain. Otherwise the pig is marked, loses its pen, is flagged, and the original
   * is fetched if absent. The pig itself is only changed in memory here and not saved.
   */
  public static void markAsDuplicate(@NonNull final DbSession session, @NonNull final Pig pig, @Nullable final String originalPigSyncId, @NonNull final ApiToken apiToken) throws JSONException {
    if (originalPigSyncId == null) {
      pig.duplicateOfId(null);
      pig.hasConflicts(pig.conflicts().exists());
      return;
    }

    pig.duplicateOfId(originalPigSyncId);
    pig.currentPen(null);
    pig.hasConflicts(true);

    // Ensure that the original pig will be available locally
    if (!Model.pigs.where("syncId=?", originalPigSyncId).exists()) {
      ApiPig apiOriginalPig = ApiPig.show(apiToken.toApiAuthentication(), originalPigSyncId);
      SyncResult syncResult = new SyncResult();
      // The original pig's errors go to a throwaway result and are only logged.
      saveOrUpdate(session, apiToken, syncResult, apiOriginalPig);
      if (syncResult.errors().size() > 0) {
        Log.w("Sync.Pigs", "saveOrUpdate(apiOriginalPig) threw errors!");
      }
    }
  }

  @Override
  protected void synchronize(@NonNull final Context context, @NonNull final DbSession session, @NonNull final ApiToken apiToken, @NonNull final SyncResult syncResult)
      throws JSONException {
    final ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

    // With no stored token the sync starts fresh and asks for active pigs only. A stored token
    // resumes from where the previous run left off.
    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions pagingOptions = new PagingOptions();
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
      final ApiChanges<ApiPig> changes = ApiPig.changes(apiToken.toApiAuthentication(), pagingOptions);
      progressBroadcaster.beforeSave(changes);
      for (ApiPig apiEntity : changes.entities) {
        // Deletion is checked first. Pigs marked as a duplicate of another are neither saved nor
        // deleted, but they still count toward progress.
        if (shouldDelete(apiEntity)) {
          Model.pigs.delete("syncId=?", apiEntity.id);
        } else if (apiEntity.duplicateOfId == null) {
          saveOrUpdate(session, apiToken, syncResult, apiEntity);
        }
        progressBroadcaster.increaseProgress();
      }
      progressBroadcaster.afterSave(changes);

      // The loop ends on an empty page or a missing next token. A next token is still saved on an
      // empty page, so the following run resumes there.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
      }
    } while (pageToken != null);

    // These run only after every page is stored, so references held by sync id can resolve against
    // all the rows saved in this run.
    Model.pigs.updateSyncIdReferences();
    Model.inseminations.updateSyncIdReferences();
    Model.pigConflicts.updateSyncIdReferences();
  }

  /**
   * A pig with a reported death is deleted after a grace period. Example: born day 0, death
   * reported day 10, so fewer than 28 days; it is judged by bornOn against DateHelper.ago(4,
   * WEEK_OF_YEAR). If reported on day 40, or with no birth date, it is judged by deathReportedAt
   * against ago(2, DAY_OF_WEEK). Living pigs are deleted only when archived.
   */
  private boolean shouldDelete(final ApiPig pig) {
    if (pig.deathReportedAt != null) {
      if (pig.bornOn != null && DateHelper.daysBetween(pig.bornOn, pig.deathReportedAt) < 28) {
        // Pig lived less than 28 days, judged by its birth date
        return pig.bornOn.before(DateHelper.ago(4, Calendar.WEEK_OF_YEAR));
      } else {
        // Otherwise judged by the date its death was reported
        return pig.deathReportedAt.before(DateHelper.ago(2, Calendar.DAY_OF_WEEK));
      }
    }
    return pig.archivedAt != null;
  }
}
