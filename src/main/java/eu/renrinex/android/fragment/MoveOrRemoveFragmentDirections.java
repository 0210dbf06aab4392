/*
 * Builds the argument-free navigation action to the moveToPen destination that movePig uses.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class MoveOrRemoveFragmentDirections {
    public static NavDirections moveToPen() {
        return new ActionOnlyNavDirections(R.id.moveToPen);
    }
}
