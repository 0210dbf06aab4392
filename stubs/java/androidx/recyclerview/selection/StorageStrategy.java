/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * How the tracker writes its keys into saved instance state and reads them back.
 */
public abstract class StorageStrategy<K> {

    abstract Bundle asBundle(Selection<K> selection);

    abstract List<K> asKeys(Bundle bundle);

    /**
     * Keeps Long keys as a long array.
     */
    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>() {
            @Override
            Bundle asBundle(Selection<Long> selection) {
                long[] keys = new long[selection.size()];
                int i = 0;
                for (Long key : selection) {
                    keys[i++] = key;
                }
                Bundle bundle = new Bundle();
                bundle.putLongArray("keys", keys);
                return bundle;
            }

            @Override
            List<Long> asKeys(Bundle bundle) {
                List<Long> keys = new ArrayList<>();
                long[] stored = bundle.getLongArray("keys");
                // A bundle without keys gives an empty list here; the library's long storage
                // returns null instead.
                if (stored != null) {
                    for (long key : stored) {
                        keys.add(key);
                    }
                }
                return keys;
            }
        };
    }
}
