/*
 * Connects a fragment's weighing screen to the scale reader returned by Scale.getReader. It starts
 * and stops reading, receives reader state, weight and tare results as broadcasts, and redraws the
 * status and weight views. Weights are integers: the last raw reading is combined with an optional
 * reference weight by one of three methods to give the net weight. The host fragment must forward
 * onCreate, onViewCreated, onResume, onPause and onSaveInstanceState. onResume registers the
 * receiver and starts weighing, and onPause undoes both. Each accepted change goes to the Callback
 * and also to the activity when it implements OnWeightChangedListener.
 */
package eu.renrinex.android.module;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.ConnectScaleReaderActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.ScaleReaderActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.fragment.weight.GetWeightCallback;
import eu.renrinex.android.fragment.weight.GetWeightInterface;
import eu.renrinex.android.fragment.weight.OnWeightChangedListener;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import java.io.IOException;
import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;

/**
 * Holds no view of its own and reaches the activity, context and views through the wrapped
 * fragment, so every view lookup returns null until the fragment has a view.
 */
public class GetWeightModule implements GetWeightInterface {

	private final Fragment mFragment;
	private final Callback mCallback;

	/**
	 * The keys match the ones onCreate reads when there is no saved state. A method other than 0,
	 * 1 or 2 makes setReferenceMethod throw during onCreate.
	 */
	public static Bundle createArguments(int referenceWeight, int method) {
		Bundle arguments = new Bundle();
		arguments.putInt("ReferenceWeight", referenceWeight);
		arguments.putInt("ReferenceMethod", method);
		return arguments;
	}

	private final NumberFormat mFormatter = NumberFormat.getNumberInstance();

	/**
	 * Set to false by disable. While false, the broadcast receiver ignores every action and the
	 * status area shows the disabled message.
	 */
	private boolean mEnabled = true;
	/**
	 * Exclusive upper bound on the net weight for which the zero button is offered (see
	 * isTareable). Null means no bound.
	 */
	private Integer mMaxTareWeight;
	/**
	 * Null means no reference, and then getWeight returns the raw reading unchanged.
	 */
	private Integer mReferenceWeight;
	private int mReferenceMethod = 0;
	/**
	 * Records that weighing is wanted, so that reader, Bluetooth and Wi-Fi state broadcasts can
	 * call startWeighing again after a reconnect.
	 */
	private boolean mStartWeighing;
	/**
	 * Last raw scale reading. It is null until the first reading or a restored saved state.
	 */
	private Integer mWeight;
	private boolean mWeightStable;
	/**
	 * True from startTare until SET_TARE_COMPLETE arrives. While true, weight broadcasts and
	 * automatic restarts are ignored.
	 */
	private boolean mTaring;

	public Integer getMaxTareWeight() {
		return mMaxTareWeight;
	}

	public void setMaxTareWeight(Integer maxTareWeight) {
		// Redraws only when the value really changes, so repeated calls with the same bound cost
		// nothing.
		if (! Obj.equals(mMaxTareWeight, maxTareWeight)) {
			this.mMaxTareWeight = maxTareWeight;
			updateView();
		}
	}

	public GetWeightModule(Fragment fragment, Callback callback) {
		mFragment = fragment;
		mCallback = callback;
	}

	protected Callback getCallback() {
		return mCallback;
	}

	protected Activity getActivity() {
		return mFragment.getActivity();
	}

	protected Context getContext() {
		return mFragment.getContext();
	}

	View getView() {
		return mFragment.getView();
	}

