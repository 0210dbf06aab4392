/*
 * Edits the current Bluetooth RFID reader: its alias, removing its bond, and registering it as a
 * companion device. Other reader types get a screen with those actions hidden. The reader is read
 * once when the view is created, and each resume checks that it is still a bonded Bluetooth
 * reader; if not, the host is told to finish. Saving writes the alias and finishes. Removing the
 * bond polls until the device is no longer bonded, then clears the global reader and reports
 * onRemoved. The host activity must implement Callback, because every exit casts it without a
 * check.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import java.lang.ref.WeakReference;

public class RFIDSettingsFragment extends BaseFragment {
    public interface Callback {
        /**
         * Called when the Settings screen finished (is saved or is cancelled)
         *
         * @param rfidSettingsFragment The calling RFIDSettingsFragment
         */
        void onFinish(RFIDSettingsFragment rfidSettingsFragment);

        /**
         * Called when the device is removed as RFID reader (disassociated)
         *
         * @param rfidSettingsFragment The calling RFIDSettingsFragment
         */
        void onRemoved(RFIDSettingsFragment rfidSettingsFragment);
    }

    /**
     * Captured in onCreateView and kept for the fragment's lifetime. A reader switched elsewhere
     * is not seen here until the view is recreated.
     */
    private RFIDReader mReader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_rfid_settings, container, false);

        mReader = RFID.getReader(getActivity());
        if (mReader instanceof BluetoothRFIDReader) {
            fragmentView.findViewById(R.id.save).setOnClickListener((view) -> saveSettings());
            fragmentView.findViewById(R.id.remove_bonding).setOnClickListener(this::removeBluetoothBond);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragmentView.findViewById(R.id.make_companion_device).setOnClickListener((view) -> makeCompanionDevice());
            } else {
                fragmentView.findViewById(R.id.make_companion_device).setVisibility(View.GONE);
            }
        } else {
            fragmentView.findViewById(R.id.save).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.remove_bonding).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.make_companion_device).setVisibility(View.GONE);
        }

        // The alias is only filled on first creation. After a restore, the EditText keeps the text
        // the user had typed. The device name is passed as the fallback for getAlias.
        EditText aliasView = fragmentView.findViewById(R.id.alias);
        if (mReader instanceof BluetoothRFIDReader && BluetoothHelper.canSetAlias()) {
            if (savedInstanceState == null) {
                BluetoothDevice device = ((BluetoothRFIDReader) mReader).getBluetoothDevice();
                aliasView.setText(BluetoothHelper.getAlias(device, device.getName()));
            }

        } else {
            fragmentView.findViewById(R.id.alias_header).setVisibility(View.GONE);
            aliasView.setVisibility(View.GONE);
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers a bond that was removed while the screen was in the background. Without a bonded
        // device there is nothing to edit, so the screen closes at once.
        if (mReader == null || mReader instanceof BluetoothRFIDReader && ((BluetoothRFIDReader) mReader).getBluetoothDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            // There is no proper BluetoothRFIDReader bonded - cancel this screen
            ((Callback) requireActivity()).onFinish(this);
            return;
        }

        View fragmentView = getView();
        if (mReader instanceof BluetoothRFIDReader && fragmentView != null) {
            // When alias changes are not allowed, the alias field is disabled and save is hidden.
            // The rationale and the companion device button appear instead, since making the
            // reader a companion device is offered as the way to gain that permission.
            boolean canCallOtherMethods = BluetoothHelper.isSetAliasAllowed(requireContext(), ((BluetoothRFIDReader) mReader).getBluetoothDevice());
            fragmentView.findViewById(R.id.alias).setEnabled(canCallOtherMethods);
            fragmentView.findViewById(R.id.save).setVisibility(canCallOtherMethods ? View.VISIBLE : View.GONE);
            fragmentView.findViewById(R.id.permission_rationale).setVisibility(canCallOtherMethods ? View.GONE : View.VISIBLE);
            fragmentView.findViewById(R.id.make_companion_device).setVisibility(canCallOtherMethods ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null reader shows an error and still finishes, so the user is never left on a screen that
     * cannot save.
     */
    private void saveSettings() {
        final View fragmentView = getView();
        if (fragmentView == null) {
            return;
        }

        if (mReader == null) {
            showError(R.string.rfid_reader_not_bonded_header);
            ((Callback) requireActivity()).onFinish(this);
            return;
        }

        // This repeats the check made in onCreateView, so saving is a no-op for the alias wherever
        // the field was hidden.
        if (mReader instanceof BluetoothRFIDReader && BluetoothHelper.canSetAlias()) {
            EditText alias = fragmentView.findViewById(R.id.alias);
            BluetoothDevice device = ((BluetoothRFIDReader) mReader).getBluetoothDevice();
            BluetoothHelper.setAlias(device, alias.getText().toString());
        }

        ((Callback) requireActivity()).onFinish(this);
    }

    /**
     * If removal starts, the button is disabled. After 500 ms the runnable checks the bond state
     * and polls again every 200 ms while the device stays bonded and the view is alive. On Android
     * 12 and later, each pass also drops any companion association for the device's address. Once
     * the bond is gone or the view is collected, the global reader is cleared and the host is
     * told. If removal cannot start, the system Bluetooth settings are opened so the user can
     * unpair by hand.
     */
    private void removeBluetoothBond(View view) {
        if (mReader instanceof BluetoothRFIDReader) {
            BluetoothDevice device = ((BluetoothRFIDReader) mReader).getBluetoothDevice();
            if (BluetoothHelper.tryRemoveBond(device)) {
                view.setEnabled(false);
                // A weak reference lets the pending runnable stop polling once the view is gone,
                // instead of keeping the view alive.
                WeakReference<View> viewRef = new WeakReference<>(view);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Context context = getContext();
                            CompanionDeviceManager deviceManager = context == null ? null : (CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
                            if (deviceManager != null && deviceManager.getAssociations().contains(device.getAddress())) {
                                deviceManager.disassociate(device.getAddress());
                            }
                        }

                        View view = viewRef.get();
                        if (view != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            view.postDelayed(this, 200);
                        } else {
                            RFID.setReader(null);
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ((Callback) activity).onRemoved(RFIDSettingsFragment.this);
                            }
                        }
                    }
                }, 500);
            } else {
                Toast.makeText(getActivity(), R.string.bluetooth_device_unpair_failed, Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }
    }

    /**
     * The request code 0 is passed on unchanged, and the result is handled by the activity, not by
     * this fragment.
     */
    private void makeCompanionDevice() {
        if (mReader instanceof BluetoothRFIDReader) {
            BluetoothHelper.requestCompanionDevice(requireActivity(), ((BluetoothRFIDReader) mReader).getBluetoothDevice(), 0);
        }
    }

    private void showError(int message) {
        LeeOToastBuilder.showError(getActivity(), message);
    }
}
