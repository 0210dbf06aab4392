package nl.elvevex.android.shared.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * Date formatter which formats dates and times. If a date is today, tomorrow or yesterday, or a time is close to now, it can be formatted
 * as such.
 * 
 * Flags: 1 = medium date format, 2 = long date format, 4 = no trailing period, 8 = relative day, 16 = relative time.
 */
public abstract class DateFormatter {

  /**
   * Formats a full date (no time).
   */
  public static String formatDate(Context context, Date date) {
    // Flags 24 are relative day (8) plus relative time (16); relative time only applies when a
    // time is included, so this call shows today, yesterday or tomorrow.
    return format(context, date, false, 24);
  }

  /**
   * Formats a full date and time.
   */
  public static String formatDateTime(Context context, Date date) {
    return format(context, date, true, 24);
  }

  /**
   * Formats a date but with relative dates and times. (just now, x minutes/hours ago, yesterday, tomorrow)
   * 
   * @param context
   *          Context to retrieve resources from.
   * @param date
   *          The date to format.
   * @param relativeFormat
   *          True if times/dates which are within close distance (today, yesterday, etc) should be relative.
   */
  public static String formatDate(Context context, Date date, boolean relativeFormat) {
    // Zero disables every option, giving the short date format with no relative wording.
    return format(context, date, false, relativeFormat ? 24 : 0);
  }

  /**
   * Formats a date with additional options for the date format (medium date, long date, no trailing period, relative day).
   * 
   */
  public static String formatDate(Context context, Date date, int flags) {
    return format(context, date, false, flags);
  }

  /**
   * Formats a date and time but with relative dates and times. (just now, x minutes/hours ago, yesterday, tomorrow)
   * 
   * @param context
   *          Context to retrieve resources from.
   * @param date
   *          The date to format.
   * @param relativeFormat
   *          True if times/dates which are within close distance (today, yesterday, etc) should be relative.
   */
  public static String formatDateTime(Context context, Date date, boolean relativeFormat) {
    return format(context, date, true, relativeFormat ? 24 : 0);
  }

  /**
   * Formats a date and time but with relative dates and times. (just now, x minutes/hours ago, yesterday, tomorrow)
   * 
   * @param context
   *          Context to retrieve resources from.
   * @param date
   *          The date to format.
   * @param relativeDate
   *          True if dates which are within close distance (today, yesterday, tomorrow) should be relative.
   * @param relativeTime
   *          True if times which are within close distance (just now, x minutes/hours ago) should be relative.
   */
  public static String formatDateTime(Context context, Date date, boolean relativeDate, boolean relativeTime) {
    // Only the relative bits are set, so the short date format and a trailing period after
    // relative output are kept.
    int flags = 0;
    flags |= relativeDate ? 8 : 0;
    flags |= relativeTime ? 16 : 0;
    return format(context, date, true, flags);
  }

  /**
   * Formats a date time with additional options for the date and time format (medium date, long date, no trailing period, relative day,
   * relative time).
   */
  public static String formatDateTime(Context context, Date date, int flags) {
    return format(context, date, true, flags);
  }

  /**
   * Formats a time. No set is added since this can easily be combined.
   */
  public static String formatTime(Context context, Date date) {
    java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
    return timeFormat.format(date);
  }

  /**
   * Tries relative time first, then relative day, then falls back to an absolute date with an
   * optional time; the first non-empty relative result is returned. String resources are looked up
   * by name in the calling application's package, so that package must define them.
   */
  private static String format(Context context, Date date, boolean includeTime, int flags) {
    StringBuilder result;
    String packageName = context.getPackageName();
    Resources res = context.getResources();
    long now = DateHelper.currentTimeMillis();
    long time = date.getTime();

    boolean isRelativeDay = (flags & 8) == 8;
    boolean isRelativeTime = (flags & 16) == 16;

    // Prepare a string buffer for the result
    result = new StringBuilder();

    // Now see if we can format the date/time in a relative way
    if (includeTime && isRelativeTime && time <= now) {
      // Only past or current moments reach here, so diff is never negative and the abs below has
      // no effect.
      long diff = now - time;

      // Integer division truncates: 59999 ms is 0 minutes (just now), 3600000 ms is 60 minutes and
      // goes to the hour branch.
      long minutes = Math.abs(diff) / 60000;
      if (minutes == 0) {
        result.append(res.getString(res.getIdentifier("elvevexShared_dateFormatter_justNow", "string", packageName)));
      } else if (minutes < 60) {
        result.append(res.getQuantityString(res.getIdentifier("elvevexShared_dateFormatter_n_minutesAgo", "plurals", packageName),
            (int) minutes, minutes));
      } else {
        // Six hours or more produce no text, so the empty builder falls through to the relative
        // day or absolute format.
        long hours = minutes / 60;
        if (hours < 6) {
          result.append(res
              .getQuantityString(res.getIdentifier("elvevexShared_dateFormatter_n_hoursAgo", "plurals", packageName), (int) hours, (int) hours));
        }
      }

      // Empty result means the time was too far back for a relative description.
      if (result.length() > 0) {
        // Flag 4 suppresses the trailing period
        if ((flags & 4) == 0) {
          result.append(".");
        }

        // Return the relative date now
        return result.toString();
      }
    }

    // Now how about a relative days
    if (isRelativeDay) {
      // Determine the difference in days between the given date and now.
      int daysDiff = DateHelper.daysBetween(date, new Date(now));
      // Positive means the date lies before now, so 1 is yesterday and -1 is tomorrow.
      if (daysDiff == 0) {
        result.append(res.getString(res.getIdentifier("elvevexShared_dateFormatter_today", "string", packageName)));
      } else if (daysDiff == 1) {
        result.append(res.getString(res.getIdentifier("elvevexShared_dateFormatter_yesterday", "string", packageName)));
      } else if (daysDiff == -1) {
        result.append(res.getString(res.getIdentifier("elvevexShared_dateFormatter_tomorrow", "string", packageName)));
      }

      // Other day distances leave the builder empty and fall through to the absolute date, which
      // appends to the same still-empty builder.
      if (result.length() > 0) {
        if (includeTime) {
          result.append(", ");
          result.append(formatTime(context, date));
        }
        if ((flags & 4) == 0) {
          result.append(".");
        }
        return result.toString();
      }
    }

    // Now determine the date format to use: flag 2 is the long format, flag 1 the medium format
    java.text.DateFormat format;
    // Long takes precedence when both 1 and 2 are set.
    if ((flags & 2) == 2) {
      format = DateFormat.getLongDateFormat(context);
    } else if ((flags & 1) == 1) {
      format = DateFormat.getMediumDateFormat(context);
    } else {
      format = DateFormat.getDateFormat(context);
    }

    result.append(format.format(date));

    // Add the time if needed. Include a space between the date and time to make it look good
    if (includeTime) {
      // The absolute format joins date and time with a space and never adds a period, unlike the
      // relative branches.
      result.append(" ");
      result.append(formatTime(context, date));
    }

    return result.toString();
  }
}
