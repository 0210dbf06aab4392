/*
 * Shows a searchable list of barns, loaded through a database query that can be narrowed to one
 * customer location and filtered on barn name, one filter per typed word. Search text changes and
 * submits reload the list. The loader reads the current text from the binding through
 * getLoaderArguments, and getQueryable turns that text into filters. Fragment arguments choose the
 * location and the choice mode, and a tapped row is passed to the hosting activity when that
 * activity implements Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.BarnCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Str;

public class BarnListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {
    /**
     * Null until onCreateView runs; getLoaderArguments checks it, so a load started earlier simply
     * has no query.
     */
    private SearchableRecyclerListBinding binding;

    private Long getLocationId() {
        // An explicit location id argument wins. Only without one does FilterOnCurrentLocation
        // fall back to the session's current location, and a null result means no location filter.
        Long locationId = getLongArgument("nl.leeo.extra.LOCATION_ID");
        if (locationId != null) {
            return locationId;
        } else if (getBooleanArgument("FilterOnCurrentLocation", false)) {
            DbEntity currentLocation = Session.get().currentLocation(requireContext());
            return currentLocation == null ? null : currentLocation.id();
        } else {
            return null;
        }
    }

    public interface Callback {
        void onBarnSelected(BarnListFragment fragment, long barnId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Only installs an adapter when none is set yet, starting it with a null cursor.
        if (getAdapter() == null) {
            setBaseAdapter(new BarnCursorRecyclerAdapter(getActivity(), null));
        }
    }

    @Override
    protected SelectionTracker onCreateTracker(Bundle savedInstanceState) {
        // CHOICE_MODE_NONE gives no tracker; CHOICE_MODE_MULTIPLE asks for a multi-select tracker,
        // and any other mode gets a single-select one.
        if (getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
            return null;
        }
        return createSimpleTracker(getChoiceMode() == AbsListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    protected Bundle getLoaderArguments() {
        Bundle args = new Bundle();
        if (binding != null) {
            args.putString("query", binding.searchQuery.getText().toString());
        }
        return args;
    }

    @Override
    protected Queryable getQueryable(Bundle args) {
        String query = args == null ? null : args.getString("query");
        Queryable queryable = Model.barns.includePigsInfo().orderByName()
                .select("barns.*")
                .select("pigs_info", false, new String[]{"*"});
        if (getLocationId() != null) {
            queryable = queryable.where(new Filter("barns", "customer_location_id").is(getLocationId()));
        }
        // Trimming before splitting on runs of whitespace keeps an empty first word out: " north
        // barn" yields [north, barn], and each word is added as its own name filter.
        if (!Str.isEmpty(query)) {
            String[] parts = query.trim().split("\\s+");
            for (String part : parts) {
                queryable = queryable.where(new Filter("barns", "name").contains(part));
            }
        }
        return queryable;
    }

    private int getChoiceMode() {
        Bundle arguments = getArguments();
        // No arguments bundle means no selection, the same as an unset extra.
        if (arguments == null) return AbsListView.CHOICE_MODE_NONE;
        return arguments.getInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_NONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.barn_list_empty);
        FragmentSearchHelper.create(this);
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        FragmentActivity activity = getActivity();
        // Clicks are dropped when the activity does not implement Callback or the row has no id.
        if (activity instanceof BarnListFragment.Callback && id != null) {
            ((BarnListFragment.Callback) activity).onBarnSelected(this, id);
        }
    }

    @Override
    public void onSearchQueryChanged(String query) {
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query) {
        reloadList(true);
    }
}
