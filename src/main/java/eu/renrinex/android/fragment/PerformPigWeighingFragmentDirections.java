/*
 * Gives the pig weighing screen its finish navigation by returning the weighing graph's shared
 * finish action.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import eu.renrinex.android.WeighingNavigationDirections;

public abstract class PerformPigWeighingFragmentDirections {
    @NonNull
    public static NavDirections finish() {
        return WeighingNavigationDirections.finish();
    }
}
