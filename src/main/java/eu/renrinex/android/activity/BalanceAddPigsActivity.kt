/*
 * Shows a balance location screen for a pen or room held by BalanceLocationSummaryViewModel and
 * binds that view model and the instruction view model into the layout. On first creation it loads
 * the pen named by the PEN_ID extra into the summary view model. Later recreations reuse the view
 * model's parent. If the location is missing or deleted, the activity shows an error toast and
 * closes, both on creation and on every resume. Pigs picked in the list fragment are handed to
 * that fragment's tracker.
 */
package eu.renrinex.android.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import eu.renrinex.android.LeeOToastBuilder
import eu.renrinex.android.NavigationHostActivity
import eu.renrinex.android.databinding.BalanceLocationActivityBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.fragment.PigListFragment
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel
import nl.elvevex.android.shared.database.DbEntity

class BalanceAddPigsActivity : NavigationHostActivity(), PigListFragment.Callback {

    private val summaryViewModel: BalanceLocationSummaryViewModel by viewModels()
    private val instructionViewModel: InstructionViewModel by viewModels()

    private val penId: Long
        get() = requireLongExtra("nl.leeo.extra.PEN_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLogoBackground()
        setActionBarHomeEnabled()

        // The view model outlives configuration changes, so the pen is fetched only while parent
        // is unset, and a rotation keeps the stored entity.
        val entity: DbEntity? = if (summaryViewModel.parent == null) {
            Model.pens.find(penId).also {
                summaryViewModel.setDbEntity(it)
            }
        } else {
            summaryViewModel.parent
        }
        if (entity == null || entity.isDeleted) {
            LeeOToastBuilder.showError(this, R.string.location_not_found)
            finish()
            return
        }

        // The parent must be a Pen or a Room, because any other type fails the cast. A null name
        // becomes an empty title argument.
        val name = if (entity is Pen) {
            entity.fullName(this)
        } else {
            (entity as Room).name()
        } ?: ""

        title = getString(R.string.balanceLocation_title, name)
        val binding = setContentDataBinding<BalanceLocationActivityBinding>(
            R.layout.balance_location_activity
        )
        binding.lifecycleOwner = this
        binding.setSummaryViewModel(summaryViewModel)
        binding.setInstructionViewModel(instructionViewModel)
    }

    override fun onResume() {
        super.onResume()

        // If the location is no longer available, abort
        if (summaryViewModel.parent == null || summaryViewModel.parent!!.isDeleted) {
            LeeOToastBuilder.showError(this, R.string.location_not_found)
            finish()
        }
    }

    override fun onPigSelected(fragment: PigListFragment?, pigId: Long) {
        // Expects a non-null fragment that has a tracker, and either being null throws.
        fragment!!.tracker!!.select(pigId)
    }

    @IdRes
    override fun getFragmentId(): Int {
        return R.id.main_fragment
    }

    @NavigationRes
    override fun getNavigationGraphId(): Int {
        return R.navigation.balance_add_pigs_navigation
    }

    override fun supportsPortraitOrientation(): Boolean = true
}
