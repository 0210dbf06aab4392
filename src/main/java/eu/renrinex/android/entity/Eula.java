/*
 * Per-user licence text kept with its version, full text, optional corporate name and change
 * summary, plus an accepted flag that defaults to false. Rows reference users by _id and are
 * deleted with their user. accept() stores the flag through updateAttribute, while the other
 * setters use set and return this for chaining.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class Eula extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Redefines syncId as a required 36-character string on top of what the base class
        // configured.
        attributes.put("syncId", new AttributeDefinition(AttributeType.String, 36).notNull());

        // Drops the inherited syncVersion attribute, so this entity defines no such column.
        attributes.remove("syncVersion");

        // The user reference is required, and deleting the user deletes that user's licences
        // through Dependent.Delete.
        attributes.put("userId", new AttributeDefinition(AttributeType.Long) //
                .notNull().references(new User(), "_id", Dependent.Delete));

        attributes.put("corporateName", new AttributeDefinition(AttributeType.String));
        attributes.put("version", new AttributeDefinition(AttributeType.Integer).notNull());
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        attributes.put("fullText", new AttributeDefinition(AttributeType.String).notNull());
        attributes.put("changeSummary", new AttributeDefinition(AttributeType.String));
        attributes.put("accepted", new AttributeDefinition(AttributeType.Boolean) //
                .notNull().setDefault(false));
    }

    public Eula userId(long id) {
        set("userId", id);
        return this;
    }

    public String corporateName() {
        return getString("corporateName");
    }

    public Eula corporateName(String name) {
        set("corporateName", name);
        return this;
    }

    public Eula version(Integer version) {
        set("version", version);
        return this;
    }

    public Eula createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public String fullText() {
        return getString("fullText");
    }

    public Eula fullText(String fullText) {
        set("fullText", fullText);
        return this;
    }

    public String changeSummary() {
        return getString("changeSummary");
    }

    public Eula changeSummary(String changeSummary) {
        set("changeSummary", changeSummary);
        return this;
    }

    public void accept() {
        // Only ever sets the flag to true; no method in this class resets it.
        updateAttribute("accepted", true);
    }

    @Override
    public String entityType() {
        return "Eula";
    }

    @Override
    public String table() {
        return "eulas";
    }
}
