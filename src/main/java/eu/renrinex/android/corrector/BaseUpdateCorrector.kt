/*
 * Updates fields of a selected set of rows and queues the matching API update correction. update
 * checks that changes were given, runs beforeUpdate, queues the correction built from
 * Changes.toJSON, applies Changes.toContentValues locally, then runs afterUpdate. Changes keeps
 * only the keys a subclass set, so an unset field is left out while a field set to null is sent as
 * null.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection
import eu.renrinex.android.entity.ApiAction
import eu.renrinex.android.entity.ApiToken
import eu.renrinex.android.synchronization.action.v2.CorrectError

import java.util.HashMap

import nl.elvevex.android.shared.database.DbModel
import nl.elvevex.android.shared.util.Str

import org.json.JSONObject

abstract class BaseUpdateCorrector<C : BaseUpdateCorrector.Changes>(type: String, entities: DbModel<*, *>) : BaseUndoCorrector(type, entities) {
    protected open fun beforeUpdate(changes: C) {}

    protected open fun updateDBEntities(changes: C) {
        val cv = changes.toContentValues()
        // An empty ContentValues would make the update a no-op, so it is rejected.
        if (cv.size() == 0) {
            throw IllegalArgumentException("No DB changes specified")
        }

        entities.update(cv)
    }

    protected open fun afterUpdate(changes: C) {}

    fun update(apiToken: ApiToken, changes: C): ApiAction {
        // arePresent is true once any key has been set, even to null.
        if (!changes.arePresent()) {
            throw IllegalArgumentException("Changes are not specified")
        }

        beforeUpdate(changes)
        // The correction is queued before the local rows change, so its resources reflect the rows
        // as they were.
        val action = CorrectError.queue(apiToken, createUpdateCorrection(changes))
        updateDBEntities(changes)
        afterUpdate(changes)

        return action
    }

    protected fun createUpdateCorrection(changes: Changes): ApiErrorCorrection {
        val apiChanges = changes.toJSON()
        // Rejects changes that produce an empty JSON object, because the API would receive no
        // fields to update.
        if (apiChanges.length() == 0) {
            throw IllegalArgumentException("No API changes specified")
        }

        val correction = ApiErrorCorrection()
        correction.action = "update"
        correction.type = type
        correction.resources = collectAPIResources()
        correction.changes = apiChanges
        correction.comment = Str.blankAsNull(comment)

        return correction
    }

    abstract class Changes {
        private val map = HashMap<String, Any?>()

        protected operator fun set(key: String, value: Any?) {
            map[key] = value
        }

        @Suppress("UNCHECKED_CAST")
        protected operator fun <T> get(key: String): T? {
            // Reading a key that was never set throws, which tells an unset value apart from one
            // set to null.
            if (!contains(key)) {
                throw IllegalStateException("Value is not set for $key")
            }

            return map[key] as T?
        }

        protected operator fun contains(key: String)
            = map.containsKey(key)

        abstract fun toJSON(): JSONObject
        abstract fun toContentValues(): ContentValues

        fun arePresent()
            = !map.isEmpty()
    }
}
