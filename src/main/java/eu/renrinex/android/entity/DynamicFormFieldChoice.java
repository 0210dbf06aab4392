/*
 * Base for one selectable option of a dynamic form field. It adds only an indexed, nullable
 * position to the inherited sync columns, and each subclass supplies the option's name.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;

public abstract class DynamicFormFieldChoice extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        attributeDefinitions.put("position", new AttributeDefinition(AttributeType.Integer).index());
    }

    public DynamicFormFieldChoice setPosition(Integer position) {
        set("position", position);
        return this;
    }

    public abstract String getName();
}
