/*
 * Walks the user through troubleshooting a Bluetooth device passed in the launching intent under
 * BluetoothDevice.EXTRA_DEVICE. It shows a sequence of fragments in one container: adapter reset
 * first, then device rebond, then a failure page. The fragments report results through the
 * Callback methods, and each callback reconfigures a shared close/retry/next button bar whose
 * listeners decide which step comes next or whether the activity finishes. While the activity is
 * resumed, a broadcast receiver keeps the Bluetooth on/off switch in line with the adapter state
 * and answers pairing requests with the PIN of a matching RFID or scale reader.
 */
package eu.renrinex.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BluetoothTroubleshootAdapterFragment;
import eu.renrinex.android.fragment.BluetoothTroubleshootBaseFragment;
import eu.renrinex.android.fragment.BluetoothTroubleshootFailedFragment;
import eu.renrinex.android.fragment.BluetoothTroubleshootRebondFragment;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

public class BluetoothTroubleshootActivity extends BaseActivity implements BluetoothTroubleshootBaseFragment.Callback, BluetoothTroubleshootRebondFragment.Callback {
    /**
     * Reads the device from the launching intent on each call and returns null when the intent
     * carries none, which onCreate treats as a fatal setup error.
     */
    private BluetoothDevice getDevice() {
        return getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_troubleshoot_activity);
        BluetoothDevice device = getDevice();
        if (device == null) {
            Log.e("BT troubleshoot", "No Bluetooth device supplied");
            LeeOToastBuilder.showError(this, R.string.not_a_bluetooth_device);
            finish();
            return;
        }
        // A device that neither the RFID nor the scale factory recognises is rejected unless it is
        // currently bonded. A bonded but unrecognised device is passed to
        // BluetoothHelper.tryRemoveBond, and the screen carries on.
        if (RFID.createBluetoothReader(this, device) == null && Scale.createBluetoothReader(this, device) == null) {
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                LeeOToastBuilder.showError(this, R.string.invalid_bluetooth_device);
                finish();
                return;
            }
            BluetoothHelper.tryRemoveBond(device);
        }
        SwitchCompat bluetoothEnabledSwitch = findViewById(R.id.bt_enabled_switch);
        bluetoothEnabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Passes the new checked value to BluetoothHelper.setEnabled. The adapter's later
                // state broadcast brings the switch back in line through showAdapterStatus.
                BluetoothHelper.setEnabled(BluetoothTroubleshootActivity.this, checked, 0);
            }
        });
        ImageButton btSettings = findViewById(R.id.bt_settings);
        btSettings.setImageDrawable(new IconDrawable(this, FontAwesome.Icon.cog));
        btSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Bluetooth settings and forwards the same device extra this
                // activity was started with.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).putExtra(BluetoothDevice.EXTRA_DEVICE, (Parcelable) getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)));
            }
        });
        btSettings.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

        // Adds the first fragment only when the container is empty, so a recreated activity keeps
        // the fragment the fragment manager restored instead of restarting at the adapter step.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showAdapterResetFragment();
        }

        View buttonBar = findViewById(R.id.button_bar);
        Button closeButton = buttonBar.findViewById(android.R.id.button1);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothTroubleshootActivity.this.finish();
            }
        });
        Button retryButton = buttonBar.findViewById(android.R.id.button2);
        retryButton.setText(R.string.retry);
        // Retry and next start disabled and become usable only once a fragment callback supplies
        // listeners through configureButtonBar.
        retryButton.setEnabled(false);

        Button nextButton = buttonBar.findViewById(android.R.id.button3);
        nextButton.setText(R.string.next);
        nextButton.setEnabled(false);
    }

    /**
     * Sets the button bar state in one place: a null listener disables its button, so passing two
     * nulls locks retry and next while a step runs. Retry is also made visible here, while the
     * close button is left untouched.
     */
    private void configureButtonBar(View.OnClickListener onRetry, View.OnClickListener onNext) {
        View buttonBar = findViewById(R.id.button_bar);
        Button retryButton = buttonBar.findViewById(android.R.id.button2);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(onRetry);
        retryButton.setEnabled(onRetry != null);

        Button nextButton = buttonBar.findViewById(android.R.id.button3);
        nextButton.setOnClickListener(onNext);
        nextButton.setEnabled(onNext != null);
    }

    /* **************************** Fragment actions Adapter reset *******************************/
    private void showAdapterResetFragment() {
        // Each step fragment receives the device through its arguments, under the same
        // EXTRA_DEVICE key the activity was started with.
        Bundle args = new Bundle();
        args.putParcelable(BluetoothDevice.EXTRA_DEVICE, getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        BluetoothTroubleshootAdapterFragment fragment = new BluetoothTroubleshootAdapterFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.fragment_container, fragment);

        // Activate the correct buttons
        configureButtonBar(null, null);
    }

    /* **************************** Fragment actions Device rebond *******************************/
    private void showDeviceRebondFragment() {
        Bundle args = new Bundle();
        args.putParcelable(BluetoothDevice.EXTRA_DEVICE, getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        BluetoothTroubleshootRebondFragment fragment = new BluetoothTroubleshootRebondFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.fragment_container, fragment, FragmentAnimation.HorizontalForward);

        // Activate the correct buttons
        configureButtonBar(null, null);
    }


    /* **************************** Fragment actions Failure *******************************/
    private void showFailureFragment() {
        Bundle args = new Bundle();
        args.putParcelable(BluetoothDevice.EXTRA_DEVICE, getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        BluetoothTroubleshootFailedFragment fragment = new BluetoothTroubleshootFailedFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.fragment_container, fragment, FragmentAnimation.HorizontalForward);

        // Activate the correct buttons
        configureButtonBar(
                fragment.isRetryEnabled(this) ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.retry();
                    }
                } : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // Hide the close button; the next button becomes the done button
        View buttonBar = findViewById(R.id.button_bar);
        // On this final page the close button is hidden, which leaves done and, when enabled,
        // retry as the only buttons.
        buttonBar.findViewById(android.R.id.button1).setVisibility(View.GONE);
        Button nextButton = buttonBar.findViewById(android.R.id.button3);
        nextButton.setText(R.string.done);
    }

    /* **************************** Bluetooth adapter status *******************************/
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored entirely, so they do not refresh the adapter
            // status either.
            if (action == null) return;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A state change needs no handling of its own; breaking out to
                    // showAdapterStatus is what updates the switch.
                    break;
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // The PIN comes from whichever reader type recognises the device, trying
                        // RFID first. The scale reader is consulted only when no RFID reader is
                        // created, and an empty PIN means no PIN is set.
                        BluetoothRFIDReader rfidReader = RFID.createBluetoothReader(getContext(), device);
                        if (rfidReader != null) {
                            if (!Str.isEmpty(rfidReader.getPin())) {
                                BluetoothHelper.setPin(getContext(), device, rfidReader.getPin());
                            }
                        } else {
                            BluetoothScaleReader scaleReader = Scale.createBluetoothReader(getContext(), device);
                            if (scaleReader != null && !Str.isEmpty(scaleReader.getPin())) {
                                BluetoothHelper.setPin(getContext(), device, scaleReader.getPin());
                            }
                        }
                    }
                    break;
            }
            showAdapterStatus();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so it runs only while the
        // activity is in the foreground. The status is refreshed right away because state changes
        // made while paused did not reach the receiver.
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        broadcastFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(mBroadcastReceiver, broadcastFilter);
        showAdapterStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void showAdapterStatus() {
        SwitchCompat bluetoothEnabledSwitch = findViewById(R.id.bt_enabled_switch);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a default adapter there is nothing to troubleshoot, so the activity reports the
        // error and closes.
        if (bluetoothAdapter == null) {
            LeeOToastBuilder.showError(getContext(), R.string.no_bluetooth_adapter);
            finish();
            return;
        }
        switch (bluetoothAdapter.getState()) {
            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_TURNING_ON:
                bluetoothEnabledSwitch.setEnabled(false);
                // The state change broadcast will update the switch again
                break;
            // Any state other than on or turning, such as off, shows the switch enabled and
            // unchecked. The default label sits before STATE_ON, but Java matches cases by value,
            // not by their order.
            default:
                bluetoothEnabledSwitch.setEnabled(true);
                bluetoothEnabledSwitch.setChecked(false);
                break;
            case BluetoothAdapter.STATE_ON:
                bluetoothEnabledSwitch.setEnabled(true);
                bluetoothEnabledSwitch.setChecked(true);
                break;
        }
    }

    /* **************************** Callbacks from fragments *******************************/
    @Override
    public void onBluetoothConnectionFailed(BluetoothTroubleshootBaseFragment fragment) {
        // Chooses the next step from the kind of fragment that failed: adapter failure leads to
        // rebond, rebond failure to the failure page, and a failure on the failure page to
        // finishing. For any other fragment both listeners stay null, so retry and next are
        // disabled.
        boolean retry = false;
        View.OnClickListener onNext = null;
        if (fragment instanceof BluetoothTroubleshootAdapterFragment) {
            retry = true;
            onNext = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BluetoothTroubleshootActivity.this.showDeviceRebondFragment();
                }
            };
        } else if (fragment instanceof BluetoothTroubleshootRebondFragment) {
            retry = true;
            onNext = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BluetoothTroubleshootActivity.this.showFailureFragment();
                }
            };
        } else if (fragment instanceof BluetoothTroubleshootFailedFragment) {
            retry = ((BluetoothTroubleshootFailedFragment) fragment).isRetryEnabled(this);
            onNext = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
        }

        configureButtonBar(
                retry ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the current fragment at click time rather than using the
                        // callback argument, so retry targets whatever step is showing. The bar is
                        // locked before retrying, so a second tap cannot start another attempt.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment instanceof BluetoothTroubleshootBaseFragment) {
                            configureButtonBar(null, null);
                            ((BluetoothTroubleshootBaseFragment) fragment).retry();
                        }
                    }
                } : null,
                onNext
        );
    }

    @Override
    public void onReaderConnectionFailed(BluetoothTroubleshootBaseFragment fragment) {
        // A reader connection failure always offers retry, and next skips any remaining steps and
        // goes straight to the failure page.
        configureButtonBar(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment instanceof BluetoothTroubleshootBaseFragment) {
                            configureButtonBar(null, null);
                            ((BluetoothTroubleshootBaseFragment) fragment).retry();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFailureFragment();

                    }
                });
    }

    @Override
    public void onReaderConnectionSuccessful(BluetoothTroubleshootBaseFragment fragment) {
        // A successful reader connection ends troubleshooting from any step.
        LeeOToastBuilder.showSuccess(getContext(), R.string.troubleshoot_troubleshootSuccess_confirmation, false);
        finish();
    }

    @Override
    public void onReaderUnknown(BluetoothTroubleshootBaseFragment fragment) {
        // An unknown reader after the adapter step still gets a rebond attempt; from any later
        // step the device is rejected as invalid.
        if (fragment instanceof BluetoothTroubleshootAdapterFragment) {
            showDeviceRebondFragment();
        } else {
            LeeOToastBuilder.showError(getContext(), R.string.invalid_bluetooth_device);
            finish();
        }
    }

    @Override
    public void onRemoveBondManually(BluetoothTroubleshootRebondFragment fragment) {
        // Only next is offered, and retry stays disabled. Next opens the system Bluetooth settings
        // for the device and disables itself, so repeated taps cannot relaunch settings until the
        // bar is reconfigured.
        configureButtonBar(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).putExtra(BluetoothDevice.EXTRA_DEVICE, (Parcelable) getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)));
            }
        });
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected boolean requiresCurrentUser() {
        // The troubleshooter can run without a current user.
        return false;
    }
}
