/*
 * Holds the screen state for reading a pig's weight from a scale module. It re-exposes the
 * module's LiveData streams, works out whether taring is possible, and manages a "fixed" weight
 * that is confirmed after a countdown. setModule must be called with a module before the
 * module-backed getters return streams, and before fixWeight does its work. Fixing a weight stops
 * weighing and starts a FixedWeight timer; its callback fires only if that timer is still the
 * current value, so clearing or replacing it drops the confirmation. Static helpers turn the
 * integer status (-1 to 3) and the fixed-weight state into an icon, texts and tap enabling.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ReadWeightViewModel extends ViewModel {
    /**
     * Owned by this ViewModel rather than the module, so these keep their values when the module
     * changes; the first three start as true.
     */
    private final MutableLiveData<Boolean> allowManualEntry = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> scanRFIDTag = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> showRFIDTag = new MutableLiveData<>(true);
    private final MutableLiveData<FixedWeight> fixedWeight = new MutableLiveData<>();

    /**
     * These stream fields are assigned only in setModule and stay null until a non-null module is
     * given.
     */
    private LiveData<Boolean> enabled;
    private LiveData<Integer> status;
    private LiveData<Boolean> isConnected;
    private LiveData<Integer> weight;
    private LiveData<Boolean> weightStable;
    private MutableLiveData<Boolean> canTare;
    private LiveData<Integer> referenceWeight;
    private LiveData<RFIDTag> lastScannedTag;
    private LiveData batteryStatus;
    /**
     * Plain field, not observable: observers are not told when it changes.
     */
    private CharSequence readWeightText;

    private ReadWeightModule module;

    public LiveData<Boolean> getIsEnabled() {
        return enabled;
    }

    public LiveData<Integer> getStatus() {
        return status;
    }

    public LiveData<Boolean> getIsConnected() {
        return isConnected;
    }

    public LiveData<Boolean> getCanTare() {
        return canTare;
    }

    public LiveData<Integer> getWeight() {
        return weight;
    }

    public LiveData<Boolean> getIsWeightStable() {
        return weightStable;
    }

    public LiveData<RFIDTag> getLastScannedTag() {
        return lastScannedTag;
    }

    public LiveData<Integer> getReferenceWeight() {
        return referenceWeight;
    }

    public LiveData<Boolean> getAllowManualEntry() {
        return allowManualEntry;
    }

    public LiveData getBatteryStatus() {
        return batteryStatus;
    }

    public void setAllowManualEntry(boolean b) {
        allowManualEntry.setValue(b);
    }

    public LiveData<Boolean> getScanRFIDTag() {
        return scanRFIDTag;
    }

    public LiveData<Boolean> getShowRFIDTag() {
        return showRFIDTag;
    }

    public void setShowRFIDTag(boolean bool) {
        showRFIDTag.setValue(bool);
    }

    public LiveData<FixedWeight> getFixedWeight() {
        return fixedWeight;
    }

    public CharSequence getReadWeightText() {
        return readWeightText;
    }

    public void setReadWeightText(CharSequence readWeightText) {
        this.readWeightText = readWeightText;
    }

    /**
     * Passing the same module again does nothing. Passing null clears the module, so onTapAction
     * and startTare return early, but the stream fields keep pointing at the previous module's
     * LiveData.
     */
    public void setModule(@Nullable ReadWeightModule module) {
        if (!Obj.equals(this.module, module)) {
            this.module = module;

            if (module != null) {
                ReadWeightModule.LiveDataFields liveData = module.liveData();
                status = liveData.getStatus();
                enabled = liveData.getIsEnabled();
                isConnected = liveData.getIsConnected();
                weight = liveData.getWeight();
                weightStable = liveData.getIsWeightStable();
                referenceWeight = liveData.getReferenceWeight();
                lastScannedTag = liveData.getLastScannedTag();
                batteryStatus = liveData.getBatteryStatus();
                // A new CanTareObserver is built for each module so that its sources are that
                // module's streams.
                canTare = new CanTareObserver(module);
            }
        }
    }

    /**
     * Requires a module to be set. Weighing is stopped before the countdown begins, and the
     * confirmation delay read from Preferences becomes the timer's total duration in milliseconds.
     */
    public void fixWeight(Context context, int weight, Pig pig, RFIDTag tag, FixedWeightCallback callback) {
        module.stopWeighing();
        updateFixedWeight(new FixedWeight(this, weight, pig, tag, Preferences.getWeighConfirmationDelay(context), callback));
    }

    /**
     * Cancelling happens inside updateFixedWeight(null), so a pending confirmation never reaches
     * its callback once this runs.
     */
    public void clearFixedWeight(boolean continueWeighing) {
        if (continueWeighing) {
            module.startWeighing();
        }

        updateFixedWeight(null);
    }

    /**
     * Cancels a running countdown so that it cannot call back into this ViewModel after it has
     * been cleared.
     */
    @Override
    protected void onCleared() {
        FixedWeight current = fixedWeight.getValue();
        if (current != null) {
            current.cancel();
        }
        super.onCleared();
    }

    /**
     * Passing the current instance is a no-op, so a running timer is not cancelled and restarted.
     * The new value is published before the old timer is cancelled and the new one started. As a
     * result, a timer is already the current value by the time it runs, which is what
     * onWeightCountDownFinished checks.
     */
    private void updateFixedWeight(FixedWeight newFixedWeight) {
        FixedWeight prev = fixedWeight.getValue();

        if (prev == newFixedWeight) return;

        fixedWeight.setValue(newFixedWeight);

        if (prev != null) {
            prev.cancel();
        }

        if (newFixedWeight != null) {
            newFixedWeight.start();
        }
    }

    /**
     * The identity check drops finishes from timers that were replaced or cleared, so only the
     * current fixed weight is confirmed.
     */
    private void onWeightCountDownFinished(@NonNull FixedWeight fixedWeight, @NonNull FixedWeightCallback callback) {
        if (fixedWeight == this.fixedWeight.getValue()) {
            callback.onWeightConfirmed(fixedWeight.weight, fixedWeight.pig, fixedWeight.tag);
        }
    }

    /**
     * Binding helper that sets the icon chosen by getStatusIcon on the view, using the view's own
     * context.
     */
    public static void setScaleIcon(ImageView scaleIcon, int status, @Nullable Boolean isWeightEnabled, @Nullable FixedWeight fixedWeight) {
        scaleIcon.setImageDrawable(getStatusIcon(scaleIcon.getContext(), status, isWeightEnabled, fixedWeight));
    }

    /**
     * A fixed weight overrides every status and gives a dark tachometer with a check badge.
     * Otherwise the status picks the icon. For -1 and 0 it is a light tachometer with a
     * danger-coloured cross badge. For 1 and 2 it is a plain light tachometer. For 3 it is dark,
     * or mid-tone when isWeightEnabled is false. Unknown codes are logged and give null.
     */
    public static Drawable getStatusIcon(@NonNull Context context, int status, @Nullable Boolean isWeightEnabled, @Nullable FixedWeight fixedWeight) {
        final IconDrawable.Builder baseBuilder = new IconDrawable.Builder(context, FontAwesome.Icon.tachometer)
            .setIconSizeDimen(R.dimen.icon_size_rfidReader_sm)
            .setPaddingDimen(R.dimen.icon_padding_sm);

        if (fixedWeight != null) {
            Drawable circle = new IconDrawable.Builder(context, FontAwesome.Icon.circle)
                .setColor(Color.WHITE)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .setGravity(Gravity.BOTTOM | Gravity.END)
                .build();
            Drawable checkCircle = new IconDrawable.Builder(context, FontAwesome.Icon.check_circle)
                .setColorResource(R.color.weight_color_500)
                .setIconSizeDimen(R.dimen.icon_size_md)
                .setGravity(Gravity.BOTTOM | Gravity.END)
                .build();
            Drawable tachometer = baseBuilder.setColorResource(R.color.weight_color_900).build();

            // The white circle sits under the check badge as its backdrop. All layers take the
            // tachometer's bounds so that they share one size.
            Drawable iconDrawable = new LayerDrawable(new Drawable[] { tachometer, circle, checkCircle });
            circle.setBounds(tachometer.getBounds());
            checkCircle.setBounds(tachometer.getBounds());
            iconDrawable.setBounds(tachometer.getBounds());
            return iconDrawable;
        }

        switch (status) {
            case -1: // scale not configured
            case 0: { // scale disconnected
                Drawable circle = new IconDrawable.Builder(context, FontAwesome.Icon.circle)
                    .setColor(Color.WHITE)
                    .setGravity(Gravity.BOTTOM | Gravity.END)
                    .build();
                Drawable timesCircle = new IconDrawable.Builder(context, FontAwesome.Icon.times_circle)
                    .setColorResource(R.color.danger)
                    .setGravity(Gravity.BOTTOM | Gravity.END)
                    .build();
                Drawable tachometer = baseBuilder.setColorResource(R.color.weight_color_200).build();

                Drawable iconDrawable = new LayerDrawable(new Drawable[] { tachometer, circle, timesCircle });
                circle.setBounds(tachometer.getBounds());
                timesCircle.setBounds(tachometer.getBounds());
                iconDrawable.setBounds(tachometer.getBounds());
                return iconDrawable;
            }
            case 1: // scale connecting
            case 2: { // weighing disabled
                return baseBuilder.setColorResource(R.color.weight_color_200).build();
            }
            case 3: { // weighing enabled
                // A null isWeightEnabled is treated as enabled, e.g. status 3 with null gives the
                // dark weight_color_900 icon.
                if (isWeightEnabled == null || isWeightEnabled) {
                    return baseBuilder.setColorResource(R.color.weight_color_900).build();
                } else {
                    return baseBuilder.setColorResource(R.color.weight_color_500).build();
                }
            }
            default: {
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
            }
        }

    }

    /**
     * The fixed-weight text takes precedence over every status. In state 3 a non-null battery
     * status text replaces the generic "weighing enabled" text. Unknown codes are logged and give
     * null.
     */
    public static CharSequence getStatusText(@NonNull Context context, int status, @Nullable CharSequence batteryStatus, @Nullable FixedWeight fixedWeight) {
        if (fixedWeight != null) {
            return context.getText(R.string.readWeight_weightFixed);
        }

        switch (status) {
            case -1: {
                return context.getText(R.string.readWeight_scaleNotConfigured);
            }
            case 0: {
                return context.getText(R.string.readWeight_scaleDisconnected);
            }
            case 1: {
                return context.getText(R.string.readWeight_scaleConnecting);
            }
            case 2: {
                return context.getText(R.string.readWeight_weighingDisabled);
            }
            case 3: {
                if (batteryStatus == null) {
                    return context.getText(R.string.readWeight_weighingEnabled);
                }

                return batteryStatus;
            }
            default: {
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
            }
        }
    }

    /**
     * For status 0 the device name is shown only when more than one scale configuration exists and
     * the current reader has a non-blank user-defined name. For status 1 the reader's name is
     * shown, or null if there is no reader. For -1 and 2 nothing is shown.
     */
    @Nullable
    public static CharSequence getInstructionText(@NonNull Context context, int status, @Nullable Integer weight, @Nullable Boolean isWeightStable, @Nullable FixedWeight fixedWeight, @Nullable ValidateWeightHandler weightValidator) {
        if (fixedWeight != null) {
            return context.getText(R.string.readWeight_tapToReweigh);
        }

        switch (status) {
            case 0: { // scale disconnected
                if (Scale.getConfigurations(context).size() > 1) {
                    ScaleReader scale = Scale.getReader(context);
                    if (scale == null || Str.isBlank(scale.getUserDefinedName(context).toString())) {
                        return context.getText(R.string.peripheral_tapToConnect);
                    } else {
                        return context.getString(R.string.peripheral_tapToConnectToDevice, scale.getUserDefinedName(context));
                    }
                } else {
                    return context.getText(R.string.peripheral_tapToConnect);
                }
            }
            case 1: { // scale connecting
                ScaleReader scale = Scale.getReader(context);
                return scale == null ? null : scale.getUserDefinedName(context);
            }
            case 3: { // weighing enabled
                // Nothing is shown until both the weight and its stability are known.
                if (isWeightStable == null || weight == null) return null;

                // With no validator the assessment is null, so a stable weight then yields null.
                ValidateWeightHandler.WeightAssessment assessment = weightValidator == null ? null : weightValidator.validateWeight(weight);
                if (isWeightStable) {
                    // A custom message is shown even at weight 0. Otherwise the assessment's
                    // message appears only for a non-zero weight, e.g. stable weight 0 with a
                    // plain assessment returns null.
                    if (assessment != null && assessment.hasCustomMessage()) {
                        return assessment.getMessage(context);
                    }

                    if (weight != 0 && assessment != null) {
                        return assessment.getMessage(context);
                    }
                } else {
                    return context.getText(R.string.readWeight_weightUnstable);
                }

                return null;
            }
            case -1: // scale not configured
            case 2: // weighing disabled
                return null;
            default: {
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
            }
        }
    }

    /**
     * The status field is null until setModule has run. The local variable then shadows it with
     * its current value.
     */
    public void onTapAction() {
        if (status == null) return;

        Integer status = this.status.getValue();
        if (status == null || module == null) return;

        if (status == 0) {
            module.connectScale();
        } else if (status == 2) {
            module.startWeighing();
        }

        // Separately from the status action, a tap dismisses a fixed weight whose countdown has
        // not reached 0, or whose count is unknown. Once it shows 0 the weight stays. This path
        // does not restart weighing.
        FixedWeight fixedWeight = this.fixedWeight.getValue();
        if (fixedWeight != null) {
            Integer secondsLeft = fixedWeight.secondsLeft.getValue();
            if (secondsLeft == null || secondsLeft > 0) {
                fixedWeight.cancel();
                this.fixedWeight.setValue(null);
            }
        }
    }

    /**
     * The module check also guarantees that referenceWeight has been assigned. While a reference
     * weight exists, a tap resets it instead of taring again.
     */
    public void startTare() {
        if (module == null) return;

        if (referenceWeight.getValue() != null) {
            module.resetReferenceWeight();
        } else {
            module.startTare();
        }
    }

    /**
     * Disconnected is always tappable, to connect. Statuses 2 and 3 are tappable only while a
     * fixed weight exists, so it can be dismissed. Status 1, -1 and unknown codes are never
     * tappable.
     */
    public static boolean isTapActionEnabled(int status, @Nullable FixedWeight fixedWeight) {
        switch (status) {
            case 2: // weighing disabled
            case 3: // weighing enabled
                return fixedWeight != null;
            case 0: // scale disconnected
                return true;
            default:
                return false;
        }
    }

    /**
     * Countdown that ticks every 200 ms and carries the weight, pig and tag to deliver once it
     * finishes.
     */
    public static class FixedWeight extends CountDownTimer {
        private final ReadWeightViewModel viewModel;
        private final int weight;
        private final Pig pig;
        private final RFIDTag tag;
        private final FixedWeightCallback callback;
        private final MutableLiveData<Integer> secondsLeft;

        /**
         * The delay parameter is passed as the timer's total duration. The starting seconds count
         * uses integer division, e.g. 2500 gives 2.
         */
        FixedWeight(@NonNull ReadWeightViewModel viewModel, int weight, Pig pig, RFIDTag tag, int countDownInterval, @NonNull FixedWeightCallback callback) {
            super(countDownInterval, 200);
            this.viewModel = viewModel;
            this.weight = weight;
            this.pig = pig;
            this.tag = tag;
            this.callback = callback;
            this.secondsLeft = new MutableLiveData<>(countDownInterval / 1000);
        }

        public int getWeight() {
            return weight;
        }

        public MutableLiveData<Integer> getSecondsLeft() {
            return secondsLeft;
        }

        @Override
        public void onTick(long i) {
            // Remaining milliseconds are rounded up to whole seconds, e.g. 1250 gives 2 and 200
            // gives 1.
            this.secondsLeft.setValue(i > 0 ? (int) Math.ceil(i / 1000f) : 0);
        }

        @Override
        public void onFinish() {
            // Setting 0 before the callback means onTapAction no longer dismisses this weight once
            // the countdown has completed.
            this.secondsLeft.setValue(0);
            this.viewModel.onWeightCountDownFinished(this, this.callback);
        }
    }

    /**
     * Derives tare availability from reference weight, net weight and stability, and recomputes it
     * whenever any of the three sources emits.
     */
    private static class CanTareObserver extends MediatorLiveData<Boolean> {
        final ReadWeightModule module;
        Integer referenceWeight;
        Integer netWeight;
        Boolean isStable;

        private CanTareObserver(ReadWeightModule module) {
            this.module = module;

            addSource(module.liveData().getReferenceWeight(), referenceWeight -> {
                this.referenceWeight = referenceWeight;
                updateValue();
            });
            addSource(module.liveData().getWeight(), netWeight -> {
                this.netWeight = netWeight;
                updateValue();
            });
            addSource(module.liveData().getIsWeightStable(), isStable -> {
                this.isStable = isStable;
                updateValue();
            });
        }

        private void updateValue() {
            if (referenceWeight == null) {
                // Without a reference weight, taring needs the module's permission and a known
                // non-zero net weight of at most 500, e.g. -30 passes and 600 fails.
                setValue(module.canTare() && netWeight != null && netWeight <= 500 && netWeight != 0);
            } else {
                // With a reference weight, the tap resets it through startTare. That needs a
                // stable, non-zero net weight of at most 20, e.g. stable 15 passes and unstable 15
                // fails.
                setValue(isStable != null && isStable && netWeight != null && netWeight <= 20 && netWeight != 0);
            }
        }
    }

    /**
     * Receives the weight, pig and tag given to fixWeight once that fixed weight's countdown
     * completes while it is still current.
     */
    public interface FixedWeightCallback {
        void onWeightConfirmed(int weight, Pig pig, RFIDTag tag);
    }
}
