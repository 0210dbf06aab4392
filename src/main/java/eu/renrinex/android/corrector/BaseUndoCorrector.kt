/*
 * Undoes a server-side record for a selected set of local rows. undo runs beforeUndo, queues an
 * API undo correction, changes the local rows, then runs afterUndo. Subclasses override the hooks
 * and undoDbEntities.
 */
package eu.renrinex.android.corrector

import eu.renrinex.android.api.ApiItemReference
import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection
import eu.renrinex.android.entity.ApiAction
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.entity.SyncEntity
import eu.renrinex.android.synchronization.action.v2.CorrectError

import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbModel
import nl.elvevex.android.shared.util.Str

import org.json.JSONArray

abstract class BaseUndoCorrector(val type: String, val entities: DbModel<*, *>) {
    var comment: String? = null

    init {
        // A selection is required so that the delete or update touches only the chosen rows and
        // never the whole table.
        if (Str.isEmpty(entities.getSelection())) {
            throw IllegalArgumentException("Entities should have a selection")
        }
        if (entities.count() > 500) {
            throw IllegalArgumentException("Entities should be limited to 500")
        }
    }

    fun undo(apiToken: ApiToken): ApiAction {
        beforeUndo()
        // The resources are collected while building the correction, before undoDbEntities runs;
        // with the default delete, collecting afterwards would find no rows.
        val action = CorrectError.queue(apiToken, createUndoCorrection())
        undoDbEntities()
        afterUndo()

        return action
    }

    protected open fun beforeUndo() {}

    protected open fun undoDbEntities() {
        entities.deleteAll()
    }

    protected open fun afterUndo() {}

    protected open fun collectAPIResources(): JSONArray {
        val resources = JSONArray()

        // One reused entity instance reads each selected row's _id and syncId and turns them into
        // an API item reference.
        val entity = entities.createNew() as SyncEntity
        val session = DbManager.startSession()
        val cursor = entities.select(entity.table(), false, "_id", "syncId").all(session)
        while(cursor.moveToNext()) {
            entity.readCursor(cursor)
            resources.put(ApiItemReference(entity).toJSON())
        }
        cursor.close(); session.close()

        return resources
    }

    protected fun createUndoCorrection(): ApiErrorCorrection {
        val correction = ApiErrorCorrection()
        correction.action = "undo"
        correction.type = type
        correction.resources = collectAPIResources()
        // A blank comment is sent as null.
        correction.comment = Str.blankAsNull(comment)

        return correction
    }
}
