/*
 * Binds the base undo corrector to fat_thickness and fat thickness records.
 */
package eu.renrinex.android.corrector

import eu.renrinex.android.model.FatThicknessModel

class FatThicknessCorrector internal constructor(entities: FatThicknessModel) : BaseUndoCorrector("fat_thickness", entities)
