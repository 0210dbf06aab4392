/*
 * Lets the user enter a drug's government registration code and withdrawal period, then writes the
 * result into the activity-scoped SelectDrugViewModel's data. onCreate seeds the fragment-scoped
 * ManualDrugViewModel from that shared data. onCreateView then adds the pattern's prefill if no
 * code is set, binds both view models and wires validation, the withdrawal-period buttons and the
 * action buttons. Next resolves the code through DrugGovernmentInfoModel, stores drug id, code and
 * period in the shared data, and calls onConfirm.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import eu.renrinex.android.AlphanumericInput
import eu.renrinex.android.Session
import eu.renrinex.android.databinding.FragmentCreateDrugBinding
import eu.renrinex.android.entity.GovernmentCodePattern
import eu.renrinex.android.helper.RepeatedClickListener
import eu.renrinex.android.model.DrugGovernmentInfoModel
import eu.renrinex.android.viewmodel.ManualDrugViewModel
import eu.renrinex.android.viewmodel.SelectDrugViewModel

class CreateDrugFragment  : BaseFragment() {
    /**
     * Scoped to the activity, so its data is shared with other screens; manualViewModel below
     * lives only as long as this fragment.
     */
    private val viewModel: SelectDrugViewModel by activityViewModels()
    val manualViewModel: ManualDrugViewModel by viewModels()

    /**
     * Main-looper handler shared by both withdrawal-period listeners.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Each step adds one up to a cap of 99; a null value counts as 0, so the first press yields 1.
     * Returning false stops the step once the fragment is no longer resumed or the cap is reached.
     */
    private val increaseListener = object : RepeatedClickListener(handler) {
        override fun perform(): Boolean {
            val value = manualViewModel.withdrawalPeriod.value ?: 0
            if (!this@CreateDrugFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return false
            }

            if (value >= 99) {
                return false
            }
            manualViewModel.withdrawalPeriod.value = value + 1
            return true
        }
    }

    private val decreaseListener = object : RepeatedClickListener(handler) {
        override fun perform(): Boolean {
            // A null value counts as 1 here, so the first press on an empty field yields 0; the
            // value never drops below 0.
            val value = manualViewModel.withdrawalPeriod.value ?: 1

            if (!this@CreateDrugFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return false
            }

            if (value <= 0) {
                return false
            }

            manualViewModel.withdrawalPeriod.value = value - 1
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies code and period only when shared data exists, before any view is created.
        viewModel.data.value?.also {
            manualViewModel.governmentCode.value = it.drugGovernmentCode.get()
            manualViewModel.withdrawalPeriod.value = it.withdrawalPeriod.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCreateDrugBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        val govCodePattern = GovernmentCodePattern.current(requireContext())
        val drugGovCodePattern = govCodePattern?.drugCode()

        drugGovCodePattern?.prefill()?.let {
            // The prefill is applied only to a blank code, so a code seeded from shared data is
            // kept.
            if (manualViewModel.governmentCode.value.isNullOrBlank()) {
                manualViewModel.governmentCode.value = it
            }
        }

        binding.setViewModel(manualViewModel)
        binding.setData(viewModel.data.value)
        binding.setGovernmentPattern(drugGovCodePattern)

        AlphanumericInput.initialize(
            requireContext(),
            binding.registrationCode,
            binding.govCodeNumberInputTypeSwitch.alphaNumericSwitch,
            false,
            "DrugGovernmentCode"
        )
        if (drugGovCodePattern != null) {
            // Typing can only clear the invalid flag; it is set to true only when focus leaves the
            // field.
            binding.registrationCode.addTextChangedListener() { str ->
                if (drugGovCodePattern.validate(str.toString())) {
                    manualViewModel.governmentCodeInvalid.set(false)
                }
            }

            binding.registrationCode.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val value = manualViewModel.governmentCode.value
                    // A blank code, an untouched prefill (compared trimmed) or a code passing
                    // validate all count as valid.
                    if (value.isNullOrBlank() || (drugGovCodePattern.prefill()?.trim() == value.trim()) || drugGovCodePattern.validate(value)) {
                        manualViewModel.governmentCodeInvalid.set(false)
                    } else {
                        manualViewModel.governmentCodeInvalid.set(true)
                    }

                }
            }
        }

        binding.increaseWithdrawalPeriod.setOnClickListener(increaseListener)
        binding.increaseWithdrawalPeriod.setOnTouchListener(increaseListener)

        binding.decreaseWithdrawalPeriod.setOnClickListener(decreaseListener)
        binding.decreaseWithdrawalPeriod.setOnTouchListener(decreaseListener)

        binding.next.setOnClickListener {
            val data = viewModel.data.value ?: return@setOnClickListener

            var drugGovernmentCode = manualViewModel.governmentCode.value
            // A blank code or an unchanged prefill is stored as null and skips the lookup.
            if (drugGovernmentCode?.isBlank() == true) {
                drugGovernmentCode = null
            } else if (drugGovCodePattern != null && (drugGovernmentCode?.trim() == drugGovCodePattern.prefill()?.trim())) {
                drugGovernmentCode = null
            }

            val drug = if (drugGovernmentCode != null) {
                DrugGovernmentInfoModel().findBy("registrationCode", drugGovernmentCode)
            } else {
                null
            }

            // A manually set period wins; only when it is null and a drug matched does the drug's
            // organic or regular period apply, chosen by whether the current location is organic.
            var withdrawalPeriod = manualViewModel.withdrawalPeriod.value
            if (withdrawalPeriod == null && drug != null) {
                val location = Session.get().currentLocation(requireContext())

                withdrawalPeriod = if (location?.organic() == true) {
                    drug.organicWithdrawalPeriod()
                } else {
                    drug.withdrawalPeriod()
                }
            }

            // drugId becomes null when no drug matched the code.
            data.drugId.set(drug?.drugId())
            data.drugGovernmentCode.set(drugGovernmentCode)
            data.withdrawalPeriod.set(withdrawalPeriod)

            viewModel.onConfirm(null)
        }

        binding.cancel.setOnClickListener {
            // Cancel leaves without writing anything to the shared data.
            findNavController().popBackStack()
        }

        return binding.root
    }
}
