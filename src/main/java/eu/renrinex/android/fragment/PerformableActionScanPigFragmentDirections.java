/*
 * Supplies the navigation targets of the scan-pig screen: configuration through a plain action id
 * in this app's resources, and the pig list and home through the shared
 * PerformActionNavigation2Directions.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.PerformActionNavigation2Directions;
import eu.renrinex.android.demo.R;

public abstract class PerformableActionScanPigFragmentDirections {
    public static NavDirections configure() {
        return new ActionOnlyNavDirections(R.id.configure);
    }

    public static PerformActionNavigation2Directions.ShowPigs showPigs() {
        return PerformActionNavigation2Directions.showPigs();
    }

    public static NavDirections home() {
        return PerformActionNavigation2Directions.home();
    }
}
