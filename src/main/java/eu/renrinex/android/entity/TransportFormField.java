/*
 * Describes one field of a transport form, stored in TransportFormFields and built on
 * DynamicFormField. Each field holds a required name and the id of its owning TransportForm.
 * getChoices reads its TransportFormFieldChoice rows in ascending position order. Transport fields
 * store no instructions, so getInstructions returns null.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.TransportFormFieldChoiceModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Select;

public class TransportFormField extends DynamicFormField {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        attributes.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        // The link to the owning form is required and is declared against TransportForm's _id with
        // Dependent.Delete.
        attributes.put("transportFormId", new AttributeDefinition(AttributeType.Long).notNull().references(new TransportForm(), "_id", Dependent.Delete));
    }

    public TransportFormField setTransportFormId(final Long transportFormId) {
        set("transportFormId", transportFormId);
        return this;
    }

    @Override
    public String getName() {
        return getString("name");
    }

    public TransportFormField setName(final String name) {
        set("name", name);
        return this;
    }

    @Override
    public TransportFormFieldChoiceModel getChoices() {
        // Unlike TransportForm.getFields, this filter is a raw SQL string with an unqualified
        // transportFormFieldId column, bound to this field's id.
        return new TransportFormFieldChoiceModel(new Select().where("transportFormFieldId=?", id()).order("position", Order.Ascending));
    }

    @Override
    public String entityType() {
        return "transportFormField";
    }

    @Override
    public String table() {
        return "TransportFormFields";
    }

    @Override
    public String getInstructions() {
        // Callers that use the DynamicFormField contract must handle null for this field type.
        return null;
    }
}
