package nl.elvevex.android.shared.database;

/**
 * Base of the validators: checks one attribute of an entity and adds what is wrong to the errors
 * passed to validate.
 */
public abstract class DbValidator {

    private final DbEntity mEntity;
    private final String mAttribute;

    public DbValidator(DbEntity entity, String attribute) {
        mEntity = entity;
        mAttribute = attribute;
    }

    public DbEntity getEntity() {
        return mEntity;
    }

    public String getAttribute() {
        return mAttribute;
    }

    public AttributeDefinition getAttributeDefinition() {
        // The definition is looked up on each call, by this validator's attribute name.
        return mEntity.mAttributeDefinitions.get(mAttribute);
    }

    /**
     * Errors are added to the given set rather than returned, so several validators can fill one
     * set.
     */
    public abstract void validate(ValidationErrors errors);
}
