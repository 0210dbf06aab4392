package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentScaleSettingsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.ScaleCalibrationDialogFragment;
import eu.renrinex.android.dialog.ScaleStabilizationSettingsDialogFragment;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * Lets the user rename the current scale and set its options, and calibrate it or change its
 * stabilization where the scale can. Unpairing and the companion-device option are given to
 * Bluetooth scales only, the host and port to Wi-Fi scales. The host activity must implement
 * Callback.
 */
public class ScaleSettingsFragment extends BaseFragment {
    /**
     * The host activity must implement this. Every path casts the activity to it, except the
     * unbonding loop, which skips a detached fragment.
     */
    public interface Callback {
        /**
         * Called when the Settings screen finished (is saved or is cancelled)
         *
         * @param scaleSettingsFragment The calling ScaleSettingsFragment
         */
        void onFinish(ScaleSettingsFragment scaleSettingsFragment);

        /**
         * Called when the device is removed as scale (unpaired and forgotten)
         *
         * @param scaleSettingsFragment The calling ScaleSettingsFragment
         */
        void onRemoved(ScaleSettingsFragment scaleSettingsFragment);
    }

    /**
     * Read on each view creation. onResume compares it with the current reader to notice that the
     * scale was changed or removed.
     */
    private ScaleReader mReader;
    private FragmentScaleSettingsBinding mBinding;

