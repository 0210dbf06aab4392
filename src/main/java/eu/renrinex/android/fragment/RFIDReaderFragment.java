/*
 * Shows the current RFID reader's state and lets the user connect, disconnect, switch readers,
 * start or stop scanning and open reader settings. The screen is built by showStatus, which runs
 * on view creation, on resume, after a granted permission, after connect failures and after each
 * received broadcast that has an action, so the buttons follow the Bluetooth adapter and reader
 * state. Button clicks drive the ScanTagModule and the reader returned by RFID.getReader. Scanned
 * tags come back through onTagScanned and are shown as a success toast. The receiver is registered
 * in onResume and unregistered in onPause, so updates only arrive while the fragment is resumed.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.BluetoothTroubleshootActivity;
import eu.renrinex.android.ConnectRFIDReaderActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentRfidReaderBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SwitchRfidReaderDialogFragment;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.rfid.ScanndyReader;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

import java.io.IOException;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

/**
 * This fragment shows the state of the current RFID reader and shows the tag data if scanned.
 *
 * It also has buttons to connect / disconnect.
 */
public class RFIDReaderFragment extends BaseFragment implements ScanTagModule.Callback {
    /**
     * Launches the BLUETOOTH_CONNECT request. It is registered in onCreate because activity result
     * launchers must be registered before the fragment is started. The connect button in
     * showStatus and the retry button of the rationale dialog both reuse it.
     */
    private ActivityResultLauncher bluetoothPermissionRequest;
    /**
     * Counts connect clicks that have not yet led to a connection. It is raised in the connect
     * click handler and reset to zero when Bluetooth is off, when the user switches reader, and
     * when the reader reports a state other than those with their own case. At 5 or more, a
     * Bluetooth reader gets the troubleshoot button instead of connect.
     */
    private int mConnectTries;
    /**
     * This module's start/stop calls back into this fragment. The same instance is handed to the
     * view model in onCreate, so the data-bound layout and the click handlers act on one scanning
     * session.
     */
    ScanTagModule mScanModule = new ScanTagModule(this);

    /**
     * The host activity must implement this interface. The settings click handler casts the
     * activity to Callback without a check, so any other host would throw ClassCastException.
     */
    public interface Callback {
        /**
         * Called when the settings button is clicked.
         *
         * @param fragment The calling RFIDReaderFragment
         */
        void onOpenSettings(RFIDReaderFragment fragment);
    }

