/*
 * Checks a numeric attribute against lower and upper bounds, each held as either a long or a
 * double, and adds one error per violated bound. Errors are keyed largerOrEqualTo, largerThan,
 * smallerOrEqualTo or smallerThan and carry the bound as formatted text. Each builder sets one
 * slot on its side and nulls the other three, so each side holds at most one bound. validate reads
 * the attribute, uses the declared attribute type to choose integer or floating comparison, and
 * tests every slot.
 */
package nl.elvevex.android.shared.database.validators;

import android.util.Log;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbValidator;
import nl.elvevex.android.shared.database.ValidationErrors;

public class NumericalityValidator extends DbValidator {

    /**
     * True once any builder has run; validate refuses to run without it.
     */
    private boolean mIsConfigured;
    /**
     * Bounds keep their own numeric kind so a long bound is compared exactly against long values
     * instead of going through double.
     */
    private Long mLargerOrEqualToLong;
    private Double mLargerOrEqualToDouble;
    private Long mLargerThanLong;
    private Double mLargerThanDouble;
    private Long mSmallerOrEqualToLong;
    private Double mSmallerOrEqualToDouble;
    private Long mSmallerThanLong;
    private Double mSmallerThanDouble;

    public NumericalityValidator(DbEntity entity, String attribute) {
        super(entity, attribute);
    }

    /**
     * Replaces any earlier lower bound, inclusive or exclusive, long or double. For example,
     * largerThan(0) followed by largerThanOrEqualTo(1) leaves only the at-least-1 check.
     */
    public NumericalityValidator largerThanOrEqualTo(long value) {
        mIsConfigured = true;
        mLargerOrEqualToLong = value;
        mLargerOrEqualToDouble = null;
        mLargerThanLong = null;
        mLargerThanDouble = null;
        return this;
    }

    public NumericalityValidator largerThan(long value) {
        mIsConfigured = true;
        mLargerThanLong = value;
        mLargerThanDouble = null;
        mLargerOrEqualToLong = null;
        mLargerOrEqualToDouble = null;
        return this;
    }

    /**
     * Replaces any earlier upper bound of either kind, leaving the lower side untouched.
     */
    public NumericalityValidator smallerThanOrEqualTo(long value) {
        mIsConfigured = true;
        mSmallerOrEqualToLong = value;
        mSmallerOrEqualToDouble = null;
        mSmallerThanLong = null;
        mSmallerThanDouble = null;
        return this;
    }

    public NumericalityValidator largerThanOrEqualTo(double value) {
        mIsConfigured = true;
        mLargerOrEqualToLong = null;
        mLargerOrEqualToDouble = value;
        mLargerThanLong = null;
        mLargerThanDouble = null;
        return this;
    }

 public NumericalityValidator smallerThanOrEqualTo(double value) {
        mIsConfigured = true;
        mSmallerOrEqualToLong = null;
        mSmallerOrEqualToDouble = value;
        mSmallerThanLong = null;
        mSmallerThanDouble = null;
        return this;
    }

    public void validate(ValidationErrors errors) {
        if (!mIsConfigured) throw new IllegalStateException("Allowed values are not configured");

        DbEntity entity = getEntity();
        if (!entity.hasAttribute(getAttribute())) return;

        // The stored value must be a Number or the cast throws. A null value passes, as an absent
        // attribute does.
        Number value = (Number) entity.get(getAttribute());
        if (value == null) return;

        // The declared type, not the runtime class of the value, picks the comparison. Integer and
        // Long attributes are widened to long, and Float and Double attributes to double. Other
        // types only log a warning and add no error.
        switch (getAttributeDefinition().getType()) {
            case Long:
            case Integer:
                validate(value.longValue(), errors);
                break;
            case Double:
            case Float:
                validate(value.doubleValue(), errors);
                break;
            default:
                Log.w("NumericalityValidator", "Could not validate attribute type: " + getAttributeDefinition().getType());
                break;
        }
    }

