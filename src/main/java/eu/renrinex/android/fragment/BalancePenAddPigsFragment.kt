/*
 * Shows a screen offering three ways to add pigs to a pen while balancing: moving them in from
 * another pen, picking misplaced pigs, or scanning. It reads the pen and its pig total from an
 * activity-scoped summary view model shared with other screens. From these it works out whether
 * capacity is reached and how many pigs have no known location, and binds both to the layout. Each
 * card click goes to its own navigation action. onResume refreshes the shared instruction text and
 * summary visibility whenever the screen returns.
 */
package eu.renrinex.android.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import eu.renrinex.android.Session
import eu.renrinex.android.databinding.FragmentBalancePenAddPigsBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.graphics.drawable.DrawableFactory
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable

class BalancePenAddPigsFragment : BaseFragment() {

    val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBalancePenAddPigsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Fallback chain: the live summary total wins, then the pen's own pig count, then 0 when
        // the parent is not a Pen.
        val currentPigCount = summaryViewModel.totalPigCount.value ?: pen?.pigs()?.count() ?: 0
        val capacity = pen?.capacity()
        // A null capacity means no limit, so the flag stays false; with capacity 20 and 20 pigs it
        // becomes true.
        binding.setReachedMaximumCapacity(capacity != null && capacity <= currentPigCount)
        // The location id may be null when the session has no current location.
        binding.setMisplacedPigCount(Model.pigs.withUnknownLocation(Session.get().currentLocation(requireContext())?.id()).count())
        binding.selectSourcePenCard.setOnClickListener {
            navigate(BalancePenAddPigsFragmentDirections.moveInFromPen())
        }
        binding.selectMisplacedPigsCard.setOnClickListener {
            navigate(BalancePenAddPigsFragmentDirections.selectMisplacedPigs())
        }
        binding.scanIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.rfid_reader))
        binding.scanCard.setOnClickListener {
            navigate(BalancePenAddPigsFragmentDirections.scanPigs())
        }
        // The main icon takes the header's full text colour list, so it follows the same state
        // colours as that text.
        val builder = IconDrawable.Builder(context, FontAwesome.Icon.github_alt)
            .setIconSizeDimen(R.dimen.icon_size_md)
            .setColor(binding.selectMisplacedPigsHeader.textColors)
        // Badge: a white circle underneath a warning question mark, in the bottom end corner
        val drawables = arrayOf(
            IconDrawable.Builder(context, FontAwesome.Icon.circle)
                .setColor(Color.WHITE)
                .setIconSize(resources.getDimension(R.dimen.icon_size_md) / 2)
                .setGravity(Gravity.BOTTOM or Gravity.END)
                .build(),
            IconDrawable.Builder(context, FontAwesome.Icon.question_circle)
                .setColorResource(R.color.warning)
                .setIconSize(resources.getDimension(R.dimen.icon_size_md) / 2)
                .setGravity(Gravity.BOTTOM or Gravity.END)
                .build()
        )
        val drawable = DrawableFactory.createBadgeDrawable(builder.build(), *drawables)
        binding.unknownPigCount.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.icon_padding_sm)
        // Places the badge icon above the count text.
        binding.unknownPigCount.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        return binding.root
    }

    /**
     * Re-evaluated on every access, giving null whenever the summary's parent is not a Pen.
     */
    private val pen get() = summaryViewModel.parent as? Pen

    override fun onResume() {
        super.onResume()
        // The lazy's value resolves to the same activity-scoped instances used elsewhere,
        // including summaryViewModel.
        activityViewModels<InstructionViewModel>().value.setInstruction(getText(R.string.balancePen_addPigs_instruction))
        activityViewModels<BalanceLocationSummaryViewModel>().value.visible.value = true
    }
}
