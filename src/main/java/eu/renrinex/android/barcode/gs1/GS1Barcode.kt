package eu.renrinex.android.barcode.gs1

import android.util.Log
import eu.renrinex.android.barcode.gs1.element.GS1Element
import eu.renrinex.android.barcode.gs1.parser.GS1DateParser
import eu.renrinex.android.barcode.gs1.parser.GS1ElementParser
import eu.renrinex.android.barcode.gs1.parser.GS1GTINParser
import eu.renrinex.android.barcode.gs1.parser.GS1IntParser
import eu.renrinex.android.barcode.gs1.parser.GS1StringParser
import kotlin.math.min
import org.threeten.bp.LocalDate

class GS1Barcode(private val data: String) {
    val hasStartingBytes: Boolean

    private val elements: Map<Int, GS1Element>

    val isValid
        get() = elements.isNotEmpty()

    init {
        // Remove trailing whitespace, so we don't have to worry about it in the matcher
        val trimmedData = data.trimEnd()
        // The whole trimmed string must match, so any character outside the allowed set leaves the
        // barcode with no elements and isValid false.
        val result = PATTERN.matchEntire(trimmedData)
        if (result != null) {
            this.hasStartingBytes = result.groupValues[1].isNotEmpty()
            // A RuntimeException while parsing, such as substring running past the end on a
            // truncated element, yields an empty map instead of propagating.
            this.elements = try {
                parseElements(trimmedData, result.groupValues[1])
            } catch (e: RuntimeException) {
                mapOf()
            }
        } else {
            this.hasStartingBytes = false
            this.elements = mapOf()
        }
    }

    fun getStringValue(applicationIdentifier: Int): String? {
        return elements[applicationIdentifier]?.data as String?
    }

    fun getDateValue(applicationIdentifier: Int): LocalDate? {
        return elements[applicationIdentifier]?.data as LocalDate?
    }

    operator fun contains(applicationIdentifier: Int): Boolean {
        return elements.containsKey(applicationIdentifier)
    }

    override fun toString(): String {
        return elements.values.joinToString(separator = "; ")
    }

    /**
     * Renders each element in the human-readable "(AI)data" form, padding single-digit identifiers
     * to two digits, e.g. "(01)…".
     */
    fun format(): String {
        return elements.values.joinToString(separator = " ") {
            "(${it.applicationIdentifier.toString().padStart(2, '0')})${it.rawData}"
        }
    }

    private fun parseElements(data: String, startingByte: String): Map<Int, GS1Element> {
        val startWithFNC1 = startingByte.isNotEmpty()
        // If the data holds an ASCII group separator (29) that ends variable-length fields;
        // otherwise ']' (0x5d) is used as the separator.
        val separatorByte = if (data.contains(29.toChar())) { 0x1d } else { 0x5d }
        val maxLength = data.length
        // Start past the matched prefix: one character for the group separator, three for a
        // symbology identifier, e.g. "]C1" directly followed by the first identifier's digits.
        var offset: Int = when (startingByte) {
            "" -> 0 // No prefix
            "\u001d" -> 1 // Group separator prefix
            else -> 3 // ]e0, ]C1, ]d2 or ]Q3 symbology identifier
        }

        // loop trough the string, taking character pair by pair and use them as key to the parser map...
        val parsedElements = mutableMapOf<Int, GS1Element>()
        while (offset < maxLength) {
            // Skips one separator between elements; a separator right after a fixed-length field
            // is allowed but not required.
            if (data[offset].code == separatorByte) {
                offset++
                if (offset >= maxLength) {
                    break
                }
            }
            val applicationIdentifierString = data.substring(offset, offset+2)
            val applicationIdentifierInt =  applicationIdentifierString.toIntOrNull()
            // With a symbology or separator prefix, elements parsed so far are kept; without one,
            // a bad identifier means the whole string is treated as not GS1.
            if (applicationIdentifierInt == null) {
                val badApplicationIdentifier =  data.substring(offset + 2, offset+4)
                Log.e("GS1Barcode", "Invalid field identifier: $badApplicationIdentifier")
                if (!startWithFNC1) {
                    parsedElements.clear() // Clear parsed elements to prevent accidental wrong number identification
                }
                break
            }
            val parser = applicationIdentifiers[applicationIdentifierInt]
            if (parser == null) {
                // The error is only logged when the data already looked like GS1, so plain numbers
                // that merely start with an unknown pair stay quiet.
                if (startWithFNC1 || parsedElements.isNotEmpty()) {
                    Log.e("GS1Barcode", "Parser not implemented for identifier: $applicationIdentifierInt")
                }
                if (!startWithFNC1) {
                    parsedElements.clear() // Clear parsed elements to prevent accidental wrong number identification
                }
                break
            }

            val rawData: String
            // Fixed-length fields take exactly that many characters, e.g. AI 0 reads 18 characters
            // and moves offset by 20.
            if (parser.dataSize.first == parser.dataSize.last) {
                rawData = data.substring(offset + 2, offset + 2 + parser.dataSize.first)
                offset += 2 + parser.dataSize.first
            } else {
                // We can match until the separator or until the end of the string
                val separatorIndex = data.indexOf(separatorByte.toChar(), offset + 2)
                val maxDataOffset = offset + 2 + parser.dataSize.last
                val dataEnd = if (separatorIndex == -1) { data.length } else { separatorIndex }
                // Variable-length data ends at the next separator, the end of the string or the
                // parser's maximum, whichever comes first; e.g. AI 10 with max 20 stops after 20
                // characters even without a separator.
                val endIndex = min(maxDataOffset, dataEnd)
                rawData = data.substring(offset + 2, endIndex)
                offset = endIndex
            }
            var validElement = false
            if (parser.isValid(rawData)) {
                try {
                    parsedElements[applicationIdentifierInt] = parser.parse(rawData)
                    validElement = true
                } catch (e: RuntimeException) {
                    Log.e("GS1Barcode", "Invalid data for identifier $applicationIdentifierInt: '$rawData'", e)
                }
            } else {
                Log.e("GS1Barcode", "Invalid data for identifier $applicationIdentifierInt: '$rawData'")
            }
            // A prefixed barcode keeps its valid elements and continues past a bad one; an
            // unprefixed one is accepted only if every element parses.
            if (!validElement && !startWithFNC1) {
                // If a GS1 barcode does not start with field separator, assume it is a strict GS1 barcode with all data parseable
                // Otherwise assume it is not a GS1 barcode
                // Clear parsed elements to prevent accidental wrong number identification
                parsedElements.clear()
                break
            }
        }
        return parsedElements.toMap()
    }

