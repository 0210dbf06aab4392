/*
 * Offers one navigation action from the slaughter transport recipient screen, R.id.next, which
 * carries no arguments.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class SlaughterTransportRecipientFragmentDirections {


    @NonNull public static NavDirections next() {

        return new ActionOnlyNavDirections(R.id.next);
    }
}
