/*
 * Publishes the current pen or room wrapped in an Event when the next one is requested. Both
 * setters assign value directly, so they must run on the main thread.
 */
package eu.renrinex.android.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import eu.renrinex.android.Event
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room

class BalanceViewModel : ViewModel() {
    val onMoveToNextPen = MutableLiveData<Event<Pen>>()
    val onMoveToNextRoom = MutableLiveData<Event<Room>>()

    fun onMoveToNextPen(currentPen: Pen) {
        onMoveToNextPen.value = Event(currentPen)
    }

    fun onMoveToNextRoom(currentRoom: Room) {
        onMoveToNextRoom.value = Event(currentRoom)
    }
}
