/*
 * Creates one vaccination session record on the server through a queued action. queue only handles
 * confirmed records. It builds a payload with created_at and the sync ids of the record's session,
 * room and optional pig, then saves it. It records dependencies on the session's create action and
 * on the pig, and relations to the room and the record. Those sync ids may not exist yet when the
 * action is queued, so onDependencySyncId writes them into the stored data once a dependency gets
 * one. execute POSTs the data and stores the returned id. cancel cancels the record's related
 * actions and deletes the record.
 */
package eu.renrinex.android.synchronization.action.v2

import android.content.Context

import eu.renrinex.android.api.Api
import eu.renrinex.android.api.leeo.v2.LeeOApiV2
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.ApiAction as ApiActionEntity
import eu.renrinex.android.entity.ApiActionRelation
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.entity.Room
import eu.renrinex.android.entity.SyncEntity
import eu.renrinex.android.entity.VaccinationSession
import eu.renrinex.android.entity.VaccinationSessionRecord
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.ApiActions

import nl.elvevex.android.shared.util.JSONHelper

import okhttp3.HttpUrl
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * ApiAction definition that will create a VaccinationSessionRecord within the server API
 */
class CreateVaccinationSessionRecord : ApiAction() {
    override fun getDescription(context: Context, count: Int): CharSequence {
        return context.resources.getQuantityString(R.plurals.apiAction_createVaccinationSessionRecord_description, count, count)
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getUrl(action: ApiActionEntity?): HttpUrl {
        return LeeOApiV2.buildUrl("vaccination_session_records").build()
    }

    @Throws(JSONException::class)
    override fun execute(context: Context, action: ApiActionEntity?, request: Request.Builder?) {
        // The response must contain "vaccination_session_record" with an "id", otherwise a
        // JSONException is thrown.
        val response = Api.requestObject(request)
        val vaccinationSessionRecord = response.getJSONObject("vaccination_session_record")
        persistSyncId(action, VaccinationSessionRecord(), vaccinationSessionRecord.getString("id"))
    }

    override fun cancel(action: ApiActionEntity) {
        super.cancel(action)
        val record = VaccinationSessionRecord()
        // Without a related record, only the base cancel runs.
        val relationId = action.getRelationId(record.entityType())
        if (relationId != null) {
            record.setId(relationId)
            ApiActions.cancel(Model.apiActions.forRelation(record))
            record.delete()
        }
    }

    /**
     * Runs when a dependency gets its sync id and writes that id into the nested
     * "vaccination_session_record" object under the matching key. For example, a Pig that gets
     * sync id "p1" sets pig_id to "p1". Any other entity type goes to the base handling.
     */
    override fun onDependencySyncId(action: ApiActionEntity?, relation: ApiActionRelation?, entity: SyncEntity) {
        when (entity.entityType()) {
            "VaccinationSession" -> addSyncIdToData(action!!, entity.syncId(), "vaccination_session_record", "vaccination_session_id")
            "Pig" -> addSyncIdToData(action!!, entity.syncId(), "vaccination_session_record", "pig_id")
            else -> super.onDependencySyncId(action, relation, entity)
        }
    }

    companion object {
        @JvmStatic
        fun queue(apiToken: ApiToken, record: VaccinationSessionRecord): ApiActionEntity? {
            // Unconfirmed records are never queued; the caller gets null and nothing is stored.
            if (!record.confirmed) return null
            // The non-null casts require the session and room to be found. The pig is optional and
            // is only read when pigId is set.
            val vaccinationSession = readSyncId(Model.vaccinationSessions, record.vaccinationSessionId) as VaccinationSession
            val pen = readSyncId(Model.rooms, record.roomId) as Room
            val pig = record.pigId?.let{ readSyncId<Pig>(Model.pigs, it) }

            val data = JSONObject()
            JSONHelper.putDateTime(data, "created_at", record.createdAt)
            // These sync ids may still be missing while the session or pig is unsynced;
            // onDependencySyncId fills them in later.
            JSONHelper.put(data, "vaccination_session_id", vaccinationSession.syncId())
            JSONHelper.put(data, "room_id", pen.syncId())
            JSONHelper.put(data, "pig_id", pig?.syncId())

            val payload = JSONObject()
            JSONHelper.put(payload, "vaccination_session_record", data)

            val apiAction = ApiActionEntity()
                .type("leeo/v2/createVaccinationSessionRecord")
                .apiToken(apiToken)
                .data(payload)
            // The action is saved before its dependencies and relations are attached.
            apiAction.save()
            // vaccination session will be available once when it has been created on the api
            apiAction.dependOn("leeo/v2/createVaccinationSession", vaccinationSession)
            // pig will only be available when synced to the api
            apiAction.dependOn(pig)
            // pen requires no dependencies, can be synced right away
            apiAction.relateTo(pen)
            // cancel finds the record again through this relation.
            apiAction.relateTo(record)
            return apiAction
        }
    }
}
