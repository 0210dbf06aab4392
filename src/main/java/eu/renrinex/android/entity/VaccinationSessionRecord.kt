/*
 * Defines a synced record that links a vaccination session to a room and, optionally, to a pig,
 * with a confirmed flag that defaults to true. Its foreign keys delete the record when its session
 * or room is deleted, and only clear pigId when the pig goes. Drug administrations are fetched per
 * record through Model and are empty while the record is unsaved. isPigMisplaced compares the
 * pig's current room, reached through its pen, with the room stored on the record.
 */
package eu.renrinex.android.entity

import eu.renrinex.android.model.DrugAdministrationModel
import eu.renrinex.android.model.Model

import java.util.Date
import java.util.HashMap

import nl.elvevex.android.shared.database.AttributeDefinition
import nl.elvevex.android.shared.database.AttributeType
import nl.elvevex.android.shared.database.Dependent
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Select

class VaccinationSessionRecord : SyncEntity() {
    override fun configureAttributes(definitions: HashMap<String, AttributeDefinition>) {
        super.configureAttributes(definitions)
        // Dependent.Delete removes the record together with its session; roomId below behaves the
        // same way for rooms.
        definitions["vaccinationSessionId"] =
            AttributeDefinition(AttributeType.Long).notNull()
                .references(VaccinationSession(), "_id", Dependent.Delete)
        definitions["roomId"] = AttributeDefinition(AttributeType.Long).notNull()
            .references(Room(), "_id", Dependent.Delete)
        // pigId is optional and indexed. Deleting the pig sets it to null instead of removing the
        // record.
        definitions["pigId"] = AttributeDefinition(AttributeType.Long).index()
            .references("pigs", "_id", Dependent.Nullify)
        // New records count as confirmed unless they are set otherwise.
        definitions["confirmed"] = AttributeDefinition(AttributeType.Boolean).notNull()
            .setDefault(true)
        definitions["createdAt"] =
            AttributeDefinition(AttributeType.DateTime).notNull().index()
    }

    var vaccinationSessionId: Long
        get() = getLong("vaccinationSessionId")
        set(value) {
            set("vaccinationSessionId", value)
        }
    var roomId: Long
        get() = getLong("roomId")
        set(value) {
            set("roomId", value)
        }
    var pigId: Long?
        get() = getLong("pigId")
        set(value) {
            set("pigId", value)
        }
    var confirmed: Boolean
        get() = getBoolean("confirmed")
        set(value) {
            set("confirmed", value)
        }
    val createdAt: Date?
        get() = getDate("createdAt")

    override fun table(): String {
        return "vaccinationSessionRecords"
    }

    override fun entityType(): String {
        return "VaccinationSessionRecord"
    }

    /**
     * Resolves roomId through Model.rooms and may return null when no room is found.
     */
    fun room(): Room? = Model.rooms.find(roomId)

    /**
     * Mirrors the session-level query, but filters by this record's id.
     */
    fun drugAdministrations(): DrugAdministrationModel {
        return if (isPersisted())
            Model.drugAdministrations.forVaccinationRecord(id()!!)
        else DrugAdministrationModel(Select().none())
    }

    // A pig is misplaced when its current pen is not in the recorded room
    fun isPigMisplaced(): Boolean {
        // When no pig is recorded the block is skipped and the method returns false.
        pigId?.also {
            // Joins the pig to its pen so the pen's roomId gives the room the pig is in now.
            val currentRoomId = Model.pigs
                .innerJoin("pens", "_id", "pigs", "penId")
                .where(Filter("pigs", "_id").`is`(it))
                .scalarLong("pens", "roomId")
            // For example, recorded room 5 with the pen in room 7 gives true. A pig with no pen
            // row gives null, which also counts as misplaced.
            return currentRoomId == null || currentRoomId != roomId
        }
        return false
    }
}
