package nl.elvevex.android.shared.util;

import android.text.format.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Functions with regards to date management.
 * 
 */
public abstract class DateHelper {

  /**
   * Source of the current time; replacing it with setSource lets callers control what now means.
   */
  public interface Implementation {
    Date getCurrentTime();

    long getCurrentTimeMs();
  }

  /**
   * Class which provides the current time using the system time.
   */
  private static class DefaultSource implements Implementation {

    @Override
    public Date getCurrentTime() {
      return new Date();
    }

    @Override
    public long getCurrentTimeMs() {
      return System.currentTimeMillis();
    }
  }

  /**
   * Static and shared by all callers; a source set once applies process wide.
   */
  private static DateHelper.Implementation mSource = new DefaultSource();

  /**
   * Set the implementation to use.
   */
  public static void setSource(DateHelper.Implementation source) {
    if (source == null) {
      throw new IllegalArgumentException("Implementation cannot be null");
    }
    mSource = source;
  }

  /**
   * Gets the current time from the source.
   */
  public static Date now() {
    return mSource.getCurrentTime();
  }

  public static long currentTimeMillis() {
    return mSource.getCurrentTimeMs();
  }

  /**
   * Returns the current date, but only the date part. The time will always be 00:00:00.000.
   */
  public static Date today() {
    return getDate(now());
  }

  public static Date tomorrow() {
    return addDays(getDate(now()), 1);
  }

  public static Date yesterday() {
    return addDays(getDate(now()), -1);
  }

  /**
   * Returns the start date of the day. Similar to "today".
   */
  public static Date startOfDay() {
    return today();
  }

  /**
   * Returns the date portion of a date. The time will always be 00:00:00.000.
   */
  public static Date getDate(Date date) {
    // Uses the default time zone's calendar, so midnight is local midnight.
    return setTime(date, 0, 0, 0);
  }

  /**
   * Sets the time of a date. The milliseconds will always be zero.
   */
  public static Date setTime(Date date, int hours, int minutes, int seconds) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);

    cal.set(Calendar.HOUR_OF_DAY, hours);
    cal.set(Calendar.MINUTE, minutes);
    cal.set(Calendar.SECOND, seconds);
    cal.set(Calendar.MILLISECOND, 0);

    return cal.getTime();
  }

  /**
   * Calendar rolls month and year over, so adding 1 to the 31st of January gives the 1st of
   * February.
   */
  public static Date addDays(Date date, int daysToAdd) {
    return add(date, Calendar.DAY_OF_MONTH, daysToAdd);
  }

  public static Date add(Date date, int field, int amount) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);

    cal.add(field, amount);
    return cal.getTime();
  }

  /**
   * Returns a date which is a period of time before the current date
   * 
   */
  public static Date ago(int amount, int calendarUnit) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(now());

    cal.add(calendarUnit, -amount);
    return cal.getTime();
  }

  /**
   * Returns a date which is a period of time after the current date
   * 
   */
  public static Date fromNow(int amount, int calendarUnit) {
    return add(now(), calendarUnit, amount);
  }

  /**
   * Returns the duration between two dates in a specific time unit.
   */
  public static long getDuration(Date start, Date end, long returnUnitMs) {
    // Integer division truncates toward zero, for example 90 minutes in hour units gives 1; a zero
    // unit throws ArithmeticException.
    return getDurationMillis(start, end) / returnUnitMs;
  }

  /**
   * Returns the duration between two dates in milliseconds.
   * 
   */
  public static long getDurationMillis(Date start, Date end) {
    // Negative when end precedes start.
    return end.getTime() - start.getTime();
  }

  /**
   * Returns true if both date values are the same day.
   */
  public static boolean sameDay(Date day1, Date day2) {
    // Both days are compared at local midnight.
    return DateHelper.getDate(day1).equals(DateHelper.getDate(day2));
  }

  /**
   * This converts a UTC date time to local date time with time stripped. So the time part is adjusted to local time and set to 00:00:00.000.
   */
  public static Date getLocalDateFromUtcDate(Date utcDate) {
    // Ignore anything that happens when null
    if (utcDate == null) {
      return null;
    }

    // Set the calendar UTC based
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // Reads year, month and day as seen in UTC, then rebuilds that calendar day at local midnight,
    // so a UTC instant late in the evening can map to a different local date than the local view
    // would show.
    cal.setTime(utcDate);

    // Set the calendar to local zone
    Calendar calOut = Calendar.getInstance();

    // Copy the day and times, but set times to 0
    calOut.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    // set with six fields leaves milliseconds from the instance creation, so they must be cleared
    // separately.
    calOut.set(Calendar.MILLISECOND, 0);

    // Return the date
    return calOut.getTime();
  }

  /**
   * This converts a local date time to UTC date time with time stripped. So the time part is adjusted to UTC time and set to 00:00:00.000.
   */
  public static Date getUtcDateFromLocalDate(Date localDate) {
    // Ignore anything that happens when null
    if (localDate == null) {
      return null;
    }

    // Set the calendar to local zone
    Calendar calDate = Calendar.getInstance();
    // Mirror of getLocalDateFromUtcDate: the local calendar day becomes UTC midnight of the same
    // day, so dates round-trip through storage.
    calDate.setTime(localDate);

    // Set the calendar UTC based
    Calendar calOut = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    // Copy the day and times, but set times to 0
    calOut.set(calDate.get(Calendar.YEAR), calDate.get(Calendar.MONTH), calDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    // Clears milliseconds left from the current time by Calendar.getInstance.
    calOut.set(Calendar.MILLISECOND, 0);

    // Return the date
    return calOut.getTime();
  }

  /**
   * Finds the difference in days between the startDate and the endDate (calculated in days).
   */
  public static int daysBetween(Date startDate, Date endDate) {
    // Each Time is set only to obtain its gmtoff, so days are counted in local calendar days and a
    // daylight saving change between the dates is handled.
    Time time1 = new Time();
    Time time2 = new Time();
    time1.set(startDate.getTime());
    time2.set(endDate.getTime());

    // Get the julian date of both dates.
    return Time.getJulianDay(endDate.getTime(), time2.gmtoff) - Time.getJulianDay(startDate.getTime(), time1.gmtoff);
  }
}
