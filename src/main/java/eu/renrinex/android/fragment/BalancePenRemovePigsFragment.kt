/*
 * Shows a screen with three cards for taking pigs out of a pen: pick extra pigs, clear the pen, or
 * scan pigs with an RFID reader. Each card navigates to its own destination.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.databinding.FragmentBalancePenRemovePigsBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.viewmodel.InstructionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel

class BalancePenRemovePigsFragment : BaseFragment() {
    /**
     * Activity-scoped, so its pig selection is shared with the other balance screens.
     */
    val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBalancePenRemovePigsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.selectExtraPigsCard.setOnClickListener {
            navigate(BalancePenRemovePigsFragmentDirections.selectExtraPigs())
        }

        binding.clearLocationCard.setOnClickListener {
            navigate(
                BalancePenRemovePigsFragmentDirections.clearPen(summaryViewModel.pigSelection)
            )
        }

        binding.scanIcon.setImageDrawable(ContextCompat.getDrawable(
            requireContext(), R.drawable.rfid_reader))
        binding.scanCard.setOnClickListener {
            navigate(BalancePenRemovePigsFragmentDirections.scanPigs())
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs in onResume, so the instruction is set again each time the user comes back to this
        // screen.
        activityViewModels<InstructionViewModel>().value.setInstruction(
            getText(R.string.balancePen_removePigs_instruction)
        )

        // Makes the shared location summary visible whenever this screen resumes.
        activityViewModels<BalanceLocationSummaryViewModel>().value.visible.value = true
    }
}
