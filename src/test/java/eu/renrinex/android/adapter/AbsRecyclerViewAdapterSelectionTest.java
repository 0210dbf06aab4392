/*
 * Checks that AbsRecyclerViewAdapter marks rows activated from a SelectionTracker's selection, and
 * that the selection survives a save and restore. IdAdapter serves fixed long ids as both row keys
 * and item keys. showList attaches it to a RecyclerView in a Robolectric activity, and track
 * builds a tracker over it, hands the adapter the live selection and records every observer
 * callback in the shared events list. Each test drives selection only through tracker calls,
 * idling the main looper so layout and rebinding run before rows are inspected.
 */
package eu.renrinex.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.helper.SelectionTrackerFix;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * List rows show the tracker's selection, which outlives a recreation of the list and is
 * announced again to the new observers once the rows are loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsRecyclerViewAdapterSelectionTest {
    /** Rows keyed by id, as the cursor adapters are. */
    static class IdAdapter extends AbsRecyclerViewAdapter {
        /**
         * Keys and positions both come from this array: position i has key ids[i], and the row
         * count is its length.
         */
        private final long[] ids;

        IdAdapter(Context context, long... ids) {
            super(context);
            this.ids = ids;
        }

        @Override
        public int getItemCount() {
            return ids.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // Gives each row a fixed 40-pixel height so the rows have a real size when laid out
            // and have view holders to inspect.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The test expects this to activate the row when its key is in the selection passed to
            // setSelection.
            showItemSelected(holder, ids[position]);
        }

        @Override
        public ItemKeyProvider<Long> getItemKeyProvider() {
            // With SCOPE_MAPPED the tracker may ask for the key or position of any row, laid out
            // or not. Here both lookups read the ids array.
            return new ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
                @Override
                public Long getKey(int position) {
                    return ids[position];
                }

                @Override
                public int getPosition(Long key) {
                    // A linear scan: with duplicate ids the first index wins, and an unknown key
                    // gives NO_POSITION.
                    for (int i = 0; i < ids.length; i++) {
                        if (ids[i] == key) {
                            return i;
                        }
                    }
                    return RecyclerView.NO_POSITION;
                }
            };
        }
    }

    /**
     * Observer callbacks in arrival order, as "key=selected" for an item change and "changed" for
     * a whole-selection change. Trackers built in the same test all append here.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The list becomes the activity's content, and idling the main looper runs the layout pass, so
     * view holders exist on return.
     */
    private RecyclerView showList(IdAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private SelectionTracker<Long> track(RecyclerView list, IdAdapter adapter) {
        // The lookup returns null for every touch, so no gesture can start a selection. Only
        // direct calls such as select change it. Long storage lets the Long keys be written to a
        // Bundle.
        SelectionTracker<Long> tracker = new SelectionTracker.Builder<>("pens", list, adapter.getItemKeyProvider(),
                new ItemDetailsLookup<Long>() {
                    @Override
                    public ItemDetails<Long> getItemDetails(MotionEvent e) {
                        return null;
                    }
                }, StorageStrategy.createLongStorage()).build();
        // The adapter gets the tracker's own selection object, so later binds read its current
        // contents without copying.
        adapter.setSelection(tracker.getSelection());
        tracker.addObserver(new SelectionTracker.SelectionObserver<Long>() {
            @Override
            public void onItemStateChanged(Long key, boolean selected) {
                events.add(key + "=" + selected);
            }

            @Override
            public void onSelectionChanged() {
                events.add("changed");
            }
        });
        return tracker;
    }

    private boolean activated(RecyclerView list, int position) {
        // Reads the activated flag of the row's view. The row must already be laid out, which the
        // looper idles ensure.
        return list.findViewHolderForAdapterPosition(position).itemView.isActivated();
    }

    @Test
    public void selectedRowsAreActivatedAndSurviveRecreation() {
        IdAdapter adapter = new IdAdapter(activity, 11, 12, 13);
        RecyclerView list = showList(adapter);
        SelectionTracker<Long> tracker = track(list, adapter);

        // Returns true because 12 was not selected before. The observer then records the item
        // change before the general change.
        assertTrue(tracker.select(12L));
        // Idling lets the tracker's change notification rebind row 1, the row with key 12, before
        // its view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activated(list, 1));
        assertFalse(activated(list, 0));
        assertEquals(List.of("12=true", "changed"), events);

        Bundle state = new Bundle();
        tracker.onSaveInstanceState(state);

        // Recreated: a new list, adapter and tracker restored from the saved state.
        events.clear();
        // The same ids in the same order, so key 12 maps to position 1 again after the restore.
        IdAdapter newAdapter = new IdAdapter(activity, 11, 12, 13);
        RecyclerView newList = showList(newAdapter);
        SelectionTracker<Long> newTracker = track(newList, newAdapter);
        newTracker.onRestoreInstanceState(state);
        assertTrue(newTracker.getSelection().contains(12L));

        // The rows come in (a cursor load): the observers hear of the restored selection.
        newAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The restore and the data change together yield exactly these two events, the same as the
        // original selection.
        assertEquals(List.of("12=true", "changed"), events);
        assertTrue(activated(newList, 1));
    }

    @Test
    public void decoupledTrackerNoLongerFollowsTheOldAdapter() {
        // Checks that once decouple has run, a data change on the old adapter no longer reaches
        // the tracker's observers.
        IdAdapter adapter = new IdAdapter(activity, 11, 12);
        RecyclerView list = showList(adapter);
        SelectionTracker<Long> tracker = track(list, adapter);
        tracker.select(11L);
        // Clearing here keeps the select events from counting against the final check.
        events.clear();

        SelectionTrackerFix.decouple(tracker, adapter);
        // Adapter observers are called synchronously, so no looper idle is needed before checking
        // that nothing was recorded.
        adapter.notifyDataSetChanged();
        assertTrue(events.isEmpty());
    }
}
