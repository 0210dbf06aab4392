/*
 * Lets the user pick pigs whose location is unknown for the session's current location, then
 * navigates to confirming their move into the pen held by the summary view model. If nothing is
 * checked, every listed pig is moved.
 */
package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import eu.renrinex.android.PigSelection
import eu.renrinex.android.Session
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.PigModel
import eu.renrinex.android.viewmodel.InstructionViewModel

class BalanceSelectUnknownLocationPigsFragment : BalanceSelectPigsFragment() {
    /**
     * If there is no current location, a null id is passed to withUnknownLocation.
     */
    override val pigs: PigModel get() = Model.pigs.withUnknownLocation(Session.get().currentLocation(requireContext())?.id())

    /**
     * The cast throws a ClassCastException when the summary parent is not a Pen.
     */
    private val destinationPen: Pen
        get() = summaryViewModel.parent as Pen

    override fun onConfirm(pigSelection: PigSelection?) {
        val penId = destinationPen.id().toLong()
        // A null selection falls back to every pig id in the model. For example, ids 4, 7, 9 give
        // ofPigs(4, 7, 9).
        val pigSelectionToPass = pigSelection ?: PigSelection.ofPigs(*pigs.pluckLong("pigs", "_id").toLongArray())
        navigate(
            BalanceSelectUnknownLocationPigsFragmentDirections.confirmMovement(
                penId,
                pigSelectionToPass
            )
        )
    }

    override fun onResume() {
        super.onResume()

        activityViewModels<InstructionViewModel>().value.setInstruction(getText(R.string.balancePen_moveIn_fromUnknown_instruction))
        summaryViewModel.visible.value = true

        // Because this runs on every resume, coming back to this screen clears whatever selection
        // the shared view model held.
        pigSelectionViewModel.clearPigSelection()
    }
}
