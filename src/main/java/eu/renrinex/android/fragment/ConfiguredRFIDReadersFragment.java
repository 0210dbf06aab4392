/*
 * Lists the RFID readers configured on the device, plus the currently selected reader, sorted by
 * last connection. While the fragment is resumed, it keeps rescanning for nearby devices. Row
 * clicks and the add button are passed to the hosting activity through Callback. Removing a
 * Bluetooth row unbonds the device, clears it as the selected reader if it was that one, and drops
 * it from the list. onCreate must build the adapter before onResume fills the list.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.adapter.RFIDReaderAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.LastConnectedComparator;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elvevex.android.shared.util.Obj;

public class ConfiguredRFIDReadersFragment extends ConfiguredPeripheralListFragment {
    /**
     * The hosting activity must implement this; the clicks cast getActivity() to it without an
     * instanceof check.
     */
    public interface Callback {
        void onAddReader(ConfiguredRFIDReadersFragment fragment);

        void onReaderSelected(ConfiguredRFIDReadersFragment fragment, RFIDReader reader);
    }

    /**
     * Shared with the adapter and refilled in place, so the adapter keeps the same list reference
     * and only needs notifying.
     */
    private final List mConfiguredReaders = new ArrayList<>(16);
    private RFIDReaderAdapter mAdapter;
    /**
     * Increased on each resume. A scan callback keeps the value it started with and stops
     * rescheduling once this differs, so loops from an earlier resume die out.
     */
    private int mScanGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new RFIDReaderAdapter(requireContext(), mConfiguredReaders);
    }

    @Override
    protected ListAdapter getListAdapter() {
        return mAdapter;
    }

    @Override
    protected CharSequence getEmptyText() {
        return getText(R.string.rfid_reader_not_configured_message);
    }

    @Override
    public void onResume() {
        super.onResume();

        reloadList();
        mScanGeneration++;
        discoverNearbyDevices();
    }

    private void discoverNearbyDevices() {
        if (isResumed()) {
            // When a discovery finishes, its callback posts the next round 5000 ms later. For
            // example, after resume (generation 1), pause and resume (generation 2), the
            // generation-1 callback sees 1 ≠ 2 and stops; isResumed also ends the loop after a
            // pause.
            final int generation = mScanGeneration;
            mAdapter.discoverNearbyDevices(requireContext(), this, () -> {
                View v = getView();

                if (v != null && generation == mScanGeneration) {
                    v.postDelayed(() -> {
                        if (generation == mScanGeneration) {
                            discoverNearbyDevices();
                        }
                    }, 5000);
                }
            });
        }
    }

    protected void reloadList() {
        mConfiguredReaders.clear();
        // The selected reader is appended if it is not among the configured ones, as judged by
        // equals, so it is always listed.
        mConfiguredReaders.addAll(RFID.getConfiguredReaders(requireActivity()));

        RFIDReader selectedReader = RFID.getReader(requireContext());

        if (selectedReader != null) {
            if (!mConfiguredReaders.contains(selectedReader)) {
                mConfiguredReaders.add(selectedReader);
            }
        }

        // Sorting happens after the selected reader is added, so it takes its place by
        // last-connection order like the others.
        Collections.sort(mConfiguredReaders, new LastConnectedComparator(requireContext()));

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView l, View view, int position, long id) {
        Callback callback = (Callback) getActivity();

        if (callback != null) {
            // The row's reader goes to the activity, which decides what selecting it means.
            callback.onReaderSelected(this, mAdapter.getItem(position));
        }
    }

    @Override
    protected void configureActionFab(FloatingActionButton fab) {
        super.configureActionFab(fab);

        fab.setContentDescription(getText(R.string.rfidReader_addNewDevice));
    }

    @Override
    protected void onActionFabClick(ImageButton actionFab) {
        Callback callback = (Callback) getActivity();

        if (callback != null) {
            callback.onAddReader(this);
        }
    }

    @Override
    protected boolean isBluetoothDevice(int position) {
        return mAdapter.getItem(position) instanceof BluetoothRFIDReader;
    }

    @Override
    protected BluetoothDevice getBluetoothDevice(int position) {
        RFIDReader item = mAdapter.getItem(position);

        if (item instanceof BluetoothRFIDReader) {
            return ((BluetoothRFIDReader) item).getBluetoothDevice();
        }

        return null;
    }

    @Override
    protected void remove(int position) {
        // Only Bluetooth rows can be removed; other rows are left untouched.
        if (!isBluetoothDevice(position)) {
            return;
        }

        BluetoothDevice bluetoothDevice = getBluetoothDevice(position);

        if (bluetoothDevice == null) {
            return;
        }

        // Nothing changes unless unbonding succeeds.
        if (removeBond(bluetoothDevice)) {
            RFIDReader selectedReader = RFID.getReader(requireContext());

            if (selectedReader instanceof BluetoothRFIDReader) {
                // The selected reader is cleared only when it wraps the same Bluetooth device that
                // was unbonded.
                if (Obj.equals(bluetoothDevice, ((BluetoothRFIDReader) selectedReader).getBluetoothDevice())) {
                    RFID.setReader(null);
                }
            }

            // A reader is built for the device only to find the matching row by equality; if none
            // can be built or no row matches, the whole list is reloaded instead.
            RFIDReader reader = RFID.createBluetoothReader(requireContext(), bluetoothDevice);
            if ((reader != null) && mConfiguredReaders.remove(reader)) {
                mAdapter.notifyDataSetChanged();
            } else {
                reloadList();
            }
        }
    }

    @Override
    protected CharSequence getAddPeripheralText() {
        return getText(R.string.rfid_reader_search_and_bond_submit);
    }
}
