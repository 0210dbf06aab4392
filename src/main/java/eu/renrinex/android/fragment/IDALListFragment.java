/*
 * Discovers nearby Bluetooth IDAL applicators, lets the user pick one, and reports the choice to
 * the parent fragment through Callback. Two lists work together. nearbyApplicators backs the
 * adapter and keeps what has been seen, while discoveredApplicators collects what the current
 * discovery run finds. When a run ends, the nearby list is cut down to what that run discovered.
 * The currently connected IDAL is listed from the start, and devices saved in the instance state
 * are restored. A removed bond deletes the applicator's configuration and drops it from the list.
 * Local broadcasts refresh the list while the fragment is resumed.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.adapter.IDALAdapter;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.IDAL;

import java.util.ArrayList;
import java.util.List;

public class IDALListFragment extends BluetoothDiscoveryFragment {

  public interface Callback {
    void onIDALSelected(IDALListFragment fragment, IDAL idal);
  }

  /**
   * Raw lists of BaseDrugApplicator; contains, remove and retainAll depend on the applicators'
   * equals.
   */
  private final List nearbyApplicators = new ArrayList<>(16);
  private final List discoveredApplicators = new ArrayList<>(16);
  private IDALAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    BaseDrugApplicator currentApplicator = DrugApplicator.getApplicator(requireActivity().getApplicationContext());
    // A connected current IDAL is listed before any discovery, so it can be picked without
    // scanning.
    if (currentApplicator instanceof IDAL && currentApplicator.isConnected()) {
      nearbyApplicators.add(currentApplicator);
    }
    adapter = new IDALAdapter(requireContext(), nearbyApplicators);
  }

  @Override
  protected void addDevicesFromSavedInstance(ArrayList devices) {
    // Restored devices are turned back into applicators; non-IDAL devices and duplicates are
    // skipped.
    for (final BluetoothDevice dev : (ArrayList<BluetoothDevice>)devices) {
      BaseDrugApplicator applicator = DrugApplicator.fromBluetoothDevice(requireContext(), dev);
      if (applicator instanceof IDAL && !nearbyApplicators.contains(applicator)) {
        nearbyApplicators.add(applicator);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    final IntentFilter filter = new IntentFilter();
    // The receiver is registered only between onResume and onPause, so broadcasts that arrive
    // while paused are not seen.
    filter.addAction("nl.leeo.drug_applicator.action.BATTERY_STATUS_CHANGED");
    filter.addAction("nl.leeo.drug_applicator.action.DEVICE_INFO_CHANGED");
    filter.addAction("nl.leeo.drug_applicator.action.STATE_CHANGED");
    LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, filter);
  }

  @Override
  public void onPause() {
    super.onPause();

    LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver);
  }

  @Override
  protected CharSequence getEmptyText() {
    return getText(R.string.idal_nothing_found);
  }

  @Override
  protected ListAdapter getListAdapter() {
    return adapter;
  }

  @Override
  protected BluetoothDevice getBluetoothDevice(int position) {
    return adapter.getItem(position).getBluetoothDevice();
  }

  @Override
  protected ArrayList<BluetoothDevice> getFoundBluetoothDevices() {
    final ArrayList<BluetoothDevice> foundDevices = new ArrayList<>(nearbyApplicators.size());
    for (BaseDrugApplicator applicator : (List<BaseDrugApplicator>)nearbyApplicators) {
      foundDevices.add(applicator.getBluetoothDevice());
    }
    return foundDevices;
  }

  @Override
  protected void onBluetoothDeviceFound(final BluetoothDevice device) {
    final Context context = getContext();
    // Without a context or the connect permission, the device is ignored and the list is not
    // redrawn.
    if (context != null && BluetoothHelper.isConnectPermissionGranted(context)) {
      final BaseDrugApplicator applicator = DrugApplicator.fromBluetoothDevice(context, device);
      if (applicator instanceof IDAL) {
        if (!discoveredApplicators.contains(applicator)) {
          discoveredApplicators.add(applicator);
        }
        if (!nearbyApplicators.contains(applicator)) {
          nearbyApplicators.add(applicator);
          // Every new IDAL joins nearbyApplicators, but only LE or bonded devices are also passed
          // to adapter.addNearbyDevice.
          if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getBondState() == BluetoothDevice.BOND_BONDED) {
            adapter.addNearbyDevice(device);
          }
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onBluetoothBondRemoved(final BluetoothDevice removedDevice) {
    final BaseDrugApplicator currentApplicator = DrugApplicator.getApplicator(requireContext());
    // If the removed bond belongs to the active applicator, that applicator is unset first.
    if (currentApplicator != null && removedDevice.equals(currentApplicator.getBluetoothDevice())) {
      DrugApplicator.setApplicator(null);
    }

    final Context context = getContext();
    if (context != null) {
      final BaseDrugApplicator applicatorToBeRemoved = DrugApplicator.fromBluetoothDevice(context, removedDevice);
      if (applicatorToBeRemoved != null) {
        // The stored configuration is always deleted, but the list is redrawn only if the
        // applicator was actually listed.
        DrugApplicator.delete(applicatorToBeRemoved.getConfiguration());
        if (nearbyApplicators.remove(applicatorToBeRemoved)) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    super.onItemClick(parent, view, position, id);
    // The position comes from the same adapter that holds nearbyApplicators, so the cast to IDAL
    // matches what was added there.
    final IDAL applicator = (IDAL)adapter.getItem(position);
    onIdalSelected(applicator);
  }

  @Override
  protected void startDiscovery(BluetoothAdapter adapter, boolean requestEnabled) {
    // Cleared before each run, so the retainAll at the end compares against this run only.
    discoveredApplicators.clear();
    super.startDiscovery(adapter, requestEnabled);
  }

  @Override
  protected void onDiscoveryFinished(boolean autoConnect) {
    // Keep only the applicators found during this discovery
    if (nearbyApplicators.retainAll(discoveredApplicators)) {
      adapter.notifyDataSetChanged();
    }
    discoveredApplicators.clear();
    // With autoConnect, a discovery that finds exactly one applicator selects it automatically.
    if (autoConnect && nearbyApplicators.size() == 1) {
      onIdalSelected((IDAL)nearbyApplicators.get(0));
    }
  }

  protected void onIdalSelected(final IDAL device) {
    // The parent fragment, not the activity, receives the selection. With no parent nothing
    // happens, and a parent that does not implement Callback makes this cast throw.
    final Callback callback = (Callback)getParentFragment();
    if (callback != null) {
      callback.onIDALSelected(this, device);
    }
  }

  @Override
  protected CharSequence getDiscoveringEmptyText() {
    return getText(R.string.idal_ensure_enabled);
  }

  @Override
  protected CharSequence getDiscoveringText() {
    return getText(R.string.idal_searching_devices);
  }

  @Override
  protected CharSequence getLocationPermissionRequestText() {
    return getText(R.string.permission_rationale_coarse_location_for_idal_applicators);
  }

  @Override
  protected boolean isBluetoothDevice(int position) {
    // Every list item is a Bluetooth applicator
    return true;
  }

  /**
   * Any of the registered broadcasts simply redraws the list, so changed applicator details show
   * up without a rescan.
   */
  private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      adapter.notifyDataSetChanged();
    }
  };
}
