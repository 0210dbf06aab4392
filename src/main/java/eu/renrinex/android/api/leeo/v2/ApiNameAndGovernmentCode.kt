/*
 * Turns one JSON object into a record holding an id, a name, and an optional government code and
 * address. Only FACTORY sets the fields, so callers can read them but never change them.
 */
package eu.renrinex.android.api.leeo.v2

import eu.renrinex.android.api.ApiItemFactory
import nl.elvevex.android.shared.util.JSONHelper
import org.json.JSONObject

class ApiNameAndGovernmentCode {
    var id: String? = null
        private set
    var name: String? = null
        private set
    var governmentCode: String? = null
        private set
    var address: String? = null
        private set

    companion object {
        val FACTORY = ApiItemFactory { json: JSONObject ->
            ApiNameAndGovernmentCode().also { apiContactPerson ->
                apiContactPerson.id = JSONHelper.getString(json, "id")
                apiContactPerson.name = JSONHelper.getString(json, "name")
                // When an optional key is absent it is skipped, and the field stays null.
                if (json.has("government_code")) {
                    apiContactPerson.governmentCode = JSONHelper.getString(json, "government_code")
                }
                if (json.has("address")) {
                    apiContactPerson.address = JSONHelper.getString(json, "address")
                }
            }
        }
    }
}
