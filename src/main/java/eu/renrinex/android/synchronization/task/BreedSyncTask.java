/*
 * Mirrors breeds from the API into the local database and provides breeds on demand to other sync
 * tasks. synchronize pages through the change feed from the stored page token, saving active
 * breeds and deleting archived ones. When a delete breaks a database constraint, it sets an
 * archived flag instead. After the last page it calls updateSyncIdReferences. saveOrUpdate, shared
 * with the AI boar task and findOrSync, copies the fields and links parent breeds. When the name
 * changed, it also copies the new name into sow card cycles that reference the breed.
 */
package eu.renrinex.android.synchronization.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import eu.renrinex.android.api.leeo.v2.ApiBreed;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;

import org.json.JSONException;

public class BreedSyncTask extends SyncTask {
  private static final Breed ENTITY = new Breed();

  /**
   * Writes every received breed without a sync-version check and returns the entity whether or not
   * save() succeeded; findOrSync uses isPersisted() to tell which.
   */
  static Breed saveOrUpdate(DbSession db, SyncResult result, final ApiBreed apiBreed) {
    Breed breed = findOrInitDbEntity(new Breed(), apiBreed.id, db);
    breed
        .producer(apiBreed.producer)
        .name(apiBreed.name)
        .lineCode(apiBreed.lineCode)
        .sex(apiBreed.sex)
        .insemination(apiBreed.insemination != null && apiBreed.insemination)
        .archived(apiBreed.archivedAt != null)
        .syncVersion(apiBreed.updatedAt);
    // Parent links keep both the parent's sync id and its local id. The local id is null when the
    // parent breed is not yet stored locally, and the sync id still identifies the parent.
    if (apiBreed.mother == null) {
      breed.motherBreedId(null);
    } else {
      breed.motherBreedSyncId(apiBreed.mother.getId());
      breed.motherBreedId(findId(Model.breeds, apiBreed.mother.getId()));
    }
    if (apiBreed.father == null) {
      breed.fatherBreedId(null);
    } else {
      breed.fatherBreedSyncId(apiBreed.father.getId());
      breed.fatherBreedId(findId(Model.breeds, apiBreed.father.getId()));
    }
    try {
      // Read before save() so the pending name change is seen. When set, sow card cycles whose
      // lastInseminationBreedSyncId equals this breed's sync id get the new name in
      // lastInseminationBreedName.
      boolean nameChanged = breed.hasAttributeChanged("name");
      breed.save();
      if (nameChanged) {
        ContentValues values = new ContentValues();
        values.put("lastInseminationBreedName", breed.name());
        Model.sowCardCycles.where(new Filter("lastInseminationBreedSyncId").is(breed.syncId())).update(values);
      }
    } catch (Exception ex) {
      result.addError(ex);
    }
    return breed;
  }

  /**
   * Throws the fetch's IOException or JSONException; returns null if the fetched breed could not
   * be saved.
   */
  public static Long findOrSync(DbSession db, ApiToken token, SyncResult result, final String breedId) throws IOException, JSONException {
    Long id = findId(Model.breeds, breedId);
    if (id == null) {
      ApiBreed apiBreed = ApiBreed.show(
          token.toApiAuthentication(),
          breedId);
      Breed theBreed = saveOrUpdate(db, result, apiBreed);
      // saveOrUpdate records save failures in result instead of throwing. An unpersisted breed is
      // the only sign of failure, and it leads to a null return.
      if (theBreed.isPersisted()) {
        id = theBreed.id();
      }
    }
    return id;
  }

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
      ApiChanges<ApiBreed> apiChanges = ApiBreed.changes(token.toApiAuthentication(), paging);
      broadcaster.beforeSave(apiChanges);
      for (ApiBreed apiBreed : apiChanges.entities) {
        if (apiBreed.archivedAt == null) {
          saveOrUpdate(db, result, apiBreed);
        } else {
          // The delete is tried first, so an archived breed nothing refers to disappears entirely.
          try {
            Model.breeds.delete("syncId=?", apiBreed.id);
          } catch (SQLiteConstraintException ex) {
            // Just archive the entity when it's already in use
            ContentValues values = new ContentValues();
            values.put("archived", true);
            Model.breeds.update(values, "syncId=?", apiBreed.id);
          }
        }
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(apiChanges);
      pageToken = apiChanges.empty ? null : apiChanges.nextPageToken;
      if (apiChanges.nextPageToken != null) {
        savePageToken(context, ENTITY.entityType(), apiChanges.nextPageToken);
      }
    } while (pageToken != null);
    // Runs only after the whole feed has been processed, when breeds from every page of this run
    // are stored.
    Model.breeds.updateSyncIdReferences();
  }
}
