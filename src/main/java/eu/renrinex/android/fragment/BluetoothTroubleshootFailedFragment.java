/*
 * Final troubleshooting screen: it replaces the connecting text with failure guidance, adding a
 * hint when the device is a ScanndyReader or an EZIIEscapeReader. It keeps the base test flow but
 * never calls retry() on its own, ignores adapter on/off events, and shows the same guidance again
 * when the Bluetooth link still fails.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.EZIIEscapeReader;
import eu.renrinex.android.scale.Scale;

public class BluetoothTroubleshootFailedFragment extends BluetoothTroubleshootBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared after the base has set it, so the first resume reruns the test directly.
        mRetryOnResume = false;
    }

    @Override
    public void retry() {
        tryConnect();
    }

    @Override
    public void onResume() {
        // The base onResume has already started a test; this guidance then overwrites the
        // connecting text.
        super.onResume();
        updateView();
    }

    @Override
    protected void showBluetoothConnectionFailed() {
        updateView();
    }

    @Override
    protected void onBluetoothAdapterStateChanged(int state, int previousState) {
        // Ignore
    }

    private void updateView() {
        View view = getView();
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(android.R.id.text1);
        TextView message = view.findViewById(android.R.id.text2);
        title.setText(R.string.troubleshoot_troubleshootFailed_title);
        // Drops the icon; base code rebuilds it when it next needs to pulse or recolour it.
        message.setCompoundDrawables(null, null, null, null);
        message.setText(R.string.troubleshoot_troubleshootFailed_messageStart);
        // The scale factory is asked only when RFID does not recognise the device, the same order
        // the test uses.
        BluetoothRFIDReader rfidReader = RFID.createBluetoothReader(getActivity(), getDevice());
        if (rfidReader != null) {
            if (rfidReader instanceof ScanndyReader) {
                message.append(getText(R.string.troubleshoot_troubleshootFailed_scanndyMessage));
            }
        } else {
            BluetoothScaleReader scaleReader = Scale.createBluetoothReader(getActivity(), getDevice());
            if (scaleReader != null) {
                if (scaleReader instanceof EZIIEscapeReader) {
                    message.append(getText(R.string.troubleshoot_troubleshootFailed_eziiEscapeMessage));
                }
            }
        }
        message.append(getText(R.string.troubleshoot_troubleshootFailed_messageEnd));
    }

    /**
     * Retry is offered only for the two device types that get a specific hint; any other device
     * returns false.
     */
    public boolean isRetryEnabled(Context context) {
        BluetoothRFIDReader rfidReader = RFID.createBluetoothReader(context, getDevice());
        if (rfidReader != null) {
            return rfidReader instanceof ScanndyReader;
        } else {
            BluetoothScaleReader scaleReader = Scale.createBluetoothReader(context, getDevice());
            if (scaleReader != null) {
                return scaleReader instanceof EZIIEscapeReader;
            }
        }
        return false;
    }
}
