/*
 * Lists pens to choose as the destination of a balance move. Choosing a pen builds navigation
 * directions that carry the pen id, the pig selection taken from this fragment's arguments, and
 * the source location. That source location is read from the activity-scoped summary view model.
 */
package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections

import eu.renrinex.android.PigSelection
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

class BalanceDestinationPenListFragment : BalanceFilterablePenListFragment() {
    private val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()
    private val pigSelection: PigSelection
        get() = BalanceDestinationPenListFragmentArgs.fromBundle(requireArguments()).pigSelection

    override fun onPenSelectedDirections(penId: Long): NavDirections {
        // The summary parent's type decides which source is sent: a Room fills only fromRoomId, a
        // Pen fills only fromPenId, and anything else leaves both null.
        val fromRoomId = (summaryViewModel.parent as? Room)?.id()
        val fromPenId = (summaryViewModel.parent as? Pen)?.id()
        return BalanceDestinationPenListFragmentDirections.onPenSelected(penId, pigSelection)
            .setFromRoomId(fromRoomId).setFromPenId(fromPenId)
    }
}
