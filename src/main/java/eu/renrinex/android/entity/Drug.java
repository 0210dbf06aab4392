/*
 * Represents a drug in the drugs table with name, producer, unit and an archived flag, and gives
 * access to its government registration rows and packaging units. Both relation helpers return a
 * model over a Select. When the record is persisted, the Select is filtered on drugId; otherwise
 * it is an empty selection, so callers can ask an unsaved drug for its relations without a special
 * case.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.DrugGovernmentInfoModel;
import eu.renrinex.android.model.DrugPackagingUnitModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class Drug extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40));
        attributeDefinitions.put("producer", new AttributeDefinition(AttributeType.String, 40));
        attributeDefinitions.put("unit", new AttributeDefinition(AttributeType.String, 20));
        // Archived is declared notNull with setDefault(Boolean.TRUE), and this class has a setter
        // for it but no getter.
        attributeDefinitions.put("archived", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.TRUE));
    }

    public String name() {
        return getString("name");
    }

    public Drug name(String name) {
        set("name", name);
        return this;
    }

    public String producer() {
        return getString("producer");
    }

    public Drug producer(String producer) {
        set("producer", producer);
        return this;
    }

    public String unit() {
        return getString("unit");
    }

    public Drug unit(String unit) {
        set("unit", unit);
        return this;
    }

    public Drug archived(Boolean archived) {
        set("archived", archived);
        return this;
    }

    public DrugGovernmentInfoModel governmentInfo() {
        // An unsaved drug has no row id to filter on, so this branch falls back to Select.none()
        // instead of building a filter on id().
        if (isPersisted()) {
            return new DrugGovernmentInfoModel(
                new Select().where(new Filter("drugGovernmentInfo", "drugId").is(id())));
        } else {
            return new DrugGovernmentInfoModel(new Select().none());
        }
    }

    public DrugPackagingUnitModel packagingUnits() {
        if (isPersisted()) {
            return new DrugPackagingUnitModel(
                new Select().where(new Filter("drugPackagingUnits", "drugId").is(id())));
        } else {
            return new DrugPackagingUnitModel(new Select().none());
        }
    }

    @Override
    public String entityType() {
        return "Drug";
    }

    @Override
    public String table() {
        return "drugs";
    }
}
