/*
 * Static shortcuts for the room list's navigation actions, each returning the matching action from
 * SelectPigsGraphDirections.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.SelectPigsGraphDirections;

public abstract class TransportRoomListFragmentDirections {

    public static SelectPigsGraphDirections.AddSelection addSelection(
            PigSelection selection
    ) {
        return SelectPigsGraphDirections.addSelection(selection);
    }

    /**
     * Returns the action with no arguments; onConfirm sets the pig selection on it afterwards.
     */
    public static SelectPigsGraphDirections.ShowWithdrawalPeriodViolations showWithdrawalPeriodViolations(
    ) {
        return SelectPigsGraphDirections.showWithdrawalPeriodViolations();
    }
}
