/*
 * Stand-in for androidx.recyclerview:recyclerview-selection, which no Maven registry serves: a
 * small replacement written from this app's calls, not the library's code.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

/**
 * Tells the tracker which item, if any, a touch event is on.
 */
public abstract class ItemDetailsLookup<K> {

    /**
     * The item under a touch: its adapter position and selection key.
     */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }

    /**
     * The item under the event, or null when there is none.
     */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /**
     * Whether the event is on an item that has a key, so touches there may change the selection.
     */
    protected boolean overItemWithSelectionKey(MotionEvent e) {
        // Unlike the library, this does not check the position, so an item at
        // RecyclerView.NO_POSITION still counts.
        ItemDetails<K> details = getItemDetails(e);
        return details != null && details.getSelectionKey() != null;
    }
}
