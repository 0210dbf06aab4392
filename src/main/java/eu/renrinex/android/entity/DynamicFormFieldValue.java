/*
 * Stores one answer to a dynamic form field as a synced entity, holding a boolean, long or string
 * value plus a set of chosen ids that subclasses store through abstract create and delete hooks.
 * validate() adds field-specific rules on top of the base entity checks, but only after
 * enableFieldValidation(true, ...) has been called, and picks those rules by the field's value
 * type. Choice ids passed to setChoiceValueIds are only cached in memory and get written from
 * afterSave. That order matters because saveChoiceValueIds throws on a new entity. Subclasses
 * supply the owning field, the query for stored choice rows and the create and delete operations.
 */
package eu.renrinex.android.entity;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.model.DynamicFormFieldChoiceModel;
import eu.renrinex.android.validator.WeightValidator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.ValidationError;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.LengthValidator;
import nl.elvevex.android.shared.database.validators.NumericalityValidator;
import nl.elvevex.android.shared.database.validators.PresenceValidator;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Str;

public abstract class DynamicFormFieldValue extends SyncEntity {
    /**
     * Held weakly so this entity does not keep an Android Context alive; when it is null or
     * cleared, weight checks fall back to a plain NumericalityValidator.
     */
    private WeakReference mValidationContext;
    /**
     * Off by default, so validate() runs only the base entity checks until enableFieldValidation
     * switches it on.
     */
    private boolean mEnableFieldValidation = false;

