/*
 * Static factories for the dashboard's three navigation actions. Each wraps one action ID in
 * ActionOnlyNavDirections, so no arguments travel with the navigation.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class VaccinationDashboardFragmentDirections {
    public static NavDirections continueAction() {
        return new ActionOnlyNavDirections(R.id.continueAction);
    }

    public static NavDirections manualAction() {
        return new ActionOnlyNavDirections(R.id.manualAction);
    }

    public static NavDirections idalAction() {
        return new ActionOnlyNavDirections(R.id.idalAction);
    }
}
