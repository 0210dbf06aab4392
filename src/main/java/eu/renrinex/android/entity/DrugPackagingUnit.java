/*
 * Stores one GTIN for a drug in the drugPackagingUnits table. Drug.packagingUnits reads these rows
 * back by drugId, and this class offers only setters.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class DrugPackagingUnit extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        attributeDefinitions.put("drugId", new AttributeDefinition(AttributeType.Long).notNull().references("drugs", "_id", Dependent.Delete));
        // The GTIN is required, at most 20 characters and declared unique, so the same GTIN cannot
        // appear on two rows, whether for one drug or two.
        attributeDefinitions.put("gtin", new AttributeDefinition(AttributeType.String, 20).notNull().unique());
    }

    public DrugPackagingUnit drugId(Long drugId) {
        set("drugId", drugId);
        return this;
    }

    public DrugPackagingUnit gtin(String gtin) {
        set("gtin", gtin);
        return this;
    }

    @Override
    public String entityType() {
        return "DrugPackagingUnit";
    }

    @Override
    public String table() {
        return "drugPackagingUnits";
    }
}
