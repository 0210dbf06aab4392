/*
 * Keeps an ordered list of entity ids and the current index into it, exposed as read-only
 * LiveData. load replaces the ids and keeps the selection on the same id when it is still present.
 * The move methods step the index within the list bounds.
 */
package eu.renrinex.android.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.collections.toCollection
import kotlin.math.max

class ViewPagerViewModel : ViewModel() {
    private val mutableCurrentIndex = MutableLiveData<Int>()
    val currentIndex: LiveData<Int> get() = mutableCurrentIndex

    val entityIds: ObservableList<Long> = ObservableArrayList()

    fun load(vararg newEntityIds: Long) {
        // The id at the old index is read before the list is cleared; an empty list or an
        // out-of-range index yields null.
        val currentId = mutableCurrentIndex.value?.let {
            if (entityIds.isEmpty() || (it > entityIds.size - 1)) {
                null
            } else {
                entityIds[it]
            }
        }

        entityIds.clear()
        newEntityIds.toCollection(entityIds)

        if (currentId != null) {
            val foundIndex = entityIds.indexOf(currentId)

            // If the old id is gone, indexOf returns -1 and max turns it into 0. For example, with
            // ids [5,7,9] at index 2, load(9,10) selects index 0 and load(1,2) also selects 0.
            mutableCurrentIndex.value = max(foundIndex, 0)
        } else {
            mutableCurrentIndex.value = 0
        }
    }

    fun moveToNextEntity() {
        val index = mutableCurrentIndex.value
        val maxIndex = entityIds.size - 1

        // A null index, before any load, jumps to 0. At the last index nothing changes, and with
        // an empty list maxIndex is -1, so the index stays put.
        if (index == null) {
            mutableCurrentIndex.value = 0
        } else if (index < maxIndex) {
            mutableCurrentIndex.value = index + 1
        }
    }

    fun moveToPreviousEntity() {
        val index = mutableCurrentIndex.value

        if (index == null) {
            mutableCurrentIndex.value = 0
        } else if (index > 0) {
            mutableCurrentIndex.value = index - 1
        }
    }

    /**
     * The index is stored as given, so callers keep it within entityIds.
     */
    fun moveToEntity(index: Int) {
        mutableCurrentIndex.value = index
    }

    fun setCurrentIndexById(id: Long) {
        val index = entityIds.indexOf(id)

        // An id not in the list leaves the current index unchanged.
        if (index >= 0) {
            mutableCurrentIndex.value = index
        }
    }
}
