/*
 * Supplies the action with id next that ReviewPenNamesFragment.onConfirm navigates along to leave
 * this step.
 */
package eu.renrinex.android;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class ReviewPenNamesFragmentDirections {
    @NonNull
    public static NavDirections next() {
        return new ActionOnlyNavDirections(R.id.next);
    }
}
