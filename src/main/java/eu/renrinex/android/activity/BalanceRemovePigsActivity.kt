/*
 * Hosts a nested navigation graph for removing pigs from a pen or a room, and shows an error and
 * closes when that location is missing or deleted. onCreate resolves the location from the intent
 * extras unless summaryViewModel.parent is already set, which is the case when the view model
 * survives recreation, and hands the entity to the summary view model through setDbEntity. The
 * layout binds the summary and instruction view models. Once the nav host fragment is created,
 * initializeNavigation may jump from the dashboard straight to the move-out selection. onResume
 * checks the location again each time the screen returns.
 */
package eu.renrinex.android.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import eu.renrinex.android.LeeOToastBuilder
import eu.renrinex.android.NavigationHostActivity
import eu.renrinex.android.databinding.BalanceLocationActivityBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.fragment.BalancePigSelectionMoveOutFragmentArgs
import eu.renrinex.android.fragment.PigListFragment
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.PigSelectionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

class BalanceRemovePigsActivity : NavigationHostActivity(), PigListFragment.Callback {

    companion object {
        private const val EXTRA_PEN_ID = "nl.leeo.extra.PEN_ID"
        private const val EXTRA_ROOM_ID = "nl.leeo.extra.ROOM_ID"
        private const val EXTRA_ACTION_TYPE = "nl.leeo.extra.ACTION_TYPE"
        private const val ACTION_TYPE_EDIT = "edit"
        private const val ACTION_TYPE_CLEAR = "clear"
    }

    private val penId: Long?
        get() = this.getLongExtra(EXTRA_PEN_ID)

    private val roomId: Long?
        get() = this.getLongExtra(EXTRA_ROOM_ID)

    /**
     * When the extra is absent the value falls back to edit, so only an explicit "clear" makes
     * initializeNavigation leave the dashboard.
     */
    private val actionType: String
        get() = this.getStringExtra(EXTRA_ACTION_TYPE) ?: ACTION_TYPE_EDIT

    private val summaryViewModel : BalanceLocationSummaryViewModel by viewModels()

    private val instructionViewModel: InstructionViewModel by viewModels()

    private val pigSelectionViewModel: PigSelectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLogoBackground()
        setActionBarHomeEnabled()

        // A pen id wins over a room id when both extras are present. With neither extra, parent
        // stays null and the check below closes the activity.
        val parent = summaryViewModel.parent ?: run {
            val penId = this.penId
            val roomId = this.roomId
            when {
                penId != null -> {
                    val pen = Model.pens.find(penId)
                    summaryViewModel.setDbEntity(pen)
                    pen
                }
                roomId != null -> {
                    val room = Model.rooms.find(roomId)
                    summaryViewModel.setDbEntity(room)
                    room
                }
                else -> null
            }
        }

        if (parent == null || parent.isDeleted) {
            LeeOToastBuilder.showError(this, R.string.location_not_found)
            finish()
            return
        }

        // Any parent that is not a Pen is cast to Room. A null room name gives an empty location
        // in the title.
        val locationName = when (parent) {
            is Pen -> parent.fullName(this)
            else -> (parent as Room).name() ?: ""
        }
        title = getString(R.string.balanceLocation_title, locationName)

        val binding = setContentDataBinding(R.layout.balance_location_activity) as BalanceLocationActivityBinding
        binding.lifecycleOwner = this
        binding.setSummaryViewModel(summaryViewModel)
        binding.setInstructionViewModel(instructionViewModel)

        // Initialize the inner navigation once the nav host fragment has been created
        val navHostFragment = ensureFragment() as NavHostFragment
        // The observer handles a fragment that is not created yet, and the state check below
        // handles one that already is. Lifecycle replays onCreate to an observer added late, so
        // initializeNavigation can run twice and relies on its own guard.
        navHostFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                initializeNavigation(navHostFragment)
            }
        })
        if (navHostFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            initializeNavigation(navHostFragment)
        }
    }

    private fun initializeNavigation(fragment: NavHostFragment) {
        val navController = fragment.navController
        val currentDestination = navController.currentDestination
        // It only acts while the graph has no destination or sits on the dashboard. After the
        // first navigation, or with a restored back stack, the destination differs, so repeated
        // calls do nothing.
        if (currentDestination != null && currentDestination.id != R.id.balancePenDashboardFragment) {
            return
        }
        if (actionType == ACTION_TYPE_CLEAR) {
            // Popping up to the dashboard inclusively removes it from the back stack, so back
            // leaves the move-out screen instead of showing the dashboard. The current pig
            // selection travels as the destination's argument.
            navController.navigate(
                R.id.balancePigSelectionMoveOutFragment,
                BalancePigSelectionMoveOutFragmentArgs.Builder(summaryViewModel.pigSelection)
                    .build().toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.balancePenDashboardFragment, true).build()
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Ensure the room/pen still exists
        val parent = summaryViewModel.parent
        // Catches a location that was deleted while another screen was in front.
        if (parent == null || parent.isDeleted) {
            LeeOToastBuilder.showError(this, R.string.location_not_found)
            finish()
        }
    }

    override fun getFragmentId(): Int {
        return R.id.main_fragment
    }

    override fun getNavigationGraphId(): Int {
        return R.navigation.balance_remove_pigs_navigation
    }

    override fun onPigSelected(fragment: PigListFragment?, pigId: Long) {
        // Both the fragment and its tracker are asserted non-null, so a null for either throws.
        fragment!!.tracker!!.select(pigId)
    }

    override fun supportsPortraitOrientation(): Boolean {
        return true
    }
}
