/*
 * Represents one synced group within a pig distribution, optionally tied to a pen and a pig group,
 * with a test-group index and a position. The distribution and the pen are loaded through
 * BelongsTo associations. Each id setter clears its association before writing the new id. name()
 * falls back to generateName(), built from testGroup and sequence, when no name is stored. pigs()
 * lists the PigDistributionPig rows whose groupId is this group's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigDistributionPigModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;
import nl.elvevex.android.shared.util.Str;

public class PigDistributionGroup extends SyncEntity {

    /**
     * Each association is tied to one id column and one Model table; the matching id setter clears
     * it so it is not left resolving the previous id.
     */
    private final BelongsTo mPigDistributionAssociation = new BelongsTo(this, "pigDistributionId", Model.pigDistributions, "_id");
    private final BelongsTo mPenAssociation = new BelongsTo(this, "penId", Model.pens, "_id");

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        definitions.put("pigDistributionId", new AttributeDefinition(AttributeType.Long).notNull().references(new PigDistribution(), "_id", Dependent.Delete));
        definitions.put("penId", new AttributeDefinition(AttributeType.Long).references(new Pen(), "_id", Dependent.Delete));
        definitions.put("pigGroupId", new AttributeDefinition(AttributeType.Long).references(new PigGroup(), "_id", Dependent.Nullify));
        definitions.put("name", new AttributeDefinition(AttributeType.String));
        definitions.put("sequence", new AttributeDefinition(AttributeType.Integer));
        definitions.put("testGroup", new AttributeDefinition(AttributeType.Integer));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    @Override
    public String table() {
        return "PigDistributionGroups";
    }

    @Override
    public String entityType() {
        return "pigDistributionGroup";
    }

    public String name() {
        String name = getString("name");
        // A null or empty stored name yields the generated one, which is itself empty when both
        // testGroup and sequence are null.
        return !Str.isEmpty(name) ? name : generateName();
    }

    public PigDistributionGroup name(String name) {
        set("name", name);
        return this;
    }

    public String generateName() {
        StringBuilder name = new StringBuilder();

        if (testGroup() != null) {
            // Test group index as letters (A, B, ..., Z, BA, ...), filled from the end of the buffer
            char[] alfabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            // The buffer holds up to 8 letters filled right to left, and pos is the next free
            // slot.
            int pos = 7;
            char[] testGroupName = new char[8];
            // Negating the value keeps Java's truncating division giving q <= 0, so alfabet.length
            // * q - r is a non-negative index. Trace for 26: r=-26 and q=-1 give index 0, A; then
            // r=-1 and q=0 give index 1, B; the result is BA. For 0 the loop runs once and gives
            // A.
            int r = -testGroup();
            int q;

            do {
                q = r / alfabet.length;
                testGroupName[pos] = alfabet[alfabet.length * q - r];
                pos--;
                r = q;
            } while (q != 0);

            // Copies only the filled tail, starting at pos + 1 with length 7 - pos; for BA, pos
            // ends at 5, so two chars are taken from index 6.
            name.append(testGroupName, pos + 1, 8 - pos - 1);
        }

        if (sequence() != null) {
            // The sequence is shown one-based, so testGroup 1 with sequence 0 names the group B1.
            name.append(sequence() + 1);
        }

        return name.toString();
    }

    public PigDistributionGroup pigDistributionId(long pigDistributionId) {
        mPigDistributionAssociation.clear();
        set("pigDistributionId", pigDistributionId);
        return this;
    }

    public PigDistribution pigDistribution() {
        return (PigDistribution) mPigDistributionAssociation.get();
    }

    public Long penId() {
        return getLong("penId");
    }

    public PigDistributionGroup penId(Long penId) {
        mPenAssociation.clear();
        set("penId", penId);
        return this;
    }

    public Pen pen() {
        return (Pen) mPenAssociation.get();
    }

    public Long pigGroupId() {
        return getLong("pigGroupId");
    }

    public PigDistributionGroup pigGroupId(Long pigGroupId) {
        set("pigGroupId", pigGroupId);
        return this;
    }

    public Integer testGroup() {
        return getInteger("testGroup");
    }

    public PigDistributionGroup testGroup(Integer testGroup) {
        set("testGroup", testGroup);
        return this;
    }

    public Integer sequence() {
        return getInteger("sequence");
    }

    public PigDistributionGroup sequence(Integer sequence) {
        set("sequence", sequence);
        return this;
    }

    public PigDistributionPigModel pigs() {
        return new PigDistributionPigModel(new Select().where(new Filter("groupId").is(id())));
    }
}
