/*
 * Builds the navigation directions for the drugs screen: confirm() returns the confirm action with
 * no arguments, used by the next button.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class VaccinationSetupDrugsFragmentDirections {
    @NonNull
    public static NavDirections confirm() {
        return new ActionOnlyNavDirections(R.id.confirm);
    }
}