	/**
	 * The flag is cleared before updateView so the redraw already shows the disabled state.
	 * Reading is then stopped on the reader.
	 */
	public void disable() {
		mEnabled = false;
		updateView();
		stopWeighing();
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	@Override
	public Fragment getFragment() {
		return mFragment;
	}

	public Integer getReferenceWeight() {
		return mReferenceWeight;
	}
	public void setReferenceWeight(Integer referenceWeight) {
		if (! Obj.equals(mReferenceWeight, referenceWeight)) {
			this.mReferenceWeight = referenceWeight;
			updateView();
		}
	}

	public int getReferenceMethod() {
		return mReferenceMethod;
	}
	public void setReferenceMethod(int referenceMethod) {
		// An unchanged value returns here before validation. Any other value outside 0 to 2
		// throws.
		if (referenceMethod == mReferenceMethod) {
			return;
		}

		switch (referenceMethod) {
			case 0: // add
			case 1: // subtract
			case 2: // absolute
				mReferenceMethod = referenceMethod;
				updateView();
				return;

			default:
				throw new IllegalArgumentException("Reference method not implemented: " + referenceMethod);
		}
	}

	public Integer getTotalWeight() {
		return mWeight;
	}
	/**
	 * Example with reference 1000: a raw 1250 gives 250 for method 0, -250 for method 1 and 250
	 * for method 2. A raw 800 gives -200, 200 and 200. With either value null the raw reading,
	 * possibly null, is returned.
	 */
	public Integer getWeight() {
		if (mReferenceWeight == null || mWeight == null) {
			return mWeight;
		}
		switch (getReferenceMethod()) {
			case 1:
				return mReferenceWeight - mWeight;
			case 2:
				return Math.abs(mWeight - mReferenceWeight);
			case 0:
			default:
				return mWeight - mReferenceWeight;
		}
	}

	public boolean isWeightStable() {
		return mWeightStable;
	}

	@Override
	public void startWeighing() {
		// The flag is set before any connection attempt so later state broadcasts keep retrying.
		// Clearing stability makes the view show a hint until a fresh stable reading arrives.
		mStartWeighing = true;
		mWeightStable = false;
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		final ScaleReader reader = Scale.getReader(getActivity());
		if (reader != null) {
			// The null check on the adapter comes first, so the next branch never calls isEnabled
			// on a null adapter. With no adapter nothing is started.
			if (reader instanceof BluetoothScaleReader && btAdapter == null) {
				// Bluetooth scale, but no bluetooth adapter
			} else if (reader instanceof BluetoothScaleReader && !btAdapter.isEnabled()) {
				// Bluetooth, but not enabled
				BluetoothHelper.setEnabled(mFragment, true, 0);
			} else if (reader.getState() == 0) {
				try {
					// State 0 is treated as disconnected, so a connection is opened first. Any
					// other state goes straight to startReading.
					reader.startConnect(true);
				} catch (IOException e) {
					// A failed connect is only logged. The reader stays disconnected, so the
					// status area keeps offering the connect button.
					Log.e("GetWeightModule", "Could not start scale connection", e);
				}
			} else {
				reader.startReading();
			}
		}
	}

	@Override
	public void stopWeighing() {
		// The flag is cleared even without a reader, so broadcasts stop restarting the reading.
		mStartWeighing = false;
		ScaleReader reader = Scale.getReader(getActivity());
		if (reader != null) {
			if (reader.isConnected()) {
				reader.stopReading();
			}
		}
	}

	private void startTare() {
		ScaleReader reader = Scale.getReader(getActivity());
		// Taring needs a connected reader that supports it. Otherwise the call does nothing and
		// mTaring stays false.
		if (reader != null && reader.isConnected() && reader.canTare()) {
			mTaring = true;
			// Reading is stopped before the tare command. mTaring then holds off weight broadcasts
			// and restarts until the completion broadcast.
			reader.stopReading();
			reader.setTare();
		}
	}

	private void onReaderStateChanged(ScaleReader reader) {
		if (getCallback() != null) {
			getCallback().onReaderStateChanged(reader);
		}
	}

	private void onWeightRead(int weight, boolean isStable, boolean isForced) {
		// Skips readings that repeat the stored value and stability unless forced. For example,
		// 1250 unstable followed by 1250 unstable is dropped, but 1250 stable is passed on.
		if (mWeight != null &&
				mWeight == weight &&
				mWeightStable == isStable &&
				!isForced) {
			// Not an important update.
			return;
		}

		mWeight = weight;
		mWeightStable = isStable;

		View view = getView();
		if (view != null) {
			showCurrentWeight(view);
		}
		// Passes both the raw reading and the net weight derived from the reference just stored.
		onWeightChanged(weight, getWeight(), isStable, isForced);
	}

	private void onTare(boolean success) {
		// Reading resumes only if weighing was still wanted. The failure toast is shown whether or
		// not it resumes.
		mTaring = false;
		if (mStartWeighing) {
			startWeighing();
		}
		if (!success) {
			LeeOToastBuilder.showError(getActivity(), R.string.bt_scale_action_failed);
		}
	}

	/**
	 * The Callback receives raw and net weight, but the listening activity receives only the net
	 * weight together with this module.
	 */
	protected void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced) {
		if (getCallback() != null) {
			getCallback().onWeightChanged(weight, netWeight, isStable, isForced);
		}

		// Notify the activity too if it listens for weight changes
		if (getActivity() instanceof OnWeightChangedListener) {
			OnWeightChangedListener activity = (OnWeightChangedListener) getActivity();
			activity.onWeightChanged(this, netWeight, isStable, isForced);
		}
	}