    /**
     * Attaches the scan module to the view model before any view exists, and sets up the
     * permission launcher with its three outcomes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanTagViewModel scanTagViewModel = getFragmentViewModelProvider().get(ScanTagViewModel.class);
        scanTagViewModel.setModule(mScanModule);

        // On grant, the screen is rebuilt so the "not bonded" state replaces the permission
        // prompt. When the system still allows a rationale, a dialog offers to ask again.
        // Otherwise the request cannot be shown again, so the dialog sends the user to this app's
        // system settings page instead.
        bluetoothPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                showStatus();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                new LeeODialogBuilder(requireContext(), R.color.primary)
                        .setTitle(R.string.permission_rationale_title)
                        .setMessage(R.string.permission_rationale_bluetoothConnectForRfid)
                        .setNegativeButton(R.string.cancel, null, null)
                        .setPositiveButton(R.string.permission_grant, FontAwesome.Icon.check, (dialog, which) -> {
                            dialog.dismiss();
                            bluetoothPermissionRequest.launch(Manifest.permission.BLUETOOTH_CONNECT);
                        })
                        .show();
            } else {
                // Adds the settings hint after the usual rationale text, because here the user can
                // only grant the permission from the app settings.
                final CharSequence message = TextUtils.concat(getText(R.string.permission_rationale_bluetoothConnectForRfid), " ", getText(R.string.permission_enableInApplicationSettings));
                new LeeODialogBuilder(requireContext(), R.color.primary)
                        .setTitle(R.string.permission_rationale_title)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, null, (dialog, which) -> {
                            dialog.dismiss();
                            Toast.makeText(requireContext(), R.string.permission_denied_bluetoothConnect, Toast.LENGTH_SHORT).show();
                        })
                        .setPositiveButton(R.string.permission_grant, FontAwesome.Icon.check, (dialog, which) -> {
                            dialog.dismiss();

                            // The "package" scheme with this app's package name opens the details
                            // page for this app rather than the general settings list.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                            startActivity(intent);

                        }).show();
            }
        });
    }

    /**
     * Binds the layout to the same view model used in onCreate. It then wires the four static
     * buttons and fills in the status once before returning, so the first frame already shows the
     * right state. The connect button is not wired here, because showStatus swaps its handler for
     * each state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentRfidReaderBinding binding = FragmentRfidReaderBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModel(getFragmentViewModelProvider().get(ScanTagViewModel.class));

        final View disconnect = binding.disconnect;
        final View start_scanning = binding.startScanning;
        final View settings = binding.settings;
        final View switchReaderCard = binding.switchReaderCard;

        // Acts as a toggle: it stops the reader when the module is enabled and starts it
        // otherwise.
        start_scanning.setOnClickListener((v) -> {
            if (mScanModule.isEnabled()) {
                mScanModule.stopReader();
            } else {
                mScanModule.startReader();
            }
        });
        // Scanning is stopped before the reader disconnects, so the module is not left enabled
        // against a closed connection. The resulting state change broadcast then refreshes the
        // screen.
        disconnect.setOnClickListener((v) -> {
            mScanModule.stopReader();
            RFIDReader reader = RFID.getReader(getActivity());
            if (reader != null) {
                reader.disconnect();
            }
        });

        // Resetting the try counter means a newly chosen reader starts with the plain connect
        // button, not the troubleshoot one.
        switchReaderCard.setOnClickListener((v) -> {
            mScanModule.stopReader();
            mConnectTries = 0;
            switchReader();
        });

        // Scanning is stopped before leaving this screen. Settings only open while a reader
        // exists, and only through the host activity's callback.
        settings.setOnClickListener((v) -> {
            mScanModule.stopReader();
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (RFID.getReader(activity) != null) {
                ((Callback) activity).onOpenSettings(this);
            }
        });

        final View view = binding.getRoot();
        showStatus(view);
        return view;
    }

    /**
     * Shows the in-place picker only for 2 to 4 stored reader configurations. For example, 3
     * configurations open the dialog, while 1, 0 or 5 or more open the full connect activity.
     */
    private void switchReader() {
        int nrOfDevices = RFID.getConfigurations(requireContext()).size();
        if (nrOfDevices > 1 && nrOfDevices < 5) {
            new SwitchRfidReaderDialogFragment()
                .show(getChildFragmentManager(), "SwitchRFIDReader");
        } else {
            startActivity(new Intent(requireContext(), ConnectRFIDReaderActivity.class));
        }
    }

    /**
     * Builds a left-side icon tinted with the button's text color state list, so the icon greys
     * out together with the text when the button is disabled.
     */
    private void setMenuIcon(Button button, FontAwesome.Icon icon) {
        IconDrawable drawable = new IconDrawable.Builder(getActivity(), icon)
            .setColor(button.getTextColors())
            .setIconSizeDimen(R.dimen.icon_size_md)
            .build();
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * Reader events come through the app-local broadcast manager, but Bluetooth adapter changes
     * are system broadcasts. That is why the receiver is registered twice, once with each. The
     * screen is then refreshed, because events sent while paused were not received.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nl.leeo.rfid.reader.action.STATE_CHANGED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.TAG_SCANNED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BATTERY_CHANGED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.KEY_PRESSED");
        intentFilter.addAction("nl.leeo.rfid.reader.action.BARCODE_SCANNED");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        requireActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        showStatus();
    }

