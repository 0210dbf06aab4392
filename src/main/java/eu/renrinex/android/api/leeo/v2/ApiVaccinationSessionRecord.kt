/*
 * Holds one record of a vaccination session from the LeeO v2 API and fetches the records that
 * changed. changes builds the vaccination_session_records URL and applies any paging options. It
 * then sends an authenticated GET and hands the response, the "vaccination_session_records" key
 * and the private factory to ApiChanges.fromJSON. The factory flattens the nested session, room
 * and pig objects into their ids.
 */
package eu.renrinex.android.api.leeo.v2

import eu.renrinex.android.api.Api
import eu.renrinex.android.api.ApiItemFactory
import java.util.Date
import nl.elvevex.android.shared.api.ApiAuthentication
import nl.elvevex.android.shared.util.JSONHelper
import org.json.JSONObject

class ApiVaccinationSessionRecord : LeeOApiV2() {
    var id: String? = null
        private set
    private var createdAt: Date? = null
    var updatedAt: Date? = null
        private set
    var vaccinationSessionId: String? = null
        private set
    var roomId: String? = null
        private set
    var pigId: String? = null
        private set

    companion object {
        private val factory = ApiItemFactory { json: JSONObject ->
            ApiVaccinationSessionRecord().also { sessionRecord ->
                sessionRecord.id = JSONHelper.getString(json, "id")
                // Both timestamps are read without a has check, unlike the optional keys handled
                // for a session.
                sessionRecord.createdAt = JSONHelper.getDate(json, "created_at")
                sessionRecord.updatedAt = JSONHelper.getDate(json, "updated_at")
                // Only the id of each nested object is kept. When getObject yields null the
                // matching id stays null, so a record without a room keeps roomId null.
                JSONHelper.getObject(json, "session")?.let { session ->
                    sessionRecord.vaccinationSessionId = JSONHelper.getString(session, "id")
                }
                JSONHelper.getObject(json, "room")?.let { room ->
                    sessionRecord.roomId = JSONHelper.getString(room, "id")
                }
                JSONHelper.getObject(json, "pig")?.let { pig ->
                    sessionRecord.pigId = JSONHelper.getString(pig, "id")
                }
            }
        }

        fun changes(authentication: ApiAuthentication, options: PagingOptions?): ApiChanges<ApiVaccinationSessionRecord> = ApiChanges.fromJSON(
                Api.requestObject(
                        LeeOApiV2.buildRequest(
                                LeeOApiV2.buildUrl("vaccination_session_records")
                                        .also {
                                            options?.applyTo(it)
                                        }
                                        .build(),
                                authentication
                        ).get()
                ),
                "vaccination_session_records",
                factory
        )
    }
}
