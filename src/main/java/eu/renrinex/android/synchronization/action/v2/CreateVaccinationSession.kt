/*
 * Creates a vaccination session on the server through a queued action. queue turns the local
 * session into a JSON payload under "vaccination_session", saves it as a stored action and relates
 * the action to the session. When the action is later run, execute sends it as a POST to
 * vaccination_sessions and stores the returned id as the session's sync id. cancel removes a
 * queued creation: it cancels every action related to the session, then deletes the local session.
 */
package eu.renrinex.android.synchronization.action.v2

import android.content.Context

import eu.renrinex.android.api.Api
import eu.renrinex.android.api.leeo.v2.LeeOApiV2
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.ApiAction as ApiActionEntity
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.VaccinationSession
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.ApiActions

import nl.elvevex.android.shared.util.JSONHelper

import okhttp3.HttpUrl
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * ApiAction definition that will create a VaccinationSession within the server API
 */
class CreateVaccinationSession : ApiAction() {
    override fun getDescription(context: Context, count: Int): CharSequence {
        return context.resources.getQuantityString(R.plurals.apiAction_createVaccinationSession_description, count, count)
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun getUrl(action: ApiActionEntity?): HttpUrl {
        return LeeOApiV2.buildUrl("vaccination_sessions").build()
    }

    @Throws(JSONException::class)
    override fun execute(context: Context, action: ApiActionEntity, request: Request.Builder) {
        // Api.requestObject sends the prepared request; if the response lacks a
        // "vaccination_session" object or its "id", getJSONObject or getString throws the declared
        // JSONException.
        val response = Api.requestObject(request)
        val vaccinationSession = response.getJSONObject("vaccination_session")
        // The fresh VaccinationSession only tells persistSyncId which entity type receives the
        // server id for this action.
        persistSyncId(action, VaccinationSession(), vaccinationSession.getString("id"))
    }

    override fun cancel(action: ApiActionEntity) {
        super.cancel(action)
        val session = VaccinationSession()
        // A null relation id means no session is linked, so nothing else is cancelled or deleted.
        val relationId = action.getRelationId(session.entityType())
        if (relationId != null) {
            session.setId(relationId)
            // Actions that refer to the same session, such as its records or its finish, are
            // cancelled as well, because the session they point to is deleted next.
            ApiActions.cancel(Model.apiActions.forRelation(session))
            session.delete()
        }
    }

    companion object {
        @JvmStatic
        fun queue(apiToken: ApiToken, vaccinationSession: VaccinationSession): ApiActionEntity {
            val data = JSONObject()
            JSONHelper.put(data, "entry_type", vaccinationSession.entryType)
            // finished_at is sent only when the attribute is loaded and non-null, so an open
            // session omits the key entirely.
            if (vaccinationSession.hasAttribute("finishedAt") && vaccinationSession.finishedAt != null) {
                JSONHelper.putDateTime(data, "finished_at", vaccinationSession.finishedAt)
            }
            JSONHelper.putDateTime(data, "created_at", vaccinationSession.createdAt)

            val payload = JSONObject()
            JSONHelper.put(payload, "vaccination_session", data)

            val apiAction = ApiActionEntity()
                .type("leeo/v2/createVaccinationSession")
                .apiToken(apiToken)
                .data(payload)

            apiAction.save()
            // cancel finds the session again through this relation.
            apiAction.relateTo(vaccinationSession)

            return apiAction
        }
    }
}
