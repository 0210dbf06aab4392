package eu.renrinex.android.barcode.gs1.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.threeten.bp.LocalDate

/** Expiry and production dates on drug packages are YYMMDD; day 00 means the month's last day. */
class GS1DateParserTest {
    /**
     * Parses AI 17, the expiry date.
     */
    private val parser = GS1DateParser(17)

    private fun date(data: String) = parser.parse(data).data

    @Test
    fun dayZeroIsTheLastDayOfTheMonthAndYearsFollowTheCenturyRule() {
        assertEquals(LocalDate.of(2026, 12, 31), date("261200"))
        // 2028 is a leap year, so day 00 of February is the 29th; 2027 is not, which gives the
        // 28th.
        assertEquals(LocalDate.of(2028, 2, 29), date("280200"))
        assertEquals(LocalDate.of(2027, 2, 28), date("270200"))
        assertEquals(LocalDate.of(2025, 3, 14), date("250314"))
        // More than 50 years ahead is read as the past century.
        assertEquals(LocalDate.of(1999, 12, 31), date("991231"))
    }

    @Test
    fun impossibleDatesAreInvalid() {
        assertFalse(parser.isValid("251301"))
        // February has no 30th.
        assertFalse(parser.isValid("250230"))
        // Four digits: the day is missing.
        assertFalse(parser.isValid("2512"))
        assertFalse(parser.isValid("25A231"))
    }
}
