/*
 * Corrects an action that marks pigs as breeding pigs and records the pen they moved to. Helper
 * opens a database session and lazily runs one joined query that yields, per pig, its id, syncId
 * and current pen, the from-pen id, the to-pen id and syncId, and the action data.
 * collectAPIResources, updateDBEntities and undoDbEntities share that one cursor, and each rewinds
 * it before iterating. finalizeHelper closes the cursor and then the session. Update moves pigs
 * still in the original destination pen to the corrected pen. Undo clears the breeding flag on
 * pigs with no insemination and moves pigs back to their from-pen.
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

class MarkForBreedingCorrector(entities: PigModel) : BaseHelperUpdateCorrector<MarkForBreedingCorrector.Changes, MarkForBreedingCorrector.Helper>("mark_as_breeding_pig", entities) {
    class Changes: BaseUpdateCorrector.Changes() {
        companion object {}

        var pen: Pen
            get() = checkNotNull<Pen>(get("pen")) {"Pen must be set"}
            set(pen) = set("pen", pen)
        /**
         * updateDBEntities checks this so that a missing pen skips the update. toJSON and
         * toContentValues read pen unconditionally, so pen must be set before serializing.
         */
        fun containsPen(): Boolean = contains("pen")

        override fun toJSON(): JSONObject {
            val c = JSONObject()

            // The API payload names the corrected pen moved_to_id, using its syncId.
            JSONHelper.put(c, "moved_to_id", pen.syncId())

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
         * The query runs on the first call only. Later calls return the same cursor until finalize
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
            // The inner join on the from-pen relation drops pigs whose action has no from-pen. The
            // to-pen join also accepts relations whose type is null.
            return entities
                .innerJoin(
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
                .select("pigs", false, "_id", "syncId", "penId")
                .select("fromPenRelations", false, "associationId")
                .select("toPenRelations", false, "associationId", "associationSyncId")
                .select("apiActions", false, "data")
                .all(session)
        }

        /**
         * Closes the cursor before the session that produced it. Both are only closed here.
         */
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
        val apiAction = ApiAction()
        val fromApiResources = JSONArray()

        // The shared cursor may already be at its end from an earlier pass, so it is rewound to
        // just before the first row.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            // Pig and apiAction are reused, and each row overwrites them before its reference is
            // built.
            pig.readCursor(cursor)
            apiAction.readCursor(cursor)

            val ref = JSONObject()
            JSONHelper.put(ref, "pig", ApiItemReference(pig))
            try {
                // If the data lacks a pig object, the JSONException is logged and the reference is
                // still added, only without moved_at.
                val apiData = apiAction.data().getJSONObject("pig")
                // The action's marked_at time is sent as moved_at.
                JSONHelper.putDateTime(ref, "moved_at", JSONHelper.getDate(apiData, "marked_at"))
            } catch (ex: JSONException) {
                Log.e("ErrorCorrection", "Could not decode ApiAction data", ex)
            }
            fromApiResources.put(ref)
        }
        return fromApiResources
    }

    override fun updateDBEntities(changes: Changes, helper: Helper) {
        if (!changes.containsPen()) {
            return
        }
        val pen = changes.pen
        val cursor = helper.getCursor()
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            // A value of 0 means no destination pen was recorded, and the pig is then moved
            // regardless of where it is.
            val oldPenId = cursor.getLong(4) // destination pen of the original action
            // For example, if the original action moved pigs to pen 5 and the correction says pen
            // 8: a pig in pen 5 goes to 8, a pig moved on to pen 7 since then is left alone, and a
            // pig already in pen 8 causes no write.
            if ((oldPenId == 0L || Obj.equals(pig.currentPenId(), oldPenId)) && !Obj.equals(pig.currentPenId(), pen.id())) {
                pig.updateAttribute("penId", pen.id())
            }
        }
    }

    override fun undoDbEntities(helper: Helper) {
        val values = ContentValues()
        values.put("breedingPig", false)
        // Clears the breeding flag on the selected pigs that appear in no insemination, as sow or
        // boar; pigs inseminated since keep it.
        entities
            .leftJoin(
                "inseminations",
                Filter("inseminations", "sowId").equalsColumn("pigs", "_id").or(
                    Filter("inseminations", "boarId").equalsColumn("pigs", "_id")
                )
            )
            .where(Filter("inseminations", "_id").isNull())
            .update(values)

        val cursor = helper.getCursor()
        val pig = Pig()

        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            pig.readCursor(cursor)
            // Column 3 holds the from-pen id and column 4 the to-pen id.
            val fromPenId = cursor.getLong(3)
            val toPenId = cursor.getLong(4)
            // For example, with from 3 and to 5, a pig in pen 5 goes back to 3, and a pig now in
            // pen 6 is untouched. A from-pen of 0 means none was recorded, so nothing is restored.
            if (fromPenId != 0L && Obj.equals(pig.currentPenId(), toPenId)) {
                pig.updateAttribute("penId", fromPenId)
            }
        }
    }
}
