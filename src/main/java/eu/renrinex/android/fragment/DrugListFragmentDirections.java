/*
 * Navigation directions for the drug list: one action to R.id.enterManually that carries no
 * arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class DrugListFragmentDirections {
    
    public static NavDirections enterManually() {
        return new ActionOnlyNavDirections(R.id.enterManually);
    }

}