    companion object {
        // Optional prefix (group separator or symbology identifier), followed by application identifier and data pairs
        private val PATTERN = Regex("""^(\u001d|]e0|]C1|]d2|]Q3)?(?:[0-9]{2}[\x21-\x22\x25-\x2F\x30-\x39\x3A-\x3F\x41-\x5A\x5F\x61-\x7A]+[\]\u001d]?)+$""")

        /**
         * Only these identifiers can be parsed; any other number stops parsing.
         */
        private val applicationIdentifiers: Map<Int, GS1ElementParser> = mapOf(
            // Identification Indicators
            0 to GS1StringParser(0, 18..18),
            1 to GS1GTINParser(1),
            2 to GS1GTINParser(2),
            // Lot / Batch / Revision
            10  to GS1StringParser(10, 1..20),
            // Dates
            11 to GS1DateParser(11),
            12 to GS1DateParser(12),
            13 to GS1DateParser(13),
            15 to GS1DateParser(15),
            16 to GS1DateParser(16),
            17 to GS1DateParser(17),
            // Variable Measure Trade Item and Logistics Units
            20 to GS1IntParser(20, 0..99),
            // Serial Numbers
            21 to GS1StringParser(21, 1..20),
            22 to GS1StringParser(22, 1..20),
            // Quantity
            30 to GS1IntParser(30, 0..99999999),
            37 to GS1IntParser(37, 0..99999999),
            // Variable Internal Application Identifier
            90 to GS1StringParser(90, 1..30),
            91 to GS1StringParser(91, 1..90),
            92 to GS1StringParser(92, 1..90),
            93 to GS1StringParser(93, 1..90),
            94 to GS1StringParser(94, 1..90),
            95 to GS1StringParser(95, 1..90),
            96 to GS1StringParser(96, 1..90),
            97 to GS1StringParser(97, 1..90),
            98 to GS1StringParser(98, 1..90),
            99 to GS1StringParser(99, 1..90),
        )

        /**
         * Checks if a barcode *should* be parsed as a GS1 barcode.
         */
        fun isGS1(barcode: String): Boolean {
            // Use the same barcode trimming as the constructor
            val trimmedData = barcode.trimEnd()
            val result = PATTERN.matchEntire(trimmedData)
            // Without a prefix, only strings that start with AI 01 and are longer than 16
            // characters count as GS1, so ordinary numeric codes matching the pattern are not
            // taken for barcodes.
            return result != null && (
                result.groupValues[1].isNotEmpty() || (
                    barcode.startsWith("01") && barcode.length > 16
                )
            )
        }

    }
}
