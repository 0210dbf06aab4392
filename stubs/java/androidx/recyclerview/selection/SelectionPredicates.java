/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code.
 */
package androidx.recyclerview.selection;

public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    /**
     * Any number of items may be selected.
     */
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<>(true);
    }

    /**
     * At most one item is selected: selecting another replaces it.
     */
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectSingleAnything() {
        return new SelectionTracker.SelectionPredicate<>(false);
    }
}
