/*
 * Supplies the navigation action that leads away from NewSlaughterTransportFragment. next()
 * carries only the R.id.next action and no arguments.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class NewSlaughterTransportFragmentDirections {

	public static NavDirections next() {
		return new ActionOnlyNavDirections(R.id.next);
	}
}
