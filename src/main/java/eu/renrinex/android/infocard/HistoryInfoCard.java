/*
 * Shows the five newest events of a synced entity, optionally limited to a set of event types, and
 * opens the full event list on request. bind fills the card from the local database at once. For
 * entities with a sync id, bind also runs ApiEventsAsyncTask a single time at the next resume and
 * reloads when it ends. The card is its own history handler. The type filter feeds both the local
 * query and the intent for the full list, so set it before bind.
 */
package eu.renrinex.android.infocard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.ApiEventsAsyncTask;
import eu.renrinex.android.EventType;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.adapter.EventListAdapter;
import eu.renrinex.android.databinding.InfoHistoryCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Event;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.handler.HistoryCardHandler;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.SimpleAsyncTask;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Arr;

public class HistoryInfoCard extends AbsInfoCard implements HistoryCardHandler {
    private final SyncEntity entity;

    private InfoHistoryCardBinding binding;

    /**
     * Null means no type restriction, while a non-null array narrows both the card's query and the
     * full event list.
     */
    private EventType[] typeFilter;

    public HistoryInfoCard(FragmentActivity activity, SyncEntity syncEntity) {
        super(activity);
        this.entity = syncEntity;
    }

    public void setTypeFilter(EventType[] typeFilter) {
        this.typeFilter = typeFilter;
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        binding.setEntity(entity);
        binding.setHandler(this);
        reload();
        // Entities without a sync id are shown from local data only, and nothing is downloaded for
        // them.
        if (entity.syncId() != null) {
            getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    downloadEvents(getActivity(), entity);
                    // Removing the observer after its first onResume makes the download run once
                    // per bind. If the activity is already resumed when the observer is added, the
                    // lifecycle replays onResume to it at once.
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
    }

    private void downloadEvents(FragmentActivity activity, SyncEntity entity) {
        ApiEventsAsyncTask task = new ApiEventsAsyncTask(activity, entity);
        task.setCallback(new SimpleAsyncTask.Callback() {
            @Override
            public void onStart(SimpleAsyncTask task) {
                // The empty label doubles as a progress message during the download, and onEnd
                // restores it.
                binding.empty.setText(R.string.get_history_progress_message);
            }

            @Override
            public void onEnd(SimpleAsyncTask task, Object result, Exception e) {
                // The exception argument is not inspected, so the card reloads from the database
                // and restores the empty label whether the task failed or not.
                reload();
                binding.empty.setText(R.string.event_list_empty);
            }
        });
        task.execute();
    }

    @Override
    public void reload() {
        List<Event> events = new ArrayList<>(5);
        DbSession session = DbManager.startSession();
        Queryable q = Model.events.forEntity(entity).newestFirst();
        if (typeFilter != null) {
            // Event types are matched by their toString form against the events type column.
            q = q.where(new Filter("events", "type").in(getStringifiedEventTypes()));
        }
        Cursor c = q.first(5, session);
        while (c.moveToNext()) {
            Event event = new Event();
            event.readCursor(c);
            events.add(event);
        }
        c.close();
        session.close();
        if (events.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setAdapter(new EventListAdapter(getActivity(), events));
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void startHistoryActivity(DbEntity entity) {
        Context context = getActivity();
        Intent intent = new Intent(context, EventListActivity.class);
        if (entity instanceof Pig) {
            // The entity argument, not the card's field, picks the extra. Only Pig, Pen and
            // PigGroup have a key, and any other type returns without starting anything.
            intent.putExtra("nl.leeo.extra.PIG_ID", entity.id());
        } else if (entity instanceof Pen) {
            intent.putExtra("nl.leeo.extra.PEN_ID", entity.id());
        } else if (entity instanceof PigGroup) {
            intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", entity.id());
        } else {
            return;
        }
        if (typeFilter != null) {
            intent.putExtra("nl.leeo.extra.EVENT_TYPES", getStringifiedEventTypes());
        }
        context.startActivity(intent);
    }

    private String[] getStringifiedEventTypes() {
        String[] strings = null;
        // An empty filter yields null instead of an empty array. reload and startHistoryActivity
        // only check typeFilter against null, so they pass that null on.
        if (!Arr.isEmpty(typeFilter)) {
            strings = new String[typeFilter.length];
            for (int i = 0; i < typeFilter.length; i++) {
                strings[i] = typeFilter[i].toString();
            }
        }
        return strings;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_history_card;
    }
}
