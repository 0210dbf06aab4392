/*
 * Walks the user through clearing and re-creating the pairing with the troubleshooting device,
 * then reconnecting. rebondDevice removes the bond itself when BluetoothHelper allows it;
 * otherwise it shows manual instructions and notifies the hosting activity through Callback.
 * mHasRemovedBond records that the bond step is done, so later retries only reconnect. onResume
 * notices a device that is already unpaired, such as after a manual removal, and carries on
 * connecting.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.widget.TextView;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Str;

public class BluetoothTroubleshootRebondFragment extends BluetoothTroubleshootBaseFragment {
    /**
     * The hosting activity must implement this: rebondDevice casts getActivity() to it without a
     * check, so any other activity throws ClassCastException.
     */
    public interface Callback {
        void onRemoveBondManually(BluetoothTroubleshootRebondFragment fragment);
    }

    /**
     * Set once the device is unpaired by any route; it switches retry from rebonding to plain
     * reconnecting.
     */
    private boolean mHasRemovedBond = false;

    @Override
    public void onResume() {
        super.onResume();
        BluetoothDevice device = getDevice();
        // BOND_NONE on resume means the bond is already gone, so the rebonding message is shown
        // and connecting starts without asking again.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            mHasRemovedBond = true;
            showMessage(R.string.troubleshoot_rebondingDevice_title, R.string.troubleshoot_rebondingDevice_message);
            tryConnect(false);
        }
    }

    @Override
    public void retry() {
        if (mHasRemovedBond) {
            tryConnect();
        } else {
            rebondDevice();
        }
    }

    @Override
    protected void showBluetoothConnectionFailed() {
        showMessage(R.string.troubleshoot_bluetoothConnectionFailed_title,
                R.string.troubleshoot_bluetoothConnectionFailed_message, R.color.danger_normal);
    }

    public void rebondDevice() {
        BluetoothDevice device = getDevice();
        // Only a bonded device has a bond to remove; in any other state the bond step counts as
        // done and the else branch just reconnects.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            if (BluetoothHelper.canRemoveBond()) {
                showMessage(R.string.troubleshoot_rebondingDevice_title, R.string.troubleshoot_rebondingDevice_message);
                mHasRemovedBond = true;
                BluetoothHelper.tryRemoveBond(device);
                tryConnect(false);
            } else {
                // The view can be null when the fragment is not attached to a layout; the text
                // update is skipped then, but the activity callback below still runs.
                if (getView() != null) {
                    TextView title = getView().findViewById(android.R.id.text1);
                    TextView message = getView().findViewById(android.R.id.text2);
                    title.setText(R.string.troubleshoot_removeDeviceBondManually_title);

                    // The stored alias is preferred, with the device name passed as fallback; if
                    // both are empty, the generic message without a name is used.
                    String alias = BluetoothHelper.getAlias(device, device.getName());
                    if (Str.isEmpty(alias)) {
                        title.setText(R.string.troubleshoot_removeDeviceBondManually_title);
                        message.setText(getString(R.string.troubleshoot_removeDeviceBondManually_message));
                    } else {
                        title.setText(R.string.troubleshoot_removeDeviceBondManually_title);
                        message.setText(getString(R.string.troubleshoot_removeNamedDeviceBondManually_message, alias));
                    }
                }

                if (getActivity() != null) {
                    ((Callback) getActivity()).onRemoveBondManually(this);
                }
            }
        } else {
            mHasRemovedBond = true;
            tryConnect();
        }
    }
}
