/*
 * Adds a selection of pigs to the transport held by the activity's TransportSummaryViewModel,
 * showing progress while a background job runs. onCreate seeds ProgressViewModel with the number
 * of selected pigs already on the transport, and moves on once current equals total. onResume
 * names an empty, unnamed transport and submits an AddPigsToTransport job. The job posts progress,
 * reloads the summary at most every 200 ms and at the end, and calls onFailure on a
 * RuntimeException. Leaving the screen goes to the violations screen when a selected pig on the
 * transport has an active, unignored withdrawal period, and to completion otherwise.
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

import eu.renrinex.android.Executor;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.databinding.FragmentTransportAddPigSelectionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.PigGroupHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.viewmodel.ProgressViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class TransportAddPigSelectionFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by onFailure when the job fails.
     */
    FragmentTransportAddPigSelectionBinding binding;

    private TransportSummaryViewModel getSummaryViewModel() {
        return getActivityViewModelProvider().get(TransportSummaryViewModel.class);
    }

    protected ProgressViewModel getProgressViewModel() {
        return getFragmentViewModelProvider().get(ProgressViewModel.class);
    }

    /**
     * Can be null; onResume and the withdrawal check both handle that case.
     */
    protected Transport getTransport() {
        return getSummaryViewModel().getParent();
    }

    /**
     * Parsed from the arguments on every call; fromBundle throws IllegalArgumentException if
     * pigSelection is missing.
     */
    protected PigSelection getPigSelection() {
        return TransportAddPigSelectionFragmentArgs.fromBundle(requireArguments()).getPigSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PigSelection pigSelection = getPigSelection();
        // If there is nothing to add, the screen is skipped without a confirmation toast.
        if (pigSelection.isEmpty() || !pigSelection.getModel().exists()) {
            navigateToNextFragment(false);
        } else {
            Transport transport = getTransport();
            // Counts the transport's pigs whose pigId is among the selection's pig _ids, so a
            // partly finished add resumes from that number. For example, 10 selected with 4
            // already on the transport starts the progress at 4/10. With no transport it starts at
            // 0.
            int preProcessedItems = transport == null ? 0 : transport
                    .transportPigs()
                    .where(new Filter("transportPigs", "pigId").in(pigSelection.getModel().select("pigs", false, new String[]{"_id"})))
                    .count();
            int totalItems = pigSelection.getModel().count();

            getProgressViewModel().setProgress(preProcessedItems, totalItems);
            // Observed with the fragment as owner, because no view exists yet in onCreate. A null
            // value, or one not equal to the total, is ignored; 10 of 10 navigates.
            getProgressViewModel().getCurrent().observe(this, value -> {
                if (value == null || !Obj.equals(value, getProgressViewModel().getTotal().getValue())) return;

                navigateToNextFragment(false);
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTransportAddPigSelectionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setProgressViewModel(getProgressViewModel());
        binding.moveActionToBackground.setOnClickListener(view -> navigateToNextFragment());
        binding.back.setOnClickListener(view -> requireActivity().onBackPressed());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        Transport transport = getTransport();

        PigSelection pigSelection = getPigSelection();
        // With no transport or an empty selection there is nothing to run. Navigation goes through
        // the confirming overload, which shows a toast only if progress is not completed.
        if (transport == null || pigSelection.isEmpty()) {
            navigateToNextFragment();
            return;
        }

        // Only when the transport reports itself empty and has a blank name: a name suggested from
        // the selection, cut to 40 characters, is saved. It is then pushed into the summary view
        // model so the displayed name matches.
        if (transport.isEmpty(true) && Str.isBlank(transport.name())) {
            transport
                    .name(Str.truncate(PigGroupHelper.suggestName(pigSelection), 40))
                    .saveChanges();
            getSummaryViewModel().getName().setValue(transport.name());
        }

        long[] ignoredWithdrawalPeriodPigIds = TransportAddPigSelectionFragmentArgs.fromBundle(requireArguments()).getIgnoredWithdrawalPeriodPigIds();

        // Submits the job each time onResume gets this far. The job holds the context weakly, and
        // this::onFailure for error display.
        Executor.submit(new AddPigsToTransport(requireContext(), transport, pigSelection, ignoredWithdrawalPeriodPigIds, getProgressViewModel(), getSummaryViewModel(), this::onFailure));
    }

    /**
     * Called from the job's thread, so the view changes are posted to the UI thread. They are
     * skipped when the fragment is no longer attached to an activity.
     */
    private void onFailure() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                binding.progress.setVisibility(View.GONE);
                binding.error.setVisibility(View.VISIBLE);
                binding.moveActionToBackground.setVisibility(View.GONE);
                binding.back.setVisibility(View.VISIBLE);
            });
        }
    }

    protected void navigateToNextFragment() {
        navigateToNextFragment(true);
    }

    /**
     * The confirmation toast appears only when showConfirmation is true and the work has not
     * finished. The violations check runs before the completion route.
     */
    protected void navigateToNextFragment(boolean showConfirmation) {
        if (showConfirmation && !getProgressViewModel().isCompleted()) {
            Toast.makeText(requireContext(), R.string.transport_addPigSelection_moveToBackgroundConfirmation, Toast.LENGTH_SHORT).show();
        }

        if (transportContainsUnnotifiedWithdrawalPeriods()) {
            navigate(TransportAddPigSelectionFragmentDirections.showViolations());
            return;
        }

        navigate(TransportAddPigSelectionFragmentDirections.completeTransport());
    }

    /**
     * Returns true when a pig has all three: an active withdrawal-period treatment for this
     * selection, a place on the transport, and no withdrawalPeriodIgnoredAt. Treatment pigIds are
     * matched against pigs.syncId, while the selection is matched by pigs._id. If there are no
     * active treatments, no database query is made.
     */
    private boolean transportContainsUnnotifiedWithdrawalPeriods() {
        PigSelection pigSelection = getPigSelection();

        List<ApiRecentTreatment> activeTreatments = getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class).activeWithdrawalPeriodFor(pigSelection);
        if (activeTreatments.isEmpty()) {
            return false;
        }

        Set<String> pigIds = new HashSet<>(activeTreatments.size());
        for (ApiRecentTreatment treatment : activeTreatments) {
            pigIds.add(treatment.pigId);
        }

        Transport transport = getTransport();
        if (transport == null) {
            return false;
        }

        return transport
                .transportPigs(true)
                .innerJoin("pigs", "_id", "transportPigs", "pigId")
                .where(
                        new Filter("pigs", "syncId").in(pigIds),
                        new Filter("transportPigs", "pigId").in(pigSelection.getModel().select("pigs", false, new String[]{"_id"})),
                        new Filter("transportPigs", "withdrawalPeriodIgnoredAt").isNull()
                )
                .exists();
    }

    /**
     * A static nested class, so the job keeps no implicit reference to the fragment; everything it
     * uses is passed in at submit time.
     */
    private static final class AddPigsToTransport implements Runnable, PigGroupHelper.OnProgressListener {
        final WeakReference<Context> context;
        final Transport transport;
        final PigSelection pigSelection;
        final long[] ignoredWithdrawalPeriodPigIds;
        final ProgressViewModel progressViewModel;
        final TransportSummaryViewModel summaryViewModel;
        final Runnable onFailure;
        /**
         * Time in milliseconds of the last summary reload; it throttles reloads in onProgress.
         */
        long lastSummaryReload;

        public AddPigsToTransport(Context context, Transport transport, PigSelection pigSelection, long[] ignoredWithdrawalPeriodPigIds, ProgressViewModel progressViewModel, TransportSummaryViewModel summaryViewModel, Runnable onFailure) {
            this.context = new WeakReference<>(context);
            this.transport = transport;
            this.pigSelection = pigSelection;
            this.ignoredWithdrawalPeriodPigIds = ignoredWithdrawalPeriodPigIds;
            this.progressViewModel = progressViewModel;
            this.summaryViewModel = summaryViewModel;
            this.onFailure = onFailure;
        }

        @Override
        public void run() {
            // Starts the throttle window at job start, so the first reload waits more than 200 ms
            // or for completion.
            lastSummaryReload = System.currentTimeMillis();

            try {
                // Passes this job as the progress listener, so onProgress receives the add's
                // counts.
                PigGroupHelper.addPigs(transport, pigSelection, ignoredWithdrawalPeriodPigIds, this);

                // The context may have been collected during a long add; the API action is then
                // not queued.
                Context context = this.context.get();
                if (context != null) {
                    TransportHelper.queueApiAction(context, transport);
                }
            } catch (RuntimeException e) {
                ErrorReporting.logException(e, true);

                if (onFailure != null) {
                    onFailure.run();
                }
            }
        }

        @Override
        public void onProgress(int preprocessedItems, int totalItems) {
            // Progress is posted on every call, while the summary reload is throttled. With
            // updates every 50 ms, a reload happens on the first update more than 200 ms after the
            // last one. A reload always happens when preprocessedItems equals totalItems, such as
            // 10/10.
            progressViewModel.postProgress(preprocessedItems, totalItems);
            if (System.currentTimeMillis() - lastSummaryReload > 200 || preprocessedItems == totalItems) {
                summaryViewModel.reload();
                lastSummaryReload = System.currentTimeMillis();
            }
        }
    }
}
