/*
 * Walks the user from a switched-off radio or an unconnected scale to a connected, tared scale,
 * and then reports the outcome to the hosting activity through Callback. onResume registers one
 * receiver twice: locally for scale reader broadcasts and with the activity for Bluetooth and
 * Wi-Fi system broadcasts. It then calls showStatus and connectToScale. onPause stops a reading
 * and unregisters both, so the two methods must stay paired. Each broadcast re-renders the view
 * through showStatus, and radio-enabled or tare-complete events move the flow on. The hosting
 * activity must implement Callback, because it is cast without a check.
 */
package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.ConnectScaleReaderActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.ChoiceDialogFragment;
import eu.renrinex.android.dialog.SwitchScaleReaderDialogFragment;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.LeeOScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;

import java.io.IOException;
import java.util.ArrayList;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.util.ErrorReporting;

public class PrepareScaleFragment extends BaseFragment implements ChoiceDialogFragment.Callback {

    /**
     * One receiver serves both registrations. It refreshes the view for any action it receives,
     * including STATE_CHANGED, CALIBRATE_GAIN_COMPLETE and NETWORK_STATE_CHANGED, which have no
     * case below and therefore only update the UI.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            showStatus();

            @Nullable
            final String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only the fully on state retries the connection, and TURNING_ON only
                    // refreshes the view. A missing extra falls back to 0, which matches neither
                    // STATE_ON nor WIFI_STATE_ENABLED.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                        connectToScale();
                    }
                    break;

                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
                        connectToScale();
                    }
                    break;

                case "nl.leeo.scale.reader.action.SET_TARE_COMPLETE":
                    // A missing success extra counts as failure, so onTare shows the error toast.
                    onTare(intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false));
                    break;

            }

        }
    };

    /**
     * onPrepared fires after a successful tare, or straight away for a reader that cannot tare.
     * The other two methods come from the buttons or from the disable-weighing dialog.
     */
    public interface Callback {
        void onPrepared(PrepareScaleFragment fragment);
        void onWeighManually(PrepareScaleFragment fragment);
        void onSkipWeighing(PrepareScaleFragment fragment);
    }

