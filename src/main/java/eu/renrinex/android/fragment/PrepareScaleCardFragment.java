package eu.renrinex.android.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.ConnectScaleReaderActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentPrepareScaleCardBinding;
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
import eu.renrinex.android.viewmodel.ScaleInfoViewModel;

import java.io.IOException;
import java.util.ArrayList;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.ErrorReporting;

/**
 * Card that takes the user through getting a scale reader connected, powered and tared before
 * weighing. The hosting activity must implement Callback, because the result methods cast
 * getActivity() to it.
 */
public class PrepareScaleCardFragment extends BaseFragment implements ChoiceDialogFragment.Callback {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final FragmentPrepareScaleCardBinding binding = FragmentPrepareScaleCardBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setScaleViewModel(getFragmentViewModelProvider().get(ScaleInfoViewModel.class));
		binding.disableWeighing.setOnClickListener(v -> disableWeighing());
		// The skip button is only offered when the "Skippable" argument is absent or true.
		if (isSkippable()) {
			binding.skip.setOnClickListener(v -> skipWeighing());
			binding.skip.setVisibility(View.VISIBLE);
		} else {
			binding.skip.setVisibility(View.GONE);
		}
		return binding.getRoot();
	}

	private void disableWeighing() {
		final ChoiceDialogFragment fragment = new ChoiceDialogFragment();
		final Bundle arguments = new Bundle();
		arguments.putInt("TITLE_TEXT", R.string.disable_weighing_title);
		arguments.putSerializable("TITLE_ICON", FontAwesome.Icon.dashboard);
		arguments.putInt("DESCRIPTION", R.string.disable_weighing_message);
		// Choice order matters for the dialog: disable, then manual entry, then skip. When the
		// card is not skippable, manual entry is the only choice.
		final ArrayList<Integer> choiceResIds = new ArrayList<Integer>(3);
		if (isSkippable()) {
			choiceResIds.add(R.string.disable_weighing_submit);
		}
		choiceResIds.add(R.string.enter_weight_manually);
		if (isSkippable()) {
			choiceResIds.add(R.string.skip_weighing);
		}
		arguments.putIntegerArrayList("CHOICE_RES_IDS", choiceResIds);
		fragment.setArguments(arguments);
		fragment.show(getChildFragmentManager(), null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scale reader events arrive through local broadcasts, while adapter and network changes
		// are system broadcasts. That is why the same receiver is registered twice, once in each
		// place.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
		intentFilter.addAction("nl.leeo.scale.reader.action.SET_TARE_COMPLETE");
		intentFilter.addAction("nl.leeo.scale.reader.action.CALIBRATE_GAIN_COMPLETE");
		intentFilter.addAction("nl.leeo.scale.reader.action.BATTERY_CHANGED");
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver, intentFilter);
		final IntentFilter activityIntentFilter = new IntentFilter();
		activityIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		activityIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		activityIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		requireActivity().registerReceiver(mBroadcastReceiver, activityIntentFilter);
		// Refresh first so the card reflects any state change missed while paused, then try to
		// connect.
		showStatus();
		this.connectToScale();
	}

	@Override
	public void onPause() {
		// Stop an active reading when leaving, so the reader does not keep streaming weights with
		// no card on screen.
		ScaleReader scaleReader = Scale.getReader(requireContext());
		// 512: reading
		if (scaleReader != null && scaleReader.getState() == 512) {
			scaleReader.stopReading();
		}
		// Both registrations from onResume must be undone here, or the activity leaks the
		// receiver.
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
		requireActivity().unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	/**
	 * Asks the user to enable Bluetooth or Wi-Fi when the reader needs it, then returns. The
	 * receiver calls this method again once the adapter reports it is on. A connection is started
	 * only from the disconnected state, so a repeated call does not restart one already in
	 * progress.
	 */
	public void connectToScale() {
		ScaleReader scaleReader = Scale.getReader(requireContext());
		if (scaleReader instanceof BluetoothScaleReader) {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter == null) {
				// If there is no Bluetooth adapter, there is nothing we can do.
				return;
			} else if (!bluetoothAdapter.isEnabled()) {
				BluetoothHelper.setEnabled(this, true, 0);
				return;
			}
		} else if (scaleReader instanceof WifiScaleReader) {
			WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null || !wifiManager.isWifiEnabled()) {
				WifiHelper.setEnabled(this, true, 0);
				return;
			}
		}
		// 0: disconnected
		if (scaleReader != null && scaleReader.getState() == 0) {
			try {
				scaleReader.startConnect(false);
			} catch (IOException e) {
				Log.e("PrepareScaleFragment", "Could not start scale reader connection", e);
			}
		}
	}

	/**
	 * Updates the view model even when there is no view. The view-dependent part is skipped if the
	 * view is not created yet or has been destroyed.
	 */
	public void showStatus() {
		final ScaleReader scaleReader = Scale.getReader(getActivity());
		final ScaleInfoViewModel scaleInfoViewModel = getFragmentViewModelProvider().get(ScaleInfoViewModel.class);
		scaleInfoViewModel.update(scaleReader);
		final View view = getView();
		if (view == null) return;

		final TextView title = view.findViewById(android.R.id.text1);
		final TextView text = view.findViewById(android.R.id.text2);
		final Button disableWeighingButton = view.findViewById(R.id.disable_weighing);
		final Button manualEntryButton = view.findViewById(R.id.manual_entry);
		final Button scaleReaderSwitchButton = view.findViewById(R.id.bt_scale_switch);
		final Button primaryButton = view.findViewById(R.id.primaryAction);
		final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		// Show the disable weighing button if the scale is disconnected, weighing can be skipped
		// and manual weighing is not enabled.
		boolean isWeighingEnabled = !isSkippable() || Preferences.isManualWeighingEnabled(getContext());
		if (isWeighingEnabled || (scaleReader != null && scaleReader.isConnected())) {
			disableWeighingButton.setVisibility(View.GONE);
		} else {
			disableWeighingButton.setVisibility(View.VISIBLE);
		}

		// Show the manual weighing button if the scale is disconnected and weighing cannot be
		// skipped or manual weighing is enabled.
		if (isWeighingEnabled && (scaleReader == null || !scaleReader.isConnected())) {
			manualEntryButton.setVisibility(View.VISIBLE);
			manualEntryButton.setOnClickListener(v -> weighManually());
		} else {
			manualEntryButton.setVisibility(View.GONE);
		}

		// Show the scale reader switch button if more than one scale reader is configured,
		// otherwise hide it.
		if (scaleReader != null && Scale.getConfiguredReaders(requireActivity()).size() > 1) {
			scaleReaderSwitchButton.setVisibility(View.VISIBLE);
			scaleReaderSwitchButton.setText(scaleReader.getUserDefinedName(getActivity()));
			Drawable icon = scaleReader.getIcon(getActivity());
			if (icon == null) {
				scaleReaderSwitchButton.setCompoundDrawables(null, null, null, null);
			} else {
				int size = getResources().getDimensionPixelSize(R.dimen.icon_size_md);
				// Scales the icon to icon_size_md height and keeps its aspect ratio. For example,
				// a 48x24 icon at size 32 gets bounds 64x32.
				icon.setBounds(0, 0, (icon.getIntrinsicWidth() * size) / icon.getIntrinsicHeight(), size);
				scaleReaderSwitchButton.setCompoundDrawables(icon, null, null, null);
			}
			scaleReaderSwitchButton.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
			scaleReaderSwitchButton.setOnClickListener(v -> switchScale());
		} else {
			scaleReaderSwitchButton.setVisibility(View.GONE);
		}

		// An unavailable or disabled adapter takes priority over the reader state and ends the
		// update early. The later state switch would otherwise overwrite the title and button.
		if (scaleReader instanceof BluetoothScaleReader) {
			if (bluetoothAdapter == null) {
				title.setText(R.string.no_bluetooth_adapter);
				text.setText(null);
				disableWeighingButton.setVisibility(View.GONE);
				primaryButton.setVisibility(View.GONE);
				return;
			} else if (!bluetoothAdapter.isEnabled()) {
				title.setText(R.string.bluetooth_disabled);
				text.setText(R.string.bt_scale_bluetooth_disabled_message);
				primaryButton.setText(R.string.bluetooth_enable_submit);
				primaryButton.setOnClickListener(v -> {
					primaryButton.setEnabled(false);
					BluetoothHelper.setEnabled(this, true, 0);
				});
				primaryButton.setVisibility(View.VISIBLE);
				// Keeps the button disabled while the adapter is still turning on, so the request
				// is not sent twice.
				primaryButton.setEnabled(bluetoothAdapter.getState() != BluetoothAdapter.STATE_TURNING_ON);
				return;
			}
		} else if (scaleReader instanceof WifiScaleReader) {
			if (wifiManager == null) {
				title.setText(R.string.no_wifi_adapter);
				text.setText(null);
				disableWeighingButton.setVisibility(View.GONE);
				primaryButton.setVisibility(View.GONE);
				return;
			} else if (!wifiManager.isWifiEnabled()) {
				title.setText(R.string.wifi_disabled);
				text.setText(R.string.scale_wifi_disabled_message);
				primaryButton.setText(R.string.wifi_enable_submit);
				primaryButton.setOnClickListener(v -> {
					primaryButton.setEnabled(false);
					WifiHelper.setEnabled(this, true, 0);
				});
				primaryButton.setVisibility(View.VISIBLE);
				primaryButton.setEnabled(wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING);
				return;
			}
		}

		if (scaleReader == null) {
			title.setText(R.string.bt_scale_not_bonded_header);
			text.setText(R.string.bt_scale_not_bonded_message);
			primaryButton.setText(R.string.bt_scale_search_and_bond_submit);
			// No reader is selected, so the user is sent to pair or configure one.
			primaryButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), ConnectScaleReaderActivity.class)));
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setEnabled(true);
		} else {
			switch(scaleReader.getState()) {
				case 256: // preparing
					title.setText(R.string.bt_scale_prepare_title);
					final Bundle arguments = getArguments();
					// The container hint applies only to LeeOScaleReader, and only when the caller
					// passed PlacePigletContainer explicitly.
					if (arguments != null && arguments.containsKey("PlacePigletContainer") && scaleReader instanceof LeeOScaleReader) {
						final boolean placePigletContainer = arguments.getBoolean("PlacePigletContainer");
						if (placePigletContainer) {
							text.setText(R.string.bt_scale_prepare_with_container_message);
						} else {
							text.setText(R.string.bt_scale_prepare_without_container_message);
						}
					} else {
						text.setText(R.string.bt_scale_prepare_message);
					}
					primaryButton.setText(R.string.done);
					// The button is disabled until the status refreshes, so the tare cannot be
					// started twice.
					primaryButton.setOnClickListener(v -> {
						primaryButton.setEnabled(false);
						startTare(scaleReader);
					});
					primaryButton.setEnabled(true);
					break;

				// Both 1 and 2 are shown as connecting. The button is inert while the connection
				// is in progress.
				case 1: // connecting
				case 2:
					title.setText(R.string.bt_scale_connecting_header);
					text.setText(R.string.bt_scale_ensure_enabled);
					primaryButton.setText(R.string.connect_submit);
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setEnabled(false);
					break;

				case 0: // disconnected
					title.setText(R.string.bt_scale_disconnected_header);
					text.setText(R.string.bt_scale_disconnected_message);
					primaryButton.setText(R.string.connect_submit);
					primaryButton.setOnClickListener(v -> {
						primaryButton.setEnabled(false);
						try {
							scaleReader.startConnect(false);
						} catch (IOException e) {
							Toast.makeText(getActivity(), R.string.bt_scale_could_not_connect, Toast.LENGTH_SHORT).show();
							Log.e("PrepareScaleFragment", "Could not connect to BT scale", e);
							ErrorReporting.logException(e, false);
							// Re-enabled after a failed start so the user can retry.
							primaryButton.setEnabled(true);
						}
					});
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setEnabled(true);
					break;

				case 512: // reading
					title.setText(R.string.bt_scale_reading_header);
					text.setText(R.string.bt_scale_prepare_stop_weighing);
					primaryButton.setText(R.string.bt_scale_disable_submit);
					primaryButton.setOnClickListener(v -> {
						primaryButton.setEnabled(false);
						scaleReader.stopReading();
					});
					primaryButton.setEnabled(true);
					break;

				// Any other state leaves the views as the previous update set them.
				default:
			}
		}
	}

	private void switchScale() {
		int scaleCount = Scale.getConfigurations(requireContext()).size();
		// The dialog is used for 2 to 4 configurations. With one, or with five or more, the full
		// connect screen is opened instead.
		if (scaleCount > 1 && scaleCount < 5) {
			new SwitchScaleReaderDialogFragment().show(getChildFragmentManager(), "SwitchScaleReader");
		} else {
			Intent intent = new Intent(requireContext(), ConnectScaleReaderActivity.class);
			startActivity(intent);
		}
	}

	private void startTare(final ScaleReader scaleReader) {
		// Clear any tag that is still read before taring.
		if (scaleReader.hasRFIDReader()) {
			scaleReader.clearTag();
		}

		// Readers that cannot tare count as prepared right away. Otherwise onPrepared waits for
		// SET_TARE_COMPLETE.
		if (scaleReader.canTare()) {
			scaleReader.setTare();
		} else {
			((Callback)getActivity()).onPrepared(this);
		}
	}

	/**
	 * Defaults to skippable when there are no arguments or no "Skippable" key.
	 */
	private boolean isSkippable() {
		return getArguments() == null || getArguments().getBoolean("Skippable", true);
	}

	/**
	 * A failed tare only shows an error. The user can press Done again because showStatus
	 * re-enables the button on the next broadcast.
	 */
	protected void onTare(boolean tareSuccess) {
		if (tareSuccess) {
			((Callback) getActivity()).onPrepared(this);
		} else {
			// Let the user know the tare failed.
			if (!isAdded() || isDetached()) return;
			LeeOToastBuilder.showError(getContext(), R.string.bt_scale_action_failed);
		}
	}

	protected void skipWeighing() {
		((Callback) getActivity()).onSkipWeighing(this);
	}

	protected void weighManually() {
		((Callback) requireActivity()).onWeighManually(this);
	}

	@Override
	public void onConfirm(final ChoiceDialogFragment fragment, final int choiceResId, final CharSequence description) {
		// Disabling weighing turns it off in the preferences before skipping. A plain skip leaves
		// the preferences untouched.
		if (choiceResId == R.string.disable_weighing_submit) {
			Preferences.setWeighingEnabled(getContext(), false);
			skipWeighing();
		}else if (choiceResId == R.string.enter_weight_manually) {
			// The preference is set first so later cards offer manual entry without asking again.
			Preferences.setManualWeighingEnabled(getContext(), true);
			weighManually();
		} else if (choiceResId == R.string.skip_weighing) {
			skipWeighing();
		}
	}

	public interface Callback {

		void onSkipWeighing(PrepareScaleCardFragment prepareScaleCardFragment);

		void onPrepared(PrepareScaleCardFragment prepareScaleCardFragment);

		void onWeighManually(PrepareScaleCardFragment prepareScaleCardFragment);

	}

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Every received action refreshes the card, including the ones the switch does not
			// handle.
			showStatus();
			String action = intent.getAction();
			if (action == null) return;
			switch (action) {
				case "nl.leeo.scale.reader.action.SET_TARE_COMPLETE":
					onTare(intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false));
					break;

				case WifiManager.WIFI_STATE_CHANGED_ACTION:
					// Only the final enabled state triggers a connect. Intermediate states only
					// refresh the card.
					if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
						connectToScale();
					}
					break;

				case BluetoothAdapter.ACTION_STATE_CHANGED:
					if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
						connectToScale();
					}
					break;

				default:
			}
		}

	};

}
