/*
 * Displays an in-memory list of notes in a RecyclerView and uses ListAdapter diffing to update
 * rows when a new list is submitted. Each holder shows the note message, a danger-coloured
 * exclamation icon for important notes and the formatted creation time. Each holder also exposes
 * item details that carry the position and note id, so a selection tracker can identify rows.
 * NoteCursorRecyclerAdapter reuses this ViewHolder.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.EventListItemBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.recyclerview.ItemDetailProviders;

import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;

public class NoteListAdapter extends ListAdapter<Note, NoteListAdapter.ViewHolder> {
    /**
     * Applied to every inflated binding, so lifecycle-aware expressions in the layout follow this
     * owner.
     */
    private LifecycleOwner lifecycleOwner;

    public NoteListAdapter(LifecycleOwner lifecycleOwner, List<Note> list) {
        super(new ItemDiffCallback());
        this.lifecycleOwner = lifecycleOwner;
        // The first list is submitted here; later lists go through submitList and are diffed
        // against the current one.
        submitList(list);
    }

    @NonNull
    @Override
    public NoteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final EventListItemBinding binding = EventListItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        binding.setLifecycleOwner(lifecycleOwner);
        binding.femaleCount.setVisibility(View.GONE);
        binding.maleCount.setVisibility(View.GONE);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(getItem(position), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemDetailProviders.LongItemDetailProvider {
        EventListItemBinding binding;
        private ItemDetailsLookup.ItemDetails itemDetails;

        ViewHolder(@NonNull EventListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(final Note note, final int position) {
            // Rebuilt on every bind, so a recycled holder reports its current note's position and
            // id, not those of the row it showed before.
            itemDetails = new ItemDetailProviders.SimpleItemDetails(position, note.id());
            final Context context = binding.getRoot().getContext();
            final TextView message = (TextView)itemView.findViewById(R.id.message);
            final TextView occurredAt = (TextView)itemView.findViewById(R.id.occurred_at);
            message.setText(note.message());
            if (note.isImportant()) {
                message.setCompoundDrawablesWithIntrinsicBounds(
                    new IconDrawable.Builder(context, FontAwesome.Icon.exclamation)
                        .setColorResource(R.color.danger)
                        .build(), null, null, null
                );
            } else {
                // Holders are recycled, so without this clear a plain note could keep the
                // exclamation icon from an earlier important note.
                message.setCompoundDrawables(null, null, null, null);
            }
            // A null creation time sets null text, which clears any date left from a recycled row.
            occurredAt.setText(note.createdAt() != null ? DateFormatter.formatDateTime(context, note.createdAt(), true) : null);
            // Applies pending data-binding changes now, so the row is laid out with its final
            // content in this pass.
            binding.executePendingBindings();
        }

        @Override
        public ItemDetailsLookup.ItemDetails getItemDetails() {
            return itemDetails;
        }
    }

    /**
     * Both identity and content use Note.equals, so how Note defines equality decides whether an
     * edited note is shown as a change or as a removal plus an insertion.
     */
    private static class ItemDiffCallback extends DiffUtil.ItemCallback<Note> {
        @Override
        public boolean areItemsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Note oldItem, @NonNull Note newItem) {
            return oldItem.equals(newItem);
        }
    }
}
