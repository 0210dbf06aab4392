/*
 * Shows one pig's details in a dialog and offers to locate it or to vaccinate it. onCreate finds
 * the pig from the navigation argument and loads it into a fragment-scoped PigInfoViewModel, and
 * closes the dialog when no pig matches. onCreateView then reads that pig and asks the
 * activity-scoped VaccinationViewModel whether it is vaccinated, to decide if the vaccinate button
 * appears. Locating opens a separate dialog keyed by the ear tag. Vaccinating navigates onward
 * with the same pig id and closes this dialog.
 */
package eu.renrinex.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import eu.renrinex.android.LeeOToastBuilder
import eu.renrinex.android.databinding.DialogPerformActionPigBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.PigInfoViewModel
import eu.renrinex.android.viewmodel.VaccinationViewModel
import nl.elvevex.android.shared.font.FontAwesome
import nl.elvevex.android.shared.graphics.drawable.IconDrawable

class VaccinationPigInfoDialogFragment : BaseDialogFragment() {
    private val vaccinationViewModel: VaccinationViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so the pig set in onCreate lasts only as long as this dialog.
     */
    private val pigViewModel: PigInfoViewModel by viewModels()

    /**
     * Parsed from the arguments on every access; requireArguments throws if the fragment has no
     * arguments.
     */
    private val navigationArgs: VaccinationPigInfoDialogFragmentArgs
        get() = VaccinationPigInfoDialogFragmentArgs.fromBundle(requireArguments())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pig =
            Model.pigs.find(navigationArgs.pigId.toLong())
        // No pig matches the id, so the dialog closes instead of showing empty details.
        if (pig == null) {
            dismiss()
        } else {
            pigViewModel.setEntity(pig)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogPerformActionPigBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(pigViewModel)

        binding.locate.setOnClickListener {
            locatePig()
        }
        // Read once when the view is built, so a later change to the pig or its vaccination status
        // does not update the button.
        val pig = pigViewModel.pig.value
        // The exclude button is reused as a vaccinate button only for a known, unvaccinated pig;
        // in every other case it is hidden.
        if (pig != null && !vaccinationViewModel.isPigVaccinated(pig)) {
            binding.exclude.text = getText(R.string.vaccination_vaccinatePig)
            binding.exclude.icon = IconDrawable.Builder(
                requireContext(),
                FontAwesome.Icon.medkit
            )
                .setColorResource(R.color.health_color_500)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .build()
            binding.exclude.setOnClickListener { vaccinatePig() }
        } else {
            binding.exclude.visibility = View.GONE
        }

        return binding.root
    }

    private fun locatePig() {
        val pig = pigViewModel.pig.value
        val tagNumber = pig?.currentEarTagRaw()
        // Null both when no pig is loaded and when the pig has no raw ear tag, and both cases show
        // the same error.
        if (tagNumber == null) {
            LeeOToastBuilder.showError(activity, R.string.pig_cannot_locate)
            return
        }
        val args = Bundle()
        args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber)
        val locatePigsDialog = LocatePigDialogFragment()
        locatePigsDialog.arguments = args
        // Shown on the activity's fragment manager, so the locate dialog is not a child of this
        // dialog.
        locatePigsDialog.show(requireActivity().supportFragmentManager, "LocatePigDialog")
    }

    private fun vaccinatePig() {
        val controller = findNavController()
        val action = VaccinationPigInfoDialogFragmentDirections.vaccinate(navigationArgs.pigId)
        controller.navigate(action)
        // Closed after navigating; the safe call covers the case where this fragment holds no
        // dialog.
        dialog?.dismiss()
    }
}
