/*
 * Shows the summary for the whole vaccination session and lets the user end it. When the fragment
 * is created, it loads the summary data for the session held by the shared VaccinationViewModel
 * into a separate summary view model. Both view models are activity-scoped, so the data is shared
 * with the activity's other screens. The finish card ends the session, starts synchronization and
 * closes the activity, in that order.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.databinding.FragmentVaccinationSessionSummaryBinding
import eu.renrinex.android.viewmodel.VaccinationViewModel
import eu.renrinex.android.viewmodel.summary.VaccinationSessionSummaryViewModel

class VaccinationSessionSummaryFragment : BaseFragment() {
    private val viewModel: VaccinationViewModel by activityViewModels()
    private val summaryViewModel: VaccinationSessionSummaryViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = viewModel.session.value
        // Without a session, no summary data is loaded, and the bound view shows whatever the
        // summary view model already holds.
        if (session != null) {
            summaryViewModel.loadData(context, session)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentVaccinationSessionSummaryBinding.inflate(inflater, container, false)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(summaryViewModel)

            FinishCard.setOnClickListener {
                this@VaccinationSessionSummaryFragment.viewModel.finishSession(requireContext())
                startSynchronization()
                // The safe call skips the close when the fragment is no longer attached to an
                // activity.
                activity?.finish()
            }
        }

        return binding.root
    }
}
