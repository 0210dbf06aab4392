/*
 * Checks GS1Barcode and GS1CheckDigitValidator on drug package scans. Each string concatenates
 * elements, each an application identifier followed by its data: 01 with a 14-digit GTIN, 17 and
 * 11 with YYMMDD dates, and 10 and 21 with variable-length batch and serial. The tests cover scans
 * with and without a symbology-identifier prefix, group separators and "]" as element ends,
 * rejection of bad check digits and dates, and number errors.
 */
package eu.renrinex.android.barcode.gs1

import android.app.Application
import eu.renrinex.android.demo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/** Drug package barcodes give the drug screens GTIN, expiry date, batch and serial. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GS1BarcodeTest {
    @Test
    fun dataMatrixWithSymbologyIdentifierAndGroupSeparators() {
        // Fixed-length elements such as 01 and 17 need no separator. The variable-length batch
        // after 10 ends at the group separator, so "21" starts the serial.
        val barcode = GS1Barcode("]d2" + "0108712345678906" + "17261200" + "10ABC123" + "\u001d" + "21SER42")
        assertTrue(barcode.isValid)
        assertTrue(barcode.hasStartingBytes)
        assertEquals("08712345678906", barcode.getStringValue(1))
        // Day 00 in "261200" gives the last day of December 2026.
        assertEquals(LocalDate.of(2026, 12, 31), barcode.getDateValue(17))
        assertEquals("ABC123", barcode.getStringValue(10))
        assertEquals("SER42", barcode.getStringValue(21))
        // format writes each identifier in parentheses with its raw data, dates left as YYMMDD.
        assertEquals("(01)08712345678906 (17)261200 (10)ABC123 (21)SER42", barcode.format())
    }

    @Test
    fun plainScanWithoutSeparatorPrefix() {
        // Here "]" ends the variable-length batch "LOT7", so "11" begins a date element.
        val data = "010501234567890010LOT7]11250101"
        assertTrue(GS1Barcode.isGS1(data))
        val barcode = GS1Barcode(data)
        assertFalse(barcode.hasStartingBytes)
        assertEquals("05012345678900", barcode.getStringValue(1))
        assertEquals("LOT7", barcode.getStringValue(10))
        assertEquals(LocalDate.of(2025, 1, 1), barcode.getDateValue(11))
    }

    @Test
    fun badCheckDigitOrLengthIsRejected() {
        // Without a prefix one bad element makes the whole code not GS1.
        assertFalse(GS1Barcode("010501234567890117261231").isValid)
        // With a prefix the good elements stay.
        val prefixed = GS1Barcode("]C1010501234567890117261231")
        // The GTIN "05012345678901" differs from the valid "05012345678900" only in its check
        // digit, so element 01 is dropped while element 17 is kept.
        assertFalse(1 in prefixed)
        assertEquals(LocalDate.of(2026, 12, 31), prefixed.getDateValue(17))
        // A GTIN cut short.
        assertFalse(GS1Barcode("]d201050123456789").isValid)
        // Month 13 is impossible, so the date lookup gives null rather than throwing.
        assertNull(GS1Barcode("]d217261332").getDateValue(17))
    }

    @Test
    fun aTrailingBracketSeparatorKeepsTheElements() {
        // A "]" with nothing after it still ends the batch, and both elements are read.
        val barcode = GS1Barcode("010501234567890010LOT7]")
        assertEquals("05012345678900", barcode.getStringValue(1))
        assertEquals("LOT7", barcode.getStringValue(10))
    }

    @Test
    fun aCodeStartingWithAPlusSignIsANumberErrorNotACrash() {
        // The leading plus sign makes the validator report the number-parse error resource.
        assertEquals(R.string.numberParseError, GS1CheckDigitValidator("+5012345678900").errorResId)
    }
}
