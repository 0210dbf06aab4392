/*
 * Shows a single EventListFragment with the events of whatever record the intent names.
 * createFragment resolves that owner from the first extra present, in a fixed order, and passes an
 * optional list of event types as fragment arguments. A pig given only by a sync ID is wrapped in
 * a new unsaved Pig that carries just that ID.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import eu.renrinex.android.SingleFragmentActivity;
import eu.renrinex.android.databinding.EventListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.fragment.EventListFragment;
import eu.renrinex.android.model.Model;

/**
 * Activity that can show a list of events.
 */
public class EventListActivity extends SingleFragmentActivity {
    /**
     * Set in onCreate from the event list layout and kept so the binding stays available to the
     * activity.
     */
    EventListActivityBinding binding;

    /**
     * Extras are checked in order: pig ID, pig sync ID, pen ID, pig group ID, then user ID, so the
     * first one present wins. A lookup by ID can return null when the record is unknown. With none
     * of these extras present an ExtraRequiredException is thrown that names the pig, pen and pig
     * group keys as alternatives.
     */
    private SyncEntity getBelongsTo() {
        if (getIntent().hasExtra("nl.leeo.extra.PIG_ID")) {
            return Model.pigs.find(getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0));
        }
        else if (getIntent().hasExtra("nl.leeo.extra.PIG_SYNC_ID")) {
            Pig pig = new Pig();
            pig.syncId(getIntent().getStringExtra("nl.leeo.extra.PIG_SYNC_ID"));
            return pig;
        }
        else if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
            return Model.pens.find(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
        }
        else if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
            return Model.pigGroups.find(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
        }
        else if (getIntent().hasExtra("nl.leeo.extra.USER_ID")) {
            return Model.users.find(getIntent().getLongExtra("nl.leeo.extra.USER_ID", 0));
        }

        throw new ExtraRequiredException(false, "nl.leeo.extra.PIG_ID", "nl.leeo.extra.PEN_ID", "nl.leeo.extra.PIG_GROUP_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();

        super.onCreate(savedInstanceState);
        setTitle(R.string.event_list_title);

        binding = setContentDataBinding(R.layout.event_list_activity);
        binding.setLifecycleOwner(this);
    }

    @Override
    protected EventListFragment createFragment() {
        EventListFragment fragment = new EventListFragment();
        fragment.setBelongsTo(getBelongsTo());

        // The arguments bundle is set only when event types were passed, so otherwise the fragment
        // has no arguments.
        if (getIntent().hasExtra("nl.leeo.extra.EVENT_TYPES")) {
            Bundle args = new Bundle();
            args.putStringArray("nl.leeo.extra.EVENT_TYPES", getIntent().getStringArrayExtra("nl.leeo.extra.EVENT_TYPES"));
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
