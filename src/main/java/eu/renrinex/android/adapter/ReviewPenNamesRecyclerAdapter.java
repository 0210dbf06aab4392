/*
 * Backs a review list of barn, room and pen rows whose names are shown through data binding. The
 * Layout items are supplied from outside through the ListAdapter's submitList. Each row type gets
 * its own binding, and that binding receives the matching shared name-options object when the
 * holder is created. The item is set on the binding when the row is bound. The adapter observes
 * the pen name options only while it is attached to a RecyclerView, and any change to them redraws
 * every row. The nested PenLayout is the Layout item that stands for one pen of a room, by its
 * index.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.databinding.BarnWizardListHeaderBinding;
import eu.renrinex.android.databinding.PenWizardListItemBinding;
import eu.renrinex.android.databinding.RoomWizardListHeaderBinding;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import java.util.Objects;

public class ReviewPenNamesRecyclerAdapter extends ListAdapter<BarnLayoutWizardViewModel.Layout, ReviewPenNamesRecyclerAdapter.ViewHolder> {

    /**
     * The barn and room options are only handed to header bindings and are not observed, so
     * changes to them do not trigger a redraw from this adapter.
     */
    private final BarnLayoutNameGenerator.BarnNameOptions barnNameOptions;
    private final BarnLayoutNameGenerator.RoomNameOptions roomNameOptions;
    private final BarnLayoutNameGenerator.PenNameOptions nameOptions;
    /**
     * A single instance is kept so that the exact object registered on attach can be removed again
     * on detach.
     */
    private final DependencyCallback nameOptionsCallback = new DependencyCallback();

    public ReviewPenNamesRecyclerAdapter(final BarnLayoutNameGenerator.BarnNameOptions barnNameOptions,
                                         final BarnLayoutNameGenerator.RoomNameOptions roomNameOptions,
                                         final BarnLayoutNameGenerator.PenNameOptions nameOptions) {
        super(new DiffCallback());
        this.barnNameOptions = barnNameOptions;
        this.roomNameOptions = roomNameOptions;
        this.nameOptions = nameOptions;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is tied to attach and detach so the options object does not hold this
        // adapter once the list is gone.
        nameOptions.addOnPropertyChangedCallback(nameOptionsCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        nameOptions.removeOnPropertyChangedCallback(nameOptionsCallback);
    }

    @Override
    public int getItemViewType(final int position) {
        // PenLayout is checked first; the result must match the cases in onCreateViewHolder and
        // onBindViewHolder.
        final BarnLayoutWizardViewModel.Layout layout = getItem(position);
        if (layout instanceof PenLayout) {
            return 3;
        }
        if (layout instanceof BarnLayoutWizardViewModel.RoomLayout) {
            return 2;
        }
        if (layout instanceof BarnLayoutWizardViewModel.BarnLayout) {
            return 1;
        }
        // An item of any other Layout type yields -1, which onCreateViewHolder rejects with an
        // IllegalStateException.
        return -1;
    }

    @NonNull
    @Override
    public ReviewPenNamesRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each binding gets its options object once here, because the options are shared by all
        // rows and do not change per item; only the item itself is set in onBindViewHolder.
        switch (viewType) {
            case 1:
                final BarnWizardListHeaderBinding barnWizardListHeaderBinding = BarnWizardListHeaderBinding.inflate(layoutInflater, parent, false);
                barnWizardListHeaderBinding.setNameOptions(barnNameOptions);
                return new BarnViewHolder(barnWizardListHeaderBinding);

            case 2:
                final RoomWizardListHeaderBinding roomWizardListHeaderBinding = RoomWizardListHeaderBinding.inflate(layoutInflater, parent, false);
                roomWizardListHeaderBinding.setRoomNameOptions(roomNameOptions);
                return new RoomViewHolder(roomWizardListHeaderBinding);

            case 3:
                final PenWizardListItemBinding penWizardListItemBinding = PenWizardListItemBinding.inflate(layoutInflater, parent, false);
                penWizardListItemBinding.setPenNameOptions(nameOptions);
                return new PenViewHolder(penWizardListItemBinding);
        }
        throw new IllegalStateException("Unimplemented item view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BarnLayoutWizardViewModel.Layout layout = getItem(position);
        // The view type is recomputed from the item rather than read from the holder. If the
        // holder and the item disagree, the instanceof guards skip binding, and the row keeps
        // whatever it showed before.
        switch (getItemViewType(position)) {
            case 1:
                if (holder instanceof BarnViewHolder && layout instanceof BarnLayoutWizardViewModel.BarnLayout) {
                    ((BarnViewHolder)holder).bind((BarnLayoutWizardViewModel.BarnLayout)layout);
                }
                break;

            case 2:
                if (holder instanceof ReviewPenNamesRecyclerAdapter.RoomViewHolder && layout instanceof BarnLayoutWizardViewModel.RoomLayout) {
                    ((ReviewPenNamesRecyclerAdapter.RoomViewHolder)holder).bind((BarnLayoutWizardViewModel.RoomLayout)layout);
                }
                break;

            case 3:
                if (holder instanceof ReviewPenNamesRecyclerAdapter.PenViewHolder && layout instanceof PenLayout) {
                    ((ReviewPenNamesRecyclerAdapter.PenViewHolder)holder).bind((PenLayout)layout);
                }
                break;
        }
    }

    /**
     * Items match only when they are the same instance, so a newly built PenLayout for the same
     * pen counts as a removal and an insertion. Contents are equal when the current values of the
     * name LiveData are equal, and two null names also count as equal.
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
            // Full pen names are computed from the options while binding, so every row is rebound
            // to show the new names.
            ReviewPenNamesRecyclerAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * This shared base type lets one adapter hold the three holder kinds, each of which keeps its
     * own typed binding.
     */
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

    private static class RoomViewHolder extends ViewHolder {
        private final RoomWizardListHeaderBinding binding;

        public RoomViewHolder(@NonNull final RoomWizardListHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final BarnLayoutWizardViewModel.RoomLayout roomLayout) {
            binding.setRoomLayout(roomLayout);
        }
    }

    private static class PenViewHolder extends ViewHolder {
        private final PenWizardListItemBinding binding;

        public PenViewHolder(@NonNull final PenWizardListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final PenLayout penLayout) {
            binding.setPenLayout(penLayout);
        }
    }

    /**
     * Wraps a room and a pen index as a list item. The name and full name are taken from the room;
     * the ellipsis flag is only passed through for the layout to read.
     */
    public static final class PenLayout implements BarnLayoutWizardViewModel.Layout {

        private final BarnLayoutWizardViewModel.RoomLayout roomLayout;
        private final int index;
        private final boolean showEllipsis;
        private final MutableLiveData<String> name;

        public PenLayout(final BarnLayoutWizardViewModel.RoomLayout roomLayout,
                         final int index,
                         final boolean showEllipsis) {
            this.roomLayout = roomLayout;
            this.index = index;
            this.showEllipsis = showEllipsis;
            // The name is read from the room once, at construction. Later changes in the room are
            // not reflected unless a new PenLayout is built.
            this.name = new MutableLiveData<>(roomLayout.getPenName(index));
        }

        @Override
        public MutableLiveData<String> getName() {
            return name;
        }

        @Override
        public MutableLiveData<String> getCustomFullName() {
            // Pen items always return null here, with no custom full name of their own.
            return null;
        }

        public CharSequence getFullName(final Context context,
                                                                                final BarnLayoutNameGenerator.PenNameOptions nameOptions) {
            // The full name depends on the options passed in, which is why changes to the options
            // force the rebind above.
            return roomLayout.getFullPenName(context, index, nameOptions);
        }

        public boolean showEllipsis() {
            return showEllipsis;
        }
    }
}
