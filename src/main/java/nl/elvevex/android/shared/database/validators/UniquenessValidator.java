/*
 * Adds a "uniqueness" error when another row of the entity's table already stores the same value
 * for the attribute. The check runs only for a non-id attribute the entity holds, and only when
 * the entity is not yet persisted or that attribute has changed, so unchanged saved values cause
 * no query.
 */
package nl.elvevex.android.shared.database.validators;

import java.util.Date;

import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbValidator;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class UniquenessValidator extends DbValidator {

    /**
     * Base query over the entity's table, built once when the validator is constructed.
     */
    Queryable mScope;

    public UniquenessValidator(DbEntity entity, String attribute) {
        super(entity, attribute);
        mScope = new Select().from(entity.table());
    }

    public void validate(ValidationErrors errors) {
        DbEntity entity = getEntity();

        if (entity.hasAttribute(getAttribute())
            && !entity.idAttribute().equals(getAttribute()) // skip id attribute
            && (!entity.isPersisted() || entity.hasAttributeChanged(getAttribute()))) {

            Object value = entity.get(getAttribute());
            // A null value is never looked up, so null never causes a uniqueness error.
            if (value == null) return;

            // Normalize Date value to UTC for lookup in the database
            if (Obj.equals(getAttributeDefinition().getType(), AttributeType.Date) && value instanceof Date) {
                value = DateHelper.getUtcDateFromLocalDate((Date) value);
            }

            Queryable query = mScope.where(getAttribute() + "=?", value);
            // A persisted entity excludes its own row by id so that only other rows can count as
            // duplicates.
            if (getEntity().isPersisted()) {
                query.where(getEntity().idAttribute() + "<>?", getEntity().id());
            }
            // Any matching row is enough; the number of matches is not counted.
            if (query.exists()) {
                errors.add(getAttribute(), "uniqueness");
            }
        }
    }
}
