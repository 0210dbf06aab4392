/*
 * Binds pig heat rows from a cursor to data-bound list items in a RecyclerView. On each bind the
 * holder reads the current row into one reusable entity and hands that entity to the layout.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.HeatListItemBinding;
import eu.renrinex.android.entity.PigHeat;

public class PigHeatAdapter extends CursorRecyclerViewAdapter {

    public PigHeatAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HeatListItemBinding binding = HeatListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {

        /**
         * A single entity per holder is refilled on every bind. The binding therefore always holds
         * the same object, and only its fields change.
         */
        final PigHeat entity = new PigHeat();

        ViewHolder(HeatListItemBinding binding) {
            super(binding);
        }

        @Override
        void onBind(@NonNull Cursor cursor, long id, int position) {
            // The entity is passed to the binding again after reading so the binding refreshes
            // with the new field values.
            this.entity.readCursor(cursor);
            ((HeatListItemBinding) getBinding()).setEntity(entity);
        }
    }
}
