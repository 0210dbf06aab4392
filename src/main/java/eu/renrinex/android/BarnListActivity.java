/*
 * Lists barns for one customer location, either as a browsing screen or as a picker started for a
 * result. onCreate chooses the title and resolves the location id, which goes into the fragment's
 * arguments and is kept across recreation through saved state. A barn click either opens the
 * narrowest matching detail screen or toggles that barn in the fragment's selection tracker.
 */
package eu.renrinex.android;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.fragment.BarnListFragment;

import nl.elvevex.android.shared.database.DbEntity;

public class BarnListActivity extends SingleFragmentActivity implements BarnListFragment.Callback {
    private Long customerLocationId = null;

    /**
     * The choice mode comes from an intent extra and defaults to none, so a plain launch browses.
     */
    protected int getChoiceMode() {
        return getIntent().getIntExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentName callingActivity = getCallingActivity();
        // getCallingActivity is null unless the activity was started for a result, so null means
        // browsing. A caller asking for multiple choice gets the plural picker title.
        if (null == callingActivity) {
            setTitle(R.string.barn_list_title);
        } else if (getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            setTitle(R.string.select_barns_title);
        } else {
            setTitle(R.string.select_barn_title);
        }
        setActionBarHomeEnabled();
        setLogoBackground();
        setDefaultContentView();

        // The location id is resolved in this order: saved state, then the intent extra, then the
        // session's current location. It stays null if none applies. A recreated activity whose
        // saved state lacks the key does not fall back to the intent or the session.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID", 0L);
            }
        } else if (getIntent().hasExtra("nl.leeo.extra.LOCATION_ID")) {
            customerLocationId = getIntent().getLongExtra("nl.leeo.extra.LOCATION_ID", 0L);
        } else {
            DbEntity currentLocation = Session.get().currentLocation(getContext());
            if (null != currentLocation) {
                customerLocationId = currentLocation.id();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != customerLocationId) {
            outState.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
    }

    @Override
    protected BarnListFragment createFragment() {
        Bundle arguments = new Bundle();
        // A null id leaves the arguments empty rather than storing a default value.
        if (null != customerLocationId) {
            arguments.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        BarnListFragment fragment = new BarnListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem menuHome = menu.findItem(R.id.menu_home);
        // The home item is hidden while picking, so a caller waiting for a result is not left by
        // that route.
        menuHome.setVisible(null == getCallingActivity());
        return true;
    }

    @Override
    public void onBarnSelected(BarnListFragment fragment, long id) {
        // When browsing, the target screen depends on the barn's size. One pen opens that pen, one
        // room opens its pen list, and otherwise the room list opens. The pen count is checked
        // first, so a barn with one room that holds one pen goes straight to the pen.
        if (getChoiceMode() == ListView.CHOICE_MODE_NONE) {
            Barn barn = new Barn();
            // A Barn entity carrying only the id is enough to query its pens and rooms.
            barn.setId(id);
            Intent intent;
            if (barn.pens().count() == 1) {
                intent = new Intent(getContext(), PenInfoActivity.class);
                intent.putExtra("nl.leeo.extra.PEN_ID", barn.pens().scalarLong("pens", "_id"));
            } else if (barn.rooms().count() == 1) {
                intent = new Intent(getContext(), PenListActivity.class);
                intent.putExtra("nl.leeo.extra.ROOM_ID", barn.rooms().scalarLong("rooms", "_id"));
            } else {
                intent = new Intent(getContext(), RoomListActivity.class);
                intent.putExtra("nl.leeo.extra.BARN_ID", id);
            }
            startActivity(intent);
        } else {
            // In either picking mode, a click toggles the barn's selection. A null tracker ignores
            // the click.
            SelectionTracker tracker = ((BarnListFragment) getFragment()).getTracker();
            if (null != tracker) {
                if (tracker.isSelected(id)) {
                    tracker.deselect(id);
                } else {
                    tracker.select(id);
                }
            }
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
