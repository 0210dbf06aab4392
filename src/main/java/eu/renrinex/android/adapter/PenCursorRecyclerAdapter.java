/*
 * Binds pen rows from a cursor to collection cards, filling one reused Pen and one view model per
 * holder on every bind. Callers can mark pens as disabled by id and can choose between the pen's
 * full name and its plain name. The pig count text switches to the danger colour when the row's
 * total pig count exceeds the pen's capacity.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

import java.util.Collection;
import java.util.HashSet;

public class PenCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * While null, onBind never calls setDisabled on the binding.
     */
    private HashSet disabledIds;
    private boolean showFullName;

    public PenCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Replaces the whole set rather than adding to it and reuses the existing set when there is
     * one. Every path ends in a full rebind, so disabled states update at once.
     */
    public void setDisabledIds(@Nullable Collection ids) {
        if (ids == null) {
            disabledIds = null;
        } else {
            if (disabledIds == null) {
                // Sized from the incoming collection so adding the ids needs no rehash.
                disabledIds = new HashSet(ids.size());
            } else {
                disabledIds.clear();
            }
            disabledIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setDisabledIds this does not notify, so only rows bound afterwards use the new
     * naming.
     */
    public void setShowFullName(boolean showFullName) {
        this.showFullName = showFullName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ListItemPigCollectionCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_item_pig_collection_card, parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BindingViewHolder {
        final Pen pen;
        final PigCollectionViewModel viewModel;

        ViewHolder(ListItemPigCollectionCardBinding binding) {
            super(binding);
            this.pen = new Pen();
            this.viewModel = new PigCollectionViewModel();
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(Cursor c, long id, int position) {
            final ListItemPigCollectionCardBinding binding = (ListItemPigCollectionCardBinding)getBinding();
            pen.readCursor(c);
            viewModel.readCursor(c);

            if (showFullName) {
                binding.setCollectionName(pen.fullName(getContext()));
            } else {
                binding.setCollectionName(pen.name());
            }

            if (disabledIds != null) {
                // HashSet.contains uses equals, so the ids given to setDisabledIds must be of the
                // same boxed type that pen.id() returns, or nothing will match.
                binding.setDisabled(disabledIds.contains(pen.id()));
            }

            // A null capacity skips the check. Only a strictly larger count is flagged: with
            // capacity 10, a pigGroupInfo_totalCount of 12 turns the count the danger colour,
            // while 10 keeps the tertiary colour.
            if (pen.capacity() != null && pen.capacity() < c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_totalCount"))) {
                binding.pigCount.setTextColor(getContext().getResources().getColor(R.color.danger_normal));
            } else {
                binding.pigCount.setTextColor(getContext().getResources().getColor(R.color.tertiaryContent));
            }
        }
    }
}
