/*
 * Supplies the single next action of the barn naming step, with no arguments.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutBarnNamingFragmentDirections {
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
