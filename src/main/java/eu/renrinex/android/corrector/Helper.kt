package eu.renrinex.android.corrector

import eu.renrinex.android.model.Model

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Select

abstract class Helper {
    companion object {
        // Recomputes the parity of the given sows from the highest parity of their piglets,
        // falling back to one less than the current parity, never below 0
        fun updateSowParity(motherIds: Array<Long>) {
            // Correlated subquery: the highest piglet parity for the sow in the outer row, or NULL
            // when it has no piglets.
            val querySowParity = Select("MAX(parity)")
                .from("pigs piglets")
                .where(
                    Filter("piglets", "motherId").equalsColumn("pigs", "_id")
                )
            Model.pigs
                .where(Filter("pigs", "_id").`in`(*motherIds))
                .update("sowParity=MAX(COALESCE(("+querySowParity.toSql()+"),sowParity-1, 0), 0)")
        }
    }
}
