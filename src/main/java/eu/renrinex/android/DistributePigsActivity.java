/*
 * Hosts a scan-enabled pig list for one pig distribution. It lets the user move each listed pig by
 * scanning or tapping it, which opens a distribute dialog for the group that holds the pig. Every
 * query is scoped by the distribution id from the launching intent and joins pigs to distribution
 * groups; a pig counts as still to move while its movedAt is null. While the distribution is not
 * yet synchronized, or its allotment is still running, a modal dialog blocks the screen and a 500
 * ms poll re-triggers the allotment sync. The activity finishes once no unmoved pigs remain or the
 * distribution disappears.
 */
package eu.renrinex.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.DistributeDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.fragment.PigListFragment;
import eu.renrinex.android.fragment.PigListScanFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.PigDistributionSyncWorker;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;

public class DistributePigsActivity extends SingleFragmentActivity implements PigListScanFragment.Callback, DistributeDialogFragment.Callback {
    /**
     * Falls back to 0 when the extra is missing, so every query below then filters on distribution
     * id 0.
     */
    private long getPigDistributionId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_DISTRIBUTION_ID", 0);
    }

    /**
     * Can return null, for example after a sync removed the record; every caller except movePig
     * checks for null and finishes.
     */
    public PigDistribution getPigDistribution() {
        return Model.pigDistributions.find(getPigDistributionId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setContentView(R.layout.distribute_pigs_activity);

        findViewById(R.id.done).setOnClickListener(v -> finish());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Restricts the attached list to pigs of this distribution that have not been moved yet.
        if (fragment instanceof PigListFragment) {
            ((PigListFragment) fragment).setQueryable(getPigsQueryable(true));
        }
    }

    @Override
    protected PigListScanFragment createFragment() {
        return new PigListScanFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before the null check so the progress bar reflects the current database state even
        // when the activity is about to close.
        updateProgress();

        PigDistribution pigDistribution = getPigDistribution();

        if (pigDistribution == null) {
            finish();
        } else if (pigDistribution.syncId() == null || pigDistribution.performingAllotment()) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getText(R.string.synchronizing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Both the Go back button and a back-press cancel leave the activity, because there is
            // nothing to do until synchronization ends.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.go_back), (d, which) -> finish());
            progressDialog.setOnCancelListener(d -> finish());
            progressDialog.show();

            // Poll until the distribution has been synchronized and its allotment is done
            final Handler handler = new Handler();
            // Re-checks every 500 ms. The chain stops when the activity is finishing or destroyed,
            // when the distribution is gone, when it becomes ready, or when the dialog is no
            // longer showing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        PigDistribution pigDistribution = getPigDistribution();
                        if (pigDistribution == null) {
                            DistributePigsActivity.this.finish();
                        } else if (pigDistribution.syncId() == null || pigDistribution.performingAllotment()) {
                            if (progressDialog.isShowing()) {
                                SyncState syncState = SyncState.get(getContext());
                                // A new allotment sync is only requested after the last sync
                                // succeeded and no SyncWorker run is active, so the poll does not
                                // keep stacking requests during a sync.
                                if (syncState.isSuccessful() && !SyncWorker.isSynchronizing(getContext())) {
                                    startAllotmentSync();
                                }
                                // Rescheduling depends on the dialog still showing, so the onPause
                                // dismissal below is what ends the loop when the user leaves.
                                handler.postDelayed(this, 500);
                            }
                        } else {
                            // Ready: the list and progress are refreshed first. The dismiss call
                            // is guarded because an IllegalArgumentException from it is swallowed
                            // rather than allowed to crash.
                            reload();
                            try {
                                progressDialog.dismiss();
                            } catch (IllegalArgumentException ignore) {}
                        }
                    }
                }
            }, 500);

            // Dismisses the dialog on the first pause and unregisters itself, which also stops the
            // poll; the next onResume runs the same check again and shows a fresh dialog if still
            // needed.
            getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    progressDialog.dismiss();
                }
            });

            // Kicks off the general synchronization that should eventually supply the syncId the
            // poll waits for.
            startSynchronization();
        }
    }

    /**
     * Unique work under a fixed name with REPLACE means a newer request supersedes a pending one
     * instead of queuing twice; it only runs with a connected network.
     */
    private void startAllotmentSync() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PigDistributionSyncWorker.class);
        Constraints.Builder constraintsBuilder = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setConstraints(constraintsBuilder.build());
        WorkManager.getInstance(getContext()).beginUniqueWork("eu.renrinex.android.work.SYNCHRONIZE_DISTRIBUTIONS", ExistingWorkPolicy.REPLACE, builder.build()).enqueue();
    }

    @Override
    public void onPigScanned(PigListScanFragment fragment, Pig pig, int tagType) {
        movePig(fragment, pig);
    }

    @Override
    public void onPigSelected(PigListFragment fragment, long pigId) {
        // A pig id that no longer resolves means the list is stale, so it is only reloaded.
        Pig pig = Model.pigs.find(pigId);
        if (pig == null) {
            fragment.reloadList();
        } else if (fragment instanceof PigListScanFragment) {
            movePig((PigListScanFragment) fragment, pig);
        } else {
            // A non-scanning list has no reader to pause or restart, so movePig receives null.
            movePig(null, pig);
        }
    }

    @Override
    public void onCancel(DistributeDialogFragment fragment) {
        // Assumes the hosted fragment is the PigListScanFragment built by createFragment; scanning
        // resumes after the dialog is dismissed.
        PigListScanFragment scanFragment = (PigListScanFragment) getFragment();
        if (scanFragment != null) {
            scanFragment.reloadList();
            scanFragment.startReader();
        }
    }

    @Override
    public void onDistributed(DistributeDialogFragment fragment, PigDistributionGroup group, Pig pig) {
        // Re-queries unmoved pigs after a move. If some remain, progress, the allotment sync and
        // the reader resume; otherwise the distribution is complete.
        Queryable queryable = getPigsQueryable(true);

        if (queryable.exists()) {
            updateProgress();

            SyncState syncState = SyncState.get(this);
            if (syncState.isSuccessful() && !SyncWorker.isSynchronizing(getContext())) {
                startAllotmentSync();
            }

            PigListScanFragment scanFragment = (PigListScanFragment) getFragment();
            if (scanFragment != null) {
                scanFragment.reloadList();
                scanFragment.startReader();
            }
        } else {
            onAllPigsDistributed();
        }
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);

        PigDistribution pigDistribution = getPigDistribution();
        if (pigDistribution == null) {
            finish();
        } else if (pigDistribution.syncId() != null && getPigsQueryable(false).exists() && !getPigsQueryable(true).exists()) {
            onAllPigsDistributed();
        } else {
            reload();
        }
    }

    private void reload() {
        // Update or reload all data
        PigListFragment fragment = (PigListFragment) getFragment();
        if (fragment != null) {
            fragment.reloadList();
        }
        updateProgress();
    }

    private void updateProgress() {
        // Example: 10 pigs in the distribution, 3 still without movedAt, so moved = 10 - 3 = 7;
        // the text shows 3 left of 10 and the bar shows 7 of 10.
        int total = getPigsQueryable(false).count();
        int moved = total - getPigsQueryable(true).count();

        ((TextView) findViewById(R.id.moveProgressText)).setText(getString(R.string.pigs_left_format, total - moved, total));
        ProgressBar progressBar = findViewById(android.R.id.progress);
        progressBar.setMax(total);
        progressBar.setProgress(moved);
    }

    private Queryable getPigsQueryable(boolean withoutMoves) {
        // Pigs reach a distribution only through PigDistributionPigs and its group, and are sorted
        // by pen, code, age and creation time.
        Queryable queryable = Model.pigs.orderByPen().orderByCode().orderByAge().orderByCreatedAt()
            .innerJoin("PigDistributionPigs", "pigId", "pigs", "_id")
            .innerJoin("PigDistributionGroups", "_id", "PigDistributionPigs", "groupId")
            .where(new Filter("PigDistributionGroups", "pigDistributionId").is(getPigDistributionId()));
        if (withoutMoves) {
            // The filter is added without reassigning, so the same queryable object carries it
            // when it is returned.
            queryable.where(new Filter("movedAt").nil());
        }
        return queryable;
    }

    private void movePig(final PigListScanFragment fragment, final Pig pig) {
        PigDistribution pigDistribution = getPigDistribution();
        // Looks up the group within this distribution whose link row points at the pig. A null
        // result means the pig is not part of the distribution.
        PigDistributionGroup group = Model.pigDistributionGroups.readFirst(pigDistribution.groups()
            .innerJoin("PigDistributionPigs", new Filter("PigDistributionPigs", "groupId").equalsColumn("PigDistributionGroups", "_id"), new Filter("PigDistributionPigs", "pigId").is(pig.id()))
            .select("PigDistributionGroups", false, "*")
        );

        // Unknown pig: the reader is paused while an error toast shows for 2000 ms and is
        // restarted when the toast is dismissed, so the next tag is not read meanwhile.
        if (group == null) {
            if (fragment != null) {
                fragment.pauseReader();
            }

            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_tag_number_not_in_list, 2000, (dialog) -> {
                if (fragment != null) {
                    fragment.startReader();
                }
            });
            return;
        } else if (!pig.isAlive()) {
            if (fragment != null) {
                fragment.pauseReader();
            }

            LeeOToastBuilder.showError(getContext(), R.string.pig_is_dead, 2000, (dialog) -> {
                if (fragment != null) {
                    fragment.startReader();
                }
            });
            return;
        }

        if (fragment != null) {
            // The reader is stopped rather than paused for the dialog; onCancel and onDistributed
            // restart it.
            fragment.stopReader();
        }

        DistributeDialogFragment dialog = new DistributeDialogFragment();
        dialog.setDistributionInfo(pig, group);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void onAllPigsDistributed() {
        // The success toast is shown before finish so it stays visible after the activity closes.
        LeeOToastBuilder.showSuccess(this, R.string.distribution_completed, FontAwesome.Icon.exchange, false);
        finish();
    }
}
