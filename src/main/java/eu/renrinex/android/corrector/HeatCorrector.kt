/*
 * Binds the base undo corrector to heat_registration and pig heat records.
 */
package eu.renrinex.android.corrector

import eu.renrinex.android.model.PigHeatModel

class HeatCorrector internal constructor(entities: PigHeatModel) : BaseUndoCorrector("heat_registration", entities)
