package eu.renrinex.android;

import android.os.Bundle;

import androidx.navigation.NavController;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnListFragment;
import eu.renrinex.android.fragment.BarnListFragmentDirections;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PenRfidViewModel;

import nl.elvevex.android.shared.database.Filter;

/**
 * Links RFID tags to pens: a barn, a room and a pen are chosen, then the pens are tagged one after
 * the other (pen RFID tag navigation graph).
 */
public class PenRFIDTagActivity extends NavigationHostActivity implements BarnListFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setActionBarHomeEnabled();
        setDefaultContentView();
    }

    /**
     * As in balancing: a barn with a single room that holds more than one pen goes straight to
     * that room's pens.
     */
    @Override
    public void onBarnSelected(BarnListFragment fragment, long barnId) {
        final NavController navController = getNavController();
        // The pens are counted over the whole barn. With a single room, that count is the room's
        // pen count.
        if (Model.rooms.where(new Filter("barnId").is(barnId)).count() == 1
                && Model.pens.innerJoin("rooms", "_id", "pens", "roomId").where(new Filter("barnId").is(barnId)).count() > 1) {
            // Only reached when the barn has exactly one room, so this is that room's id.
            final long roomId = Model.rooms.where(new Filter("barnId").is(barnId)).scalarLong("rooms", "_id");
            navController.navigate(BarnListFragmentDirections.onRoomSelected(roomId));
        } else {
            // A barn with several rooms, or with one room and at most one pen, opens its room
            // list.
            navController.navigate(BarnListFragmentDirections.onBarnSelected(barnId));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pen fragments queue each tag and ask for a sync; it starts once the tagging is left
        // (read here: the view models are gone by onDestroy).
        if (isFinishing() && getViewModel(PenRfidViewModel.class).getStartSynchronization().get()) {
            startSynchronization();
        }
    }

    @Override
    protected int getNavigationGraphId() {
        return R.navigation.pen_rfid_tag_navigation;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
