/*
 * Applies and reverts corrections to a weaning action on pig records. The helper holds one
 * database session and a lazily opened cursor listing each pig with the pen ids from the action's
 * "from" and "to" pen relations. The update and undo steps both walk that shared cursor to decide
 * pig by pig whether to move it. finalizeHelper closes the cursor and then the session. Changes
 * carries an optional target pen and an undo-weight flag, which are written to JSON and
 * ContentValues.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import android.database.Cursor

import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.PigModel

import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbModel
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.JSONHelper
import nl.elvevex.android.shared.util.Obj

import org.json.JSONObject

class WeaningCorrector(
    entities: PigModel
) : BaseHelperUpdateCorrector<WeaningCorrector.Changes, WeaningCorrector.Helper>(
    type = "wean",
    entities = entities
) {
    /**
     * A new session is opened on every call, and changes is ignored here.
     */
    override fun createHelper(changes: Changes?) =
        Helper(
            dbSession = DbManager.startSession(),
            entities = entities
        )

    override fun finalizeHelper(helper: Helper) {
        helper.finalize()
    }

    override fun undoDbEntities(helper: Helper) {
        // Clears the weaning fields on every row of entities before pens are touched.
        entities.update(ContentValues().apply {
            putNull("weanedAt")
            put("isWeaned", false)
        })
        // Restore original pen, when creation pen is equal to current pen
        val cursor = helper.cursor
        val pig = Pig()
        // Rewinds first because the cursor is shared with updateDBEntities and may already be at
        // the end.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            // Columns 0 to 2 are the pig fields, column 3 is the "from" relation's pen id and
            // column 4 is the "to" relation's pen id; 0 is treated as absent.
            val originalPenId = cursor.getLong(3)
            val fromId = cursor.getLong(4)
            // Example: column 3 is 7, column 4 is 9 and the pig is in pen 9, so it goes back to
            // pen 7. A pig in pen 12, or one with column 3 equal to 0, is left alone.
            if (originalPenId != 0L && Obj.equals(pig.currentPenId(), fromId) && !Obj.equals(pig.currentPenId(), originalPenId)) {
                pig.updateAttribute("penId", originalPenId)
            }
        }
        undoWeights()
    }

    override fun updateDBEntities(changes: Changes, helper: Helper) {
        // Example: column 4 is 9 and the target is 11. A pig in pen 9 moves to 11, and a pig in
        // pen 5 stays put. When column 4 is 0, the pig moves unless it is already in pen 11.
        if (changes.containsPen()) {
            val targetPen = changes.pen
            val cursor = helper.cursor
            val pig = Pig()
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                pig.readCursor(cursor)
                val fromId = cursor.getLong(4)
                if (fromId != 0L && !Obj.equals(pig.currentPenId(), fromId)) {
                    // Pig is not in the original pen
                } else if (Obj.equals(pig.currentPenId(), targetPen.id())) {
                    // Pig is already in the target pen
                } else {
                    // Pig is in the original pen OR the pen could not be determined. Update to the new pen
                    pig.updateAttribute("penId", targetPen.id())
                }
            }
        }
        // containsUndoWeight is checked first because the undoWeight getter throws when the key is
        // absent.
        if (changes.containsUndoWeight() && changes.undoWeight) {
            undoWeights()
        }
    }

    private fun undoWeights() {
        // Deletes only "weaning" weights whose pigId is among the pig ids selected from entities.
        Model.weights
            .where(Filter("weights", "pigId").`in`(entities.select("pigs", false, "_id")), Filter("weights", "type").`is`("weaning"))
            .deleteAll()
    }

    class Helper(
        private val dbSession: DbSession,
        private val entities: DbModel<*, *>
    ) {
        private var _cursor: Cursor? = null
        /**
         * The cursor is queried on first access and cached, so update and undo share one result
         * set.
         */
        val cursor: Cursor
            get() = _cursor ?: getEntityInfoForUpdate(dbSession).also { _cursor = it }

        fun finalize() {
            // The cursor is closed only if it was ever opened, and always before its session.
            _cursor?.close()
            dbSession.close()
        }

        /**
         * The inner join requires a "from" pen relation on the same action. The left join lets the
         * "to" relation be missing, and rows whose from and to pen ids are equal are excluded.
         */
        private fun getEntityInfoForUpdate(dbSession: DbSession) =
            entities
                .innerJoin(
                    "apiActionRelations fromPenRelations",
                    Filter("fromPenRelations", "associationType").`is`("Pen"),
                    Filter("fromPenRelations", "type").`is`("from"),
                    Filter("fromPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
                )
                .leftJoin(
                    "apiActionRelations toPenRelations",
                    Filter("toPenRelations", "associationType").`is`("Pen"),
                    Filter("toPenRelations", "type").`is`("to").or(Filter("toPenRelations", "type").nil()),
                    Filter("toPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
                )
                .where(Filter("fromPenRelations", "associationId").not().equalsColumn("toPenRelations", "associationId"))
                .select("pigs", false, "_id", "syncId", "penId")
                .select("fromPenRelations", false, "associationId")
                .select("toPenRelations", false, "associationId")
                .all(dbSession)

        companion object
    }

    class Changes : BaseUpdateCorrector.Changes() {
        /**
         * Reading pen without setting it first throws IllegalStateException, so callers check
         * containsPen.
         */
        var pen: Pen
            get() = this["pen"] as Pen? ?: throw IllegalStateException("Pen must be set")
            set(value) {
                this["pen"] = value
            }

        fun containsPen() = contains("pen")

        var undoWeight: Boolean
            get() = get<Boolean>("undo_weight")!!
            set(value) {
                this["undo_weight"] = value
            }

        fun containsUndoWeight() = contains("undo_weight")

        override fun toJSON() =
            JSONObject().apply {
                // The JSON refers to the pen by syncId, while toContentValues uses the local id.
                if (containsPen()) JSONHelper.put(this, "moved_to_id", pen.syncId())
                // remove_weight is written only when the flag is true; false is simply left out.
                if (contains("undo_weight") && undoWeight) JSONHelper.put(this, "remove_weight", true)
            }

        override fun toContentValues() =
            ContentValues().apply {
                if (containsPen()) put("penId", pen.id())
            }

        companion object
    }
}
