/*
 * Static factories for the vaccination screen's three navigation actions. Each wraps one action ID
 * in ActionOnlyNavDirections, so navigation carries no arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class VaccinationFragmentDirections {
    public static NavDirections finish() {
        return new ActionOnlyNavDirections(R.id.finish);
    }

    public static NavDirections showActions() {
        return new ActionOnlyNavDirections(R.id.showActions);
    }

    public static NavDirections connectOtherIdal() {
        return new ActionOnlyNavDirections(R.id.connectOtherIdal);
    }
}
