/*
 * Null-safe equality and first-non-null helpers.
 */
package nl.elvevex.android.shared.util;

public abstract class Obj {
    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null never equals a non-null value.
        return
            (a == b) ||
            ((a != null) && (b != null) && a.equals(b));
    }

    public static boolean equalsAny(Object val, Object... choices) {
        for (Object choice : choices) {
            if (equals(val, choice)) return true;
        }
        return false;
    }

    @SafeVarargs
    public static <T> T coalesce(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
