/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected keys of a RecyclerView's items. Changes refresh the affected rows and are
 * reported to the observers (the latest added first), each change with onItemStateChanged and
 * then once onSelectionChanged. A long press selects the item under it; while something is
 * selected, a tap toggles the item under it.
 */
public class SelectionTracker<K> {

    /**
     * Receives selection changes; override what is needed.
     */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    /**
     * Which selections are allowed; made by {@link SelectionPredicates}.
     */
    public static class SelectionPredicate<K> {
        final boolean mMultiple;

        SelectionPredicate(boolean multiple) {
            mMultiple = multiple;
        }
    }

    public static final class Builder<K> {
        private final String mSelectionId;
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private final StorageStrategy<K> mStorage;
        private SelectionPredicate<K> mPredicate = SelectionPredicates.createSelectAnything();

        public Builder(@NonNull String selectionId,
                       @NonNull RecyclerView recyclerView,
                       @NonNull ItemKeyProvider<K> keyProvider,
                       @NonNull ItemDetailsLookup<K> detailsLookup,
                       @NonNull StorageStrategy<K> storage) {
            mSelectionId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
            mStorage = storage;
        }

        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            mPredicate = predicate;
            return this;
        }

        /**
         * The RecyclerView must have its adapter by now: the tracker watches it for data changes
         * and refreshes its rows.
         */
        public SelectionTracker<K> build() {
            final SelectionTracker<K> tracker = new SelectionTracker<>(this);
            tracker.mAdapter.registerAdapterDataObserver(tracker.mAdapterDataObserver);

            final GestureDetector detector = new GestureDetector(mRecyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    K key = keyUnder(e);
                    if (key != null) {
                        tracker.select(key);
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    K key = keyUnder(e);
                    // A tap only changes the selection once there is one; else it is the item's
                    // own click.
                    if (key == null || !tracker.hasSelection()) {
                        return false;
                    }
                    return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                }
            });
            mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // Only watches: the items still get every event.
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }

        private K keyUnder(MotionEvent e) {
            if (!mDetailsLookup.overItemWithSelectionKey(e)) {
                return null;
            }
            ItemDetailsLookup.ItemDetails<K> details = mDetailsLookup.getItemDetails(e);
            return details == null ? null : details.getSelectionKey();
        }
    }

    private final String mSelectionId;
    private final RecyclerView.Adapter<?> mAdapter;
    private final ItemKeyProvider<K> mKeyProvider;
    private final StorageStrategy<K> mStorage;
    private final SelectionPredicate<K> mPredicate;
    private final Selection<K> mSelection = new Selection<>();
    private final List<SelectionObserver<K>> mObservers = new ArrayList<>();

    /**
     * After a data set change every row is bound again; the selection is announced anew so
     * observers can update what they derived from the rows.
     */
    private final RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        // Keys whose rows are gone stay selected here. The library drops them and reports them
        // deselected.
        @Override
        public void onChanged() {
            if (mSelection.isEmpty()) {
                return;
            }
            for (K key : new ArrayList<>(mSelection.mKeys)) {
                notifyItemStateChanged(key, true);
            }
            notifySelectionChanged();
        }
    };

    SelectionTracker(Builder<K> builder) {
        mSelectionId = builder.mSelectionId;
        mAdapter = builder.mRecyclerView.getAdapter();
        mKeyProvider = builder.mKeyProvider;
        mStorage = builder.mStorage;
        mPredicate = builder.mPredicate;
    }

    /**
     * The live selection: it follows every later change.
     */
    public Selection<K> getSelection() {
        return mSelection;
    }

    public boolean hasSelection() {
        return !mSelection.isEmpty();
    }

    public boolean isSelected(K key) {
        return mSelection.contains(key);
    }

    /**
     * False when the key was already selected. With single choice the previous key is deselected
     * first.
     */
    public boolean select(@NonNull K key) {
        if (!setItemSelected(key, true)) {
            return false;
        }
        notifySelectionChanged();
        return true;
    }

    /**
     * False when the key was not selected.
     */
    public boolean deselect(@NonNull K key) {
        if (!setItemSelected(key, false)) {
            return false;
        }
        notifySelectionChanged();
        return true;
    }

    /**
     * False when nothing was selected.
     */
    public boolean clearSelection() {
        if (mSelection.isEmpty()) {
            return false;
        }
        for (K key : new ArrayList<>(mSelection.mKeys)) {
            setItemSelected(key, false);
        }
        notifySelectionChanged();
        return true;
    }

    /**
     * True when any key changed state.
     */
    public boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected) {
        boolean changed = false;
        for (K key : keys) {
            changed |= setItemSelected(key, selected);
        }
        if (changed) {
            notifySelectionChanged();
        }
        return changed;
    }

    public void addObserver(@NonNull SelectionObserver<K> observer) {
        mObservers.add(observer);
    }

    public void onSaveInstanceState(@NonNull Bundle state) {
        state.putBundle(getInstanceStateKey(), mStorage.asBundle(mSelection));
    }

    /**
     * Puts back the keys saved under this tracker's id. Observers hear of them when the restored
     * rows come in (a data set change), not now.
     */
    public void onRestoreInstanceState(@Nullable Bundle state) {
        if (state == null) {
            return;
        }
        Bundle saved = state.getBundle(getInstanceStateKey());
        if (saved == null) {
            return;
        }
        mSelection.mKeys.clear();
        mSelection.mKeys.addAll(mStorage.asKeys(saved));
    }

    /**
     * The observer registered on the adapter; the app unregisters it by reflection when it
     * replaces the adapter (helper/SelectionTrackerFix), so keep the name.
     */
    RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return mAdapterDataObserver;
    }

    private String getInstanceStateKey() {
        return "androidx.recyclerview.selection:" + mSelectionId;
    }

    private boolean setItemSelected(K key, boolean selected) {
        if (mSelection.contains(key) == selected) {
            return false;
        }
        if (selected && !mPredicate.mMultiple) {
            for (K previous : new ArrayList<>(mSelection.mKeys)) {
                setItemSelected(previous, false);
            }
        }
        if (selected) {
            mSelection.mKeys.add(key);
        } else {
            mSelection.mKeys.remove(key);
        }
        int position = mKeyProvider.getPosition(key);
        if (position != RecyclerView.NO_POSITION) {
            // No payload here. The library passes SELECTION_CHANGED_MARKER, which adapters can see
            // in onBindViewHolder's payloads.
            mAdapter.notifyItemChanged(position);
        }
        notifyItemStateChanged(key, selected);
        return true;
    }

    private void notifyItemStateChanged(K key, boolean selected) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onSelectionChanged();
        }
    }
}