    /**
     * Both registrations from onResume are undone here. Unregistering from the activity throws
     * IllegalArgumentException if the receiver is not registered, so the two methods must stay
     * paired.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
        requireActivity().unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * Handles a few actions, then calls showStatus for any action that is not null. This covers
     * state, battery and Bluetooth adapter changes, which have no case of their own.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "nl.leeo.rfid.reader.action.BARCODE_SCANNED":
                    LeeOToastBuilder.showSuccess(getActivity(), new SpannableStringBuilder()
                            .append(getText(R.string.barcode_scanned))
                            .append(" ")
                            .append(intent.getStringExtra("nl.leeo.rfid.reader.extra.BARCODE_TEXT")),
                        FontAwesome.Icon.thumbs_o_up, true);
                    break;
                case "nl.leeo.rfid.reader.action.KEY_PRESSED":
                    RFIDReader rfidReader = RFID.getReader(context);
                    // Only the key with id "T" on a ScanndyReader starts a barcode scan. Other
                    // keys and other reader types just cause a refresh.
                    if (rfidReader instanceof ScanndyReader && Obj.equals(intent.getStringExtra("nl.leeo.rfid.reader.extra.KEY_ID"), "T")) {
                        ((ScanndyReader) rfidReader).startBarcodeScan();
                    }
                    break;
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (btDevice != null) {
                        BluetoothRFIDReader btReader = RFID.createBluetoothReader(requireContext(), btDevice);
                        if (btReader != null) {
                            // Automatically set the pairing code
                            BluetoothHelper.setPin(requireContext(), btDevice, btReader.getPin());
                        }
                    }
                    break;
            }

            showStatus();
        }
    };

    /**
     * Does nothing when there is no view, for example before onCreateView or after the view is
     * destroyed. Broadcasts and permission results can arrive at those times.
     */
    protected void showStatus() {
        View view = getView();
        if (view != null) {
            showStatus(view);
        }
    }

    /**
     * Picks exactly one screen. With no adapter, everything is hidden. With Bluetooth off, it
     * offers to enable it. With no reader, it offers search or the permission request. Otherwise
     * the reader's state decides the texts and which of connect, disconnect and start scanning are
     * visible. Each branch sets the visibility of every button, so leftovers from an earlier state
     * never stay on screen.
     */
    protected void showStatus(View view) {
        final TextView header = (TextView) view.findViewById(R.id.header);
        final TextView status = (TextView) view.findViewById(R.id.status);
        final TextView instruction = (TextView) view.findViewById(R.id.instruction);
        final ImageView peripheral_image = (ImageView) view.findViewById(R.id.peripheral_image);
        final Button connect = (Button) view.findViewById(R.id.connect);
        final Button disconnect = (Button) view.findViewById(R.id.disconnect);
        final Button start_scanning = (Button) view.findViewById(R.id.start_scanning);
        final Button settings = (Button) view.findViewById(R.id.settings);
        final View switchReaderCard = view.findViewById(R.id.switchReaderCard);
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();


        // A device without a Bluetooth adapter can never get a reader, so all actions are hidden
        // and the method returns early.
        if (btAdapter == null) {
            peripheral_image.setImageDrawable(null);
            peripheral_image.setVisibility(View.GONE);
            header.setText(R.string.no_bluetooth_adapter_header);
            status.setText(R.string.no_bluetooth_adapter);
            instruction.setVisibility(View.GONE);
            connect.setVisibility(View.GONE);
            disconnect.setVisibility(View.GONE);
            switchReaderCard.setVisibility(View.GONE);
            start_scanning.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);
            return;
        }

        RFIDReader reader = RFID.getReader(getActivity());

        // The reader image only shows on screens 400dp wide or more. For example, a 360dp phone
        // hides it, while a 600dp tablet shows it.
        if (reader != null && view.getResources().getConfiguration().screenWidthDp >= 400) {
            peripheral_image.setImageDrawable(reader.getIcon(requireContext()));
            peripheral_image.setVisibility(View.VISIBLE);
        } else {
            peripheral_image.setImageDrawable(null);
            peripheral_image.setVisibility(View.GONE);
        }

