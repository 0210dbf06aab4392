/*
 * Defines a synced vaccination session stored in the "vaccinationSessions" table, with an entry
 * type, a required creation timestamp and an optional finish date. Its records and drug
 * administrations are fetched through Model, filtered by this session's id. Both fall back to an
 * empty selection while the session is unsaved, so no query is built around a missing id.
 * lastUsedDrug reads the drug administrations newest-first and resolves the drug behind them.
 */
package eu.renrinex.android.entity

import eu.renrinex.android.model.DrugAdministrationModel
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.VaccinationSessionRecordModel

import java.util.Date
import java.util.HashMap

import nl.elvevex.android.shared.database.AttributeDefinition
import nl.elvevex.android.shared.database.AttributeType
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Order
import nl.elvevex.android.shared.database.Select

class VaccinationSession : SyncEntity() {
    /**
     * Adds the session columns to the inherited SyncEntity ones. createdAt is required and
     * indexed, while finishedAt may be null and is stored as a date without a time.
     */
    override fun configureAttributes(definitions: HashMap<String, AttributeDefinition>) {
        super.configureAttributes(definitions)
        definitions["entryType"] = AttributeDefinition(AttributeType.String)
        definitions["createdAt"] =
            AttributeDefinition(AttributeType.DateTime).notNull().index()
        definitions["finishedAt"] = AttributeDefinition(AttributeType.Date)
    }

    /**
     * A session counts as finished exactly when finishedAt holds a value.
     */
    val finished: Boolean
        get() = finishedAt != null
    /**
     * Reading gives an empty string instead of null when no entry type is stored.
     */
    var entryType: String
        get() = getString("entryType") ?: ""
        set(value) {
            set("entryType", value)
        }
    val createdAt: Date?
        get() = getDate("createdAt")

    var finishedAt: Date?
        get() = getDate("finishedAt")
        set(value) {
            set("finishedAt", value)
        }

    /**
     * An unsaved session has no id to filter on, so it gets Select().none().
     */
    fun records(): VaccinationSessionRecordModel {
        return VaccinationSessionRecordModel(
            if (isPersisted()) Model.vaccinationSessionRecords.where(Filter("vaccinationSessionRecords", "vaccinationSessionId").`is`(id())) else Select().none())
    }

    fun lastUsedDrug(): Drug? {
        // Orders the administrations by createdAt descending and reads a single drugId. A null
        // result, such as when there are no administrations, skips the drug lookup and returns
        // null.
        return drugAdministrations().order("drugAdministrations", "createdAt", Order.Descending).scalarLong("drugAdministrations", "drugId")?.let { Model.drugs.find(it) }
    }

    override fun table(): String {
        return "vaccinationSessions"
    }

    override fun entityType(): String {
        return "VaccinationSession"
    }

    companion object

    fun drugAdministrations(): DrugAdministrationModel {
        return if (isPersisted())
            Model.drugAdministrations.forVaccinationSession(id()!!)
        else DrugAdministrationModel(Select().none())
    }
}
