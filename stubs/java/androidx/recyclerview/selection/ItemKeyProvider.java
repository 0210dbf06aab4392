/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code.
 */
package androidx.recyclerview.selection;

/**
 * Maps adapter positions to selection keys and back; supplied by the adapter.
 */
public abstract class ItemKeyProvider<K> {
    /**
     * Keys can be resolved for any position, including rows not on screen (the only scope the app
     * uses, so nothing else is kept of it).
     */
    public static final int SCOPE_MAPPED = 0;

    /**
     * The scope is ignored here; the library stores it and rejects unknown scopes.
     */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /**
     * The adapter position of the key, or RecyclerView.NO_POSITION when it has none.
     */
    public abstract int getPosition(K key);
}
