package eu.renrinex.android;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

/**
 * Global actions of the weighing graph (weighing_navigation), usable from any of its screens.
 */
public abstract class WeighingNavigationDirections {
    @NonNull
    public static NavDirections finish() {
        // The action takes no arguments, so plain action-only directions are enough.
        return new ActionOnlyNavDirections(R.id.finish);
    }
}
