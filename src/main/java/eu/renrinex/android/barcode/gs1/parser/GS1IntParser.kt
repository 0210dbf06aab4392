package eu.renrinex.android.barcode.gs1.parser

import eu.renrinex.android.barcode.gs1.element.GS1Element

/**
 * Numeric data (variant, counts) whose value lies in valueRange; the field takes up to as many
 * digits as the range's largest value has, e.g. 0..99 reads at most two.
 */
class GS1IntParser(applicationIdentifier: Int, private val valueRange: IntRange) :
    GS1ElementParser(applicationIdentifier, 1..valueRange.last.toString().length) {

    override fun isValid(data: String): Boolean {
        // The digits-only check comes before toInt, so a sign or letters give false rather than an
        // exception. Leading zeros pass: "007" is 7.
        return super.isValid(data) && data.all { it in '0'..'9' } && data.toInt() in valueRange
    }

    override fun parse(data: String): GS1Element {
        return GS1Element(applicationIdentifier, data, data.toInt())
    }
}
