/*
 * Pulls vaccination session changes from the remote API page by page and writes them to the local
 * database. synchronize starts from a stored page token, refreshes an expired API token before
 * each request, and stores each page's next token. saveOrUpdate copies the entry type, sync
 * version and finish time onto the local row. Unchanged sessions are skipped, and failed saves are
 * collected as errors so the remaining sessions still sync.
 */
package eu.renrinex.android.synchronization.task

import android.content.Context

import eu.renrinex.android.api.leeo.v2.ApiVaccinationSession
import eu.renrinex.android.api.leeo.v2.PagingOptions
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.VaccinationSession
import eu.renrinex.android.synchronization.SyncResult

import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.util.Obj

import org.json.JSONException

class VaccinationSessionSyncTask : SyncTask() {

   companion object {
      private val TAG = "Sync.VaccinationSession"
      private val ENTITY = VaccinationSession()
   }

   @Throws(JSONException::class)
   override fun synchronize(ctx: Context, db: DbSession, apiToken: ApiToken, result: SyncResult) {
      val progressBroadcaster = SyncTask.ProgressBroadcaster(ctx, ENTITY)
      var pageToken: String? = readPageToken(ctx, ENTITY.entityType())
      val options = PagingOptions()
      // Only a fresh sync, with no stored token, limits the request to active sessions.
      if (pageToken == null) {
         options.activeOnly(true)
      }
      do {
         if (apiToken.isExpired()) {
            SyncTask.refreshToken(apiToken)
         }
         pageToken?.let { options.token(it) }
         val vaccinationSessionChanges = ApiVaccinationSession.changes(apiToken.toApiAuthentication(), options)
         progressBroadcaster.beforeSave(vaccinationSessionChanges)
         for (vaccinationSession in vaccinationSessionChanges.entities) {
            saveOrUpdate(db, result, vaccinationSession)
            progressBroadcaster.increaseProgress()
         }
         progressBroadcaster.afterSave(vaccinationSessionChanges)
         // An empty page stops paging; otherwise a null nextPageToken ends the loop.
         pageToken = if (vaccinationSessionChanges.empty) {
            null
         } else {
            vaccinationSessionChanges.nextPageToken
         }
         vaccinationSessionChanges.nextPageToken?.let {
            savePageToken(ctx, ENTITY.entityType(), it)
         }
      } while (pageToken != null)
   }

   private fun saveOrUpdate(db: DbSession, result: SyncResult, apiVaccinationSession: ApiVaccinationSession) {
      val dbEntity = findOrInitDbEntity(VaccinationSession(), apiVaccinationSession.id, db)
      // Skips rows already stored with the same updatedAt; unsaved rows always fall through.
      if (dbEntity.isPersisted && Obj.equals(dbEntity.syncVersion(), apiVaccinationSession.updatedAt)) {
         return
      }
      // The entry type is stored in its string form.
      dbEntity.entryType = apiVaccinationSession.entryType.toString()
      dbEntity.syncVersion(apiVaccinationSession.updatedAt)
      dbEntity.finishedAt = apiVaccinationSession.finishedAt
      try {
         // A failure is added to the result instead of being thrown, so the page loop continues.
         dbEntity.save()
      } catch (e: Exception) {
         result.addError(e)
      }
   }
}
