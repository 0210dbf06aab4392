package eu.renrinex.android.barcode.gs1.parser

import eu.renrinex.android.barcode.gs1.GS1CheckDigitValidator
import eu.renrinex.android.barcode.gs1.element.GS1Element

/**
 * A GTIN, always 14 digits in GS1 data (shorter GTINs are padded with leading zeros), the last a
 * check digit. Kept as a String so leading zeros stay.
 */
class GS1GTINParser(applicationIdentifier: Int) : GS1ElementParser(applicationIdentifier, 14..14) {
    override fun isValid(data: String): Boolean {
        // The digits-only check runs before the check digit is validated, so the validator only
        // sees 14 digits.
        return super.isValid(data) && data.all { it in '0'..'9' } && GS1CheckDigitValidator(data).isValid
    }

    override fun parse(data: String): GS1Element {
        return GS1Element(applicationIdentifier, data, data)
    }
}
