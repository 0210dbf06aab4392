/*
 * Runs a two-step scale calibration, zero first and then gain, in one layout. showCalibrateZero
 * and showCalibrateGain relabel and rewire the same header and buttons for each step. The right
 * button sends a command to the ScaleReader from Scale.getReader and disables itself. A local
 * broadcast then reports the result, which advances to the gain step, closes the dialog or shows
 * an error. The receiver exists only between onResume and onPause, and showError hides or shows
 * the error and sets the right button's enabled state.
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

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.Roboto;

public class ScaleCalibrationDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Outside touches do not close the dialog; it closes through the left button on the zero
        // step or a successful gain result.
        d.setCanceledOnTouchOutside(false);
        // A window feature must be requested before content is set, so it is requested here on the
        // newly created dialog.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_scale_calibration, container, false);
        // The middle button is hidden, and the left and right buttons are reused by both steps.
        v.findViewById(android.R.id.button2).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.header)).setTypeface(Roboto.thin());
        showCalibrateZero(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
        filter.addAction("nl.leeo.scale.reader.action.CALIBRATE_ZERO_COMPLETE");
        filter.addAction("nl.leeo.scale.reader.action.CALIBRATE_GAIN_COMPLETE");
        // Registered while resumed and removed in onPause with the same receiver instance, so
        // results sent while paused are not seen.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * The SUCCESS extra defaults to false, so a completion broadcast without it is handled as a
     * failure.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) { return; }

            if (action.equals("nl.leeo.scale.reader.action.STATE_CHANGED")) {
                updateStatus();
            } else if (action.equals("nl.leeo.scale.reader.action.CALIBRATE_ZERO_COMPLETE")) {
                if (intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false)) {
                    // Zero succeeded, so the view is rewired for the gain step. That step's
                    // showError call also re-enables the right button that was disabled when the
                    // command went out.
                    showCalibrateGain(getView());
                } else {
                    // A failure shows the error and re-enables the right button, so the same step
                    // can be retried.
                    showError(R.string.bt_scale_action_failed, true);
                }
            } else if (action.equals("nl.leeo.scale.reader.action.CALIBRATE_GAIN_COMPLETE")) {
                if (intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false)) {
                    dismiss();
                } else {
                    showError(R.string.bt_scale_action_failed, true);
                }
            }
        }
    };

    /**
     * Checks the connection after a state change: a missing or disconnected reader shows the
     * disconnected error.
     */
    private void updateStatus() {
        ScaleReader reader = Scale.getReader(getActivity());
        if (reader == null || !reader.isConnected()) {
            showError(R.string.bt_scale_disconnected_header, true);
        }
        View v = getView();
        if (v != null) {
            // This runs after showError, which enables the button unconditionally. A null or
            // disconnected reader therefore ends with the button disabled.
            v.findViewById(android.R.id.button3).setEnabled(reader == null || (!reader.isConnected()) ? false : true);
        }
    }

    /**
     * Puts the shared view into the zero step, both at creation and from the gain step's Previous
     * button, replacing the gain step's listeners.
     */
    public void showCalibrateZero(View v) {
        TextView header = ((TextView) v.findViewById(android.R.id.text1));
        Button leftButton = ((Button) v.findViewById(android.R.id.button1));
        Button rightButton = ((Button) v.findViewById(android.R.id.button3));

        header.setText(R.string.bt_scale_calibrate_zero);

        leftButton.setText(R.string.cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rightButton.setText(R.string.next);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScaleReader reader = Scale.getReader(getActivity());
                if (reader == null || (!reader.isConnected())) {
                    showError(R.string.bt_scale_disconnected_header, true);
                } else {
                    // 512: the scale is currently reading
                    if (reader.getState() == 512) { reader.stopReading(); }
                    // The button stays disabled until CALIBRATE_ZERO_COMPLETE either advances to
                    // the gain step or calls showError, which enables it again.
                    view.setEnabled(false);
                    reader.calibrateZero();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the gain input's space in the layout, so the dialog's
        // size does not change between steps.
        v.findViewById(R.id.gain_container).setVisibility(View.INVISIBLE);
        // Clears any earlier error and re-enables the right button, which may still be disabled
        // from a previous attempt.
        showError(0, true);
    }

    public void showCalibrateGain(View v) {
        TextView header = ((TextView) v.findViewById(android.R.id.text1));
        final EditText gainEditText = (EditText) v.findViewById(R.id.gain);
        Button leftButton = ((Button) v.findViewById(android.R.id.button1));
        Button rightButton = ((Button) v.findViewById(android.R.id.button3));

        // The value 15.0 is formatted by the locale's default NumberFormat, which drops the zero
        // fraction, so kilograms_format receives 15.
        header.setText(getString(R.string.bt_scale_calibrate_gain, getString(R.string.kilograms_format, NumberFormat.getInstance().format(15.0))));

        leftButton.setText(R.string.previous);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalibrateZero(getView());
            }
        });

        rightButton.setText(R.string.done);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScaleReader reader = Scale.getReader(getActivity());
                if (reader == null || (!reader.isConnected())) {
                    showError(R.string.bt_scale_disconnected_header, true);
                } else {
                    // 512: the scale is currently reading
                    if (reader.getState() == 512) { reader.stopReading(); }
                    // An empty field is reported before the range check. Both errors return before
                    // the button is disabled.
                    if (gainEditText.length() == 0) {
                        showError(R.string.bt_scale_gain_empty, true);
                        return;
                    }
                    int gain = Integer.parseInt(gainEditText.getText().toString());
                    // For example, 14999 gets the too-low message, while 15000 is sent to
                    // calibrateGain.
                    if (gain < 15000) {
                        showError(R.string.bt_scale_gain_too_low, true);
                        return;
                    }
                    // Disabled until CALIBRATE_GAIN_COMPLETE closes the dialog or shows an error
                    // that enables it.
                    view.setEnabled(false);
                    reader.calibrateGain(gain);
                }
            }
        });

        v.findViewById(R.id.gain_container).setVisibility(View.VISIBLE);
        showError(0, true);
    }

    /**
     * Text 0 hides the error, and any other resource id is shown. Nothing happens once the
     * fragment has no view.
     */
    private void showError(int text, boolean enableSave) {
        View v = getView();
        if (v == null) { return; }

        TextView error = (TextView) v.findViewById(R.id.error);
        if (text == 0) {
            error.setVisibility(View.GONE);
        } else {
            error.setText(text);
            error.setVisibility(View.VISIBLE);
        }
        v.findViewById(android.R.id.button3).setEnabled(enableSave);
    }
}
