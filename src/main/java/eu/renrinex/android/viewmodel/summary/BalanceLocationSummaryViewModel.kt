/*
 * Keeps observable lists of scanned and not-scanned pig ids plus a visibility flag, and calls
 * PigSelection.ofEntities(parent) afresh on every read of pigSelection.
 */
package eu.renrinex.android.viewmodel.summary

import androidx.lifecycle.MutableLiveData

import eu.renrinex.android.PigSelection
import eu.renrinex.android.viewmodel.PigCollectionViewModel

class BalanceLocationSummaryViewModel : PigCollectionViewModel() {

    val scannedPigIds = MutableLiveData<MutableList<Long>>()
    val notScannedPigIds = MutableLiveData<MutableList<Long>>()
    val visible = MutableLiveData<Boolean>()

    val pigSelection: PigSelection
        get() = PigSelection.ofEntities(parent)
}
