/*
 * Shows notes from a cursor by reusing NoteListAdapter's view holder and its event list item
 * layout, so cursor-backed and list-backed note lists render rows the same way. One Note instance
 * is refilled from the cursor on each bind and handed to the holder.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.EventListItemBinding;
import eu.renrinex.android.entity.Note;

public class NoteCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * Shared by every bind. Reuse works because the holder copies the note's values into views
     * during onBind and keeps only the id and position in its item details.
     */
    private final Note tempNote = new Note();

    public NoteCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public NoteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EventListItemBinding binding = EventListItemBinding.inflate(
            LayoutInflater.from(getContext()),
            parent,
            false
        );
        binding.setLifecycleOwner(getLifecycleOwner());
        // The shared layout has female and male count views that notes do not use, so they are
        // hidden at creation.
        binding.femaleCount.setVisibility(View.GONE);
        binding.maleCount.setVisibility(View.GONE);
        return new NoteListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, long id, int position) {
        // Casts the generic holder to the type onCreateViewHolder returns and forwards it to the
        // typed overload.
        onBindViewHolder((NoteListAdapter.ViewHolder)holder, cursor, id, position);
    }

    public void onBindViewHolder(NoteListAdapter.ViewHolder holder, Cursor cursor, long id, int position) {
        tempNote.readCursor(cursor);
        holder.onBind(tempNote, position);
    }
}
