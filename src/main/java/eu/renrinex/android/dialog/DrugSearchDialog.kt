/*
 * Dialog that hosts a nested navigation graph for choosing a drug. It shares SelectDrugViewModel
 * with the activity, closes when that model fires its confirm event, and sets its title and
 * outside-tap behaviour from the current destination.
 */
package eu.renrinex.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment

import eu.renrinex.android.databinding.DialogSelectDrugBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.viewmodel.SelectDrugViewModel

class DrugSearchDialog : BaseDialogFragment() {
    private lateinit var binding: DialogSelectDrugBinding

    private val viewModel: SelectDrugViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the fragment's lifecycle rather than its view's, and it
        // dismisses only when markAsHandled() returns true.
        viewModel.confirmEvent.observe(this) {
            if (it.markAsHandled()) dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = DialogSelectDrugBinding.inflate(inflater, container, false)
        // Bound LiveData is observed only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if fragment_container does not hold a NavHostFragment.
        val navController = (childFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.manual_drug_entry -> {
                    binding.title.text = getText(R.string.drugAdministration_manualDrugEntryTitle)
                    // While on manual entry, a tap outside the dialog cannot cancel it. Every
                    // other destination restores outside-tap cancel and the default title.
                    dialog?.setCanceledOnTouchOutside(false)
                }
                else -> {
                    binding.title.text = getText(R.string.select_drug)
                    dialog?.setCanceledOnTouchOutside(true)
                }
            }
        }
    }
}
