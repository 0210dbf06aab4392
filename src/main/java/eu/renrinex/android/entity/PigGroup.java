/*
 * Defines a synced named group of pigs, with locked and adHoc flags and a creation time.
 * Membership lives in the PigGroupPigs join table. pigs() joins that table to Model.pigs, leaving
 * out removed pigs and, unless asked, dead ones. isEmpty() builds on pigs(), and pigGroupPigs()
 * exposes the raw join rows for this group.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigGroup extends SyncEntity {

    public PigGroup() {}

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        definitions.put("name", new AttributeDefinition(AttributeType.String));
        // Both flags are not-null and default to false; locked has no accessor in this class.
        definitions.put("locked", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        definitions.put("adHoc", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
    }

    public String name() {
        return getString("name");
    }

    public PigGroup name(String name) {
        set("name", name);
        return this;
    }

    public boolean isAdHoc() {
        return getBoolean("adHoc");
    }

    public PigGroup adHoc(boolean adHoc) {
        set("adHoc", adHoc);
        return this;
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public PigGroup createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public PigModel pigs() {
        return pigs(false);
    }

    public PigModel pigs(boolean includeDead) {
        // An unsaved group has no id to join on, so it returns a query that matches nothing.
        if (isNew()) {
            return new PigModel(new Select().none());
        }

        // Joins PigGroupPigs.pigId to pigs._id and keeps only join rows whose groupId is this id,
        // starting from the notRemoved() pigs.
        PigModel pigs = new PigModel(Model.pigs
                .notRemoved()
                .innerJoin(
                        "PigGroupPigs",
                        new Filter("PigGroupPigs", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("PigGroupPigs", "groupId").is(id())
                )
        );

        if (includeDead) {
            return pigs;
        } else {
            // alive() narrows the model further, so pigs() and pigs(false) skip dead pigs.
            return pigs.alive();
        }
    }

    public boolean isEmpty() {
        // Goes through pigs(), so a group whose only members are dead or removed pigs counts as
        // empty.
        return !pigs().exists();
    }

    public Queryable pigGroupPigs() {
        // Returns an immutable query over the join table itself, filtered by groupId, for callers
        // that need membership rows rather than pigs.
        return new Select().from("PigGroupPigs").where(new Filter("PigGroupPigs", "groupId").is(id())).immutable();
    }

    @Override
    public String table() {
        return "PigGroups";
    }

    @Override
    public String entityType() {
        return "pigGroup";
    }
}
