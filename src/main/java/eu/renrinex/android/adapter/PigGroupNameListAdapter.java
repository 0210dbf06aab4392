/*
 * Shows a list of pig group names in a RecyclerView using ListAdapter, which diffs each submitted
 * list on a background thread. Each holder keeps a view model bound to its layout and the
 * selection details for its row. These details are rebuilt on every bind, so selection tracking
 * sees the current position and the group's id.
 */
package eu.renrinex.android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.ListItemPigCollectionBinding;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.recyclerview.ItemDetailProviders;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

import java.util.List;

public class PigGroupNameListAdapter extends ListAdapter<PigGroup, PigGroupNameListAdapter.ViewHolder> {

    private final LifecycleOwner lifecycleOwner;

    /**
     * The initial list is submitted straight away. Later updates need a further submitList call,
     * because the adapter keeps no reference to this list.
     */
    public PigGroupNameListAdapter(LifecycleOwner lifecycleOwner, @NonNull List<PigGroup> pigGroups) {
        super(new ItemDiffCallback());
        this.lifecycleOwner = lifecycleOwner;
        submitList(pigGroups);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemPigCollectionBinding binding = ListItemPigCollectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setLifecycleOwner(lifecycleOwner);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem returns the entry from the most recently applied list, which may differ from a
        // list submitted while a diff is still running.
        holder.onBind(getItem(position), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemDetailProviders.LongItemDetailProvider {

        final ListItemPigCollectionBinding binding;
        final PigCollectionViewModel viewModel = new PigCollectionViewModel();
        /**
         * Item details stay null until the holder is first bound.
         */
        private ItemDetailProviders.SimpleItemDetails itemDetails;

        ViewHolder(ListItemPigCollectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setViewModel(viewModel);
        }

        void onBind(PigGroup pigGroup, final int position) {
            // The details pair the adapter position with the group id, so a holder that is
            // re-bound to another row reports the new key.
            itemDetails = new ItemDetailProviders.SimpleItemDetails(position, pigGroup.id());
            viewModel.setDbEntity(pigGroup);
            binding.setCollectionName(pigGroup.name());
        }

        @Override
        public ItemDetailProviders.SimpleItemDetails getItemDetails() {
            return itemDetails;
        }
    }

    private static class ItemDiffCallback extends DiffUtil.ItemCallback<PigGroup> {

        @Override
        public boolean areItemsTheSame(@NonNull PigGroup oldItem, @NonNull PigGroup newItem) {
            // Item identity is decided by equals, the same test as the contents check, so a group
            // whose fields change counts as a removed item plus an inserted one, not a changed
            // item.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull PigGroup oldItem, @NonNull PigGroup newItem) {
            return oldItem.equals(newItem);
        }
    }
}
