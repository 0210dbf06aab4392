/*
 * Live integer holder, starting at zero, that adds or subtracts amounts and returns the new total.
 */
package eu.renrinex.android.lifecycle

import androidx.lifecycle.MutableLiveData

class MutableInteger : MutableLiveData<Int>(0) {

    fun increment(amount: Int): Int {
        var sum = amount
        val current = value
        // A null value counts as zero, so increment(5) on null stores 5.
        if (current != null) sum += current
        value = sum

        return sum
    }

    fun decrement(amount: Int): Int {
        val sum = (value?:0) - amount
        value = sum

        return sum
    }
}
