/*
 * Lets the user choose whether to fetch active withdrawal periods for the current transport, then
 * moves on to the next step of the transport flow. onCreate forwards straight away when the
 * preference is off or no download is needed; otherwise it observes connectivity, which can start
 * a download. Downloads also start from onResume and the "yes" button, and run on Executor through
 * GetActiveWithdrawalPeriods. Each result is handed back on the UI thread, stored in the
 * TransportWithdrawalPeriodViewModel, and passed to navigateToNextFragment. That method picks the
 * destination from the fragment arguments and the matching periods, and hasNavigated stops it from
 * running twice.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import eu.renrinex.android.ApiCallable;
import eu.renrinex.android.Executor;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiCustomerLocation;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.databinding.FragmentTransportWithdrawalPeriodBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.TransportFlowHelper;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.NetworkHelper;

import org.json.JSONException;

public class TransportWithdrawalPeriodFragment extends BaseFragment {
    /**
     * Created only when onCreate does not forward at once; otherwise it stays null, and the layout
     * is bound to null in onCreateView.
     */
    private InternetConnectionLiveData connectionLiveData;
    /**
     * Set on the first navigateToNextFragment call and cleared in onResume and onPause, so the
     * download callback, the connection observer and the buttons navigate at most once while
     * resumed.
     */
    private boolean hasNavigated;

    /**
     * The parent held by TransportSummaryViewModel; it may be null, which
     * downloadActiveWithdrawalPeriods checks for.
     */
    @Nullable
    protected Transport getTransport() {
        final TransportSummaryViewModel viewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        return viewModel.getParent();
    }

    /**
     * Looked up on every call rather than kept in a field, so each caller gets whatever instance
     * the provider holds for this class.
     */
    protected TransportWithdrawalPeriodViewModel getViewModel() {
        return getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the feature is off, or the helper says no download is needed, the fragment forwards
        // using whatever periods the view model already holds. Returning here skips the observer,
        // so connectionLiveData stays null.
        if (!Preferences.isTransportWithdrawalPeriodEnabled(requireContext()) || !TransportFlowHelper.shouldDownloadWithdrawalPeriods(getTransport())) {
            navigateToNextFragment(getViewModel());
            return;
        }

        connectionLiveData = new InternetConnectionLiveData(requireContext());
        // A download starts on a connectivity change only if all of these hold: the fragment is
        // resumed (otherwise context is left null), the destination has a slaughterhouse sync id,
        // the network is up, and no createDrugAdministration action is waiting.
        connectionLiveData.observe(this, isConnected -> {
            final Transport transport = getTransport();
            final boolean hasSlaughterhouse = transport != null && transport.toSlaughterhouseSyncId() != null;
            final Context context = isResumed() ? getContext() : null;
            if (context != null && hasSlaughterhouse && NetworkHelper.isConnected(context) && !hasPendingAPIChanges()) {
                downloadActiveWithdrawalPeriods();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentTransportWithdrawalPeriodBinding binding = FragmentTransportWithdrawalPeriodBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Bound to the live data itself, so the layout follows connectivity changes through the
        // lifecycle owner set above.
        binding.setIsConnected(connectionLiveData);
        binding.setViewModel(getViewModel());
        // The disable ("never") option is offered only until some choice has been recorded in the
        // preferences.
        binding.setShowDisableOption(!Preferences.isTransportWithdrawalPeriodChoiceMade(requireContext()));
        // This is only the first value; the sync observer below refreshes it.
        binding.setHasPendingAPIChanges(hasPendingAPIChanges());

        // Turns the feature on and downloads at once; navigation happens later, in the download
        // callback.
        binding.yes.setOnClickListener((v) -> {
            Preferences.setTransportWithdrawalPeriodEnabled(getContext(), true);
            downloadActiveWithdrawalPeriods();
        });

        // Clears the stored periods with postValue, which is applied later on the main thread. It
        // forwards without downloading, yet still records the feature as enabled.
        binding.no.setOnClickListener((v) -> {
            getViewModel().getActiveWithdrawalPeriods().postValue(null);
            Preferences.setTransportWithdrawalPeriodEnabled(getContext(), true);
            navigateToNextFragment(getViewModel());
        });

        // Turns the feature off, so on a later visit onCreate forwards at once without asking.
        binding.never.setOnClickListener((v) -> {
            getViewModel().getActiveWithdrawalPeriods().postValue(null);
            Preferences.setTransportWithdrawalPeriodEnabled(getContext(), false);
            Toast.makeText(requireContext(), R.string.transport_withdrawalPeriods_disabled, Toast.LENGTH_LONG).show();
            navigateToNextFragment(getViewModel());
        });

        // Runs the pending-action check again on every sync state change, so the layout can react
        // once the queue empties.
        registerSyncObserver((state -> {
            binding.setHasPendingAPIChanges(hasPendingAPIChanges());
        }));

        return binding.getRoot();
    }

    /**
     * True while any API action of type createDrugAdministration is still pending or unconfirmed.
     */
    private boolean hasPendingAPIChanges() {
        return Model.apiActions.pendingOrUnconfirmed().forType("leeo/v2/createDrugAdministration").exists();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Transport transport = getTransport();
        // Periods that are already stored (null only before a download or after "no"/"never") mean
        // the screen has been seen, so the fragment forwards at once.
        if (getViewModel().getActiveWithdrawalPeriods().getValue() != null) {
            navigateToNextFragment(getViewModel());
            return;
        }

        // Reset only after the early return, so a forward already made in onCreate is not made
        // again here.
        hasNavigated = false;
        boolean hasSlaughterhouse = transport.toSlaughterhouseSyncId() != null;
        final @StringRes int instruction;
        // The instruction depends on the transport: a slaughterhouse sync id gives the
        // slaughterhouse text, a public transport gives the public text, and any other transport
        // gives the unknown-recipient text.
        if (hasSlaughterhouse) {
            instruction = R.string.transport_instruction_withdrawalPeriodsSlaughterhouseRecipient;
        } else if (transport.isPublic()) {
            instruction = R.string.transport_instruction_withdrawalPeriodsPublicTransport;
        } else {
            instruction = R.string.transport_instruction_withdrawalPeriodsUnknownRecipient;
        }

        final InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setInstruction(getText(instruction));

        // Downloads start on their own only after the user has made a choice; a first-time user
        // must press a button.
        if (hasSlaughterhouse && NetworkHelper.isConnected(requireContext()) && Preferences.isTransportWithdrawalPeriodChoiceMade(requireContext()) && !hasPendingAPIChanges()) {
            downloadActiveWithdrawalPeriods();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is left, so a return onto it (for example by Back) can navigate forward again.
        hasNavigated = false;
    }

    /**
     * A missing transport or location sets an error message and stops. When offline, nothing
     * happens; the connection observer from onCreate can start the download later.
     */
    public void downloadActiveWithdrawalPeriods() {
        TransportWithdrawalPeriodViewModel viewModel = getViewModel();
        Transport transport = getTransport();
        if (transport == null || transport.customerLocationId() == null) {
            viewModel.getErrorMessage().setValue(getText(R.string.location_not_found));
            return;
        }

        if (NetworkHelper.isConnected(requireContext())) {
            viewModel.showProgress();
            // The request runs on Executor. The result handler moves to the UI thread with
            // runOnUiThread before it touches the view model or navigates.
            Executor.submit(new GetActiveWithdrawalPeriods(
                    requireContext(),
                    transport.customerLocationId(),
                    (result) -> onActiveWithdrawalPeriodsDownloaded(result),
                    (e) -> viewModel.setException(requireContext(), e)
            ));
        }
    }

    /**
     * A result that arrives after the fragment has been removed or paused is dropped, so no
     * navigation starts from a hidden screen. If a choice has been made, onResume downloads again.
     */
    private void onActiveWithdrawalPeriodsDownloaded(List<ApiRecentTreatment> apiWithdrawalPeriods) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (!isAdded() || !isResumed()) {
                    return;
                }

                TransportWithdrawalPeriodViewModel viewModel = getViewModel();
                viewModel.setActiveWithdrawalPeriods(apiWithdrawalPeriods);
                navigateToNextFragment(viewModel);
            });
        }
    }
    /**
     * Shows a toast saying whether any periods were found, then chooses one destination.
     * Violations come first, then the pig selection, then sending the transport, then scanning or
     * selecting pigs. For example, with no selection, sendTransport true, no periods, and no form
     * required, the transport is queued for sending and the synchronize screen opens.
     */
    protected void navigateToNextFragment(@NonNull TransportWithdrawalPeriodViewModel viewModel) {
        if (hasNavigated) {
            return;
        }

        hasNavigated = true;
        if (viewModel.hasWithdrawalPeriods()) {
            Toast.makeText(requireContext(), R.string.transport_withdrawalPeriods_downloadedConfirmation, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.transport_withdrawalPeriods_downloadedConfirmationEmpty, Toast.LENGTH_SHORT).show();
        }

        // With no arguments the builder defaults apply: pigSelection is null and getSendTransport
        // returns false.
        final TransportWithdrawalPeriodFragmentArgs args = getArguments() == null ? new TransportWithdrawalPeriodFragmentArgs.Builder().build() : TransportWithdrawalPeriodFragmentArgs.fromBundle(getArguments());
        final PigSelection pigSelection = args.getPigSelection();
        final Transport transport = getTransport();
        // With a selection, only that selection's periods count; without one, the periods for the
        // whole transport count.
        final List<ApiRecentTreatment> apiWithdrawalPeriods = pigSelection != null ? viewModel.activeWithdrawalPeriodFor(pigSelection) : viewModel.activeWithdrawalPeriodsOnTransport(transport);

        if (!apiWithdrawalPeriods.isEmpty()) {
            navigate(TransportWithdrawalPeriodFragmentDirections.showViolations()
                    .setPigSelection(pigSelection)
                    .setSendTransport(args.getSendTransport()));
        } else if (pigSelection != null) {
            navigate(TransportWithdrawalPeriodFragmentDirections.addSelection(pigSelection));
        } else if (args.getSendTransport()) {
            // The transport document screen comes first when a form is required; otherwise the
            // send action is queued before the synchronize screen is shown.
            if (transport.requiresTransportForm()) {
                navigate(TransportWithdrawalPeriodFragmentDirections.transportDocument());
            } else {
                ApiActions.sendTransport(requireContext(), transport);
                navigate(TransportWithdrawalPeriodFragmentDirections.synchronize());
            }
        } else if (Session.get().isTransporter(requireContext()) || transport.tailboardPigs().exists()) {
            navigate(TransportWithdrawalPeriodFragmentDirections.scanPigs());
        } else {
            navigate(TransportWithdrawalPeriodFragmentDirections.selectPigs());
        }
    }

    /**
     * Looks up the sync id for a local customer location row, then asks the API for that
     * location's active withdrawal periods.
     */
    private static final class GetActiveWithdrawalPeriods extends ApiCallable<List<ApiRecentTreatment>> {
        final long sourceCustomerLocationId;

        public GetActiveWithdrawalPeriods(@NonNull Context context, long sourceCustomerLocationId, @NonNull ResultListener<List<ApiRecentTreatment>> resultListener, @Nullable ExceptionListener exceptionListener) {
            super(context, resultListener, exceptionListener);
            this.sourceCustomerLocationId = sourceCustomerLocationId;
        }

        @Override
        protected List<ApiRecentTreatment> execute(@NonNull ApiToken apiToken) throws JSONException {
            // Maps the local row id ("_id") to the server sync id that the API call needs.
            final String sourceCustomerLocationSyncId = Model.customerLocations.where(new Filter("_id").is(sourceCustomerLocationId)).scalar("syncId");

            // An unknown id is reported as an IllegalArgumentException through onException, and
            // execute returns null instead of throwing.
            if (sourceCustomerLocationSyncId == null) {
                onException(new IllegalArgumentException("Customer location " + sourceCustomerLocationId + " cannot be found"));
                return null;
            }

            // Only the response entities are returned; a JSONException passes up to ApiCallable.
            return ApiCustomerLocation.activeWithdrawalPeriods(
                    apiToken.toApiAuthentication(),
                    sourceCustomerLocationSyncId
            ).entities;
        }
    }

}
