/*
 * Lets Java call Kotlin collection helpers as plain static methods: each one forwards its
 * arguments unchanged to the same-named method of one of six classes,
 * CollectionsKt___CollectionsKt, CollectionsKt__CollectionsKt, CollectionsKt__CollectionsJVMKt,
 * CollectionsKt__MutableCollectionsKt, CollectionsKt__ReversedViewsKt or
 * CollectionsKt__IterablesKt, and returns its result. Nothing is stored or checked here, so empty,
 * null and overflow cases behave as the target decides. Raw types throughout leave element casts
 * to the caller.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * Abstract with only static members; extending CollectionsKt___CollectionsKt also makes that
 * class's public static methods callable through this name.
 */
public abstract class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static boolean addAll(Collection collection, Object[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static List asReversed(List list) {
        return CollectionsKt__ReversedViewsKt.asReversed(list);
    }

    public static Sequence asSequence(Iterable iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    public static List build(List builder) {
        return CollectionsKt__CollectionsJVMKt.build(builder);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt___CollectionsKt.contains(iterable, element);
    }

    public static List createListBuilder() {
        return CollectionsKt__CollectionsJVMKt.createListBuilder();
    }

    public static List emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * For an argument whose static type is List, Java picks the List overload below as more
     * specific; other Iterables take this one.
     */
    public static Object first(Iterable iterable) {
        return CollectionsKt___CollectionsKt.first(iterable);
    }

    public static Object first(List list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    public static Object firstOrNull(List list) {
        return CollectionsKt___CollectionsKt.firstOrNull(list);
    }

    public static IntRange getIndices(Collection collection) {
        return CollectionsKt__CollectionsKt.getIndices(collection);
    }

    public static int getLastIndex(List list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    public static Set intersect(Iterable iterable, Iterable other) {
        return CollectionsKt___CollectionsKt.intersect(iterable, other);
    }

    /**
     * Default-argument form: each set bit of mask selects one parameter's default over the value
     * passed; unlike the array version it declares no checked exception.
     */
    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static Object last(List list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    public static Object lastOrNull(List list) {
        return CollectionsKt___CollectionsKt.lastOrNull(list);
    }

    /**
     * One non-array argument binds here rather than to the varargs overload below; an argument
     * typed Object[] binds to the varargs overload and is taken as its element array, so
     * listOf(new Object[]{a, b}) passes two elements, not one.
     */
    public static List listOf(Object element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    public static List listOfNotNull(Object... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    public static Comparable maxOrNull(Iterable iterable) {
        return CollectionsKt___CollectionsKt.maxOrNull(iterable);
    }

    public static List mutableListOf(Object... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    public static List optimizeReadOnlyList(List list) {
        return CollectionsKt__CollectionsKt.optimizeReadOnlyList(list);
    }

    /**
     * An argument whose static type is Iterable binds here even when meant as a single element;
     * casting it to Object selects the overload below.
     */
    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    public static List plus(Collection collection, Object element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    public static boolean removeAll(Iterable iterable, Function1 predicate) {
        return CollectionsKt__MutableCollectionsKt.removeAll(iterable, predicate);
    }

    public static boolean retainAll(Iterable iterable, Function1 predicate) {
        return CollectionsKt__MutableCollectionsKt.retainAll(iterable, predicate);
    }

    public static List reversed(Iterable iterable) {
        return CollectionsKt___CollectionsKt.reversed(iterable);
    }

    public static Object single(Iterable iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    public static List sorted(Iterable iterable) {
        return CollectionsKt___CollectionsKt.sorted(iterable);
    }

    public static List take(Iterable iterable, int count) {
        return CollectionsKt___CollectionsKt.take(iterable, count);
    }

    /**
     * Declared void, so a Java caller that relies on it to end a path still needs its own return
     * or throw after it to satisfy Java's definite-return rules.
     */
    public static void throwCountOverflow() {
        CollectionsKt__CollectionsKt.throwCountOverflow();
    }

    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    public static int[] toIntArray(Collection collection) {
        return CollectionsKt___CollectionsKt.toIntArray(collection);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    public static long[] toLongArray(Collection collection) {
        return CollectionsKt___CollectionsKt.toLongArray(collection);
    }

    public static List toMutableList(Collection collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toMutableSet(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }

    public static List zip(Iterable iterable, Iterable other) {
        return CollectionsKt___CollectionsKt.zip(iterable, other);
    }
}
