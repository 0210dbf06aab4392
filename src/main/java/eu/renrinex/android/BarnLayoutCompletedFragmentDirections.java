/*
 * Supplies the restart action of the completed step, with no arguments.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutCompletedFragmentDirections {
    public static NavDirections restart() {
        return new ActionOnlyNavDirections(R.id.restart);
    }
}
