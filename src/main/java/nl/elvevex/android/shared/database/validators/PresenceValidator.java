/*
 * Adds a "presence" error when an attribute's value is null or, for String attributes, blank.
 */
package nl.elvevex.android.shared.database.validators;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbValidator;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

public class PresenceValidator extends DbValidator {

    public PresenceValidator(DbEntity entity, String attribute) {
        super(entity, attribute);
    }

    public void validate(ValidationErrors errors) {
        DbEntity entity = getEntity();
        String attribute = getAttribute();

        // An attribute the entity does not hold is judged by its declared default while the entity
        // is new. For an entity that is not new, the check is skipped.
        Object value;
        if (entity.hasAttribute(attribute)) {
            value = entity.get(attribute);
        } else if (entity.isNew()) {
            value = getAttributeDefinition().getDefaultValue();
        } else {
            return;
        }

        if (value == null || isBlank(value)) {
            errors.add(attribute, "presence");
        }
    }

    private boolean isBlank(Object value) {
        // Only String attributes can be blank. A non-String value under a String type is not
        // treated as blank.
        switch (getAttributeDefinition().getType()) {
            case String:
                return value instanceof String && Str.isBlank((String) value);
            default:
                return false;
        }
    }
}
