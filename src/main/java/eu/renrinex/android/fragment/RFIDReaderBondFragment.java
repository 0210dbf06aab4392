/*
 * Drives the Bluetooth bonding and connection of an RFID reader that the hosting activity supplies
 * through Callback, using BluetoothBondFragment's hooks. The activity must implement Callback and
 * is told of the result through onBonded or onBondingFailed. While the fragment is resumed, a
 * local receiver refreshes the status on each reader state broadcast and treats a connected reader
 * as bonded.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.io.IOException;

import nl.elvevex.android.shared.util.ErrorReporting;

public class RFIDReaderBondFragment extends BluetoothBondFragment {

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            @Nullable
            final String action = intent.getAction();
            // Unlike the scale fragment, an intent with no action does not refresh the view.
            if (action == null) return;

            showStatus();

            if (action.equals("nl.leeo.rfid.reader.action.STATE_CHANGED")) {
                verifyReaderState();
            }
        }
    };

    public interface Callback {
        BluetoothRFIDReader getReader(RFIDReaderBondFragment fragment);
        void onBonded(RFIDReaderBondFragment fragment);
        void onBondingFailed(RFIDReaderBondFragment fragment);
    }

    /**
     * The reader is fetched from the activity on every call and may be null, so each caller checks
     * it.
     */
    private BluetoothRFIDReader getRFIDReader() {
        return ((Callback)getActivity()).getReader(this);
    }

    /**
     * A connected reader counts as bonded. This runs on every state broadcast, so onBonded can be
     * delivered more than once while the reader stays connected.
     */
    protected void verifyReaderState() {
        final RFIDReader reader = getRFIDReader();
        if (reader == null || !reader.isConnected()) return;
        ((Callback)getActivity()).onBonded(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("nl.leeo.rfid.reader.action.STATE_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, iFilter);
        // Checked on resume so that a connection completed while paused is still reported.
        verifyReaderState();
        showStatus();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected BluetoothDevice getBluetoothDevice() {
        final BluetoothRFIDReader reader = getRFIDReader();
        return reader == null ? null : reader.getBluetoothDevice();
    }

    @Override
    protected String getBluetoothDevicePin() {
        final BluetoothRFIDReader reader = getRFIDReader();
        return reader == null ? null : reader.getPin();
    }

    @Override
    protected boolean isConnecting() {
        final RFIDReader reader = getRFIDReader();
        // 1: connecting
        return reader != null && reader.getState() == 1;
    }

    @Override
    protected void onBonded() {
        ((Callback)getActivity()).onBonded(RFIDReaderBondFragment.this);
    }

    /**
     * Any state other than 0 shows the connecting text. In state 0, a device with no bond shows
     * the failure text and a bonded one the disconnected text. A null reader leaves both views
     * unchanged.
     */
    @Override
    protected void updateView(TextView textView, TextView messageView) {
        final BluetoothRFIDReader reader = getRFIDReader();
        if (reader == null) return;

        // 0: disconnected
        if (reader.getState() != 0) {
            textView.setText(R.string.rfid_reader_connecting_header);
            messageView.setText(R.string.rfid_reader_connecting_message);
        } else if (reader.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            textView.setText(R.string.rfid_reader_connectionFailed_header);
            messageView.setText(R.string.rfid_reader_connectionFailed_message);
        } else {
            textView.setText(R.string.rfid_reader_disconnected_header);
            messageView.setText(R.string.rfid_reader_disconnected_message);
        }
    }

    @Override
    public void startConnect() {
        final BluetoothRFIDReader reader = getRFIDReader();
        if (reader == null) {
            Toast.makeText(getActivity(), R.string.generic_error, Toast.LENGTH_SHORT).show();
            ((Callback)getActivity()).onBondingFailed(this);
            return;
        }
        // An unbonded device gets BluetoothHelper.onBeforeRFIDReaderBond before connecting.
        if (reader.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
            BluetoothHelper.onBeforeRFIDReaderBond(getActivity(), reader);
        }
        try {
            reader.startConnect(false);
        } catch (IOException e) {
            ErrorReporting.logException(e, false,"Could not connect to Bluetooth device");
            Toast.makeText(getActivity(), R.string.rfid_reader_could_not_connect, Toast.LENGTH_SHORT).show();
            ((Callback) getActivity()).onBondingFailed(this);
        } catch (MissingAdapterException e) {
            // A missing adapter shows the install dialog for the reported package, without calling
            // onBondingFailed.
            ScanTagViewModel.showAdapterInstallDialog(getContext(), e.getPackageName());
        }
    }
}
