/*
 * Both navigation actions for the group list delegate to SelectPigsGraphDirections, so this screen
 * reuses the same actions as the shared pig-selection graph.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.SelectPigsGraphDirections;

public abstract class TransportPigGroupListFragmentDirections
{
	public static SelectPigsGraphDirections.AddSelection addSelection(PigSelection selection)
	{
		return SelectPigsGraphDirections.addSelection(selection);
	}

	public static SelectPigsGraphDirections.ShowWithdrawalPeriodViolations showWithdrawalPeriodViolations()
	{
		return SelectPigsGraphDirections.showWithdrawalPeriodViolations();
	}
}
