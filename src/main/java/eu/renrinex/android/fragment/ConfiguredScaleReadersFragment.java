/*
 * Lists the configured scale readers plus the selected one, sorted by last connection, and rescans
 * for nearby devices every 5000 ms while resumed, using a generation counter. Clicks go to the
 * hosting activity through Callback. Removing a row deletes its stored configuration. Bluetooth
 * rows are unbonded first and non-Bluetooth rows are removable too, while the selected scale
 * reader is left as it is.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.adapter.ScaleReaderAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.LastConnectedComparator;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfiguredScaleReadersFragment extends ConfiguredPeripheralListFragment {
    /**
     * The hosting activity must implement this, because the clicks cast getActivity() to it.
     */
    public interface Callback {
        void onAddReader(ConfiguredScaleReadersFragment fragment);

        void onReaderSelected(ConfiguredScaleReadersFragment fragment, ScaleReader reader);
    }

    /**
     * Backing list handed to the adapter in onCreate and refilled in place by reloadList.
     */
    private final List mConfiguredReaders = new ArrayList<>(16);
    private ScaleReaderAdapter mAdapter;
    /**
     * Increased on each resume so that discovery callbacks from an earlier resume stop
     * rescheduling themselves.
     */
    private int mScanGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new ScaleReaderAdapter(requireContext(), mConfiguredReaders);
    }

    @Override
    protected CharSequence getEmptyText() {
        return getText(R.string.scale_reader_not_configured_message);
    }

    @Override
    protected ListAdapter getListAdapter() {
        return mAdapter;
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
            // Same loop as for RFID readers: each finished discovery posts another one 5000 ms
            // later, but only while the view exists and the generation is unchanged.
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
        mConfiguredReaders.addAll(Scale.getConfiguredReaders(requireContext()));

        ScaleReader selectedReader = Scale.getReader(requireContext());

        // The selected reader is appended when equals finds no matching configured reader, so it
        // always shows.
        if (selectedReader!= null) {
            if (!mConfiguredReaders.contains(selectedReader)) {
                mConfiguredReaders.add(selectedReader);
            }
        }

        Collections.sort(mConfiguredReaders, new LastConnectedComparator(requireContext()));

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView l, View view, int position, long id) {
        // getActivity() is called once for the check and again for the call.
        if (((Callback) getActivity()) != null) {
            ((Callback) getActivity()).onReaderSelected(ConfiguredScaleReadersFragment.this, mAdapter.getItem(position));
        }
    }

    @Override
    protected void configureActionFab(FloatingActionButton fab) {
        super.configureActionFab(fab);

        fab.setContentDescription(getText(R.string.scaleReader_addNewDevice));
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
        return mAdapter.getItem(position) instanceof BluetoothScaleReader;
    }

    @Override
    protected BluetoothDevice getBluetoothDevice(int position) {
        ScaleReader item = mAdapter.getItem(position);

        if (item instanceof BluetoothScaleReader) {
            return ((BluetoothScaleReader) item).getBluetoothDevice();
        }

        return null;
    }

    @Override
    protected void remove(int position) {
        // For a Bluetooth row, the device is unbonded first. Only on success is the configuration
        // of a reader built for that device deleted and its row dropped. The adapter is notified
        // only if a row matched, and the list is reloaded when no reader could be built.
        if (isBluetoothDevice(position)) {
            BluetoothDevice bluetoothDevice = getBluetoothDevice(position);

            if (bluetoothDevice == null) {
                return;
            }

            if (removeBond(bluetoothDevice)) {
                BluetoothScaleReader bluetoothReader = Scale.createBluetoothReader(requireContext(), bluetoothDevice);
                if (bluetoothReader != null) {
                    Scale.delete(bluetoothReader.getConfiguration());

                    if (mConfiguredReaders.remove(bluetoothReader)) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    reloadList();
                }
            }
        } else {
            // A non-Bluetooth row needs no unbonding: its configuration is deleted and the list is
            // rebuilt from storage.
            ScaleReader item = mAdapter.getItem(position);

            if (item != null) {
                Scale.delete(item.getConfiguration());
                reloadList();
            }
        }
    }

    @Override
    protected CharSequence getAddPeripheralText() {
        return getText(R.string.bt_scale_search_and_bond_submit);
    }
}
