/*
 * Describes one selectable choice of a transport form field, stored in TransportFormFieldChoices
 * on top of DynamicFormFieldChoice. configureAttributes adds the owning field's id, a name of up
 * to 40 characters and a description of up to 255, and the setters chain by returning the
 * instance.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class TransportFormFieldChoice extends DynamicFormFieldChoice {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // This is the required link to the owning TransportFormField row, and
        // TransportFormField.getChoices queries this column by that field's id.
        attributes.put("transportFormFieldId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportFormField(), "_id", Dependent.Delete));
        attributes.put("name", new AttributeDefinition(AttributeType.String, 40));
        attributes.put("description", new AttributeDefinition(AttributeType.String, 255));
    }

    public TransportFormFieldChoice setTransportFormFieldId(final long transportFormFieldId) {
        set("transportFormFieldId", transportFormFieldId);
        return this;
    }

    @Override
    public String getName() {
        return getString("name");
    }

    /**
     * setName and setDescription return the DynamicFormFieldChoice type, so any call chained after
     * them reaches only members of that parent type unless the result is cast.
     */
    public DynamicFormFieldChoice setName(final String name) {
        set("name", name);
        return this;
    }

    public DynamicFormFieldChoice setDescription(final String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "transportFormFieldChoice";
    }

    @Override
    public String table() {
        return "TransportFormFieldChoices";
    }
}
