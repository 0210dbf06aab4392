/*
 * Shows the state of the configured scale reader and offers the one next step the user can take:
 * enable weighing, turn on Bluetooth or Wi-Fi, grant the Bluetooth connect permission, find a
 * scale, connect, troubleshoot, disconnect or start weighing. showStatus rebuilds every widget
 * from the current preferences, adapter and reader state each time it runs. It is called when the
 * view is created, on resume, on each registered broadcast, after a permission result and from
 * several button handlers. The receiver is registered in onResume and unregistered in onPause,
 * which also stops reading on a connected reader. The host activity must implement Callback, since
 * the start and settings buttons cast it.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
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
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.BluetoothTroubleshootActivity;
import eu.renrinex.android.ConnectScaleReaderActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentScaleReaderBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SwitchScaleReaderDialogFragment;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;

import java.io.IOException;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;

public class ScaleReaderFragment extends BaseFragment implements ReadWeightModule.Callback {
	/**
	 * Handed to ReadWeightViewModel in onCreate, with this fragment as its callback, so the data
	 * binding set up in onCreateView works against this same module.
	 */
	ReadWeightModule mScanModule = new ReadWeightModule(this);
	/**
	 * Counts Connect taps since the last reset. It resets when a connected state is shown, when
	 * Bluetooth is found off, or when the switch-scale card is tapped. At 5 or more, a Bluetooth
	 * reader gets a troubleshoot button instead of Connect.
	 */
	private int mConnectTries;
	/**
	 * Registered in onCreate because activity result launchers have to be registered before the
	 * fragment is started. It is launched from the permission branch of showStatus and again from
	 * the rationale dialog.
	 */
	private ActivityResultLauncher bluetoothPermissionRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFragmentViewModelProvider().get(ReadWeightViewModel.class).setModule(mScanModule);

        // A grant refreshes the screen. A denial where the system still allows a rationale shows a
        // dialog that asks again. Otherwise the system will no longer show the request, so the
        // dialog points to the app's settings screen.
        bluetoothPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (hasPermission) -> {
            if (hasPermission) {
                showStatus();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
                new LeeODialogBuilder(requireContext(), R.color.primary)
                        .setTitle(R.string.permission_rationale_title)
                        .setMessage(R.string.permission_rationale_bluetoothConnectForScale)
                        .setNegativeButton(R.string.cancel, null, null)
                        .setPositiveButton(R.string.permission_grant, FontAwesome.Icon.check, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // Launches the same request again, so its result comes back to this
                            // same handler.
                            bluetoothPermissionRequest.launch(Manifest.permission.BLUETOOTH_CONNECT);
                        })
                        .show();
            } else {
                // Adds the "enable in application settings" hint after the usual rationale text,
                // with a space between them.
                CharSequence message = TextUtils.concat(getText(R.string.permission_rationale_bluetoothConnectForScale), " ", getText(R.string.permission_enableInApplicationSettings));
                new LeeODialogBuilder(requireContext(), R.color.primary)
                        .setTitle(R.string.permission_rationale_title)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, null, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            Toast.makeText(requireContext(), R.string.permission_denied_bluetoothConnect, Toast.LENGTH_SHORT).show();

                        })
                        .setPositiveButton(R.string.permission_grant, FontAwesome.Icon.check, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            // Opens this package's system details screen, where the permission can
                            // be granted by hand. When the user returns, onResume runs showStatus,
                            // which picks up the new permission state.
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", requireContext().getPackageName(), null)));
                        })
                        .show();
            }
        });
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentScaleReaderBinding binding = FragmentScaleReaderBinding.inflate(inflater, container, false);
        // Setting a lifecycle owner lets the layout's bound view model values update while the
        // view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setReadWeightModel(getFragmentViewModelProvider().get(ReadWeightViewModel.class));

		View view           = binding.getRoot();
		View disconnect     = binding.disconnect;
		View startWeighing  = binding.startWeighing;
		View settings       = binding.settings;
        View switchScaleCard = binding.switchScaleCard;

		// No refresh is made here; the screen changes only when the receiver gets a state
		// broadcast.
		disconnect.setOnClickListener((v) -> {
			ScaleReader reader = Scale.getReader(getActivity());
			if (reader != null) {
				reader.disconnect();
			}
		});
        switchScaleCard.setOnClickListener((v) -> {
            // A manual switch clears the attempt count, so the new scale starts with the normal
            // Connect button.
            mConnectTries = 0;
            switchScale();
        });
		startWeighing.setOnClickListener((v) -> {
			FragmentActivity parent = getActivity();
			if (parent == null) return;
			// The tap is forwarded only when a reader is configured. The cast fails with
			// ClassCastException if the host does not implement Callback.
			ScaleReader reader = Scale.getReader(parent);
			if (reader != null) {
				((Callback) parent).onStartWeighing(this);
			}
		});
		settings.setOnClickListener((v) -> {
			FragmentActivity parent = getActivity();
			if (parent == null) return;
			ScaleReader reader = Scale.getReader(parent);
			if (reader != null) {
				((Callback) parent).onOpenSettings(this);
			}
		});

        // Make sure the view is properly initialized with the current status
        showStatus(view);

        return view;
    }

    private void switchScale() {
        // From 2 to 4 configurations, a picker dialog opens. For 0, 1 or 5 and more, the full
        // connect screen opens instead. For example, 3 saved scales give the dialog, and 1 gives
        // the activity.
        int options = Scale.getConfigurations(requireContext()).size();
        if (options > 1 && options < 5) {
            new SwitchScaleReaderDialogFragment().show(getChildFragmentManager(), "SwitchScaleReader");
        } else {
            startActivity(new Intent(requireContext(), ConnectScaleReaderActivity.class));
        }
    }

    /**
     * Puts a tinted FontAwesome icon at the start of the button, sized by icon_size_md, and clears
     * the other three drawable slots.
     */
    private void setMenuIcon(Button button, FontAwesome.Icon icon, int color) {
		Drawable drawable = new IconDrawable.Builder(getActivity(), icon)
				.setColorResource(color)
				.setIconSizeDimen(R.dimen.icon_size_md)
				.build();
		button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * Broadcasts sent while paused are not received, so the status is read again at the end. The
	 * same receiver is registered twice, with the local manager and with the activity, and onPause
	 * undoes both.
	 */
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
		intentFilter.addAction("nl.leeo.scale.reader.action.BATTERY_CHANGED");
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, intentFilter);

		IntentFilter bluetoothFilter = new IntentFilter();
		bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		bluetoothFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		bluetoothFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// System Bluetooth and Wi-Fi changes arrive here, so switching a radio on or off refreshes
		// the screen.
		requireActivity().registerReceiver(mBroadcastReceiver, bluetoothFilter);
		showStatus();
	}

	public void onPause() {
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
		requireActivity().unregisterReceiver(mBroadcastReceiver);
		// Reading is stopped only on a connected reader; the connection itself is kept.
		ScaleReader reader = Scale.getReader(getActivity());
		if (reader != null && reader.isConnected()) {
			// Stop reading for now.
			reader.stopReading();
		}
		super.onPause();
	}

	/**
	 * The intent's action and extras are ignored; every broadcast triggers a full refresh.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			showStatus();
		}
	};

	/**
	 * Does nothing once the fragment has no view, for example when a broadcast or permission
	 * result arrives after the view is destroyed.
	 */
	protected void showStatus() {
		View view = getView();
		if (view != null) showStatus(view);
	}

	/**
	 * Checks run in a fixed order and each blocking case returns early: weighing disabled, then
	 * adapter and permission checks for the reader's transport, then no reader configured, then
	 * the connection state. The first matching case decides what is shown.
	 */
	protected void showStatus(View view) {
		TextView header            = view.findViewById(R.id.header);
		TextView status            = view.findViewById(R.id.status);
		TextView instruction       = view.findViewById(R.id.instruction);
        ImageView peripheralImage  = view.findViewById(R.id.peripheral_image);
		Button connect             = view.findViewById(R.id.connect);
		Button disconnect          = view.findViewById(R.id.disconnect);
        View switchScaleCard       = view.findViewById(R.id.switchScaleCard);
		Button startWeighing       = view.findViewById(R.id.start_weighing);
		Button settings            = view.findViewById(R.id.settings);

		BluetoothAdapter    adapter = BluetoothAdapter.getDefaultAdapter();
        // Uses the application context to get the Wi-Fi service.
        WifiManager         wifi    = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (!Preferences.isWeighingEnabled(getActivity())) {
            peripheralImage.setImageDrawable(null);
            peripheralImage.setVisibility(View.GONE);
            header.setText(R.string.bt_scale_weighing_disabled);
            status.setText(R.string.bt_scale_weighing_disabled_message);
            instruction.setVisibility(View.GONE);
            connect.setText(R.string.bt_scale_enable_weighing_submit);
            // Saves the preference and runs showStatus again, so the next check in the chain is
            // shown at once.
            connect.setOnClickListener((v) -> {
                Preferences.setWeighingEnabled(getActivity(), true);
                showStatus();
            });
            connect.setVisibility(View.VISIBLE);
            connect.setEnabled(true);
            setMenuIcon(connect, FontAwesome.Icon.check, R.color.button_text_dark);
            disconnect.setVisibility(View.GONE);
            switchScaleCard.setVisibility(View.GONE);
            startWeighing.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);
            return;
        }

		ScaleReader reader = Scale.getReader(getActivity());
        // The scale picture is hidden when no reader is configured or the screen is narrower than
        // 400dp. For example, a 360dp-wide phone never shows it.
        if (reader == null || view.getResources().getConfiguration().screenWidthDp < 400) {
            peripheralImage.setImageDrawable(null);
            peripheralImage.setVisibility(View.GONE);
        } else {
            peripheralImage.setImageDrawable(reader.getIcon(requireContext()));
            peripheralImage.setVisibility(View.VISIBLE);
        }

		// Only Bluetooth readers are checked for adapter, power and permission, and only Wi-Fi
		// readers are checked for Wi-Fi. A null reader matches neither and falls through to the
		// "not bonded" case.
		if (reader instanceof BluetoothScaleReader) {
			if (adapter == null) {
				header.setText(R.string.no_bluetooth_adapter_header);
				status.setText(R.string.no_bluetooth_adapter);
				instruction.setVisibility(View.GONE);
				connect.setVisibility(View.GONE);
				disconnect.setVisibility(View.GONE);
                switchScaleCard.setVisibility(View.GONE);
				startWeighing.setVisibility(View.GONE);
				settings.setVisibility(View.GONE);
				return;
			}

			if (!adapter.isEnabled()) {
				// Attempts made before Bluetooth was turned off are not counted toward the
				// troubleshoot threshold.
				mConnectTries = 0;
				header.setText(R.string.bluetooth_disabled);
				status.setText(R.string.bt_scale_bluetooth_disabled_message);
				instruction.setVisibility(View.GONE);
				connect.setText(R.string.bluetooth_enable_submit);
				connect.setOnClickListener((v) -> {
					connect.setEnabled(false);
					BluetoothHelper.setEnabled(this, true, 0);
				});
				connect.setVisibility(View.VISIBLE);
				// Stays disabled while the adapter is already turning on. ACTION_STATE_CHANGED
				// refreshes the screen once it finishes.
				connect.setEnabled(adapter.getState() != BluetoothAdapter.STATE_TURNING_ON);
				setMenuIcon(connect, FontAwesome.Icon.bluetooth, R.color.button_text_dark);
				disconnect.setVisibility(View.GONE);
                switchScaleCard.setVisibility(View.GONE);
				startWeighing.setVisibility(View.GONE);
				settings.setVisibility(View.GONE);
				return;
			}

			// Reached only when the adapter exists and is on.
			if (!BluetoothHelper.isConnectPermissionGranted(requireContext())) {
				header.setText(R.string.permission_rationale_title);
				status.setText(R.string.permission_rationale_bluetoothConnectForRfid);
				instruction.setVisibility(View.GONE);
				connect.setText(R.string.permission_grant);
				connect.setOnClickListener((v) -> bluetoothPermissionRequest.launch(Manifest.permission.BLUETOOTH_CONNECT));
				connect.setVisibility(View.VISIBLE);
				connect.setEnabled(true);
				setMenuIcon(connect, FontAwesome.Icon.check_circle_o, R.color.button_text_dark);
				return;
			}
		} else if (reader instanceof WifiScaleReader) {
            if (wifi == null) {
                header.setText(R.string.no_wifi_adapter_header);
                status.setText(R.string.no_wifi_adapter);
                instruction.setVisibility(View.GONE);
                connect.setVisibility(View.GONE);
                disconnect.setVisibility(View.GONE);
                switchScaleCard.setVisibility(View.GONE);
                startWeighing.setVisibility(View.GONE);
                settings.setVisibility(View.GONE);
                return;
            }

            if (!wifi.isWifiEnabled()) {
                header.setText(R.string.wifi_disabled);
                status.setText(R.string.scale_wifi_disabled_message);
                instruction.setVisibility(View.GONE);
                connect.setText(R.string.wifi_enable_submit);
                connect.setOnClickListener((v) -> {
                    connect.setEnabled(false);
                    WifiHelper.setEnabled(this, true, 0);
                });
                connect.setVisibility(View.VISIBLE);
                // Same as for Bluetooth: disabled while Wi-Fi is enabling, then refreshed by the
                // Wi-Fi state broadcast.
                connect.setEnabled(wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING);
                setMenuIcon(connect, FontAwesome.Icon.wifi, R.color.button_text_dark);
                disconnect.setVisibility(View.GONE);
                switchScaleCard.setVisibility(View.GONE);
                startWeighing.setVisibility(View.GONE);
                settings.setVisibility(View.GONE);
                return;
            }
        }

		// Only reached when no reader is configured, because every transport-specific problem has
		// already returned.
		if (reader == null) {
			header.setText(R.string.bt_scale_not_bonded_header);
			status.setText(R.string.bt_scale_not_bonded_message);
			instruction.setVisibility(View.GONE);
			connect.setText(R.string.bt_scale_search_and_bond_submit);
			connect.setOnClickListener((v) -> startActivity(new Intent(getActivity(), ConnectScaleReaderActivity.class)));
			connect.setVisibility(View.VISIBLE);
			connect.setEnabled(true);
			setMenuIcon(connect, FontAwesome.Icon.search, R.color.button_text_dark);
			disconnect.setVisibility(View.GONE);
            switchScaleCard.setVisibility(View.GONE);
			startWeighing.setVisibility(View.GONE);
			settings.setVisibility(View.GONE);
			return;
		}

		header.setText(reader.getUserDefinedName(getActivity()));
        switchScaleCard.setVisibility(View.VISIBLE);
		settings.setVisibility(View.VISIBLE);

		// Wi-Fi readers never get the troubleshoot button; they keep Connect however many attempts
		// fail.
		if (mConnectTries >= 5 && reader instanceof BluetoothScaleReader) {
			connect.setText(R.string.troubleshoot_bluetooth_device);
			connect.setOnClickListener((v) -> {
				Intent intent = new Intent(getActivity(), BluetoothTroubleshootActivity.class);
				// Passes the reader's device to the troubleshoot screen under the standard
				// Bluetooth device extra.
				intent.putExtra(BluetoothDevice.EXTRA_DEVICE, ((BluetoothScaleReader) reader).getBluetoothDevice());
				startActivity(intent);
			});
			setMenuIcon(connect, FontAwesome.Icon.life_ring, R.color.button_text_dark);
		} else {
			connect.setText(R.string.connect_submit);
			connect.setOnClickListener((v) -> {
				// Disabled right away to prevent repeated taps. The state broadcast that follows, or
				// showStatus after a failed attempt, re-enables it or hides it.
				connect.setEnabled(false);
				// Uses the reader configured at tap time rather than the one captured when this
				// listener was set. A reader removed in the meantime only leads to a refresh.
				ScaleReader currentReader = Scale.getReader(getActivity());
				if (currentReader != null) {
					try {
						// The count goes up before startConnect, so an attempt that throws also
						// counts. Five failed taps in a row bring up the troubleshoot button on
						// the next refresh.
						mConnectTries++;
						currentReader.startConnect(false);
					} catch (IOException e) {
						Toast.makeText(getActivity(), R.string.bt_scale_could_not_connect, Toast.LENGTH_SHORT).show();
						ErrorReporting.logException(e, false);
						showStatus();
					}
				} else {
					showStatus();
				}
			});
			setMenuIcon(connect, FontAwesome.Icon.check_circle_o, R.color.button_text_dark);
		}

		// A state not listed below leaves status, instruction and the button visibility as the
		// earlier steps set them.
		switch (reader.getState()) {
			case 0: // disconnected
                if (mConnectTries >= 5 && reader instanceof BluetoothScaleReader) {
                    status.setText(R.string.rfid_reader_troubleshoot_status);
                    instruction.setText(R.string.rfid_reader_troubleshoot_message);
                    instruction.setVisibility(View.VISIBLE);
                } else {
                    status.setText(R.string.bt_scale_disconnected_header);
                    instruction.setVisibility(View.GONE);
                }
                connect.setVisibility(View.VISIBLE);
				// Re-enables the button that the click handler disabled, once the reader reports
				// that it is disconnected again.
				connect.setEnabled(true);
				disconnect.setVisibility(View.GONE);
				startWeighing.setVisibility(View.GONE);
				break;
			case 1: // connecting
			case 2:
				status.setText(R.string.bt_scale_connecting_header);
				instruction.setText(R.string.bt_scale_ensure_enabled);
				instruction.setVisibility(View.VISIBLE);
				connect.setVisibility(View.VISIBLE);
				// Kept visible but disabled, so the user cannot start a second connect while one
				// is running.
				connect.setEnabled(false);
				disconnect.setVisibility(View.GONE);
				startWeighing.setVisibility(View.GONE);
				break;
			case 256: // connected
			case 512:
				// A successful connection clears the count, so an earlier run of failures does not
				// lead to troubleshooting later.
				mConnectTries = 0;
				status.setText(R.string.bt_scale_connected_header);
				instruction.setVisibility(View.GONE);
				connect.setVisibility(View.GONE);
				disconnect.setVisibility(View.VISIBLE);
				startWeighing.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Both methods are called only while a reader is configured, and the fragment passes itself so
	 * the host knows the source.
	 */
	public interface Callback {
		void onOpenSettings(ScaleReaderFragment fragment);
		void onStartWeighing(ScaleReaderFragment fragment);
	}

	@Override
	public void onTagScanned(ReadWeightModule scanModule, String tag) {
		// Tags are not handled here
	}

	@Override
	public void onWeightChanged(ReadWeightModule scanModule, int grossWeight, int weight, boolean stable, boolean isForced) {
		// Weight changes are not handled here
	}

	@Override
	public void enableBluetooth() {
		// Called by ReadWeightModule when it needs the radio on. It goes through the same helper
		// call as the Enable Bluetooth button, with this fragment passed in.
		BluetoothHelper.setEnabled(this, true, 0);
	}

	@Override
	public void enableWifi() {
		// Wi-Fi counterpart of enableBluetooth, using the same helper call as the Enable Wi-Fi
		// button.
		WifiHelper.setEnabled(this, true, 0);
	}
}
