/*
 * Exposes Kotlin range helpers as static Java methods with int and long overloads. Each forwards
 * its arguments to RangesKt___RangesKt and returns that result. The class also inherits that
 * parent's static members.
 */
package kotlin.ranges;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static int coerceAtLeast(int value, int minimum) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimum);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimum);
    }

    public static int coerceAtMost(int value, int maximum) {
        return RangesKt___RangesKt.coerceAtMost(value, maximum);
    }

    public static long coerceAtMost(long value, long maximum) {
        return RangesKt___RangesKt.coerceAtMost(value, maximum);
    }

    /**
     * Clamps value into minimum..maximum: coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10)
     * gives 0.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt___RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int coerceIn(int value, ClosedRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt___RangesKt.coerceIn(value, minimum, maximum);
    }

    public static IntProgression downTo(int from, int to) {
        return RangesKt___RangesKt.downTo(from, to);
    }

    /**
     * Excludes to, so until(0, 3) covers 0, 1 and 2, whereas downTo(3, 0) includes both ends,
     * counting 3, 2, 1, 0.
     */
    public static IntRange until(int from, int to) {
        return RangesKt___RangesKt.until(from, to);
    }
}
