/*
 * Marks a vaccination session as finished on the server through a queued action. queue stores
 * finished_at under "vaccination_session" and makes the action depend on the session's create
 * action. getUrl builds vaccination_sessions/{syncId}/finish from the related session's sync id,
 * and throws IllegalStateException when that id is still missing. cancel keeps the session but
 * clears its local finishedAt.
 */
package eu.renrinex.android.synchronization.action.v2

import android.content.Context

import eu.renrinex.android.api.leeo.v2.LeeOApiV2
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.ApiAction as ApiActionEntity
import eu.renrinex.android.entity.ApiActionRelation
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.SyncEntity
import eu.renrinex.android.entity.VaccinationSession

import nl.elvevex.android.shared.util.JSONHelper

import okhttp3.HttpUrl

import org.json.JSONObject

/**
 * ApiAction definition that will finish a VaccinationSession
 */
class FinishVaccinationSession : ApiAction() {
    override fun getDescription(context: Context, count: Int): CharSequence {
        return context.resources.getQuantityString(R.plurals.apiAction_finishVaccinationSession_description, count, count)
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getUrl(action: ApiActionEntity?): HttpUrl {
        // Because of the dependency set in queue, this action follows the session's create action;
        // a null sync id means the session is not known to the server yet.
        val sessionSyncId = action!!.getRelationSyncId("VaccinationSession", "vaccinationSessions") ?: throw IllegalStateException("Trying to communicate vaccination session without sync id!")
        // A session with sync id "s1" gives the path vaccination_sessions/s1/finish.
        return LeeOApiV2.buildUrl("vaccination_sessions").addPathSegment(sessionSyncId).addPathSegment("finish").build()
    }

    override fun cancel(action: ApiActionEntity) {
        super.cancel(action)
        val session = VaccinationSession()
        val relationId = action.getRelationId(session.entityType())
        if (relationId != null) {
            session.setId(relationId)
            // Unlike cancelling a creation, the session is kept and only made unfinished again
            // locally.
            session.updateAttribute("finishedAt", null)
        }
    }

    /**
     * Entities other than a VaccinationSession fall through to the base handling.
     */
    override fun onDependencySyncId(action: ApiActionEntity?, relation: ApiActionRelation?, entity: SyncEntity?) {
        when (entity) {
            // the session's sync id is part of the url, not of the request data
            is VaccinationSession -> return
            else -> super.onDependencySyncId(action, relation, entity)
        }
    }

    companion object {
        @JvmStatic
        fun queue(apiToken: ApiToken, vaccinationSession: VaccinationSession): ApiActionEntity {
            val data = JSONObject()
            // finished_at is written without the hasAttribute check that
            // CreateVaccinationSession.queue applies.
            JSONHelper.putDateTime(data, "finished_at", vaccinationSession.finishedAt)

            val payload = JSONObject()
            JSONHelper.put(payload, "vaccination_session", data)

            val apiAction = ApiActionEntity()
                    .type("leeo/v2/finishVaccinationSession")
                    .apiToken(apiToken)
                    .data(payload)

            apiAction.save()

            // This uses the same dependency type string as CreateVaccinationSessionRecord, which
            // links it to the session's create action.
            apiAction.dependOn("leeo/v2/createVaccinationSession", vaccinationSession)

            return apiAction
        }
    }
}
