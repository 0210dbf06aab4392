package eu.renrinex.android.adapter;

import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.Selection;

/**
 * Common contract for recycler adapters that support item clicks and selection.
 */
public interface IBaseRecyclerViewAdapter {
    interface OnItemClickListener {
        void onItemClick(int position, Object model);
    }

    /**
     * Supplies the keys the selection tracker uses to identify rows.
     */
    ItemKeyProvider getItemKeyProvider();

    void setSelection(Selection selection);
    void setOnItemClickListener(IBaseRecyclerViewAdapter.OnItemClickListener listener);
}
