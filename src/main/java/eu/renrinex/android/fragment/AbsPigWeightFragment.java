/*
 * Validates the weight of one pig against bounds that PigHelper derives from getPig(), on top of
 * AbsReadWeightFragment. validateWeight handles a near-zero reading itself, has
 * WeightAssessment.assess classify anything else, and passes the code to createWeightAssessment,
 * which maps it to an assessment and message and can be overridden by subclasses.
 */
package eu.renrinex.android.fragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ValidateWeightHandler.WeightAssessment;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeightBounds;

import java.util.Locale;

import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class AbsPigWeightFragment
        extends AbsReadWeightFragment {

    protected abstract Pig getPig();
    protected abstract CharSequence getCallToActionText();

    @Override
    protected WeightBounds getWeightBounds() {
        return PigHelper.getWeightBounds(getPig());
    }

    @Override
    public WeightAssessment validateWeight(int weight) {
        boolean manualEntry = getWeighingMethodViewModel().getManualEntry().get();
        // A scale reading within 10 of zero shows the call to action; manual entries skip this and
        // are classified like any other weight.
        if (Math.abs(weight) <= 10 && !manualEntry) {
            return WeightAssessment.tooLow(getCallToActionText());
        }
        int weightAssessment = WeightAssessment.assess(weight, getWeightBounds());

        return createWeightAssessment(weight, weightAssessment, manualEntry);
    }

    protected WeightAssessment createWeightAssessment(int weight, int weightAssessment, boolean manualEntry) {
        // Codes: 0 within bounds, -1 and 1 below and above the expected range, -2 and 2 too low
        // and too high.
        switch (weightAssessment) {
            case 0: // within bounds
                // A manual entry gets a plain ok, without the prompt meant for a stable scale
                // reading.
                if (manualEntry) {
                    return WeightAssessment.ok();
                }
                return WeightAssessment.ok(getString(R.string.readWeight_weightStable, getString(R.string.confirm).toLowerCase(Locale.getDefault())));
            case -1: // lower than expected
                // Scale readings up to 100 get a different too-low message from heavier readings
                // and manual entries.
                if (weight <= 100 && !manualEntry) {
                    return WeightAssessment.lowerThanExpected(getText(R.string.get_pig_weight_invalid_too_low_but_manual));
                }
                return WeightAssessment.lowerThanExpected(getText(R.string.get_pig_weight_invalid_too_low));
            case 1: // higher than expected
                return WeightAssessment.higherThanExpected(getText(R.string.get_pig_weight_invalid_too_high));
            case 2: // too high
                return WeightAssessment.tooHigh();
            case -2: // too low
                // A negative reading while a reference weight is set gets the reset-reference
                // message; otherwise the tare message if the module can tare, else a plain
                // too-low.
                if (getReadWeightViewModel().getReferenceWeight().getValue() != null && weight < 0) {
                    return WeightAssessment.tooLow(getText(R.string.get_weight_invalid_resetSubtractReference));
                } else if (getModule().canTare()) {
                    return WeightAssessment.tooLow(getText(R.string.get_weight_invalid_tare));
                }
                return WeightAssessment.tooLow();
            default:
                // An unknown code is reported and the weight is then accepted as ok.
                ErrorReporting.logException(new IllegalStateException("Weight assessment not implemented: " + weightAssessment).fillInStackTrace(), true);
                return WeightAssessment.ok();
        }
    }
}
