/*
 * Configures and tests one Wi-Fi scale reader supplied by the host activity through Callback. The
 * form collects name, hostname, port and group weighing. The test button writes these values into
 * the reader's configuration and starts a connection. A single broadcast receiver is registered
 * from onResume to onPause for scale-state broadcasts and system Wi-Fi changes. It retries the
 * connection when Wi-Fi turns on, refreshes the status text, and tells the host once the reader is
 * connected. Hostnames already stored in saved Wi-Fi scale configurations block testing.
 */
package eu.renrinex.android.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import java.io.IOException;
import java.util.Set;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class WifiScaleReaderSetupFragment extends BaseFragment {
	public interface Callback {
		WifiScaleReader getReader(WifiScaleReaderSetupFragment fragment);
		void onConnectionSuccess(WifiScaleReaderSetupFragment fragment);
	}

	/**
	 * One receiver serves both the local scale-state broadcasts and the system Wi-Fi broadcast;
	 * every intent refreshes the status and checks the connection.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (null != intent.getAction() && WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				switch (wifiState) {
					// Only the enabled state starts a quiet, non-forced connection attempt; other
					// Wi-Fi states just refresh the status.
					case WifiManager.WIFI_STATE_ENABLED:
						startConnect(false);
						break;
				}
			}
			showStatus();

			// The host is notified on each broadcast received while the reader is connected, not
			// only on the first.
			if (getReader().isConnected()) {
				((Callback) getActivity()).onConnectionSuccess(WifiScaleReaderSetupFragment.this);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_wifi_scale_reader_setup, container, false);

		TextView title = view.findViewById(R.id.header);
		TextView error = view.findViewById(R.id.status);
		EditText nameInput = view.findViewById(R.id.name);
		EditText hostname = view.findViewById(R.id.hostname);
		TextView hostnameAlreadyExistsMessage = view.findViewById(R.id.hostname_already_exists);
		EditText port = view.findViewById(R.id.port);
		CheckBox rfidCheckBox = view.findViewById(R.id.use_rfid_reader);
		CheckBox groupScaleCheckbox = view.findViewById(R.id.enable_group_weighing);
		Button testConnection = view.findViewById(R.id.test_connection);
		// getReader asks the host activity each time, so every call here and below goes through
		// Callback.
		WifiScaleReader reader = this.getReader();

		// The reader's name is only a hint; startConnect falls back to it when the name field is
		// left empty.
		title.setText(reader.getName(getContext()));
		nameInput.setHint(reader.getName(getContext()));
		testConnection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until showStatus sees a failed state, until the attempt
				// cannot start, or until the hostname is edited to a value not in use.
				v.setEnabled(false);
				startConnect(true);
			}
		});

		hostname.setHint(reader.getDefaultHostname());
		hostname.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The typed text is compared exactly against saved hostnames; typing one already
				// in use disables the test button and shows the message.
				if (isHostnameInUse(s.toString())) {
					testConnection.setEnabled(false);
					hostnameAlreadyExistsMessage.setVisibility(View.VISIBLE);
					error.setText(R.string.wifi_scale_hostname_already_exists);
				} else {
					testConnection.setEnabled(true);
					hostnameAlreadyExistsMessage.setVisibility(View.GONE);
					showStatus();
				}
			}
		});

		// This initial check only sets the message's visibility; the test button's enabled state
		// is left as inflated.
		if (null != reader.getDefaultHostname() && isHostnameInUse(reader.getDefaultHostname())) {
			hostnameAlreadyExistsMessage.setVisibility(View.VISIBLE);
		} else {
			hostnameAlreadyExistsMessage.setVisibility(View.GONE);
		}

		// The port field is hidden for readers with a fixed port, and a hint is set only when the
		// default port is positive.
		if (!reader.hasConfigurablePort()) {
			view.findViewById(R.id.port_title).setVisibility(View.GONE);
			port.setVisibility(View.GONE);
		} else if (reader.getDefaultPort() > 0) {
			port.setHint(String.valueOf(getReader().getDefaultPort()));
		}

		// The RFID reader option is never offered
		reader.hasRFIDReader();
		rfidCheckBox.setVisibility(View.GONE);
		rfidCheckBox.setChecked(false);

		// Group weighing starts checked only when the reader supports it and enables it by
		// default.
		if (!reader.supportsGroupWeighing()) {
			groupScaleCheckbox.setVisibility(View.GONE);
			groupScaleCheckbox.setChecked(false);
		} else {
			groupScaleCheckbox.setVisibility(View.VISIBLE);
			groupScaleCheckbox.setChecked(reader.enableGroupWeighingByDefault());
		}

		return view;
	}

	//check if fqdn or other unique information is already entered in the app
	private boolean isHostnameInUse(String hostname) {
		// Every saved configuration is scanned, but only Wi-Fi configurations are compared, so
		// other scale types never count as a clash.
		Set<ScaleConfiguration> scaleConfigurations = Scale.getConfigurations(this.requireContext());
		for (ScaleConfiguration config : scaleConfigurations) {
			if (config instanceof WifiScaleConfiguration) {
				if (Obj.equals(hostname, ((WifiScaleConfiguration) config).getHostName())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same receiver is registered twice, once with the local broadcast manager and once
		// with the activity; onPause removes both registrations.
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("nl.leeo.scale.reader.action.STATE_CHANGED"));
		requireActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

		showStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
		Context context = getActivity();
		// The system registration is removed only when the fragment still has an activity.
		if (context != null) {
			context.unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * force is true for a button press, which shows errors and re-enables the button on failure;
	 * automatic retries pass false and return silently.
	 */
	private void startConnect(boolean force) {
		// Without permission to change Wi-Fi state, a forced attempt re-enables the button and
		// asks for the permission; no connection is tried.
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
			if (force) {
				enableTestButton();
				requestPermissions(new String[]{Manifest.permission.CHANGE_WIFI_STATE}, 100);
			}
			return;
		}

		WifiManager manager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// When Wi-Fi is off, enabling it is requested; the later enabled broadcast calls
		// startConnect(false) again.
		if (manager == null || !manager.isWifiEnabled()) {
			if (force) {
				enableTestButton();
			}
			WifiHelper.setEnabled(this, true, 0);
			return;
		}

		// Without a view there are no form values to read, so nothing happens.
		View container = getView();
		if (container == null) {
			return;
		}

		String name = ((EditText) container.findViewById(R.id.name)).getText().toString();
		if (name.isEmpty()) {
			name = getReader().getName(getContext()).toString();
		}

		String hostname = ((EditText) container.findViewById(R.id.hostname)).getText().toString();
		if (hostname.isEmpty()) {
			hostname = getReader().getDefaultHostname();
		}

		String portStr = ((EditText) container.findViewById(R.id.port)).getText().toString();
		// An empty port field keeps the reader's current port; otherwise "8080" is accepted, while
		// "0", "70000" or "abc" (parse fails, leaving -1) are rejected.
		int portNumber = getReader().getPort();
		if (!portStr.isEmpty()) {
			portNumber = -1;
			try {
				portNumber = Integer.parseInt(portStr);
			} catch (NumberFormatException ignored) {}
			if (portNumber < 1 || portNumber > 65535) {
				if (force) {
					enableTestButton();
					LeeOToastBuilder.showError(requireContext(), R.string.wifi_scale_port_invalid);
				}
				return;
			}
		}

		// The configuration is updated before connecting so the attempt uses the form values; the
		// RFID flag is always false because that checkbox is kept unchecked.
		setAttributesToReader(hostname, portNumber, name
			, ((CheckBox) getView().findViewById(R.id.use_rfid_reader)).isChecked()
			, ((CheckBox) getView().findViewById(R.id.enable_group_weighing)).isChecked());

		// A connection starts only when the hostname is non-empty after the default fallback; an
		// IOException is logged, and the status is refreshed in every case.
		if (!Str.isEmpty(getReader().getHostName())) {
			try {
				getReader().startConnect(false);
			} catch (IOException e) {
				ErrorReporting.logException(e, false);
			}
		} else if (force) {
			LeeOToastBuilder.showError(requireContext(), R.string.wifi_scale_hostname_empty);
		}

		showStatus();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1090 is handled here; a grant retries quietly, a denial shows a long
		// toast, and other codes go to the superclass.
		if (requestCode == 1090) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startConnect(false);
			} else {
				Toast.makeText(getContext(), R.string.wifi_disabled, Toast.LENGTH_LONG).show();
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Each setter returns the configuration, so all five values land on the same reader
	 * configuration in one chain.
	 */
	private void setAttributesToReader(String hostName, int port, String name, boolean enableRfid, boolean enableGroupScale) {
		getReader()
			.getConfiguration()
			.setHostName(hostName)
			.setPort(port)
			.useRFIDReader(enableRfid)
			.setGroupScale(enableGroupScale)
			.setName(name);
	}

	private void showStatus() {
		ScaleReader reader = this.getReader();
		View view = getView();
		// Does nothing before the view exists or when the host returns no reader.
		if (reader == null || view == null) {
			return;
		}

		TextView status = (TextView) view.findViewById(R.id.status);
		Button testConnection = (Button) view.findViewById(R.id.test_connection);
		// When connected, the header text is shown; otherwise state 0 shows a failure and
		// re-enables the test button, state 1 asks to ensure the scale is enabled, and other
		// states leave the text unchanged.
		if (reader.isConnected()) {
			status.setText(R.string.bt_scale_connected_header);
		} else {
			switch (reader.getState()) {
				case 0:
					status.setText(R.string.bt_scale_connectionFailed_message);
					testConnection.setEnabled(true);
					break;
				case 1:
					status.setText(R.string.bt_scale_ensure_enabled);
					break;
			}
		}
	}

	private void enableTestButton() {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.test_connection).setEnabled(true);
		}
	}

	private WifiScaleReader getReader() {
		// The host activity must implement Callback, or this cast throws ClassCastException.
		return ((Callback) getActivity()).getReader(this);
	}

}
