/*
 * Builds the two argument-free navigation actions that leave the finished-barn step: another barn
 * or finish.
 */
package eu.renrinex.android;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class BarnLayoutFinishedFragmentDirections {
    public static NavDirections createNextBarn() {
        return new ActionOnlyNavDirections(R.id.createNextBarn);
    }

    public static NavDirections finish() {
        return new ActionOnlyNavDirections(R.id.finish);
    }
}
