package eu.renrinex.android.barcode.gs1.element

/**
 * One parsed element of a GS1 barcode: its application identifier, the characters read for it
 * and their meaning (a String, Int or LocalDate, depending on the identifier's parser).
 */
data class GS1Element(
    val applicationIdentifier: Int,
    val rawData: String,
    val data: Any,
)
