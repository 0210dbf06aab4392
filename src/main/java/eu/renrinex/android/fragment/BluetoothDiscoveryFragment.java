/*
 * Drives Bluetooth device discovery for a peripheral list and leaves what to do with each found
 * device to subclasses. While resumed, a broadcast receiver turns adapter and discovery events
 * into startDiscovery, onBluetoothDeviceFound and onDiscoveryFinished calls, and every event ends
 * in showStatus refreshing the empty text, progress row and action button. startDiscovery checks
 * the discovery permission, plus BLUETOOTH_CONNECT on Android 12 and later, and onPermissionResult
 * either restarts discovery or explains a denial in a dialog. mAutoConnect is shared by these
 * paths and handed to onDiscoveryFinished so a subclass can pick a lone result. Found devices are
 * saved with the instance state and restored in onCreate.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;

import java.util.ArrayList;
import java.util.Map;

import nl.elvevex.android.shared.font.FontAwesome.Icon;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Str;

/**
 * Fragment that discovers Bluetooth devices and shows a list of discovered and bonded devices.
 */
public abstract class BluetoothDiscoveryFragment extends PeripheralListFragment {
	/**
	 * Set to true when startDiscovery runs with permissions granted. Cleared when the adapter
	 * leaves STATE_ON or the user taps an item, so a finished scan only auto-selects when nobody
	 * has picked anything by hand.
	 */
	private boolean mAutoConnect;
	private ActivityResultLauncher<String[]> scanPermissionRequest;
	/**
	 * Created on the thread that builds the fragment; it runs the delayed name-resolution retries
	 * posted by onBluetoothDeviceFound.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Registered only between onResume and onPause. ACTION_DISCOVERY_STARTED is in the filter but
	 * has no case here; it still reaches showStatus at the end, which is how the progress row
	 * appears when a scan begins.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action == null) {
				return;
			}

			switch (action) {
				case BluetoothAdapter.ACTION_STATE_CHANGED:
					// A missing EXTRA_STATE reads as STATE_OFF and so lands in the branch that
					// disables auto-connect. Turning on restarts discovery with requestEnabled
					// false, so no permission prompt can appear from here.
					if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON) {
						startDiscovery(BluetoothAdapter.getDefaultAdapter(), false);
					} else {
						mAutoConnect = false;
					}
					break;
				case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
					onDiscoveryFinished(mAutoConnect);
					break;
				case BluetoothDevice.ACTION_FOUND:
				case BluetoothDevice.ACTION_NAME_CHANGED:
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					if (device != null) {
						// Attempt 0 starts the name-resolution retry chain.
						onBluetoothDeviceFound(device, 0);
					}
					break;
			}

			showStatus();
		}
	};

	/**
	 * Resolved once per fragment instance; used for permission checks and requests, and compared
	 * with BLUETOOTH_SCAN to choose the rationale text.
	 */
	private final String requiredPermission = BluetoothHelper.getDiscoveryPermission();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate, before the fragment starts, as the activity result API requires;
		// the launcher is reused by startDiscovery and by the rationale dialog.
		scanPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (grants) -> {
			onPermissionResult(grants);
		});

		if (savedInstanceState != null) {
			// Restoring here lets subclasses refill their lists from the devices
			// onSaveInstanceState wrote, before any view exists.
			mAutoConnect = savedInstanceState.getBoolean("AutoConnect");

			@SuppressWarnings("unchecked")
			ArrayList<BluetoothDevice> bluetoothDevices = savedInstanceState.getParcelableArrayList("BluetoothDevices");
			if (bluetoothDevices != null) {
				addDevicesFromSavedInstance(bluetoothDevices);
			}
		}
	}

	private void onPermissionResult(Map<String, Boolean> result) {
		// Discovery starts only if no requested permission came back denied; an empty result map
		// therefore also starts discovery.
		if (!result.containsValue(false)) {
			this.startDiscovery(BluetoothAdapter.getDefaultAdapter(), false);
		} else {
			CharSequence message;
			// On Android 7 and later a granted discovery permission means the denial came from
			// BLUETOOTH_CONNECT.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && requireContext().checkSelfPermission(requiredPermission) == PackageManager.PERMISSION_GRANTED) {
				// The discovery permission is granted, so the Bluetooth connect permission was denied
				message = getText(R.string.permission_rationale_bluetoothConnect);
			} else {
				// Here the discovery permission itself was refused; the text depends on whether it
				// is BLUETOOTH_SCAN or the location permission used on older releases.
				if ("android.permission.BLUETOOTH_SCAN".equals(requiredPermission)) {
					message = getText(R.string.permission_rationale_bluetoothScan);
				} else {
					message = this.getLocationPermissionRequestText();
				}
			}

			// If Android still allows a rationale for either permission, the dialog offers to ask
			// again. Otherwise, after a denial a new request may be refused without any prompt, so
			// the user is pointed to the app's settings page.
			if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), requiredPermission)
				|| ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)) {
				new LeeODialogBuilder(requireContext(), R.color.primary)
					.setTitle(R.string.permission_rationale_title)
					.setMessage(message)
					.setNegativeButton(R.string.cancel, null, null)
					.setPositiveButton(R.string.permission_grant, Icon.check, (d, i) -> {
						d.dismiss();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							// Same permission set as startDiscovery requests, so a grant here
							// returns to startDiscovery through onPermissionResult.
							scanPermissionRequest.launch(new String[] { requiredPermission, Manifest.permission.BLUETOOTH_CONNECT  });
						} else {
							scanPermissionRequest.launch(new String[] { requiredPermission });

						}
					})
					.show();
			} else {
				message = TextUtils.concat(message, " ", getText(R.string.permission_enableInApplicationSettings));
				new LeeODialogBuilder(requireContext(), R.color.primary)
					.setTitle(R.string.permission_rationale_title)
					.setMessage(message)
					.setNegativeButton(R.string.cancel, null, (d, i) -> {
						d.dismiss();
						Toast.makeText(requireContext(), R.string.permission_denied_bluetoothScan, Toast.LENGTH_SHORT).show();
					})
					.setPositiveButton(R.string.permission_grant, Icon.check, (d, i) -> {
						d.dismiss();
						// Opens this app's details page in system settings, addressed by a
						// package: URI.
						startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
							.setData(Uri.fromParts("package", requireContext().getPackageName(), null)));
					})
					.show();

			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("AutoConnect", mAutoConnect);

		ArrayList<BluetoothDevice> foundDevices = getFoundBluetoothDevices();
		// The list is stored only when non-empty; onCreate treats an absent key as nothing to
		// restore.
		if (foundDevices != null && !foundDevices.isEmpty()) {
			outState.putParcelableArrayList("BluetoothDevices", foundDevices);
		}
	}

	@Override
	protected void configureActionFab(FloatingActionButton fab) {
		this.configureFab(fab,
			new IconDrawable.Builder(getActivity(), Icon.search).setColorResource(R.color.button_text_dark).build(),
			getText(R.string.bt_scale_search_and_bond_submit)
		);
	}

	/**
	 * Retrieves the list of found Bluetooth devices.
	 *
	 * @return The list of devices.
	 */
	protected abstract ArrayList<BluetoothDevice> getFoundBluetoothDevices();

	/**
	 * Adds devices to the list of found devices from a saved instance.
	 *
	 * @param devices The list of Bluetooth devices to add.
	 */
	protected abstract void addDevicesFromSavedInstance(ArrayList<BluetoothDevice> devices);

	/**
	 * Called when a Bluetooth device is discovered.
	 *
	 * @param device The device.
	 */
	protected abstract void onBluetoothDeviceFound(BluetoothDevice device);

	/**
	 * Called when discovery is finished.
	 *
	 * @param autoConnect Flag that indicates whether to automatically connect if only one device is found.
	 */
	protected abstract void onDiscoveryFinished(boolean autoConnect);

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerForContextMenu(view.findViewById(android.R.id.list));
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		requireActivity().registerReceiver(mBroadcastReceiver, intentFilter);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Discovery is left alone only when scan permission is granted and a scan is already
		// running, so coming back to the screen does not interrupt it. With no adapter nothing
		// starts.
		if (adapter != null && (!BluetoothHelper.isScanPermissionGranted(requireContext()) || !adapter.isDiscovering())) {
			this.startDiscovery(adapter, false);
		}

		showStatus();
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		requireActivity().unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onActionFabClick(@NonNull ImageButton imageButton) {
		// Within this class the button is the only caller passing requestEnabled true, so only it
		// can trigger a permission request or the start-failure toast.
		this.startDiscovery(BluetoothAdapter.getDefaultAdapter(), true);
	}

	@Override
	protected boolean isBluetoothDevice(int position) {
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Stop the scan and prevent auto-binding,
		// since that will complicate things for the user
		mAutoConnect = false;

		BluetoothAdapter adapter = BluetoothHelper.getAdapter(requireContext());
		if (adapter != null && BluetoothHelper.isBluetoothDiscoveryAllowed(requireContext())) {
			// mAutoConnect is cleared first so that the finished event following the cancel
			// reaches onDiscoveryFinished with auto-connect off.
			adapter.cancelDiscovery();
		}
	}

	/**
	 * Holds a device back until its name resolves. Without the connect permission the name is not
	 * checked and the device is passed on at once. Retries are posted every 2000 ms while
	 * discovery runs, for attempts 1 to 10, so a nameless device is dropped with a warning after
	 * about 20 seconds or as soon as discovery stops. The context check makes retries that fire
	 * after detachment do nothing.
	 */
	private void onBluetoothDeviceFound(BluetoothDevice device, int attempt) {
		Context context = getContext();
		if (context == null) {
			return;
		}

		if (BluetoothHelper.isConnectPermissionGranted(context) && Str.isEmpty(device.getName())) {
			// The device's name isn't resolved yet. Retry a few times and give up if this does not succeed.
			BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
			if (adapter != null && adapter.isDiscovering() && attempt < 10) {
				mHandler.postDelayed(() -> onBluetoothDeviceFound(device, attempt + 1), 2000);
			} else {
				Log.w("Bluetooth discovery", "Could not get device name for " + device.getAddress());
			}
		} else {
			onBluetoothDeviceFound(device);
		}
	}

	@Override
	protected boolean isPersisted(int position) {
		BluetoothDevice device = getBluetoothDevice(position);
		// Only bonded devices count as persisted; a position without a device does not.
		return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
	}

	/**
	 * Callback for when a Bluetooth bond is removed.
	 *
	 * @param device The Bluetooth device for which the bond was removed.
	 */
	protected abstract void onBluetoothBondRemoved(BluetoothDevice device);

	@Override
	protected void remove(int position) {
		BluetoothDevice device = getBluetoothDevice(position);

		// On Android 12 and later any companion-device association for the address is dropped
		// before the bond is removed.
		if (VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) requireContext().getSystemService(Context.COMPANION_DEVICE_SERVICE);
			if (companionDeviceManager.getAssociations().contains(device.getAddress())) {
				companionDeviceManager.disassociate(device.getAddress());
			}
		}

		// The subclass callback runs only when removeBond reports success.
		if (device != null && removeBond(device)) {
			onBluetoothBondRemoved(device);
		}
	}

	/**
	 * Starts the discovery process for Bluetooth devices.
	 *
	 * @param adapter        The Bluetooth adapter.
	 * @param requestEnabled Flag that indicates whether to request permission if not granted.
	 */
	protected void startDiscovery(BluetoothAdapter adapter, boolean requestEnabled) {
		// With no adapter nothing can start; showStatus then shows the no-adapter text and hides
		// the button.
		if (adapter == null) {
			showStatus();
		} else if (ContextCompat.checkSelfPermission(requireContext(), requiredPermission) == PackageManager.PERMISSION_GRANTED
			&& (VERSION.SDK_INT < VERSION_CODES.S || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
			mAutoConnect = true;

			if (BluetoothHelper.isBluetoothDiscoveryAllowed(requireContext())) {
				// A running scan is cancelled first so that this call begins a new scan.
				if (adapter.isDiscovering()) {
					adapter.cancelDiscovery();
				}

				// A start failure is shown as a toast only for user-initiated calls; automatic
				// restarts fail silently.
				if (!adapter.startDiscovery() && requestEnabled) {
					Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show();
				}
			}

			showStatus();
		} else if (requestEnabled) {
			if (VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				scanPermissionRequest.launch(new String[] { this.requiredPermission, Manifest.permission.BLUETOOTH_CONNECT });
			} else {
				scanPermissionRequest.launch(new String[] { this.requiredPermission });
			}
		}
	}

	/**
	 * Retrieves the text to show when scanning for devices.
	 *
	 * @return The discovering empty text.
	 */
	protected abstract CharSequence getDiscoveringEmptyText();

	/**
	 * Retrieves the text to show when scanning for Bluetooth devices.
	 *
	 * @return The discovering text.
	 */
	protected abstract CharSequence getDiscoveringText();

	/**
	 * Recomputes the empty text, progress row, keep-screen-on flag and action button from the live
	 * adapter state instead of stored fields, so any caller can refresh at any time. It does
	 * nothing before the view exists or after it is destroyed.
	 */
	public void showStatus() {
		View view = getView();
		if (view == null) {
			return;
		}

		View floatingActionButton = view.findViewById(R.id.floating_action_button);
		TextView emptyView = (TextView) view.findViewById(android.R.id.empty);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			emptyView.setText(R.string.no_bluetooth_adapter);
			floatingActionButton.setVisibility(View.GONE);
		} else {
			// Without scan permission the adapter is treated as not discovering.
			boolean isDiscovering = BluetoothHelper.isScanPermissionGranted(requireContext()) && adapter.isDiscovering();
			view.setKeepScreenOn(isDiscovering);

			if (adapter.isEnabled() && isDiscovering) {
				emptyView.setText(getDiscoveringEmptyText());
				floatingActionButton.setEnabled(false);
				// The shake starts only if no animation is attached, so repeated refreshes during
				// one scan do not restart it.
				if (floatingActionButton.getAnimation() == null) {
					final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
					floatingActionButton.startAnimation(shake);
				}

				View item = view.findViewById(R.id.progress_list_item);
				((TextView) item.findViewById(android.R.id.text1)).setText(getDiscoveringText());
				item.setVisibility(View.VISIBLE);
			} else {
				if (adapter.isEnabled()) {
					emptyView.setText(getEmptyText());
				} else {
					emptyView.setText(R.string.bluetooth_disabled);
				}
				floatingActionButton.clearAnimation();
				floatingActionButton.setEnabled(true);
				view.findViewById(R.id.progress_list_item).setVisibility(View.GONE);
			}

			// Runs after the branch above and can override its enabled flag. For example, while
			// the adapter is turning on the button keeps its visibility but is disabled. Any state
			// not listed falls into the default case together with STATE_OFF and hides the button.
			switch (adapter.getState()) {
				case BluetoothAdapter.STATE_TURNING_OFF:
				case BluetoothAdapter.STATE_TURNING_ON:
					floatingActionButton.setEnabled(false);
					break;
				case BluetoothAdapter.STATE_ON:
					floatingActionButton.setVisibility(View.VISIBLE);
					break;
				default:
				case BluetoothAdapter.STATE_OFF:
					floatingActionButton.setEnabled(false);
					floatingActionButton.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Retrieves the text to show when location permission is requested.
	 *
	 * @return The location permission request text.
	 */
    protected abstract CharSequence getLocationPermissionRequestText();
}
