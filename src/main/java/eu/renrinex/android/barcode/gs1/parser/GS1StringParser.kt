package eu.renrinex.android.barcode.gs1.parser

import eu.renrinex.android.barcode.gs1.element.GS1Element

/**
 * Alphanumeric data (batch, serial number, internal codes) kept as it is.
 */
class GS1StringParser(applicationIdentifier: Int, length: IntRange) : GS1ElementParser(applicationIdentifier, length) {
    /**
     * There is no content check beyond the length: any character is accepted, and the value is the
     * raw data.
     */
    override fun parse(data: String): GS1Element {
        return GS1Element(applicationIdentifier, data, data)
    }
}
