package eu.renrinex.android.fragment;

import androidx.navigation.NavDirections;

import eu.renrinex.android.BirthNavigationDirections;

public abstract class PrepareScaleCardFragmentDirections {

	/**
	 * Forwards to the shared birth navigation action.
	 */
	public static NavDirections getGroupReferenceWeight() {
		return BirthNavigationDirections.getGroupReferenceWeight();
	}

}
