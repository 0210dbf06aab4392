/*
 * Corrects a culling report on pigs. Changes collects the edited fields and renders them two ways:
 * as a JSON payload keyed by sync ids and as content values keyed by local ids, which
 * updateDBEntities writes to the culling rows. A pen move is not a column of those rows, so it is
 * applied to each pig separately. For that it uses the cursor from movementInfo, which pairs every
 * culled pig with the from-pen and to-pen relations of its API action. undoDbEntities walks the
 * same cursor to put pigs back in their earlier pen and clear their removal, and only then runs
 * the base undo.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import android.database.Cursor

import eu.renrinex.android.entity.CullReason
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.PigCullingModel

import java.util.Date

import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.util.DbHelper
import nl.elvevex.android.shared.util.JSONHelper
import nl.elvevex.android.shared.util.Obj

import org.json.JSONObject

class CullingCorrector internal constructor(entities: PigCullingModel) :
    BaseUpdateCorrector<CullingCorrector.Changes>("culling", entities) {
    /**
     * Edits are held by key, and only keys that were set reach the JSON or the content values, so
     * an unset field is left as it is.
     */
    class Changes : BaseUpdateCorrector.Changes() {
        companion object

        /**
         * Used only for the pig move in updateDBEntities and for moved_to_id in the JSON;
         * toContentValues never writes it.
         */
        var movedTo: Pen?
            get() {
                return get("moved_to") as Pen?
            }
            set(pen) {
                set("moved_to", pen)
            }

        fun setReason(reason: CullReason?) {
            set("cull_reason", reason)
        }

        fun setCulledOn(value: Date) {
            set("culled_on", value)
        }

        fun setRemark(remark: String?) {
            set("comment", remark)
        }

        fun containsMovedTo(): Boolean {
            return contains("moved_to")
        }

        /**
         * References are sent by sync id, so a cull reason or pen set to null gives a null id
         * under its key.
         */
        override fun toJSON(): JSONObject {
            val json = JSONObject()
            if (contains("moved_to")) {
                JSONHelper.put(json, "moved_to_id", (get("moved_to") as Pen?)?.syncId())
            }
            if (contains("cull_reason")) {
                JSONHelper.put(json, "cull_reason_id", (get("cull_reason") as CullReason?)?.syncId())
            }
            if (contains("culled_on")) {
                JSONHelper.putDate(json, "culled_on", get("culled_on") as Date?)
            }
            if (contains("comment")) {
                JSONHelper.put(json, "comment", get("comment") as String?)
            }
            return json
        }

        /**
         * References are stored by local id here, unlike the sync ids in toJSON; a cull reason set
         * to null becomes a NULL cullReasonId.
         */
        override fun toContentValues(): ContentValues {
            val values = ContentValues()
            if (contains("cull_reason")) {
                val id = (get("cull_reason") as CullReason?)?.id()
                if (id != null) {
                    values.put("cullReasonId", id)
                } else {
                    values.putNull("cullReasonId")
                }
            }
            if (contains("culled_on")) {
                DbHelper.putDateInValues(
                    values,
                    "culledOn",
                    get("culled_on") as Date?
                )
            }
            if (contains("comment")) {
                values.put("comment", get("comment") as String?)
            }
            return values
        }
    }

    protected override fun updateDBEntities(changes: Changes) {
        // When only moved_to was set, the content values are empty and the base update is skipped.
        if (changes.toContentValues().size() > 0) {
            super.updateDBEntities(changes)
        }
        // A moved_to explicitly set to null is still sent in the JSON, but it moves no pig
        // locally.
        if (changes.containsMovedTo() && changes.movedTo != null) {
            val pen = changes.movedTo!!
            val session = DbManager.startSession()
            val info = movementInfo(session)
            // One Pig instance is refilled from each cursor row by readCursor before it is checked
            // and saved.
            val pig = Pig()
            while (info.moveToNext()) {
                pig.readCursor(info)
                // 0 is treated as no to-pen relation from the left join. For example, to=7 with
                // the pig now in pen 9 means the pig moved on after the culling, so it is skipped.
                val associationId = info.getLong(
                    info.getColumnIndexOrThrow("toPenRelations_associationId")
                )
                if (associationId != 0L && !Obj.equals(pig.currentPenId(), associationId)) {
                    // Pig is no longer in the pen this culling report moved it to;
                    // skip it so it isn't moved again.
                    continue
                }
                if (Obj.equals(pig.currentPenId(), pen.id())) {
                    continue
                }
                // The move also clears removedAt and takes the location from the pen, so the pig
                // is saved as present in the new pen.
                pig.removedAt(null)
                    .currentLocationId(pen.customerLocationId())
                    .currentPenId(pen.id())
                    .saveChanges()
            }
            info.close()
            session.close()
        }
    }

    protected override fun undoDbEntities() {
        val session = DbManager.startSession()
        val info = movementInfo(session)
        val pig = Pig()
        while (info.moveToNext()) {
            pig.readCursor(info)
            val fromAssociationId = info.getLong(
                info.getColumnIndexOrThrow("fromPenRelations_associationId")
            )
            val toAssociationId = info.getLong(
                info.getColumnIndexOrThrow("toPenRelations_associationId")
            )
            // Worked case: with from=5 and to=9, a pig in pen 9 goes back to pen 5. A pig in pen
            // 12 has moved since and is left alone, because to is non-zero, so the else branch
            // does not apply either.
            if (fromAssociationId != 0L
                && Obj.equals(pig.currentPenId(), toAssociationId)
                && !Obj.equals(pig.currentPenId(), fromAssociationId)
            ) {
                // Undo movement
                pig.updateAttribute("penId", fromAssociationId)
            } else if (toAssociationId == 0L) {
                // With no to-pen relation the culling only removed the pig. The pig then returns
                // to its from-pen when one is known, and its removal is cleared; e.g. from=5, to=0
                // sets penId 5 and removedAt null.
                if (fromAssociationId != 0L) {
                    pig.updateAttribute("penId", fromAssociationId)
                }
                // Undo culling
                pig.updateAttribute("removedAt", null)
            }
        }
        info.close()
        session.close()
        super.undoDbEntities()
    }

    /**
     * Returns one row per pig and matching pen relation; the left joins keep pigs that have no
     * relation. The relation filters compare against apiActionRelations, which the entities query
     * must already contain. The callers read the relation columns as
     * fromPenRelations_associationId and toPenRelations_associationId.
     */
    private fun movementInfo(session: DbSession): Cursor {
        var entities: Queryable = entities
        // The pigs join is added only when it is absent, so the table is not joined twice.
        if (!entities.isJoined("pigs")) {
            entities = entities.innerJoin(
                "pigs", "_id",
                "pigCullings", "pigId"
            )
        }
        // The to-pen join also accepts relations whose type is NULL, while the from-pen join
        // requires type from.
        return entities
            .leftJoin(
                "apiActionRelations fromPenRelations",
                Filter("fromPenRelations", "associationType").`is`("Pen"),
                Filter("fromPenRelations", "type").`is`("from"),
                Filter("fromPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
            )
            .leftJoin(
                "apiActionRelations toPenRelations",
                Filter("toPenRelations", "associationType").`is`("Pen"),
                Filter("toPenRelations", "type").`is`("to").or(
                    Filter("toPenRelations", "type").isNull()
                ),
                Filter("toPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
            )
            .select("pigs", true, "_id", "syncId", "penId")
            .select("fromPenRelations", true, "associationId")
            .select("toPenRelations", true, "associationId")
            .all(session)
    }
}
