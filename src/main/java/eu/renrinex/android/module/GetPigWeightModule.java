/*
 * Drives the weighing of a single pig on a scale, on top of the confirmable weight module. A
 * stable reading inside the valid range becomes the "fixed" weight, which is held until the live
 * reading moves more than 16% away from it. Once a weight is fixed, a ConfirmationCountDown
 * confirms it automatically when it runs out. When the scale's RFID reader is in use, tags read
 * through onTagRead are passed to the activity. The activity answers with setScannedPig, which
 * narrows the valid range to the pig's age and only then starts the countdown. The settings and
 * the fixed weight survive recreation through the saved-state bundle, and updateView redraws the
 * header, instruction, tag and buttons from this state.
 */
package eu.renrinex.android.module;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.SchinckelCalculator;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.GetGroupReferenceWeightFragment;
import eu.renrinex.android.fragment.GetGroupWeightFragment;
import eu.renrinex.android.fragment.weight.GetPigWeightCallback;
import eu.renrinex.android.fragment.weight.GetPigWeightInterface;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPigWeightModule
	extends GetConfirmableWeightModule
	implements GetPigWeightInterface {
	/**
	 * Pig whose weight is being taken, null until one is scanned or restored; with RFID in use, no
	 * countdown starts while it is null.
	 */
	private Pig mPig;
	private boolean mSkippable;
	private boolean mCancelable;
	/**
	 * Valid bounds, where null means no limit; they are checked separately from the accepted
	 * bounds returned by getMinAcceptedWeight and getMaxAcceptedWeight.
	 */
	private Integer mMinValidWeight;
	private Integer mMaxValidWeight;
	/**
	 * Non-null while a weight is fixed; getWeight then returns it and isWeightStable reports true.
	 */
	private Integer mFixedWeight;
	/**
	 * Pending auto-confirmation; at most one runs, because starting a new one cancels the old one.
	 */
	private ConfirmationCountDown mConfirmWeightTimer;
	/**
	 * Tag parsed from the latest raw RFID read; cleared when the reading drops to zero or below.
	 */
	private RFIDTag mCurrentTag;
	/**
	 * Raw tag of the previously weighed pig; reading it again does not notify the activity and
	 * shows the "same tag" message instead.
	 */
	private String mLastTagNumber;
	/**
	 * Explicit RFID choice; null defers to the reader's own configuration.
	 */
	private Boolean mUseRFIDReader;

	/**
	 * onWeightFixed is called each time a weight becomes fixed, but only when the module's
	 * callback implements this interface.
	 */
	public interface Callback
		extends GetWeightModule.Callback {
		void onWeightFixed(GetPigWeightModule module, int weight);
	}

	/**
	 * A fragment implementing this is told of a cancel before its parent fragment or activity is.
	 */
	public interface OnCancelListener {
		void onCancel();
	}

	public GetPigWeightModule(Fragment fragment, Callback callback) {
		super(fragment, callback);
	}

	/**
	 * Valid bounds come from the pig's age through WeightBounds; a null pig or unknown age gives
	 * the widest default bounds.
	 */
	public static Bundle createArguments(final boolean cancelable, final boolean skippable, final Pig pig, final Integer weight, final String lastTagNumber) {
		final WeightBounds weightBounds = new WeightBounds(pig);
		return createArguments(cancelable, skippable, weightBounds.minWeight, weightBounds.maxWeight, weight, lastTagNumber);
	}

	/**
	 * Starts from the superclass arguments only when a weight is given. MinWeight 10 and MaxWeight
	 * 999999 are always written. The optional values are written only when non-null, so onCreate's
	 * containsKey checks leave the matching fields null.
	 */
	public static Bundle createArguments(final boolean isCancelable, final boolean isSkippable, final Integer minValidWeight, final Integer maxValidWeight, final Integer weight, final String lastTagNumber) {
		Bundle args;
		if (weight == null) {
			args = new Bundle();
		} else {
			args = GetWeightModule.createArguments(weight, 0);
		}
		args.putBoolean("Cancelable", isCancelable);
		args.putBoolean("Skippable", isSkippable);
		args.putInt("MinWeight", 10);
		args.putInt("MaxWeight", 999999);
		if (minValidWeight != null) {
			args.putInt("MinValidWeight", minValidWeight);
		}
		if (maxValidWeight != null) {
			args.putInt("MaxValidWeight", maxValidWeight);
		}
		if (lastTagNumber != null) {
			args.putString("LastWeighedTagNumber", lastTagNumber);
		}
		return args;
	}

	public boolean isWeightFixed() {
		return mFixedWeight != null;
	}

	/**
	 * While fixed, small scale changes do not alter the weight that is reported or confirmed.
	 */
	@Override
	public Integer getWeight() {
		if (isWeightFixed()) {
			return mFixedWeight;
		}
		return super.getWeight();
	}

	@Override
	public boolean isWeightStable() {
		if (isWeightFixed()) {
			return true;
		}
		return super.isWeightStable();
	}

	public boolean isSkippable() {
		return mSkippable;
	}

	/**
	 * Redraws only when the value really changes.
	 */
	public void setSkippable(final boolean skippable) {
		if (mSkippable == skippable) {
			return;
		}
		mSkippable = skippable;
		updateView();
	}

	public boolean isCancelable() {
		return mCancelable;
	}

	public void setCancelable(final boolean cancelable) {
		if (mCancelable == cancelable) {
			return;
		}
		mCancelable = cancelable;
		updateView();
	}

	public Integer getMinValidWeight() {
		return mMinValidWeight;
	}

	/**
	 * Raising the minimum above a fixed weight releases it and cancels its countdown; for example,
	 * fixed 30 and a new minimum of 35 unfixes it. Lowering the minimum never does.
	 */
	public void setMinValidWeight(Integer minWeight) {
		if (Obj.equals(mMinValidWeight, minWeight)) {
			return;
		}
		mMinValidWeight = minWeight;
		if (minWeight != null && isWeightFixed() && mFixedWeight < minWeight) {
			cancelConfirmWeightTimer();
			mFixedWeight = null;
		}
		updateView();
	}

	public Integer getMaxValidWeight() {
		return mMaxValidWeight;
	}

	/**
	 * Mirror of setMinValidWeight: fixed 120 with a new maximum of 110 releases the fix.
	 */
	public void setMaxValidWeight(Integer maxWeight) {
		if (Obj.equals(mMaxValidWeight, maxWeight)) {
			return;
		}
		mMaxValidWeight = maxWeight;
		if (maxWeight != null && isWeightFixed() && mFixedWeight > maxWeight) {
			cancelConfirmWeightTimer();
			mFixedWeight = null;
		}
		updateView();
	}

	@Override
	public void startWeighing() {
		super.startWeighing();
		// Cleared after the superclass restarts, so a new weighing never starts with an old fixed
		// weight.
		mFixedWeight = null;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restoring assigns the fields directly, without the setters, so no redraw or unfixing
		// happens here. The fixed weight restored just above stays as it was saved.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("FixedWeight")) {
				mFixedWeight = savedInstanceState.getInt("FixedWeight");
			} else {
				mFixedWeight = null;
			}
			mSkippable = savedInstanceState.getBoolean("Skippable");
			mCancelable = savedInstanceState.getBoolean("Cancelable");
			if (savedInstanceState.containsKey("MinValidWeight")) {
				mMinValidWeight = savedInstanceState.getInt("MinValidWeight");
			}
			if (savedInstanceState.containsKey("MaxValidWeight")) {
				mMaxValidWeight = savedInstanceState.getInt("MaxValidWeight");
			}
			if (savedInstanceState.containsKey("UseRFIDReader")) {
				mUseRFIDReader = savedInstanceState.getBoolean("UseRFIDReader");
			}
			// A persisted pig is looked up again by id, and an unsaved one is rebuilt from JSON; a
			// JSON failure leaves no pig.
			if (savedInstanceState.containsKey("PigId")) {
				mPig = Model.pigs.find(savedInstanceState.getLong("PigId"));
			} else if (savedInstanceState.containsKey("PigJson")) {
				mPig = new Pig();
				try {
					mPig.readJSON(new JSONObject(savedInstanceState.getString("PigJson")));
				} catch (JSONException exception) {
					Log.e("GetWeightModule", "Could not read pig JSON", exception);
					mPig = null;
				}
			}
			mLastTagNumber = savedInstanceState.getString("LastWeighedTagNumber");
		} else {
			// On first creation the arguments go through the setters. UseRFIDReader is applied
			// only if a caller put it there, because createArguments never writes it.
			Bundle arguments = getFragment().getArguments();
			if (arguments != null) {
				if (arguments.containsKey("MinValidWeight")) {
					setMinValidWeight(arguments.getInt("MinValidWeight"));
				}
				if (arguments.containsKey("MaxValidWeight")) {
					setMaxValidWeight(arguments.getInt("MaxValidWeight"));
				}
				if (arguments.containsKey("UseRFIDReader")) {
					setUseRFIDReader(arguments.getBoolean("UseRFIDReader"));
				}
				setSkippable(arguments.getBoolean("Skippable"));
				setCancelable(arguments.getBoolean("Cancelable"));
				mLastTagNumber = arguments.getString("LastWeighedTagNumber");
			}
		}
	}

	/**
	 * Writes the same keys onCreate reads. Null fields are left out, so they come back as null.
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mFixedWeight != null) {
			outState.putInt("FixedWeight", mFixedWeight);
		}
		outState.putBoolean("Skippable", mSkippable);
		outState.putBoolean("Cancelable", mCancelable);
		if (mMinValidWeight != null) {
			outState.putInt("MinValidWeight", mMinValidWeight);
		}
		if (mMaxValidWeight != null) {
			outState.putInt("MaxValidWeight", mMaxValidWeight);
		}
		if (mUseRFIDReader != null) {
			outState.putBoolean("UseRFIDReader", mUseRFIDReader);
		}
		if (mPig != null) {
			if (mPig.isPersisted()) {
				outState.putLong("PigId", mPig.id());
			} else {
				outState.putString("PigJson", mPig.toJSON().toString());
			}
		}
		if (mLastTagNumber != null) {
			outState.putString("LastWeighedTagNumber", mLastTagNumber);
		}
	}

	@Override
	public void setScannedPig(final Pig pig) {
		mPig = pig;

		if (pig != null) {
			final WeightBounds weightBounds = new WeightBounds(pig);
			setMinValidWeight(weightBounds.minWeight);
			setMaxValidWeight(weightBounds.maxWeight);
		}
		updateView();

		if (pig != null && isWeightFixed()) {
			startConfirmWeightTimer(mFixedWeight, mPig, mCurrentTag);
		}
	}

	/**
	 * Confirms without a confirmation tag, so extras are built only when a pig is known.
	 */
	public boolean confirmStableWeight() {
		return confirmStableWeightWithTag((String) null);
	}

	/**
	 * Fails when the module is disabled, no weight is present, or the reading is unstable; a fixed
	 * weight always counts as stable. Returns true once confirmWeight has been called.
	 */
	public boolean confirmStableWeightWithTag(final String tagNumber) {
		if (!isEnabled()) {
			return false;
		}
		final Integer weight = getWeight();
		if (weight == null || !isWeightStable()) {
			return false;
		}
		confirmWeight(weight, buildConfirmWeightExtras(mPig, mCurrentTag, tagNumber));
		return true;
	}
	/**
	 * Returns null when there is neither a pig nor a confirmation tag, even if a current tag
	 * exists. A pig id is added only for a persisted pig.
	 */
	private Bundle buildConfirmWeightExtras(final Pig pig, final RFIDTag tag, final String confirmationTag) {
		if (pig == null && confirmationTag == null) {
			return null;
		}
		final Bundle args = new Bundle();
		if (tag != null) {
			args.putString("nl.leeo.extra.TAG_NUMBER", tag.getRawData());
		}
		if (pig != null && pig.isPersisted()) {
			args.putLong("nl.leeo.extra.PIG_ID", pig.id());
		}
		if (confirmationTag != null) {
			args.putString("nl.leeo.extra.ConfirmationTagNumber", confirmationTag);
		}
		return args;
	}

	@Override
	void confirmWeight(final int weight, final @Nullable Bundle data) {
		// The countdown is cancelled first so it cannot confirm a second time after a manual
		// confirmation.
		cancelConfirmWeightTimer();
		super.confirmWeight(weight, data);
	}

	/**
	 * The weight, pig and tag are captured now, so later changes to the fields do not alter what
	 * onFinish confirms. The delay from preferences is in milliseconds, and the badge is drawn
	 * once before the first tick.
	 */
	private void startConfirmWeightTimer(final int weight, final Pig pig, final RFIDTag tag) {
		stopWeighing();
		if (mConfirmWeightTimer != null) {
			mConfirmWeightTimer.cancel();
		}
		mConfirmWeightTimer = new ConfirmationCountDown(
			Preferences.getWeighConfirmationDelay(getActivity()),
			weight,
			pig,
			tag
		);
		mConfirmWeightTimer.updateView(getView());
		mConfirmWeightTimer.start();
	}

	/**
	 * Safe to call repeatedly; the reference is cleared so the other checks see no timer.
	 */
	private void cancelConfirmWeightTimer() {
		if (mConfirmWeightTimer == null) {
			return;
		}
		mConfirmWeightTimer.cancel();
		mConfirmWeightTimer = null;
	}

	@Override
	protected void onWeightChanged(final int weight, final int newWeight, final boolean weightStable, final boolean isForced) {
		super.onWeightChanged(weight, newWeight, weightStable, isForced);
		// A reading of zero or less means the scale was emptied, so the tag of the previous pig is
		// dropped here and on the reader.
		if (newWeight <= 0 && mCurrentTag != null) {
			clearTagFromScale();
		}
		// Release the fixed weight once the reading deviates more than 16% from it
		if (mFixedWeight != null) {
			// With a fixed weight of 100, the limit is 16.0: a reading of 115 keeps the fix, and
			// 117 releases it so the check below can fix a new weight.
			final double deviationWeight = mFixedWeight * 0.16;
			if (Math.abs(mFixedWeight - newWeight) > deviationWeight) {
				mFixedWeight = null;
			}
		}

		// A forced reading always fixes the weight and skips the stable, already-fixed and valid-range
		// checks. Otherwise the weight must be stable, not already fixed, and inside the valid
		// range where one is set.
		if (isForced ||
			(
				weightStable
				&&
				mFixedWeight == null
				&&
				(
					getMinValidWeight() == null
					||
					getMinValidWeight() <= newWeight
				)
				&&
				(
					getMaxValidWeight() == null
					||
					getMaxValidWeight() >= newWeight
				)
			)
		) {
			// A forced reading fixes the weight again even when one is already fixed, and the
			// countdown then restarts.
			Sounds.play(4);
			mFixedWeight = newWeight;

			// With RFID in use and no pig yet, the countdown is deferred until setScannedPig
			// provides the pig.
			if (!useRFIDReader() || mPig != null) {
				startConfirmWeightTimer(newWeight, mPig, mCurrentTag);
			}

			if (getCallback() instanceof Callback) {
				((Callback) getCallback()).onWeightFixed(this, newWeight);
			}
		}
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The tag view is hidden for group weighing or when RFID is off. Otherwise it is sized by
		// screen height: below 450dp it uses a 24dp icon and 20sp text, and other screens use 32dp
		// and 28sp.
		final TextView tagView = view.findViewById(R.id.tag);
		if (tagView != null) {
			if (getFragment() instanceof GetGroupWeightFragment) {
				tagView.setVisibility(View.GONE);
			}
			if (Scale.getReader(getActivity()) == null || !useRFIDReader()) {
				tagView.setVisibility(View.GONE);
			} else {
				final float dp;
				final int sp;
				if (getContext().getResources().getConfiguration().screenHeightDp < 450) {
					dp = 24f;
					sp = 20;
				} else {
					dp = 32f;
					sp = 28;
				}

				float iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
				Drawable icon = new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o)
					.setIconSize(iconSize)
					.setColorResource(R.color.button_text_light)
					.build();
				tagView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
				tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
			}
		}
	}

	/**
	 * The fragment listener is told first. Then either the parent fragment gets the callback, or,
	 * failing that, the activity does, and the activity must implement GetPigWeightCallback or the
	 * cast throws ClassCastException.
	 */
	public void cancel() {
		if (getFragment() instanceof OnCancelListener) {
			((OnCancelListener)getFragment()).onCancel();
		}
		if (getFragment().getParentFragment() instanceof GetPigWeightCallback) {
			((GetPigWeightCallback)getFragment().getParentFragment()).onCancel(this);
		} else if (getActivity() != null) {
			((GetPigWeightCallback)getActivity()).onCancel(this);
		}
	}

	/**
	 * Always reports to the activity, never to a parent fragment, and has the same cast
	 * precondition as cancel.
	 */
	private void skip() {
		((GetPigWeightCallback)getActivity()).onSkip(this);
	}

	@Override
	boolean showInstruction(TextView textView) {
		Integer previousWeight = getReferenceWeight();
		Integer weight = getWeight();

		if (isWeightFixed()) {
			textView.setText(R.string.get_weight_fixed);
		} else if (isGroupWeighingFinished(previousWeight)) {
			textView.setText(R.string.get_group_weight_finished_instruction);
		} else if (
			isPresent(weight)
			&&
			(getMinAcceptedWeight() == null || weight >= getMinAcceptedWeight())
			&&
			(getMaxAcceptedWeight() == null || weight <= getMaxAcceptedWeight())
		) {
			// These checks run only after the reading has passed the accepted bounds, so a too-low
			// or too-high message refers to the valid range alone.
			if (getMinValidWeight() != null && weight < getMinValidWeight()) {
				textView.setText(R.string.get_pig_weight_invalid_too_low);
			} else if (getMaxValidWeight() != null && weight > getMaxValidWeight()) {
				textView.setText(R.string.get_pig_weight_invalid_too_high);
			} else if (!super.showInstruction(textView)) {
				if (previousWeight == null) {
					textView.setText(R.string.get_pig_weight_instruction);
				} else if (getReferenceMethod() == 1) {
					textView.setText(R.string.get_group_weight_instruction_subtraction);
				} else {
					textView.setText(R.string.get_group_weight_instruction_addition);
				}
			}
		} else if (!super.showInstruction(textView)) {
			if (previousWeight == null) {
				textView.setText(R.string.get_pig_weight_instruction);
			} else if (getReferenceMethod() == 1) {
				textView.setText(R.string.get_group_weight_instruction_subtraction);
			} else {
				textView.setText(R.string.get_group_weight_instruction_addition);
			}
		}
		return true;
	}

	/**
	 * Applies only with a reference weight and reference method 1. Without a minimum accepted
	 * weight, it is finished at a reference of 0 or less; with a minimum of 10, a reference of 8
	 * is finished and 10 is not.
	 */
	private boolean isGroupWeighingFinished(Integer previousWeight) {
		if (previousWeight != null && getReferenceMethod() == 1) {
			if (getMinAcceptedWeight() == null) {
				return previousWeight <= 0;
			}
			return previousWeight < getMinAcceptedWeight();
		}
		return false;
	}

	/**
	 * No reader, or a reader without RFID, disables RFID whatever mUseRFIDReader says. Otherwise
	 * the explicit choice wins over the reader's configuration.
	 */
	private boolean useRFIDReader() {
		final ScaleReader reader = Scale.getReader(getActivity());
		if (reader == null || !reader.hasRFIDReader()) {
			return false;
		}
		if (mUseRFIDReader != null) {
			return mUseRFIDReader;
		}

		return reader.getConfiguration().useRFIDReader();
	}

	/**
	 * Does not redraw; the next updateView picks up the change.
	 */
	public void setUseRFIDReader(boolean useRFIDReader) {
		mUseRFIDReader = useRFIDReader;
	}

	@Override
	public void onTagRead(String tagData) {
		if (!useRFIDReader() || Str.isEmpty(tagData)) {
			return;
		}
		if (mCurrentTag == null || !mCurrentTag.getRawData().equals(tagData)) {
			mCurrentTag = RFID.parseTag(tagData);
			if (!tagData.equals(mLastTagNumber)) {
				((GetPigWeightCallback)getActivity()).onTagScanned(this, tagData);
			}
		}
	}

	@Override
	public void updateView() {
		// Runs after the superclass redraw and only once a view exists, since the tag view lives
		// in it.
		super.updateView();
		if (getView() != null) {
			showCurrentTag(getView());
		}
	}

	/**
	 * The hint shows the tag's significant data or a not-found text, and the text shows the pig's
	 * code. A TextView shows its hint only while its text is empty, so the tag is visible until a
	 * pig is known.
	 */
	private void showCurrentTag(final View view) {
		ScaleReader reader = Scale.getReader(getActivity());
		TextView tagView = view.findViewById(R.id.tag);

		if (tagView != null) {
			tagView.setTextColor(ContextCompat.getColorStateList(tagView.getContext(), R.color.button_text_light));

			if (reader == null || !useRFIDReader() || getFragment() instanceof GetGroupReferenceWeightFragment) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
				if (mCurrentTag != null) {
					tagView.setHint(mCurrentTag.getSignificantData());
				} else {
					tagView.setHint(R.string.get_pig_weight_tag_not_found);
				}

				if (mPig != null) {
					tagView.setText(mPig.shortCodeOrEarTag());
				} else {
					tagView.setText(null);
				}
			}
		}
	}

	@Override
	protected void showCurrentWeight(final View view) {
		super.showCurrentWeight(view);

		final Activity context = getActivity();
		final TextView header = view.findViewById(R.id.header);
		final TextView weightView = view.findViewById(R.id.current_weight);
		final TextView message = view.findViewById(R.id.scale_status).findViewById(R.id.scale_status_message);
		final View buttonBar = view.findViewById(R.id.scale_button_bar);
		final Button cancelButton = buttonBar == null ? null : (Button) buttonBar.findViewById(R.id.cancel);
		final Button actionButton = buttonBar == null ? null : (Button) buttonBar.findViewById(R.id.action);
		final Integer previousWeight = getReferenceWeight();

		if (isEnabled() && header != null) {
			if (previousWeight == null) {
				header.setText(R.string.get_pig_weight_header);
			} else if (isGroupWeighingFinished(previousWeight)) {
				header.setText(R.string.get_group_weight_finished_header);
			} else if (getReferenceMethod() == 1) {
				header.setText(R.string.get_group_weight_header_subtraction);
			} else {
				header.setText(R.string.get_group_weight_header_addition);
			}
		}
		if (isWeightFixed()) {
			weightView.setTextColor(ContextCompat.getColorStateList(weightView.getContext(), R.color.success));
			message.setText(R.string.get_weight_fixed);
			if (cancelButton != null) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.weigh_again);
				cancelButton.setCompoundDrawablesWithIntrinsicBounds(
					new IconDrawable.Builder(context, FontAwesome.Icon.refresh)
						.setColorResource(R.color.button_text_light)
						.build(),
					null,
					null,
					null
				);
				cancelButton.setEnabled(true);
				// Clears the fix and the tag, including on the reader, so the same pig can be read
				// again, then restarts weighing. Disabling the button first blocks a double tap.
				cancelButton.setOnClickListener((View clickedView) -> {
					clickedView.setEnabled(false);
					if (mConfirmWeightTimer != null) {
						mConfirmWeightTimer.cancel();
					}
					mFixedWeight = null;
					clearTagFromScale();
					startWeighing();
					updateView();
				});
			}
			// Redraws the countdown badge, since the action button may just have been reset.
			if (mConfirmWeightTimer != null) {
				mConfirmWeightTimer.updateView(view);
			}
		} else {
			if (isCancelable()) {
				if (cancelButton != null) {
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText(R.string.cancel);
					cancelButton.setEnabled(true);
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							clickedView.setEnabled(false);
							cancel();
						}
					});
				}
			} else {
				if (cancelButton != null) {
					cancelButton.setVisibility(View.GONE);
				}
			}
		}

		if (isEnabled()) {
			Integer weight = getWeight();

			if (isGroupWeighingFinished(previousWeight)) {
				if (!isWeightFixed() && actionButton != null) {
					// The group total may be saved only when it meets the minimum accepted weight,
					// and only while no weight is fixed.
					final Integer totalWeight = getTotalWeight();
					if (totalWeight != null && (getMinAcceptedWeight() == null || totalWeight >= getMinAcceptedWeight())) {
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(R.string.save);
						actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
							new IconDrawable.Builder(context, FontAwesome.Icon.check)
								.setColorResource(R.color.warning)
								.build(),
							null
						);
						actionButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								clickedView.setEnabled(false);
								updateReferenceWeight(totalWeight);
							}
						});
					}
				}
			} else if (
				weight != null
				&& (getMinAcceptedWeight() == null || weight >= getMinAcceptedWeight())
				&& (getMaxAcceptedWeight() == null || weight <= getMaxAcceptedWeight())
			) {
				// The current tag equals the previously weighed pig's tag, so onTagRead would not
				// have notified the activity.
				if (useRFIDReader() && mCurrentTag != null && mLastTagNumber != null && Obj.equals(mCurrentTag.getRawData(), mLastTagNumber)) {
					message.setText(R.string.rfidScale_previous_tag_equals_new_tag);
					if (actionButton != null) {
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(R.string.update_weight);
						actionButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								clickedView.setEnabled(false);
								// Clearing both tags makes the replayed onTagRead reach the
								// activity. If confirming fails, the last tag is restored and the
								// button re-enabled, but the current tag stays cleared.
								final String lastTagNumber = mLastTagNumber;
								mLastTagNumber = null;
								mCurrentTag = null;
								onTagRead(lastTagNumber);
								if(!confirmStableWeight()) {
									mLastTagNumber = lastTagNumber;
									clickedView.setEnabled(true);
								}
							}
						});
					}
				} else if (getMinValidWeight() != null && weight < getMinValidWeight()) {
					// Lets the user accept an out-of-range weight; it still needs a stable
					// reading, though not a fixed one.
					if (actionButton != null) {
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(R.string.get_weight_invalid_accept);
						actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
							new IconDrawable.Builder(context, FontAwesome.Icon.check)
								.setColorResource(R.color.warning)
								.build(),
							null
						);
						actionButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								clickedView.setEnabled(false);
								if (!confirmStableWeight()) {
									clickedView.setEnabled(true);
								}
							}
						});
					}
				} else if (getMaxValidWeight() != null && weight > getMaxValidWeight()) {
					if (actionButton != null) {
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(R.string.get_weight_invalid_accept);
						actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
							new IconDrawable.Builder(context, FontAwesome.Icon.check)
								.setColorResource(R.color.warning)
								.build(),
							null
						);
						actionButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								clickedView.setEnabled(false);
								if (!confirmStableWeight()) {
									clickedView.setEnabled(true);
								}
							}
						});
					}
				} else if (useRFIDReader() && isWeightFixed() && mPig == null) {
					message.setText(R.string.rfidScale_weight_stable_no_tag);
					if (actionButton != null) {
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(R.string.rfidScale_scanManually);
						actionButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View clickedView) {
								clickedView.setEnabled(false);
								if (!confirmStableWeight()) {
									clickedView.setEnabled(true);
								}
							}
						});
					}
				}
			} else if (!isTareable(weight) && isSkippable() && actionButton != null) {
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText(R.string.skip);
				actionButton.setEnabled(true);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					new IconDrawable.Builder(context, FontAwesome.Icon.fast_forward)
						.setColorResource(R.color.primary)
						.build(),
					null
				);
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
						clickedView.setEnabled(false);
						GetPigWeightModule.this.skip();
					}
				});
			}
		}
	}

	/**
	 * Clears the reader's tag too, so the next read of the same tag counts as new.
	 */
	public void clearTagFromScale() {
		mCurrentTag = null;
		final ScaleReader reader = Scale.getReader(getActivity());
		if (reader != null && reader.hasRFIDReader()) {
			reader.clearTag();
		}
	}

	/**
	 * The minimum comes from the pessimistic calculator and the maximum from the optimistic one,
	 * both at the pig's age. With no pig or no age, the pessimistic birth weight and the
	 * optimistic maximum weight are used.
	 */
	private static class WeightBounds {
		int minWeight;
		int maxWeight;

		WeightBounds(Pig pig) {
			Integer ageInDays = pig == null ? null : pig.ageInDays();
			if (ageInDays != null) {
				SchinckelCalculator calc = SchinckelCalculator.pessimistic();
				minWeight = calc.weightAt(ageInDays);
				calc = SchinckelCalculator.optimistic();
				maxWeight = calc.weightAt(ageInDays);
			} else {
				minWeight = SchinckelCalculator.pessimistic().getBirthWeight();
				maxWeight = SchinckelCalculator.optimistic().getMaxWeight();
			}
		}
	}

	/**
	 * Ticks every 200 ms and redraws a seconds badge on the action button. When it finishes, it
	 * confirms the weight captured at start.
	 */
	private class ConfirmationCountDown
		extends CountDownTimer {
		private final int mWeight;
		private final Pig mPig;
		private final RFIDTag mTag;
		private int mSecondsLeft;

		ConfirmationCountDown(final int timeoutInMillis, final int weight, final Pig pig, final RFIDTag tag) {
			super(timeoutInMillis, 200);
			// Integer division truncates, so 3500 ms starts the badge at 3.
			mSecondsLeft = timeoutInMillis / 1000;
			mWeight = weight;
			mPig = pig;
			mTag = tag;
		}

		@Override
		public void onTick(final long millisUntilFinished) {
			final View view = GetPigWeightModule.this.getView();
			// Stops itself once the view is gone or the weight was released. -1 draws as 0 through
			// the Math.max in updateView.
			if (view == null || !isWeightFixed()) {
				mSecondsLeft = -1;
				cancel();
				return;
			}
			// Rounds, so 2600 ms left shows 3.
			mSecondsLeft = Math.round(millisUntilFinished / 1000f);
			updateView(view);
		}

		void updateView(final View view) {
			if (view == null) {
				return;
			}
			// Replaces the left drawable with the badge and keeps the right one (index 2), which
			// the action button may hold as its icon.
			Button actionButton = (Button) view.findViewById(R.id.scale_button_bar).findViewById(R.id.action);
			actionButton.setCompoundDrawablesWithIntrinsicBounds(
				new BadgeDrawable(view.getContext(), Math.max(mSecondsLeft, 0)),
				null,
				actionButton.getCompoundDrawables()[2],
				null
			);
		}

		@Override
		public void onFinish() {
			// Confirms only if the weight is still fixed and the module is attached to an
			// activity. confirmWeight also cancels this timer and clears its field.
			if (isWeightFixed()) {
				final Activity activity = GetPigWeightModule.this.getActivity();
				if (activity != null) {
					confirmWeight(mWeight, buildConfirmWeightExtras(mPig, mTag, null));
				}
			}
		}
	}
}
