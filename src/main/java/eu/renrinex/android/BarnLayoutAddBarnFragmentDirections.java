/*
 * Navigation helper that wraps the R.id.next action, which the add-barn step uses to advance.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutAddBarnFragmentDirections {
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
