/*
 * Lists disease records as data-bound items, one per cursor row. Each holder owns one view model,
 * attached to its binding once. onBind refills the view model from the current row, and an
 * optional callback passed to the adapter is set on every binding it inflates.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.HealthListItemBinding;
import eu.renrinex.android.viewmodel.list.DiseaseListItemViewModel;

public class DiseaseCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    final HealthCallback callback;

    public DiseaseCursorRecyclerAdapter(Context context, Cursor cursor, HealthCallback callback) {
        super(context, cursor);

        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HealthListItemBinding binding = HealthListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());

        // A null callback is simply not set, leaving the binding's callback variable unset.
        if (this.callback != null) {
            binding.setCallback(this.callback);
        }
        return new ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {
        final DiseaseListItemViewModel viewModel = new DiseaseListItemViewModel();

        ViewHolder(HealthListItemBinding binding) {
            super(binding);
            // The view model is attached once here. Later rows only refill it, so the binding sees
            // updates without being given a new object.
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(@NonNull Cursor cursor, long itemId, int position) {
            // Refills the holder's view model from the row the cursor is already on.
            viewModel.readCursor(cursor);
        }
    }
}
