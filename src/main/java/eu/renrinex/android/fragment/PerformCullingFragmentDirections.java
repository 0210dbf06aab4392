/*
 * Holds the culling screen's two navigation actions, to weighing or to moving; neither action
 * carries any arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformCullingFragmentDirections {
    public static NavDirections weigh() {
        return new ActionOnlyNavDirections(R.id.weigh);
    }

    public static NavDirections move() {
        return new ActionOnlyNavDirections(R.id.move);
    }
}
