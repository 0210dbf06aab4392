/*
 * Holds drug administration data and, on confirm, publishes the selected drug id as an Event; the
 * id may be null. onConfirm sets value directly, so it must run on the main thread.
 */
package eu.renrinex.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import eu.renrinex.android.Event
import eu.renrinex.android.performable_action.data.DrugAdministrationData

class SelectDrugViewModel : ViewModel() {
    val data = MutableLiveData<DrugAdministrationData>()
    val confirmEvent = MutableLiveData<Event<Long?>>()

    fun onConfirm(selectedDrugId: Long?) {
        confirmEvent.value = Event(selectedDrugId)
    }
}
