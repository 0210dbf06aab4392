/*
 * Chooses the vaccination instruction text to show for the current scanning state.
 */
package eu.renrinex.android.helper

import android.content.Context
import eu.renrinex.android.demo.R

object VaccinationHelper {

    fun getInstruction(context: Context, vaccineId: Long?, scannedCount: Int): CharSequence {
        // A vaccine id takes precedence over the scan count, and the default text applies only
        // with no id and zero scans.
        return if(vaccineId != null) context.getString(R.string.vaccination_administerVaccineInstruction)
        else if (scannedCount > 0) context.getString(R.string.vaccination_scanVaccinatedInstruction)
        else context.getString(R.string.vaccination_defaultInstruction)
    }
}
