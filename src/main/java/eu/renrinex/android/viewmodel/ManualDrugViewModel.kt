/*
 * Holds state for entering a drug by hand: government code and withdrawal period as LiveData, and
 * an observable invalid-code flag.
 */
package eu.renrinex.android.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ManualDrugViewModel : ViewModel() {

    val governmentCode = MutableLiveData<String>()
    val withdrawalPeriod = MutableLiveData<Int>()
    val governmentCodeInvalid = ObservableBoolean(false)

}
