/*
 * Binds event rows from a database cursor into the same row holder that EventListAdapter uses, so
 * cursor-backed and list-backed event lists render identically. Each bind reads the current cursor
 * row into one reused Event and hands it to that holder.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.EventListItemBinding;
import eu.renrinex.android.entity.Event;

public class EventCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * Refilled from the cursor on every bind rather than allocated per row; the holder only copies
     * values out of it during onBind.
     */
    private final Event tempEvent = new Event();

    public EventCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public EventListAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final EventListItemBinding binding = EventListItemBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
        binding.setLifecycleOwner(getLifecycleOwner());

        return new EventListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, long itemId, int position) {
        tempEvent.readCursor(cursor);
        ((EventListAdapter.ViewHolder) viewHolder).onBind(tempEvent, position);
    }
}
