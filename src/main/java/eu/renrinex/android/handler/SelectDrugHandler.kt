/*
 * Stores the given drug administration data in an activity-scoped view model, then opens a drug
 * search dialog under the fragment's child fragment manager.
 */
package eu.renrinex.android.handler

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.dialog.DrugSearchDialog
import eu.renrinex.android.performable_action.data.DrugAdministrationData
import eu.renrinex.android.viewmodel.SelectDrugViewModel

class SelectDrugHandler(private val fragment: Fragment) {

    fun selectDrug(data: DrugAdministrationData) {
        // The view model is set before the dialog is shown, so the dialog finds the data already
        // set.
        val vm : SelectDrugViewModel by fragment.activityViewModels()
        vm.data.value = data

        DrugSearchDialog()
            .show(fragment.childFragmentManager, null)
    }
}