	void updateReferenceWeight(int weight) {
		// Adopting the current raw weight as reference makes the net weight 0 under all three
		// methods, for example raw 1250 and reference 1250 gives 0, -0 or |0|.
		setReferenceWeight(weight);
		if (getCallback() != null) {
			getCallback().onWeightChanged(mWeight, getWeight(), mWeightStable, false);
		}

		// The cast requires the host activity to implement GetWeightCallback. Any other activity
		// fails here with a ClassCastException.
		GetWeightCallback callback = (GetWeightCallback) getActivity();
		callback.onReferenceWeightUpdated(this, weight);
		View view = getView();
		if (view != null) {
			showCurrentWeight(view);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		// Saved state takes precedence over fragment arguments. Its fields are assigned directly
		// because no view exists yet to redraw.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("MaxTareWeight")) {
				mMaxTareWeight = savedInstanceState.getInt("MaxTareWeight");
			}

			if (savedInstanceState.containsKey("Weight")) {
				mWeight = savedInstanceState.getInt("Weight");
				mWeightStable = savedInstanceState.getBoolean("WeightStable");
			}

			// A stored -1 counts as no value for the reference weight and method, leaving the
			// defaults in place.
			if (savedInstanceState.containsKey("ReferenceWeight") && savedInstanceState.getInt("ReferenceWeight") != (-1)) {
				mReferenceWeight = savedInstanceState.getInt("ReferenceWeight");
			}

			if (savedInstanceState.containsKey("ReferenceMethod") && savedInstanceState.getInt("ReferenceMethod") != (-1)) {
				mReferenceMethod = savedInstanceState.getInt("ReferenceMethod");
			}
		} else {
			// The arguments go through the setters, so an unsupported method from createArguments
			// throws here.
			Bundle arguments = getFragment().getArguments();
			if (arguments != null) {
				if (arguments.containsKey("ReferenceWeight")) {
					setReferenceWeight(arguments.getInt("ReferenceWeight"));
				}

				if (arguments.containsKey("ReferenceMethod")) {
					setReferenceMethod(arguments.getInt("ReferenceMethod"));
				}
			}
		}

