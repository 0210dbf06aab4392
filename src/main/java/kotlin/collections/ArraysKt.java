/*
 * Gives Java code one entry point for Kotlin array helpers: each static method passes its
 * arguments unchanged to the same-named method of ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt
 * and returns its result. No method holds state or checks its input, so null, empty and
 * out-of-range handling is whatever the target does. Parameters and results use raw types, leaving
 * casts to the caller.
 */
package kotlin.collections;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Abstract with only static members, so no instance is made; as a subclass of ArraysKt___ArraysKt
 * it also exposes that class's public static methods under this name.
 */
public abstract class ArraysKt extends ArraysKt___ArraysKt {
    public static Iterable asIterable(long[] array) {
        return ArraysKt___ArraysKt.asIterable(array);
    }

    public static List asList(Object[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    public static boolean contains(char[] array, char element) {
        return ArraysKt___ArraysKt.contains(array, element);
    }

    public static boolean contains(int[] array, int element) {
        return ArraysKt___ArraysKt.contains(array, element);
    }

    public static Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex,
            int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Kotlin's default-argument form: each set bit of mask picks the default for one parameter in
     * place of the value passed; mask and marker go on unchanged.
     */
    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(int[] array, int element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static List filterNotNull(Object[] array) {
        return ArraysKt___ArraysKt.filterNotNull(array);
    }

    /**
     * Declares IOException, a checked exception, so Java callers must catch it or declare it
     * themselves.
     */
    public static String joinToString$default(Object[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker)
            throws IOException {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated,
                transform, mask, marker);
    }

    /**
     * Java picks among these plus overloads by the static array type; a String[] matches only the
     * Object[] form, while a primitive array needs its exact overload.
     */
    public static float[] plus(float[] array, float[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    public static int[] plus(int[] array, int[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    public static long[] plus(long[] array, long[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    public static Object[] plus(Object[] array, Object[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    public static boolean[] plus(boolean[] array, boolean[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    public static char single(char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    public static Object singleOrNull(Object[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    public static Collection toCollection(long[] array, Collection destination) {
        return ArraysKt___ArraysKt.toCollection(array, destination);
    }

    public static List toList(Object[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    public static long[] toLongArray(Long[] array) {
        return ArraysKt___ArraysKt.toLongArray(array);
    }

    public static List toMutableList(Object[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }
}
