/*
 * Declares the two test tables through entity attribute definitions, and each migration adds the
 * table of one entity. Shed's foreign keys say what happens to sheds when a farm is deleted. The
 * two models select from their table and supply blank entities.
 */
package nl.elvevex.android.shared.database;

import java.util.HashMap;

/**
 * A small schema for the database tests: farms, and sheds that belong to a farm (deleted with it)
 * and may be leased to another farm (cleared when that farm goes).
 */
final class Farms {

    static final Migration CREATE_FARMS = new Migration() {
        @Override
        protected void execute() {
            // The table is built from the attribute definitions of a blank Farm.
            addTable(new Farm());
        }
    };

    static final Migration CREATE_SHEDS = new Migration() {
        @Override
        protected void execute() {
            addTable(new Shed());
        }
    };

    static class Farm extends DbEntity {
        Farm() {
        }

        /**
         * Values are only set here; nothing is saved until save or trySave is called.
         */
        Farm(String name, Integer size, String region) {
            set("name", name);
            set("size", size);
            set("region", region);
        }

        String name() {
            return getString("name");
        }

        @Override
        public String entityType() {
            return "farm";
        }

        @Override
        public String table() {
            return "farms";
        }

        @Override
        protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
            // A null name breaks notNull, which makes trySave report an error under name.
            definitions.put("name", new AttributeDefinition(AttributeType.String, 20).notNull());
            definitions.put("size", new AttributeDefinition(AttributeType.Integer));
            definitions.put("region", new AttributeDefinition(AttributeType.String, 20));
        }
    }

    static class Shed extends DbEntity {
        @Override
        public String entityType() {
            return "shed";
        }

        @Override
        public String table() {
            return "sheds";
        }

        @Override
        protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
            // The farm is referenced by entity here and by table name below. Delete removes the
            // shed along with its farm, while Nullify only clears the lease.
            definitions.put("farmId", new AttributeDefinition(AttributeType.Long).notNull().references(new Farm(), "_id", Dependent.Delete));
            definitions.put("tenantFarmId", new AttributeDefinition(AttributeType.Long).references("farms", "_id", Dependent.Nullify));
        }
    }

    static class FarmModel extends DbModel<Farm, FarmModel> {
        FarmModel() {
            super(new Select().from("farms"));
        }

        /**
         * The queryable, such as a filtered or joined query from the tests, goes through
         * ensureTable with the farms table before it backs the model.
         */
        FarmModel(Queryable queryable) {
            super(ensureTable(queryable, "farms"));
        }

        @Override
        public Farm createNew() {
            return new Farm();
        }
    }

    static class ShedModel extends DbModel<Shed, ShedModel> {
        ShedModel() {
            super(new Select().from("sheds"));
        }

        @Override
        public Shed createNew() {
            return new Shed();
        }
    }

    private Farms() {
    }
}
