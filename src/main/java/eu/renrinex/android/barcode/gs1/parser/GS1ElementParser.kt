package eu.renrinex.android.barcode.gs1.parser

import eu.renrinex.android.barcode.gs1.element.GS1Element

/**
 * Reads the data of one application identifier. A dataSize whose first and last are equal is a
 * fixed-length field; otherwise the field is variable and ends at a separator or at its maximum.
 */
abstract class GS1ElementParser(val applicationIdentifier: Int, val dataSize: IntRange) {
    /**
     * Whether parse can turn the data into an element; checks the length, subclasses the content.
     */
    open fun isValid(data: String): Boolean {
        // Checks only the length. Range bounds are inclusive, so 6..6 accepts exactly six
        // characters, and an empty string fails any range starting at 1.
        return data.length in dataSize
    }

    abstract fun parse(data: String): GS1Element
}
