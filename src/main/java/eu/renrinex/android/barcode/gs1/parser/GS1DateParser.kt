package eu.renrinex.android.barcode.gs1.parser

import eu.renrinex.android.barcode.gs1.element.GS1Element
import java.util.Calendar
import nl.elvevex.android.shared.util.DateHelper
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * A date as YYMMDD. Day 00 stands for the last day of the month (used for expiry dates that only
 * name a month).
 */
class GS1DateParser(applicationIdentifier: Int) : GS1ElementParser(applicationIdentifier, 6..6) {
    override fun isValid(data: String): Boolean {
        // The length and digits-only checks come first, so the substrings and toInt below cannot
        // fail.
        if (!super.isValid(data) || !data.all { it in '0'..'9' }) {
            return false
        }
        val month = data.substring(2, 4).toInt()
        val day = data.substring(4, 6).toInt()
        // Day 00 always passes. A day past the month's end fails, e.g. day 31 in month 04.
        return month in 1..12 && day <= YearMonth.of(year(data), month).lengthOfMonth()
    }

    override fun parse(data: String): GS1Element {
        val month = YearMonth.of(year(data), data.substring(2, 4).toInt())
        val day = data.substring(4, 6).toInt()
        // parse relies on isValid having passed; an out-of-range month or day makes YearMonth
        // throw.
        val date = if (day == 0) month.atEndOfMonth() else month.atDay(day)
        return GS1Element(applicationIdentifier, data, date)
    }

    /**
     * GS1's century rule: the year lies within 49 years before and 50 years after the current
     * year, e.g. in 2025 "99" is 1999 and "75" is 2075.
     */
    private fun year(data: String): Int {
        val currentYear = Calendar.getInstance().apply { time = DateHelper.now() }.get(Calendar.YEAR)
        val century = currentYear / 100 * 100
        // A difference of 51 or more goes back a century, and -50 or less goes forward one; both
        // bounds are inclusive.
        val difference = data.substring(0, 2).toInt() - currentYear % 100
        return when {
            difference >= 51 -> century - 100
            difference <= -50 -> century + 100
            else -> century
        } + data.substring(0, 2).toInt()
    }
}
