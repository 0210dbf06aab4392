/*
 * Base for screens that bond with a Bluetooth device supplied by a subclass, showing progress and
 * offering a retry. While resumed, a receiver listens for adapter state, bond state and pairing
 * request broadcasts. It is registered in onResume and unregistered in onPause, so those calls
 * must stay paired. onResume acts on the current bond state. connect turns Bluetooth on if it is
 * off, otherwise cancels discovery and delegates to startConnect. Subclasses supply the device,
 * PIN, connecting flag, status texts, connection start and bonded handling.
 */
package eu.renrinex.android.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class BluetoothBondFragment extends BaseFragment {

    /**
     * Limits automatic PIN entry to the first matching pairing request. Nothing in this class
     * resets it, and it is not kept in saved state.
     */
    private boolean triedSettingPin;

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_bond, container, false);
        ((TextView) view.findViewById(android.R.id.text1)).setTypeface(Roboto.thin());
        view.findViewById(R.id.try_again).setOnClickListener(v -> connect());

        TextView pinText = view.findViewById(R.id.pin_text);
        TextView pinHint = view.findViewById(R.id.pin_hint);
        String pin = getBluetoothDevicePin();
        // With no PIN, both PIN views are hidden. With a PIN, only the hint is shown, with the PIN
        // formatted into it; pin_text stays hidden either way.
        if (Str.isEmpty(pin)) {
            pinHint.setVisibility(View.GONE);
            pinText.setVisibility(View.GONE);
        } else {
            pinText.setVisibility(View.GONE);
            pinHint.setText(getString(R.string.automatic_pin_help, pin));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        // Registered on every resume. The matching unregister in onPause avoids a double
        // registration on the next resume.
        requireActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        BluetoothDevice bluetoothDevice = getBluetoothDevice();
        switch (bluetoothDevice.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                // Posted rather than called directly, so onBonded runs after onResume has
                // returned.
                new Handler().post(this::onBonded);
                break;
            case BluetoothDevice.BOND_BONDING:
                showStatus();
                break;
            default:
                // For BOND_NONE or any other value, a connect attempt is queued, and the status is
                // shown immediately.
                new Handler().post(this::connect);
                showStatus();
                break;
        }
    }

    @Override
    public void onPause() {
        Context context = getActivity();
        if (context != null) {
            context.unregisterReceiver(mBroadcastReceiver);
        }

        super.onPause();
    }

    @SuppressLint("MissingPermission")
    private void connect() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // When the adapter exists but is off, this asks BluetoothHelper to enable it and
            // returns. The later ACTION_STATE_CHANGED broadcast with STATE_ON calls connect again.
            BluetoothHelper.setEnabled(this, true, 0);
            return;
        }
        // Discovery is cancelled only when scan permission is granted, since the call needs it on
        // newer Android versions. A null adapter skips this step and still reaches startConnect.
        if (bluetoothAdapter != null && BluetoothHelper.isScanPermissionGranted(requireContext())) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        startConnect();
        showStatus();
    }

    @SuppressLint("MissingPermission")
    public void showStatus() {
        View view = getView();
        if (view == null) {
            return;
        }

        TextView text1 = (TextView) view.findViewById(android.R.id.text1);
        TextView text2 = (TextView) view.findViewById(android.R.id.text2);

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            text1.setText(R.string.no_bluetooth_adapter_header);
            text2.setText(R.string.no_bluetooth_adapter);
            text2.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.danger));
            return;
        }

        boolean connecting = isConnecting();
        BluetoothDevice bluetoothDevice = getBluetoothDevice();
        int bondState = bluetoothDevice.getBondState();
        // For example, connecting false with BOND_NONE shows try again. BOND_BONDING, or any state
        // while connecting, hides it.
        boolean bondFailed = !connecting
            && bondState == BluetoothDevice.BOND_NONE;

        if (bondFailed) {
            view.findViewById(R.id.try_again).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.try_again).setVisibility(View.GONE);
        }

        int state = bluetoothAdapter.getState();
        // There is no default branch, so any other state leaves the texts unchanged.
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                updateView(text1, text2);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                text1.setText(R.string.bluetooth);
                text2.setText(R.string.bluetooth_turning_on);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                text1.setText(R.string.bluetooth);
                text2.setText(R.string.bluetooth_turning_off);
                break;
            case BluetoothAdapter.STATE_OFF:
                text1.setText(R.string.bluetooth);
                text2.setText(R.string.bluetooth_disabled);
                break;
        }
    }

    @NonNull
    protected abstract BluetoothDevice getBluetoothDevice();

    protected abstract boolean isConnecting();
    protected abstract void updateView(TextView text1, TextView text2);
    protected abstract void startConnect();
    protected abstract void onBonded();

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to STATE_OFF, so only an explicit STATE_ON triggers
                    // connect.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (state == BluetoothAdapter.STATE_ON) {
                        connect();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Bond changes for other devices are ignored, apart from the status refresh at
                    // the end.
                    if (Obj.equals(device, getBluetoothDevice())) {
                        int bluetoothBondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        if (bluetoothBondState == BluetoothDevice.BOND_BONDED) {
                            // On API 31 and up, a newly bonded device goes to the companion device
                            // request instead, and onBonded is not called on this branch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                BluetoothHelper.requestCompanionDevice(requireActivity(), device, 1000);
                            } else {
                                onBonded();
                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only the first pairing request for this device is handled. The flag is set
                    // even when the PIN is empty, so later requests are left to the system.
                    if (!triedSettingPin && Obj.equals(bluetoothDevice, getBluetoothDevice())) {
                        triedSettingPin = true;
                        String pin = getBluetoothDevicePin();
                        if (!Str.isEmpty(pin)) {
                            BluetoothHelper.setPin(getActivity(), bluetoothDevice, pin);
                        }
                    }
                    break;
            }
            // Runs for every broadcast with a non-null action, including those for other devices.
            showStatus();
        }
    };

    /**
     * Null or empty hides both PIN views and skips automatic PIN entry.
     */
    @Nullable
    protected abstract String getBluetoothDevicePin();
}
