/*
 * Records one reproductive cycle of a sow as a row in the sowCardCycles table, tied to a pig by
 * pigId and holding insemination, farrowing, weaning, dropout and slaughter figures in mostly
 * nullable columns. Values live in the attribute store inherited from DbEntity: each fluent setter
 * writes with set and returns this for chaining, and each getter reads the store back. Sow weights
 * at insemination, farrowing and weaning are looked up in Model.weights near the matching event
 * date, so pigId and that date must be set before the matching setSow...Weight call. Birth and
 * weaning weights are kept as running averages beside a count, and the addTo... methods update
 * both one weight at a time.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;

public class SowCardCycle extends DbEntity {
    /**
     * Declares only this entity's own columns and makes no super.configureAttributes call, so
     * nothing from a parent definition is merged in here.
     */
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        // The cycle cannot exist without a pig: the column is not null and references Pig._id with
        // Dependent.Delete. getSowWeightAt also filters weighings by this id.
        attributeDefinitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        // The cycle number is required and indexed, and cycle() relies on it being present because
        // it returns a primitive int.
        attributeDefinitions.put("cycle", new AttributeDefinition(AttributeType.Integer).notNull().index());
        // Left null for a cycle that has no litter of its own; isCycleWithoutLitter combines that
        // null with a positive incoming adoption count.
        attributeDefinitions.put("litterNumber", new AttributeDefinition(AttributeType.Integer).index());
        attributeDefinitions.put("inseminationCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("lastInseminatedOn", new AttributeDefinition(AttributeType.Date));
        attributeDefinitions.put("lastInseminationBreedName", new AttributeDefinition(AttributeType.String));
        // Sync ids are capped at 30 characters, while the matching breed and boar names have no
        // length given.
        attributeDefinitions.put("lastInseminationBreedSyncId", new AttributeDefinition(AttributeType.String, 30));
        attributeDefinitions.put("lastInseminationBoarName", new AttributeDefinition(AttributeType.String));
        attributeDefinitions.put("lastInseminationBoarSyncId", new AttributeDefinition(AttributeType.String, 30));
        attributeDefinitions.put("gestationDuration", new AttributeDefinition(AttributeType.Integer));
        // Filled from recorded weighings by setSowInseminationWeight rather than entered by hand;
        // the farrowing and weaning sow weights below work the same way.
        attributeDefinitions.put("sowInseminationWeight", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("bornOn", new AttributeDefinition(AttributeType.Date));
        attributeDefinitions.put("livebornCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("stillbornCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("mummifiedCount", new AttributeDefinition(AttributeType.Integer));
        // Only stays consistent with birthWeightCount if both are changed through
        // addToAverageBirthWeight, which reads the old count before it raises it.
        attributeDefinitions.put("averageBirthWeight", new AttributeDefinition(AttributeType.Integer));
        // Count of the number of pigs used to calculate the average birth weight
        attributeDefinitions.put("birthWeightCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("sowFarrowingWeight", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("incomingAdoptionCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("outgoingAdoptionCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("weanedOn", new AttributeDefinition(AttributeType.Date));
        attributeDefinitions.put("weaningDuration", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("weanedCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("averageWeaningWeight", new AttributeDefinition(AttributeType.Integer));
        // Count of the number of pigs used to calculate the average weaning weight
        attributeDefinitions.put("weaningWeightCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("sowWeaningWeight", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("unweanedDropoutCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("weanedDropoutCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("slaughteredCount", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("averageSlaughterAge", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("averageSlaughterWeight", new AttributeDefinition(AttributeType.Integer));
        // Count of the number of pigs used to calculate the average slaughter weight
        attributeDefinitions.put("slaughterWeightCount", new AttributeDefinition(AttributeType.Integer));
    }

    /**
     * The primitive long return depends on pigId being set, which the not-null column requires
     * before saving.
     */
    public long pigId() { return getLong("pigId"); }

    public SowCardCycle pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    /**
     * Unboxes the stored Integer, so reading it before a cycle number has been set throws
     * NullPointerException.
     */
    public int cycle() { return getInteger("cycle"); }

    public SowCardCycle cycle(int cycle) {
        set("cycle", cycle);
        return this;
    }

    public Integer litterNumber() { return getInteger("litterNumber"); }

    public SowCardCycle litterNumber(Integer litterNumber) {
        set("litterNumber", litterNumber);
        return this;
    }

    public Integer inseminationCount() { return getInteger("inseminationCount"); }

    public SowCardCycle inseminationCount(Integer inseminationCount) {
        set("inseminationCount", inseminationCount);
        return this;
    }

    public Date lastInseminatedOn() { return getDate("lastInseminatedOn"); }

    public SowCardCycle lastInseminatedOn(Date lastInseminatedOn) {
        set("lastInseminatedOn", lastInseminatedOn);
        return this;
    }

    public SowCardCycle lastInseminationBreedSyncId(String id) {
        set("lastInseminationBreedSyncId", id);
        return this;
    }

    public String lastInseminationBreedName() { return getString("lastInseminationBreedName"); }

    public SowCardCycle lastInseminationBreedName(String name) {
        set("lastInseminationBreedName", name);
        return this;
    }

    public SowCardCycle lastInseminationBoarSyncId(String id) {
        set("lastInseminationBoarSyncId", id);
        return this;
    }

    public String lastInseminationBoarName() { return getString("lastInseminationBoarName"); }

    public SowCardCycle lastInseminationBoarName(String name) {
        set("lastInseminationBoarName", name);
        return this;
    }

    public Integer gestationDuration() { return getInteger("gestationDuration"); }

    public SowCardCycle gestationDuration(Integer gestationDuration) {
        set("gestationDuration", gestationDuration);
        return this;
    }

    public Integer sowInseminationWeight() { return getInteger("sowInseminationWeight"); }

    public SowCardCycle sowInseminationWeight(Integer sowInseminationWeight) {
        set("sowInseminationWeight", sowInseminationWeight);
        return this;
    }

    /**
     * Does nothing while lastInseminatedOn is null, so any earlier weight stays; otherwise it
     * stores the latest weighing in the seven days up to that date.
     */
    public void setSowInseminationWeight() {
        if (lastInseminatedOn() != null)
            sowInseminationWeight(getSowWeightAt(lastInseminatedOn()));
    }

    public Date bornOn() { return getDate("bornOn"); }

    public SowCardCycle bornOn(Date bornOn) {
        set("bornOn", bornOn);
        return this;
    }

    public Integer livebornCount() { return getInteger("livebornCount"); }

    public SowCardCycle livebornCount(Integer livebornCount) {
        set("livebornCount", livebornCount);
        return this;
    }

    public Integer stillbornCount() { return getInteger("stillbornCount"); }

    public SowCardCycle stillbornCount(Integer stillbornCount) {
        set("stillbornCount", stillbornCount);
        return this;
    }

    public Integer mummifiedCount() { return getInteger("mummifiedCount"); }

    public SowCardCycle mummifiedCount(Integer mummifiedCount) {
        set("mummifiedCount", mummifiedCount);
        return this;
    }

    public Integer averageBirthWeight() { return getInteger("averageBirthWeight"); }

    public SowCardCycle averageBirthWeight(Integer averageBirthWeight) {
        set("averageBirthWeight", averageBirthWeight);
        return this;
    }

    public Integer birthWeightCount() { return getInteger("birthWeightCount"); }

    public SowCardCycle birthWeightCount(Integer birthWeightCount) {
        set("birthWeightCount", birthWeightCount);
        return this;
    }

    public Integer sowFarrowingWeight() { return getInteger("sowFarrowingWeight"); }

    public SowCardCycle sowFarrowingWeight(Integer sowFarrowingWeight) {
        set("sowFarrowingWeight", sowFarrowingWeight);
        return this;
    }

    /**
     * Uses bornOn as the reference date; with no birth date recorded the farrowing weight is left
     * unchanged.
     */
    public void setSowFarrowingWeight() {
        if (bornOn() != null)
            sowFarrowingWeight(getSowWeightAt(bornOn()));
    }

    public Integer incomingAdoptionCount() { return getInteger("incomingAdoptionCount"); }

    public SowCardCycle incomingAdoptionCount(Integer incomingAdoptionCount) {
        set("incomingAdoptionCount", incomingAdoptionCount);
        return this;
    }

    public Integer outgoingAdoptionCount() { return getInteger("outgoingAdoptionCount"); }

    public SowCardCycle outgoingAdoptionCount(Integer outgoingAdoptionCount) {
        set("outgoingAdoptionCount", outgoingAdoptionCount);
        return this;
    }

    public Date weanedOn() { return getDate("weanedOn"); }

    public SowCardCycle weanedOn(Date weanedOn) {
        set("weanedOn", weanedOn);
        return this;
    }

    public Integer weaningDuration() { return getInteger("weaningDuration"); }

    public SowCardCycle weaningDuration(Integer weaningDuration) {
        set("weaningDuration", weaningDuration);
        return this;
    }

    public Integer weanedCount() { return getInteger("weanedCount"); }

    public SowCardCycle weanedCount(Integer weanedCount) {
        set("weanedCount", weanedCount);
        return this;
    }

    public Integer unweanedDropoutCount() { return getInteger("unweanedDropoutCount"); }

    public SowCardCycle unweanedDropoutCount(Integer unweanedDropoutCount) {
        set("unweanedDropoutCount", unweanedDropoutCount);
        return this;
    }

    public Integer averageWeaningWeight() { return getInteger("averageWeaningWeight"); }

    public SowCardCycle averageWeaningWeight(Integer averageWeaningWeight) {
        set("averageWeaningWeight", averageWeaningWeight);
        return this;
    }

    public Integer weaningWeightCount() { return getInteger("weaningWeightCount"); }

    public SowCardCycle weaningWeightCount(Integer weaningWeightCount) {
        set("weaningWeightCount", weaningWeightCount);
        return this;
    }

    public Integer sowWeaningWeight() { return getInteger("sowWeaningWeight"); }

    public SowCardCycle sowWeaningWeight(Integer sowWeaningWeight) {
        set("sowWeaningWeight", sowWeaningWeight);
        return this;
    }

    /**
     * Uses weanedOn as the reference date; with no weaning date the stored weaning weight is left
     * as it was.
     */
    public void setSowWeaningWeight() {
        if (weanedOn() != null)
            sowWeaningWeight(getSowWeightAt(weanedOn()));
    }

    public Integer weanedDropoutCount() { return getInteger("weanedDropoutCount"); }

    public SowCardCycle weanedDropoutCount(Integer weanedDropoutCount) {
        set("weanedDropoutCount", weanedDropoutCount);
        return this;
    }

    public Integer slaughteredCount() { return getInteger("slaughteredCount"); }

    public SowCardCycle slaughteredCount(Integer slaughteredCount) {
        set("slaughteredCount", slaughteredCount);
        return this;
    }

    public Integer averageSlaughterAge() { return getInteger("averageSlaughterAge"); }

    public SowCardCycle averageSlaughterAge(Integer averageSlaughterAge) {
        set("averageSlaughterAge", averageSlaughterAge);
        return this;
    }

    public Integer averageSlaughterWeight() { return getInteger("averageSlaughterWeight"); }

    public SowCardCycle averageSlaughterWeight(Integer averageSlaughterWeight) {
        set("averageSlaughterWeight", averageSlaughterWeight);
        return this;
    }

    public SowCardCycle slaughterWeightCount(Integer slaughterWeightCount) {
        set("slaughterWeightCount", slaughterWeightCount);
        return this;
    }

    /**
     * The && chain checks litterNumber and null before it unboxes the count, so missing values
     * give false instead of an exception. For example, no litter number with 3 incoming adoptions
     * gives true, with 0 gives false, and litter number 2 gives false whatever the adoptions.
     */
    public boolean isCycleWithoutLitter() {
        return (litterNumber() == null &&
                incomingAdoptionCount() != null && incomingAdoptionCount() > 0);
    }

    /**
     * Goes by the code, not the name: for each defined attribute for which hasAttribute reports
     * false, it stores that definition's default value. Attributes that already have an entry keep
     * their values.
     */
    public void setAllValuesToNull() {
        for (Map.Entry<String, AttributeDefinition> entry : attributeDefinitions().entrySet()) {
            if (!hasAttribute(entry.getKey()))
                set(entry.getKey(), entry.getValue().getDefaultValue());
        }
    }

    /**
     * Shorthand for adding one.
     */
    public void increase(String attributeName) {
        increase(attributeName, 1);
    }

    /**
     * Only works on a counter that already holds an Integer. A null value throws
     * NullPointerException and any other type throws IllegalArgumentException, so callers such as
     * addToAverageBirthWeight set the first value to 1 themselves. For example, 4 with amount 2
     * becomes 6, and a negative amount lowers the count.
     */
    public void increase(String attributeName, int amount) {
        Object value = get(attributeName);
        if (value == null) {
            throw new NullPointerException("Current value for " + attributeName + " is NULL");
        }

        if (!(value instanceof Integer)) {
            throw new IllegalArgumentException("Value for " + attributeName + " is not an Integer");
        }

        set(attributeName, ((Number) value).intValue() + amount);
    }

    /**
     * Selects this pig's weighings from date minus 7 days up to date. It sorts them newest
     * weighedOn first, breaking ties by newest createdAt, so the weight read back comes from the
     * latest entry in that window. For a date D, a weighing on D minus 3 wins over one on D minus
     * 6.
     */
    public Integer getSowWeightAt(Date date) {
        return Model.weights
                .where(new Filter("pigId").is(pigId()),
                        new Filter("weights", "weighedOn").betweenUtcDate(DateHelper.addDays(date, -7), date))
                .order("weighedOn", Order.Descending)
                .order("createdAt", Order.Descending)
                .scalarInteger("weights", "weight");
    }

    /**
     * The average must be computed from the old count before the count is raised. Example: average
     * 1200 over 3 weights plus 1600 gives (3*1200+1600)/4 = 1300, and the count becomes 4. With no
     * count yet, the weight itself becomes the average and the count starts at 1.
     */
    public void addToAverageBirthWeight(int weight) {
        averageBirthWeight(calculateNewAverageWeight(averageBirthWeight(), birthWeightCount(), weight));
        if (birthWeightCount() == null)
            birthWeightCount(1);
        else
            increase("birthWeightCount");
    }

    /**
     * Same running-average steps as addToAverageBirthWeight, applied to averageWeaningWeight and
     * weaningWeightCount.
     */
    public void addToAverageWeaningWeight(int weight) {
        averageWeaningWeight(calculateNewAverageWeight(averageWeaningWeight(), weaningWeightCount(), weight));
        if (weaningWeightCount() == null)
            weaningWeightCount(1);
        else
            increase("weaningWeightCount");
    }

    /**
     * Type name reported for this entity; it differs in case from the table name below.
     */
    @Override
    public String entityType() {
        return "SowCardCycle";
    }

    /**
     * Table that the attributes declared above are mapped to.
     */
    @Override
    public String table() {
        return "sowCardCycles";
    }

    /**
     * Works in int arithmetic, so the result is truncated. For example, average 1000 over 2
     * weights plus 1001 gives 3001/3 = 1000.
     */
    private int calculateNewAverageWeight(Integer currentAverage, Integer currentCount, int weight) {
        // Without a previous average, the new weight becomes the average.
        if (currentCount == null || currentCount < 1 || currentAverage == null)
            return weight;

        //Average = (currentCount * average + last weight) / (currentCount + 1)
        return (currentCount * currentAverage + weight) / (currentCount + 1);
    }
}
