/*
 * Binds the base undo corrector to registered_disease and pig disease records.
 */
package eu.renrinex.android.corrector

import eu.renrinex.android.model.PigDiseaseModel

class DiseaseCorrector internal constructor(entities: PigDiseaseModel) : BaseUndoCorrector("registered_disease", entities)
