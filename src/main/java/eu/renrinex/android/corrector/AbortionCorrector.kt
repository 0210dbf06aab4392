/*
 * Undoes an abortion correction by clearing abortedAt and abortionRemark on the selected
 * inseminations instead of deleting their rows.
 */
package eu.renrinex.android.corrector

import android.content.ContentValues

import eu.renrinex.android.model.InseminationModel

class AbortionCorrector(entities: InseminationModel) : BaseUndoCorrector("insemination_abortion", entities) {
    override fun undoDbEntities() {
        val cv = ContentValues()
        cv.putNull("abortedAt")
        cv.putNull("abortionRemark")
        entities.update(cv)
    }
}
