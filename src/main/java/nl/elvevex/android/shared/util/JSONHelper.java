/*
 * Reads typed values from org.json objects, turning JSON null into Java null, and writes values
 * back with special handling for null, non-finite numbers, JSONable objects and dates. The typed
 * getters fetch values with JSONObject.get, so a missing key throws JSONException and a value of
 * the wrong type throws ClassCastException from the cast. getDate accepts epoch numbers, ISO text
 * or text in a caller-supplied format. Every date-writing overload funnels through the
 * TemporalAccessor variant and then put, which stores the formatted text.
 */
package nl.elvevex.android.shared.util;

import android.util.Log;

import java.util.Date;

import nl.elvevex.android.shared.json.JSONable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.temporal.TemporalAccessor;

public abstract class JSONHelper {

    /**
     * Any Number is accepted and narrowed with intValue, so a stored 3.9 returns 3.
     */
    public static Integer getInteger(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : ((Number)value).intValue();
    }

    public static Long getLong(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : ((Number)value).longValue();
    }

    public static Float getFloat(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : ((Number)value).floatValue();
    }

    public static Double getDouble(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : ((Number)value).doubleValue();
    }

    public static Boolean getBoolean(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        // Only a real Boolean is accepted, so the text "true" fails the cast.
        return value == JSONObject.NULL ? null : (Boolean)value;
    }

    public static String getString(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        // Non-string values are not converted to text, so a number stored here fails the cast.
        return value == JSONObject.NULL ? null : (String)value;
    }

    public static JSONObject getObject(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : (JSONObject)value;
    }

    public static JSONArray getArray(JSONObject object, String key) throws JSONException {
        Object value = object.get(key);
        return value == JSONObject.NULL ? null : (JSONArray)value;
    }

    public static Date getDate(JSONObject object, String key) throws JSONException {
        // Passes no formatter, so the automatic epoch and ISO detection applies.
        return getDate(object, key, null);
    }

    /**
     * @param format The format to be used when parsing the date from a text value. If null, the
     *               ISO date+time parser is tried for text containing a 'T', falling back to the
     *               ISO date parser. Long values are read as seconds since epoch, or as
     *               milliseconds since epoch when large enough.
     */
    public static Date getDate(JSONObject object, String key, DateTimeFormatter format) throws JSONException {
        Object value = object.get(key);
        if (value == JSONObject.NULL) {
            return null;
        }
        // Integer and Long values take this path; other number types fall through to the
        // JSONException at the end.
        if (value instanceof Long || value instanceof Integer) {
            long longDate = ((Number)value).longValue();
            // Values at or above the threshold are read as milliseconds and smaller ones as
            // seconds, so 1500 means 1500 seconds after the epoch, not 1.5 seconds.
            return DateTimeUtils.toDate(longDate >= 95617584000L
                ? Instant.ofEpochMilli(longDate)
                : Instant.ofEpochSecond(longDate)
            );
        }
        if (value instanceof String) {
            ZonedDateTime date = null;
            String dateString = (String)value;
            try {
                if (format != null) {
                    // The caller's formatter must yield a zone or offset for ZonedDateTime.parse;
                    // otherwise parsing fails and is reported as a JSONException below.
                    date = ZonedDateTime.parse(dateString, format);
                } else {
                    if (((String)value).indexOf('T') > -1) {
                        try {
                            // A failed date-time parse is swallowed so the date-only parse below
                            // still gets a chance; if that also fails, its exception is the one
                            // reported.
                            date = ZonedDateTime.parse(dateString);
                        } catch (DateTimeParseException ex) {
                        }
                    }
                    if (date == null) {
                        // Date-only text such as yyyy-MM-dd becomes midnight in the device's
                        // default zone, so the resulting instant depends on that zone.
                        date = LocalDate.parse(dateString).atStartOfDay(ZoneId.systemDefault());
                    }
                }
            } catch (IllegalArgumentException | DateTimeParseException ex) {
                // Only the message is kept; the original exception is not chained as a cause.
                throw new JSONException(ex.getMessage());
            }
            return DateTimeUtils.toDate(date.toInstant());
        }
        throw new JSONException("Could not parse date from " + value.getClass() + " value");
    }

    @SuppressWarnings("UnusedReturnValue")
    public static JSONObject putDate(JSONObject object, String key, Date date) {
        // ISO_LOCAL_DATE writes only the calendar date as seen in the default zone, dropping the
        // time and offset.
        return putDate(object, key, date, DateTimeFormatter.ISO_LOCAL_DATE);
    }

    @SuppressWarnings("UnusedReturnValue")
    public static JSONObject putDateTime(JSONObject object, String key, Date date) {
        // Writes the date, the time and the default zone's offset, which getDate's 'T' branch can
        // read back.
        return putDate(object, key, date, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /**
     * @param dateFormat The date and optional time format to be used when formatting the date
     */
    @SuppressWarnings("UnusedReturnValue")
    public static JSONObject putDate(JSONObject object, String key, Date date, DateTimeFormatter dateFormat) {
        // The Date is placed in the system default zone so that offset-based formatters have a
        // zone to print; a null Date is passed through and stored as JSON null.
        return putDate(object, key, date == null ? null : DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()), dateFormat);
    }

    @SuppressWarnings("UnusedReturnValue")
    public static JSONObject putDate(JSONObject object, String key, TemporalAccessor date, DateTimeFormatter dateFormat) {
        if (date == null) {
            // Null goes through put so the key is kept with JSONObject.NULL instead of being
            // dropped.
            put(object, key, null);
        } else {
            put(object, key, dateFormat.format(date));
        }
        return object;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static JSONObject put(JSONObject object, String key, Object value) {
        // These checks run before the object is touched, so bad input leaves it unchanged and
        // fails with IllegalArgumentException rather than JSONException.
        if (key == null) {
            throw new IllegalArgumentException("Name must not be null.");
        }
        if (value instanceof Number) {
            // Every Number is widened to double for the finite check, so infinite or NaN Float and
            // Double values are both rejected.
            double doubleValue = ((Number)value).doubleValue();
            if (Double.isInfinite(doubleValue)) {
                throw new IllegalArgumentException("Value must not be infinite.");
            }
            if (Double.isNaN(doubleValue)) {
                throw new IllegalArgumentException("Value must not be NaN.");
            }
        }
        if (value instanceof Date) {
            // After the warning, the Date still goes to the plain put below; only the putDate
            // overloads format it as text.
            Log.w("JSONHelper", "Method called with a Date type value. Try calling putDate() or putDateTime() instead.");
        }
        try {
            if (value == null) {
                // JSONObject.NULL keeps the key present, whereas org.json removes the key when put
                // is given a plain null.
                object.put(key, JSONObject.NULL);
            } else {
                if (value instanceof JSONable) {
                    // JSONable values are stored as whatever their toJSON call returns at this
                    // moment.
                    object.put(key, ((JSONable)value).toJSON());
                } else {
                    object.put(key, value);
                }
            }
        } catch (JSONException ex) {
            // The JSONException is logged instead of rethrown, so callers never see it and still
            // get the object back.
            Log.wtf("JSONHelper", "This should not be possible.", ex);
        }
        return object;
    }
}
