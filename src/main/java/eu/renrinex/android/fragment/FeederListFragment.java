/*
 * Lists feeders in a searchable list backed by a cursor adapter. A database session is opened in
 * onResume and closed in onPause, and reloadList runs queries only while that session is open. The
 * query starts from a custom queryable or Model.feeders, is limited to the pen from the arguments
 * when one is given, is ordered by code (and also by pen when no pen is given), and is filtered by
 * the search text. Clicking a row looks up the feeder by row id and passes it with the pen id to
 * the activity.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.model.FeederModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.widget.SearchActionView;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

public class FeederListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public interface Callback {
        void onFeederSelected(FeederListFragment fragment, Feeder feeder, Long penId);
    }

    private SimpleCursorAdapter mAdapter;
    private DbSession mDbSession;
    private SearchActionView mSearchView;
    /**
     * When null, the default Model.feeders is queried.
     */
    private FeederModel customQueryable;

    /**
     * Returns null, rather than 0, when no pen id argument is present, so an absent pen is
     * distinguished from pen 0.
     */
    private Long getPenId() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.PEN_ID")) {
            return args.getLong("nl.leeo.extra.PEN_ID");
        }
        return null;
    }

    public void setCustomQueryable(Queryable queryable) {
        // Any non-FeederModel queryable is wrapped, and null reverts to Model.feeders. The reload
        // passes a null query, so the current search text is not applied, and it does nothing if
        // the session is not open.
        customQueryable = queryable != null && !(queryable instanceof FeederModel)
                ? new FeederModel(queryable)
                : (FeederModel) queryable;
        reloadList(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null,
                new String[]{
                        "code"
                }, new int[]{
                android.R.id.text1
        }, 0);
        // The hint makes rows with an empty code show feeder_no_code. Returning false lets the
        // adapter still bind the code text normally.
        mAdapter.setViewBinder((view, cursor, i) -> {
            TextView text = view.findViewById(android.R.id.text1);
            text.setHint(R.string.feeder_no_code);
            return false;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_activity, container, false);

        TextView emptyText = view.findViewById(android.R.id.empty);
        emptyText.setText(R.string.feeder_list_empty);

        ListView list = view.findViewById(android.R.id.list);
        // The empty text appears automatically whenever the adapter has no rows.
        list.setEmptyView(emptyText);

        ((ListView)view.findViewById(android.R.id.list)).setAdapter(mAdapter);
        ((ListView)view.findViewById(android.R.id.list)).setOnItemClickListener(FeederListFragment.this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDbSession = DbManager.startSession();
        reloadList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After closing, reloadList does nothing until the next onResume opens a new session.
        mDbSession.close();
    }

    private void reloadList() {
        // The current search text is used if the search view exists, and no filter is applied
        // otherwise.
        reloadList(mSearchView != null ? mSearchView.getQuery() : null);
    }

    private void reloadList(String query) {
        // This guard covers calls before onResume and after onPause, such as from
        // setCustomQueryable or the search listener.
        if (mDbSession == null || mDbSession.isClosed()) {
            return;
        }

        FeederModel model = customQueryable != null ? customQueryable : Model.feeders;
        if (getPenId() != null) {
            model = model.forPen(getPenId());
        }

        Queryable queryable = model.order("feeders", "code", Order.Ascending);
        if (getPenId() == null) {
            // Ordering by pen is added only when all pens are listed.
            queryable = new FeederModel(queryable).orderByPen(Order.Ascending);
        }

        if (!Str.isEmpty(query)) {
            // For example, the query "12" keeps feeders whose code contains "12".
            queryable = queryable.where(new Filter("code").contains(query));
        }

        // changeCursor closes the previous cursor, so each reload releases the old result set.
        mAdapter.changeCursor(queryable.select("feeders", false, new String[]{"*"}).all(mDbSession));

        View view = getView();
        if (view != null) {
            TextView emptyText = view.findViewById(android.R.id.empty);
            // The empty text distinguishes having no feeders at all from a search that matched
            // nothing.
            if (Str.isEmpty(query)) {
                emptyText.setText(R.string.feeder_list_empty);
            } else {
                emptyText.setText(R.string.nothing_found);
            }
        }
    }

    public void onItemClick(AdapterView adapterView, View view, int selectedViewPosition, long id) {
        // The row id is always looked up in Model.feeders, even when a custom queryable supplied
        // the rows.
        onFeederSelected(Model.feeders.find(id));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The superclass is not called, so this menu holds only the search item.
        inflater.inflate(R.menu.search_action_view, menu);
        initSearchView(menu.findItem(R.id.menu_search));
    }

    private void initSearchView(MenuItem menuSearch) {
        mSearchView = (SearchActionView)menuSearch.getActionView();
        if (mSearchView != null) {
            // Every change to the query reloads the list with the new text.
            mSearchView.setOnQueryChangedListener(this::reloadList);
        } else {
            // The failure is logged and the list works without search, with reloadList treating
            // the query as null.
            ErrorReporting.logException(new RuntimeException("SearchView from menu item was null"), true);
        }
    }

    /**
     * The activity must implement Callback. The pen id is null when feeders from all pens are
     * listed.
     */
    private void onFeederSelected(Feeder feeder) {
        ((Callback)getActivity()).onFeederSelected(this, feeder, getPenId());
    }
}
