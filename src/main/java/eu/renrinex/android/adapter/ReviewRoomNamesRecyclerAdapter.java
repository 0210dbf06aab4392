/*
 * Backs a review list of barn header rows and room rows, showing names through data binding. It
 * works like the pen-name adapter, but it observes the room name options and can report a click on
 * a room row. The callback is held through a weak reference so this adapter does not keep the
 * listener alive. While the adapter is attached to a RecyclerView, a change to the room name
 * options rebinds all rows.
 */
package eu.renrinex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.databinding.BarnWizardListHeaderBinding;
import eu.renrinex.android.databinding.RoomWizardListItemBinding;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ReviewRoomNamesRecyclerAdapter extends ListAdapter<BarnLayoutWizardViewModel.Layout, ReviewRoomNamesRecyclerAdapter.ViewHolder> {

    private final BarnLayoutNameGenerator.BarnNameOptions barnNameOptions;
    private final BarnLayoutNameGenerator.RoomNameOptions nameOptions;
    /**
     * This is null when no callback was given. In that case no click listeners are installed at
     * all.
     */
    private final WeakReference<Callback> callback;
    private final DependencyCallback nameOptionsCallback = new DependencyCallback();

    public ReviewRoomNamesRecyclerAdapter(final BarnLayoutNameGenerator.BarnNameOptions barnNameOptions,
                                          final BarnLayoutNameGenerator.RoomNameOptions nameOptions,
                                          final Callback callback) {
        super(new DiffCallback());
        this.barnNameOptions = barnNameOptions;
        this.nameOptions = nameOptions;
        // Only a weak reference is kept, so a listener that has been collected makes clicks do
        // nothing instead of keeping it in memory.
        this.callback = callback != null ? new WeakReference<>(callback) : null;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The room options are observed while attached; the barn options are only passed to header
        // bindings and are not observed.
        nameOptions.addOnPropertyChangedCallback(nameOptionsCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        nameOptions.removeOnPropertyChangedCallback(nameOptionsCallback);
    }

    @Override
    public int getItemViewType(final int position) {
        final BarnLayoutWizardViewModel.Layout layout = getItem(position);
        // Any item that is neither a room nor a barn maps to -1, and onCreateViewHolder then
        // throws.
        if (layout instanceof BarnLayoutWizardViewModel.RoomLayout) {
            return 2;
        }
        if (layout instanceof BarnLayoutWizardViewModel.BarnLayout) {
            return 1;
        }
        return -1;
    }

    @NonNull
    @Override
    public ReviewRoomNamesRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                final BarnWizardListHeaderBinding barnWizardListHeaderBinding = BarnWizardListHeaderBinding.inflate(layoutInflater, parent, false);
                barnWizardListHeaderBinding.setNameOptions(barnNameOptions);
                return new BarnViewHolder(barnWizardListHeaderBinding);

            case 2:
                final RoomWizardListItemBinding roomWizardListItemBinding = RoomWizardListItemBinding.inflate(layoutInflater, parent, false);
                // All room rows share one options object, so it is set once per binding at
                // creation and only the room changes on each bind.
                roomWizardListItemBinding.setRoomNameOptions(nameOptions);
                return new RoomViewHolder(roomWizardListItemBinding);
        }
        throw new IllegalStateException("Unimplemented item view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BarnLayoutWizardViewModel.Layout layout = getItem(position);
        // The view type comes from the item; a holder and item of different kinds are skipped by
        // the instanceof guards instead of failing a cast.
        switch (getItemViewType(position)) {
            case 1:
                if (holder instanceof BarnViewHolder && layout instanceof BarnLayoutWizardViewModel.BarnLayout) {
                    ((BarnViewHolder)holder).bind((BarnLayoutWizardViewModel.BarnLayout)layout);
                }
                break;

            case 2:
                if (holder instanceof ReviewRoomNamesRecyclerAdapter.RoomViewHolder && layout instanceof BarnLayoutWizardViewModel.RoomLayout) {
                    ((ReviewRoomNamesRecyclerAdapter.RoomViewHolder)holder).bind((BarnLayoutWizardViewModel.RoomLayout)layout);
                }
                break;
        }
    }

    /**
     * Items match only by identity; contents match when the current name values are equal, with
     * null equal to null.
     */
    private static class DiffCallback extends DiffUtil.ItemCallback<BarnLayoutWizardViewModel.Layout> {
        @Override
        public boolean areItemsTheSame(@NonNull final BarnLayoutWizardViewModel.Layout oldItem, @NonNull final BarnLayoutWizardViewModel.Layout newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull final BarnLayoutWizardViewModel.Layout oldItem, @NonNull final BarnLayoutWizardViewModel.Layout newItem) {
            return Objects.equals(oldItem.getName().getValue(), newItem.getName().getValue());
        }
    }

    private class DependencyCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(final Observable observable, final int i) {
            // Room names shown in rows depend on the options, so the whole list is rebound.
            ReviewRoomNamesRecyclerAdapter.this.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    private static class BarnViewHolder extends ViewHolder {
        private final BarnWizardListHeaderBinding binding;

        public BarnViewHolder(@NonNull final BarnWizardListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final BarnLayoutWizardViewModel.BarnLayout layout) {
            binding.setBarnLayout(layout);
        }
    }

    /**
     * This class is not static because the click handler reads the adapter's callback field.
     */
    private class RoomViewHolder extends ViewHolder {
        private final RoomWizardListItemBinding binding;

        public RoomViewHolder(@NonNull final RoomWizardListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final BarnLayoutWizardViewModel.RoomLayout roomLayout) {
            binding.setRoomLayout(roomLayout);

            // The listener is replaced on every bind so that it captures the room now shown.
            // Recycled holders would otherwise report the room they showed earlier.
            if (callback != null) {
                binding.getRoot().setOnClickListener(view -> {
                    // The weak reference is read again at click time; if it has been cleared, the
                    // click is ignored.
                    final Callback callback = ReviewRoomNamesRecyclerAdapter.this.callback.get();
                    if (callback != null) {
                        callback.onEditName(roomLayout);
                    }
                });
            }
        }
    }

    public interface Callback {
        void onEditName(final BarnLayoutWizardViewModel.RoomLayout roomLayout);
    }
}
