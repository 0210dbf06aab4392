/*
 * Lists Bluetooth RFID readers found by the base discovery fragment and reports the chosen one to
 * the host activity through Callback. Each discovered or restored device is turned into a reader
 * by RFID.createBluetoothReader, added to mFoundReaders unless already present, and shown through
 * mAdapter. Removing a bond also clears the matching current reader and its saved configuration.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import eu.renrinex.android.adapter.RFIDReaderAdapter;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.util.Obj;

public class BluetoothRFIDReaderDiscoveryFragment extends BluetoothDiscoveryFragment {
	/**
	 * Readers in discovery order. Duplicates are rejected with contains, so equality is whatever
	 * RFIDReader defines.
	 */
	private final List<RFIDReader> mFoundReaders = new ArrayList<>(16);
	private RFIDReaderAdapter mAdapter;
	public interface Callback {
		void onReaderSelected(BluetoothRFIDReaderDiscoveryFragment fragment, BluetoothRFIDReader reader);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate, which may already have filled mFoundReaders from saved
		// state; addDevicesFromSavedInstance touches only the list, so the adapter can be created
		// afterwards.
		mAdapter = new RFIDReaderAdapter(requireContext(), mFoundReaders);
	}

	@Override
	protected ListAdapter getListAdapter() {
		return mAdapter;
	}

	@Override
	protected ArrayList<BluetoothDevice> getFoundBluetoothDevices() {
		ArrayList<BluetoothDevice> list = new ArrayList<>(mFoundReaders.size());
		for (RFIDReader reader : mFoundReaders) {
			// Readers of any other type are left out of the saved state.
			if (reader instanceof BluetoothRFIDReader) {
				list.add(((BluetoothRFIDReader) reader).getBluetoothDevice());
			}
		}

		return list;
	}

	@Override
	protected void addDevicesFromSavedInstance(ArrayList<BluetoothDevice> devices) {
		for (BluetoothDevice device : devices) {
			RFIDReader reader = RFID.createBluetoothReader(requireContext(), device);
			if (reader != null && !mFoundReaders.contains(reader)) {
				mFoundReaders.add(reader);
			}
		}
	}

	@Override
	protected void onBluetoothDeviceFound(BluetoothDevice device) {
		Context context = getContext();
		// Without the connect permission no reader is created at all.
		if (context == null || !BluetoothHelper.isConnectPermissionGranted(context)) {
			return;
		}

		RFIDReader reader = RFID.createBluetoothReader(context, device);
		if (reader == null || mFoundReaders.contains(reader)) {
			return;
		}

		mFoundReaders.add(reader);
		// Only low-energy or bonded devices are marked nearby; the reader is listed either way.
		if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getBondState() == BluetoothDevice.BOND_BONDED) {
			mAdapter.addNearbyDevice(device);
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDiscoveryFinished(boolean autoConnect) {
		// Auto-selects only for exactly one reader: one found with autoConnect true fires the
		// callback, while zero or two leave the choice to the user.
		if (autoConnect && mFoundReaders.size() == 1) {
			this.onReaderSelected(mFoundReaders.get(0));
		}
	}

	@Override
	protected boolean isBluetoothDevice(int position) {
		return true;
	}

	@Override
	protected BluetoothDevice getBluetoothDevice(int position) {
		// Expects every adapter item to be a BluetoothRFIDReader.
		return ((BluetoothRFIDReader) mAdapter.getItem(position)).getBluetoothDevice();
	}

	@Override
	protected void onBluetoothBondRemoved(BluetoothDevice device) {
		RFIDReader reader = RFID.getReader(requireContext());
		if (reader instanceof BluetoothRFIDReader) {
			if (Obj.equals(device, ((BluetoothRFIDReader) reader).getBluetoothDevice())) {
				RFID.setReader(null);
			}
		}

		Context context = getContext();
		if (context != null) {
			// A fresh reader for the device supplies the configuration to delete and the value
			// that remove matches against the list.
			BluetoothRFIDReader dummyReader = RFID.createBluetoothReader(context, device);
			if (dummyReader != null) {
				RFID.delete(dummyReader.getConfiguration());

				if (mFoundReaders.remove(dummyReader)) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		onReaderSelected(mAdapter.getItem(position));
	}

	protected void onReaderSelected(RFIDReader reader) {
		// The host activity must implement Callback; a detached fragment gets null here and
		// nothing is reported.
		Callback callback = (Callback) getActivity();
		if (callback != null) {
			callback.onReaderSelected(this, (BluetoothRFIDReader) reader);
		}
	}

	@Override
	protected CharSequence getEmptyText() {
		return getText(R.string.rfid_reader_nothing_found);
	}

	@Override
	protected CharSequence getDiscoveringEmptyText() {
		return getText(R.string.rfid_reader_ensure_enabled);
	}

	@Override
	protected CharSequence getDiscoveringText() {
		return getText(R.string.rfid_reader_searching_devices);
	}

	@Override
	protected CharSequence getLocationPermissionRequestText() {
		return getText(R.string.permission_rationale_coarse_location_for_rfid_readers);
	}
}
