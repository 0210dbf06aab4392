/*
 * Corrects the weight value of a weight action and writes it only to weight rows whose entryType
 * is "manual".
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.model.WeightModel

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.util.JSONHelper

import org.json.JSONObject

class WeightCorrector(
    entities: WeightModel
) : BaseUpdateCorrector<WeightCorrector.Changes>(type = "weight", entities = entities) {
    override fun updateDBEntities(changes: Changes) {
        val contentValues = changes.toContentValues()
        // An empty Changes is rejected rather than issuing an update with no columns.
        if (contentValues.size() == 0) throw IllegalArgumentException("No DB changes specified")
        // For example, setWeight(80) updates the manual rows to weight 80 and leaves the other
        // entry types unchanged.
        entities.where(Filter("weights", "entryType").`is`("manual")).update(contentValues)
    }

    class Changes : BaseUpdateCorrector.Changes() {
        fun setWeight(value: Int) = this.set("weight", value)

        override fun toJSON() = JSONObject().apply {
            if (contains("weight")) JSONHelper.put(this, "weight", this@Changes["weight"] as Int?)
        }

        override fun toContentValues() =
            ContentValues().apply {
                if (contains("weight")) put("weight", this@Changes["weight"] as Int?)
            }
    }
}
