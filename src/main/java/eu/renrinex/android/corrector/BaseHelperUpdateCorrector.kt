package eu.renrinex.android.corrector

import nl.elvevex.android.shared.database.DbModel

import org.json.JSONArray

/**
 * Keeps one helper alive from the before hook to the after hook so collection and DB updates share
 * it.
 */
abstract class BaseHelperUpdateCorrector(type: String, entities: DbModel<*, *>) : BaseUpdateCorrector(type, entities) {
    private var currentHelper: Any? = null

    override fun beforeUpdate(changes: Changes) {
        currentHelper = createHelper(changes)
    }

    override fun afterUpdate(changes: Changes) {
        // Not reached if queueing or the DB update throws, so the helper would stay open in that
        // case.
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

    protected abstract fun createHelper(changes: Changes?) : Any

    protected abstract fun finalizeHelper(helper: Any)

    /**
     * Only valid between before and after hooks, where the helper exists.
     */
    final override fun collectAPIResources()
        = collectAPIResources(currentHelper!!)

    protected open fun collectAPIResources(o: Any): JSONArray
        = super.collectAPIResources()

    final override fun updateDBEntities(changes: Changes) {
        updateDBEntities(changes, currentHelper!!)
    }

    protected abstract fun updateDBEntities(changes: Changes, helper: Any)

    final override fun undoDbEntities()
        = undoDbEntities(currentHelper!!)

    protected abstract fun undoDbEntities(helper: Any)
}
