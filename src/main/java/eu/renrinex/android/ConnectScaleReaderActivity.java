/*
 * Lets the user pick, pair and switch on a scale reader over Bluetooth or Wi-Fi, showing one
 * fragment at a time in R.id.fragment_container. A radio group chooses the transport. That choice
 * decides which discovery or list fragment is shown and what the adapter switch and settings
 * button act on, and the group is hidden outside those two fragments. Picking a reader either
 * makes it current through Scale.setReader plus a connection attempt, or parks it in the static
 * mReader and moves on to a bond or Wi-Fi setup fragment, which reads it back through the
 * getReader callbacks. Adapter broadcasts, registered while resumed, keep the switch in sync.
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
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BaseFragment;
import eu.renrinex.android.fragment.BluetoothAliasEditFragment;
import eu.renrinex.android.fragment.BluetoothBondFragment;
import eu.renrinex.android.fragment.BluetoothScaleReaderBondFragment;
import eu.renrinex.android.fragment.BluetoothScaleReaderDiscoveryFragment;
import eu.renrinex.android.fragment.ConfiguredScaleReadersFragment;
import eu.renrinex.android.fragment.WifiScaleReaderListFragment;
import eu.renrinex.android.fragment.WifiScaleReaderSetupFragment;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import io.sentry.Sentry;

import java.io.IOException;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class ConnectScaleReaderActivity extends BaseActivity implements BluetoothScaleReaderBondFragment.Callback, WifiScaleReaderSetupFragment.Callback, WifiScaleReaderListFragment.Callback, BluetoothAliasEditFragment.Callback, ConfiguredScaleReadersFragment.Callback, BluetoothScaleReaderDiscoveryFragment.Callback {
	/**
	 * Reader held between selection and the bond or setup fragment that asks for it. Being static,
	 * one value is shared by every instance of this activity in the process and outlives activity
	 * recreation; null means no selection is pending.
	 */
	private static ScaleReader mReader;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarHomeEnabled();
		setTitle(R.string.bt_scale_reader_title);

		setContentView(R.layout.peripheral_activity);

		SwitchCompat value = (SwitchCompat)findViewById(R.id.communication_adapter_enabled_switch);
		value.setOnCheckedChangeListener((buttonView, isChecked) -> setCommunicationAdapterEnabled(isChecked));

		ImageButton settings = (ImageButton)findViewById(R.id.communication_adapter_settings);
		settings.setImageDrawable(new IconDrawable(this, FontAwesome.Icon.cog));
		settings.setOnClickListener(v -> startCommunicationSettings());
		settings.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

		// Below 300dp of width the switch drops its label and shows only a Bluetooth icon.
		if (getResources().getConfiguration().screenWidthDp < 300) {
			value.setText(null);
			value.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable(getContext(), FontAwesome.Icon.bluetooth), null, null, null);
		}

		RadioGroup communicationType = findViewById(R.id.communication_type);
		RadioButton communicationTypeBt = communicationType.findViewById(R.id.bluetooth);
		communicationTypeBt.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(this, FontAwesome.Icon.bluetooth)
				.setColorResource(R.color.text_light_invert_checked)
				.setIconSizeDimen(R.dimen.icon_size_sm)
				.build(), null, null, null);
		RadioButton communicationTypeWifi = communicationType.findViewById(R.id.wifi);
		communicationTypeWifi.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(this, FontAwesome.Icon.wifi)
				.setColorResource(R.color.text_light_invert_checked)
				.setIconSizeDimen(R.dimen.icon_size_sm)
				.build(), null, null, null);

		// Wi-Fi is preselected when the reader now in use is a Wi-Fi reader; any other checked
		// state is treated as Bluetooth by the choice below.
		if (Scale.getReader(getContext()) instanceof WifiScaleReader) {
			communicationType.check(R.id.wifi);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// A fragment is added only to an empty container, so a fragment restored after recreation
		// is kept rather than stacked under a new one.
		if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
			BaseFragment fragment;
			// The configured-readers list is the start page only when more than one reader is
			// configured and the QUICK_ADD extra is false. For example, two readers and no extra
			// open the list, while one reader opens discovery for the checked transport.
			if (Scale.getConfiguredReaders(this).size() > 1 && !getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false)) {
				fragment = new ConfiguredScaleReadersFragment();
			}
			else {
				fragment = (communicationType.getCheckedRadioButtonId() == R.id.wifi) ? new WifiScaleReaderListFragment() : new BluetoothScaleReaderDiscoveryFragment();
			}
			fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
		}

		// Keeps the transport selector's visibility in step with whatever fragment the back stack
		// leaves visible.
		fragmentManager.addOnBackStackChangedListener(() -> onCurrentFragmentChanged(fragmentManager.findFragmentById(R.id.fragment_container)));

		// Registered after the preselection above, so checking Wi-Fi there does not replace the
		// fragment that was just added.
		communicationType.setOnCheckedChangeListener((radioGroup, id) -> {
			if (id == R.id.bluetooth) {
				setTitle(R.string.bluetooth);
				replaceFragment(R.id.fragment_container, new BluetoothScaleReaderDiscoveryFragment(), FragmentAnimation.TopToBottom);
			} else if (id == R.id.wifi) {
				setTitle(R.string.wifi);
				replaceFragment(R.id.fragment_container, new WifiScaleReaderListFragment(), FragmentAnimation.BottomToTop);
			}
			updateNetworkBar();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Bluetooth and Wi-Fi on/off broadcasts refresh the switch while the screen is resumed;
		// onPause unregisters the same receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mBroadcastReceiver, filter);

		updateNetworkBar();

		// A bond fragment with no pending reader, for example after the process was recreated and
		// the static field reset, has nothing to bond, so the configured list is shown instead.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BluetoothBondFragment) {
			if (mReader == null) {
				replaceFragment(R.id.fragment_container, new ConfiguredScaleReadersFragment());
			}
		}

		// Needed because the back stack listener only fires on later changes, not for the fragment
		// already present.
		onCurrentFragmentChanged(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
	}

	/**
	 * Shows the transport selector only on the two add-reader pages, the same pair that
	 * isAddReaderFragment tests.
	 */
	protected void onCurrentFragmentChanged(Fragment fragment) {
		View communicationType = findViewById(R.id.communication_type);
		if (communicationType != null) {
			if ((fragment instanceof BluetoothScaleReaderDiscoveryFragment) || (fragment instanceof WifiScaleReaderListFragment)) {
				communicationType.setVisibility(View.VISIBLE);
			} else {
				communicationType.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

		unregisterReceiver(mBroadcastReceiver);
		// A connected current reader stops reading once the screen leaves the foreground.
		ScaleReader reader = Scale.getReader(getContext());
		if (reader != null && reader.isConnected()) {
			reader.stopReading();
		}

		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Back from bonding drops the pending reader's connection and returns to the configured
		// list instead of leaving the activity.
		if (fragment instanceof BluetoothBondFragment) {
			if (mReader != null) {
				mReader.disconnect();
			}
			replaceFragment(R.id.fragment_container, new ConfiguredScaleReadersFragment(), FragmentAnimation.HorizontalBackward);
		} else if (isAddReaderFragment(fragment) && Scale.getConfiguredReaders(this).size() > 1 && !getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false)) {
			replaceFragment(R.id.fragment_container, new ConfiguredScaleReadersFragment(), FragmentAnimation.HorizontalBackward);
		}
		else {
			super.onBackPressed();
		}
	}

	private boolean isAddReaderFragment(Fragment fragment) {
		return (fragment instanceof BluetoothScaleReaderDiscoveryFragment) || (fragment instanceof WifiScaleReaderListFragment);
	}

	@Override
	protected boolean requiresCurrentUser() {
		return false;
	}

	@Override
	protected void navigateUp() {
		// Up and Home both disconnect any pending reader before leaving, as back does from the
		// bond page.
		if (mReader != null) {
			mReader.disconnect();
		}
		super.navigateUp();
	}

	@Override
	protected void navigateHome() {
		if (mReader != null) {
			mReader.disconnect();
		}
		super.navigateHome();
	}

	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}

	@Override
	public BluetoothScaleReader getReader(BluetoothScaleReaderBondFragment fragment) {
		// Hands the bond fragment the reader stored by onScaleSelected; the cast expects mReader
		// to be a BluetoothScaleReader.
		return (BluetoothScaleReader)mReader;
	}

	@Override
	public WifiScaleReader getReader(WifiScaleReaderSetupFragment fragment) {
		return (WifiScaleReader)mReader;
	}

	@Override
	public void onConnectionSuccess(WifiScaleReaderSetupFragment fragment) {
		// The Wi-Fi reader stored by the setup flow becomes current; the activity is then finished
		// here rather than through the flag.
		setCurrentReader(mReader, false);
		finish();
	}

	/**
	 * Publishes reader app-wide through Scale.setReader and starts connecting if it is not yet
	 * connected. An IOException from startConnect is caught and ignored, so the reader stays set
	 * even when the connection cannot start.
	 */
	private void setCurrentReader(ScaleReader reader, boolean finish_activity) {
		Scale.setReader(reader);

		if (reader != null && !reader.isConnected()) {
			try {
				reader.startConnect(false);
			} catch (IOException e) {
			}
		}

		if (finish_activity) {
			finish();
		}
	}

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateNetworkBar();
		}
	};

	/**
	 * Mirrors the adapter for the checked transport in the switch; anything but the Wi-Fi button
	 * counts as Bluetooth. Each setChecked that changes the state also fires the listener set in
	 * onCreate, which passes the new state on to setCommunicationAdapterEnabled.
	 */
	protected void updateNetworkBar() {
		SwitchCompat value = findViewById(R.id.communication_adapter_enabled_switch);
		if (getCheckedNetworkToggle() != R.id.wifi) {
			value.setText(R.string.bluetooth);
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// A device with no Bluetooth adapter gets a switch that is off and disabled.
			if (adapter == null) {
				value.setEnabled(false);
				value.setChecked(false);
			} else {
				switch (adapter.getState()) {
					// While Bluetooth is changing state the switch is disabled but keeps its
					// checked state, e.g. TURNING_OFF still shows on until STATE_OFF arrives.
					case BluetoothAdapter.STATE_TURNING_ON:
					case BluetoothAdapter.STATE_TURNING_OFF:
						value.setEnabled(false);
						break;
					case BluetoothAdapter.STATE_ON:
						value.setEnabled(true);
						value.setChecked(true);
						break;
					// STATE_OFF and any other state: shown off but toggleable.
					default:
						value.setEnabled(true);
						value.setChecked(false);
						break;
				}
			}
		} else {
			value.setText(R.string.wifi);
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null) {
				value.setEnabled(false);
				value.setChecked(false);
			} else {
				switch (wifiManager.getWifiState()) {
					// Unlike Bluetooth, Wi-Fi that is turning on is shown checked while disabled.
					case WifiManager.WIFI_STATE_ENABLING:
						value.setEnabled(false);
						value.setChecked(true);
						break;
					case WifiManager.WIFI_STATE_ENABLED:
						value.setEnabled(true);
						value.setChecked(true);
						break;
					case WifiManager.WIFI_STATE_DISABLING:
					case WifiManager.WIFI_STATE_UNKNOWN:
						value.setEnabled(false);
						value.setChecked(false);
						break;
					// WIFI_STATE_DISABLED and any other state: shown off but toggleable.
					default:
						value.setEnabled(true);
						value.setChecked(false);
						break;
				}
			}
		}
	}

	/**
	 * Opens the system settings for the checked transport; with neither button checked nothing
	 * happens.
	 */
	private void startCommunicationSettings() {
		switch (getCheckedNetworkToggle()) {
			case R.id.bluetooth:
				startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
				break;
			case R.id.wifi:
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				break;
		}
	}

	private int getCheckedNetworkToggle() {
		RadioGroup networkToggle = findViewById(R.id.communication_type);
		return networkToggle.getCheckedRadioButtonId();
	}

	private void setCommunicationAdapterEnabled(boolean enabled) {
		switch (getCheckedNetworkToggle()) {
			case R.id.bluetooth:
				BluetoothHelper.setEnabled(this, enabled, 0);
				break;
			case R.id.wifi:
				WifiHelper.setEnabled(this, enabled, 0);
				break;
		}
	}

	@Override
	public void onAddReader(ConfiguredScaleReadersFragment fragment) {
		// Anything but the Wi-Fi button opens Bluetooth discovery, including when no button is
		// checked.
		replaceFragment(R.id.fragment_container, getCheckedNetworkToggle() != R.id.wifi ? new BluetoothScaleReaderDiscoveryFragment() : new WifiScaleReaderListFragment(), FragmentAnimation.HorizontalForward);
	}

	@Override
	public void onReaderSelected(ConfiguredScaleReadersFragment fragment, ScaleReader item) {
		onScaleSelected(item);
	}

	@Override
	public void onReaderSelected(BluetoothScaleReaderDiscoveryFragment fragment, BluetoothScaleReader readerItem) {
		onScaleSelected(readerItem);
	}

	private void onScaleSelected(ScaleReader item) {
		// Null selections are ignored.
		if (item == null) {
			return;
		}

		ScaleConfiguration configuration = item.getConfiguration();
		if (configuration instanceof BluetoothScaleConfiguration) {
			BluetoothScaleConfiguration bluetoothScaleConfiguration = (BluetoothScaleConfiguration)configuration;
			// GATT readers need BLE hardware; without it a toast reports the failure and the
			// current reader is left unchanged.
			if (bluetoothScaleConfiguration.isGatt() && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				new LeeOToastBuilder(getContext(), R.color.danger)
						.setText(R.string.bt_scale_connectionFailed_header)
						.setSecondaryText(R.string.ble_not_supported)
						.showShort();
				return;
			}
			// Without the connect permission a request is raised and the selection dropped, so the
			// user must pick the reader again after granting it.
			if (!BluetoothHelper.isConnectPermissionGranted(this)) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.BLUETOOTH_CONNECT }, 0);
				return;
			}
			// An unbonded device goes to the bond fragment first, which reads mReader through
			// getReader; a bonded one falls through.
			if (bluetoothScaleConfiguration.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
				mReader = item;
				replaceFragment(R.id.fragment_container, new BluetoothScaleReaderBondFragment(), "bondBluetoothReader", FragmentAnimation.HorizontalForward);
				return;
			}
		}

		// Non-Bluetooth configurations and bonded Bluetooth readers become current at once and
		// close the screen.
		setCurrentReader(item, true);
	}

	@Override
	public void onScaleSelected(WifiScaleReaderListFragment fragment, WifiScaleReader item) {
		if (item == null) {
			return;
		}

		// The header image shows the chosen reader's icon while Wi-Fi setup runs.
		ImageView image = findViewById(R.id.peripheral_image);
		if (image != null) {
			image.setImageDrawable(item.getIcon(getContext()));
		}

		// Parked for WifiScaleReaderSetupFragment, which fetches it through getReader.
		mReader = item;
		replaceFragment(R.id.fragment_container, new WifiScaleReaderSetupFragment(), "configureWifiReader", FragmentAnimation.HorizontalForward);
	}

	@Override
	public void onBonded(BluetoothScaleReaderBondFragment fragment) {
		// Ignores a bond callback that arrives with no pending reader.
		if (mReader == null) {
			return;
		}

		// Where an alias can be set, the reader is made current but the activity stays open for
		// the alias editor; otherwise the reader is made current and the screen closes.
		if (BluetoothHelper.canSetAlias()) {
			setCurrentReader(mReader, false);

			Bundle arguments = new Bundle();
			arguments.putParcelable(BluetoothDevice.EXTRA_DEVICE, ((BluetoothScaleReader)mReader).getBluetoothDevice());
			// The device and its current user-defined name are passed as the alias editor's
			// arguments.
			arguments.putString("nl.leeo.extra.NAME", mReader.getUserDefinedName(this).toString());

			// The swap is deferred until after resume, and pending transactions are flushed first
			// so the alias editor replaces the latest fragment. A failure while flushing is only
			// recorded as a Sentry breadcrumb, and the swap still goes ahead.
			executeOnPostResume(() -> {

				try {
					getSupportFragmentManager().executePendingTransactions();
				}
				catch (RuntimeException e) {
					Sentry.addBreadcrumb("Cannot execute pending transactions - " + e.getMessage());
				}

				BluetoothAliasEditFragment fragmentAlias = new BluetoothAliasEditFragment();
				fragmentAlias.setArguments(arguments);
				replaceFragment(R.id.fragment_container, fragmentAlias, FragmentAnimation.HorizontalForward);
			});
		}
		else {
			setCurrentReader(mReader, true);
		}
	}

	@Override
	public void onBondingFailed(BluetoothScaleReaderBondFragment fragment) {
		// Failed bonding returns to discovery; mReader keeps the failed reader until the next
		// selection overwrites it.
		replaceFragment(R.id.fragment_container, new BluetoothScaleReaderDiscoveryFragment(), FragmentAnimation.HorizontalBackward);
	}

	@Override
	public void onFinish(BluetoothAliasEditFragment fragment) {
		// Ends the flow; the reader was already made current in onBonded before the editor opened.
		finish();
	}
}
