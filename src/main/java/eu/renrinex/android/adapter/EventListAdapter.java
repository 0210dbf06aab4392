/*
 * Shows a list of Event objects in a RecyclerView and diffs newly submitted lists through
 * DiffUtil. Each row holder fills in the message, a date or date-time, and optional female and
 * male counts. It also exposes an item-details record for the selection library, built from the
 * bound position and the event id. The holder class is reused by EventCursorRecyclerAdapter, so
 * both adapters share one binding path.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.EventListItemBinding;
import eu.renrinex.android.entity.Event;
import eu.renrinex.android.recyclerview.ItemDetailProviders;

import java.text.NumberFormat;
import java.util.List;

import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;

public class EventListAdapter extends ListAdapter<Event, EventListAdapter.ViewHolder> {
    private LifecycleOwner lifecycleOwner;

    public EventListAdapter(LifecycleOwner lifecycleOwner, List<Event> events) {
        super(new ItemDiffCallback());

        this.lifecycleOwner = lifecycleOwner;
        submitList(events);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EventListItemBinding binding = EventListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setLifecycleOwner(lifecycleOwner);
        return new EventListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(EventListAdapter.ViewHolder holder, int position) {
        holder.onBind(getItem(position), position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemDetailProviders.LongItemDetailProvider {
        EventListItemBinding binding;
        /**
         * Rebuilt on every bind so the selection library sees the row's current position and event
         * id; it is null until the holder is first bound.
         */
        private ItemDetailsLookup.ItemDetails itemDetails;
        /**
         * Per-holder formatter in the default locale, used for the counts; for example 1234 shows
         * as 1,234 in an English locale.
         */
        private final NumberFormat numberFormat = NumberFormat.getInstance();

        ViewHolder(EventListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void onBind(Event event, int position) {
            this.itemDetails = new ItemDetailProviders.SimpleItemDetails(position, event.id());

            Context context = binding.getRoot().getContext();
            binding.message.setText(Html.fromHtml(event.message()));

            // With no registration time, only the occurrence date is shown. When the event
            // occurred on a different day than it was registered, the occurrence date is shown.
            // Otherwise the registration date is shown with its time. For example, registered on 3
            // March at 14:00 and occurred on 1 March shows only 1 March.
            if (event.registeredAt() == null) {
                binding.occurredAt.setText(DateFormatter.formatDate(context, event.occurredOn(), true));
            } else if (event.occurredOn() != null && !DateHelper.sameDay(event.registeredAt(), event.occurredOn())) {
                binding.occurredAt.setText(DateFormatter.formatDate(context, event.occurredOn(), true));
            } else {
                binding.occurredAt.setText(DateFormatter.formatDateTime(context, event.registeredAt(), true));
            }

            // A null count hides the view. The explicit VISIBLE branch is needed because a
            // recycled holder may still carry GONE from an earlier row.
            if (event.pigsFemaleCount() == null) {
                binding.femaleCount.setVisibility(View.GONE);
            } else {
                binding.femaleCount.setVisibility(View.VISIBLE);
                binding.femaleCount.setText(numberFormat.format(event.pigsFemaleCount()));
            }

            if (event.pigsMaleCount() == null) {
                binding.maleCount.setVisibility(View.GONE);
            } else {
                binding.maleCount.setVisibility(View.VISIBLE);
                binding.maleCount.setText(numberFormat.format(event.pigsMaleCount()));
            }

            // Applies pending data-binding changes now, so the row is measured with its new
            // content rather than on the next frame.
            binding.executePendingBindings();
        }

        @Nullable
        @Override
        public ItemDetailsLookup.ItemDetails getItemDetails() {
            return itemDetails;
        }
    }

    private static class ItemDiffCallback extends DiffUtil.ItemCallback<Event> {
        @Override
        public boolean areItemsTheSame(Event oldItem, Event newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Event oldItem, Event newItem) {
            return oldItem.equals(newItem);
        }
    }
}
