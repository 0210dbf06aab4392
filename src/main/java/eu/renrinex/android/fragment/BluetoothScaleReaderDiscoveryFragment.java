/*
 * Builds scale readers from the Bluetooth devices that the base discovery fragment reports, lists
 * them through a ScaleReaderAdapter and hands the reader the user picks to the hosting activity's
 * Callback. Each found device goes through Scale.createBluetoothReader, and duplicates are
 * rejected by reader equality. getFoundBluetoothDevices turns the readers back into devices, and
 * addDevicesFromSavedInstance rebuilds readers from such devices. When a bond is removed, the
 * matching current reader is cleared and its stored configuration deleted. mAdapter is created in
 * onCreate, so the device callbacks that use it rely on onCreate having run first.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import eu.renrinex.android.adapter.ScaleReaderAdapter;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.util.Obj;

public class BluetoothScaleReaderDiscoveryFragment extends BluetoothDiscoveryFragment
{
	/**
	 * Shared list of found readers, passed to the adapter in onCreate; every change made by device
	 * callbacks is followed by notifyDataSetChanged.
	 */
	private final List mFoundReaders = new ArrayList(16);
	private ScaleReaderAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mAdapter = new ScaleReaderAdapter(requireContext(), mFoundReaders);
	}

	@Override
	protected ListAdapter getListAdapter()
	{
		return mAdapter;
	}

	@Override
	protected ArrayList getFoundBluetoothDevices()
	{
		// Readers that are not BluetoothScaleReader are skipped, so the result can be shorter than
		// the list.
		ArrayList result = new ArrayList(mFoundReaders.size());
		for (Object obj : mFoundReaders)
		{
			ScaleReader reader = (ScaleReader)obj;
			if (reader instanceof BluetoothScaleReader)
			{
				result.add(((BluetoothScaleReader)reader).getBluetoothDevice());
			}
		}
		return result;
	}

	@Override
	protected void addDevicesFromSavedInstance(ArrayList devices)
	{
		for (BluetoothDevice device : (ArrayList<BluetoothDevice>)devices)
		{
			BluetoothScaleReader reader = Scale.createBluetoothReader(requireActivity(), device);
			// Null readers are skipped, and contains relies on reader equality, so a device
			// restored twice is added once.
			if (reader != null && !mFoundReaders.contains(reader))
			{
				mFoundReaders.add(reader);
			}
		}
	}

	@Override
	protected void onBluetoothDeviceFound(BluetoothDevice device)
	{
		Context context = getContext();
		// Devices are ignored when the fragment has no context or the connect permission is not
		// granted.
		if (context != null && BluetoothHelper.isConnectPermissionGranted(context))
		{
			BluetoothScaleReader reader = Scale.createBluetoothReader(context, device);
			if (reader != null && !mFoundReaders.contains(reader))
			{
				mFoundReaders.add(reader);
				// Only LE or already bonded devices go to addNearbyDevice; other devices are still
				// kept in mFoundReaders.
				if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getBondState() == BluetoothDevice.BOND_BONDED)
				{
					mAdapter.addNearbyDevice(device);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDiscoveryFinished(boolean autoConnect)
	{
		// With autoConnect, a discovery that finds exactly one reader selects it automatically; zero or several
		// readers leave the choice to the user.
		if (autoConnect && mFoundReaders.size() == 1)
		{
			onReaderSelected((ScaleReader)mFoundReaders.get(0));
		}
	}

	@Override
	protected BluetoothDevice getBluetoothDevice(int position)
	{
		// The cast holds because this class only adds readers returned by createBluetoothReader.
		return ((BluetoothScaleReader)mAdapter.getItem(position)).getBluetoothDevice();
	}

	@Override
	protected void onBluetoothBondRemoved(BluetoothDevice device)
	{
		ScaleReader reader = Scale.getReader(requireContext());
		// If the currently selected reader uses the device whose bond was removed, the selection
		// is cleared.
		if (reader instanceof BluetoothScaleReader && Obj.equals(device, ((BluetoothScaleReader)reader).getBluetoothDevice()))
		{
			Scale.setReader(null);
		}
		Context context = getContext();
		if (context != null)
		{
			// A fresh reader is built for the device to reach its configuration and, through
			// equality, its entry in mFoundReaders.
			BluetoothScaleReader bluetoothReader = Scale.createBluetoothReader(context, device);
			if (bluetoothReader != null)
			{
				Scale.delete(bluetoothReader.getConfiguration());
				// The list is only redrawn when an entry was actually removed.
				if (mFoundReaders.remove(bluetoothReader))
				{
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		super.onItemClick(parent, view, position, id);

		onReaderSelected(mAdapter.getItem(position));
	}

	protected void onReaderSelected(ScaleReader reader)
	{
		// The host activity must implement Callback, or the cast throws ClassCastException; a
		// detached fragment has no activity and skips the call.
		Callback callback = (Callback)getActivity();
		if (callback != null)
		{
			callback.onReaderSelected(this, (BluetoothScaleReader)reader);
		}
	}

	@Override
	protected CharSequence getEmptyText()
	{
		return getText(R.string.bt_scale_reader_nothing_found);
	}

	@Override
	protected CharSequence getDiscoveringEmptyText()
	{
		return getText(R.string.bt_scale_ensure_enabled);
	}

	@Override
	protected CharSequence getDiscoveringText()
	{
		return getText(R.string.bt_scale_reader_searching_devices);
	}

	@Override
	protected CharSequence getLocationPermissionRequestText() {
		return getText(R.string.permission_rationale_coarse_location_for_scale_readers);
	}

	public interface Callback
	{
		void onReaderSelected(BluetoothScaleReaderDiscoveryFragment fragment, BluetoothScaleReader reader);
	}
}
