/*
 * Checks a GS1 number of 8 to 18 digits and returns the first problem it finds as a string
 * resource id. It returns null when the length, the digits and the check digit all pass.
 */
package eu.renrinex.android.barcode.gs1

import eu.renrinex.android.demo.R

class GS1CheckDigitValidator
{
    private val data: String

    constructor(data: String) {
        this.data = data
    }

    val errorResId: Int?
        get() {
            val length = data.length
            if (length !in 8..18) {
                return R.string.invalidLength
            }
            data.toULongOrNull() ?: return R.string.numberParseError
            // This also catches any non-digit character that the number parse accepts, so
            // digitToInt below cannot throw.
            if (data.any { it !in '0'..'9' }) return R.string.numberParseError
            val checkDigit = calculateCheckDigit(data.substring(0, data.length - 1))
            if (checkDigit != data.last().digitToInt()) {
                return R.string.invalidCheckDigit
            }
            return null
        }

    val isValid: Boolean
        get() {
            return errorResId == null
        }

    companion object {
        private fun calculateCheckDigit(data: String): Int {
            var total = 0
            val length = data.length

            for ((counter, character) in data.withIndex()) {
                val dataDigit = character.digitToInt()
                // Starting from the rightmost digit multiply by 3, 1, 3, 1...
                val multiplier = if ((length - counter) % 2 == 0) { 1 } else { 3 }
                total += dataDigit * multiplier
            }
            return (1000 - total) % 10
        }
    }
}
