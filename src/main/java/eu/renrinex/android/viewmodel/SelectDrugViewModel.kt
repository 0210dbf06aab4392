package eu.renrinex.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import eu.renrinex.android.Event

class SelectDrugViewModel : ViewModel() {
    val data = MutableLiveData<ArrayList<String>>()
    /**
     * A null id is still delivered as an event.
     */
    val confirmEvent = MutableLiveData<Event<Long?>>()

    fun onConfirm(selectedDrugId: Long?) {
        confirmEvent.value = Event(selectedDrugId)
    }
}
