/*
 * Lists pens and, when one is picked, navigates onward with the summary's parent id and a
 * selection of only that pen; whenever shown, it clears the activity-shared summary's visible
 * flag.
 */
package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import eu.renrinex.android.PigSelection
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

class BalanceSourcePenListFragment : BalanceFilterablePenListFragment() {
    val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()

    /**
     * Throws NullPointerException if the summary has no parent yet, because parent is forced
     * non-null.
     */
    override fun onPenSelectedDirections(fromPenId: Long): NavDirections =
        BalanceSourcePenListFragmentDirections.onPenSelected(
            summaryViewModel.parent!!.id(),
            PigSelection.ofPens(fromPenId),
        ).setFromPenId(fromPenId)

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the flag is cleared again each time this screen returns.
        summaryViewModel.visible.value = false
    }
}
