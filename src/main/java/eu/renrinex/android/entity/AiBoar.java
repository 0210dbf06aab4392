/*
 * Defines an AI boar record stored in the "aiBoars" table. configureAttributes adds code, barcode,
 * name, registry code, a breed reference, parent sync ids and a start/end date range to the
 * attributes set up by SyncEntity. Its setters return this so calls can be chained. identifier()
 * builds one display label from the name and the first usable code.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.util.Str;

public class AiBoar extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        // The code, barcode, name and registry code columns are all indexed, and each has its own
        // maximum length (40, 250, 50, 40).
        attributes.put("code", new AttributeDefinition(AttributeType.String, 40).index());
        attributes.put("barcode", new AttributeDefinition(AttributeType.String, 250).index());
        attributes.put("name", new AttributeDefinition(AttributeType.String, 50).index());
        attributes.put("breedRegistryCode", new AttributeDefinition(AttributeType.String, 40).index());
        // Unlike the Dependent.Delete references elsewhere, the breed reference is declared with
        // Dependent.Nullify.
        attributes.put("breedId", new AttributeDefinition(AttributeType.Long).references(new Breed(), "_id", Dependent.Nullify));
        attributes.put("motherSyncId", new AttributeDefinition(AttributeType.String));
        attributes.put("fatherSyncId", new AttributeDefinition(AttributeType.String));
        attributes.put("startedOn", new AttributeDefinition(AttributeType.Date));
        attributes.put("endedOn", new AttributeDefinition(AttributeType.Date));
    }

    public String currentName() {
        return getString("name");
    }

    public AiBoar currentName(String value) {
        set("name", value);
        return this;
    }

    public String currentCode() {
        return getString("code");
    }

    public AiBoar currentCode(String value) {
        set("code", value);
        return this;
    }

    public String currentBarcode() {
        return getString("barcode");
    }

    public AiBoar currentBarcode(String value) {
        set("barcode", value);
        return this;
    }

    public String breedRegistryCode() {
        return getString("breedRegistryCode");
    }

    public AiBoar breedRegistryCode(String value) {
        set("breedRegistryCode", value);
        return this;
    }

    public Long breedId() {
        return getLong("breedId");
    }

    public AiBoar breedId(Long value) {
        set("breedId", value);
        return this;
    }

    /**
     * Skips the lookup and returns null when no breedId is set, so Model.breeds.find is never
     * called with null.
     */
    public Breed breed() {
        Long id = breedId();
        return id != null ? Model.breeds.find(id) : null;
    }

    public AiBoar motherSyncId(String value) {
        set("motherSyncId", value);
        return this;
    }

    public AiBoar fatherSyncId(String value) {
        set("fatherSyncId", value);
        return this;
    }

    public AiBoar startedOn(Date value) {
        set("startedOn", value);
        return this;
    }

    public AiBoar endedOn(Date value) {
        set("endedOn", value);
        return this;
    }

    public Date endedOn() {
        return getDate("endedOn");
    }

    /**
     * Prefers the name, adding a differing code or registry code in parentheses. With name "Bolt"
     * and code "B12" the result is "Bolt (B12)". With no name it falls back to the code, then the
     * registry code, then the barcode.
     */
    public CharSequence identifier() {
        if (!Str.isBlank(currentName())) {
            // The equality check avoids labels such as "B12 (B12)" when the name and code hold the
            // same text. In that case the registry code is tried next.
            if (!Str.isBlank(currentCode()) && !Objects.equals(currentName(), currentCode())) {
                return currentName() + " (" + currentCode() + ")";
            }
            if (!Str.isBlank(breedRegistryCode()) && !Objects.equals(currentName(), breedRegistryCode())) {
                return currentName() + " (" + breedRegistryCode() + ")";
            }
            return currentName();
        }
        if (!Str.isBlank(currentCode())) {
            return currentCode();
        }
        if (!Str.isBlank(breedRegistryCode())) {
            return breedRegistryCode();
        }
        // Reached only when name, code and registry code are all blank, so the barcode is returned
        // as is, blank or null included.
        return currentBarcode();
    }

    @Override
    public String entityType() {
        return "aiBoar";
    }

    @Override
    public String table() {
        return "aiBoars";
    }
}
