/*
 * Tailors the pig-selection screen to moving pigs out of a balance pen, using the summary view
 * model's selection and showing the move-out instruction.
 */
package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import eu.renrinex.android.PigSelection
import eu.renrinex.android.demo.R
import eu.renrinex.android.viewmodel.InstructionViewModel

class BalancePenSelectPigsFragment : BalanceSelectPigsFragment() {
    override val pigSelection: PigSelection
        get() = summaryViewModel.pigSelection

    /**
     * A null selection falls back to the summary view model's current selection before navigating
     * on.
     */
    override fun onConfirm(selection: PigSelection?) {
        navigate(
            BalancePenSelectPigsFragmentDirections.moveOutSelection(
                selection ?: summaryViewModel.pigSelection
            )
        )
    }

    /**
     * Runs on each return to the foreground, so the shared instruction text and summary visibility
     * are set again.
     */
    override fun onResume() {
        super.onResume()
        activityViewModels<InstructionViewModel>().value.setInstruction(getText(R.string.balancePen_moveOut_instruction))
        summaryViewModel.visible.value = true
    }
}
