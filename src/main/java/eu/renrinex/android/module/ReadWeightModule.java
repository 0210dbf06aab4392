/*
 * Connects a lifecycle owner to the configured scale reader and publishes the reader's status,
 * weights, battery and last scanned tag as LiveData. As a lifecycle observer it keeps a weak
 * context from onCreate, registers for scale broadcasts and phone Bluetooth/Wi-Fi state on resume,
 * and unregisters and stops reading on pause. Incoming broadcasts feed onReaderStatusChanged,
 * onWeightRead, onTare and battery updates, which set the LiveData and report weights and tags to
 * the Callback. A reference weight and method turn each gross reading into a net weight. A tare
 * suspends reading until its completion broadcast arrives.
 */
package eu.renrinex.android.module;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;

import nl.elvevex.android.shared.util.ErrorReporting;

public class ReadWeightModule implements DefaultLifecycleObserver
{
	/**
	 * True between startTare and the tare completion broadcast; while set, weight reads and the
	 * Bluetooth/Wi-Fi resume are ignored.
	 */
	private boolean mTaring;
	/**
	 * Weak so the owner is not kept alive; set in onCreate and cleared in onDestroy, so getContext
	 * returns null outside that window.
	 */
	private WeakReference context;

	/**
	 * Whether weighing is wanted; it survives pauses and decides whether reading restarts when the
	 * reader becomes ready again.
	 */
	private final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);
	/**
	 * UI status, set only in onReaderStatusChanged, to -1, 0, 1, 2 or 3.
	 */
	private final MutableLiveData<Integer> status = new MutableLiveData<>();
	private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);
	/**
	 * Last raw reading; kept to skip repeated reads and to recompute net weight when the reference
	 * changes.
	 */
	private final MutableLiveData<Integer> grossWeight = new MutableLiveData<>(null);
	private final MutableLiveData<Integer> weight = new MutableLiveData<>(null);
	private final MutableLiveData<Boolean> weightStable = new MutableLiveData<>(false);
	private final MutableLiveData<RFIDTag> lastScannedTag = new MutableLiveData<>(null);
	private final MutableLiveData<BatteryStatus> batteryStatus = new MutableLiveData<>(null);
	/**
	 * Together with referenceMethod this decides how gross becomes net (see getNetWeight); null
	 * means net equals gross.
	 */
	private final MutableLiveData<Integer> referenceWeight = new MutableLiveData<>(null);
	private final MutableLiveData<Integer> referenceMethod = new MutableLiveData<>(null);

	private final Callback callback;

	/**
	 * One receiver handles both the local scale broadcasts and the system Bluetooth/Wi-Fi
	 * broadcasts; onResume registers it with two different managers.
	 */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, Intent intent) {
			final String action = intent.getAction();
			if (action == null) {
				return;
			}
			// Looked up on each broadcast; null once the context is gone.
			final ScaleReader reader = getReader();
			switch (action) {
				case "nl.leeo.scale.reader.action.STATE_CHANGED":
					if (reader != null) {
						onReaderStatusChanged(reader, intent.getIntExtra("nl.leeo.scale.reader.extra.STATE", 0));
					}
					break;
				case "nl.leeo.scale.reader.action.WEIGHT_READ":
					// A tag carried in a dropped reading is dropped with it, so while disabled or
					// taring no tag is reported either.
					if (isEnabled() && !mTaring) {
						onWeightRead(
								intent.getIntExtra("nl.leeo.scale.reader.extra.WEIGHT", 0),
								intent.getBooleanExtra("nl.leeo.scale.reader.extra.IS_STABLE", true),
								intent.getBooleanExtra("nl.leeo.scale.reader.extra.IS_FORCED", false)
								);
						// onWeightRead runs first, so when net is 0 or less it clears the previous
						// tag before this one is stored.
						if (intent.hasExtra("nl.leeo.scale.reader.extra.TAG")) {
							String tag = intent.getStringExtra("nl.leeo.scale.reader.extra.TAG");
							if (tag != null) {
								onTagScanned(tag);
							}
						}
					}
					break;
				case "nl.leeo.scale.reader.action.SET_TARE_COMPLETE":
					// Completion is handled only for a tare this module started.
					if (mTaring) {
						onTare(intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false));
					}
					break;
				case "nl.leeo.scale.reader.action.BATTERY_CHANGED":
					if (reader != null) {
						batteryStatus.setValue(reader.getBatteryStatus());
					}
					break;
				case BluetoothAdapter.ACTION_STATE_CHANGED:
					// If Bluetooth on the phone was enabled
					if (isEnabled() && !mTaring && (reader instanceof BluetoothScaleReader)) {
						// connectReader only asks the callback to enable Bluetooth and then
						// returns, so reading resumes from here once the adapter is on; the Wi-Fi
						// case below does the same.
						if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
							// Then resume reading
							startWeighing();
						}
					}
					break;
				case WifiManager.WIFI_STATE_CHANGED_ACTION: {
					// If Wifi on the phone was enabled
					if (isEnabled() && !mTaring && (reader instanceof WifiScaleReader)) {
						if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED) {
							// Then resume reading
							startWeighing();
						}
					}
				} break;
			}
		}
	};

	/**
	 * Registers with the owner's lifecycle, which then drives onCreate, onResume, onPause and
	 * onDestroy.
	 */
	public ReadWeightModule(LifecycleOwner owner, Callback callback) {
		owner.getLifecycle().addObserver(this);
		this.callback = callback;
	}

	public ReadWeightModule(Fragment fragment) {
		// The fragment must implement Callback, or the cast throws.
		this(fragment, (Callback) fragment);
	}

	private ScaleReader getReader() {
		Context context = getContext();
		return context == null ? null : Scale.getReader(context);
	}

	/**
	 * Returns a new read-only view over the same LiveData, so callers cannot set values.
	 */
	public LiveDataFields liveData() {
		return new LiveDataFields();
	}

	public boolean isEnabled() {
		Boolean isEnabled = enabled.getValue();
		return isEnabled != null && isEnabled;
	}

	public void connectScale() {
		ScaleReader reader = getReader();
		if (reader != null) {
			// Passes the enabled flag as forceRead.
			connectReader(reader, isEnabled());
		}
	}

	public void startWeighing() {
		// Set before touching the reader, so a reader that is not connected or not ready yet
		// resumes later from the status broadcasts.
		enabled.setValue(true);
		ScaleReader reader = getReader();
		if (reader != null) {
			startReader(reader);
		}
	}

	public void stopWeighing() {
		enabled.setValue(false);
		ScaleReader reader = getReader();
		if (reader != null) {
			stopReader(reader);
		}
	}

	/**
	 * Acts only when the reader state is 0. A Bluetooth reader with no adapter aborts silently,
	 * and a disabled adapter triggers the callback's enable request instead of a connect; a Wi-Fi
	 * reader does the same when Wi-Fi is off. Connection failures are only logged.
	 */
	private void connectReader(final ScaleReader reader, final boolean forceRead) {
		if (reader.getState() == 0) {
			if (reader instanceof BluetoothScaleReader) {
				final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter == null) {
					return;
				}
				if (!adapter.isEnabled()) {
					enableBluetooth();
					return;
				}
			}
			else if (reader instanceof WifiScaleReader) {
				final WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null && !wifiManager.isWifiEnabled()) {
					enableWifi();
					return;
				}
			}
			try {
				reader.startConnect(forceRead);
			}
			catch (IOException e) {
				Log.e("ReadWeightModule", "Could not start Scale reader connection", e);
			}
		}
	}

	private void startReader(final ScaleReader reader) {
		// When connected, state 256 starts reading and any other state is passed through to
		// refresh the LiveData; when not connected, a connection with forceRead is started.
		if (reader.isConnected()) {
			if (reader.getState() == 256) {
				reader.startReading();
			}
			else {
				onReaderStatusChanged(reader, reader.getState());
			}
			batteryStatus.setValue(reader.getBatteryStatus());
		}
		else {
			connectReader(reader, true);
		}
	}

	private void stopReader(final ScaleReader reader) {
		if (reader != null && reader.isConnected()) {
			reader.stopReading();
		}
	}

	private boolean canTare(final ScaleReader reader) {
		return reader != null && reader.isConnected() && reader.canTare();
	}

	public boolean canTare() {
		return canTare(getReader());
	}

	public void startTare() {
		// Set only when the reader can tare, so that a completion broadcast follows and clears it.
		ScaleReader reader = getReader();
		if (canTare(reader)) {
			mTaring = true;
			// Reading stops during the tare; onTare restarts it if weighing is still enabled.
			reader.stopReading();
			reader.setTare();
		}
	}

	private void enableBluetooth() {
		callback.enableBluetooth();
	}

	private void enableWifi() {
		callback.enableWifi();
	}

	/**
	 * Null reader: status -1, and isConnected is left unchanged. Connected: status 3 when enabled
	 * and in state 512, otherwise 2. Disconnected: status 1 for states 1 or 2, otherwise 0. Weight
	 * and stability are cleared whenever there is no reader or no connection.
	 */
	private void onReaderStatusChanged(final ScaleReader reader, final int status) {
		if (reader == null) {
			this.status.setValue(-1);
			weight.setValue(null);
			weightStable.setValue(null);
			return;
		}
		boolean connected = reader.isConnected();
		isConnected.setValue(connected);
		if (connected) {
			// Example: enabled, connected, state 256 gives status 2, then startWeighing calls
			// startReader, which calls reader.startReading().
			if (isEnabled() && status == 512) {
				this.status.setValue(3);
			}
			else {
				this.status.setValue(2);
				if (isEnabled() && status == 256) {
					// When connected and idle in state 256, reading is restarted if weighing is
					// enabled.
					startWeighing();
				}
			}
			batteryStatus.setValue(reader.getBatteryStatus());
		}
		else {
			weight.setValue(null);
			weightStable.setValue(null);
			batteryStatus.setValue(null);
			if (status == 1 || status == 2) {
				this.status.setValue(1);
			}
			else {
				this.status.setValue(0);
			}
		}
	}

	private Context getContext() {
		return this.context == null ? null : (Context) this.context.get();
	}

	private Context requireContext() {
		Context context = getContext();
		if (context == null) {
			throw new IllegalStateException("Context is not available");
		}
		return context;
	}

	@Override
	public void onCreate(final LifecycleOwner owner) {
		// Context comes from the owner itself or from the fragment's attached context; any other
		// owner is reported and leaves the context null, so later requireContext calls throw.
		if (owner instanceof Context) {
			this.context = new WeakReference((Context) owner);
		}
		else if (owner instanceof Fragment) {
			this.context = new WeakReference(((Fragment) owner).requireContext());
		}
		else {
			ErrorReporting.logException(new IllegalArgumentException("Can't get context from " + owner.getClass()).fillInStackTrace(), true);
		}
	}

	@Override
	public void onResume(final LifecycleOwner owner) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
		filter.addAction("nl.leeo.scale.reader.action.WEIGHT_READ");
		filter.addAction("nl.leeo.scale.reader.action.SET_TARE_COMPLETE");
		filter.addAction("nl.leeo.scale.reader.action.BATTERY_CHANGED");
		LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, filter);

		IntentFilter enableFilter = new IntentFilter();
		enableFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		enableFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		enableFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		requireContext().registerReceiver(broadcastReceiver, enableFilter);
		final ScaleReader reader = getReader();

		// Resumes reading only if weighing was enabled before the pause.
		if (reader != null && isEnabled()) {
			startReader(reader);
		}

		// Always refreshes the published status; with no reader the null branch ignores MIN_VALUE
		// and sets status -1.
		onReaderStatusChanged(reader, reader == null ? Integer.MIN_VALUE : reader.getState());
	}

	@Override
	public void onPause(final LifecycleOwner owner) {
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
		// Unregistering a receiver the context does not hold throws IllegalArgumentException,
		// which is ignored here.
		try {
			requireContext().unregisterReceiver(broadcastReceiver);
		}
		catch (IllegalArgumentException e) {
			//Ignore
		}
		// Stops reading but leaves enabled set, so onResume restarts it.
		stopReader(getReader());
	}

	@Override
	public void onDestroy(final LifecycleOwner owner) {
		owner.getLifecycle().removeObserver(this);
		// Later calls see a null context, so getReader returns null.
		this.context = null;
	}

	private void onWeightRead(final int grossWeight, final boolean weightStable, final boolean force) {
		// Skips repeats that have not changed. This compares the gross weight with the stored gross
		// weight. A forced read always passes.
		if (!force && Objects.equals(grossWeight, this.grossWeight.getValue()) && Objects.equals(weightStable, this.weightStable.getValue())) {
			return;
		}
		// Example: gross 1250, reference 250, method 0 gives net 1000.
		Integer netWeight = getNetWeight(grossWeight, this.referenceWeight.getValue());

		this.grossWeight.setValue(grossWeight);
		this.weight.setValue(netWeight);
		this.weightStable.setValue(weightStable);
		// A net of 0 or less clears the last scanned tag, and the reader's own tag too when its
		// RFID reader is in use.
		if (netWeight <= 0) {
			clearScannedTag();
		}
		if (callback != null) {
			callback.onWeightChanged(this, grossWeight, netWeight, weightStable, force);
		}
	}

	/**
	 * Either value null returns gross unchanged. With gross 1200 and reference 200: method 1 gives
	 * 200 - 1200 = -1000, method 2 gives |1200 - 200| = 1000, and any other method, null included,
	 * gives 1200 - 200 = 1000.
	 */
	private Integer getNetWeight(final Integer grossWeight, final Integer referenceWeight) {
		Integer netWeight = grossWeight;
		if (grossWeight != null && referenceWeight != null) {
			Integer method = this.referenceMethod.getValue();
			if (method == null) {
				method = 0;
			}
			switch (method) {
				case 1:
					netWeight = referenceWeight - grossWeight;
					break;
				case 2:
					netWeight = Math.abs(grossWeight - referenceWeight);
					break;
				default:
					netWeight = grossWeight - referenceWeight;
					break;
			}
		}
		return netWeight;
	}

	public void onTagScanned(final String tagId) {
		// Stores the parsed tag, or null for a null id, while the callback gets the raw id.
		lastScannedTag.setValue(tagId == null ? null : RFID.parseTag(tagId));
		callback.onTagScanned(this, tagId);
	}

	public void clearScannedTag() {
		lastScannedTag.setValue(null);
		ScaleReader reader = getReader();
		// The reader's own tag is cleared only when it has an RFID reader and its configuration
		// uses it.
		if (reader != null && reader.hasRFIDReader() && reader.getConfiguration().useRFIDReader()) {
			reader.clearTag();
		}
	}

	private void onTare(final boolean success) {
		// Cleared first so weight reads are accepted again; a failure is shown only if a context
		// is still available.
		mTaring = false;
		if (!success) {
			Context context = getContext();
			if (context != null) {
				LeeOToastBuilder.showError(context, R.string.bt_scale_action_failed);
			}
		}
		if (isEnabled()) {
			startWeighing();
		}
	}

	public void setReferenceWeight(final int weight, final int method) {
		// Both values must match to skip; otherwise both are stored and net is recomputed.
		if (Objects.equals(weight, referenceWeight.getValue()) && Objects.equals(method, referenceMethod.getValue())) {
			return;
		}
		referenceWeight.setValue(weight);
		referenceMethod.setValue(method);
		onReferenceWeightUpdated(weight);
	}

	public void clearReferenceWeight() {
		if (referenceWeight.getValue() == null) {
			return;
		}
		referenceWeight.setValue(null);
		referenceMethod.setValue(null);
		onReferenceWeightUpdated(null);
	}

	/**
	 * Takes the last gross reading as the new reference and keeps the method. Returns false when
	 * there is no reading, no method, or the reference already equals it. Example: gross 800 with
	 * method 0 gives reference 800 and net 0.
	 */
	public boolean resetReferenceWeight() {
		Integer gross = grossWeight.getValue();
		Integer method = referenceMethod.getValue();
		if (gross != null && method != null && !gross.equals(referenceWeight.getValue())) {
			referenceWeight.setValue(gross);
			onReferenceWeightUpdated(gross);
			return true;
		}
		return false;
	}

	/**
	 * Recomputes net from the last gross reading. When net changed and is not null, the callback
	 * runs before the weight LiveData is set, and a missing stability value is reported as stable.
	 * Example: gross 900, net 900, new reference 100 with method 0 gives net 800.
	 */
	private void onReferenceWeightUpdated(Integer referenceWeight) {
		Integer grossWeight = this.grossWeight.getValue();
		Integer netWeight = getNetWeight(grossWeight, referenceWeight);
		boolean changed = !Objects.equals(weight.getValue(), netWeight);
		if (changed) {
			if (callback != null && netWeight != null) {
				Boolean stable = weightStable.getValue();
				callback.onWeightChanged(this, grossWeight, netWeight, stable == null || stable, false);
			}
			weight.setValue(netWeight);
		}
	}

	/**
	 * Exposes neither gross weight nor reference method.
	 */
	public final class LiveDataFields
	{
		public LiveData<Boolean> getIsEnabled() { return enabled; }
		public LiveData<Integer> getStatus() { return status; }
		public LiveData<Boolean> getIsConnected() { return isConnected; }
		public LiveData<Boolean> getIsWeightStable() { return weightStable; }
		public LiveData<Integer> getWeight() { return weight; }
		public LiveData<RFIDTag> getLastScannedTag() { return lastScannedTag; }
		public LiveData<BatteryStatus> getBatteryStatus() { return batteryStatus; }
		public LiveData<Integer> getReferenceWeight() { return referenceWeight; }
	}

	/**
	 * onWeightChanged receives gross and net weights; enableBluetooth and enableWifi are requested
	 * when the phone's radio is off during a connect.
	 */
	public interface Callback {
		public void onWeightChanged(final ReadWeightModule module, final int grossWeight, final int weight, final boolean isStable, final boolean isForced);
		public void onTagScanned(final ReadWeightModule module, final String tagId);
		public void enableBluetooth();
		public void enableWifi();
	}
}
