/*
 * Lists generated barn layout names for review in a RecyclerView, diffed by ListAdapter. While
 * attached to a RecyclerView, the adapter listens to the shared name options and redraws every row
 * when any option changes, because each row's binding reads those options. Tapping a row asks the
 * optional callback to edit that layout's name.
 */
package eu.renrinex.android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions;
import eu.renrinex.android.databinding.BarnWizardListItemBinding;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ReviewBarnNamesRecyclerAdapter extends ListAdapter<BarnLayout, ReviewBarnNamesRecyclerAdapter.ViewHolder> {

    private final BarnNameOptions nameOptions;
    /**
     * The callback is held weakly, so a listener such as a fragment can be garbage collected while
     * the adapter lives. Taps do nothing after that.
     */
    private final WeakReference<Callback> callback;

    /**
     * A single instance is kept so the same object can be removed on detach that was added on
     * attach.
     */
    private final DependencyCallback nameOptionsCallback = new DependencyCallback();

    public ReviewBarnNamesRecyclerAdapter(BarnNameOptions nameOptions, Callback callback) {
        super(new DiffCallback());
        this.nameOptions = nameOptions;
        this.callback = (callback != null ? new WeakReference<>(callback) : null);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is registered only while attached. Detaching unregisters it, so the options
        // object stops referring to this adapter.
        nameOptions.addOnPropertyChangedCallback(nameOptionsCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        nameOptions.removeOnPropertyChangedCallback(nameOptionsCallback);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BarnWizardListItemBinding binding = BarnWizardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Every row binding shares the same options object and reads it when it renders.
        binding.setNameOptions(nameOptions);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final BarnWizardListItemBinding binding;

        public ViewHolder(BarnWizardListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(BarnLayout layout) {
            binding.setBarnLayout(layout);
            // When no callback was passed, no click listener is set and rows are not clickable.
            if (callback != null) {
                binding.getRoot().setOnClickListener(v -> {
                    // The weak reference is checked at click time because the callback may have
                    // been collected since binding.
                    Callback callback = ReviewBarnNamesRecyclerAdapter.this.callback.get();
                    if (callback != null) {
                        callback.onEditName(layout);
                    }
                });
            }
        }
    }

    private static class DiffCallback extends DiffUtil.ItemCallback<BarnLayout> {

        @Override
        public boolean areItemsTheSame(@NonNull BarnLayout oldItem, @NonNull BarnLayout newItem) {
            // Identity is by reference, so two distinct layout objects with the same name still
            // count as different items.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull BarnLayout oldItem, @NonNull BarnLayout newItem) {
            // Only the name values are compared, so any other changed field does not trigger a
            // rebind through the diff.
            return Objects.equals(oldItem.getName().getValue(), newItem.getName().getValue());
        }
    }

    private class DependencyCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Any option change invalidates every row, since every generated name depends on the
            // shared options.
            notifyDataSetChanged();
        }
    }

    public interface Callback {
        void onEditName(BarnLayout barnLayout);
    }
}
