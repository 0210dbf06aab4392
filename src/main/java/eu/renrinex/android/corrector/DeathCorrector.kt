/*
 * Corrects a death report on pigs. Changes carries only the death cause, which is sent by sync id
 * and stored by local id, and the base update applies it. Undo clears every death field and
 * removedAt for the selected pigs. It then uses movementInfo to put each pig that has no pen back
 * in the pen recorded on its report-death action.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import android.database.Cursor

import eu.renrinex.android.entity.DeathCause
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.PigModel

import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.util.JSONHelper

import org.json.JSONObject

class DeathCorrector internal constructor(entities: PigModel) :
    BaseUpdateCorrector<DeathCorrector.Changes>("death_report", entities) {
    class Changes : BaseUpdateCorrector.Changes() {
        fun setCause(value: DeathCause) {
            set("death_cause", value)
        }

        override fun toJSON(): JSONObject {
            val json = JSONObject()
            if (contains("death_cause")) {
                JSONHelper.put(
                    json, "death_cause_id", (get(
                        "death_cause"
                    ) as DeathCause?)?.syncId()
                )
            }
            return json
        }

        /**
         * deathCauseId is written whenever the cause key is set; a cause without a local id is put
         * as null.
         */
        override fun toContentValues(): ContentValues {
            val values = ContentValues()
            if (contains("death_cause")) {
                val id = (get("death_cause") as DeathCause?)?.id()
                values.put("deathCauseId", id)
            }
            return values
        }
    }

    /**
     * The bulk update covers every selected pig, whether or not a pen relation exists for it.
     */
    protected override fun undoDbEntities() {
        // Pig has been resurrected, set removedAt to null for all pigs that are/were dead
        val contentValues = ContentValues()
        contentValues.putNull("deathType")
        contentValues.putNull("deathCauseId")
        contentValues.putNull("deathReportedAt")
        contentValues.putNull("removedAt")
        entities.update(contentValues)

        // Put pigs without a pen back in the pen they were in before the death report
        val session = DbManager.startSession()
        val info = movementInfo(session)
        val pig = Pig()
        while (info.moveToNext()) {
            pig.readCursor(info)
            val fromAssociationId = info.getLong(
                info.getColumnIndexOrThrow(
                    "fromPenRelations_associationId"
                )
            )
            // Only pigs with no current pen are moved, so a pig placed elsewhere after its death
            // stays there. A missing from relation reads as 0 and is skipped; e.g. from=4 with
            // penId null sets penId 4.
            if (fromAssociationId != 0L && pig.currentPenId() == null) {
                pig.updateAttribute("penId", fromAssociationId)
            }
        }
        info.close()
        session.close()
    }

    /**
     * Limits rows to pigs linked to a leeo/v2/reportDeath API action, unless apiActions is already
     * joined. It then left-joins every Pen relation of that action, with no type filter. The
     * result is one row per pig and pen relation, or one row with no pen when the action has none.
     */
    private fun movementInfo(session: DbSession): Cursor {
        var entities: Queryable = entities
        if (!entities.isJoined("apiActions")) {
            entities = entities
                .innerJoin(
                    "apiActionRelations",
                    Filter("apiActionRelations", "associationType").`is`("Pig"),
                    Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id")
                )
                .innerJoin(
                    "apiActions",
                    Filter("apiActions", "_id").equalsColumn("apiActionRelations", "apiActionId"),
                    Filter("apiActions", "type").`is`("leeo/v2/reportDeath")
                )
        }
        return entities
            .leftJoin(
                "apiActionRelations fromPenRelations",
                Filter("fromPenRelations", "associationType").`is`("Pen"),
                Filter("fromPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
            )
            .select("pigs", true, "_id", "syncId", "penId")
            .select("fromPenRelations", true, "associationId")
            .all(session)
    }
}
