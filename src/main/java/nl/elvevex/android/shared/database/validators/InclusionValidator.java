/*
 * Adds an "inclusion" error when an entity's attribute holds a value outside a configured set of
 * allowed values.
 */
package nl.elvevex.android.shared.database.validators;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbValidator;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Obj;

public class InclusionValidator extends DbValidator {

    private Object[] mValues;

    public InclusionValidator(DbEntity entity, String attribute) {
        super(entity, attribute);
    }

    public InclusionValidator setAllowedValues(Object... values) {
        mValues = values;
        return this;
    }

    public void validate(ValidationErrors errors) {
        // setAllowedValues must be called before validation; without it this fails fast instead of
        // rejecting or accepting everything.
        if (mValues == null) throw new IllegalStateException("Allowed values are not configured");

        DbEntity entity = getEntity();
        String attribute = getAttribute();

        // Attributes the entity does not hold are skipped. A held null value is still compared
        // against the allowed set.
        if (entity.hasAttribute(attribute) && !Obj.equalsAny(entity.get(attribute), mValues)) {
            errors.add(attribute, "inclusion");
        }
    }
}
