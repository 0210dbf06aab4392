/*
 * Lets the user pick an iDAL drug applicator and connect to it over Bluetooth before the
 * vaccination continues. A selection from IDALListFragment goes through onIDALSelected. For an
 * already connected device it proceeds at once; otherwise it checks Bluetooth LE support, connect
 * permission and adapter state, then shows an indefinite snackbar and starts the connection. While
 * resumed, one receiver listens to both local applicator state broadcasts and system Bluetooth
 * state changes. It refreshes the Bluetooth switch and, once the registered applicator reports
 * connected, dismisses the snackbar and calls onIDALConnected, which copies device info into the
 * view model, starts a session and navigates on.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentVaccinationSetupIdalBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.IDAL;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class VaccinationSetupIdalFragment extends BaseFragment implements IDALListFragment.Callback {
    /**
     * Kept as a field because updateBluetoothBar and the snackbar need it after onCreateView
     * returns.
     */
    private FragmentVaccinationSetupIdalBinding binding;
    /**
     * Shown while a connection is pending and dismissed on connection, on pause or before a new
     * one is shown, because an indefinite snackbar never hides by itself.
     */
    private Snackbar connectingSnackbar;

    /**
     * Device info is copied into the shared view model before the new session starts, and
     * navigation comes last.
     */
    protected void onIDALConnected (IDAL applicator) {
        VaccinationViewModel viewModel = getViewModel();

        // Extract the iDAL info.
        viewModel.updateIDALInfo(applicator);

        applicator.startNewSession();

        navigate(VaccinationSetupIdalFragmentDirections.onDeviceSelected());
    }

    public VaccinationViewModel getViewModel () {
        return getActivityViewModelProvider().get(VaccinationViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The switch listener set next passes every toggle to BluetoothHelper.setEnabled,
        // including toggles caused by setChecked in updateBluetoothBar.
        binding = FragmentVaccinationSetupIdalBinding.inflate(inflater, container, false);

        // Turn Bluetooth on or off.
        binding.communicationAdapterEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                BluetoothHelper.setEnabled(VaccinationSetupIdalFragment.this, isChecked, 0)
        );

        AppCompatImageButton communicationAdapterSettings = binding.communicationAdapterSettings;
        // The cog button opens the system Bluetooth settings, and a long press shows its content
        // description.
        communicationAdapterSettings.setImageDrawable(new IconDrawable(requireContext(), FontAwesome.Icon.cog));
        communicationAdapterSettings.setOnClickListener((v) -> {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        });
        communicationAdapterSettings.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.drug_applicator.action.STATE_CHANGED");
        // The same receiver is registered twice: once with the local broadcast manager for
        // applicator state, and once with the activity for system adapter state. Both
        // registrations are undone in onPause.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(this.mBroadcastReceiver, intentFilter);
        requireActivity().registerReceiver(this.mBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Syncs the switch with the adapter's current state, because changes made while paused
        // were not received.
        updateBluetoothBar();
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        /** Receives intents from the iDAL and the BT broadcasts. */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is not resumed are ignored.
            if (isResumed()) {
                updateBluetoothBar();

                String action = intent.getAction();
                if ("nl.leeo.drug_applicator.action.STATE_CHANGED".equals(action)) {
                    // Reads the applicator registered through DrugApplicator.setApplicator in
                    // onIDALSelected; any state broadcast in which it is connected and is an IDAL
                    // leads on to onIDALConnected.
                    BaseDrugApplicator applicator = DrugApplicator.getApplicator(requireActivity().getApplicationContext());
                    if (applicator != null && applicator.isConnected() && applicator instanceof IDAL) {
                        IDAL idal = (IDAL)applicator;
                        if (connectingSnackbar != null && connectingSnackbar.isShown()) {
                            connectingSnackbar.dismiss();
                        }
                        onIDALConnected(idal);
                    }
                }
            }
        }
    };

    @Override
    public void onPause () {
        // Both registrations from onResume are undone before super.onPause.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        requireActivity().unregisterReceiver(mBroadcastReceiver);
        // Removes a pending connection snackbar so it does not stay on screen after leaving.
        if (connectingSnackbar != null && connectingSnackbar.isShown()) {
            connectingSnackbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Mirrors the adapter state on the switch. With no adapter, the switch is disabled and
     * unchecked; when the adapter is off or on, the switch is enabled and checked to match. In the
     * two transition states the switch is only disabled and keeps its checked state; other states
     * change nothing.
     */
    protected void updateBluetoothBar() {
        SwitchCompat communicationAdaterEnabledSwitch = binding.communicationAdapterEnabledSwitch;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // No Bluetooth adapter present.
            communicationAdaterEnabledSwitch.setEnabled(false);
            communicationAdaterEnabledSwitch.setChecked(false);
        } else {
            // State may be STATE_OFF, STATE_ON, STATE_TURNING_ON or STATE_TURNING_OFF.
            switch (adapter.getState()) {
                case BluetoothAdapter.STATE_OFF:
                    communicationAdaterEnabledSwitch.setEnabled(true);
                    // When setChecked flips the switch it fires the switch listener, which passes
                    // the adapter's current state back to BluetoothHelper.setEnabled.
                    communicationAdaterEnabledSwitch.setChecked(false);
                    break;
                case BluetoothAdapter.STATE_ON:
                    communicationAdaterEnabledSwitch.setEnabled(true);
                    communicationAdaterEnabledSwitch.setChecked(true);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    communicationAdaterEnabledSwitch.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public void onIDALSelected(IDALListFragment instance, IDAL applicator) {
        if (applicator == null) {
            return;
        }
        if (applicator.isConnected()) {
            // The applicator is already connected, so record this fact.
            DrugApplicator.setApplicator(applicator);
            onIDALConnected(applicator);
        } else if (!requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Devices without Bluetooth LE only get a failure toast.
            new LeeOToastBuilder(getContext(), R.color.danger)
                    .setText(R.string.bt_scale_connectionFailed_header)
                    .setSecondaryText(R.string.ble_not_supported)
                    .showShort();
        } else if (!BluetoothHelper.isConnectPermissionGranted(requireContext())) {
            // Android 12 and higher require this permission.
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    new String[] { Manifest.permission.BLUETOOTH_CONNECT },
                    0
            );
        } else if (BluetoothAdapter.getDefaultAdapter() != null && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // Like the permission request above, switching Bluetooth on returns without
            // connecting, so the device has to be selected again. The permission result goes to
            // the activity, since the request is made on it.
            BluetoothHelper.setEnabled(VaccinationSetupIdalFragment.this, true, 0);
        } else {
            // Any earlier snackbar is dismissed first so they do not stack.
            if (connectingSnackbar != null && connectingSnackbar.isShown()) {
                connectingSnackbar.dismiss();
            }
            connectingSnackbar = Snackbar.make(binding.getRoot(), R.string.peripheral_connecting, Snackbar.LENGTH_INDEFINITE);
            connectingSnackbar.show();

            // Registered before startConnect, so the receiver can look the applicator up when its
            // state broadcast arrives.
            DrugApplicator.setApplicator(applicator);
            applicator.startConnect();
        }
    }
}
