/*
 * Builds the navigation directions for the iDAL screen: onDeviceSelected() returns that action
 * with no arguments, used once an applicator is connected.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class VaccinationSetupIdalFragmentDirections {
    @NonNull
    public static NavDirections onDeviceSelected() {
        return new ActionOnlyNavDirections(R.id.onDeviceSelected);
    }
}
