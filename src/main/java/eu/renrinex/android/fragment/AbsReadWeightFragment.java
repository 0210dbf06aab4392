/*
 * Weighs a pig either from a scale or by manual entry, and leaves weight bounds, validation,
 * skipping and saving to subclasses. A ReadWeightModule delivers scale events. Stable readings
 * that pass validation are fixed through ReadWeightViewModel, while forced readings are saved
 * straight away. ReadWeightObserver merges the scale weight, stability, fixed weight and manual
 * weight into one WeightInfo value, and createWeightObserver turns each value into the label,
 * click action and enabled state of the next button. The manual-entry flag in
 * WeighingMethodViewModel decides which source is shown, and startManualEntry and startScaleEntry
 * switch that flag while stopping or starting the module.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.ScaleReaderActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentPerformPigWeighingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingMethodViewModel;
import eu.renrinex.android.widget.RippleView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.util.Obj;

/**
 * Subclasses supply getWeightBounds, isSkippable, saveWeight, validateWeight and onSkip. A
 * subclass that also implements RfidCallback receives the tag ids scanned by the module.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class AbsReadWeightFragment extends BaseFragment implements ReadWeightHandler, ValidateWeightHandler, ReadWeightViewModel.FixedWeightCallback {

	// Scale events arrive here. A forced reading above 50 is saved at once as digital and skips validation,
	// while other readings only count once the scale reports them stable.
	private final ReadWeightModule module = new ReadWeightModule(this, new ReadWeightModule.Callback() {
		@Override
		public void onWeightChanged(ReadWeightModule module, int grossWeight, int weight, boolean isStable, boolean isForced) {
			// A forced reading of 50 or less falls through to the stability check, so it is
			// handled like any ordinary reading.
			if (isForced && weight > 50) {
				Sounds.play(4);
				saveWeight(weight, "digital");
			} else if (isStable) {
				onStableWeight(weight);
			}
		}

		@Override
		public void onTagScanned(ReadWeightModule module, String tagId) {
			// Tags are passed on only when the concrete subclass implements RfidCallback;
			// otherwise they are dropped here.
			if (AbsReadWeightFragment.this instanceof RfidCallback) {
				((RfidCallback)AbsReadWeightFragment.this).onTagScanned(tagId);
			}
		}

		@Override
		public void enableBluetooth() {
			BluetoothHelper.setEnabled(AbsReadWeightFragment.this, true, 0);
		}

		@Override
		public void enableWifi() {
			WifiHelper.setEnabled(AbsReadWeightFragment.this, true, 0);
		}
	});

	private RippleView rippleView;

	protected ReadWeightModule getModule() {
		return module;
	}

	// Each getter asks the fragment's provider again instead of keeping a field.
	protected WeighingMethodViewModel getWeighingMethodViewModel() {
		return getFragmentViewModelProvider().get(WeighingMethodViewModel.class);
	}

	protected ReadWeightViewModel getReadWeightViewModel() {
		return getFragmentViewModelProvider().get(ReadWeightViewModel.class);
	}

	protected ManualWeightViewModel getManualViewModel() {
		return getFragmentViewModelProvider().get(ManualWeightViewModel.class);
	}

	protected void setRippleView(RippleView rippleView) {
		this.rippleView = rippleView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReadWeightViewModel model = getReadWeightViewModel();
		// The module is handed to the view model before weighing can start, RFID tag display is
		// switched off and manual entry is allowed by default.
		model.setModule(module);
		model.setShowRFIDTag(false);
		model.setAllowManualEntry(true);
		model.setReadWeightText(getText(R.string.bt_scale_reading_header));
		// Weighing starts on creation unless manual entry is active, and the reference weight and
		// scanned tag are cleared only on a fresh start, so both survive a configuration change.
		if (!getWeighingMethodViewModel().getManualEntry().get()) {
			module.startWeighing();
		}
		if (savedInstanceState == null) {
			module.clearReferenceWeight();
			module.clearScannedTag();
		}
		ManualWeightViewModel manualViewModel = getManualViewModel();
		// Imperial sessions get UOM 3. Otherwise UOM 1 is chosen when the subclass's expected
		// maximum is below 5000, and UOM 2 when it is 5000 or more or there are no bounds; for
		// example, a maximum of 4999 gives 1 and 5000 gives 2.
		boolean imperial = Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial");
		manualViewModel.setImperial(imperial);
		if (imperial) {
			manualViewModel.setUOM(3);
		} else {
			WeightBounds bounds = getWeightBounds();
			if (bounds != null && bounds.getMaximumExpected() < 5000) {
				manualViewModel.setUOM(1);
			} else {
				manualViewModel.setUOM(2);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentPerformPigWeighingBinding binding = FragmentPerformPigWeighingBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setHandler(this);
		binding.setValidationHandler(this);
		binding.setViewModel(getWeighingMethodViewModel());
		binding.setReadWeightModel(getReadWeightViewModel());
		binding.setManualWeightModel(getManualViewModel());
		setRippleView(binding.readWeight.ripple);
		// A skippable step starts with a Skip button, and the weight observer below relabels it as
		// values arrive.
		if (isSkippable()) {
			binding.next.setText(R.string.skip);
			binding.next.setOnClickListener(v -> onSkip());
		}
		createWeightObserver(binding.next);
		return binding.getRoot();
	}

	// Every emission reassigns the text, click listener and enabled state of the button, so the
	// latest WeightInfo always decides what the button does, for as long as the view lifecycle
	// lasts.
	protected void createWeightObserver(final Button nextButton) {
		new ReadWeightObserver(getWeighingMethodViewModel(), getReadWeightViewModel(), getManualViewModel()).observe(getViewLifecycleOwner(), weightInfo -> {
			// With no manual value, skippable steps offer Skip and others disable the button. With
			// a value, Confirm saves it as manual and is enabled only when validateWeight reports
			// it valid.
			if (weightInfo.isManual) {
				if (weightInfo.weight == null) {
					if (isSkippable()) {
						nextButton.setText(R.string.skip);
						nextButton.setOnClickListener(v -> onSkip());
						nextButton.setEnabled(true);
					} else {
						nextButton.setEnabled(false);
					}
				} else {
					WeightAssessment assessment = validateWeight(weightInfo.weight);
					nextButton.setText(R.string.confirm);
					nextButton.setOnClickListener(v -> saveWeight(weightInfo.weight, "manual"));
					nextButton.setEnabled(assessment.isValid());
				}
			} else {
				// Scale readings count only above 100: null or 100 leads to Skip or a disabled
				// button, while 101 offers Confirm.
				if (weightInfo.weight != null && weightInfo.weight > 100) {
					nextButton.setText(R.string.confirm);
					nextButton.setOnClickListener(v -> {
						// The fixed weight is cleared first, and the value saved is the one
						// captured when this listener was set, not the view model's current
						// weight.
						getReadWeightViewModel().clearFixedWeight(false);
						saveWeight(weightInfo.weight, "digital");
					});
					// A fixed weight was already accepted, so the button is enabled without
					// validating again. A stable, unfixed weight must pass validateWeight, and an
					// unstable one keeps the button disabled.
					if (weightInfo.isFixed) {
						nextButton.setEnabled(true);
					} else if (weightInfo.isStable) {
						nextButton.setEnabled(validateWeight(weightInfo.weight).isValid());
					} else {
						nextButton.setEnabled(false);
					}
					// While a fixed weight is shown, each countdown tick redraws the seconds badge
					// on the button.
					if (weightInfo.isFixed && weightInfo.fixedWeightCountDown != null) {
						weightInfo.fixedWeightCountDown.observe(getViewLifecycleOwner(),
								seconds -> {
									showConfirmCountdown(nextButton, (Integer) seconds);
								}
						);
					}
				} else if (isSkippable()) {
					nextButton.setText(R.string.skip);
					nextButton.setOnClickListener(v -> onSkip());
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
				// This runs for every scale emission, so the badge is removed when there is no
				// countdown and shows the current seconds otherwise.
				showConfirmCountdown(nextButton, weightInfo.fixedWeightCountDown == null ? null : (Integer) weightInfo.fixedWeightCountDown.getValue());
			}
		});
	}

	// Places a teal badge with the seconds in the end (right) compound-drawable slot and keeps the
	// other three; null clears that slot. Without a context, for example after detaching, nothing
	// changes.
	private void showConfirmCountdown(Button nextButton, Integer secondsLeft) {
		Context context = getContext();
		if (context == null) {
			return;
		}
		BadgeDrawable drawable = secondsLeft == null ? null : new BadgeDrawable(context, secondsLeft);
		if (drawable != null) {
			drawable.setColor(ContextCompat.getColor(context, R.color.teal_800));
		}
		Drawable[] drawables = nextButton.getCompoundDrawables();
		nextButton.setCompoundDrawablesWithIntrinsicBounds(
				drawables[0], drawables[1], drawable, drawables[3]);
	}

	protected abstract WeightBounds getWeightBounds();
	protected abstract boolean isSkippable();
	protected abstract void saveWeight(int weight, String weightMethod);

	@Override
	public abstract WeightAssessment validateWeight(int weight);

	protected void setReferenceWeight(Integer referenceWeight) {
		// Null clears the module's reference weight; any other value is set with a second argument
		// of 1.
		if (referenceWeight == null) {
			module.clearReferenceWeight();
		} else {
			module.setReferenceWeight(referenceWeight, 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The isEnabled check keeps an already running module from being started again after
		// onCreate started it.
		if (!getWeighingMethodViewModel().getManualEntry().get() && !module.isEnabled()) {
			module.startWeighing();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any fixed weight is dropped on pause, so after resuming a reading has to be fixed again.
		getReadWeightViewModel().clearFixedWeight(false);
	}

	@Override
	public void onWeightConfirmed(int weight, Pig pig, RFIDTag tag) {
		saveWeight(weight, "digital");
		if (Boolean.TRUE.equals(getReadWeightViewModel().getScanRFIDTag().getValue())) {
			getModule().clearScannedTag();
		}
	}

	// Only a non-null assessment that isOk fixes the weight; otherwise the reading stays live and
	// the button relies on isValid instead.
	protected void onStableWeight(int weight) {
		WeightAssessment assessment = validateWeight(weight);
		if (assessment != null && assessment.isOk()) {
			fixWeight(weight);
		}
	}

	// Shows the ripple and plays the sound, then hands the weight to the view model with this
	// fragment as the FixedWeightCallback, passing the two other arguments as null.
	protected void fixWeight(int weight) {
		showSuccessRipple();
		Sounds.play(4);
		getReadWeightViewModel().fixWeight(requireContext(), weight, null, null, AbsReadWeightFragment.this);
	}

	protected void showSuccessRipple() {
		// The ripple is set only in onCreateView, so before that the call does nothing.
		if (rippleView != null) {
			rippleView.singleRipple(R.color.success, 0.5f);
		}
	}

	@Override
	public void startManualEntry() {
		// The scale reading is taken before the module stops, then rounded half-even to three
		// significant digits to prefill manual entry: 12345 becomes 12300, 12350 becomes 12400 and
		// 12250 becomes 12200. A null or zero reading leaves the manual value as it was.
		Integer weight = getReadWeightViewModel().getWeight().getValue();
		module.stopWeighing();
		getReadWeightViewModel().clearFixedWeight(false);
		if (weight != null && weight > 0) {
			BigDecimal manual = new BigDecimal(weight).round(new MathContext(3, RoundingMode.HALF_EVEN));
			getManualViewModel().getWeight().setValue(manual.intValue());
		}
		getWeighingMethodViewModel().setManualEntry(true);
	}

	@Override
	public void startScaleEntry() {
		getWeighingMethodViewModel().setManualEntry(false);
		module.startWeighing();
	}

	@Override
	public void startSettingsActivity() {
		Intent intent = new Intent(getActivity(), ScaleReaderActivity.class);
		startActivity(intent);
	}

	protected abstract void onSkip();

	/**
	 * Combines the scale, fixed and manual weight sources into a single {@link WeightInfo} stream.
	 */
	private static class ReadWeightObserver extends MediatorLiveData<WeightInfo> {

		/**
		 * While the current value is manual, every scale-side source is ignored. Weight updates
		 * keep the last stability flag and are dropped while a weight is fixed, and stability
		 * updates keep the last weight. A fixed weight replaces both and carries its countdown,
		 * and clearing it falls back to the last weight and stability.
		 */
		public ReadWeightObserver(final WeighingMethodViewModel weighingMethodViewModel, final ReadWeightViewModel readWeightViewModel, final ManualWeightViewModel manualWeightViewModel) {
			addSource(readWeightViewModel.getWeight(), weight -> {
				WeightInfo weightInfo = getValue();
				if (weightInfo != null && weightInfo.isManual) {
					return;
				}
				if (weightInfo == null || !weightInfo.isFixed) {
					setValue(new WeightInfo(weight, weightInfo != null && weightInfo.isStable, false, null));
				}
			});
			addSource(readWeightViewModel.getIsWeightStable(), isWeightStable -> {
				WeightInfo weightInfo = getValue();
				if (weightInfo != null && weightInfo.isManual) {
					return;
				}
				if ((weightInfo == null || !weightInfo.isFixed)) {
					setValue(new WeightInfo(
							weightInfo == null ? null : weightInfo.weight,
							isWeightStable != null && isWeightStable,
							false,
							null)
					);
				}
			});
			addSource(readWeightViewModel.getFixedWeight(), fixedWeight -> {
				WeightInfo weightInfo = getValue();
				if (weightInfo != null && weightInfo.isManual) {
					return;
				}
				if (fixedWeight != null) {
					setValue(new WeightInfo(fixedWeight.getWeight(), true, true, fixedWeight.getSecondsLeft()));
				} else {
					setValue(new WeightInfo(weightInfo == null ? null : weightInfo.weight, weightInfo != null && weightInfo.isStable, false, null));
				}
			});
			// Manual weights are emitted only in manual mode or before any value exists; in scale
			// mode they are picked up when the mode switches.
			addSource(manualWeightViewModel.getWeight(), weight -> {
				WeightInfo weightInfo = getValue();
				if (weightInfo == null || weightInfo.isManual) {
					setValue(new WeightInfo(
							weight,
							true
					));
				}
			});

			// A mode switch rebuilds the value from the other side's current data, so observers
			// see the new mode at once. A scale value rebuilt this way is never fixed.
			weighingMethodViewModel.getManualEntry().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
				@Override
				public void onPropertyChanged(Observable observable, int i) {
					if (weighingMethodViewModel.getManualEntry().get()) {
						setValue(new WeightInfo(manualWeightViewModel.getWeight().getValue(), true));
					} else {
						Boolean isWeightStable = readWeightViewModel.getIsWeightStable().getValue();
						setValue(new WeightInfo(
								readWeightViewModel.getWeight().getValue(),
								isWeightStable != null && isWeightStable,
								false,
								null)
						);
					}
				}
			});
			// The initial value follows the same rule, so the observer has a state as soon as it
			// subscribes.
			if (weighingMethodViewModel.getManualEntry().get()) {
				setValue(new WeightInfo(manualWeightViewModel.getWeight().getValue(), true));
			} else {
				Boolean isWeightStable = readWeightViewModel.getIsWeightStable().getValue();
				setValue(new WeightInfo(
						readWeightViewModel.getWeight().getValue(),
						isWeightStable != null && isWeightStable,
						false,
						null)
				);
			}
		}
	}

	// Immutable snapshot. The four-argument constructor is for scale data and never sets isManual;
	// the two-argument one is for manual data and is always stable and never fixed.
	private static class WeightInfo {

		public final Integer weight;
		public final boolean isStable;
		public final boolean isFixed;
		/**
		 * Raw LiveData of seconds left; readers cast its value to Integer.
		 */
		public final MutableLiveData fixedWeightCountDown;
		public final boolean isManual;

		public WeightInfo(Integer weight, boolean isStable, boolean isFixed, MutableLiveData fixedWeightCountDown) {
			this.weight = weight;
			this.isStable = isStable;
			this.isFixed = isFixed;
			this.fixedWeightCountDown = fixedWeightCountDown;
			this.isManual = false;
		}

		public WeightInfo(Integer weight, boolean isManual) {
			this.weight = weight;
			this.isStable = true;
			this.isFixed = false;
			this.fixedWeightCountDown = null;
			this.isManual = isManual;
		}
	}

	// Implemented by subclasses that want tag ids from the module's RFID scanning.
	protected interface RfidCallback {
		void onTagScanned(String tagId);
	}
}
