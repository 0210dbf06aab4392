/*
 * Shows the active withdrawal-period treatments either for a pig selection passed in the arguments
 * or for the transport held by the activity's TransportSummaryViewModel, and lets the user
 * continue past them. onCreate stores the argument selection in a fragment-scoped
 * PigSelectionViewModel, and getPigSelection reads it back from there; getViolations chooses its
 * query by whether that selection is set. reloadList feeds the adapter and leaves the screen at
 * once when nothing is listed. navigateToNextFragment runs on the confirm button or on an empty
 * list. With a selection it hands back the listed pigs' local ids; otherwise it logs each
 * violation as ignored on the transport and routes by the sendTransport argument. Tapping a row
 * opens a pig dialog, and when that dialog stops the list and the summary are reloaded.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.ApiRecentTreatmentRecyclerAdapter;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.databinding.FragmentPerformableActionSelectionListBinding;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.BaseDialogFragment;
import eu.renrinex.android.dialog.PigSelectionPigInfoDialogFragment;
import eu.renrinex.android.dialog.TransportPigDialogFragment;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class TransportWithdrawalPeriodViolationsFragment extends BasicRecyclerListFragment {
    /**
     * The single adapter is created with the fragment and attached in onCreate, so reloadList can
     * resubmit fresh lists to it at any time.
     */
    final ApiRecentTreatmentRecyclerAdapter adapter = new ApiRecentTreatmentRecyclerAdapter();

    /**
     * Read from the activity-scoped view model, so it is shared with the activity's other screens;
     * it may be null, which onCreate and the routing rely on checking.
     */
    protected Transport getTransport() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class).getParent();
    }

    /**
     * Fragment-scoped, unlike the other view models used here; null when no selection argument was
     * given, and that null chooses between the selection path and the transport path throughout
     * this class.
     */
    private PigSelection getPigSelection() {
        return getFragmentViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    private TransportWithdrawalPeriodViewModel getViewModel() {
        return getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is finished but onCreate carries on, so the adapter setup below still
        // runs once.
        if (getTransport() == null) {
            Log.w("WithdrawalViolation", "Transport cannot be found");
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        setAdapter(adapter);

        // Transporter sessions get no dialog; for other sessions the treatment's syncId is looked
        // up to a local pig _id, and onPigSelected drops a null result when the pig has no local
        // record.
        adapter.setOnItemClickListener((item, holder) -> {
            if (!Session.get().isTransporter(requireContext())) {
                onPigSelected(Model.pigs.where(new Filter("syncId").is(item.pigId)).scalarLong("_id"));
            }
        });

        final Bundle arguments = getArguments();
        final PigSelection pigSelection = arguments == null ? null : TransportWithdrawalPeriodViolationsFragmentArgs.fromBundle(getArguments()).getPigSelection();
        // Must run before reloadList, which reads the selection back through getPigSelection to
        // choose its query.
        getFragmentViewModelProvider().get(PigSelectionViewModel.class).setPigSelection(pigSelection);

        // With neither a transport nor a selection, no query is run and the list stays empty
        // without navigating.
        if (getTransport() != null || pigSelection != null) {
            reloadList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPerformableActionSelectionListBinding binding = FragmentPerformableActionSelectionListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        RecyclerListBinding listBinding = RecyclerListBinding.inflate(inflater, binding.container, false);
        listBinding.setLifecycleOwner(getViewLifecycleOwner());
        binding.container.addView(listBinding.getRoot());

        // The confirm button is relabelled and recoloured here, and pressing it goes on past every
        // listed violation through navigateToNextFragment.
        binding.confirm.setText(R.string.ignore);
        binding.confirm.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.danger));

        binding.confirm.setOnClickListener((v) -> {
            navigateToNextFragment();
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same selection check as getViolations, so the instruction matches what the list
        // shows.
        if (getPigSelection() != null) {
            getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getText(R.string.transport_withdrawalPeriods_active_instruction_selection));
        } else {
            getActivityViewModelProvider().get(InstructionViewModel.class).setInstruction(getText(R.string.transport_withdrawalPeriods_active_instruction));
        }
    }

    private void reloadList() {
        final List<ApiRecentTreatment> items = getViolations();

        adapter.submitList(items);

        // A null or empty list leaves nothing to confirm, so the screen forwards itself at once;
        // this can happen from onCreate, before onCreateView, or from the dialog's onStop once the
        // last violation is gone.
        if (items == null || items.isEmpty()) {
            navigateToNextFragment();
        }
    }

    private List<ApiRecentTreatment> getViolations() {
        // Queries again on each call instead of reading the adapter, so navigateToNextFragment
        // acts on current data rather than the last submitted list.
        return getPigSelection() != null ? getViewModel().activeWithdrawalPeriodFor(getPigSelection()) : getViewModel().activeWithdrawalPeriodsOnTransport(getTransport());
    }

    protected void navigateToNextFragment() {
        final List<ApiRecentTreatment> items = getViolations();

        final PigSelection pigSelection = getPigSelection();
        if (pigSelection != null) {
            // Stays null when there are no violations, and AddSelection then writes a null array
            // into its bundle.
            long[] ignoredWithdrawalPeriodPigIds = null;
            if (items != null && !items.isEmpty()) {
                ignoredWithdrawalPeriodPigIds = new long[items.size()];
                int i = 0;
                for (ApiRecentTreatment item : items) {
                    // Each syncId is mapped to a local pig _id so the next screen receives local
                    // ids, one per listed violation with a local record, in the same order.
                    final Long pigId = Model.pigs.where(new Filter("pigs", "syncId").is(item.pigId)).scalarLong("pigs", "_id");
                    if (pigId != null) {
                        ignoredWithdrawalPeriodPigIds[i++] = pigId;
                    }
                }
                // Trims the unused tail left by violations whose pig had no local record; for
                // example, 3 violations with one unknown syncId leave i at 2 and an array of 2
                // ids.
                ignoredWithdrawalPeriodPigIds = Arrays.copyOf(ignoredWithdrawalPeriodPigIds, i);
            }
            navigate(TransportWithdrawalPeriodViolationsFragmentDirections.addSelection(pigSelection).setIgnoredWithdrawalPeriodPigIds(ignoredWithdrawalPeriodPigIds));
            return;
        }

        // Transport path: each listed violation is logged as ignored before routing, so it must be
        // logged here and not on the selection path above.
        final Transport transport = getTransport();
        logIgnoredAt(transport, items);

        final Bundle arguments = getArguments();
        // Without arguments a Builder-made instance is used, and its getSendTransport reads false.
        final TransportWithdrawalPeriodViolationsFragmentArgs args = arguments == null ? new TransportWithdrawalPeriodViolationsFragmentArgs.Builder().build() : TransportWithdrawalPeriodViolationsFragmentArgs.fromBundle(arguments);

        // With sendTransport set, a transport that requires a form goes to the transport document;
        // otherwise it is sent and the user goes to synchronisation. Without it, a non-transporter
        // whose transport has no tailboard pigs selects pigs, and everyone else scans.
        if (args.getSendTransport()) {
            if (transport.requiresTransportForm()) {
                navigate(TransportWithdrawalPeriodViolationsFragmentDirections.transportDocument());
            } else {
                ApiActions.sendTransport(requireContext(), transport);
                navigate(TransportWithdrawalPeriodViolationsFragmentDirections.synchronize());
            }
        } else {
            if (!Session.get().isTransporter(requireContext()) && !transport.tailboardPigs().exists()) {
                navigate(TransportWithdrawalPeriodViolationsFragmentDirections.selectPigs());
            } else {
                navigate(TransportWithdrawalPeriodViolationsFragmentDirections.scanPigs());
            }
        }
    }

    private void logIgnoredAt(Transport transport, List<ApiRecentTreatment> items) {
        // One timestamp is shared by every entry of a single confirmation; the pig _id passed on
        // is null when the syncId has no local pig.
        final Date when = DateHelper.now();
        for (ApiRecentTreatment item : items) {
            TransportHelper.logWithdrawalPeriodIgnored(transport, Model.pigs.where(new Filter("pigs", "syncId").is(item.pigId)).scalarLong("pigs", "_id"), item.pigEarTag, when);
        }
    }

    /**
     * A pig without a local record has no id to show, so the tap does nothing.
     */
    private void onPigSelected(final Long pigId) {
        if (pigId == null)
            return;

        final Bundle args = new Bundle();
        // The dialog reads the pig to show from this extra key.
        args.putLong("nl.leeo.extra.PIG_ID", pigId);

        final BaseDialogFragment dialog;
        // The transport path opens the transport pig dialog and the selection path opens the
        // selection info dialog; both take the same arguments.
        if (getPigSelection() == null) {
            dialog = new TransportPigDialogFragment();
        } else {
            dialog = new PigSelectionPigInfoDialogFragment();
        }

        dialog.setArguments(args);
        // When the dialog stops, the violation list and the transport summary are both reloaded
        // from current data; the observer then removes itself, so it fires once per dialog.
        dialog.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                reloadList();
                getActivityViewModelProvider().get(TransportSummaryViewModel.class).reload();

                owner.getLifecycle().removeObserver(this);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
}
