/*
 * Presents a dialog of vaccination actions, bound to the activity-scoped VaccinationViewModel. Two
 * buttons open the pen list with the label "Vaccinated" or "Missing", one opens drug setup, and
 * two act on the drug applicator. The applicator is looked up again on each tap. An applicator tap
 * closes the dialog only when that applicator is a connected IDAL; otherwise the tap does nothing.
 */
package eu.renrinex.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import eu.renrinex.android.databinding.DialogVaccinationActionsBinding
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator
import eu.renrinex.android.peripheral.drug_applicator.IDAL
import eu.renrinex.android.viewmodel.VaccinationViewModel

class VaccinationActionsDialog : BaseDialogFragment() {
    /**
     * Shared with the activity, so this dialog sees the same vaccination state as the screen that
     * opened it.
     */
    private val viewModel: VaccinationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogVaccinationActionsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // Looked up once and captured by every click listener below.
        val controller = NavHostFragment.findNavController(this)
        binding.showVaccinated.setOnClickListener {
            val action = VaccinationActionsDialogDirections.showPens("Vaccinated")
            controller.navigate(action)
        }
        binding.showMissed.setOnClickListener {
            val action = VaccinationActionsDialogDirections.showPens("Missing")
            controller.navigate(action)
        }
        binding.changeBatchInfo.setOnClickListener {
            val action = VaccinationActionsDialogDirections.setupDrugsAction()
            controller.navigate(action)
        }
        binding.startIdalSession.setOnClickListener {
            val drugApplicator: BaseDrugApplicator? =
                DrugApplicator.getApplicator(requireContext())
            // A null applicator, another applicator type or a disconnected IDAL leaves the dialog
            // open without any message.
            if (drugApplicator is IDAL && drugApplicator.isConnected) {
                drugApplicator.startNewSession()
                dismiss()
            }
        }

        binding.vibrate.setOnClickListener {
            val drugApplicator: BaseDrugApplicator? =
                DrugApplicator.getApplicator(requireContext())
            // The same check as the session button: only a connected IDAL is told to vibrate, and
            // only then does the dialog close.
            if (drugApplicator is IDAL && drugApplicator.isConnected) {
                drugApplicator.vibrate(100, 2, 50)
                dismiss()
            }
        }
        return binding.root
    }
}
