/*
 * Connects a Bluetooth scale reader from the bonding screen and reports the outcome to the host
 * activity, which must implement Callback and also supplies the reader. While resumed it listens
 * on the local broadcast manager for reader state changes; each one refreshes the status and, if
 * the reader is connected, reports onBonded. startConnect prepares an unbonded device and asks the
 * reader to connect, reporting failure when there is no reader or the connect throws.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.ScaleReader;

import java.io.IOException;

import nl.elvevex.android.shared.util.ErrorReporting;

public class BluetoothScaleReaderBondFragment extends BluetoothBondFragment {
	/**
	 * Every local broadcast refreshes the status; only the reader state action also checks for a
	 * finished connection.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showStatus();
			if ("nl.leeo.scale.reader.action.STATE_CHANGED".equals(intent.getAction())) {
				verifyReaderState();
			}
		}
	};

	/**
	 * Also called from onResume, so a reader that connected while the fragment was paused is still
	 * reported.
	 */
	protected void verifyReaderState() {
		ScaleReader scaleReader = getScaleReader();
		if (scaleReader != null && scaleReader.isConnected()) {
			((Callback) getActivity()).onBonded(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);

		verifyReaderState();
		showStatus();
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	private BluetoothScaleReader getScaleReader() {
		return ((Callback) getActivity()).getReader(this);
	}

	@Override
	protected boolean isConnecting() {
		ScaleReader reader = getScaleReader();
		// Connecting means reader state 1 here; a missing reader counts as not connecting.
		return reader != null && reader.getState() == 1;
	}

	@Override
	protected void onBonded() {
		((Callback) getActivity()).onBonded(this);
	}

	@Override
	protected BluetoothDevice getBluetoothDevice() {
		BluetoothScaleReader scaleReader = getScaleReader();
		return scaleReader == null ? null : scaleReader.getBluetoothDevice();
	}

	@Override
	protected String getBluetoothDevicePin() {
		BluetoothScaleReader scaleReader = getScaleReader();
		return scaleReader == null ? null : scaleReader.getPin();
	}

	@Override
	protected void updateView(TextView textView1, TextView textView2) {
		BluetoothScaleReader bluetoothScaleReader = getScaleReader();
		if (bluetoothScaleReader == null) {
			return;
		}

		// Any non-zero state shows the connecting text. At state 0, an unbonded device shows the
		// failure text and a bonded one shows the disconnected text.
		if (bluetoothScaleReader.getState() != 0) {
			textView1.setText(R.string.bt_scale_connecting_header);
			textView2.setText(R.string.bt_scale_ensure_enabled);
		} else if (bluetoothScaleReader.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_NONE) {
			textView1.setText(R.string.bt_scale_connectionFailed_header);
			textView2.setText(R.string.bt_scale_connectionFailed_message);
		} else {
			textView1.setText(R.string.bt_scale_disconnected_header);
			textView2.setText(R.string.bt_scale_disconnected_message);
		}
	}

	@Override
	public void startConnect() {
		BluetoothScaleReader bluetoothScaleReader = getScaleReader();

		if (bluetoothScaleReader == null) {
			Toast.makeText(getActivity(), R.string.generic_error, Toast.LENGTH_SHORT).show();
			((Callback) getActivity()).onBondingFailed(this);
		} else {
			// Bond preparation runs only for devices not yet bonded, and before the connection
			// attempt.
			if (bluetoothScaleReader.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
				BluetoothHelper.onBeforeScaleReaderBond(getActivity(), bluetoothScaleReader);
			}

			try {
				// An IOException ends this attempt: it is logged, shown as a toast and reported
				// through onBondingFailed.
				bluetoothScaleReader.startConnect(false);
			} catch (IOException e) {
				ErrorReporting.logException(e, false, "Could not connect to Bluetooth device");
				Toast.makeText(getActivity(), R.string.bt_scale_could_not_connect, Toast.LENGTH_SHORT).show();
				((Callback) getActivity()).onBondingFailed(this);
			}
		}
	}

	public interface Callback {
		void onBonded(BluetoothScaleReaderBondFragment fragment);

		void onBondingFailed(BluetoothScaleReaderBondFragment fragment);

		BluetoothScaleReader getReader(BluetoothScaleReaderBondFragment fragment);
	}
}
