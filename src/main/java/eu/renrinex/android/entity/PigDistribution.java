/*
 * Describes a synced plan for splitting the pigs at a customer location into groups. It holds a
 * target group size, a number of test groups, weight limits and a flag for an allotment in
 * progress. validate() adds range checks on those numbers to SyncEntity's validation. It also
 * requires a group size when setGroupSizeRequired(true) was called on the same instance
 * beforehand. groups() returns a PigDistributionGroupModel of the groups whose pigDistributionId
 * is this record's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigDistributionGroupModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.NumericalityValidator;
import nl.elvevex.android.shared.database.validators.PresenceValidator;

public class PigDistribution extends SyncEntity {

    /**
     * Plain field, not a column: it is not saved with the record, starts false on every new
     * instance, and only affects validate() on this object.
     */
    private boolean mGroupSizeRequired;

    public void setGroupSizeRequired(boolean required) {
        mGroupSizeRequired = required;
    }

    @Override
    public ValidationErrors validate() {
        // Starts from the parent's errors so these checks add to the base validation rather than
        // replace it.
        ValidationErrors errors = super.validate();

        // Presence is only required when the flag is set; the numeric rules below apply either
        // way.
        if (mGroupSizeRequired) {
            new PresenceValidator(this, "groupSize").validate(errors);
        }

        // Ranges enforced: groupSize above 0, testGroupCount from 2 to 6 inclusive, minWeight
        // above 0 and maxWeightVariance at least 200. Example: a testGroupCount of 1 or 7 fails
        // while 2 and 6 pass; a maxWeightVariance of 199 fails and 200 passes.
        new NumericalityValidator(this, "groupSize").largerThan(0L).validate(errors);
        new NumericalityValidator(this, "testGroupCount").largerThanOrEqualTo(2L).smallerThanOrEqualTo(6L).validate(errors);
        new NumericalityValidator(this, "minWeight").largerThan(0L).validate(errors);
        new NumericalityValidator(this, "maxWeightVariance").largerThanOrEqualTo(200L).validate(errors);

        return errors;
    }

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        // Required link to a customer location, removed together with it via Dependent.Delete.
        definitions.put("customerLocationId", new AttributeDefinition(AttributeType.Long).notNull().references(new CustomerLocation(), "_id", Dependent.Delete));
        definitions.put("name", new AttributeDefinition(AttributeType.String, 40));
        definitions.put("groupSize", new AttributeDefinition(AttributeType.Integer));
        definitions.put("testGroupCount", new AttributeDefinition(AttributeType.Integer));
        definitions.put("minWeight", new AttributeDefinition(AttributeType.Integer));
        definitions.put("maxWeightVariance", new AttributeDefinition(AttributeType.Integer));
        // Not-null with default false, so a new distribution is not allotting until
        // performingAllotment(true) is set.
        definitions.put("performingAllotment", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    @Override
    public String table() {
        return "PigDistributions";
    }

    @Override
    public String entityType() {
        return "pigDistribution";
    }

    public long customerLocationId() {
        return getLong("customerLocationId");
    }

    public PigDistribution customerLocationId(long customerLocation) {
        set("customerLocationId", customerLocation);
        return this;
    }

    public CustomerLocation customerLocation() {
        return Model.customerLocations.find(customerLocationId());
    }

    public String name() {
        return getString("name");
    }

    public PigDistribution name(String name) {
        set("name", name);
        return this;
    }

    public Integer groupSize() {
        return getInteger("groupSize");
    }

    public PigDistribution groupSize(Integer groupSize) {
        set("groupSize", groupSize);
        return this;
    }

    public Integer testGroupCount() {
        return getInteger("testGroupCount");
    }

    public PigDistribution testGroupCount(Integer testGroupCount) {
        set("testGroupCount", testGroupCount);
        return this;
    }

    public Integer minWeight() {
        return getInteger("minWeight");
    }

    public PigDistribution minWeight(Integer minWeight) {
        set("minWeight", minWeight);
        return this;
    }

    public Integer maxWeightVariance() {
        return getInteger("maxWeightVariance");
    }

    public PigDistribution maxWeightVariance(Integer maxWeightVariance) {
        set("maxWeightVariance", maxWeightVariance);
        return this;
    }

    public boolean performingAllotment() {
        return getBoolean("performingAllotment");
    }

    public PigDistribution performingAllotment(boolean performingAllotment) {
        set("performingAllotment", performingAllotment);
        return this;
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public PigDistributionGroupModel groups() {
        // Filters on pigDistributionId, the column PigDistributionGroup declares for its parent
        // link.
        return new PigDistributionGroupModel(new Select().where(new Filter("pigDistributionId").is(id())));
    }
}
