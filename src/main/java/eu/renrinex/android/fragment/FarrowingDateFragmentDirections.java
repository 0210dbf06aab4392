/*
 * Builds the argument-less navigation action that the date step fires once a birth date is known.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class FarrowingDateFragmentDirections {
    public static NavDirections dateSelected() {
        return new ActionOnlyNavDirections(R.id.dateSelected);
    }
}
