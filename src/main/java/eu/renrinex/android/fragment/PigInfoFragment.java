/*
 * Shows a pig's detail screen: a history card with at most 20 events and a notes card with at most
 * 5 notes, both read from the local database, plus a child passport fragment. The pig is
 * identified by a numeric id argument or, failing that, a sync id argument. Each onResume rereads
 * both cards and starts a background download for events and for notes, unless that download
 * already succeeded. When a download ends without an exception, its flag is set so it is not
 * started again, and its card is reread from the database.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.ApiEventsAsyncTask;
import eu.renrinex.android.ApiNotesAsyncTask;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.adapter.EventListAdapter;
import eu.renrinex.android.adapter.NoteListAdapter;
import eu.renrinex.android.databinding.FragmentPigInfoBinding;
import eu.renrinex.android.databinding.InfoHistoryCardBinding;
import eu.renrinex.android.databinding.InfoNotesCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Event;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.HistoryCardHandler;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

public class PigInfoFragment extends BaseFragment implements HistoryCardHandler {
    /**
     * Set only when an events download ends without an exception; while false, every onResume
     * starts another download, so a failed one is retried on the next resume.
     */
    private boolean downloadedEvents;

    /**
     * Same role as downloadedEvents, for the notes download.
     */
    private boolean downloadedNotes;

    /**
     * Assigned in onCreateView; onResume and the download callbacks read it, so they rely on the
     * view having been created first.
     */
    private FragmentPigInfoBinding binding;

    /**
     * Returns null, not zero, when there are no arguments or the key is absent, so callers can
     * tell "no id" apart and fall back to the sync id.
     */
    public Long getPigId() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.PIG_ID")) {
            return args.getLong("nl.leeo.extra.PIG_ID");
        }

        return null;
    }

    /**
     * An explicit sync id argument wins; otherwise, when a numeric id exists, only the syncId
     * column of that pig is loaded from the database. Returns null when neither argument is
     * present.
     */
    public String getPigSyncId() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.PIG_SYNC_ID")) {
            return args.getString("nl.leeo.extra.PIG_SYNC_ID");
        } else if (getPigId() != null) {
            final Pig pig = new Pig();
            pig.setId(getPigId());
            pig.reload("syncId");
            return pig.syncId();
        }

        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // the handler routes history card actions to startHistoryActivity.
        binding = FragmentPigInfoBinding.inflate(inflater, container, false);
        binding.historyCard.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a numeric id, the pig's syncId is also loaded from the database; without one, only
        // the sync id from the arguments is set, and that may be null.
        final Pig pig = new Pig();
        if (getPigId() != null) {
            pig.setId(getPigId());
            pig.reload("syncId");
        } else {
            pig.syncId(getPigSyncId());
        }

        // Both cards are refilled from the database on every resume, before any download starts,
        // so locally stored data shows at once.
        loadHistory(binding.historyCard, pig);
        loadNotes(binding.notesCard, pig);

        if (!downloadedEvents) {
            downloadEvents(pig);
        }
        if (!downloadedNotes) {
            downloadNotes(pig);
        }
    }

    /**
     * Reads up to 5 notes, important ones first and then newest first. An IllegalStateException
     * ends the read and keeps the notes gathered so far; the session is closed in every case.
     */
    private void loadNotes(final InfoNotesCardBinding binding, final Pig pig) {
        final ArrayList<Note> notes = new ArrayList<>(5);
        final DbSession db = DbManager.startSession();
        try {
            final Cursor cursor = Model.notes.forEntity(pig).importantFirst().newestFirst().first(5, db);
            while (cursor.moveToNext()) {
                final Note note = new Note();
                note.readCursor(cursor);
                notes.add(note);
            }
            cursor.close();
        } catch (IllegalStateException ignored) {
            // Ignore; show whatever was read so far.
        } finally {
            db.close();
        }

        final boolean hasNotes = !notes.isEmpty();

        // With no notes, the previous adapter is left in place; setHasNotes(false) tells the
        // layout to show its empty state instead.
        if (hasNotes) {
            binding.recyclerView.setAdapter(new NoteListAdapter(getActivity(), notes));
        }

        binding.setHasNotes(hasNotes);
    }

    /**
     * Same pattern as loadNotes, for up to 20 events ordered newest first, but it switches list
     * and empty text visibility directly.
     */
    private void loadHistory(final InfoHistoryCardBinding binding, final Pig pig) {
        final ArrayList<Event> events = new ArrayList<>(20);
        final DbSession db = DbManager.startSession();

        try {
            final Cursor cursor = Model.events.forEntity(pig).newestFirst().first(20, db);
            while (cursor.moveToNext()) {
                final Event entity = new Event();
                entity.readCursor(cursor);
                events.add(entity);
            }
            cursor.close();
        } catch (IllegalStateException ignored) {
            // Ignore; show whatever was read so far.
        } finally {
            db.close();
        }

        // Exactly one of the list and the empty text is visible after this branch.
        if (events.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setAdapter(new EventListAdapter(getActivity(), events));
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.empty.setVisibility(View.GONE);
        }
    }

    /**
     * While running, the empty text shows a progress message. On success the notes are reread and
     * the normal empty message is restored, so a pig with no notes reads correctly. On failure the
     * flag stays false and the failure message is shown.
     */
    private void downloadNotes(final Pig pig) {
        final ApiNotesAsyncTask task = new ApiNotesAsyncTask(getContext(), pig);
        task.setCallback(new SimpleAsyncTask.Callback() {
            @Override
            public void onStart(final SimpleAsyncTask task) {
                binding.notesCard.empty.setText(R.string.get_notes_progress_message);
            }

            @Override
            public void onEnd(final SimpleAsyncTask task, final Object result, final Exception e) {
                if (e == null) {
                    downloadedNotes = true;
                    loadNotes(binding.notesCard, pig);
                    binding.notesCard.empty.setText(R.string.note_list_empty);
                } else {
                    binding.notesCard.empty.setText(R.string.get_notes_failed);
                }
            }
        });
        task.execute();
    }

    /**
     * Mirrors downloadNotes for events, using the history card's empty text and downloadedEvents.
     */
    private void downloadEvents(final Pig pig) {
        final ApiEventsAsyncTask task = new ApiEventsAsyncTask(getContext(), pig);
        task.setCallback(new SimpleAsyncTask.Callback() {
            @Override
            public void onStart(final SimpleAsyncTask task) {
                binding.historyCard.empty.setText(R.string.get_history_progress_message);
            }

            @Override
            public void onEnd(final SimpleAsyncTask task, final Object result, final Exception e) {
                if (e == null) {
                    downloadedEvents = true;
                    loadHistory(binding.historyCard, pig);
                    binding.historyCard.empty.setText(R.string.event_list_empty);
                } else {
                    binding.historyCard.empty.setText(R.string.get_history_failed);
                }
            }
        });
        task.execute();
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        final FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager restores the passport fragment after recreation, so one is
        // only added when the container is empty; otherwise a second copy would be stacked.
        if (fragmentManager.findFragmentById(R.id.passport_container) == null) {
            final Bundle args = new Bundle();
            // Passes the same identifier this fragment uses: the numeric id when present,
            // otherwise the sync id.
            if (getPigId() != null) {
                args.putLong("nl.leeo.extra.PIG_ID", getPigId());
            } else {
                args.putString("nl.leeo.extra.PIG_SYNC_ID", getPigSyncId());
            }
            final Fragment fragment = new PigPassportFragment();
            fragment.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.passport_container, fragment).commit();
        }
    }

    @Override
    public void startHistoryActivity(final DbEntity entity) {
        // Opens the full event list with the same id-before-sync-id preference as the passport
        // arguments.
        final Intent intent = new Intent(getContext(), EventListActivity.class);
        if (getPigId() != null) {
            intent.putExtra("nl.leeo.extra.PIG_ID", getPigId());
        } else {
            intent.putExtra("nl.leeo.extra.PIG_SYNC_ID", getPigSyncId());
        }
        startActivity(intent);
    }
}
