/*
 * Queries feedPlans for active plans, offers left joins to each plan's feed and feeder, and runs a
 * bulk update that links plans to their previous plan.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.FeedPlan;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class FeedPlanModel extends DbModel<FeedPlan, FeedPlanModel> {

    protected FeedPlanModel() {
        this(new Select().from("feedPlans"));
    }

    public FeedPlanModel(Queryable queryable) {
        super(ensureTable(queryable, "feedPlans"));
    }

    @Override
    public FeedPlan createNew() {
        return new FeedPlan();
    }

    public FeedPlanModel active() {
        // Active means there is no finishedOn and startedOn is before the current moment, so plans
        // that start later are excluded.
        return new FeedPlanModel(where(
                new Filter("feedPlans", "finishedOn").isNull(),
                new Filter("feedPlans", "startedOn").before(DateHelper.now())));
    }

    public FeedPlanModel joinFeed() {
        return new FeedPlanModel(leftJoin("feeds", new Filter("feeds", "_id").equalsColumn("feedPlans", "feedId")));
    }

    public FeedPlanModel joinFeeder() {
        return new FeedPlanModel(leftJoin("feeders", new Filter("feeders", "_id").equalsColumn("feedPlans", "feederId")));
    }

    /**
     * Updates through Model.feedPlans, not this instance, so filters on this model do not limit
     * it. Only rows with a previousFeedPlanSyncId and no previousFeedPlanId change. The subquery
     * aliases the table as inner_sql to tell it apart from the updated row, and a sync id with no
     * matching plan leaves the column NULL.
     */
    public void updateSyncIdReferences() {
        // Resolve previous plan ids from their sync ids
        Model.feedPlans
                .where(new Filter("feedPlans", "previousFeedPlanId").isNull(), new Filter("feedPlans", "previousFeedPlanSyncId").not().isNull())
                .update("previousFeedPlanId=(" +
                               new Select().from("feedPlans inner_sql").select("inner_sql", false, "_id").where(new Filter("inner_sql", "syncId").equalsColumn("feedPlans", "previousFeedPlanSyncId")).toSql() +
                        ")");
    }
}
