/*
 * Corrects a pen movement of pigs. Helper lazily runs one joined query per pig for its id, syncId
 * and current pen, the from-pen id, the to-pen id and syncId, and the action data. The three
 * corrector steps reuse that cursor, and finalizeHelper closes the cursor and then the session.
 * Unlike marking for breeding, the from-pen join here is a left join, so pigs without a from-pen
 * still appear. The API references also carry the original destination pen. Update moves pigs
 * still in that destination to the corrected pen, and undo returns them to their from-pen.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import eu.renrinex.android.api.ApiItemReference
import eu.renrinex.android.entity.ApiAction
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Pig
import eu.renrinex.android.model.PigModel

import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbModel
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.JSONHelper
import nl.elvevex.android.shared.util.Obj

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MovementCorrector(entities: PigModel) : BaseHelperUpdateCorrector<MovementCorrector.Changes, MovementCorrector.Helper>("movement", entities) {
    class Changes: BaseUpdateCorrector.Changes() {
        companion object {}

        /**
         * There is no containsPen check in this class, so every use of pen throws if it was not
         * set.
         */
        var pen: Pen
            get() = checkNotNull<Pen>(get("pen")) {"Pen must be set"}
            set(pen) = set("pen", pen)

        override fun toJSON(): JSONObject {
            val c = JSONObject()

            JSONHelper.put(c, "pen_id", pen.syncId())

            return c
        }

        override fun toContentValues(): ContentValues {
            val values = ContentValues()

            values.put("penId", pen.id())

            return values
        }
    }

    class Helper(private val dbSession: DbSession, private val entities: DbModel<*, *>) {
        companion object {}

        private var cursorValue: Cursor? = null

        /**
         * The query runs on the first call, and the cached cursor is returned until finalize
         * closes it.
         */
        fun getCursor(): Cursor {
            cursorValue?.let {
                return it
            }

            val cursor = getEntityInfoForUpdate(dbSession)
            cursorValue = cursor
            return cursor
        }

        private fun getEntityInfoForUpdate(session: DbSession): Cursor {
            // A left join on the from-pen keeps pigs whose action recorded no origin pen. Their
            // from-pen column then reads as 0.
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
                    Filter("toPenRelations", "type").`is`("to").or(Filter("toPenRelations", "type").isNull()),
                    Filter("toPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId")
                )
                .leftJoin(
                    "apiActions", "_id", "apiActionRelations", "apiActionId"
                )
                .select("pigs", true, "_id", "syncId", "penId")
                .select("fromPenRelations", true, "associationId")
                .select("toPenRelations", true, "associationId", "associationSyncId")
                .select("apiActions", true, "data")
                .all(session)
        }

        fun finalize() {
            cursorValue?.close()
            dbSession.close()
        }
    }

    override fun createHelper(changes: Changes?): Helper {
        return Helper(DbManager.startSession(), entities)
    }

    override fun finalizeHelper(helper: Helper) {
        helper.finalize()
    }

    override fun collectAPIResources(helper: Helper): JSONArray {
        val cursor = helper.getCursor()
        val pig = Pig()
        val pen = Pen()
        val apiAction = ApiAction()
        val fromApiResources = JSONArray()

        // The cursor is shared across the steps, so it is rewound before each pass.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            apiAction.readCursor(cursor)

            // The pen reference is built from columns 4 and 5, the original destination pen's id
            // and syncId, and is overwritten per row.
            pen.setId(cursor.getLong(4))
            pen.syncId(cursor.getString(5))

            val ref = JSONObject()
            JSONHelper.put(ref, "pig", ApiItemReference(pig))
            JSONHelper.put(ref, "pen", ApiItemReference(pen))
            // If the data lacks a move object, the error is logged and the reference is sent
            // without moved_at.
            try {
                val apiData = apiAction.data().getJSONObject("move")
                JSONHelper.putDateTime(ref, "moved_at", JSONHelper.getDate(apiData, "moved_at"))
            } catch (ex: JSONException) {
                Log.e("ErrorCorrection", "Could not decode ApiAction data", ex)
            }
            fromApiResources.put(ref)
        }
        return fromApiResources
    }

    override fun updateDBEntities(changes: Changes, helper: Helper) {
        // This throws at once if the changes carry no pen, before the cursor is opened.
        val pen = changes.pen
        val cursor = helper.getCursor()
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            val oldPenId = cursor.getLong(4) // destination pen of the original action
            // A pig moves only if it is still in the original destination, or no destination was
            // recorded, and it is not already in the corrected pen.
            if ((oldPenId == 0L || Obj.equals(pig.currentPenId(), oldPenId)) && !Obj.equals(pig.currentPenId(), pen.id())) {
                pig.updateAttribute("penId", pen.id())
            }
        }
    }

    override fun undoDbEntities(helper: Helper) {
        val cursor = helper.getCursor()
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            val fromPenId = cursor.getLong(3)
            val toPenId = cursor.getLong(4)
            // The extra check skips the write when the pig already sits in its from-pen. For
            // example, with from and to both 4, nothing is updated.
            if (fromPenId != 0L && Obj.equals(pig.currentPenId(), toPenId) && !Obj.equals(pig.currentPenId(), fromPenId)) {
                pig.updateAttribute("penId", fromPenId)
            }
        }
    }
}
