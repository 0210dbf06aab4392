/*
 * Lets the user pick an RFID reader, pair it over Bluetooth if needed, and make it the app's
 * current reader. onCreate shows either the list of configured readers or Bluetooth discovery in
 * one fragment container. Both report a choice through onRFIDReaderSelected, which checks BLE
 * support, the connect permission and the bond state. An unbonded reader is kept in the static
 * mBondingReader for RFIDReaderBondFragment, which reports back through onBonded or
 * onBondingFailed. The top switch mirrors the adapter state through a receiver that is registered
 * in onResume.
 */
package eu.renrinex.android;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BluetoothAliasEditFragment;
import eu.renrinex.android.fragment.BluetoothBondFragment;
import eu.renrinex.android.fragment.BluetoothDiscoveryFragment;
import eu.renrinex.android.fragment.BluetoothRFIDReaderDiscoveryFragment;
import eu.renrinex.android.fragment.ConfiguredRFIDReadersFragment;
import eu.renrinex.android.fragment.RFIDReaderBondFragment;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;

import io.sentry.Sentry;

import java.io.IOException;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class ConnectRFIDReaderActivity extends BaseActivity implements
        BluetoothRFIDReaderDiscoveryFragment.Callback,
        ConfiguredRFIDReadersFragment.Callback,
        RFIDReaderBondFragment.Callback,
        BluetoothAliasEditFragment.Callback {

    /**
     * Static, so it is shared by all instances of this activity and outlives a recreated one. It
     * is set only in onRFIDReaderSelected for an unbonded reader, then read by the bond fragment
     * through getReader and by onBonded.
     */
    private static BluetoothRFIDReader mBondingReader = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarHomeEnabled();
        setTitle(R.string.rfid_reader_title);

        setContentView(R.layout.peripheral_activity);

        SwitchCompat bluetoothEnabledSwitch = (SwitchCompat)findViewById(R.id.communication_adapter_enabled_switch);
        // The change is forwarded as the wanted adapter state. setChecked calls in
        // updateBluetoothBar also fire this listener when they change the checked state.
        bluetoothEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> BluetoothHelper.setEnabled(ConnectRFIDReaderActivity.this, isChecked, 0));

        ImageButton bluetoothSettingsButton = (ImageButton)findViewById(R.id.communication_adapter_settings);
        bluetoothSettingsButton.setImageDrawable(new IconDrawable(this, FontAwesome.Icon.cog));
        bluetoothSettingsButton.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)));
        bluetoothSettingsButton.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

        // Width breakpoints: at 570dp or more, the reader image shows the current reader's icon or
        // a default drawable. Below 300dp, the switch label is swapped for a Bluetooth icon.
        // Between 300 and 569dp, nothing changes.
        if (getResources().getConfiguration().screenWidthDp >= 570) {
            ImageView peripheralImage = (ImageView) findViewById(R.id.peripheral_image);
            if (peripheralImage != null) {
                RFIDReader reader = RFID.getReader(getContext());
                if (reader == null) {
                    peripheralImage.setImageResource(R.drawable.free2move_reader);
                } else {
                    peripheralImage.setImageDrawable(reader.getIcon(getContext()));
                }
            }
        } else if(getResources().getConfiguration().screenWidthDp < 300) {
            bluetoothEnabledSwitch.setText(null);
            bluetoothEnabledSwitch.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(getContext(), FontAwesome.Icon.bluetooth), null, null, null);
        }

        View communicationType = findViewById(R.id.communication_type);
        communicationType.setVisibility(View.GONE);

        // Adds the first fragment only on a fresh start; on recreation the fragment manager has
        // already restored one, and adding again would stack a second fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Fragment friendlyDiscoveryFragment;
            // For example, with two configured readers and no quick-add extra, the list is shown.
            // With one reader, or with the extra set to true, discovery opens directly.
            if (RFID.getConfiguredReaders(this).size() > 1 && !getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false)) {
                friendlyDiscoveryFragment = new ConfiguredRFIDReadersFragment();
            } else {
                friendlyDiscoveryFragment = new BluetoothRFIDReaderDiscoveryFragment();
            }

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, friendlyDiscoveryFragment).commit();
        }
    }

    @Override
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
        IntentFilter adapterFilter = new IntentFilter();
        adapterFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // updateBluetoothBar runs right after registering, so adapter changes made while the
        // activity was paused still show up.
        registerReceiver(mBroadcastReceiver, adapterFilter);
        updateBluetoothBar();

        // A bond fragment that is showing while no reader is held for bonding has nothing to bond,
        // so the configured-readers list replaces it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BluetoothBondFragment && mBondingReader == null) {
            replaceFragment(R.id.fragment_container, new ConfiguredRFIDReadersFragment());
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mBroadcastReceiver);
        // Leaving the screen stops an ongoing read, but only on a reader that is still connected.
        RFIDReader rfidReader = RFID.getReader(getContext());
        if (rfidReader != null && rfidReader.isConnected()) {
            rfidReader.stopReading();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Back from the bond screen drops the connection to the reader being bonded and returns to
        // the list. Back from discovery returns to the list under the same condition onCreate uses
        // to show that list. Any other case uses the default back behaviour.
        if (fragment instanceof BluetoothBondFragment) {
            if (mBondingReader != null) mBondingReader.disconnect();
            replaceFragment(R.id.fragment_container, new ConfiguredRFIDReadersFragment(), FragmentAnimation.HorizontalBackward);
        } else if (fragment instanceof BluetoothDiscoveryFragment &&
                RFID.getConfiguredReaders(this).size() > 1 &&
                !getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false)
        ) {
            replaceFragment(R.id.fragment_container, new ConfiguredRFIDReadersFragment(), FragmentAnimation.HorizontalBackward);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void navigateUp() {
        // Leaving the bond screen by up navigation disconnects the reader being bonded, as back
        // does.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BluetoothBondFragment && mBondingReader != null) mBondingReader.disconnect();
        super.navigateUp();
    }

    @Override
    protected void navigateHome() {
        // Same disconnect as navigateUp, for home navigation.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BluetoothBondFragment && mBondingReader != null) mBondingReader.disconnect();
        super.navigateHome();
    }

    /**
     * Any adapter state broadcast just refreshes the switch; the intent's extras are not read.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBluetoothBar();
        }
    };

    //
    // Callbacks
    //

    @Override
    public BluetoothRFIDReader getReader(RFIDReaderBondFragment fragment) {
        // Hands the bond fragment the reader stored by onRFIDReaderSelected.
        return mBondingReader;
    }

    @Override
    public void onBonded(RFIDReaderBondFragment fragment) {
        // When an alias can be set, the reader becomes current without finishing, and the alias
        // editor receives the device and its current user-defined name. The fragment swap is
        // deferred to executeOnPostResume. Pending transactions are flushed first, and a failure
        // there is only recorded as a Sentry breadcrumb before the replace goes ahead. Without
        // alias support, the reader is set and the activity finishes.
        if (BluetoothHelper.canSetAlias()) {
            setCurrentReader(mBondingReader, false);
            final Bundle arguments = new Bundle();
            arguments.putParcelable(BluetoothDevice.EXTRA_DEVICE, mBondingReader.getBluetoothDevice());
            arguments.putString("nl.leeo.extra.NAME", mBondingReader.getUserDefinedName(this).toString());
            executeOnPostResume(() -> {
                try {
                    getSupportFragmentManager().executePendingTransactions();
                } catch (RuntimeException e) {
                    Sentry.addBreadcrumb("Cannot execute pending transactions - " + e.getMessage());
                }
                Fragment aliasEditFragment = new BluetoothAliasEditFragment();
                aliasEditFragment.setArguments(arguments);
                replaceFragment(R.id.fragment_container, aliasEditFragment, FragmentAnimation.HorizontalForward);
            });
        } else {
            setCurrentReader(mBondingReader, true);
        }
    }

    @Override
    public void onBondingFailed(RFIDReaderBondFragment fragment) {
        // A failed bond goes back to discovery so another reader can be picked.
        replaceFragment(R.id.fragment_container, new BluetoothRFIDReaderDiscoveryFragment(), FragmentAnimation.HorizontalBackward);
    }

    @Override
    public void onFinish(BluetoothAliasEditFragment fragment) {
        finish();
    }

    @Override
    public void onAddReader(ConfiguredRFIDReadersFragment fragment) {
        // The discovery fragment is added under the tag "addReader".
        replaceFragment(R.id.fragment_container, new BluetoothRFIDReaderDiscoveryFragment(), "addReader");
    }

    @Override
    public void onReaderSelected(ConfiguredRFIDReadersFragment fragment, RFIDReader reader) {
        onRFIDReaderSelected(reader);
    }

    @Override
    public void onReaderSelected(BluetoothRFIDReaderDiscoveryFragment fragment, BluetoothRFIDReader reader) {
        onRFIDReaderSelected(reader);
    }

    /**
     * Checks run in order and each one that fails returns early. A BLE-only device on a phone
     * without the BLE feature shows an error toast. A missing BLUETOOTH_CONNECT permission is
     * requested with request code 0, and the user has to select the reader again afterwards. An
     * unbonded device is stored and the bond screen is opened. Bonded Bluetooth readers and
     * non-Bluetooth readers reach setCurrentReader with finish set to true.
     */
    public void onRFIDReaderSelected(RFIDReader rfidReader) {
        if (rfidReader instanceof BluetoothRFIDReader) {
            BluetoothRFIDReader reader = (BluetoothRFIDReader)rfidReader;
            if (reader.getBluetoothDevice().getType() == BluetoothDevice.DEVICE_TYPE_LE &&
                    !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                new LeeOToastBuilder(getContext(), R.color.danger)
                        .setText(R.string.bt_scale_connectionFailed_header)
                        .setSecondaryText(R.string.ble_not_supported)
                        .showShort();
                return;
            }

            if (!BluetoothHelper.isConnectPermissionGranted(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 0);
                return;
            }
            if (reader.getBluetoothDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                mBondingReader = reader;
                replaceFragment(R.id.fragment_container, new RFIDReaderBondFragment(), FragmentAnimation.HorizontalForward);
                return;
            }
        }
        // Directly use reader
        setCurrentReader(rfidReader, true);
    }

    /**
     * Registers the reader globally through RFID.setReader and starts connecting if it is not yet
     * connected. A MissingAdapterException or IOException is swallowed, so with finish set to true
     * the activity closes even when connecting could not start. A null reader is passed to
     * setReader and skips the connect step.
     */
    private void setCurrentReader(RFIDReader rfidReader, boolean finish) {
        RFID.setReader(rfidReader);
        if (rfidReader != null && !rfidReader.isConnected()) {
            try {
                rfidReader.startConnect(false);
            } catch (MissingAdapterException | IOException ignored) {
            }
        }
        if (finish) finish();
    }

    protected void updateBluetoothBar() {
        SwitchCompat bluetoothEnabledSwitch = (SwitchCompat)findViewById(R.id.communication_adapter_enabled_switch);

        // getDefaultAdapter returns null on a device without Bluetooth, so the switch is greyed
        // out and unchecked.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            bluetoothEnabledSwitch.setEnabled(false);
            bluetoothEnabledSwitch.setChecked(false);
        } else {
            // During a turning-on or turning-off transition, the switch is disabled and keeps its
            // checked state. STATE_ON enables and checks it. Every other state, including off,
            // enables it unchecked so the user can turn Bluetooth on.
            switch (mBluetoothAdapter.getState()) {
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_TURNING_ON:
                    bluetoothEnabledSwitch.setEnabled(false);
                    break;
                case BluetoothAdapter.STATE_ON:
                    bluetoothEnabledSwitch.setEnabled(true);
                    bluetoothEnabledSwitch.setChecked(true);
                    break;
                default:
                    bluetoothEnabledSwitch.setEnabled(true);
                    bluetoothEnabledSwitch.setChecked(false);
                    break;
            }
        }
    }
}
