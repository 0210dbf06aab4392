package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.renrinex.android.adapter.FeedAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Feed;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.FeedModel;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;

/**
 * Lists the feeds that fit the pen types of the given feeder or pen, with an "other feed" entry at
 * the end that is passed on as a null feed; the activity must implement Callback.
 */
public class FeedListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * A null feed means "other feed" was chosen.
     */
    public interface Callback {
        void onFeedSelected(FeedListFragment fragment, Feed feed);
    }

    private FeedAdapter mAdapter;
    private DbSession mDbSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once with no cursor so it outlives view recreation. The cursor is set in
        // onResume.
        mAdapter = new FeedAdapter(getActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_activity, container, false);

        ListView list = view.findViewById(android.R.id.list);
        list.setEmptyView(view.findViewById(android.R.id.empty));
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cursor belongs to this session, so it lives from onResume to onPause.
        mDbSession = DbManager.startSession();
        mAdapter.changeCursor(getFeeds()
                .order("feed_name_translation", Order.Ascending)
                .all(mDbSession));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the session opened in onResume, so each resume reads the feeds again in a fresh
        // one.
        mDbSession.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the last cursor once the fragment is gone for good.
        mAdapter.changeCursor(null);
    }

    /**
     * Narrowed the same way the activity counted the feeds before showing this list: by the types
     * of the feeder's pens, or else by the pen's type.
     */
    private FeedModel getFeeds() {
        FeedModel feeds = Model.feeds;
        String[] penTypes = null;
        Long feederId = getLongArgument("nl.leeo.extra.FEEDER_ID");
        Long penId = getLongArgument("nl.leeo.extra.PEN_ID");
        // A feeder id wins over a pen id when both are passed.
        if (feederId != null) {
            Feeder feeder = Model.feeders.find(feederId);
            if (feeder != null) {
                // Pens without a type are left out, so a feeder whose pens all lack a type gives
                // an empty array and no narrowing.
                penTypes = feeder.pens().where(new Filter("pens", "type").not().isNull()).pluck("pens", "type");
            }
        } else if (penId != null) {
            Pen pen = Model.pens.find(penId);
            if (pen != null && pen.type() != null) {
                penTypes = new String[]{pen.type()};
            }
        }
        // With no pen type known, every feed is listed.
        if (penTypes != null && penTypes.length > 0) {
            feeds = feeds.forPenType(penTypes);
        }
        // The translated name is needed for the "feed_name_translation" ordering in onResume.
        return feeds.includeTranslatedName().includeTranslatedDescription();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The blank row is "other feed", registered without a feed.
        Feed feed = mAdapter.isBlank(position) ? null : Model.feeds.find(id);
        ((Callback) requireActivity()).onFeedSelected(this, feed);
    }
}
