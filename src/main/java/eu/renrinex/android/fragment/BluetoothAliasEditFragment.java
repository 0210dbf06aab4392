/*
 * Lets the user edit the alias of the Bluetooth device passed in the arguments under
 * BluetoothDevice.EXTRA_DEVICE, then reports back to the hosting activity. On first creation the
 * field is prefilled from BluetoothHelper.getAlias. Each resume recomputes whether setting the
 * alias is allowed and toggles the controls. When it is not allowed, the permission rationale, the
 * companion device button and skip are shown. Saving, the keyboard action and skip all end in
 * finish, which casts the activity to Callback, so the host must implement it.
 */
package eu.renrinex.android.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

public class BluetoothAliasEditFragment extends BaseFragment {

    /**
     * Implemented by the host activity. finish casts getActivity() to this type, so a host that
     * does not implement it raises a ClassCastException.
     */
    public interface Callback {
        void onFinish(@NonNull BluetoothAliasEditFragment fragment);
    }

    @Override
    @SuppressLint("MissingPermission")
    public View onCreateView(
        @NonNull LayoutInflater layoutInflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View view = layoutInflater.inflate(R.layout.fragment_bluetooth_alias_edit, container, false);

        // The companion device request is wired only on API 26 and up; on older versions the
        // button is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.findViewById(R.id.make_companion_device).setOnClickListener(action -> makeCompanionDevice());
        } else {
            view.findViewById(R.id.make_companion_device).setVisibility(View.GONE);
        }

        EditText editText = view.findViewById(R.id.alias);
        // Prefills only on first creation, so text the EditText restores after recreation is not
        // overwritten.
        if (savedInstanceState == null) {
            BluetoothDevice bluetoothDevice = getBluetoothDevice();
            @NonNull String name = bluetoothDevice.getName();
            // The "nl.leeo.extra.NAME" argument, defaulting to the device's own name, is passed
            // with the device to getAlias. The result is selected so typing replaces it.
            editText.setText(BluetoothHelper.getAlias(bluetoothDevice, getStringArgument("nl.leeo.extra.NAME", name)));
            editText.selectAll();
        }
        // From API 31 the field starts disabled unless the device's address is already among the
        // companion associations. onResume later sets its enabled state from isSetAliasAllowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isCompanionDevice()) {
            editText.setEnabled(false);
        }
        // Returning false keeps the default editor action handling after the save attempt.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            setAlias();
            return false;
        });
        view.findViewById(R.id.save).setOnClickListener(v -> setAlias());
        view.findViewById(R.id.skip).setOnClickListener(v -> finish());

        return view;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onResume() {
        super.onResume();

        View view = getView();

        if (view != null) {
            View aliasView = view.findViewById(R.id.alias);
            aliasView.requestFocus();
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(aliasView, InputMethodManager.SHOW_IMPLICIT);
            }

            // Re-evaluated on every resume, so a change made while the user was elsewhere is
            // picked up when they return.
            boolean allowed = BluetoothHelper.isSetAliasAllowed(requireContext(), getBluetoothDevice());

            view.findViewById(R.id.alias).setEnabled(allowed);
            view.findViewById(R.id.save).setEnabled(allowed);
            view.findViewById(R.id.permission_rationale).setVisibility(allowed ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.make_companion_device).setVisibility(allowed ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.skip).setVisibility(allowed ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    public BluetoothDevice getBluetoothDevice() {
        // Throws IllegalStateException instead of returning null, so every caller can rely on a
        // non-null device.
        BluetoothDevice device = getArguments() == null ? null : getArguments().getParcelable(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            throw new IllegalStateException("EXTRA_DEVICE must be configured in arguments");
        }
        return device;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean isCompanionDevice() {
        CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);
        // Matches the device's address string against the list of associations.
        return companionDeviceManager.getAssociations().contains(getBluetoothDevice().getAddress());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void makeCompanionDevice() {
        BluetoothHelper.requestCompanionDevice(requireActivity(), getBluetoothDevice(), 0);
    }

    private void setAlias() {
        View view = getView();
        if (view == null) {
            return;
        }
        BluetoothDevice bluetoothDevice = getBluetoothDevice();
        EditText editText = view.findViewById(R.id.alias);
        // Short-circuits: when setting is not allowed, setAlias is never attempted. A denial and a
        // false result from setAlias show the same error toast, and finish runs in both cases.
        if (!BluetoothHelper.isSetAliasAllowed(requireContext(), bluetoothDevice) || !BluetoothHelper.setAlias(bluetoothDevice, editText.getText().toString())) {
            LeeOToastBuilder.showError(requireContext(), R.string.bluetooth_device_set_alias_failed);
        }
        finish();
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((Callback) activity).onFinish(this);
        }
    }
}
