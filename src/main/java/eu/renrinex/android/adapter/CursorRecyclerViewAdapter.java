/*
 * A RecyclerView adapter fed by a database cursor, where every row is one cursor position and its
 * key is the long in the id column. swapCursor moves the data-set observer to the new cursor and
 * caches the id column index. Binding moves the cursor to the row, sets the click listener, hands
 * off to the holder's bind and then marks selection. The same cursor, shared by binding, item ids
 * and the selection key provider, is repositioned by each of them.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DataSetObserver;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.recyclerview.ItemDetailProviders;

public abstract class CursorRecyclerViewAdapter extends AbsRecyclerViewAdapter {
    /**
     * One observer instance, so it can be unregistered from the old cursor before being registered
     * on the new one.
     */
    private final DataSetObserver cursorObserver = new CursorObserver();
    private Cursor cursor;
    /**
     * Index of the id column in the current cursor, or -1 when there is none.
     */
    private int idColumnIndex;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        super(context);
        // Stable ids come from the id column, which lets RecyclerView and selection track rows
        // across cursor changes.
        setHasStableIds(true);
        changeCursor(cursor);
    }

    public Cursor getCursor() {
        return this.cursor;
    }

    /**
     * Unlike swapCursor, this closes the replaced cursor, so the caller gives up ownership of it.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) old.close();
    }

    public Cursor swapCursor(Cursor cursor) {
        // Setting the same cursor again returns null, so changeCursor does not close the cursor
        // still in use.
        if (cursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(cursorObserver);
        }
        this.cursor = cursor;
        if (cursor != null) {
            // Throws if the new cursor has no column named by getIdColumnName. Subclasses can
            // override that name.
            idColumnIndex = this.cursor.getColumnIndexOrThrow(getIdColumnName());
            this.cursor.registerDataSetObserver(cursorObserver);
        } else {
            idColumnIndex = -1;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    protected String getIdColumnName() {
        return "_id";
    }

    protected boolean isDataValid() {
        return cursor != null && !cursor.isClosed();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty rather than throwing.
        return isDataValid() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // A row without a key reports -1 as its id.
        Long key = getItemKey(position);
        return key == null ? -1 : key;
    }

    @Nullable
    public Long getItemKey(int position) {
        if (isDataValid()) {
            // Moves the shared cursor, so the row a binding was positioned on is not kept after
            // this call.
            cursor.moveToPosition(position);
            return cursor.getLong(idColumnIndex);
        }
        return null;
    }

    /**
     * The default route for holders that subclass ViewHolder. Adapters using other holder types
     * must override this.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Cursor cursor, long itemId, int position) {
        if (!(holder instanceof ViewHolder)) {
            throw new IllegalStateException("You must implement #onBindViewHolder if viewHolder is not an instance of CursorRecyclerViewAdapter.ViewHolder");
        }
        ((ViewHolder) holder).bind(cursor, itemId, position);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Throws when the position lies outside the cursor instead of binding stale data.
        if (!cursor.moveToPosition(position)) {
            throw new CursorIndexOutOfBoundsException(position, cursor.getCount());
        }
        long itemId = cursor.getLong(idColumnIndex);

        bindItemClickListener(holder, position, itemId);
        onBindViewHolder(holder, cursor, itemId, position);
        showItemSelected(holder, itemId);
    }

    /**
     * Variant for adapters whose adapter position and cursor row differ. The cursor moves to
     * cursorPosition, while the listener and item details use position.
     */
    @SuppressWarnings("unused")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, final int cursorPosition) {
        if (!cursor.moveToPosition(cursorPosition)) {
            throw new CursorIndexOutOfBoundsException(position, cursor.getCount());
        }
        long itemId = cursor.getLong(idColumnIndex);

        bindItemClickListener(holder, position, itemId);
        onBindViewHolder(holder, cursor, itemId, position);
        showItemSelected(holder, itemId);
    }

    @Override
    public androidx.recyclerview.selection.ItemKeyProvider getItemKeyProvider() {
        return new ItemKeyProvider();
    }

    protected abstract static class ViewHolder extends RecyclerView.ViewHolder implements ItemDetailProviders.LongItemDetailProvider {
        private final ViewDataBinding binding = null;
        private ItemDetailsLookup.ItemDetails<Long> itemDetails;

        public ViewHolder(@NonNull View view) {
            super(view);
        }
        void bind(Cursor cursor, long itemId, int position) {
            // Item details are rebuilt on each bind, so selection sees the holder's current
            // position and key.
            itemDetails = new ItemDetailProviders.SimpleItemDetails<>(position, itemId);
            onBind(cursor, itemId, position);

            if (binding != null) {
                binding.executePendingBindings();
            }
        }

        abstract void onBind(@NonNull Cursor cursor, long itemId, int position);

        @Override
        public ItemDetailsLookup.ItemDetails<Long> getItemDetails() {
            return itemDetails;
        }
    }

    public abstract static class BindingViewHolder extends ViewHolder {
        private final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        BindingViewHolder(ViewDataBinding binding, View view) {
            super(view);
            this.binding = binding;
        }

        protected ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        void bind(Cursor cursor, long itemId, int position) {
            super.bind(cursor, itemId, position);

            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }

    /**
     * Keeps the adapter in step when the cursor's own data changes or it becomes invalid.
     */
    private class CursorObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (isDataValid()) {
                // Looked up again because the changed data may place the id column elsewhere.
                idColumnIndex = cursor.getColumnIndexOrThrow(getIdColumnName());
            }
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            notifyDataSetChanged();
        }
    }

    private class ItemKeyProvider extends androidx.recyclerview.selection.ItemKeyProvider<Long> {
        ItemKeyProvider() {
            // SCOPE_MAPPED lets selection ask about any position or key, not only rows on screen.
            super(SCOPE_MAPPED);
        }

        @Nullable
        @Override
        public Long getKey(int position) {
            if (isDataValid()) {
                Cursor cursor = getCursor();
                cursor.moveToPosition(position);
                return cursor.getLong(idColumnIndex);
            }
            return null;
        }

        /**
         * Scans the whole cursor in order. With ids 7, 3, 9, key 9 is found at position 2. An
         * unknown key yields NO_POSITION.
         */
        @Override
        public int getPosition(@NonNull Long itemKey) {
            if (isDataValid()) {
                Cursor cursor = getCursor();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    if (cursor.getLong(idColumnIndex) == itemKey) {
                        return cursor.getPosition();
                    }
                }
            }
            return RecyclerView.NO_POSITION;
        }
    }
}