    /**
     * Pending choice ids from setChoiceValueIds, or null when nothing is pending; the "choice"
     * presence rule in validate() reads only this field, never the stored rows.
     */
    private long[] mCachedIds;

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Which column carries the answer depends on the field's value type: "string" uses
        // stringValue, while "weight" and "integer" both use longValue.
        attributes.put("booleanValue", new AttributeDefinition(AttributeType.Boolean));
        attributes.put("longValue", new AttributeDefinition(AttributeType.Long));
        attributes.put("stringValue", new AttributeDefinition(AttributeType.String));
    }

    @Override
    public ValidationErrors validate() {
        ValidationErrors errors = super.validate();

        if (mEnableFieldValidation) {
            DynamicFormField field = field();

            if (field != null) {

                // Field errors are gathered apart from the base errors so each one can be
                // rewrapped with the form field's name before being merged in.
                ValidationErrors fieldErrors = new ValidationErrors(getLocalization());
                switch (field.getValueType()) {
                    case "string":
                        String value = getStringValue();

                        // Presence is checked only when the value is blank and the field is
                        // required, so an optional blank answer raises no presence error.
                        if (Str.isBlank(value) && field.isRequired()) {
                            new PresenceValidator(this, "stringValue").validate(fieldErrors);
                        }

                        // Length and pattern rules are skipped for null but still apply to an
                        // empty string, e.g. a minimum length of 3 rejects "".
                        if (value != null) {
                            LengthValidator validator = new LengthValidator(this, "stringValue");
                            // Despite its name, this flag only records whether any bound was
                            // configured; the length validator runs only when at least one bound
                            // exists.
                            boolean valid = false;

                            if (field.getTextualMinLength() != null) {
                                valid = true;
                                validator.largerThanOrEqualTo(field.getTextualMinLength());
                            }

                            if (field.getTextualMaxLength() != null) {
                                valid = true;
                                validator.smallerThanOrEqualTo(field.getTextualMaxLength());
                            }

                            if (valid) {
                                validator.validate(fieldErrors);
                            }

                            if (!Str.isEmpty(field.getTextualPattern())) {
                                try {
                                    // matches() must cover the whole value, so a pattern such as
                                    // [0-9]+ rejects "12a" even though it matches the leading
                                    // digits.
                                    boolean matches = Pattern.compile(field.getTextualPattern()) //
                                            .matcher(value).matches();

                                    if (!matches) {
                                        fieldErrors.add("stringValue", "pattern");
                                    }

                                } catch (PatternSyntaxException e) {
                                    // A pattern that fails to compile is only logged, and the
                                    // value passes this rule.
                                    Log.e("DynamicFormFieldValue", //
                                            "Pattern syntax is invalid: " + field.getTextualPattern());
                                }
                            }
                        }
                        break;

                    case "weight":
                        Integer weightValue = getIntegerValue();

                        // Unlike the string case, the presence validator runs whenever the field
                        // is required and leaves the emptiness test to PresenceValidator itself.
                        if (field.isRequired()) {
                            new PresenceValidator(this, "longValue").validate(fieldErrors);
                        }

                        if (weightValue != null) {
                            NumericalityValidator weightValidator = null;
                            boolean valid2 = false;
                            // The context is used only if it is still reachable; otherwise the
                            // plain numeric validator is used with the same bounds.
                            Context context = mValidationContext != null ? (Context) mValidationContext.get() : null;

                            if (context == null) {
                                weightValidator = new NumericalityValidator(this, "longValue");
                            } else {
                                weightValidator = new WeightValidator(context, this, "longValue");
                            }

                            if (field.getWeightMinimum() != null) {
                                valid2 = true;
                                // Weight bounds are applied as ints, whereas integer bounds below
                                // go through floatValue.
                                weightValidator.largerThanOrEqualTo(field.getWeightMinimum().intValue());
                            }

                            if (field.getWeightMaximum() != null) {
                                valid2 = true;
                                weightValidator.smallerThanOrEqualTo(field.getWeightMaximum().intValue());
                            }

                            if (valid2) {
                                weightValidator.validate(fieldErrors);
                            }
                        }
                        break;

                    case "integer":
                        Integer intValue = getIntegerValue();

                        if (field.isRequired()) {
                            new PresenceValidator(this, "longValue").validate(fieldErrors);
                        }

                        if (intValue != null) {
                            NumericalityValidator numValidator = new NumericalityValidator(this, "longValue");
                            boolean valid3 = false;

                            if (field.getNumericMinValue() != null) {
                                valid3 = true;
                                numValidator.largerThanOrEqualTo(field.getNumericMinValue().floatValue());
                            }

                            if (field.getNumericMaxValue() != null) {
                                valid3 = true;
                                numValidator.smallerThanOrEqualTo(field.getNumericMaxValue().floatValue());
                            }

                            if (valid3) {
                                numValidator.validate(fieldErrors);
                            }
                        }
                        break;

                    case "choice":
                        // A required choice field fails when no ids are cached on this instance,
                        // whatever rows are already stored.
                        if (field.isRequired() && //
                                (mCachedIds == null || mCachedIds.length == 0)) {

                            fieldErrors.add("choiceValue", "presence");
                        }
                        break;

                    default:
                        break;
                }

                // Each field error is rewrapped so the attribute name it reports is the form
                // field's name rather than the column name.
                for (ValidationError error : fieldErrors.values()) {
                    errors.put(error.getAttribute(), //
                            new FieldValidationError(error, field.getName()));
                }
            }
        }

        return errors;
    }

    /**
     * Disabling leaves any earlier context reference in place; only enabling with a non-null
     * context replaces it.
     */
    public void enableFieldValidation(boolean enable, Context context) {
        mEnableFieldValidation = enable;
        if (mEnableFieldValidation && context != null) {
            mValidationContext = new WeakReference(context);
        }
    }

    /**
     * Copies the wrapped error and overrides only the display name of the attribute.
     */
    private static class FieldValidationError extends ValidationError {
        private String mFieldName;

        public FieldValidationError(ValidationError error, String fieldName) {
            super(error);
            mFieldName = fieldName;
        }

        @Override
        public CharSequence getAttributeName(Context context) {
            return mFieldName;
        }
    }

    public abstract DynamicFormField field();

    public Boolean getBooleanValue() {
        return getBoolean("booleanValue");
    }

    public DynamicFormFieldValue setBooleanValue(Boolean value) {
        set("booleanValue", value);
        return this;
    }

    public Integer getIntegerValue() {
        Long value = getLongValue();
        // intValue keeps only the low 32 bits, so a stored 4294967297 becomes 1.
        return value == null ? null : value.intValue();
    }

    public Long getLongValue() {
        return getLong("longValue");
    }

    public DynamicFormFieldValue setLongValue(Long value) {
        set("longValue", value);
        return this;
    }

    public String getStringValue() {
        return getString("stringValue");
    }

    public DynamicFormFieldValue setStringValue(String value) {
        set("stringValue", value);
        return this;
    }

    /**
     * Diffs the requested ids against the stored ones. Ids present in both are kept, stored ids
     * that were not requested are deleted, and requested ids not yet stored are created. For
     * example, stored {1,2} and requested {2,3} deletes [1] and creates [3].
     */
    public void saveChoiceValueIds(long[] ids) {
        if (isNew()) {
            throw new IllegalStateException("Entity must be saved first");
        }

        // The cache is cleared up front, so the pending ids are consumed even when the caller
        // passed other ids.
        mCachedIds = null;

        List<Long> valuesToCreate = new ArrayList<Long>(ids.length);
        List<Long> valuesToRemove = new ArrayList<Long>();

        for (long id : ids) {
            valuesToCreate.add(id);
        }

        for (long id : getChoiceValueIds()) {
            // The cast to Long selects remove(Object) instead of remove(int index); each stored id
            // cancels only one requested copy, so requested {3,3} against stored {3} still creates
            // one 3.
            if (!valuesToCreate.remove((Long) id)) {
                valuesToRemove.add(id);
            }
        }

        // The delete and create hooks are skipped entirely when their list is empty.
        if (!valuesToRemove.isEmpty()) {
            deleteChoiceValues(valuesToRemove);
        }

        if (!valuesToCreate.isEmpty()) {
            createChoiceValues(valuesToCreate);
        }
    }

    public long[] getChoiceValueIds() {
        DynamicFormFieldChoiceModel choiceValues = getChoiceValues();

        // Reads the _id column of the choice-value query and converts it to a primitive array.
        return Arr.toPrimitives(choiceValues.pluckLong(choiceValues.getTable(), "_id"));
    }

    public void setChoiceValueIds(long[] ids) {
        // Nothing is written here; the ids are applied by afterSave on the next save.
        mCachedIds = ids;
    }

    @Override
    protected void afterSave() {
        super.afterSave();

        // Runs after the base hook has finished, so pending ids are written only once the entity
        // has been saved.
        if (mCachedIds != null) {
            saveChoiceValueIds(mCachedIds);
        }
    }

    public abstract DynamicFormFieldChoiceModel getChoiceValues();

    protected abstract void createChoiceValues(List<Long> ids);

    protected abstract void deleteChoiceValues(List<Long> ids);

    public abstract String fieldIdAttribute();
}
