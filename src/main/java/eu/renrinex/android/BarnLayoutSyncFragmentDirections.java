/*
 * Supplies the one argument-free navigation action taken once the barn layout is no longer
 * pending.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutSyncFragmentDirections {
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
