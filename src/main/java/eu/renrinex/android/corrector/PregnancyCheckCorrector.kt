/*
 * Sets or reverts the pregnancy-check outcome, the successful column, on inseminations and builds
 * the matching API resources. A Helper with its own database session loads one cursor that joins
 * the inseminations to their API actions. collectAPIResources, updateDBEntities and undoDbEntities
 * all rewind and walk that same cursor, and finalizeHelper then closes the cursor and the session.
 * Update and undo share one guard: an insemination is touched only while it has no offspring and
 * no later, not-undone pregnancy update action exists for it.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import eu.renrinex.android.api.ApiItemReference
import eu.renrinex.android.entity.ApiAction
import eu.renrinex.android.entity.Insemination
import eu.renrinex.android.model.InseminationModel
import eu.renrinex.android.model.Model
import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbModel
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.JSONHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PregnancyCheckCorrector(entities: InseminationModel) :
    BaseHelperUpdateCorrector<PregnancyCheckCorrector.Changes, PregnancyCheckCorrector.Helper>("insemination_pregnancy", entities) {

    override fun createHelper(changes: Changes?): PregnancyCheckCorrector.Helper {
        // Every helper opens a fresh session, which finalizeHelper closes.
        return PregnancyCheckCorrector.Helper(DbManager.startSession(), entities)
    }

    override fun finalizeHelper(helper: Helper) {
        helper.finalize()
    }

    override fun collectAPIResources(helper: Helper): JSONArray {
        val resources = JSONArray()
        val insemination = Insemination()
        val action = ApiAction()

        // The cursor is shared between passes, so it is rewound to before the first row each time.
        helper.cursor.let { cursor ->
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                // One Insemination and one ApiAction are refilled from each row, so both describe
                // the same pairing.
                insemination.readCursor(cursor)
                action.readCursor(cursor)

                resources.put(
                    ApiItemReference(
                        insemination
                    ).toJSON().apply {
                        // pregnancy_checked_at is taken from the action's own insemination
                        // payload. If that lookup fails, the error is logged and the reference is
                        // still added without the date.
                        try {
                            val serverChanges = action.data().getJSONObject("insemination")
                            JSONHelper.putDateTime(
                                this,
                                "pregnancy_checked_at",
                                JSONHelper.getDate(serverChanges, "pregnancy_checked_at")
                            )
                        } catch (e: JSONException) {
                            Log.e("ErrorCorrection", "Could not decode ApiAction data", e)
                        }
                    }
                )
            }
        }
        return resources
    }

    override fun updateDBEntities(changes: Changes, helper: Helper) {
        val insemination = Insemination()
        val action = ApiAction()

        helper.cursor.let { cursor ->
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                insemination.readCursor(cursor)
                action.readCursor(cursor)

                // For example, if this action was queued at t1 and another not-undone pregnancy
                // update was queued at t2 > t1, the row is skipped, so the older correction does
                // not overwrite the newer one.
                if (!insemination.hasProducedOffspring() && !Model.apiActions.forRelation(
                        insemination
                    ).forType("leeo/v2/updateInseminationPregnancy").where(
                            Filter("apiActions", "undo_api_action_id").nil()
                        ).where(
                            Filter("apiActions", "queuedAt").after(action.queuedAt())
                        )
                        .exists()
                ) {
                    // getSuccessful throws if the key is unset or null.
                    insemination.updateAttribute("successful", changes.getSuccessful())
                }
            }
        }
    }

    override fun undoDbEntities(helper: Helper) {
        val insemination = Insemination()
        val action = ApiAction()

        helper.cursor.let { cursor ->
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                insemination.readCursor(cursor)
                action.readCursor(cursor)

                if (!insemination.hasProducedOffspring() && !Model.apiActions.forRelation(
                        insemination
                    ).forType("leeo/v2/updateInseminationPregnancy").where(
                            Filter("apiActions", "undo_api_action_id").nil()
                        ).where(
                            Filter("apiActions", "queuedAt").after(action.queuedAt())
                        )
                        .exists()
                ) {
                    // The undo writes null instead of restoring an earlier value.
                    insemination.updateAttribute("successful", null)
                }
            }
        }
    }

    class Helper(private val dbSession: DbSession, private val entities: DbModel<*, *>) {
        private var loadedCursor: Cursor? = null
        /**
         * The cursor is built on first access and returned again on later reads until finalize.
         */
        val cursor: Cursor
            get() {
                loadedCursor?.let { return it }
                return createCursor(dbSession).also { loadedCursor = it }
            }

        /**
         * Closes the cursor only if it was ever built; the session is closed in either case.
         */
        fun finalize() {
            loadedCursor?.close()
            dbSession.close()
        }

        private fun createCursor(dbSession: DbSession): Cursor {
            // Joins each insemination to its API actions through apiActionRelations, so an
            // insemination linked to several actions appears once per action.
            return entities
                .innerJoin("apiActions", "_id", "apiActionRelations", "apiActionId")
                .select("inseminations", true, "_id", "syncId", "litterBornOn")
                .select("apiActions", true, "data", "queuedAt")
                .all(dbSession)
        }
    }

    class Changes : BaseUpdateCorrector.Changes() {
        /**
         * Asserts non-null, so reading before setSuccessful throws.
         */
        fun getSuccessful(): Boolean = get<Boolean>("successful")!!
        fun setSuccessful(successful: Boolean) = set("successful", successful)

        override fun toJSON(): JSONObject {
            val json = JSONObject()

            if (contains("successful")) {
                JSONHelper.put(json, "successful", get<Boolean>("successful"))
            }

            return json
        }

        override fun toContentValues(): ContentValues {
            val contentValues = ContentValues()

            if (contains("successful")) {
                contentValues.put("successful", get<Boolean>("successful"))
            }

            return contentValues
        }
    }
}
