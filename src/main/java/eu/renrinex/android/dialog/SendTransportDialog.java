/*
 * Shows the progress of sending queued API actions, drives synchronization until nothing is
 * pending, and then dismisses itself. Between onResume and onPause, one receiver hears the local
 * sync start and finish broadcasts and system connectivity changes. Each event may start a sync
 * and then refresh the screen through updateView. updateView picks the first matching state: no
 * network, actions with errors, an active sync, or actions still pending; when none applies, the
 * dialog dismisses. A finished sync that leaves actions pending triggers one automatic retry,
 * remembered in saved state. The hosting activity must implement Callback.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.SupportTicketActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncWorker;
import eu.renrinex.android.view.SetDividerVisibilityListener;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.NetworkHelper;

public class SendTransportDialog extends BaseDialogFragment {
    /**
     * Size of the pending queue captured when a sync starts. It is used as the total in the
     * progress message.
     */
    private int pendingActionCount;
    /**
     * Set by the single automatic retry and saved under "Retried", so a re-created dialog does not
     * retry a second time.
     */
    private boolean retried = false;

    /**
     * Implemented by the hosting activity; onDismiss casts to it without a check.
     */
    public interface Callback {
        void onDismiss(SendTransportDialog dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            retried = savedInstanceState.getBoolean("Retried");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Retried", retried);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_transport, container, false);

        view.findViewById(R.id.try_again).setOnClickListener(v -> startSynchronization());
        view.findViewById(R.id.send_in_background).setOnClickListener(v -> dismiss());

        new SetDividerVisibilityListener((ScrollView)view.findViewById(R.id.scroll_view), view.findViewById(R.id.divider)).attach();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eu.renrinex.action.SYNC_STARTED");
        intentFilter.addAction("eu.renrinex.action.SYNC_FINISHED");
        // The same receiver is registered twice: with the app-local broadcaster for sync events,
        // and with the activity for the system connectivity broadcast.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        requireActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // Refreshes at once, because broadcasts sent while paused were not received.
        updateView();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
        try {
            requireActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (RuntimeException ignored) {
            // Ignored: the receiver may already be unregistered
        }

        super.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, whether it comes from a button, from updateView finding nothing
        // pending, or from a cancel.
        if (getActivity() != null) {
            ((Callback)getActivity()).onDismiss(this);
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch(action) {
                case "eu.renrinex.action.SYNC_STARTED":
                    // Records the total before actions start going out. Try again is disabled
                    // unless some pending action already has an error.
                    pendingActionCount = Model.apiActions.pending().count();
                    if (getView() != null) {
                        if (!Model.apiActions.pending().withError().exists()) {
                            getView().findViewById(R.id.try_again).setEnabled(false);
                        }
                    }
                    break;
                case "eu.renrinex.action.SYNC_FINISHED":
                    if (Model.apiActions.pending().exists()) {
                        // Only the first sync that finishes with actions still pending starts
                        // another sync. The return skips updateView at the end;
                        // startSynchronization refreshes the view itself when it cannot start.
                        if (!retried) {
                            retried = true;

                            startSynchronization();
                            return;
                        }
                    }

                    if (getView() != null) {
                        getView().findViewById(R.id.try_again).setEnabled(true);
                    }
                    break;
                case "eu.renrinex.action.API_ACTION_SENT":
                    if (!Model.apiActions.pending().exists()) {
                        dismiss();
                        return;
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Regaining a connection starts a sync. Losing it only refreshes the view.
                    if (NetworkHelper.isConnected(context)) {
                        startSynchronization();
                    }
                    break;
            }

            updateView();
        }
    };

    private void updateView() {
        View view = getView();
        if (view == null) {
            return;
        }

        TextView wait_message = view.findViewById(android.R.id.text1);
        TextView message = view.findViewById(android.R.id.text2);
        Button try_again = view.findViewById(R.id.try_again);

        view.findViewById(android.R.id.progress).setVisibility(
                SyncWorker.isSynchronizing(getContext()) ? View.VISIBLE : View.GONE
        );

        // The branches run in priority order: no network, then errored actions, then an active
        // sync, then pending actions. If none of them applies, the dialog dismisses.
        if (!NetworkHelper.isConnected(requireActivity())) {
            wait_message.setText(R.string.elvevexShared_supportTicket_error_noNetworkConnection);
            wait_message.setCompoundDrawablesWithIntrinsicBounds(
                null,
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.globe)
                    .setColorResource(R.color.danger)
                    .setIconSizeDimen(R.dimen.icon_size_lg)
                    .build(),
                null,
                null
            );
            message.setText(R.string.sendTransport_noNetworkConnection_instruction);
            try_again.setEnabled(false);
        } else if (Model.apiActions.pending().withError().exists()) {
            wait_message.setText(R.string.sendTransport_errorActionsExist);
            wait_message.setCompoundDrawablesWithIntrinsicBounds(
                null,
                new IconDrawable.Builder(getActivity(), FontAwesome.Icon.times_circle)
                    .setColorResource(R.color.danger)
                    .setIconSizeDimen(R.dimen.icon_size_lg)
                    .build(),
                null,
                null
            );
            message.setText(R.string.sendTransport_errorActions_instruction);
            try_again.setEnabled(true);
            try_again.setText(R.string.contactSupport);
            // In the error state the button is rewired to open a support ticket. The
            // pending-actions branch sets it back to retrying.
            try_again.setOnClickListener(v -> {
                dismiss();
                startActivity(new Intent(getActivity(), SupportTicketActivity.class));
            });
        } else if (SyncWorker.isSynchronizing(getContext())) {
            wait_message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            if (pendingActionCount > 1) {
                String movement = getString(R.string.executing_api_actions_progress_message);
                // Appends a "(current/total)" suffix for String.format. The current value is
                // clamped between 1 and pendingActionCount.
                movement += " (%1$d/%2$d)";

                int count = Model.apiActions.pending().count();
                wait_message.setText(String.format(
                    movement,
                    Math.max(Math.min(count-pendingActionCount+1, pendingActionCount), 1),
                    pendingActionCount
                ));
            } else if (Model.apiActions.pending().exists()) {
                wait_message.setText(R.string.sendTransport_progress);
            } else {
                // The sync is still running but the queue is already empty, so nothing remains to
                // show.
                dismiss();
            }

            message.setText(R.string.sendTransport_synchronizing_instruction);
            try_again.setEnabled(false);
        } else if (Model.apiActions.pending().exists()) {
            wait_message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            wait_message.setText(R.string.sendTransport_pendingActionsExist);
            message.setText(R.string.sendTransport_pendingActions_instruction);
            try_again.setEnabled(true);
            try_again.setText(R.string.retry);
            try_again.setOnClickListener(v -> startSynchronization());
        } else {
            dismiss();
        }
    }

    @Override
    protected void startSynchronization() {
        // Starts a sync only when attached, online and not already syncing. Otherwise it just
        // refreshes the view, so the screen shows the state that prevented the start.
        if (getActivity() == null || !NetworkHelper.isConnected(getActivity()) || SyncWorker.isSynchronizing(getContext())) {
            updateView();
            return;
        }

        SyncWorker.performNow(getContext());
    }
}
