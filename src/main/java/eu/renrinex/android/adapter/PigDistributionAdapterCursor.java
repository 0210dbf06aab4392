/*
 * Binds each pig distribution row of a cursor to a data-bound collection card inside a
 * RecyclerView. The base adapter creates holders through onCreateViewHolder and calls each
 * holder's onBind with the cursor already moved to that row. The holder reads the row twice: once
 * into its entity to get the name, and once into its view model, which the layout observes.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.ListItemPigDistributionPigCollectionCardBinding;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.viewmodel.summary.PigDistributionViewModel;

public class PigDistributionAdapterCursor extends CursorRecyclerViewAdapter {

    public PigDistributionAdapterCursor(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The card is inflated with attachToParent false because the RecyclerView attaches holder
        // views itself.
        ListItemPigDistributionPigCollectionCardBinding binding = ListItemPigDistributionPigCollectionCardBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
        // The binding gets a lifecycle owner so that LiveData exposed by the view model can update
        // the card.
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public class ViewHolder extends CursorRecyclerViewAdapter.BindingViewHolder {
        /**
         * One entity and one view model are created per holder and reused on each bind, so no row
         * allocates new objects.
         */
        final PigDistribution pigDistribution = new PigDistribution();
        final PigDistributionViewModel viewModel = new PigDistributionViewModel();
        ViewHolder(ListItemPigDistributionPigCollectionCardBinding binding) {
            super(binding);
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(@NonNull Cursor cursor, long id, int position) {
            // readCursor reads from the row the cursor is on now, so it must run inside onBind
            // before the cursor is moved again.
            pigDistribution.readCursor(cursor);
            ((ListItemPigDistributionPigCollectionCardBinding) getBinding()).setCollectionName(pigDistribution.name());
            viewModel.readCursor(cursor);
        }

    }
}
