/*
 * Adds adapter wiring and optional selection tracking to a list fragment. Subclasses supply a
 * tracker through onCreateTracker and handle taps in onAdapterItemClick. The current adapter gets
 * the fragment's click listener and the tracker's selection, and replacing it removes both from
 * the old adapter. Taps are forwarded only while nothing is selected. The tracker's state is saved
 * to and restored from the instance bundle.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.adapter.IBaseRecyclerViewAdapter;
import eu.renrinex.android.helper.SelectionTrackerFix;
import eu.renrinex.android.recyclerview.ItemDetailProviders;

public class RecyclerListFragment<K,I> extends BasicRecyclerListFragment {
    private IBaseRecyclerViewAdapter adapter;
    /**
     * Recreated on every onViewCreated, so it belongs to the current view, while the adapter
     * outlives views.
     */
    private SelectionTracker tracker;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SelectionTracker tracker = this.tracker;
        if (tracker != null) {
            tracker.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tracker from a previous view is decoupled from the adapter before a new one replaces
        // it.
        if (tracker != null && adapter != null) {
            SelectionTrackerFix.decouple(tracker, (RecyclerView.Adapter)adapter);
        }
        tracker = onCreateTracker(savedInstanceState);
        if (tracker != null) {
            // Restores the selection saved by onSaveInstanceState, if there was one.
            tracker.onRestoreInstanceState(savedInstanceState);
        }
        if (adapter != null) {
            adapter.setSelection(tracker == null ? null : tracker.getSelection());
        }
    }

    /**
     * Maps a touch point to the view holder under it; a holder that is not an instance of
     * providerClass, or a touch over empty space, yields null.
     */
    protected ItemDetailsLookup createItemDetailsLookup(final Class<? extends ItemDetailProviders.ItemDetailsProvider> providerClass) {
        return new ItemDetailsLookup<K>() {
            @Override
            public ItemDetailsLookup.ItemDetails<K> getItemDetails(MotionEvent e) {
                RecyclerView recyclerView = getRecyclerView();
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (providerClass.isInstance(holder)) {
                        return providerClass.cast(holder).getItemDetails();
                    }
                }
                return null;
            }
            @Override
            protected boolean overItemWithSelectionKey(MotionEvent e) {
                // A touch counts as over a keyed item only when an item with a selection key lies
                // under it.
                ItemDetailsLookup.ItemDetails<K> details = getItemDetails(e);
                return details != null && details.getSelectionKey() != null;
            }
        };
    }

    protected SelectionTracker onCreateTracker(@Nullable Bundle savedInstanceState) {
        return null;
    }

    private final IBaseRecyclerViewAdapter.OnItemClickListener onClickListener = new IBaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onItemClick(int position, Object id) {
            // While a selection exists, taps belong to the tracker and are not forwarded as item
            // clicks.
            if (tracker == null || !tracker.hasSelection()) {
                onAdapterItemClick(position, (I) id);
            }
        }
    };

    protected void onAdapterItemClick(int position, I item) {}

    @Nullable
    public RecyclerView.Adapter getBaseAdapter() {
        // The field is typed as IBaseRecyclerViewAdapter, so this returns the adapter whenever it
        // is non-null.
        return adapter instanceof IBaseRecyclerViewAdapter ? (RecyclerView.Adapter) adapter : null;
    }

    public void setBaseAdapter(@Nullable RecyclerView.Adapter newAdapter) {
        // Setting the same adapter again is a no-op; without this check, the cleanup below would
        // strip the listener and selection from the adapter being kept.
        if (this.adapter == newAdapter) {
            return;
        }
        // A non-null adapter must implement IBaseRecyclerViewAdapter, or the cast throws
        // ClassCastException.
        if (newAdapter != null) {
            ((IBaseRecyclerViewAdapter) newAdapter).setOnItemClickListener(onClickListener);
            ((IBaseRecyclerViewAdapter) newAdapter).setSelection(tracker == null ? null : tracker.getSelection());
        }
        IBaseRecyclerViewAdapter oldAdapter = this.adapter;
        this.adapter = (IBaseRecyclerViewAdapter) newAdapter;
        super.setAdapter(newAdapter);

        // The old adapter is cleaned up only after the new one is installed, and loses its tracker
        // link, listener and selection.
        if (oldAdapter != null) {
            //noinspection unchecked
            if (tracker != null) {
                SelectionTrackerFix.decouple(tracker, (RecyclerView.Adapter) oldAdapter);
            }
            oldAdapter.setOnItemClickListener(null);
            oldAdapter.setSelection(null);
        }
    }

    @Nullable
    public SelectionTracker<K> getTracker() {
        return tracker;
    }
}
