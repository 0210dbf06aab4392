/*
 * Supplies the two argument-free navigation actions offered after a room is finished, each
 * wrapping an action id from the navigation graph.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutRoomFinishedFragmentDirections {

    public static NavDirections createNextRoom() {
        return new ActionOnlyNavDirections(R.id.createNextRoom);
    }

    public static NavDirections finishBarn() {
        return new ActionOnlyNavDirections(R.id.finishBarn);
    }
}
