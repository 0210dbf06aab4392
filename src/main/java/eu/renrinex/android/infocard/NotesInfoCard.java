/*
 * Shows up to three notes of a synced entity, important ones first and then newest. bind sets the
 * entity and the handler and loads at once. reload reads the notes in its own session and tells
 * the binding whether any were found.
 */
package eu.renrinex.android.infocard;

import android.database.Cursor;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.adapter.NoteListAdapter;
import eu.renrinex.android.databinding.InfoNotesCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

public class NotesInfoCard extends AbsInfoCard {
    private final SyncEntity entity;
    private InfoNotesCardBinding binding;

    public NotesInfoCard(FragmentActivity activity, SyncEntity entity) {
        super(activity);
        this.entity = entity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_notes_card;
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        binding.setEntity(entity);
        binding.setHandler(new InfoCardHandler(this.getActivity()));
        this.reload();
    }

    public void reload() {
        List<Note> notes = new ArrayList<>(3);
        DbSession session = DbManager.startSession();
        // An IllegalStateException stops the reading and keeps the notes collected so far, and the
        // finally block closes the session either way.
        try {
            Cursor c = Model.notes.forEntity(entity).importantFirst().newestFirst().first(3, session);
            while (c.moveToNext()) {
                Note note = new Note();
                note.readCursor(c);
                notes.add(note);
            }
            c.close();
        } catch (IllegalStateException ignored) {
            // Notes could not be loaded; the card is shown without notes
        } finally {
            session.close();
        }
        boolean hasNotes = !notes.isEmpty();
        if (hasNotes) {
            // The adapter is replaced only when notes exist. With none, the list keeps its
            // previous adapter, and hasNotes being false is left to the layout.
            binding.recyclerView.setAdapter(new NoteListAdapter(this.getActivity(), notes));
        }
        binding.setHasNotes(hasNotes);
    }
}