    /**
     * Only the parts that stay fixed for the view's lifetime are set here. Everything that depends
     * on status is set by showStatus, which needs getView and so does nothing until this method
     * has returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(R.layout.fragment_prepare_scale, container, false);
        ((TextView)view.findViewById(android.R.id.text1)).setTypeface(Roboto.thin());
        ((TextView)view.findViewById(android.R.id.text2)).setMovementMethod(new ScrollingMovementMethod());
        ((Button)view.findViewById(R.id.disable_weighing)).setOnClickListener((v) -> {
            disableWeighing();
        });

        return view;
    }

    /**
     * The dialog reports the chosen string resource id back through onConfirm, which compares it
     * against these same ids. When not skippable, only manual entry is offered, because disabling
     * and skipping both end in skipWeighing.
     */
    private void disableWeighing() {
        final ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("TITLE_TEXT", R.string.disable_weighing_title);
        args.putSerializable("TITLE_ICON", FontAwesome.Icon.dashboard);
        args.putInt("DESCRIPTION", R.string.disable_weighing_message);
        // At most three choices are possible, which is why the list is sized to 3.
        final ArrayList<Integer> choices = new ArrayList<>(3);
        if (isSkippable()) choices.add(R.string.disable_weighing_submit);
        choices.add(R.string.enter_weight_manually);
        if (isSkippable()) choices.add(R.string.skip_weighing);
        args.putIntegerArrayList("CHOICE_RES_IDS", choices);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onResume() {
        super.onResume();

        final IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
        iFilter.addAction("nl.leeo.scale.reader.action.SET_TARE_COMPLETE");
        iFilter.addAction("nl.leeo.scale.reader.action.CALIBRATE_GAIN_COMPLETE");
        // Scale reader broadcasts arrive through LocalBroadcastManager, while radio broadcasts
        // need a normal registration with the activity below.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, iFilter);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // Broadcasts sent while the fragment was paused were missed, so the status is redrawn and
        // a connection attempted straight away.
        showStatus();
        connectToScale();
    }

    @Override
    public void onPause() {
        final ScaleReader reader = Scale.getReader(getActivity());
        // 512: reading
        if (reader != null && reader.getState() == 512) {
            reader.stopReading();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        // Both registrations made in onResume must be undone here, or the next onResume registers
        // the receiver a second time.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * For a Bluetooth reader with Bluetooth off, or a Wi-Fi reader with Wi-Fi off, this asks for
     * the radio to be enabled and returns. The enable broadcast then calls this method again. A
     * device without a Bluetooth adapter returns silently. Other reader types skip the radio
     * checks.
     */
    public void connectToScale() {
        final ScaleReader reader = Scale.getReader(getActivity());
        if (reader instanceof BluetoothScaleReader) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return;
            if (!adapter.isEnabled()) {
                BluetoothHelper.setEnabled(this, true, 0);
                return;
            }
        } else if (reader instanceof WifiScaleReader) {
            final WifiManager wManager = (WifiManager)requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager is treated like disabled Wi-Fi, unlike the Bluetooth branch,
            // which gives up when there is no adapter.
            if (wManager == null || !wManager.isWifiEnabled()) {
                WifiHelper.setEnabled(this, true, 0);
                return;
            }
        }

        // 0: disconnected
        if (reader != null && reader.getState() == 0) {
            try {
                reader.startConnect(false);
            } catch (IOException e) {
                // A failure here is only logged. The user still gets the state-0 connect button
                // from showStatus to retry.
                Log.e("PrepareScaleFragment", "Could not start scale reader connection", e);
            }
        }
    }

    /**
     * The shared buttons (skip, disable, manual, switch) are configured first. Then a radio
     * problem or the reader state picks the header, message and connect button. Radio problems
     * return early, so the reader-state screen is not drawn. The method returns at once if the
     * view is gone, for example when a broadcast arrives after the view is destroyed.
     */
    public void showStatus() {
        final View view = getView();
        if (view == null) return;

        final TextView headerText = view.findViewById(android.R.id.text1);
        final TextView messageText = view.findViewById(android.R.id.text2);
        final Button disableWeighingButton = view.findViewById(R.id.disable_weighing);
        final Button manualEntryButton = view.findViewById(R.id.manual_entry);
        final Button scaleSwitchButton = view.findViewById(R.id.bt_scale_switch);
        final Button connectButton = view.findViewById(android.R.id.button1);
        final Button skipButton = view.findViewById(android.R.id.button2);
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final WifiManager wManager = (WifiManager)requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final ScaleReader reader = Scale.getReader(getActivity());

        if (isSkippable()) {
            skipButton.setText(R.string.skip_weighing);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipWeighing();
                }
            });
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setEnabled(true);
        } else {
            skipButton.setVisibility(View.GONE);
        }

        // Together with the next check, this keeps at most one of the disable and manual-entry
        // buttons visible. Manual weighing enabled hides disable, and manual weighing disabled
        // hides manual entry.
        if (Preferences.isManualWeighingEnabled(getContext()) || (reader != null && reader.isConnected())) {
            disableWeighingButton.setVisibility(View.GONE);
        } else {
            disableWeighingButton.setVisibility(View.VISIBLE);
        }

