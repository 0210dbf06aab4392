/*
 * Shows recipient locations from a cursor as list items. Each view holder reads its row into a
 * reused CustomerLocation entity and hands that entity to a list-item view model marked as not the
 * user's own location.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.ListItemCustomerLocationBinding;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

public class TransportRecipientCursorRecyclerAdapter extends CursorRecyclerViewAdapter {

    public TransportRecipientCursorRecyclerAdapter(final Context context, final Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListItemCustomerLocationBinding binding = ListItemCustomerLocationBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {

        final CustomerLocation location;
        final CustomerLocationListItemViewModel viewModel;

        ViewHolder(@NonNull ListItemCustomerLocationBinding binding) {
            super(binding);
            location = new CustomerLocation();
            viewModel = new CustomerLocationListItemViewModel();
            // This is set once in the constructor and onBind never changes it, so every row of
            // this adapter counts as someone else's location.
            viewModel.getIsMyLocation().set(false);
        }

        @Override
        void onBind(final Cursor cursor, long itemId, int position) {
            location.readCursor(cursor);
            // The same entity instance is passed on every bind, and readCursor has just
            // overwritten its fields with this row's values.
            viewModel.getLocation().setValue(location);

            ((ListItemCustomerLocationBinding) getBinding()).setViewModel(viewModel);
        }
    }
}
