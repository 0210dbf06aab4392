/*
 * Pulls vaccination session record changes from the remote API page by page and stores each one
 * locally, linking it to the locally stored vaccination session, room and pig. synchronize starts
 * from a stored page token, fetches pages in a loop, passes each entity to saveOrUpdate and
 * reports progress before, during and after each page. saveOrUpdate skips records that are already
 * up to date and maps remote ids to local ids. Missing references become warnings and failed saves
 * become errors, so one bad record does not stop the loop.
 */
package eu.renrinex.android.synchronization.task

import android.content.Context

import eu.renrinex.android.api.leeo.v2.ApiVaccinationSessionRecord
import eu.renrinex.android.api.leeo.v2.PagingOptions
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.VaccinationSessionRecord
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.SyncResult

import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.util.Obj

import org.json.JSONException

class VaccinationSessionRecordSyncTask : SyncTask() {

   companion object {
      /**
       * Shared instance that only supplies the entity type for page token storage and progress
       * broadcasts.
       */
      private val ENTITY = VaccinationSessionRecord()
   }

   @Throws(JSONException::class)
   override fun synchronize(ctx: Context, db: DbSession, apiToken: ApiToken, result: SyncResult) {
      val progressBroadcaster = SyncTask.ProgressBroadcaster(ctx, ENTITY)
      var pageToken: String? = readPageToken(ctx, ENTITY.entityType())
      val options = PagingOptions()
      // With no stored token, the first request asks for active records only; a resumed sync
      // leaves this filter off.
      if (pageToken == null) {
         options.activeOnly(true)
      }
      do {
         // Checked before every page, because a long sync can outlast the token.
         if (apiToken.isExpired()) {
            SyncTask.refreshToken(apiToken)
         }
         // The same options object is reused, so each page overwrites the previous token.
         pageToken?.let { options.token(it) }
         val vaccinationSessionRecordChanges = ApiVaccinationSessionRecord.changes(apiToken.toApiAuthentication(), options)
         progressBroadcaster.beforeSave(vaccinationSessionRecordChanges)
         for (vaccinationSessionRecord in vaccinationSessionRecordChanges.entities) {
            saveOrUpdate(db, result, vaccinationSessionRecord)
            progressBroadcaster.increaseProgress()
         }
         progressBroadcaster.afterSave(vaccinationSessionRecordChanges)
         // An empty page ends the loop even if the response carries a next token. Otherwise the
         // loop runs until nextPageToken is null.
         pageToken = if (vaccinationSessionRecordChanges.empty) {
            null
         } else {
            vaccinationSessionRecordChanges.nextPageToken
         }
         // A non-null next token is stored even from an empty page, so the next sync starts after
         // it.
         vaccinationSessionRecordChanges.nextPageToken?.let {
            savePageToken(ctx, ENTITY.entityType(), it)
         }
      } while (pageToken != null)
   }

   fun saveOrUpdate(session: DbSession, result: SyncResult, apiVaccinationSessionRecord: ApiVaccinationSessionRecord) {
      val dbEntity = findOrInitDbEntity(VaccinationSessionRecord(), apiVaccinationSessionRecord.id, session)
      // A stored row whose sync version equals updatedAt is unchanged, so nothing is written. New
      // rows are always saved.
      if (dbEntity.isPersisted && Obj.equals(dbEntity.syncVersion(), apiVaccinationSessionRecord.updatedAt)) {
         return
      }
      val vaccinationSessionId = SyncTask.findId(Model.vaccinationSessions, apiVaccinationSessionRecord.vaccinationSessionId)
      // A missing session only adds a warning; the record is still saved with a null session id.
      if (vaccinationSessionId == null) {
         result.addWarning(IllegalStateException("VaccinationSession ${apiVaccinationSessionRecord.vaccinationSessionId} cannot be found"))
      }
      val roomId = SyncTask.findId(Model.rooms, apiVaccinationSessionRecord.roomId)
      if (roomId == null) {
         result.addWarning(IllegalStateException("room ${apiVaccinationSessionRecord.roomId} cannot be found"))
      }
      // Pig is optional: a warning is added only when the remote record names a pig that is not
      // found locally.
      val pigId: Long? = apiVaccinationSessionRecord.pigId?.let { SyncTask.findId(Model.pigs, it) }
      if (pigId == null && apiVaccinationSessionRecord.pigId != null) {
         result.addWarning(IllegalStateException("pig ${apiVaccinationSessionRecord.pigId} cannot be found"))
      }
      dbEntity.vaccinationSessionId = vaccinationSessionId
      dbEntity.pigId = pigId
      dbEntity.roomId = roomId
      dbEntity.syncVersion(apiVaccinationSessionRecord.updatedAt)
      // A save failure is recorded, and synchronize moves on to the next record.
      try {
         dbEntity.save()
      } catch (e: Exception) {
         result.addError(e)
      }
   }
}
