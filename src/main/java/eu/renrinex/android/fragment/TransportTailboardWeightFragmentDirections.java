/*
 * Supplies the two navigation actions that leave the tailboard weight step, next_tailboard and
 * complete, as NavDirections without arguments that carry only an action id.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TransportTailboardWeightFragmentDirections {
    @NonNull
    public static NavDirections nextTailboard() {
        return new ActionOnlyNavDirections(R.id.next_tailboard);
    }

    @NonNull
    public static NavDirections complete() {
        return new ActionOnlyNavDirections(R.id.complete);
    }
}
