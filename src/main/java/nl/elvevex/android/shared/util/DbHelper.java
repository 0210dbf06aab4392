/*
 * Converts column values between Android database rows and nullable Java values: each getter
 * checks isNull first and returns null for a SQL NULL, and each put method writes putNull for a
 * null value. Date-times are stored as epoch milliseconds. Date-only values take one more step
 * through DateHelper: the local calendar day is stored as UTC midnight of that same day, and is
 * read back as local midnight of that day.
 */
package nl.elvevex.android.shared.util;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

/**
 * Contains code which helps converting data from and to the database.
 * 
 */
public abstract class DbHelper {

  // Characters to escape properly
  final static char[] ESCAPECHARS = new char[] { '\\', '_', '%' };

  public static Date getDateTimeFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : new Date(cursor.getLong(columnIndex));
  }

  public static void putDateTimeInValues(ContentValues values, String column, Date value) {
    if (value == null) {
      values.putNull(column);
    } else {
      values.put(column, value.getTime());
    }
  }

  public static Date getDateFromCursor(Cursor cursor, int columnIndex) {
    // A NULL column stays null because getLocalDateFromUtcDate returns null for null. UTC midnight
    // of a day becomes local midnight of the same calendar day, so the device's zone offset never
    // moves the day.
    return DateHelper.getLocalDateFromUtcDate(getDateTimeFromCursor(cursor, columnIndex));
  }

  /**
   * A null value gives a null utcDate, which putDateTimeInValues stores as NULL.
   */
  public static void putDateInValues(ContentValues values, String column, Date value) {
    // Convert local date to UTC date
    Date utcDate = DateHelper.getUtcDateFromLocalDate(value);

    // Put the date away
    putDateTimeInValues(values, column, utcDate);
  }

  public static void putBooleanInValues(ContentValues values, String column, Boolean value) {
    if (value == null) {
      values.putNull(column);
    } else {
      // getBooleanFromCursor reads any non-zero integer as true, so the 1/0 written here
      // round-trips.
      values.put(column, value ? 1 : 0);
    }
  }

  public static Boolean getBooleanFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex) != 0;
  }

  public static Integer getIntegerFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
  }

  public static Long getLongFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
  }

  public static Float getFloatFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getFloat(columnIndex);
  }

  public static Double getDoubleFromCursor(Cursor cursor, int columnIndex) {
    return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
  }

}
