/*
 * Shows the three ways to move a pig selection out of its current location and sends the user to
 * the matching next screen. The selection is read from the navigation arguments and given to a
 * view model owned by this fragment. The instruction and summary view models are shared with the
 * host activity. Tapping the move-out card opens pen selection. The unknown and delete cards go
 * straight to movement confirmation with a negative sentinel destination and the room or pen the
 * pigs come from.
 */
package eu.renrinex.android.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import eu.renrinex.android.PigSelection
import eu.renrinex.android.databinding.FragmentBalancePigSelectionMoveOutBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.entity.Room
import eu.renrinex.android.graphics.drawable.DrawableFactory
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.PigSelectionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel
import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable

class BalancePigSelectionMoveOutFragment : BaseFragment() {
    private lateinit var binding: FragmentBalancePigSelectionMoveOutBinding
    /**
     * Activity-scoped, so the instruction text and summary visibility set here are seen by every
     * fragment in the same activity.
     */
    private val instructionViewModel by activityViewModels<InstructionViewModel>()
    private val summaryViewModel by activityViewModels<BalanceLocationSummaryViewModel>()
    /**
     * Fragment-scoped, so each instance of this screen keeps its own selection state.
     */
    private val pigSelectionViewModel by viewModels<PigSelectionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the view exists, so the binding sees a populated selection as soon as it is
        // attached.
        pigSelectionViewModel.setPigSelection(pigSelection)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBalancePigSelectionMoveOutBinding.inflate(inflater, container, false)
        // Lets LiveData-backed bindings update only while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setPigSelectionViewModel(pigSelectionViewModel)
        binding.setInstructionViewModel(instructionViewModel)
        binding.setSummaryViewModel(summaryViewModel)

        // Listeners are re-attached every time the view is recreated, because the binding is
        // replaced on each call.
        bindMoveOutCard()
        bindUnknownCard()
        bindDeleteCard()

        return binding.root
    }

    private fun bindMoveOutCard() {
        binding.moveOutCard.setOnClickListener {
            // Only the selection is passed here; the destination pen is picked on the next screen.
            navigate(
                BalancePigSelectionMoveOutFragmentDirections.selectDestinationPen(
                    pigSelection
                )
            )
        }
    }

    private fun bindUnknownCard() {
        // Tinted with the header's text colors so the icon follows the header's state colors.
        val icon = IconDrawable.Builder(context, FontAwesome.Icon.github_alt)
            .setIconSizeDimen(R.dimen.icon_size_md)
            .setColor(binding.unknownHeader.textColors)
            .build()

        // Half the medium icon size; NO_GRAVITY is 0, so the gravity is just BOTTOM or END.
        val topRight = IconDrawable.Builder(context, FontAwesome.Icon.circle)
            .setColor(Color.WHITE)
            .setIconSize(resources.getDimension(R.dimen.icon_size_md) / 2f)
            .setGravity(Gravity.NO_GRAVITY or Gravity.BOTTOM or Gravity.END)
            .build()

        val bottomRight =
            IconDrawable.Builder(context, FontAwesome.Icon.question_circle)
                .setColorResource(R.color.warning)
                .setIconSize(resources.getDimension(R.dimen.icon_size_md) / 2f)
                .setGravity(Gravity.NO_GRAVITY or Gravity.BOTTOM or Gravity.END)
                .build()

        val drawable = DrawableFactory.createBadgeDrawable(
            icon,
            *arrayOf(topRight, bottomRight)
        )

        binding.unknownIcon.setImageDrawable(drawable)
        
        binding.unknownCard.setOnClickListener {
            // The parent is checked at click time; if it is neither a Room nor a Pen, both origin
            // ids stay null.
            val fromRoomId =
                if (summaryViewModel.parent is Room) summaryViewModel.parent.id() else null
            val fromPenId = if (summaryViewModel.parent is Pen) summaryViewModel.parent.id() else null
            navigate(
                // -1 marks the unknown destination
                BalancePigSelectionMoveOutFragmentDirections.confirmMovement(
                    -1L,
                    pigSelection
                )
                    .setFromRoomId(
                        fromRoomId
                    )
                    .setFromPenId(fromPenId)
            )
        }
    }

    private fun bindDeleteCard() {
        binding.deleteCard.setOnClickListener {
            // Same origin lookup as the unknown card, so the two cards differ only in their
            // sentinel destination.
            val fromRoomId =
                if (summaryViewModel.parent is Room) summaryViewModel.parent.id() else null
            val fromPenId = if (summaryViewModel.parent is Pen) summaryViewModel.parent.id() else null
            navigate(
                // -2 marks the delete destination
                BalancePigSelectionMoveOutFragmentDirections.confirmMovement(
                    -2L,
                    pigSelection
                )
                    .setFromRoomId(fromRoomId)
                    .setFromPenId(fromPenId)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so coming back from a later screen brings back this screen's
        // instruction and hides the summary again.
        instructionViewModel.setInstruction(getText(R.string.balancePigSelection_moveOut_instruction))
        summaryViewModel.visible.value = false
        pigSelectionViewModel.reload()
    }

    /**
     * The arguments are parsed again on each access; requireArguments throws if the fragment was
     * created without arguments.
     */
    private val pigSelection: PigSelection
        get() = BalancePigSelectionMoveOutFragmentArgs.fromBundle(requireArguments()).pigSelection
}
