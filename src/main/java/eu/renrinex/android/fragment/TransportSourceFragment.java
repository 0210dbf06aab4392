/*
 * Location list where the transport's source customer location is chosen; a click stores the
 * location and then either returns to the dashboard or moves on to choosing a recipient.
 */
package eu.renrinex.android.fragment;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public class TransportSourceFragment extends CustomerLocationListFragment {
    private Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getText(R.string.transport_instruction_sourceLocation));
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        Transport transport = getTransport();
        // saveChanges reports whether anything actually changed, so picking the current location
        // again leads to no update.
        boolean changed = transport.customerLocationId(id).saveChanges();
        if (TransportSourceFragmentArgs.fromBundle(requireArguments()).getReturnToDashboard()) {
            // A changed location on an already persisted transport is queued as an update and
            // synchronisation is started before going back.
            if (changed && transport.isPersisted()) {
                ApiActions.updateTransport(requireContext(), transport, false);
                startSynchronization();
            }

            NavHostFragment.findNavController(this).popBackStack();
        } else {
            // Without arguments no pig selection is passed on; otherwise the incoming selection is
            // handed to the recipient step.
            PigSelection selection = getArguments() == null
                ? null
                : TransportSourceFragmentArgs.fromBundle(getArguments()).getPigSelection();
            navigate(TransportSourceFragmentDirections.selectRecipient().setPigSelection(selection));
        }
    }
}
