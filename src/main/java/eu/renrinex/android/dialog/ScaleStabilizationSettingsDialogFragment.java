/*
 * Edits the scale's no-motion range and no-motion period and sends them to the ScaleReader from
 * Scale.getReader. onCreateView fills and shows only the fields the reader reports as settable.
 * saveSettings validates and sends them, range first and then period. Local broadcasts received
 * between onResume and onPause report each result, closing the dialog after the last sent setting
 * succeeds. Any failure goes through showError, which re-enables the save button so the user can
 * try again.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.Roboto;

public class ScaleStabilizationSettingsDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.setCanceledOnTouchOutside(false);

        Window dialogWindow = d.getWindow();
        // The window is checked for null before the title feature is requested, and that request
        // must come before content is set.
        if (dialogWindow != null)
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_scale_stabilization_settings, container, false);
        final Button leftButton = ((Button) v.findViewById(android.R.id.button1));
        final Button rightButton = ((Button) v.findViewById(android.R.id.button3));

        // Only the left cancel and right save buttons are used.
        v.findViewById(android.R.id.button2).setVisibility(View.GONE);

        ((TextView) v.findViewById(R.id.header)).setTypeface(Roboto.thin());

        ScaleReader reader = Scale.getReader(getActivity());
        // Fields are filled from the reader only on first creation. With a saved state or no
        // reader, they are neither filled nor hidden.
        if (savedInstanceState == null && reader != null) {
            EditText noMotionRangeEditText = (EditText) v.findViewById(R.id.no_motion_range);
            EditText noMotionPeriodEditText = (EditText) v.findViewById(R.id.no_motion_period);

            if (reader.canSetNoMotionRange()) {
                Integer noMotionRange = reader.getNoMotionRange();
                // A null value leaves the field empty, since setText(null) shows no text.
                noMotionRangeEditText.setText(noMotionRange == null ? null : String.valueOf(noMotionRange));
            } else {
                // A setting the reader cannot take has its header and input hidden, and
                // saveSettings skips it through the same canSet check.
                v.findViewById(R.id.no_motion_range_header).setVisibility(View.GONE);
                noMotionRangeEditText.setVisibility(View.GONE);
            }

            if (reader.canSetNoMotionPeriod()) {
                Integer noMotionPeriod = reader.getNoMotionPeriod();
                noMotionPeriodEditText.setText(noMotionPeriod == null ? null : String.valueOf(noMotionPeriod));
            } else {
                v.findViewById(R.id.no_motion_period_header).setVisibility(View.GONE);
                noMotionPeriodEditText.setVisibility(View.GONE);
            }
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the whole attempt; every error path in saveSettings ends in
                // showError, which enables it again.
                view.setEnabled(false);
                if (getView() != null)
                    saveSettings(getView());
            }
        });

        return v;
    }

    /**
     * Sends each settable value in turn and stops at the first blank or unparsable field, but a
     * value already sent stays sent. For example, with both settable, range 5 and an empty period,
     * setNoMotionRange(5) is called and then the empty-period error appears.
     */
    private void saveSettings(View v) {
        ScaleReader reader = Scale.getReader(getActivity());
        EditText noMotionRangeEditText = (EditText) v.findViewById(R.id.no_motion_range);
        EditText noMotionPeriodEditText = (EditText) v.findViewById(R.id.no_motion_period);

        if (reader == null) {
            // Having no reader at all is reported as a disconnection.
            showError(R.string.bt_scale_disconnected_header);
            return;
        }

        // Dismiss right away only when nothing was sent to the scale
        boolean doDismiss = true;

        if (reader.canSetNoMotionRange()) {
            if (noMotionRangeEditText.length() == 0) {
                showError(R.string.bt_scale_no_motion_range_empty);
                return;
            }
            // parseInt throws on non-numeric or overflowing text, which is shown as an error.
            int noMotionRange;
            try {
                noMotionRange = Integer.parseInt(noMotionRangeEditText.getText().toString());
            } catch (NumberFormatException e) {
                // Unparsable text is reported with the empty-field message.
                showError(R.string.bt_scale_no_motion_range_empty);
                return;
            }
            reader.setNoMotionRange(noMotionRange);
            // Once a value is sent, a completion broadcast decides when the dialog closes.
            doDismiss = false;
        }

        if (reader.canSetNoMotionPeriod()) {
            if (noMotionPeriodEditText.length() == 0) {
                showError(R.string.bt_scale_no_motion_period_empty);
                return;
            }
            int noMotionPeriod;
            try {
                noMotionPeriod = Integer.parseInt(noMotionPeriodEditText.getText().toString());
            } catch (NumberFormatException e) {
                showError(R.string.bt_scale_no_motion_period_empty);
                return;
            }
            reader.setNoMotionPeriod(noMotionPeriod);
            doDismiss = false;
        }

        // doDismiss is still true only when neither setting is settable, so no broadcast is
        // coming.
        if (doDismiss)
            dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
        filter.addAction("nl.leeo.scale.reader.action.NO_MOTION_RANGE_COMPLETE");
        filter.addAction("nl.leeo.scale.reader.action.NO_MOTION_PERIOD_COMPLETE");
        // Results that arrive while paused are not received, and the dialog then stays open.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * The SUCCESS extra defaults to false, so a result without it counts as a failure.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) { return; }

            switch (action) {
                case "nl.leeo.scale.reader.action.STATE_CHANGED":
                    updateStatus();
                    break;
                case "nl.leeo.scale.reader.action.NO_MOTION_RANGE_COMPLETE":
                    // A successful range result closes the dialog only when the period is not
                    // settable; otherwise the dialog waits for the period result to dismiss.
                    if (intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false)) {
                        ScaleReader reader = Scale.getReader(getActivity());
                        if (reader != null && !reader.canSetNoMotionPeriod())
                            dismiss();
                    } else {
                        // A failure keeps the dialog open with the error shown and the save button
                        // enabled.
                        showError(R.string.bt_scale_action_failed);
                    }
                    break;
                case "nl.leeo.scale.reader.action.NO_MOTION_PERIOD_COMPLETE":
                    if (intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false)) {
                        // Period success closes the dialog.
                        dismiss();
                    } else {
                        showError(R.string.bt_scale_action_failed);
                    }
                    break;
            }
        }
    };

    /**
     * The save button is set from the connection after showError has enabled it, so it ends
     * disabled when the reader is missing or disconnected.
     */
    private void updateStatus() {
        ScaleReader reader = Scale.getReader(getActivity());
        if (reader == null || (!reader.isConnected()))
            showError(R.string.bt_scale_disconnected_header);

        View v = getView();
        if (v != null)
            v.findViewById(android.R.id.button3).setEnabled(reader != null && reader.isConnected());
    }

    /**
     * Text 0 hides the error, and any other resource id is shown. The save button is always
     * enabled, and nothing happens once the view is gone.
     */
    private void showError(int text) {
        View v = getView();
        if (v == null) { return; }

        TextView error = (TextView) v.findViewById(R.id.error);
        if (text == 0) {
            error.setVisibility(View.GONE);
        } else {
            error.setText(text);
            error.setVisibility(View.VISIBLE);
        }
        v.findViewById(android.R.id.button3).setEnabled(true);
    }
}
