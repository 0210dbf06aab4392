package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.adapter.FeedPlanAdapter;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.model.FeedPlanModel;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

/**
 * Lists the running feed plans, optionally only those of one feeder, of the feeders of one pen or
 * of one feed; a click goes to an activity that implements Callback.
 */
public class FeedPlanListFragment extends CursorRecyclerListFragment {

    /**
     * Implemented by the host activity. A host without it gets no callback when a plan is clicked.
     */
    public interface Callback {
        void onFeedPlanSelected(FeedPlanListFragment fragment, FeedPlan feedPlan);
    }

    private FeedPlanModel customQueryable;

    /**
     * The activity passes its filter and sort options here; it must already join the feeders.
     */
    public void setCustomQueryable(Queryable queryable) {
        // A null queryable drops the custom one, so getQueryable falls back to all feed plans
        // joined with their feeders. Any other Queryable is wrapped so that active() and
        // joinFeed() can be applied to it. The list reloads at once.
        customQueryable = queryable == null || queryable instanceof FeedPlanModel ? (FeedPlanModel) queryable : new FeedPlanModel(queryable);
        reloadList(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAdapter() == null) {
            // The adapter starts without a cursor. It is created only when none is set yet.
            setBaseAdapter(new FeedPlanAdapter(getActivity(), null));
        }
    }

    @Override
    protected Queryable getQueryable(Bundle arguments) {
        FeedPlanModel plans = (customQueryable != null ? customQueryable : Model.feedPlans.joinFeeder()).active().joinFeed();

        Long feederId = getLongArgument("nl.leeo.extra.FEEDER_ID");
        Long penId = getLongArgument("nl.leeo.extra.PEN_ID");
        Long feedId = getLongArgument("nl.leeo.extra.FEED_ID");
        Queryable queryable = plans;
        if (feederId != null) {
            // A feeder id takes precedence over a pen id: when both are passed, only the feeder
            // filter applies. The feed filter combines with either one.
            queryable = queryable.where(new Filter("feedPlans", "feederId").is(feederId));
        } else if (penId != null) {
            queryable = queryable.innerJoin("feedersPens",
                    new Filter("feedersPens", "feederId").equalsColumn("feedPlans", "feederId"),
                    new Filter("feedersPens", "penId").is(penId));
        }
        if (feedId != null) {
            queryable = queryable.where(new Filter("feedPlans", "feedId").is(feedId));
        }

        // The adapter reads the plan, its feeder and its feed from one row, so the feeder and feed
        // columns carry their table as prefix; the plan's own columns come first, so its _id is
        // the row id.
        String penNames = Model.pens.innerJoin("feedersPens", "penId", "pens", "_id")
                .where(new Filter("feedersPens", "feederId").equalsColumn("feedPlans", "feederId"))
                .reselect("GROUP_CONCAT(pens.name, ', ')")
                .toSql();
        // The correlated subquery lists the pens of each plan's feeder, separated by ", ". For a
        // feeder in no pen, GROUP_CONCAT yields NULL.
        return queryable.select("feedPlans.*")
                .select("feeders", true, "_id", "code")
                .select("feeds", true, "_id")
                .select("(" + penNames + ") AS FeedPlanAdapter_pen_names");
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        FragmentActivity activity = getActivity();
        // A click without an id opens nothing.
        if (activity instanceof Callback && id != null) {
            ((Callback) activity).onFeedPlanSelected(this, Model.feedPlans.find(id));
        }
    }
}
