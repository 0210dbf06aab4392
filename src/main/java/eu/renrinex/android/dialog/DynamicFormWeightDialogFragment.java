/*
 * Runs a dialog that captures one weight for a dynamic form field, either from a scale through
 * ReadWeightModule or by manual entry, and passes it to the parent fragment through Callback.
 * Scale readings arrive in the module callback. A confirmed reading above 50 is saved at once. A
 * stable reading that passes validation is fixed in ReadWeightViewModel instead.
 * ReadWeightObserver merges the scale weight, its stability, the fixed weight, the manual weight
 * and the entry mode into one WeightInfo, which sets the confirm button's enabled state, click
 * action and countdown badge. Validation bounds come from the field's limits, narrowed by the
 * pig's own bounds when the field stores the pig's weight.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.ScaleReaderActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.DialogReadWeightBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DynamicFormField;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ReadWeightHandler;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingMethodViewModel;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

/**
 * Serves as the binding's read-weight and validation handler, and as the fixed-weight callback
 * handed to fixWeight.
 */
public class DynamicFormWeightDialogFragment extends BaseDialogFragment
    implements ReadWeightHandler, ReadWeightViewModel.FixedWeightCallback, ValidateWeightHandler {

    /**
     * Bundle keys for onSaveInstanceState. Bundle.getLong returns 0 for a missing key, so onCreate
     * treats an id of 0 as not saved.
     */
    private static final String DYNAMIC_FORM_FIELD_ID = "DYNAMIC_FORM_FIELD_ID";
    private static final String PIG_ID = "PIG_ID";
    private static final String HAS_CURRENT_VALUE = "HAS_CURRENT_VALUE";

    /**
     * Implemented by the parent fragment; onCreate and saveWeight cast the parent to this type.
     * The weight and source are both null when the clear button is used; otherwise the source is
     * "manual" or "digital".
     */
    public interface Callback {
        void onFormFieldWeightChanged(DynamicFormWeightDialogFragment fragment, long fieldId, Integer weight, String source);
        DynamicFormField loadFormField(long fieldId);
    }

    /**
     * May be null; it is passed to PigHelper.getWeightBounds when the field saves as pig weight.
     */
    private Pig mPig;
    private DynamicFormField mFormField;
    private boolean mHasCurrentValue;
    /**
     * Null until onCreateView runs, so the module callback checks it before using the ripple.
     */
    private DialogReadWeightBinding binding;

    /**
     * Must be called before the dialog is created fresh. onSaveInstanceState dereferences
     * mFormField, and onCreateView inflates nothing without it.
     */
    public void setDynamicFormField(@NonNull DynamicFormField formField, boolean hasCurrentValue, @Nullable Pig pig) {
        mFormField = formField;
        mHasCurrentValue = hasCurrentValue;
        mPig = pig;
    }

    @NonNull
    protected WeighingMethodViewModel getWeighingMethodViewModel() {
        return getFragmentViewModelProvider().get(WeighingMethodViewModel.class);
    }

    @NonNull
    protected ReadWeightViewModel getReadWeightViewModel() {
        return getFragmentViewModelProvider().get(ReadWeightViewModel.class);
    }

    private ManualWeightViewModel getManualViewModel() {
        return getFragmentViewModelProvider().get(ManualWeightViewModel.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // PIG_ID is written only when a pig is set, so on restore the missing key reads as 0 and
        // mPig stays null.
        outState.putLong(DYNAMIC_FORM_FIELD_ID, mFormField.id());
        outState.putBoolean(HAS_CURRENT_VALUE, mHasCurrentValue);
        if (mPig != null) {
            outState.putLong(PIG_ID, mPig.id());
        }
        super.onSaveInstanceState(outState);
    }

    /* ************************************************************************
     *
     * Lifecycle
     *
     *************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getLong(DYNAMIC_FORM_FIELD_ID) != 0) {
                // On restore the field object is not in the bundle, so it is reloaded by id from
                // the parent. Without a parent the dialog dismisses and returns before the module
                // and view models are configured.
                Fragment fragment = getParentFragment();
                if (fragment != null) {
                    mFormField = ((Callback)fragment).loadFormField(savedInstanceState.getLong(DYNAMIC_FORM_FIELD_ID));
                } else {
                    ErrorReporting.logException(new IllegalStateException("Parent fragment is required"), true);
                    dismiss();
                    return;
                }
            }
            if (savedInstanceState.getLong(PIG_ID) != 0) {
                mPig = Model.pigs.find(savedInstanceState.getLong(PIG_ID));
            }
            mHasCurrentValue = savedInstanceState.getBoolean(HAS_CURRENT_VALUE, false);
        }

        // The module is built when the field initialises, before onCreate, so it can be handed to
        // the view model here.
        final ReadWeightViewModel model = getReadWeightViewModel();
        model.setModule(module);
        model.setShowRFIDTag(false);
        model.setAllowManualEntry(true);
        model.setReadWeightText(getText(R.string.bt_scale_reading_header));

        // Weighing starts on creation unless manual entry is active. The reference weight is
        // cleared only on a fresh start, so a restored dialog keeps it.
        if (!getWeighingMethodViewModel().getManualEntry().get()) {
            module.startWeighing();
        }
        // Only a fresh start clears the module's reference weight; a restored dialog keeps it.
        if (savedInstanceState == null) {
            module.clearReferenceWeight();
        }

        final ManualWeightViewModel manualWeightViewModel = getManualViewModel();
        // Chooses the manual entry unit code. Imperial sites get 3. Metric sites get 2 when the
        // maximum expected weight is 5000 or more, otherwise 1. For example, a non-pig field with
        // maximum 3000 gets bounds with maximum expected 3000, giving 1. With no maximum the
        // bounds use 99999999, giving 2.
        final boolean isImperialSite = Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial");
        manualWeightViewModel.setImperial(isImperialSite);
        if (isImperialSite) {
            manualWeightViewModel.setUOM(3);
        } else {
            final WeightBounds bounds = getWeightBounds();
            if (bounds == null || bounds.getMaximumExpected() >= 5000) {
                manualWeightViewModel.setUOM(2);
            } else {
                manualWeightViewModel.setUOM(1);
            }
        }
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoTitle);
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before the window's content is set, which is why it happens
            // right after the dialog is created.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mFormField == null) {
            return null;
        }
        binding = DialogReadWeightBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setValidationHandler(this);
        binding.setViewModel(getWeighingMethodViewModel());
        binding.setReadWeightModel(getReadWeightViewModel());
        binding.setManualWeightModel(getManualViewModel());

        binding.cancel.setOnClickListener((v) -> dismiss());
        // The clear button appears only when the field already has a value and is not required. It
        // saves a null weight with a null source.
        if (!mHasCurrentValue || mFormField.isRequired()) {
            binding.clear.setVisibility(View.GONE);

        } else {
            binding.clear.setOnClickListener((v) -> saveWeight(null, null));

        }

        // Each WeightInfo rewires the confirm button. A manual weight enables it whenever a value
        // exists, without validation. A fixed scale weight always enables it. A stable scale
        // weight enables it only if validateWeight accepts it. An unstable or missing weight
        // disables it.
        new ReadWeightObserver(getWeighingMethodViewModel(), getReadWeightViewModel(), getManualViewModel()).observe(
            getViewLifecycleOwner(),
            (WeightInfo info) -> {
                final MaterialButton confirmButton = binding.next;

                if (info.isManual) {
                    if (info.weight == null) {
                        confirmButton.setEnabled(false);
                    } else {
                        confirmButton.setOnClickListener((v) -> saveWeight(info.weight, "manual"));
                        confirmButton.setEnabled(true);
                    }
                } else {
                    if (info.weight != null) {
                        // The fixed weight is cleared before saving, so the view model's fixed
                        // state does not outlive the dialog.
                        confirmButton.setOnClickListener((v) -> {
                            getReadWeightViewModel().clearFixedWeight(false);
                            saveWeight(info.weight, "digital");
                        });
                        if (info.isFixed) {
                            confirmButton.setEnabled(true);
                        } else if (info.isStable) {
                            confirmButton.setEnabled(validateWeight(info.weight).isValid());
                        } else {
                            confirmButton.setEnabled(false);
                        }

                        // The countdown LiveData is observed with the view's lifecycle, so the
                        // badge shows the seconds left on each tick.
                        if (info.isFixed && info.fixedWeightCountDown != null) {
                            info.fixedWeightCountDown.observe(
                                getViewLifecycleOwner(),
                                (i) -> showConfirmCountdown(confirmButton, i)
                            );
                        }
                    } else {
                        confirmButton.setEnabled(false);
                    }
                    // Shows the current countdown value, or removes the badge when the info
                    // carries no countdown.
                    showConfirmCountdown(confirmButton,
                                         info.fixedWeightCountDown == null ? null : info.fixedWeightCountDown.getValue()
                    );
                }
            }
        );

        return binding.getRoot();
    }

    /**
     * Puts a teal badge with the seconds left in the button's end drawable slot and keeps the
     * other three slots as they are. A null value removes the badge. Does nothing once the
     * fragment has no context.
     */
    private void showConfirmCountdown(@NonNull MaterialButton next, @Nullable Integer secondsLeft) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        Drawable badgeDrawable;
        if (secondsLeft == null) {
            badgeDrawable = null;
        } else {
            badgeDrawable = new BadgeDrawable(context, secondsLeft);
            ((BadgeDrawable)badgeDrawable).setColor(ContextCompat.getColor(context, R.color.teal_800));
        }
        final Drawable[] drawables = next.getCompoundDrawables();
        next.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], badgeDrawable, drawables[3]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts weighing after a pause, but only in scale mode and only if the module was
        // stopped.
        if (mFormField != null && !getWeighingMethodViewModel().getManualEntry().get() && ! module.isEnabled()) {
            module.startWeighing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any fixed weight when the dialog leaves the foreground.
        getReadWeightViewModel().clearFixedWeight(false);
    }

    @Override
    public void onWeightConfirmed(int weight, Pig pig, RFIDTag tag) {
        // A confirmed weight is saved as a scale reading; the pig and the tag play no part here.
        saveWeight(weight, "digital");
    }

    /**
     * Builds the bounds in the order minimum valid, minimum expected, maximum expected, maximum
     * valid. Example for a pig field: pig bounds (500, 1000, 150000, 300000) and field minimum
     * 2000 give (2000, 2000, 150000, 300000). For any other field, minimum 50 and no maximum give
     * (50, 100, 99999999, 99999999); the expected minimum is never below 100.
     */
    protected WeightBounds getWeightBounds() {
        Integer minimum = mFormField.getWeightMinimum();
        Integer maximum = mFormField.getWeightMaximum();
        if (mFormField.saveAsPigWeight()) {
            // We're going to store the pig's weight, so the pig's own bounds apply, narrowed by the field's limits
            final WeightBounds bounds = PigHelper.getWeightBounds(mPig);
            // Field limits count only when they are stricter than the pig's valid range. A looser
            // limit leaves the pig's bounds unchanged.
            final boolean hasCustomMinimum = minimum != null && minimum > bounds.getMinimumValid();
            final boolean hasCustomMaximum = maximum != null && maximum < bounds.getMaximumValid();
            if (!hasCustomMinimum && !hasCustomMaximum) {
                return bounds;
            } else {
                return new WeightBounds(
                    hasCustomMinimum ? minimum : bounds.getMinimumValid(),
                    hasCustomMinimum ? Math.max(minimum, bounds.getMinimumExpected()) : bounds.getMinimumExpected(),
                    hasCustomMaximum ? Math.min(maximum, bounds.getMaximumExpected()) : bounds.getMaximumExpected(),
                    hasCustomMaximum ? maximum : bounds.getMaximumValid()
                );
            }
        } else {
            // Arbitrary weight
            return new WeightBounds(
                minimum == null ? 0 : minimum,
                minimum == null || minimum < 100 ? 100 : minimum,
                maximum == null ? 99999999 : maximum,
                maximum == null ? 99999999 : maximum
            );
        }
    }

    /* ************************************************************************
     *
     * Weight validation
     *
     *************************************************************************/

    @Override
    public WeightAssessment validateWeight(int weight) {
        // Read from the current mode, because messages and the near-zero rule depend on whether
        // the weight came from the scale.
        final boolean isManual = getWeighingMethodViewModel().getManualEntry().get();

        // A near-zero scale reading counts as too low, but only for saving the pig's weight
        if (Math.abs(weight) <= 10 && !isManual && mFormField.saveAsPigWeight()) {
            return WeightAssessment.tooLow("");
        }

        return createWeightAssessment(
            WeightAssessment.assess(
                weight,
                getWeightBounds()
            ),
            isManual
        );
    }

    /**
     * Process the assessment
     *
     * @param assessment The result of {@link ValidateWeightHandler.WeightAssessment#assess}
     * @param isManual Whether the weight was entered manually
     * @return The modified weight assessment
     */
    protected WeightAssessment createWeightAssessment(final int assessment, final boolean isManual) {
        // Maps the level from WeightAssessment.assess, from 2 (too high) down to -2 (too low), to
        // an assessment. Pig fields get pig-specific messages for levels 1 and -1. Level 0 from
        // the scale gets a prompt to confirm. Level -2 suggests taring when the module can tare.
        switch (assessment) {
            case 2:
                return WeightAssessment.tooHigh();

            case 1:
                if (!mFormField.saveAsPigWeight()) {
                    return WeightAssessment.higherThanExpected();
                } else {
                    return WeightAssessment.higherThanExpected(getText(R.string.get_pig_weight_invalid_too_high));
                }

            case 0:
                if (!isManual) {
                    return WeightAssessment.ok(
                        getString(R.string.readWeight_weightStable, getString(R.string.confirm).toLowerCase(Locale.getDefault()))
                    );
                } else {
                    return WeightAssessment.ok();
                }

            case -1:
                if (!mFormField.saveAsPigWeight()) {
                    return WeightAssessment.lowerThanExpected("");
                } else {
                    return WeightAssessment.lowerThanExpected(getText(R.string.get_pig_weight_invalid_too_low));
                }

            case -2:
                if (module.canTare()) {
                    return WeightAssessment.tooLow(getText(R.string.get_weight_invalid_tare));
                } else {
                    return WeightAssessment.tooLow();
                }

            // An unknown level is logged, then falls through to the ok result below.
            default:
                ErrorReporting.logException(
                    new IllegalStateException("Weight assessment not implemented: " + assessment)
                        .fillInStackTrace(),
                    true
                );
        }
        return WeightAssessment.ok();
    }

    private void saveWeight(@Nullable Integer weight, @Nullable String method) {
        // Weighing stops first, so a later reading cannot trigger a second save. If there is no
        // parent, the value is not delivered, but the dialog still closes.
        module.stopWeighing();
        final Callback parent = (Callback)getParentFragment();
        if (parent != null) {
            parent.onFormFieldWeightChanged(this, mFormField.id(), weight, method);
        }
        dismiss();
    }

    /* ************************************************************************
     *
     * ReadWeightModule
     *
     *************************************************************************/

    private final ReadWeightModule module = new ReadWeightModule(this, new ReadWeightModule.Callback() {
        // Only the weight argument is used; grossWeight is ignored. A confirmed reading above 50
        // is saved straight away. Otherwise a stable reading that validates as ok gives a success
        // ripple and a sound, and is fixed in the view model with this fragment as callback. That
        // fixed weight reaches ReadWeightObserver and enables the confirm button.
        @Override
        public void onWeightChanged(ReadWeightModule module, int grossWeight, int weight, boolean isStable, boolean isConfirmedWeight) {
            if (isConfirmedWeight && weight > 50) {
                Sounds.play(4);
                saveWeight(weight, "digital");
            } else if (isStable) {
                final WeightAssessment assessment = validateWeight(weight);
                if (assessment != null && assessment.isOk()) {
                    if (binding != null) {
                        binding.readWeight.ripple.singleRipple(R.color.success, 0.5f);
                    }
                    Sounds.play(4);
                    getReadWeightViewModel().fixWeight(requireContext(), weight, null, null, DynamicFormWeightDialogFragment.this);
                }
            }
        }

        @Override
        public void onTagScanned(ReadWeightModule module, String tagId) {

        }

        @Override
        public void enableBluetooth() {
            // Both helpers are called with this fragment and request code 0.
            BluetoothHelper.setEnabled(DynamicFormWeightDialogFragment.this, true, 0);
        }

        @Override
        public void enableWifi() {
            WifiHelper.setEnabled(DynamicFormWeightDialogFragment.this, true, 0);
        }
    });


    /* ************************************************************************
     *
     * ReadWeightHandler
     *
     *************************************************************************/

    @Override
    public void startSettingsActivity() {
        // Opens the scale settings screen.
        startActivity(new Intent(getActivity(), ScaleReaderActivity.class));
    }

    @Override
    public void startManualEntry() {
        // The scale weight is read before weighing stops and the fixed weight is cleared.
        final Integer weightToUse = getReadWeightViewModel().getWeight().getValue();
        module.stopWeighing();
        getReadWeightViewModel().clearFixedWeight(false);

        // Pre-fills the manual weight only when the scale weight exceeds the minimum valid bound.
        // It is rounded to three significant digits, half-even. For example, 12345 becomes 12300,
        // and 1255 becomes 1260.
        if (
            weightToUse != null
                && weightToUse > (getWeightBounds() == null ? 0 : getWeightBounds().getMinimumValid())
        ) {
            getManualViewModel().getWeight().setValue(
                new BigDecimal(weightToUse).round(new MathContext(3, RoundingMode.HALF_EVEN)).intValue()
            );
        }
        // Switching the flag triggers ReadWeightObserver's property callback, which emits a manual
        // WeightInfo.
        getWeighingMethodViewModel().setManualEntry(true);
    }

    @Override
    public void startScaleEntry() {
        // The mode flag changes before weighing restarts, so the observer already ignores manual
        // values when readings arrive.
        getWeighingMethodViewModel().setManualEntry(false);
        module.startWeighing();
    }

    /**
     * An immutable snapshot of what the confirm button needs. The first constructor describes a
     * scale reading. The second describes a manual value, which is always stable, never fixed and
     * has no countdown.
     */
    private static class WeightInfo {
        public final Integer weight;
        public final boolean isStable;
        public final boolean isFixed;
        public final MutableLiveData<Integer> fixedWeightCountDown;
        public final boolean isManual;

        public WeightInfo(Integer weight, boolean isStable, boolean isFixed, MutableLiveData<Integer> fixedWeightCountDown) {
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

    /**
     * Merges the view model sources into one WeightInfo. In manual mode the scale sources are
     * ignored. While a fixed weight is shown, live weights and stability changes do not replace
     * it. The constructor sets an initial value, so the first observer receives data at once.
     */
    private static class ReadWeightObserver extends MediatorLiveData<WeightInfo> {
        public ReadWeightObserver(
            WeighingMethodViewModel weighingMethodViewModel,
            ReadWeightViewModel viewModel,
            ManualWeightViewModel manualWeightViewModel
        ) {
            addSource(
                viewModel.getWeight(),
                (Integer newWeight) -> {
                    final WeightInfo current = getValue();
                    if (current != null && current.isManual) {
                        return;
                    }

                    // A new live weight keeps the stability from the previous snapshot.
                    if (current == null || !current.isFixed) {
                        setValue(
                            new WeightInfo(newWeight, current != null && current.isStable, false, null)
                        );
                    }
                }
            );

            addSource(
                viewModel.getIsWeightStable(),
                (Boolean isStable) -> {
                    final WeightInfo current = getValue();
                    if (current != null && current.isManual) {
                        return;
                    }

                    // A stability change keeps the last shown weight.
                    if (current == null || !current.isFixed) {
                        setValue(
                            new WeightInfo(current == null ? null : current.weight, isStable != null && isStable, false, null)
                        );
                    }
                }
            );

            addSource(
                viewModel.getFixedWeight(),
                (ReadWeightViewModel.FixedWeight fixedWeight) -> {
                    final WeightInfo current = getValue();
                    if (current != null && current.isManual) {
                        return;
                    }

                    // A fixed weight arrives as stable and fixed, with its countdown. When it is
                    // cleared, the last shown weight and stability stay, without the fixed flag or
                    // countdown, so live readings apply again.
                    if (fixedWeight != null) {
                        setValue(
                            new WeightInfo(fixedWeight.getWeight(), true, true, fixedWeight.getSecondsLeft())
                        );
                    } else {
                        setValue(
                            new WeightInfo(current == null ? null : current.weight, current != null && current.isStable, false, null)
                        );
                    }
                }
            );

            addSource(
                manualWeightViewModel.getWeight(),
                (Integer newWeight) -> {
                    final WeightInfo current = getValue();
                    // Manual values apply only in manual mode, or when there is no value yet.
                    if (current == null || current.isManual) {
                        setValue(new WeightInfo(newWeight, true));
                    }
                }
            );

            // A mode switch rebuilds the snapshot from the current values of the newly chosen
            // mode.
            weighingMethodViewModel.getManualEntry().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (weighingMethodViewModel.getManualEntry().get()) {
                        setValue(new WeightInfo(manualWeightViewModel.getWeight().getValue(), true));
                    } else {
                        final Boolean isWeightStable = viewModel.getIsWeightStable().getValue();
                        setValue(
                            new WeightInfo(
                                viewModel.getWeight().getValue(),
                                isWeightStable != null && isWeightStable,
                                false,
                                null
                            )
                        );
                    }
                }
            });

            if (weighingMethodViewModel.getManualEntry().get()) {
                setValue(new WeightInfo(manualWeightViewModel.getWeight().getValue(), true));
            } else {
                final Boolean isWeightStable = viewModel.getIsWeightStable().getValue();
                setValue(
                    new WeightInfo(
                        viewModel.getWeight().getValue(),
                        isWeightStable != null && isWeightStable,
                        false,
                        null
                    )
                );
            }
        }
    }
}
