/*
 * Contract for selectable RecyclerView adapters: it supplies selection keys of type K, accepts the
 * current selection and reports item clicks with position and model.
 */
package eu.renrinex.android.adapter;

import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.Selection;

public interface IBaseRecyclerViewAdapter<K> {
    interface OnItemClickListener<T> {
        void onItemClick(int position, T model);
    }

    ItemKeyProvider<K> getItemKeyProvider();

    void setSelection(Selection selection);
    void setOnItemClickListener(IBaseRecyclerViewAdapter.OnItemClickListener listener);
}
