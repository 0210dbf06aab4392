/*
 * Lets the user find the recipient of a transport by government code, then hands the chosen
 * recipient to the parent fragment or the activity. A code is looked up first among stored
 * recipients and then among customer locations. Only after both miss is it fetched from the server
 * on a background executor, and only if it fits the current location-code pattern or the user
 * searched explicitly. Results go into a SearchTransportRecipientViewModel, shared with the parent
 * fragment when there is one, which drives the layout through data binding. An explicit search
 * that finds nothing opens a warning dialog to accept the code anyway. Confirming a recipient
 * without a sync id goes through a similar dialog before the callback runs.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.ApiCallable;
import eu.renrinex.android.Executor;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportSearchRecipientBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.GovernmentCodePattern;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportRecipientModel;
import eu.renrinex.android.synchronization.task.RecentTransportRecipientSyncTask;
import eu.renrinex.android.viewmodel.SearchTransportRecipientViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class TransportRecipientSearchFragment extends BaseFragment implements SearchTransportRecipientViewModel.Callback {
    private FragmentTransportSearchRecipientBinding binding;
    private InternetConnectionLiveData connectionLiveData;

    /**
     * The transport is read from the activity-scoped summary view model. It can be null, and every
     * caller here checks for that.
     */
    private Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }

    private SearchTransportRecipientViewModel getViewModel() {
        // Scoping to the parent fragment makes the parent and this fragment share one view model
        // instance. Without a parent, the fragment's own scope is used, and each call returns the
        // same instance from the provider.
        if (getParentFragment() != null) {
            return new ViewModelProvider(getParentFragment()).get(SearchTransportRecipientViewModel.class);
        } else {
            return getFragmentViewModelProvider().get(SearchTransportRecipientViewModel.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The live data is created once per fragment instance rather than once per view, then
        // bound to the layout on every onCreateView.
        connectionLiveData = new InternetConnectionLiveData(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransportSearchRecipientBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        AlphanumericInput.initialize(getActivity(), binding.transportRecipientGovernmentCode, binding.alphaNumericSwitch.alphaNumericSwitch, false, "GovernmentCode");

        SearchTransportRecipientViewModel viewModel = getViewModel();
        Transport transport = getTransport();
        if (transport != null && transport.toGovernmentCode() != null) {
            // The prefill is skipped only when the transport has a location and a stored recipient
            // of that location already has the code.
            if (transport.customerLocationId() == null || !Model.transportRecipients.forLocation(transport.customerLocationId()).withGovernmentCode(transport.toGovernmentCode()).exists()) {
                // Prefill the transport's government code when no stored recipient of its location matches it
                viewModel.getGovernmentCode().setValue(transport.toGovernmentCode());
            }
        }

        // Persisted transports without a government code start with the public option selected
        viewModel.getIsPublic().set(transport != null && transport.isPersisted() && transport.toGovernmentCode() == null);

        // Every change of the code field triggers a silent search, with confirmed set to false,
        // and the prefill above is delivered once the view's lifecycle is active. A silent search
        // reaches the server only for codes that fit the pattern, and it never opens the error
        // dialog.
        viewModel.getGovernmentCode().observe(getViewLifecycleOwner(), s -> {
            searchRecipient(s, false);
        });

        // Through this callback, the view model sends onSearchRecipient and onRecipientConfirmed
        // to this fragment.
        viewModel.setCallback(this);
        binding.setViewModel(viewModel);
        binding.setIsConnected(connectionLiveData);
        return binding.getRoot();
    }

    private void searchRecipient(String governmentCode, boolean confirmed) {
        // Blank input returns without touching the view model, so the previous result and
        // searching state stay as they were.
        if (Str.isBlank(governmentCode)) {
            return;
        }
        // The code is trimmed so that stored lookups, the pattern check and the download all see
        // the same string.
        governmentCode = governmentCode.trim();

        TransportRecipient recipient;
        {
            // Match either the recipient's own government code or that of its location
            Select select = new Select().whereAny(new Filter("governmentCode").is(governmentCode), new Filter("locationGovernmentCode").is(governmentCode));
            TransportRecipientModel model = new TransportRecipientModel(select);
            // first() gives a matching stored recipient, or null when none matches, which moves
            // the search on to locations.
            recipient = model.first();
        }
        if (recipient != null) {
            processResult(recipient);
            return;
        }

        // Be helpful and recognize the field also if we find the location exactly
        CustomerLocation location = Model.customerLocations.findBy("governmentCode", governmentCode);
        // A recipient built from a location has a location code but no sync id. Confirming it
        // later therefore always passes through the unknown-recipient dialog in
        // onRecipientConfirmed.
        if (location != null) {
            recipient = new TransportRecipient();
            recipient
                    .type("Customer")
                    .name(location.customerName())
                    .governmentCode(location.customerGovernmentCode())
                    .locationName(location.name())
                    .locationGovernmentCode(location.governmentCode())
                    .locationAddress(location.address())
                    .locationSyncId(location.syncId())
                    .syncId(null)
                    ;
            processResult(recipient);
            return;
        }

        GovernmentCodePattern pattern = GovernmentCodePattern.current(requireContext());
        GovernmentCodePattern.GovernmentCode expectedCode = pattern == null ? null : pattern.locationCode();
        // Without a current pattern, expectedCode is null, so only an explicit search, with
        // confirmed true, reaches the server.
        if (confirmed || (expectedCode != null && expectedCode.validate(governmentCode))) {
            // The government code matches the expected pattern,
            //   or the user explicitly asked to search for it
            downloadRecipient(governmentCode, confirmed);

        } else {
            // The field might not have been a government code at all
            processResult(null);
        }
    }

    /**
     * Every path that ends here sets the result and clears the searching state together.
     */
    private void processResult(TransportRecipient recipient) {
        SearchTransportRecipientViewModel viewModel = getViewModel();
        viewModel.setRecipient(recipient);
        viewModel.setIsSearching(false);
    }

    /**
     * This is used when the server finds no company for a code that fits the pattern. The code
     * becomes the location code under a placeholder name. Because there is no sync id, confirming
     * this recipient always asks the user first.
     */
    private TransportRecipient createUnknownRecipient(String governmentCode) {
        TransportRecipient transportRecipient = new TransportRecipient();
        transportRecipient
                .type("Customer")
                .name(getString(R.string.transport_unknownRecipient))
                .governmentCode(null)
                .locationName(null)
                .locationGovernmentCode(governmentCode)
                .locationAddress(null)
                .locationSyncId(null)
                .syncId(null)
                ;
        return transportRecipient;
    }

    private void downloadRecipient(String governmentCode, boolean confirmed) {
        SearchTransportRecipientViewModel viewModel = getViewModel();
        // The previous result is cleared before any network work, so a stale recipient is not
        // shown while the new code is looked up.
        viewModel.setRecipient(null);

        // When offline, an explicit search goes straight to the error dialog, whose title depends
        // on whether the code fits the pattern. A silent search just shows no result.
        if (!NetworkHelper.isConnected(requireContext())) {
            processResult(null);
            if (confirmed) {
                showError(governmentCode, null);
            }
            return;
        }

        // Searching is set before the task is submitted, and every outcome below clears it, either
        // through processResult or in showError.
        viewModel.setIsSearching(true);
        Executor.submit(new GetCompany(requireContext(), governmentCode, result -> {
            TransportRecipient recipient = (TransportRecipient) result;
            if (recipient == null) {
                GovernmentCodePattern pattern = GovernmentCodePattern.current(requireContext());
                GovernmentCodePattern.GovernmentCode expectedCode = pattern == null ? null : pattern.locationCode();
                // A code that fits the pattern but has no server match still yields a placeholder
                // recipient. For such codes, the not-found error dialog below therefore never
                // appears.
                if (expectedCode != null && expectedCode.validate(governmentCode)) {
                    recipient = createUnknownRecipient(governmentCode);
                }
            }

            processResult(recipient);
            if (recipient == null && confirmed) {
                showError(governmentCode, null);
            }

        }, e -> {
            // On failure, the result is cleared. Only an explicit search shows the dialog, which
            // then uses the download-failed title because an exception is passed.
            processResult(null);
            if (confirmed) {
                showError(governmentCode, e);
            }
        }));
    }

    /**
     * The code is wrapped in a recipient that carries only the type and location code. The dialog
     * shows that code, and a later confirmation passes the recipient on as is.
     */
    private void showError(String fallbackGovCode, Exception e) {
        TransportRecipient recipient = new TransportRecipient();
        recipient.type("Customer")
                .locationGovernmentCode(fallbackGovCode) // For the confirm process and the dialog error message
                .name(null)
                .governmentCode(null)
                .locationName(null)
                .locationAddress(null)
                .locationSyncId(null)
                .syncId(null)
                ;
        showError(recipient, e);
    }

    private void showError(TransportRecipient recipient, Exception e) {
        if (e != null) {
            Log.e("TransportRecipient", "Could not get recipient", e);
        }

        GovernmentCodePattern pattern = GovernmentCodePattern.current(requireContext());
        GovernmentCodePattern.GovernmentCode expectedCode = pattern == null ? null : pattern.locationCode();
        // The location code is preferred, with the recipient's own code as fallback. For
        // recipients from the overload above, this is always the trimmed searched code.
        String govCode = Str.isBlank(recipient.locationGovernmentCode()) ? recipient.governmentCode() : recipient.locationGovernmentCode();
        requireActivity().runOnUiThread(() -> {
            getViewModel().setIsSearching(false);
            String message;
            // Example: a download exception gives the failure title. With a pattern that the code
            // does not fit, the title is the invalid-code text naming the pattern. Otherwise the
            // unknown-recipient title is used.
            if (e != null) {
                message = getString(R.string.transport_recipient_downloading_failed);

            } else if (expectedCode != null && !expectedCode.validate(govCode)) {
                message = getString(R.string.transport_invalidGovernmentCode, expectedCode.name());

            } else {
                message = getString(R.string.transport_unknownRecipient);
            }
            new LeeODialogBuilder(getContext(), R.color.warning)
                    .setTitle(message)
                    .setMessage(getString(R.string.transport_governmentCode_confirmation, govCode))
                    .setNegativeButton(R.string.no, FontAwesome.Icon.times, null)
                    .setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
                        dialog.dismiss();

                        onRecipientConfirmed(recipient, true); // Process the recipient anyway, trusting the user to know best
                    })
                    .show();
        });
    }

    @Override
    public void onSearchRecipient(String governmentCode) {
        // A search started from the UI counts as confirmed, so it may contact the server even for
        // codes that do not fit the pattern, and it can end in the error dialog.
        searchRecipient(governmentCode, true);
    }

    @Override
    public void onRecipientConfirmed(TransportRecipient recipient) {
        if (recipient == null && (Session.get().isTransporter(requireContext()) || !getViewModel().getIsPublic().get())) {
            // Without a recipient, only non-transporters on the public option may continue
            LeeOToastBuilder.showError(requireContext(), R.string.transport_enterGovernmentCode);
        } else {
            // A null recipient only gets here for a non-transporter with the public option set. It
            // is then passed to the callback unchanged, since the check below needs a non-null
            // recipient.
            onRecipientConfirmed(recipient, false);
        }
    }

    private void onRecipientConfirmed(TransportRecipient recipient, boolean trustUserInput) {
        if (!trustUserInput && recipient != null && recipient.locationGovernmentCode() != null && recipient.syncId() == null) {
            // Ask the user to confirm a recipient that has no sync id
            new LeeODialogBuilder(getContext(), R.color.warning)
                    .setTitle(R.string.transport_unknownRecipient)
                    .setMessage(getString(R.string.transport_governmentCode_confirmation, recipient.locationGovernmentCode()))
                    .setNegativeButton(R.string.no, FontAwesome.Icon.times, null)
                    .setPositiveButton(R.string.yes, R.color.primary, FontAwesome.Icon.check, (dialog, which) -> {
                        dialog.dismiss();

                        onRecipientConfirmed(recipient, true); // Process the recipient anyway, trusting the user to know best
                    })
                    .show();

        } else {
            // The parent fragment takes precedence over the activity. Whichever host is used must
            // implement Callback, or the cast throws ClassCastException.
            Callback callback = (Callback) getParentFragment();
            if (callback == null) {
                callback = (Callback) getActivity();
            }
            // When neither host is available, the confirmation is dropped without any message.
            if (callback != null) {
                callback.onRecipientConfirmed(this, recipient);
            }
        }
    }

    public interface Callback {
        void onRecipientConfirmed(TransportRecipientSearchFragment fragment, TransportRecipient recipient);
    }

    /**
     * Hands its listeners to ApiCallable and does its work in execute, which is given an ApiToken
     * for the server call.
     */
    private static final class GetCompany extends ApiCallable {
        final String governmentCode;

        public GetCompany(Context context, String governmentCode, ResultListener resultListener, ExceptionListener exceptionListener) {
            super(context, resultListener, exceptionListener);
            this.governmentCode = governmentCode;
        }

        @Override
        protected TransportRecipient execute(ApiToken token) throws JSONException {
            // A database session is opened so the sync task can save a found recipient. It is
            // closed once the lookup returns.
            DbSession session = DbManager.startSession();
            // The result can be null, which the result listener in downloadRecipient treats as not
            // found.
            TransportRecipient recipient = new RecentTransportRecipientSyncTask().findAndSaveNewRecipient(getContext(), session, token, governmentCode);
            session.close();
            return recipient;
        }
    }
}
