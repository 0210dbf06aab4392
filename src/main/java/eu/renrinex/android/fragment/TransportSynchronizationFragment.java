/*
 * Keeps a waiting screen open while a pending API action of type leeo/v2/sendTransport remains,
 * and finishes the activity once none is pending; this is checked after each sync and on every
 * resume. Syncs start when the connection LiveData reports online, from the synchronize button,
 * and once automatically as a retry. When a sync leaves the action pending, that one automatic
 * retry runs, and after it the button is shown. Back presses, the finish button and navigate-away
 * requests from a BaseActivity all go through one confirmation dialog.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import eu.renrinex.android.ApiActionListActivity;
import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.databinding.FragmentTransportSynchronizationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncObserver;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;

public class TransportSynchronizationFragment extends BaseFragment {
    private final ObservableBoolean isSynchronizing = new ObservableBoolean();
    private final ObservableBoolean hasSyncErrors = new ObservableBoolean();
    /**
     * Set once before the automatic retry and never reset. Each later sync that finishes with the
     * action still pending goes straight to showing the button.
     */
    private boolean retried = false;

    private InternetConnectionLiveData connectionLiveData;
    private FragmentTransportSynchronizationBinding binding;

    /**
     * Enabled from construction and never disabled here, so every back press opens the dialog
     * instead of the default back handling.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            confirmSendLater(requireActivity()::finish);
        }
    };

    /**
     * isEnabled follows backPressedCallback, so both callbacks are on or off together.
     */
    private final BaseActivity.OnNavigateAwayCallback navigateAwayCallback = new BaseActivity.OnNavigateAwayCallback() {
        @Override
        public boolean isEnabled() {
            return backPressedCallback.isEnabled();
        }

        @Override
        public void handleNavigateAway(Runnable navigateAway) {
            confirmSendLater(navigateAway);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerSyncObserver(new SyncObserver() {
            @Override
            public void onSyncStarted() {
                isSynchronizing.set(true);
            }

            @Override
            public void onSyncFinished(SyncState syncState) {
                final ApiActionModel apiActions = Model.apiActions;
                if (!apiActions.pending().forType("leeo/v2/sendTransport").exists()) {
                    // Null-checked, so the finish is skipped when no activity is attached.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }

                if (!retried) {
                    retried = true;
                    startSynchronization();
                    return;
                }

                // Reached only after the retry also left the action pending. isSynchronizing was
                // not cleared before the retry, so it stays true through both attempts.
                isSynchronizing.set(false);
                // Counts errors on any pending action, not only on sendTransport ones.
                hasSyncErrors.set(apiActions.pending().withError().exists());

                binding.synchronize.setVisibility(View.VISIBLE);
            }
        });

        connectionLiveData = new InternetConnectionLiveData(requireContext());
        connectionLiveData.observe(this, isConnected -> {
            // Skips starting when the worker already reports a sync, so reconnecting does not
            // start a second one.
            if (isConnected && !SyncWorker.isSynchronizing(requireContext())) {
                startSynchronization();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        final ComponentActivity activity = requireActivity();
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).addNavigateAwayCallback(this, navigateAwayCallback);
        } else {
            Log.wtf("TransportSyncFrgmt", "Could not subscribe to onNavigateAway because " +
                    "parent activity is not an instance of BaseActivity.");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentTransportSynchronizationBinding.inflate(inflater, container, false);
        // Needed so that the bound connectionLiveData updates the view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setIsConnected(connectionLiveData);
        binding.setHasSyncErrors(hasSyncErrors);
        binding.setIsSynchronizing(isSynchronizing);

        binding.synchronizationErrors.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), ApiActionListActivity.class));
        });

        binding.synchronize.setOnClickListener(v -> {
            startSynchronization(true);
        });

        binding.finish.setOnClickListener(v -> sendLater());

        return binding.getRoot();
    }

    private void sendLater() {
        confirmSendLater(requireActivity()::finish);
    }

    private void confirmSendLater(Runnable navigateAway) {
        // Only the positive button leaves: it dismisses the dialog and then runs navigateAway.
        // That is the activity's finish for back and for the finish button, or the action that
        // BaseActivity passes in.
        new LeeODialogBuilder(requireContext(), R.color.warning)
                .setMessage(R.string.sendTransport_confirmSendLater)
                .setNegativeButton(R.string.transport_waitForSynchronization, null, null)
                .setPositiveButton(R.string.transport_send_later, null, (dialog, which) -> {
                    dialog.dismiss();
                    navigateAway.run();
                })
                .setPositiveButtonCountDown(3)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

        final ApiActionModel apiActions = Model.apiActions;
        // Same check as in onSyncFinished, so a transport sent while this screen was paused closes
        // it on return.
        if (!apiActions.pending().forType("leeo/v2/sendTransport").exists()) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        // Both flags are re-read here rather than left to observer events.
        isSynchronizing.set(SyncWorker.isSynchronizing(requireContext()));
        hasSyncErrors.set(apiActions.pending().withError().exists());
    }
}
