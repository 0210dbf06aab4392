/*
 * Holds one vaccination session from the LeeO v2 API and fetches the sessions that changed.
 * changes builds the vaccination_sessions URL and lets the optional paging options adjust the
 * builder before build. It then sends an authenticated GET and passes the response, the
 * "vaccination_sessions" key and the private factory to ApiChanges.fromJSON. The factory is the
 * only place that fills a session's fields.
 */
package eu.renrinex.android.api.leeo.v2

import eu.renrinex.android.api.Api
import eu.renrinex.android.api.ApiItemFactory
import java.util.Date
import nl.elvevex.android.shared.api.ApiAuthentication
import nl.elvevex.android.shared.util.JSONHelper
import org.json.JSONObject

class ApiVaccinationSession : LeeOApiV2() {
    var id: String? = null
        private set
    var entryType: String? = null
        private set
    /**
     * The factory sets this, but it is private with no accessor, so nothing outside this class can
     * read it.
     */
    private var createdAt: Date? = null
    var finishedAt: Date? = null
        private set
    var updatedAt: Date? = null
        private set

    companion object {
        private val factory = ApiItemFactory { json: JSONObject ->
            ApiVaccinationSession().also { session ->
                session.id = JSONHelper.getString(json, "id")
                session.entryType = JSONHelper.getString(json, "entry_type")
                session.createdAt = JSONHelper.getDate(json, "created_at")
                // finished_at and updated_at may be missing; then these fields stay null.
                if (json.has("finished_at")) {
                    session.finishedAt = JSONHelper.getDate(json, "finished_at")
                }
                if (json.has("updated_at")) {
                    session.updatedAt = JSONHelper.getDate(json, "updated_at")
                }
            }
        }

        fun changes(authentication: ApiAuthentication, options: PagingOptions?): ApiChanges<ApiVaccinationSession> = ApiChanges.fromJSON(
                Api.requestObject(
                        LeeOApiV2.buildRequest(
                                LeeOApiV2.buildUrl("/vaccination_sessions")
                                        .also {
                                            // Null options leave the URL without any paging
                                            // changes.
                                            options?.applyTo(it)
                                        }
                                        .build(),
                                authentication
                        ).get()
                ),
                "vaccination_sessions",
                factory
        )
    }
}