        // Turning Bluetooth off resets the try counter, so a failed streak does not carry over
        // once the adapter is back.
        if (!btAdapter.isEnabled()) {
            mConnectTries = 0;

            header.setText(R.string.bluetooth_disabled);
            status.setText(R.string.rfid_reader_bluetooth_disabled_message);
            instruction.setVisibility(View.GONE);

            connect.setText(R.string.bluetooth_enable_submit);
            connect.setOnClickListener((v) -> {
                // Disable the button until the initial screen has reloaded.
                connect.setEnabled(false);
                enableBluetooth();
            });
            connect.setVisibility(View.VISIBLE);
            // While the adapter is turning on, the button stays disabled. The later STATE_CHANGED
            // broadcast reruns this method and enables it again.
            connect.setEnabled(btAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON);
            setMenuIcon(connect, FontAwesome.Icon.bluetooth);

            disconnect.setVisibility(View.GONE);
            switchReaderCard.setVisibility(View.GONE);
            start_scanning.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);

        } else if (reader == null) {
            // Without BLUETOOTH_CONNECT, the search screen is not offered. The connect button asks
            // for the permission instead, and the launcher's result reruns showStatus.
            if (BluetoothHelper.isConnectPermissionGranted(requireContext())) {
                header.setText(R.string.rfid_reader_not_bonded_header);
                status.setText(R.string.rfid_reader_not_bonded_message);
                instruction.setVisibility(View.GONE);

                connect.setText(R.string.rfid_reader_search_and_bond_submit);
                connect.setOnClickListener((v) -> {
                    Intent i = new Intent(getActivity(), ConnectRFIDReaderActivity.class);
                    startActivity(i);
                });
                connect.setVisibility(View.VISIBLE);
                connect.setEnabled(true);
                setMenuIcon(connect, FontAwesome.Icon.search);

            } else {
                header.setText(R.string.permission_rationale_title);
                status.setText(R.string.permission_rationale_bluetoothConnectForRfid);
                instruction.setVisibility(View.GONE);

                connect.setText(R.string.permission_grant);
                connect.setOnClickListener((v) -> {
                    bluetoothPermissionRequest.launch(Manifest.permission.BLUETOOTH_CONNECT);
                });
                connect.setVisibility(View.VISIBLE);
                connect.setEnabled(true);
                setMenuIcon(connect, FontAwesome.Icon.check_circle_o);
            }

            disconnect.setVisibility(View.GONE);
            switchReaderCard.setVisibility(View.GONE);
            start_scanning.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);

        } else {
            // The settings button only shows for Bluetooth readers, matching the settings screen,
            // which only has actions for that type.
            header.setText(reader.getUserDefinedName(getActivity()));
            switchReaderCard.setVisibility(View.VISIBLE);
            final boolean isBluetooth = reader instanceof BluetoothRFIDReader;
            settings.setVisibility(isBluetooth ? View.VISIBLE : View.GONE);

            // For example, five connect clicks that leave a Bluetooth reader in state 0 turn the
            // button into the troubleshoot link. That link passes the reader's BluetoothDevice to
            // the troubleshoot activity.
            if (mConnectTries >= 5 && isBluetooth) {
                connect.setText(R.string.troubleshoot_bluetooth_device);
                connect.setOnClickListener((v) -> {
                    Intent intent = new Intent(getActivity(), BluetoothTroubleshootActivity.class);
                    intent.putExtra(BluetoothDevice.EXTRA_DEVICE, ((BluetoothRFIDReader) reader).getBluetoothDevice());
                    startActivity(intent);
                });
                setMenuIcon(connect, FontAwesome.Icon.life_ring);

            } else {
                connect.setText(R.string.connect_submit);
                // The button is disabled at once to block double taps. The reader is looked up
                // again at click time instead of using the captured one, in case it changed. On
                // either exception the status is rebuilt, which re-enables the button if the state
                // is still 0.
                connect.setOnClickListener((v) -> {
                    connect.setEnabled(false);
                    RFIDReader rfidReader = RFID.getReader(getActivity());
                    if (rfidReader != null) {
                        try {
                            // The counter is raised before the attempt, so attempts that throw
                            // also count towards the troubleshoot threshold.
                            mConnectTries++;
                            rfidReader.startConnect(false);
                        } catch (IOException exception) {
                            Toast.makeText(getActivity(), R.string.rfid_reader_could_not_connect, Toast.LENGTH_SHORT).show();
                            ErrorReporting.logException(exception, false);
                            showStatus();
                        } catch (MissingAdapterException exception) {
                            ScanTagViewModel.showAdapterInstallDialog(getContext(), exception.getPackageName());
                            showStatus();
                        }
                    } else {
                        showStatus();
                    }
                });
                setMenuIcon(connect, FontAwesome.Icon.check_circle_o);
            }

            // The order of the cases does not matter in Java. Any state other than 0, 512, 1, 2
            // and 1024 falls to the default case, which shows disconnect and start scanning and
            // clears the try counter.
            switch (reader.getState()) {
                case 0:
                    if (mConnectTries >= 5 && isBluetooth) {
                        status.setText(R.string.rfid_reader_troubleshoot_status);
                        instruction.setText(R.string.rfid_reader_troubleshoot_message);
                        instruction.setVisibility(View.VISIBLE);
                    } else {
                        status.setText(R.string.rfid_reader_disconnected_header);
                        instruction.setVisibility(View.GONE);
                    }

                    connect.setVisibility(View.VISIBLE);
                    connect.setEnabled(true);
                    disconnect.setVisibility(View.GONE);
                    start_scanning.setVisibility(View.GONE);
                    break;
                // Reaching this case is the only place where a working connection resets the
                // counter.
                default:
                    mConnectTries = 0;

                    status.setText(R.string.rfid_reader_connected_header);
                    instruction.setVisibility(View.GONE);
                    connect.setVisibility(View.GONE);
                    disconnect.setVisibility(View.VISIBLE);
                    start_scanning.setVisibility(View.VISIBLE);
                    break;
                // Same buttons as the default case, with an extra instruction line, and the
                // counter is left as it is.
                case 512:
                    status.setText(R.string.rfid_reader_enabled_header);
                    instruction.setText(R.string.rfid_reader_enabled_message);
                    instruction.setVisibility(View.VISIBLE);
                    connect.setVisibility(View.GONE);
                    disconnect.setVisibility(View.VISIBLE);
                    start_scanning.setVisibility(View.VISIBLE);
                    break;
                // Both states show a connect button that is visible but disabled, so the user sees
                // that a connection is under way and cannot start another.
                case 1:
                case 2:
                    status.setText(R.string.rfid_reader_connecting_header);
                    instruction.setText(R.string.rfid_reader_ensure_enabled);
                    instruction.setVisibility(View.VISIBLE);
                    connect.setVisibility(View.VISIBLE);
                    connect.setEnabled(false);
                    disconnect.setVisibility(View.GONE);
                    start_scanning.setVisibility(View.GONE);
                    break;
                case 1024:
                    status.setText(R.string.rfid_reader_scanning_barcode_header);
                    instruction.setText(R.string.rfid_reader_scanning_barcode_message);
                    instruction.setVisibility(View.VISIBLE);
                    connect.setVisibility(View.GONE);
                    disconnect.setVisibility(View.VISIBLE);
                    start_scanning.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Handles the first tag of a session. It stops the reader, plays a sound, flashes the ripple
     * if the view still exists, then shows the tag's formatted data in a success toast.
     */
    @Override
    public void onTagScanned(ScanTagModule module, String tag) {
        // Stopping first means each start-scanning press yields a single tag. Without it, further
        // reads would stack up toasts.
        module.stopReader();
        Sounds.play(1);

        View view = getView();
        if (view != null) {
            RippleView ripple = view.findViewById(R.id.rfidReader_ripple);
            ripple.singleRipple(R.color.success, 0.5F);
        }

        RFIDTag rfid = RFID.parseTag(tag);
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(getText(R.string.rfid_reader_tag_scanned)).append(" ").append(rfid.formatData());
        LeeOToastBuilder.showSuccess(getActivity(), text, FontAwesome.Icon.thumbs_o_up, true);
    }

    /**
     * Reached from the Bluetooth-off connect button. The request is delegated to BluetoothHelper
     * with this fragment, and the adapter broadcast later refreshes the screen.
     */
    @Override
    public void enableBluetooth() {
        BluetoothHelper.setEnabled(this, true, 0);
    }
}
