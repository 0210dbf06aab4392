/*
 * Supplies the one argument-free navigation action taken when room naming is confirmed.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutRoomNamingFragmentDirections {
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
