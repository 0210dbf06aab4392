/*
 * Converts between a weight held as whole grams and the number typed in a chosen unit: 1000 grams
 * per kilogram and 453.59237 grams per pound. Two forever-observers keep weight and
 * weightInputValue in step. Each one writes the other only when the converted value differs, which
 * stops them from triggering each other without end. Changing the unit keeps the typed number and
 * recomputes the weight from it.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.text.InputType;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;

import java.util.Objects;

// Units of measurement: 1 = grams, 2 = kilograms, 3 = pounds
public class ManualWeightViewModel extends ViewModel {

    private final MutableLiveData<Float> weightInputValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> weight = new MutableLiveData<>();
    private final MutableLiveData<Integer> uom = new MutableLiveData<>();

    private boolean imperial = false;

    public ManualWeightViewModel() {
        super();
        // The second check keeps what the user typed when it already maps to this weight. For
        // example, 1.2344 kg rounds to 1234 g, and converting back would overwrite the entry with
        // 1.234.
        weight.observeForever(weight -> {
            Integer uom = this.uom.getValue();
            Float value = weightToInputValue(weight, uom);
            Float currentInputValue = weightInputValue.getValue();

            if (!Objects.equals(currentInputValue, value) && !(currentInputValue != null && value != null && Objects.equals(inputValueToWeight(currentInputValue, uom), weight))) {
                weightInputValue.setValue(value);
            }
        });
        weightInputValue.observeForever(weightInputValue -> {
            Integer weight = inputValueToWeight(weightInputValue, uom.getValue());
            if (!Objects.equals(this.weight.getValue(), weight)) {
                this.weight.setValue(weight);
            }
        });
    }

    @Nullable
    public static CharSequence getUOMLabel(Context context, @Nullable Integer uom) {
        if (uom == null) {
            return null;
        }
        switch (uom) {
            case 1:
                return context.getText(R.string.grams);
            case 2:
                return context.getText(R.string.kilograms);
            case 3:
                return context.getText(R.string.pounds);
        }
        return null;
    }

    /**
     * Decimal input is allowed only for kilograms and pounds. Grams, an unknown unit or a null
     * unit take whole numbers.
     */
    public static int getInputType(@Nullable Integer uom) {
        if (uom == null) {
            return InputType.TYPE_CLASS_NUMBER;
        }
        switch (uom) {
            case 2:
            case 3:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            default:
                return InputType.TYPE_CLASS_NUMBER;
        }
    }

    /**
     * Rounds to whole grams, e.g. 2 lb is 907.18474 g and becomes 907. The double product rounds
     * to a long, hence the int cast. A null or unknown unit, or a null value, gives null.
     */
    private Integer inputValueToWeight(Float value, @Nullable Integer uom) {
        if (uom == null || value == null) {
            return null;
        }
        switch (uom) {
            case 1:
                return Math.round(value);
            case 2:
                return Math.round(1000 * value);
            case 3:
                return (int) Math.round(453.59237 * value);
            default:
                return null;
        }
    }

    /**
     * This reverse conversion is not exact: 907 g reads back as about 1.9996 lb.
     */
    private Float weightToInputValue(Integer weight, @Nullable Integer uom) {
        if (uom == null || weight == null) {
            return null;
        }
        switch (uom) {
            case 1:
                return (float) weight;
            case 2:
                return weight / 1000.0f;
            case 3:
                return (float) (weight / 453.59237);
            default:
                return null;
        }
    }

    public MutableLiveData<Float> getWeightInputValue() {
        return weightInputValue;
    }

    public MutableLiveData<Integer> getWeight() {
        return weight;
    }

    public MutableLiveData<Integer> getUom() {
        return uom;
    }

    public boolean isImperial() {
        return imperial;
    }

    /**
     * Chooses pounds for imperial and kilograms otherwise; grams are never picked here.
     */
    public void setImperial(boolean imperial) {
        this.imperial = imperial;
        if (imperial) {
            setUOM(3);
        } else {
            setUOM(2);
        }
    }

    public void setUOM(int uom, boolean setIfChecked) {
        if (setIfChecked) {
            setUOM(uom);
        }
    }

    /**
     * The typed number stays and is read in the new unit. For example, 2 in kilograms is 2000 g,
     * and switching to pounds makes it 907 g. The weight observer then leaves the input at 2,
     * because 2 lb maps back to 907 g.
     */
    public void setUOM(int uom) {
        this.uom.setValue(uom);
        Integer weight = inputValueToWeight(weightInputValue.getValue(), this.uom.getValue());
        if (!Objects.equals(this.weight.getValue(), weight)) {
            this.weight.setValue(weight);
        }
    }
}
