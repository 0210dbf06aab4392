/*
 * Holds the one navigation action out of the death report screen, to the weighing step, with no
 * arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformDeathReportFragmentDirections {
    public static NavDirections weigh() {
        return new ActionOnlyNavDirections(R.id.weigh);
    }
}