		// Fixes the formatter to exactly three decimals, for example 1.5 would be written as
		// 1.500.
		mFormatter.setMinimumFractionDigits(3);
		mFormatter.setMaximumFractionDigits(3);
	}

	/**
	 * Nullable values are written only when set, so a missing key restores them as null. The
	 * method is always written.
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (mMaxTareWeight != null) {
			outState.putInt("MaxTareWeight", mMaxTareWeight);
		}
		if (mWeight != null) {
			outState.putInt("Weight", mWeight);
			outState.putBoolean("WeightStable", mWeightStable);
		}
		if (mReferenceWeight != null) {
			outState.putInt("ReferenceWeight", mReferenceWeight);
		}
		outState.putInt("ReferenceMethod", mReferenceMethod);
	}

	/**
	 * One receiver object serves both the local and the system registration made in onResume.
	 * Every action handled while enabled ends with a full redraw.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && mEnabled) {
				switch (action) {
					case "nl.leeo.scale.reader.action.STATE_CHANGED":
						// Reading is restarted on any reader state change unless the reader is
						// already reading (512) or a tare is pending. A drop to disconnected
						// therefore triggers a reconnect.
						ScaleReader reader = Scale.getReader(getActivity());
						if (mStartWeighing && !mTaring &&
								reader != null &&
								reader.getState() != 512) {
							startWeighing();
						}
						onReaderStateChanged(reader);
						break;

					// Retries only when Bluetooth reaches STATE_ON, which covers a reader that was
					// waiting for the adapter after BluetoothHelper asked to enable it.
					case BluetoothAdapter.ACTION_STATE_CHANGED:
						if (mStartWeighing && !mTaring &&
								intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
							startWeighing();
						}
						break;

					case WifiManager.WIFI_STATE_CHANGED_ACTION:
						if (mStartWeighing && !mTaring &&
								(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED)) {
							startWeighing();
						}
						break;

					// A missing weight extra counts as 0 and a missing stability extra as stable.
					// A tag is handled only together with an accepted weight broadcast.
					case "nl.leeo.scale.reader.action.WEIGHT_READ":
						if (mStartWeighing && !mTaring) {
							onWeightRead(
									intent.getIntExtra("nl.leeo.scale.reader.extra.WEIGHT", 0),
									intent.getBooleanExtra("nl.leeo.scale.reader.extra.IS_STABLE", true),
									intent.getBooleanExtra("nl.leeo.scale.reader.extra.IS_FORCED", false)
							);
							if (intent.hasExtra("nl.leeo.scale.reader.extra.TAG")) {
								onTagRead(intent.getStringExtra("nl.leeo.scale.reader.extra.TAG"));
							}
						}
						break;

					case "nl.leeo.scale.reader.action.SET_TARE_COMPLETE":
						// A tare result is used only while this module has a tare pending, so
						// results for other requests are ignored.
						if (mTaring) {
							onTare(intent.getBooleanExtra("nl.leeo.scale.reader.extra.SUCCESS", false));
						}
						break;
				}
				// NETWORK_STATE_CHANGED_ACTION is registered but has no case, so it only causes
				// this redraw.
				updateView();
			}
		}
	};

	/**
	 * Scale reader actions come through LocalBroadcastManager, while Bluetooth and Wi-Fi state
	 * changes are system broadcasts and need registration on the activity.
	 */
	public void onResume() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("nl.leeo.scale.reader.action.STATE_CHANGED");
		intentFilter.addAction("nl.leeo.scale.reader.action.WEIGHT_READ");
		intentFilter.addAction("nl.leeo.scale.reader.action.SET_TARE_COMPLETE");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mBroadcastReceiver,
				intentFilter
		);

		IntentFilter bluetoothIntentFilter = new IntentFilter();
		bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		bluetoothIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		bluetoothIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		getActivity().registerReceiver(
				mBroadcastReceiver,
				bluetoothIntentFilter
		);

		// Weighing starts on every resume, so the view shows reading as soon as the screen is
		// visible.
		startWeighing();
		updateView();
	}

	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		try {
			// Unregistering a receiver that the activity does not hold throws
			// IllegalArgumentException. It is caught and logged so that onPause still stops
			// weighing.
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			Log.v("GetWeightModule", "Broadcast receiver was not registered");
		}
		stopWeighing();
	}

	/**
	 * Only current_weight must exist in the layout. header, reference_weight and the scale button
	 * bar are optional.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextView header = view.findViewById(R.id.header);
		if (header != null) {
			header.setTypeface(Roboto.thin());
		}

		IconDrawable tachometer = new IconDrawable.Builder(getActivity(), FontAwesome.Icon.tachometer)
				.setIconSizeDimen(R.dimen.icon_size_lg)
				.setColorResource(R.color.button_text_light)
				.build();

		TextView currentWeight = view.findViewById(R.id.current_weight);
		currentWeight.setCompoundDrawablesWithIntrinsicBounds(tachometer, null, null, null);

		TextView referenceWeight = view.findViewById(R.id.reference_weight);
		if (referenceWeight != null) {
			// Left padding equal to the icon width plus the drawable padding lines the reference
			// text up with the weight text that follows the icon.
			referenceWeight.setPadding(tachometer.getIntrinsicWidth() + currentWeight.getCompoundDrawablePadding(), 0, 0, 0);
		}

		View scaleButtonBar = view.findViewById(R.id.scale_button_bar);
		final Button cancelMeasurement = scaleButtonBar == null ? null : (Button) scaleButtonBar.findViewById(R.id.cancel);
		if (cancelMeasurement != null) {
			cancelMeasurement.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns without work while the fragment has no view, so setters can be called before the
	 * view exists. The status is drawn before the weight so showCurrentWeight can see which status
	 * button is visible.
	 */
	public void updateView(){
		View view = getFragment().getView();
		if (view == null) {
			return;
		}

		showScaleStatus(view);
		showCurrentWeight(view);
	}

	/**
	 * Cases are checked in this order: disabled, no reader, Bluetooth adapter missing or off, then
	 * the reader state. scale_status, its message and button1 must exist, while button2 is
	 * optional.
	 */
	private void showScaleStatus(View view){
		final View scaleStatus = view.findViewById(R.id.scale_status);
		TextView msg = (TextView) scaleStatus.findViewById(R.id.scale_status_message);
		final Button button1 = (Button) scaleStatus.findViewById(android.R.id.button1);
		final Button button2 = (Button) scaleStatus.findViewById(android.R.id.button2);

		if (!mEnabled) {
			msg.setText(R.string.bt_scale_weighing_disabled);
			button1.setVisibility(View.GONE);
			if (button2 != null) {
				button2.setVisibility(View.GONE);
			}
			return;
		}

		final ScaleReader reader = Scale.getReader(getActivity());
		if (reader == null) {
			msg.setText(R.string.get_weight_scale_not_bonded);
			button1.setText(R.string.bt_scale_settings);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getFragment().startActivity(new Intent(getActivity(), ScaleReaderActivity.class));
				}
			});
			button1.setEnabled(true);
			button1.setVisibility(View.VISIBLE);
			if (button2 != null) {
				button2.setVisibility(View.GONE);
			}
			return;

		} else if (reader instanceof BluetoothScaleReader) {
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
			if (btAdapter == null) {
				// Bluetooth scale, but no bluetooth adapter
				msg.setText(R.string.no_bluetooth_adapter);
				button1.setVisibility(View.GONE);
				if (button2 != null) {
					button2.setVisibility(View.GONE);
				}
				return;
			} else if (!btAdapter.isEnabled()) {
				// Bluetooth scale, but bluetooth not enabled
				msg.setText(R.string.bluetooth_disabled);
				button1.setText(R.string.bluetooth_enable_submit);
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						button1.setEnabled(false);
						startWeighing();
					}
				});
				button1.setEnabled(true);
				button1.setVisibility(View.VISIBLE);
				if (button2 != null) {
					button2.setVisibility(View.GONE);
				}
				return;
			}
		}
		// Only states 0, 1, 256 and 512 are handled. Any other value leaves the status views as
		// they were.
		switch (reader.getState()) {
			case 0: // disconnected
				msg.setText(R.string.get_weight_scale_disconnected);
				msg.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.danger));
				button1.setText(R.string.connect_submit);
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						button1.setEnabled(false);
						startWeighing();
					}
				});
				button1.setEnabled(true);
				button1.setVisibility(View.VISIBLE);
				if (button2 != null) {
					configureForSwitchScale(button2);
				}
				break;

			case 1: // connecting
				msg.setText(R.string.get_weight_scale_connecting);
				msg.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.button_text_light));
				button1.setEnabled(false);
				button1.setVisibility(View.GONE);
				if (button2 != null) {
					// The switch scale button is offered only when more than one reader is
					// configured.
					if (Scale.getConfiguredReaders(getActivity()).size() > 1) {
						configureForSwitchScale(button2);
					} else {
						button2.setVisibility(View.GONE);
					}
				}
				break;

			case 256: // connected
				msg.setText(R.string.get_weight_scale_connected);
				msg.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.button_text_light));
				button1.setEnabled(false);
				button1.setVisibility(View.GONE);
				if (button2 != null) {
					if (Scale.getConfiguredReaders(getActivity()).size() > 1) {
						configureForSwitchScale(button2);
					} else {
						button2.setVisibility(View.GONE);
					}
				}
				break;

			case 512: // reading
				msg.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.button_text_light));
				// Instruction text from the callback takes priority over the stable or reading
				// message.
				if (!showInstruction(msg)) {
					if (mWeightStable) {
						msg.setText(R.string.get_weight_scale_stabilized);
					} else {
						msg.setText(R.string.get_weight_scale_reading);
					}
				}
				button1.setEnabled(false);
				button1.setVisibility(View.GONE);
				if (button2 != null) {
					button2.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void configureForSwitchScale(Button button2) {
		button2.setText(R.string.bt_scale_reader_switch_submit);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFragment().startActivity(new Intent(getActivity(), ConnectScaleReaderActivity.class));
			}
		});
		button2.setVisibility(View.VISIBLE);
		button2.setEnabled(true);
	}

	boolean showInstruction(TextView msg) {
		// Without a callback no instruction is shown.
		return mCallback != null && mCallback.showInstruction(msg);
	}

	/**
	 * The reference label shows the raw total, or the reference itself before any reading. The
	 * main label shows the net weight as text when stable and as hint text otherwise.
	 */
	protected void showCurrentWeight(View view) {
		Context context = getActivity();
		final TextView referenceView = (TextView) view.findViewById(R.id.reference_weight);
		TextView valueView = (TextView) view.findViewById(R.id.current_weight);
		View scaleButtons = view.findViewById(R.id.scale_button_bar);
		Button button = scaleButtons == null ? null : (Button) scaleButtons.findViewById(R.id.action);
		Integer referenceWeight = getReferenceWeight();
		final Integer totalWeight = getTotalWeight();
		final Integer netWeight = getWeight();

		if (! isEnabled()) {
			((TextView) view.findViewById(R.id.header)).setText(R.string.bt_scale_weighing_disabled);
		}

		if (referenceWeight != null) {
			if (referenceView != null) {
				referenceView.setVisibility(View.VISIBLE);
			}

			if (referenceView != null) {
				referenceView.setText(Weight.formatWeight(
						context,
						Obj.coalesce(totalWeight, referenceWeight),
						Obj.equals(Session.get().unitOfMeasurement(context), "imperial")
				));
			}
		} else {
			if (referenceView != null) {
				referenceView.setVisibility(View.GONE);
			}
		}

		// Current weight
		final ScaleReader reader = Scale.getReader(context);
		final CharSequence weight = Weight.formatWeight(context, netWeight, Obj.equals(Session.get().unitOfMeasurement(context), "imperial"));

		if (isWeightStable()) {
			valueView.setText(weight);
			valueView.setHint(R.string.please_wait);
		} else {
			// While weighing is wanted or a value exists, the hint shows that value or the please
			// wait text. Otherwise a formatted zero is shown.
			if ((mEnabled && mStartWeighing) || weight != null) {
				valueView.setHint(Obj.coalesce(weight, context.getText(R.string.please_wait)));
				valueView.setText(null);
			} else {
				valueView.setHint(Weight.formatWeight(context, 0, Obj.equals(Session.get().unitOfMeasurement(context), "imperial")));
				valueView.setText(null);
			}
		}

		// A negative net weight is drawn in the danger color, for example raw 800 against
		// reference 1000 under method 0.
		if (netWeight != null && netWeight < 0) {
			valueView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.danger));
		} else {
			valueView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.button_text_light));
		}

		// When the reader is not reading, a start button is placed on the action button or on the
		// status button1. It is set up only when not already visible, so a button configured by
		// showScaleStatus keeps its own text and listener.
		if (reader == null || reader.getState() != 512) {
			Button btn = button == null ?
					((Button) view.findViewById(R.id.scale_status).findViewById(android.R.id.button1)) :
					button;

			if (btn != null && btn.getVisibility() != View.VISIBLE) {
				btn.setVisibility(View.VISIBLE);
				btn.setText(R.string.get_weight_scale_start_reading);
				btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				btn.setEnabled(true);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setEnabled(false);
						if (reader != null) {
							startWeighing();
						} else {
							updateView();
						}
					}
				});
			}
		} else if (! isTareable(netWeight) || (referenceWeight == null && ! reader.canTare())) {
			if (button != null) {
				button.setVisibility(View.INVISIBLE);
			}
		} else {
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setText(R.string.bt_scale_set_zero);
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setEnabled(false);
						// With a reference, zeroing adopts the current total as the new reference
						// in software. Without one, it asks the scale to tare.
						if (referenceWeight != null) {
							updateReferenceWeight(totalWeight);
						} else {
							startTare();
						}
					}
				});
			}
		}

		// This runs last, so the action button is clickable only while the reading is stable,
		// whichever branch set it up.
		if (button != null) {
			button.setEnabled(isWeightStable());
		}
	}

	boolean isTareable(Integer weight) {
		// Example with a maximum of 5000: a net 3000 is tareable, while 5000 and 4 are not, the
		// last because it falls inside the dead band of isPresent.
		return isPresent(weight) && (getMaxTareWeight() == null || weight < getMaxTareWeight());
	}

	boolean isPresent(Integer weight) {
		// Values from -5 to 5 count as an empty scale, for example 5 is absent and 6 is present.
		return weight != null && (weight < -5 || weight > 5);
	}

	/**
	 * Does nothing here. Tags arrive only with accepted weight broadcasts, and a subclass can
	 * override this to use them.
	 */
	public void onTagRead(String tag) {
		return;
	}

	/**
	 * Supplied by the host. Its methods are called only when a callback was given to the
	 * constructor.
	 */
	public interface Callback {
		public void onReaderStateChanged(ScaleReader reader);
		public void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced);
		public boolean showInstruction(TextView msg);
	}

}
