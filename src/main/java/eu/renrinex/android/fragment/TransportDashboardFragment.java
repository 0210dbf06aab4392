/*
 * Shows the dashboard for the transport held by the activity-wide summary view model, with cards
 * to manage pigs, change source or recipient, send, or delete. The send card walks an ordered
 * chain of checks and navigates to the first step that is still needed. When nothing is missing,
 * it ends in sending and synchronization. Deleting asks for confirmation unless the transport is
 * empty, and then closes the activity.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportDashboardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.TransportFlowHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class TransportDashboardFragment
        extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTransportDashboardBinding binding = FragmentTransportDashboardBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.setViewModel(getActivityViewModelProvider().get(TransportSummaryViewModel.class));

        binding.managePigsCard.setOnClickListener(view -> {
            TransportFlowHelper.navigateToPigSelection(this, getTransport());
        });

        // This instance is captured once for the listeners below, while getTransport() re-reads
        // the summary's current parent each time it is called.
        Transport transport = getTransport();
        binding.setSourceViewModel(TransportHelper.createSourceViewModel(transport));
        binding.setDestinationViewModel(TransportHelper.createDestinationViewModel(requireContext(), transport));

        binding.setIsTransporter(Session.get().isTransporter(requireContext()));

        if (transport.requiresTransportForm())
            binding.sendDescription.setText(R.string.transport_document_description);
        else
            binding.sendDescription.setText(R.string.transport_send_description);

        binding.sendCard.setOnClickListener(view -> {
            // The order decides precedence: an empty transport is rejected before any location
            // check, and a missing source is asked for before a missing recipient, which is only
            // demanded from transporters.
            if (transport.isEmpty(true))
                LeeOToastBuilder.showError(requireContext(), R.string.transport_empty, 2000, null);
            else if (getTransport().customerLocationId() == null)
                navigate(TransportDashboardFragmentDirections.selectSource().setReturnToDashboard(true));
            else if (getTransport().toGovernmentCode() == null && Session.get().isTransporter(requireContext()))
                navigate(TransportDashboardFragmentDirections.selectRecipient().setReturnToDashboard(true));
            else if (transport.tailboardPigs().exists() || transport.tailboardTags().exists()) {
                // Pigs or tags still on the tailboard trigger an info dialog and a return to
                // scanning; the withdrawal download on this path gets false, unlike the true
                // passed further down when no tailboard items exist.
                new LeeOToastBuilder(requireContext(), R.color.info)
                        .setText(R.string.transport_send_tailboardPigsExists)
                        .setSecondaryText(R.string.transport_send_tailboardPigsExistsMessage)
                        .showDialog(3500, true, null);

                if (TransportFlowHelper.shouldDownloadWithdrawalPeriods(transport))
                    navigate(TransportDashboardFragmentDirections.downloadWithdrawalPeriods(false));
                else
                    navigate(TransportDashboardFragmentDirections.scanPigs());
            }
            else if (TransportFlowHelper.shouldDownloadWithdrawalPeriods(transport))
                navigate(TransportDashboardFragmentDirections.downloadWithdrawalPeriods(true));
            else if (transport.requiresTransportForm())
                navigate(TransportDashboardFragmentDirections.transportDocument());
            else {
                // Reached only when every earlier check passed and no transport form is required.
                TransportHelper.send(requireContext(), transport);
                navigate(TransportDashboardFragmentDirections.synchronize());
            }
        });

        binding.deleteCard.setOnClickListener(view -> {
            deleteTransport(false);
        });

        binding.locationInfo.sourceLocationCard.setOnClickListener(view ->
            navigate(TransportDashboardFragmentDirections.selectSource().setReturnToDashboard(true))
        );
        binding.locationInfo.recipientLocationCard.setOnClickListener(view ->
            navigate(TransportDashboardFragmentDirections.selectRecipient().setReturnToDashboard(true))
        );

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        // This screen shows no instruction, so any text left by an earlier screen is cleared.
        instructionViewModel.setInstruction(null);
    }

    /**
     * With force false, an empty transport is deleted at once and a non-empty one only after the
     * user confirms; confirming re-enters with force true. A transport that was never persisted is
     * not deleted, yet the activity still finishes.
     */
    private void deleteTransport(boolean force) {
        Transport transport = getTransport();
        if (force || transport.isEmpty(true)) {
            if (transport != null && transport.isPersisted())
                transport.delete();
            if (getActivity() != null)
                getActivity().finish();
        }
        else {
            LeeODialogBuilder builder = new LeeODialogBuilder(requireContext(), R.color.danger);
            // The plural string is requested with a quantity of one, for a single transport.
            builder.setMessage(getResources().getQuantityString(R.plurals.transport_delete_confirm, 1, 1));
            builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
            builder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (d, w) -> {
                d.dismiss();
                deleteTransport(true);
            });
            builder.show();
        }
    }

    private Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }
}
