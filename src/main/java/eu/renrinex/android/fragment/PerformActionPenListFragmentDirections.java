/*
 * Supplies the argument-less NavDirections for the next action id, which both selection list
 * fragments navigate with when confirming.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class PerformActionPenListFragmentDirections {
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
