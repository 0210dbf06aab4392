/*
 * Shows the notes of one entity that is chosen from the launching intent's extras. createFragment
 * builds the note list fragment and attaches the entity returned by getNotable, which checks the
 * extras in a fixed order: pig id, pig sync id, pen id, then pig group id.
 */
package eu.renrinex.android;

import android.os.Bundle;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.fragment.NoteListFragment;
import eu.renrinex.android.model.Model;

public class NoteListActivity extends SingleFragmentActivity {

    /**
     * The first extra present wins. A pig sync id produces a new Pig with only its sync id set,
     * and no lookup is made. If none of the extras is present, an IllegalStateException is thrown.
     */
    private SyncEntity getNotable() {
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            return (SyncEntity) Model.pigs.find(getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));

        } else if (getIntent().hasExtra("nl.leeo.extra.PIG_SYNC_ID")) {
            Pig pig = new Pig();
            pig.syncId(getIntent().getStringExtra("nl.leeo.extra.PIG_SYNC_ID"));

            return pig;

        } else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            return (SyncEntity) Model.pens.find(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));

        } else if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
            return (SyncEntity) Model.pigGroups.find(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));

        } else {
            throw new IllegalStateException("Intent did not specify notable");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.note_list_title);

        setDefaultContentView();
    }

    @Override
    protected NoteListFragment createFragment() {
        NoteListFragment fragment = new NoteListFragment();
        // getNotable runs here, so a missing extra fails at the moment the fragment is created.
        fragment.setBelongsTo(getNotable());
        return fragment;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

}
