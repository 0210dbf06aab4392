/*
 * Checks the character length of a String attribute against optional lower and upper bounds set
 * through the fluent builders. Failures add a "wrongLength", "tooShort" or "tooLong" error, with
 * the bound formatted for the default locale.
 */
package nl.elvevex.android.shared.database.validators;

import android.util.Log;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbValidator;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Obj;

public class LengthValidator extends DbValidator {

    /**
     * Set by either builder so that validate can reject a validator that has no bound at all.
     */
    private boolean mIsConfigured;
    private Integer mLargerOrEqualTo;
    private Integer mSmallerOrEqualTo;

    public LengthValidator(DbEntity entity, String attribute) {
        super(entity, attribute);
    }

    public LengthValidator largerThanOrEqualTo(int value) {
        mIsConfigured = true;
        mLargerOrEqualTo = value;
        return this;
    }

    public LengthValidator smallerThanOrEqualTo(int value) {
        mIsConfigured = true;
        mSmallerOrEqualTo = value;
        return this;
    }

    public void validate(ValidationErrors errors) {
        if (!mIsConfigured) throw new IllegalStateException("Allowed length is not configured");

        DbEntity entity = getEntity();
        // Attributes the entity does not hold are not checked.
        if (!entity.hasAttribute(getAttribute())) return;

        // Only String attributes are measured. Other types only log a warning, and a null string
        // adds no error.
        switch (getAttributeDefinition().getType()) {
            case String:
                String value = (String) entity.get(getAttribute());
                if (value != null) {
                    validate(value.length(), errors);
                }
                break;
            default:
                Log.w("LengthValidator", "Could not validate attribute type: " + getAttributeDefinition().getType());
                break;
        }
    }

    private void validate(int length, ValidationErrors errors) {
        // Equal bounds mean an exact length and report wrongLength. For example, bounds 5 and 5
        // with length 3 give wrongLength 5 rather than tooShort. In every case at most one error
        // is added.
        if (mLargerOrEqualTo != null && mSmallerOrEqualTo != null && Obj.equals(mLargerOrEqualTo, mSmallerOrEqualTo)) {
            if (length != mLargerOrEqualTo) {
                errors.add(getAttribute(), "wrongLength", NumberFormat.getInstance().format(mLargerOrEqualTo));
            }
        } else if (mLargerOrEqualTo != null && length < mLargerOrEqualTo) {
            // With distinct bounds the lower one is checked first. If the bounds are crossed, for
            // example at least 8 and at most 4, a length of 6 reports only tooShort.
            errors.add(getAttribute(), "tooShort", NumberFormat.getInstance().format(mLargerOrEqualTo));
        } else if (mSmallerOrEqualTo != null && length > mSmallerOrEqualTo) {
            errors.add(getAttribute(), "tooLong", NumberFormat.getInstance().format(mSmallerOrEqualTo));
        }
    }
}
