/*
 * Shows barns from a cursor as pig-collection cards in a RecyclerView. Each ViewHolder owns one
 * Barn and one PigCollectionViewModel and refills both from the cursor row on every bind. It then
 * sets the barn name as the card's collection name.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

public class BarnCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    public BarnCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public BarnCursorRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final ListItemPigCollectionCardBinding binding = ListItemPigCollectionCardBinding.inflate(inflater, parent, false);
        // getLifecycleOwner is null unless the adapter's context implements LifecycleOwner.
        binding.setLifecycleOwner(getLifecycleOwner());
        return new BarnCursorRecyclerAdapter.ViewHolder(binding);
    }

    public static class ViewHolder extends CursorRecyclerViewAdapter.BindingViewHolder {

        final Barn barn = new Barn();
        final PigCollectionViewModel viewModel = new PigCollectionViewModel();

        ViewHolder(ListItemPigCollectionCardBinding binding) {
            super(binding);
            // The view model is attached once; later binds update it in place instead of replacing
            // it.
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(Cursor cursor, long id, int position) {
            barn.readCursor(cursor);
            viewModel.readCursor(cursor);
            ((ListItemPigCollectionCardBinding)getBinding()).setCollectionName(barn.name());
        }
    }
}
