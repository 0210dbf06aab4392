/*
 * Gathers Kotlin map helpers under one class. Each static method forwards its arguments unchanged
 * to the matching function in MapsKt__MapsKt, MapsKt__MapsJVMKt or MapsKt___MapsKt and returns
 * that result. Extending MapsKt___MapsKt also exposes that class's static members through this
 * name.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public abstract class MapsKt extends MapsKt___MapsKt {
    public static Sequence asSequence(Map map) {
        return MapsKt___MapsKt.asSequence(map);
    }

    public static Map build(Map map) {
        return MapsKt__MapsJVMKt.build(map);
    }

    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Object getValue(Map map, Object key) {
        return MapsKt__MapsKt.getValue(map, key);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    /**
     * Sizes hash maps for an expected entry count; the computation lives in MapsKt__MapsJVMKt.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static Map plus(Map map, Pair pair) {
        return MapsKt__MapsKt.plus(map, pair);
    }

    public static Map toMap(Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    /**
     * toMap is overloaded on Iterable and Map, and Java picks the overload from the argument's
     * static type, so an object typed as both must be cast.
     */
    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }
}
