/*
 * Synced lookup row identified by a type, a group code and an item code, stored in "enum_values".
 * Its fluent setters return this so calls can be chained. translations() builds a model over the
 * translation rows whose enumValueId equals this row's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.EnumValueTranslationModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;

public class EnumValue extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The type is capped at 32 characters, and the group and item codes at 64 each.
        attributes.put("type", new AttributeDefinition(AttributeType.String, 32));
        attributes.put("groupCode", new AttributeDefinition(AttributeType.String, 64));
        attributes.put("itemCode", new AttributeDefinition(AttributeType.String, 64));
    }

    public EnumValue type(String type) {
        set("type", type);
        return this;
    }

    public EnumValue groupCode(String groupCode) {
        set("groupCode", groupCode);
        return this;
    }

    public EnumValue itemCode(String itemCode) {
        set("itemCode", itemCode);
        return this;
    }

    public EnumValueTranslationModel translations() {
        // id() is read when this is called, so the query only finds rows after this value has an
        // id.
        return new EnumValueTranslationModel(new Select().where("enumValueId=?", id()));
    }

    @Override
    public String entityType() {
        return "enumValue";
    }

    @Override
    public String table() {
        return "enum_values";
    }
}
