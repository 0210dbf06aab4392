/*
 * Collects Kotlin set helpers behind one class, forwarding each call unchanged to
 * SetsKt__SetsJVMKt, SetsKt__SetsKt or SetsKt___SetsKt and returning the result. It also inherits
 * the static members of SetsKt___SetsKt.
 */
package kotlin.collections;

import java.util.Set;

public abstract class SetsKt extends SetsKt___SetsKt {
    public static Set build(Set set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    public static Set createSetBuilder() {
        return SetsKt__SetsJVMKt.createSetBuilder();
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static Set minus(Set set, Iterable iterable) {
        return SetsKt___SetsKt.minus(set, iterable);
    }

    /**
     * An argument typed as Iterable selects the Iterable overload above instead of being removed
     * as one element.
     */
    public static Set minus(Set set, Object element) {
        return SetsKt___SetsKt.minus(set, element);
    }

    public static Set mutableSetOf(Object... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    public static Set plus(Set set, Object element) {
        return SetsKt___SetsKt.plus(set, element);
    }

    public static Set setOf(Object element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }
}
