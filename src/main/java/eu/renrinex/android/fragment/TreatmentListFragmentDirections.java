/*
 * Supplies the navigation action TreatmentListFragment follows after storing a treatment for
 * administration.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TreatmentListFragmentDirections {
    public static NavDirections administerDrugs() {
        return new ActionOnlyNavDirections(R.id.administerDrugs);
    }
}
