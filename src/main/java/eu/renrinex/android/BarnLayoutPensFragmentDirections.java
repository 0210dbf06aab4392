/*
 * Builds the argument-free navigation action that leaves the pens step when a room is finished.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutPensFragmentDirections {
    public static NavDirections finishRoom() {
        return new ActionOnlyNavDirections(R.id.finishRoom);
    }
}
