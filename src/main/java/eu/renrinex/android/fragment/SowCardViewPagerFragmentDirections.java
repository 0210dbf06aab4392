/*
 * Offers one navigation action from the sow card pager, R.id.showDetails, which carries no
 * arguments.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SowCardViewPagerFragmentDirections {


    @NonNull public static NavDirections showDetails() {

        return new ActionOnlyNavDirections(R.id.showDetails);
    }
}
