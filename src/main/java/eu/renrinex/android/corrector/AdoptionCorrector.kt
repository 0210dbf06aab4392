/*
 * Corrects or undoes piglet adoptions by moving pigs between pens and queuing the matching API
 * correction. The base class creates a Helper before each update or undo and finalizes it
 * afterwards. That Helper holds one session and a lazily opened cursor, and collectAPIResources,
 * updateDBEntities and undoDbEntities each walk it in turn. Every row pairs a pig with its
 * adoption's from pen, to pen and sow.
 */
package eu.renrinex.android.corrector

import android.database.Cursor
import android.util.Log

import eu.renrinex.android.api.ApiItemReference
import eu.renrinex.android.entity.ApiAction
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

class AdoptionCorrector(entities: PigModel) : BaseHelperUpdateCorrector<BaseUpdateCorrector.Changes, Any>("adoption", entities) {
    /**
     * The changes argument is ignored, and undo passes null here; the helper needs only a fresh
     * session and the model's selection.
     */
    override fun createHelper(changes: BaseUpdateCorrector.Changes?) = Helper(DbManager.startSession(), entities)

    override fun finalizeHelper(helper: Any) {
        (helper as Helper).finalize()
    }

    override fun collectAPIResources(helper: Any): JSONArray {
        val h = helper as Helper
        val cursor = h.cursor
        val pig = Pig(); val sow = Pig(); val action = ApiAction()
        val resources = JSONArray()

        // The cursor is rewound before each pass because the same cursor is walked again by the
        // update or undo step.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor); action.readCursor(cursor)
            // Columns 5 and 6 hold the sow _id and syncId from the sow relation join.
            sow.setId(cursor.getLong(5)); sow.syncId(cursor.getString(6))
            val json = JSONObject()
            JSONHelper.put(json, "pig", ApiItemReference(pig))
            JSONHelper.put(json, "sow", ApiItemReference(sow))

            // moved_at is read from the adopted_at field of the pig object in the action data; if
            // that fails, the row is still sent without it.
            try {
                JSONHelper.putDateTime(json, "moved_at", JSONHelper.getDate(action.data().getJSONObject("pig"), "adopted_at"))
            } catch(e: JSONException) {
                Log.e("ErrorCorrection", "Could not decode ApiAction data", e)
            }

            resources.put(json)
        }

        return resources
    }

    override fun updateDBEntities(changes: BaseUpdateCorrector.Changes, helper: Any) {
        val newPen = (changes as Changes).sow.currentPen()
        // Pens only change when the sow currently sits in a farrowing pen.
        if (!changes.movePiglets()) {
            return
        }

        val h = helper as Helper
        val cursor = h.cursor
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            // Column 4 is the adoption's to pen; if it is nonzero and the pig is no longer there,
            // the pig has moved since and is skipped. Example: with to pen 12 and the sow in pen
            // 30, a pig in pen 12 moves to 30, while a pig in pen 15 stays.
            val penId = cursor.getLong(4)
            if (penId != 0L && !Obj.equals(pig.currentPenId(), penId)) {
                continue
            }
            if (Obj.equals(pig.currentPenId(), newPen.id())) {
                continue
            }

            pig.updateAttribute("penId", newPen.id())
        }
    }

    override fun undoDbEntities(helper: Any) {
        val cursor = (helper as Helper).cursor
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            // Columns 3 and 4 are the from and to pens. A pig goes back to the from pen only if
            // one was recorded, the pig is still in the to pen and it is not already in the from
            // pen.
            val oldPenId = cursor.getLong(3); val newPenId = cursor.getLong(4)

            if (oldPenId == 0L) {
                continue
            }

            if (!Obj.equals(pig.currentPenId(), newPenId)) {
                continue
            }
            if (Obj.equals(pig.currentPenId(), oldPenId)) {
                continue
            }

            pig.updateAttribute("penId", oldPenId)
        }
    }

    /**
     * Owns the session for one update or undo; finalize closes the cursor, if it was ever opened,
     * and then the session.
     */
    class Helper(private val dbSession: DbSession, private val entities: DbModel<*, *>) {
        private var _cursor: Cursor? = null
        val cursor: Cursor
            get() {
                if (_cursor == null) {
                    _cursor = getEntityInfoForUpdate(dbSession)
                }
                return _cursor!!
            }

        // Columns: pig _id, syncId, penId, from pen id, to pen id, sow _id, sow syncId, action data
        private fun getEntityInfoForUpdate(dbSession: DbSession) = entities
            .leftJoin("apiActionRelations sowRelations", Filter("sowRelations", "associationType").`is`("Pig"), Filter("sowRelations", "type").`is`("sow"), Filter("sowRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId"))
            .leftJoin("pigs sows", Filter("sows", "_id").equalsColumn("sowRelations", "associationId"))
            .leftJoin("apiActionRelations fromPenRelations", Filter("fromPenRelations", "associationType").`is`("Pen"), Filter("fromPenRelations", "type").`is`("from"), Filter("fromPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId"))
            .leftJoin("apiActionRelations toPenRelations", Filter("toPenRelations", "associationType").`is`("Pen"), Filter("toPenRelations", "type").`is`("to").or(Filter("toPenRelations", "type").isNull()), Filter("toPenRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId"))
            .leftJoin("apiActions", "_id", "apiActionRelations", "apiActionId")
            .select("pigs", true, "_id", "syncId", "penId")
            .select("fromPenRelations", true, "associationId")
            .select("toPenRelations", true, "associationId")
            .select("sows", true, "_id", "syncId")
            .select("apiActions", true, "data")
            .all(dbSession)

        fun finalize() {
            _cursor?.close(); dbSession.close()
        }
    }

    class Changes : BaseUpdateCorrector.Changes() {
        override fun toJSON(): JSONObject {
            val json = JSONObject()
            JSONHelper.put(json, "sow", ApiItemReference(get("sow") as Pig?))
            return json
        }

        /**
         * Throws because updateDBEntities is overridden to write pen changes itself, so content
         * values are never requested.
         */
        override fun toContentValues()
            = throw UnsupportedOperationException()

        /**
         * Reading sow throws IllegalStateException when it was never set or was set to null.
         */
        var sow: Pig
            get() = (get("sow") as Pig?) ?: throw IllegalStateException("Sow is not set")
            set(pig) {
                set("sow", pig)
            }

        fun movePiglets(): Boolean {
            val pen = sow.currentPen()
            return pen != null && "farrowing" == pen.type()
        }
    }
}
