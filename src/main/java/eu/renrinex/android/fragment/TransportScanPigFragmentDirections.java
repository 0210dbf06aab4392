/*
 * Navigation actions for the scan screen: tailboard weight and complete are plain actions on their
 * own ids, and the tailboard pigs list is taken from the scan graph.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.ScanPigsGraphDirections;
import eu.renrinex.android.TransportNavigationDirections;
import eu.renrinex.android.demo.R;

public abstract class TransportScanPigFragmentDirections {

    public static NavDirections tailboardWeight(
    ) {
        return new ActionOnlyNavDirections(R.id.tailboard_weight);
    }

    public static NavDirections complete(
    ) {
        return new ActionOnlyNavDirections(R.id.complete);
    }

    /**
     * The tailboard summary card and the unsuccessful-tags card both use this same action.
     */
    public static TransportNavigationDirections.ShowTailboardPigs showTailboardPigs(
    ) {
        return ScanPigsGraphDirections.showTailboardPigs();
    }
}
