/*
 * Troubleshooting step that power-cycles the Bluetooth adapter and then retries the connection.
 * mHasResetAdapter turns true once the adapter comes back on. Until then, state changes and
 * retries go to resetAdapter; afterwards they go to tryConnect or the base handling. resetAdapter
 * needs BLUETOOTH_ADMIN to disable or enable the adapter itself. Without it, a message is chosen
 * by the adapter's current state.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

public class BluetoothTroubleshootAdapterFragment extends BluetoothTroubleshootBaseFragment
{
	/**
	 * Distinguishes this request in onRequestPermissionsResult.
	 */
	private static final int REQUESTCODE_BLUETOOTHADMIN_PERMISSION = 1090;

	private boolean mHasResetAdapter = false;

	@Override
	protected void onBluetoothAdapterStateChanged(int state, int prevState)
	{
		// Reaching ON from OFF or TURNING_ON marks the reset as done. Before that, a state such as
		// OFF reaches resetAdapter(false), which enables the adapter again.
		if (state == BluetoothAdapter.STATE_ON && (prevState == BluetoothAdapter.STATE_OFF || prevState == BluetoothAdapter.STATE_TURNING_ON))
		{
			mHasResetAdapter = true;
			tryConnect();
		}
		else if (!mHasResetAdapter)
		{
			resetAdapter(false);
		}
		else
		{
			super.onBluetoothAdapterStateChanged(state, prevState);
		}
	}

	@Override
	public void retry()
	{
		if (mHasResetAdapter)
		{
			tryConnect();
		}
		else
		{
			resetAdapter(true);
		}
	}

	public void resetAdapter(boolean requestPermission)
	{
		boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
		// A request is only made when the caller allows it; the permission result path passes
		// false, so a denial is not requested again.
		if (requestPermission && !hasPermission)
		{
			this.requestPermissions(new String[] {Manifest.permission.BLUETOOTH_ADMIN}, REQUESTCODE_BLUETOOTHADMIN_PERMISSION);
		}
		else if (hasPermission)
		{
			showMessage(R.string.troubleshoot_resettingAdapter_title, R.string.troubleshoot_resettingAdapter_message);
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// In a transitional state neither branch acts, and the next state change drives the
			// next step.
			if (adapter.isEnabled())
			{
				// cancelDiscovery needs the scan permission, so it is skipped without it.
				if (BluetoothHelper.isScanPermissionGranted(requireContext()))
				{
					adapter.cancelDiscovery();
				}
				adapter.disable();
			}
			else if (adapter.getState() == BluetoothAdapter.STATE_OFF)
			{
				adapter.enable();
			}
		}
		else
		{
			// Without the permission, the message depends on whether the adapter is currently
			// enabled.
			if (BluetoothAdapter.getDefaultAdapter().isEnabled())
			{
				showMessage(R.string.troubleshoot_disableAdapter_title, R.string.troubleshoot_disableAdapter_message);
			}
			else
			{
				showMessage(R.string.troubleshoot_enableAdapter_title, R.string.troubleshoot_enableAdapter_message);
			}
		}
	}

	@Override
	protected void showBluetoothConnectionFailed() {
		showMessage(R.string.troubleshoot_bluetoothConnectionFailed_title, R.string.troubleshoot_bluetoothConnectionFailedRebond_message, R.color.danger_normal);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUESTCODE_BLUETOOTHADMIN_PERMISSION)
		{
			// Granted or denied, the reset runs again without requesting, ending in either the
			// toggle or a message.
			resetAdapter(false);
		}
	}
}
