/*
 * Builds navigation actions without arguments for the four pig-selection choices. Each one wraps a
 * single action id in ActionOnlyNavDirections, so the destinations receive nothing but the
 * navigation itself.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class TransportPigSelectionFragmentDirections
{
	public static NavDirections scanPigs()
	{
		return new ActionOnlyNavDirections(R.id.scan_pigs);
	}

	public static NavDirections selectPens()
	{
		return new ActionOnlyNavDirections(R.id.select_pens);
	}

	public static NavDirections selectRooms()
	{
		return new ActionOnlyNavDirections(R.id.select_rooms);
	}

	public static NavDirections selectPigGroups()
	{
		return new ActionOnlyNavDirections(R.id.select_pig_groups);
	}
}
