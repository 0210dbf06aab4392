package eu.renrinex.android;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * For parsing and formatting date strings that conform to the ISO8601 standard
 */
public abstract class ISO8601 {
    /**
     * Convert an ISO-8601 formatted date string to a Date instance
     *
     * @param dateString The input
     * @return The Date instance
     */
    public static Date parseDate(String dateString) {
        // Parses a date-only string as midnight in the device's default time zone, e.g.
        // "2020-03-05" gives local 00:00 on that day.
        return DateTimeUtils.toDate(LocalDate.parse(dateString).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Convert a Date instance to an ISO-8601 formatted date string
     *
     * @param date The input
     * @return The formatted string
     */
    public static String date(Date date) {
        // Uses the default zone, so a Date near midnight UTC can format to a different day than in
        // UTC.
        return DateTimeFormatter.ISO_LOCAL_DATE.format(DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()));
    }
}
