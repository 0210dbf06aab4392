/*
 * Hosts the RFID reader screen. onCreate sets up a Bluetooth adapter bar with an enable switch and
 * a settings shortcut, then adds the reader fragment once. onResume registers a receiver for
 * adapter state changes and shows the bar only for Bluetooth readers. onPause unregisters that
 * receiver and stops any read in progress. updateBluetoothBar keeps the switch in step with the
 * adapter, and the reader and settings fragments call back here to push or pop the settings page
 * under the back stack name "Settings".
 */
package eu.renrinex.android;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.RFIDReaderFragment;
import eu.renrinex.android.fragment.RFIDSettingsFragment;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class RFIDReaderActivity extends BaseActivity implements RFIDReaderFragment.Callback, RFIDSettingsFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarHomeEnabled();
        setTitle(R.string.rfid_reader_title);
        setLogoBackground();

        setContentView(R.layout.peripheral_activity);

        SwitchCompat bluetoothAdapterEnabledSwitch = findViewById(R.id.communication_adapter_enabled_switch);
        // CompoundButton also fires this listener when updateBluetoothBar calls setChecked and the
        // checked value actually changes, not only on user taps.
        bluetoothAdapterEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BluetoothHelper.setEnabled(this, isChecked, 0);
        });

        ImageButton bluetoothAdapterSettings = findViewById(R.id.communication_adapter_settings);
        bluetoothAdapterSettings.setImageDrawable(new IconDrawable(this, FontAwesome.Icon.cog));
        bluetoothAdapterSettings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        bluetoothAdapterSettings.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

        // Hide the communication type selection
        if(findViewById(R.id.communication_type) != null) {
            findViewById(R.id.communication_type).setVisibility(View.GONE);
        }

        // On recreation the FragmentManager restores the existing fragment, so adding only into an
        // empty container avoids stacking a second reader fragment.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new RFIDReaderFragment())
                .commit();
        }
    }

    protected boolean requiresCurrentUser() {
        return false;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registration here pairs with the unregister in onPause; the receiver then refreshes the
        // switch on every adapter state broadcast.
        registerReceiver(mBroadcastReceiver, filter);

        updateBluetoothBar();

        // Only show Bluetooth Adapter bar when using a Bluetooth reader
        final RFIDReader reader = RFID.getReader(getContext());
        // The reader is looked up again on each resume, so switching reader type in settings
        // updates the bar's visibility when returning.
        findViewById(R.id.communication_adapter_bar).setVisibility(reader instanceof BluetoothRFIDReader ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mBroadcastReceiver);

        // Stop reading on pause
        final RFIDReader reader = RFID.getReader(getContext());
        // The reader may be null or disconnected; stopReading is only called on a connected
        // reader.
        if(reader != null && reader.isConnected()) {
            reader.stopReading();
        }
        super.onPause();
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBluetoothBar();
        }
    };

    /**
     * Maps the adapter state onto the switch. With no adapter, the switch is disabled and
     * unchecked. Without BLUETOOTH_ADMIN, it is disabled and its checked state is left as it was.
     * While the adapter is turning on or off, it is disabled so it cannot be toggled mid-change.
     * When the adapter is on or off, it is enabled and checked to match.
     */
    protected void updateBluetoothBar() {
        final SwitchCompat bluetoothAdapterEnabledSwitch = findViewById(R.id.communication_adapter_enabled_switch);
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter == null) {
            bluetoothAdapterEnabledSwitch.setEnabled(false);
            bluetoothAdapterEnabledSwitch.setChecked(false);
        } else if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            bluetoothAdapterEnabledSwitch.setEnabled(false);
        } else {
            switch(adapter.getState()) {
                case BluetoothAdapter.STATE_TURNING_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    bluetoothAdapterEnabledSwitch.setEnabled(false);
                    break;

                case BluetoothAdapter.STATE_ON:
                    bluetoothAdapterEnabledSwitch.setEnabled(true);
                    bluetoothAdapterEnabledSwitch.setChecked(true);
                    break;

                // default shares the STATE_OFF branch, so any unlisted state shows an enabled,
                // unchecked switch.
                default:
                case BluetoothAdapter.STATE_OFF:
                    bluetoothAdapterEnabledSwitch.setEnabled(true);
                    bluetoothAdapterEnabledSwitch.setChecked(false);
                    break;
            }
        }
    }

    @Override
    public void onOpenSettings(RFIDReaderFragment fragment) {
        replaceFragment(R.id.fragment_container, new RFIDSettingsFragment(), "Settings", FragmentAnimation.HorizontalForward);
    }

    @Override
    public void onFinish(RFIDSettingsFragment fragment) {
        // POP_BACK_STACK_INCLUSIVE pops the "Settings" entry itself along with anything pushed
        // above it, returning to the reader fragment.
        getSupportFragmentManager().popBackStack("Settings", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onRemoved(RFIDSettingsFragment fragment) {
        // Removal is handled exactly like finishing, so the settings entry is popped either way.
        onFinish(fragment);
    }
}
