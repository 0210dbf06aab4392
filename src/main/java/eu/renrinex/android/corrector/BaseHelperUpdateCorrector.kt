/*
 * Gives update and undo corrections one helper object that lives from the before hook to the after
 * hook. The final overrides forward each step to a variant that receives that helper.
 */
package eu.renrinex.android.corrector

import nl.elvevex.android.shared.database.DbModel

import org.json.JSONArray

abstract class BaseHelperUpdateCorrector<C : BaseUpdateCorrector.Changes, H : Any>(type: String, entities: DbModel<*, *>) : BaseUpdateCorrector<C>(type, entities) {
    /**
     * Holds the helper only between a before hook and its after hook; the final methods below
     * require it to be set.
     */
    private var currentHelper: H? = null

    override fun beforeUpdate(changes: C) {
        currentHelper = createHelper(changes)
    }

    override fun afterUpdate(changes: C) {
        finalizeHelper(currentHelper!!)
        currentHelper = null
    }

    override fun beforeUndo() {
        currentHelper = createHelper(null)
    }

    override fun afterUndo() {
        finalizeHelper(currentHelper!!)
        this.currentHelper = null
    }

    protected abstract fun createHelper(changes: C?) : H

    protected abstract fun finalizeHelper(helper: H)

    final override fun collectAPIResources()
        = collectAPIResources(currentHelper!!)

    /**
     * Subclasses that do not override this fall back to the plain selection-based resource list.
     */
    protected open fun collectAPIResources(helper: H): JSONArray
        = super.collectAPIResources()

    final override fun updateDBEntities(changes: C) {
        updateDBEntities(changes, currentHelper!!)
    }

    protected abstract fun updateDBEntities(changes: C, helper: H)

    final override fun undoDbEntities()
        = undoDbEntities(currentHelper!!)

    protected abstract fun undoDbEntities(helper: H)
}
