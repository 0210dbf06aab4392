/*
 * Lets the user choose the destination of the transport held in the activity-scoped
 * TransportSummaryViewModel. A child container shows either a recent-recipients list or a search
 * form, and a toggle switches between them. Both children report the choice through their
 * Callback. A shared handler then validates the recipient, writes its codes and sync ids onto the
 * transport, saves it and refreshes the view model. The fragment arguments decide what happens
 * next: return to the dashboard after queuing an API update and sync, or move on to pig selection,
 * to a withdrawal-period download, or to adding the given selection.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportRecipientBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.helper.TransportFlowHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportRecipientModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.Str;

public class TransportRecipientFragment extends BaseFragment implements TransportRecipientSearchFragment.Callback, RecentTransportRecipientsFragment.Callback {
    private TransportSummaryViewModel getSummaryViewModel() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class);
    }

    private Transport getTransport() {
        return getSummaryViewModel().getParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTransportRecipientBinding binding = FragmentTransportRecipientBinding.inflate(inflater, container, false);
        binding.setIsTransporter(Session.get().isTransporter(requireContext()));
        // On first creation the starting tab is chosen from the data. On recreation it follows the
        // search toggle's checked state as read here.
        if (savedInstanceState == null) {
            Transport transport = getTransport();
            // Recent recipients are filtered by the transport's own location, falling back to the
            // session's current location. When both are missing, the list is left unfiltered.
            Long customerLocationId = transport != null && transport.customerLocationId() != null ? transport.customerLocationId() : null;
            if (customerLocationId == null) {
                DbEntity selection = Session.get().currentLocation(requireContext());
                if (selection != null) {
                    customerLocationId = selection.id();
                }
            }
            TransportRecipientModel recipients = Model.transportRecipients;
            if (customerLocationId != null) {
                recipients = recipients.forLocation(customerLocationId);
            }
            // The recent list opens when that location has any recipients and the transport is
            // missing, new, has no destination yet, or its destination is already a recent
            // recipient. An existing transport going to an unlisted destination therefore opens on
            // search.
            if (recipients.exists() && (transport == null || transport.isNew() || transport.toGovernmentCode() == null || isRecentRecipient(transport))) {
                binding.showRecentRecipients.setChecked(true);
                showRecentRecipients();
            } else {
                binding.showSearchRecipient.setChecked(true);
                showSearchRecipient();
            }
        } else {
            if (binding.showSearchRecipient.isChecked()) {
                showSearchRecipient();
            } else {
                showRecentRecipients();
            }
        }
        // Only the newly checked button is acted on. This ignores the uncheck event of the other
        // button, so each switch replaces the child exactly once.
        binding.viewTypeToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                if (checkedId == R.id.showRecentRecipients) {
                    showRecentRecipients();
                } else if (checkedId == R.id.showSearchRecipient) {
                    showSearchRecipient();
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Matches on both the transport's location and its destination government code.
     */
    private boolean isRecentRecipient(Transport transport) {
        return Model.transportRecipients
                .forLocation(transport.customerLocationId())
                .withGovernmentCode(transport.toGovernmentCode())
                .exists();
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivityViewModelProvider().get(InstructionViewModel.class)
                .setInstruction(getText(R.string.transport_instruction_recipient));
    }

    public void showRecentRecipients() {
        showRecentRecipients(BaseActivity.FragmentAnimation.TopToBottom);
    }

    private void showRecentRecipients(BaseActivity.FragmentAnimation animation) {
        RecentTransportRecipientsFragment fragment = new RecentTransportRecipientsFragment();
        // The child gets this fragment's arguments unchanged, so it sees the same navigation
        // arguments.
        fragment.setArguments(getArguments());
        replaceFragment(
                R.id.fragment_container,
                fragment,
                animation
        );
    }

    public void showSearchRecipient() {
        showSearchRecipient(BaseActivity.FragmentAnimation.BottomToTop);
    }

    private void showSearchRecipient(BaseActivity.FragmentAnimation animation) {
        TransportRecipientSearchFragment fragment = new TransportRecipientSearchFragment();
        fragment.setArguments(getArguments());
        replaceFragment(
                R.id.fragment_container,
                fragment,
                animation
        );
    }

    @Override
    public void onRecipientConfirmed(RecentTransportRecipientsFragment fragment, TransportRecipient recipient) {
        onRecipientConfirmed(recipient);
    }

    @Override
    public void onRecipientConfirmed(TransportRecipientSearchFragment fragment, TransportRecipient recipient) {
        onRecipientConfirmed(recipient);
    }

    private void onRecipientConfirmed(TransportRecipient recipient) {
        // An empty choice is refused only for transporters. Other users may clear the destination,
        // which the else branch further down handles.
        if (recipient == null && Session.get().isTransporter(requireContext())) {
            LeeOToastBuilder.showError(requireContext(), R.string.transport_enterGovernmentCode);
            return;
        }

        Transport transport = getTransport();
        // A transport with no location yet is compared against the session's current location.
        // Choosing the source as the destination is refused.
        CustomerLocation sourceLocation = transport.customerLocationId() == null ? Session.get().currentLocation(requireContext()) : transport.sourceLocation();
        if (sourceLocation != null && recipient != null && Str.equals(recipient.governmentCode(), sourceLocation.governmentCode(), true, false)) {
            LeeOToastBuilder.showError(requireContext(), R.string.transport_errorSourceMatchesDestination);
            return;
        }

        if (recipient != null) {
            // The destination code prefers the recipient's location code and falls back to its own
            // code. The sync id goes to the customer or the slaughterhouse field according to
            // type, and the other is cleared; for example, a "Slaughterhouse" recipient leaves the
            // customer sync id null.
            transport.toGovernmentCode(Str.isBlank(recipient.locationGovernmentCode()) ? recipient.governmentCode() : recipient.locationGovernmentCode());
            transport.toCustomerSyncId("Customer".equals(recipient.type()) ? recipient.syncId() : null);
            transport.toSlaughterhouseSyncId("Slaughterhouse".equals(recipient.type()) ? recipient.syncId() : null);
            transport.toLocationSyncId(recipient.locationSyncId());
        } else {
            transport.toGovernmentCode(null);
            transport.toCustomerSyncId(null);
            transport.toSlaughterhouseSyncId(null);
            transport.toLocationSyncId(null);
        }
        // The result is used only on the dashboard path, to decide whether an API update is
        // needed.
        boolean changesSaved = transport.saveChanges();
        TransportSummaryViewModel viewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        // A stored parent is reloaded from storage. An unsaved one is replaced by the edited
        // object so the summary shows the new recipient.
        if (viewModel.getParent().isPersisted()) {
            viewModel.reload();
        } else {
            viewModel.setTransport(transport);
        }

        if (TransportRecipientFragmentArgs.fromBundle(requireArguments()).getReturnToDashboard()) {
            // The update and sync are queued only when something was saved and the transport
            // already exists in storage. The back stack is popped either way.
            if (changesSaved && transport.isPersisted() ) {
                ApiActions.updateTransport(requireContext(), transport, false);
                startSynchronization();
            }
            NavController navController = NavHostFragment.findNavController(this);
            navController.popBackStack();
        } else {
            PigSelection pigSelection = null;
            if (getArguments() != null) {
                pigSelection = TransportRecipientFragmentArgs.fromBundle(getArguments()).getPigSelection();
            }
            // Without a pig selection the flow goes on to choosing pigs. With one, it passes
            // through the withdrawal-period download when TransportFlowHelper requires it, and
            // otherwise adds the selection directly.
            if (pigSelection == null) {
                TransportFlowHelper.navigateToPigSelection(this, getTransport());
            } else {
                if (TransportFlowHelper.shouldDownloadWithdrawalPeriods(transport)) {
                    navigate(TransportRecipientFragmentDirections.downloadWithdrawalPeriods().setPigSelection(pigSelection));
                } else {
                    navigate(TransportRecipientFragmentDirections.addSelection(pigSelection));
                }
            }
        }
    }
}