    /**
     * The status line and the scale's code follow the reader's state; the code is known only
     * once a connected scale has told it.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_scale_settings, container, false);

        mReader = Scale.getReader(getActivity());
        if (mReader == null) {
            // onResume closes the screen
            return mBinding.getRoot();
        }
        ScaleConfiguration configuration = mReader.getConfiguration();

        // Only Wi-Fi scales show a host. The port is shown only when the reader reports it as
        // configurable.
        if (mReader instanceof WifiScaleReader) {
            WifiScaleReader wifiReader = (WifiScaleReader) mReader;
            mBinding.ipAddress.setText(getString(R.string.scaleSettings_ipAddress, wifiReader.getHostName()));
            if (wifiReader.hasConfigurablePort()) {
                mBinding.port.setText(getString(R.string.scaleSettings_port, wifiReader.getPort()));
            } else {
                mBinding.portHolder.setVisibility(View.GONE);
            }
        } else {
            mBinding.ipHolder.setVisibility(View.GONE);
            mBinding.portHolder.setVisibility(View.GONE);
        }

        // The fields are filled in only on first creation. After a state restore, they keep what
        // the user had typed or ticked. An empty name shows the scale's type name as hint.
        mBinding.alias.setHint(mReader.getName(requireContext()));
        if (savedInstanceState == null) {
            mBinding.alias.setText(configuration.getName());
            mBinding.useRfidReader.setChecked(configuration.useRFIDReader());
            mBinding.enableGroupWeighing.setChecked(configuration.isGroupScale());
        }
        // Set on every creation, restored state or not, because these follow the reader rather
        // than the user's input.
        mBinding.useRfidReader.setVisibility(mReader.hasRFIDReader() ? View.VISIBLE : View.GONE);
        mBinding.enableGroupWeighing.setVisibility(mReader.supportsGroupWeighing() ? View.VISIBLE : View.GONE);

        mBinding.save.setOnClickListener((view) -> saveSettings());

        // The dialog is offered when the scale can set either the no-motion range or the no-motion
        // period.
        if (mReader.canSetNoMotionRange() || mReader.canSetNoMotionPeriod()) {
            mBinding.stabilizationSettings.setOnClickListener((view) -> new ScaleStabilizationSettingsDialogFragment().show(getChildFragmentManager(), "StabilizationSettings"));
        } else {
            mBinding.stabilizationSettings.setVisibility(View.GONE);
        }

        if (mReader.canCalibrate()) {
            mBinding.calibrate.setOnClickListener((view) -> new ScaleCalibrationDialogFragment().show(getChildFragmentManager(), "Calibration"));
        } else {
            mBinding.calibrate.setVisibility(View.GONE);
        }

        if (mReader instanceof BluetoothScaleReader) {
            mBinding.removeBonding.setOnClickListener(this::removeBluetoothBond);
            // CompanionDeviceManager exists from API 26, so the option is hidden on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBinding.makeCompanionDevice.setOnClickListener((view) -> makeCompanionDevice());
            } else {
                mBinding.makeCompanionDevice.setVisibility(View.GONE);
            }
        } else {
            mBinding.removeBonding.setVisibility(View.GONE);
            mBinding.makeCompanionDevice.setVisibility(View.GONE);
            // Only Bluetooth scales have a locked name, so for other scales the rationale stays
            // hidden. onResume never shows it for them.
            mBinding.permissionRationale.setVisibility(View.GONE);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that showStatus and saveSettings return early when a broadcast or a pending
        // click arrives after the view is gone.
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the screen when there is no scale, or when it is no longer the current scale: a
        // Bluetooth scale unpaired in the system settings is forgotten by Scale.getReader.
        if (mReader == null || !Obj.equals(mReader, Scale.getReader(getActivity()))) {
            ((Callback) requireActivity()).onFinish(this);
            return;
        }

        if (mReader instanceof BluetoothScaleReader) {
            // A Bluetooth scale's name is the device's alias, which may only be set for a
            // companion device: without that the name is locked, and a rationale and the
            // companion-device option are shown instead.
            boolean canSetAlias = BluetoothHelper.isSetAliasAllowed(requireContext(), ((BluetoothScaleReader) mReader).getBluetoothDevice());
            // Checked on every resume, so the field unlocks once a companion-device request
            // succeeds, without recreating the view.
            mBinding.alias.setEnabled(canSetAlias);
            mBinding.permissionRationale.setVisibility(canSetAlias ? View.GONE : View.VISIBLE);
            mBinding.makeCompanionDevice.setVisibility(canSetAlias ? View.GONE : View.VISIBLE);
        }

        // The receiver is registered here and removed in onPause, so the status only follows
        // broadcasts while the screen is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("nl.leeo.scale.reader.action.STATE_CHANGED"));
        // Changes made while paused produced no broadcast here.
        showStatus();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * Does nothing without a view or a reader. The code line is hidden as long as the reader has
     * no identification code.
     */
    private void showStatus() {
        if (mBinding == null || mReader == null) {
            return;
        }

        if (mReader.isConnected()) {
            mBinding.scaleStatus.setText(R.string.bt_scale_connected_header);
        } else if (mReader.getState() == 1) {
            mBinding.scaleStatus.setText(R.string.bt_scale_connecting_header);
        } else {
            mBinding.scaleStatus.setText(R.string.bt_scale_disconnected_header);
        }

        String code = mReader.getIdentificationCode();
        if (Str.isEmpty(code)) {
            mBinding.codeContainer.setVisibility(View.GONE);
        } else {
            mBinding.code.setText(getString(R.string.scaleSettings_code, code));
            mBinding.codeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the reader's configuration, updates the name (only when it is editable), the RFID and
     * group options, stores it and closes the screen. If the reader is gone, an error is shown and
     * the screen closes without storing anything.
     */
    private void saveSettings() {
        if (mBinding == null) {
            return;
        }

        if (mReader == null) {
            showError(R.string.bt_scale_not_bonded_header);
            ((Callback) requireActivity()).onFinish(this);
            return;
        }

        ScaleConfiguration configuration = mReader.getConfiguration();
        // A locked name field keeps the name the scale has.
        if (mBinding.alias.isEnabled()) {
            configuration.setName(mBinding.alias.getText().toString());
        }
        configuration.useRFIDReader(mBinding.useRfidReader.isChecked());
        configuration.setGroupScale(mBinding.enableGroupWeighing.isChecked());
        Scale.store(requireContext(), configuration);

        ((Callback) requireActivity()).onFinish(this);
    }

    /**
     * Only for Bluetooth scales. The configuration and device are captured before the loop starts,
     * so the loop deletes this scale even if mReader is replaced meanwhile.
     */
    private void removeBluetoothBond(View view) {
        if (mReader instanceof BluetoothScaleReader) {
            ScaleConfiguration configuration = mReader.getConfiguration();
            BluetoothDevice device = ((BluetoothScaleReader) mReader).getBluetoothDevice();
            // Unbonding finishes asynchronously. The first check runs after 500 ms, then the bond
            // state is checked every 200 ms until it is no longer BOND_BONDED.
            if (BluetoothHelper.tryRemoveBond(device)) {
                // Disabled so the bond removal cannot be started a second time while the loop
                // runs.
                view.setEnabled(false);
                // The weak reference lets the retry loop stop once the view is released instead of
                // keeping it alive. In that case it goes straight to forgetting the scale.
                WeakReference<View> viewRef = new WeakReference<>(view);
                // The application context is used, so disassociating does not need the fragment to
                // stay attached.
                Context appContext = requireContext().getApplicationContext();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // On API 31 and later, any companion association for this address is
                            // removed on each poll. Otherwise a stale association would stay after
                            // unpairing.
                            CompanionDeviceManager deviceManager = (CompanionDeviceManager) appContext.getSystemService(Context.COMPANION_DEVICE_SERVICE);
                            if (deviceManager.getAssociations().contains(device.getAddress())) {
                                deviceManager.disassociate(device.getAddress());
                            }
                        }

                        View view = viewRef.get();
                        // Any state other than BOND_BONDED ends the loop, including BOND_BONDING.
                        // For example, a bond that drops at 900 ms is noticed on the third check
                        // (500, 700, 900 ms).
                        if (view != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            view.postDelayed(this, 200);
                        } else {
                            // The scale is forgotten before notifying the activity, so anything it
                            // reads in onRemoved sees no scale; a Bluetooth LE scale would
                            // otherwise stay configured without its bond. onRemoved is skipped if
                            // the fragment is detached.
                            Scale.delete(configuration);
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ((Callback) activity).onRemoved(ScaleSettingsFragment.this);
                            }
                        }
                    }
                }, 500);
            } else {
                // When unbonding fails, the system Bluetooth settings are opened so the user can
                // unpair there.
                Toast.makeText(getActivity(), R.string.bluetooth_device_unpair_failed, Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }
    }

    /**
     * Only for Bluetooth scales. onResume rechecks afterwards whether the alias may be set.
     */
    private void makeCompanionDevice() {
        if (mReader instanceof BluetoothScaleReader) {
            BluetoothHelper.requestCompanionDevice(requireActivity(), ((BluetoothScaleReader) mReader).getBluetoothDevice(), 0);
        }
    }

    private void showError(int message) {
        LeeOToastBuilder.showError(getActivity(), message);
    }
}