    /**
     * Protected so subclasses can change how bounds appear in error messages. By default it uses
     * the default locale's number format, so for example 1000 may show as 1,000.
     */
    protected CharSequence formatValue(Number value) {
        return NumberFormat.getInstance().format(value);
    }

    /**
     * Every non-null slot is tested independently, so crossed bounds can yield two errors. For
     * example, at least 10 and at most 5 reject 7 twice. Long slots compare exactly, while double
     * slots widen the value to double.
     */
    private void validate(long value, ValidationErrors errors) {
        if (mLargerOrEqualToLong != null && value < mLargerOrEqualToLong) {
            errors.add(getAttribute(), "largerOrEqualTo", formatValue(mLargerOrEqualToLong));
        }
        if (mLargerOrEqualToDouble != null && value < mLargerOrEqualToDouble) {
            errors.add(getAttribute(), "largerOrEqualTo", formatValue(mLargerOrEqualToDouble));
        }
        if (mLargerThanLong != null && value <= mLargerThanLong) {
            errors.add(getAttribute(), "largerThan", formatValue(mLargerThanLong));
        }
        if (mLargerThanDouble != null && value <= mLargerThanDouble) {
            errors.add(getAttribute(), "largerThan", formatValue(mLargerThanDouble));
        }
        if (mSmallerOrEqualToLong != null && value > mSmallerOrEqualToLong) {
            errors.add(getAttribute(), "smallerOrEqualTo", formatValue(mSmallerOrEqualToLong));
        }
        if (mSmallerOrEqualToDouble != null && value > mSmallerOrEqualToDouble) {
            errors.add(getAttribute(), "smallerOrEqualTo", formatValue(mSmallerOrEqualToDouble));
        }
        if (mSmallerThanLong != null && value >= mSmallerThanLong) {
            errors.add(getAttribute(), "smallerThan", formatValue(mSmallerThanLong));
        }
        if (mSmallerThanDouble != null && value >= mSmallerThanDouble) {
            errors.add(getAttribute(), "smallerThan", formatValue(mSmallerThanDouble));
        }
    }

    /**
     * Same checks for floating values, with long bounds widened to double. For example, 2.5 fails
     * smallerOrEqualTo 2. A NaN value fails no comparison and so adds no error.
     */
    private void validate(double value, ValidationErrors errors) {
        if (mLargerOrEqualToLong != null && value < mLargerOrEqualToLong) {
            errors.add(getAttribute(), "largerOrEqualTo", formatValue(mLargerOrEqualToLong));
        }
        if (mLargerOrEqualToDouble != null && value < mLargerOrEqualToDouble) {
            errors.add(getAttribute(), "largerOrEqualTo", formatValue(mLargerOrEqualToDouble));
        }
        if (mLargerThanLong != null && value <= mLargerThanLong) {
            errors.add(getAttribute(), "largerThan", formatValue(mLargerThanLong));
        }
        if (mLargerThanDouble != null && value <= mLargerThanDouble) {
            errors.add(getAttribute(), "largerThan", formatValue(mLargerThanDouble));
        }
        if (mSmallerOrEqualToLong != null && value > mSmallerOrEqualToLong) {
            errors.add(getAttribute(), "smallerOrEqualTo", formatValue(mSmallerOrEqualToLong));
        }
        if (mSmallerOrEqualToDouble != null && value > mSmallerOrEqualToDouble) {
            errors.add(getAttribute(), "smallerOrEqualTo", formatValue(mSmallerOrEqualToDouble));
        }
        if (mSmallerThanLong != null && value >= mSmallerThanLong) {
            errors.add(getAttribute(), "smallerThan", formatValue(mSmallerThanLong));
        }
        if (mSmallerThanDouble != null && value >= mSmallerThanDouble) {
            errors.add(getAttribute(), "smallerThan", formatValue(mSmallerThanDouble));
        }
    }
}