        if (Preferences.isManualWeighingEnabled(getContext()) && (reader == null || !reader.isConnected())) {
            manualEntryButton.setVisibility(View.VISIBLE);
            manualEntryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weighManually();
                }
            });
        } else {
            manualEntryButton.setVisibility(View.GONE);
        }

        // The switch button only makes sense with more than one configured reader. It shows the
        // current reader's name and icon.
        if (reader != null && Scale.getConfiguredReaders(getActivity()).size() > 1) {
            scaleSwitchButton.setVisibility(View.VISIBLE);
            scaleSwitchButton.setText(reader.getUserDefinedName(getActivity()));
            final Drawable icon = reader.getIcon(getActivity());
            if (icon == null) {
                scaleSwitchButton.setCompoundDrawables(null, null, null, null);
            } else {
                final int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size_md);
                // The width keeps the icon's aspect ratio at height iconSize. For example, a 48 by
                // 24 intrinsic icon with an iconSize of 32 gets a width of 48 * 32 / 24 = 64. The
                // multiplication comes first so that integer division does not lose precision.
                icon.setBounds(0, 0, icon.getIntrinsicWidth() * iconSize / icon.getIntrinsicHeight(), iconSize);
                scaleSwitchButton.setCompoundDrawables(icon, null, null, null);
            }
            scaleSwitchButton.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
            scaleSwitchButton.setOnClickListener(v -> switchScale());
        } else {
            scaleSwitchButton.setVisibility(View.GONE);
        }

        if (reader instanceof BluetoothScaleReader) {
            // Nothing can be done without an adapter, so both action buttons are hidden.
            if (adapter == null) {
                headerText.setText(R.string.no_bluetooth_adapter);
                messageText.setText(null);
                disableWeighingButton.setVisibility(View.GONE);
                connectButton.setVisibility(View.GONE);
                return;
            } else if (!adapter.isEnabled()) {
                headerText.setText(R.string.bluetooth_disabled);
                messageText.setText(R.string.bt_scale_bluetooth_disabled_message);
                connectButton.setText(R.string.bluetooth_enable_submit);
                connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        connectButton.setEnabled(false);
                        BluetoothHelper.setEnabled(PrepareScaleFragment.this, true, 0);
                    }
                });
                connectButton.setVisibility(View.VISIBLE);
                // The button is disabled while the radio is turning on, so a second tap cannot
                // request it again. The state broadcast redraws the button once the state changes.
                connectButton.setEnabled(adapter.getState() != BluetoothAdapter.STATE_TURNING_ON);
                return;
            }
        } else if (reader instanceof WifiScaleReader) {
            if (wManager == null) {
                headerText.setText(R.string.no_wifi_adapter);
                messageText.setText(null);
                disableWeighingButton.setVisibility(View.GONE);
                connectButton.setVisibility(View.GONE);
                return;
            } else if (!wManager.isWifiEnabled()) {
                headerText.setText(R.string.wifi_disabled);
                messageText.setText(R.string.scale_wifi_disabled_message);
                connectButton.setText(R.string.wifi_enable_submit);
                connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        connectButton.setEnabled(false);
                        WifiHelper.setEnabled(PrepareScaleFragment.this, true, 0);
                    }
                });
                connectButton.setVisibility(View.VISIBLE);
                connectButton.setEnabled(wManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING);
                return;
            }
        }

        // Without a reader, the connect button opens ConnectScaleReaderActivity to find and bond
        // one.
        if (reader == null) {
            headerText.setText(R.string.bt_scale_not_bonded_header);
            messageText.setText(R.string.bt_scale_not_bonded_message);
            connectButton.setText(R.string.bt_scale_search_and_bond_submit);
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ConnectScaleReaderActivity.class));
                }
            });
            connectButton.setVisibility(View.VISIBLE);
            connectButton.setEnabled(true);
        } else {
            // A state with no case here leaves the header, message and connect button exactly as
            // the previous call set them.
            switch (reader.getState()) {
                case 0: // disconnected
                    headerText.setText(R.string.bt_scale_disconnected_header);
                    messageText.setText(R.string.bt_scale_disconnected_message);
                    connectButton.setText(R.string.connect_submit);
                    connectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button stays disabled until showStatus runs again. On success
                            // that happens with the reader's state broadcast. After an IOException
                            // it happens only with the next broadcast or resume.
                            connectButton.setEnabled(false);
                            try {
                                reader.startConnect(false);
                            } catch (IOException e) {
                                Toast.makeText(getActivity(), R.string.bt_scale_could_not_connect, Toast.LENGTH_SHORT).show();
                                Log.e("PrepareScaleFragment", "Could not connect to BT scale", e);
                                ErrorReporting.logException(e, false);
                            }
                        }
                    });
                    connectButton.setVisibility(View.VISIBLE);
                    connectButton.setEnabled(true);
                    break;

                case 1: // connecting
                // States 1 and 2 both show the connecting screen, with a visible but disabled
                // button.
                case 2:
                    headerText.setText(R.string.bt_scale_connecting_header);
                    messageText.setText(R.string.bt_scale_ensure_enabled);
                    connectButton.setText(R.string.connect_submit);
                    connectButton.setVisibility(View.VISIBLE);
                    connectButton.setEnabled(false);
                    break;

                case 256: // connected
                    headerText.setText(R.string.bt_scale_prepare_title);
                    final Bundle arguments = getArguments();
                    // The container wording applies only to a LeeOScaleReader and only when the
                    // caller passed the argument. Every other case gets the generic message.
                    if (arguments != null && arguments.containsKey("PlacePigletContainer") && reader instanceof LeeOScaleReader) {
                        if (arguments.getBoolean("PlacePigletContainer")) {
                            messageText.setText(R.string.bt_scale_prepare_with_container_message);
                        } else {
                            messageText.setText(R.string.bt_scale_prepare_without_container_message);
                        }
                    } else {
                        messageText.setText(R.string.bt_scale_prepare_message);
                    }
                    connectButton.setText(R.string.done);
                    connectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectButton.setEnabled(false);
                            // Tare completes asynchronously. SET_TARE_COMPLETE refreshes the view,
                            // which re-enables this button while the reader stays in state 256,
                            // and then calls onTare.
                            startTare(reader);
                        }
                    });
                    // Visibility is not set in this case, so the button keeps what the previous
                    // call or the layout gave it.
                    connectButton.setEnabled(true);
                    skipButton.setVisibility(View.GONE);
                    break;
                case 512: // reading
                    headerText.setText(R.string.bt_scale_reading_header);
                    messageText.setText(R.string.bt_scale_prepare_stop_weighing);
                    connectButton.setText(R.string.bt_scale_disable_submit);
                    connectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectButton.setEnabled(false);
                            // The resulting state broadcast redraws the screen, normally leading
                            // to the connected case.
                            reader.stopReading();
                        }
                    });
                    connectButton.setEnabled(true);
                    skipButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * With 2 to 4 configurations a picker dialog is shown. With 1, or with 5 or more, the full
     * ConnectScaleReaderActivity opens instead. This counts getConfigurations, while the button's
     * visibility depends on getConfiguredReaders.
     */
    private void switchScale() {
        final int amount = Scale.getConfigurations(requireContext()).size();
        if (amount > 1 && amount < 5) {
            new SwitchScaleReaderDialogFragment().show(getChildFragmentManager(), "SwitchScaleReader");
        } else {
            startActivity(new Intent(requireContext(), ConnectScaleReaderActivity.class));
        }
    }

    /**
     * Any tag held by a reader with RFID is cleared first. A reader that cannot tare counts as
     * prepared at once. Otherwise onPrepared waits for the tare-complete broadcast.
     */
    private void startTare(ScaleReader reader) {
        if (reader.hasRFIDReader()) reader.clearTag();
        if (reader.canTare()) {
            reader.setTare();
        } else {
            ((Callback) getActivity()).onPrepared(this);
        }
    }

    /**
     * Defaults to true when there are no arguments or no "Skippable" key.
     */
    private boolean isSkippable() {
        return getArguments() == null ||
                getArguments().getBoolean("Skippable", true);
    }

    /**
     * The activity is checked because the broadcast can arrive after the fragment is detached.
     * After a failure the user can tap Done again, because the receiver has already redrawn the
     * view.
     */
    protected void onTare(boolean success) {
        if (success) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ((Callback) activity).onPrepared(this);
            }
        } else {
            LeeOToastBuilder.showError(requireContext(), R.string.bt_scale_action_failed);
        }
    }

    protected void skipWeighing() {
        ((Callback) getActivity()).onSkipWeighing(PrepareScaleFragment.this);
    }

    protected void weighManually() {
        ((Callback) requireActivity()).onWeighManually(PrepareScaleFragment.this);
    }

    /**
     * Choices that change settings save the preference before leaving. Any result that does not
     * match one of the three ids is ignored.
     */
    @Override
    public void onConfirm(ChoiceDialogFragment dialog, int result, CharSequence choice) {
        if (result == R.string.disable_weighing_submit) {
            Preferences.setWeighingEnabled(getContext(), false);
            skipWeighing();
        } else if (result == R.string.enter_weight_manually) {
            Preferences.setManualWeighingEnabled(getContext(), true);
            weighManually();
        } else if (result == R.string.skip_weighing) {
            skipWeighing();
        }
    }
}
