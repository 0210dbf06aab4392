/*
 * Feeding plan for one feeder and one feed that tracks current and target quantities and start and
 * finish dates. It can link to a previous plan by local id or, when that plan is not yet stored,
 * by sync id. Two BelongsTo associations give access to the feeder and the feed. The id setters
 * clear those associations before writing the new id. nextFeedPlans finds the plans whose
 * previousFeedPlanId equals this plan's id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.FeedPlanModel;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.associations.BelongsTo;

public class FeedPlan extends SyncEntity {
    /**
     * Cleared by feederId(long) and feedId(long) before the id changes, so get() is resolved
     * against the new id.
     */
    private final BelongsTo mFeederAssociation = new BelongsTo(this, "feederId", Model.feeders, "_id");
    private final BelongsTo mFeedAssociation = new BelongsTo(this, "feedId", Model.feeds, "_id");

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The feeder reference is given as an entity, while the feed and previous-plan references
        // below are given by table name.
        attributes.put("feederId", new AttributeDefinition(AttributeType.Long) //
                .notNull().references(new Feeder(), "_id", Dependent.Delete));

        attributes.put("feedId", new AttributeDefinition(AttributeType.Long) //
                .notNull().references("feeds", "_id", Dependent.Delete));

        // Nullify means that deleting the previous plan only clears this link and does not delete
        // the following plans.
        attributes.put("previousFeedPlanId", new AttributeDefinition(AttributeType.Long) //
                .references("feedPlans", "_id", Dependent.Nullify));

        // Holds the previous plan's sync id, capped at 30 characters, for use when no local id is
        // available.
        attributes.put("previousFeedPlanSyncId", new AttributeDefinition(AttributeType.String, 30));

        attributes.put("currentQuantity", new AttributeDefinition(AttributeType.Integer).notNull());
        attributes.put("targetQuantity", new AttributeDefinition(AttributeType.Integer).notNull());
        attributes.put("startedOn", new AttributeDefinition(AttributeType.Date));
        attributes.put("finishedOn", new AttributeDefinition(AttributeType.Date));
    }

    public FeedPlan feederId(long id) {
        mFeederAssociation.clear();

        set("feederId", id);
        return this;
    }

    public Feeder feeder() {
        return (Feeder) mFeederAssociation.get();
    }

    public FeedPlan feedId(long id) {
        mFeedAssociation.clear();

        set("feedId", id);
        return this;
    }

    public Feed feed() {
        return (Feed) mFeedAssociation.get();
    }

    public FeedPlan previousFeedPlanId(Long previousFeedPlanId) {
        set("previousFeedPlanId", previousFeedPlanId);
        return this;
    }

    public FeedPlan previousFeedPlanSyncId(String previousFeedPlanSyncId) {
        set("previousFeedPlanSyncId", previousFeedPlanSyncId);
        return this;
    }

    /**
     * Unboxing into int throws NullPointerException if getInteger returns null.
     */
    public int currentQuantity() {
        return getInteger("currentQuantity");
    }

    public FeedPlan currentQuantity(int quantity) {
        set("currentQuantity", quantity);
        return this;
    }

    public int targetQuantity() {
        return getInteger("targetQuantity");
    }

    public FeedPlan targetQuantity(int quantity) {
        set("targetQuantity", quantity);
        return this;
    }

    /**
     * The result is clamped at zero: a target of 100 with 40 done gives 60, and a target of 100
     * with 130 done gives 0.
     */
    public int remainingQuantity() {
        return Math.max(targetQuantity() - currentQuantity(), 0);
    }

    public FeedPlan startedOn(Date date) {
        set("startedOn", date);
        return this;
    }

    /**
     * This setter writes the finishedOn column despite its different name.
     */
    public FeedPlan endedOn(Date date) {
        set("finishedOn", date);
        return this;
    }

    public FeedPlanModel nextFeedPlans() {
        // An unpersisted plan has no id to match, so it gets an empty selection instead of a
        // filter on id().
        return new FeedPlanModel(isPersisted() //
                ? new Select().where(new Filter("feedPlans", "previousFeedPlanId").is(id())) //
                : new Select().none());
    }

    @Override
    public String entityType() {
        return "FeedPlan";
    }

    @Override
    public String table() {
        return "feedPlans";
    }
}
