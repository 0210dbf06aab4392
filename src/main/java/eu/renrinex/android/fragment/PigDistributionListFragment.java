/*
 * Shows a searchable list of pig distributions, limited to the session's current location when one
 * is set. The text in the search box is copied into a loader argument bundle under "query", and
 * getQueryable reads it back to add a name filter. Each row is left-joined to a subquery that
 * counts the distribution's pigs in total, by sex and by moved state. Outside edit mode, tapping a
 * row opens the distribution screen if any pig is still unmoved, and otherwise shows a toast. In
 * edit mode, tapping selects the row, and the selection count is pushed to the activity-scoped
 * EditableListViewModel.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.DistributePigsActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.PigDistributionAdapterCursor;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.EditableListViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PigDistributionListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener
{
    private SearchableRecyclerListBinding binding;

    public PigDistributionListFragment()
    {

    }

    /**
     * Does nothing until the view binding exists. Scrolling is stopped and the old query is fully
     * selected before the keyboard opens, so typing replaces the previous search.
     */
    public void focusSearchView()
    {
        if (this.binding != null)
        {
            this.binding.listLayout.list.stopScroll();
            getSearchQueryView().selectAll();
            ViewHelper.focusAndShowKeyboard(this.binding.searchQuery);
        }
    }

    /**
     * Reads the binding without a null check, so it may only be called after onCreateView has run.
     */
    protected EditText getSearchQueryView()
    {
        return this.binding.searchQuery;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Creates the adapter only when none is set yet, so an existing adapter on this instance
        // is kept.
        if (getAdapter() == null)
            setBaseAdapter(new PigDistributionAdapterCursor(getActivity(), null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.distribution_list_empty);
        FragmentSearchHelper.create(this);
    }

    @Override
    protected Bundle getLoaderArguments()
    {
        // A fresh bundle is built on every call. Before the view exists, no "query" key is
        // written, so getQueryable sees null and applies no name filter.
        final Bundle fragmentArguments = new Bundle();
        if (this.binding != null)
            fragmentArguments.putString("query", this.binding.searchQuery.getText().toString());

        return fragmentArguments;
    }

    @Override
    protected Queryable getQueryable(final Bundle fragmentArguments)
    {
        // The subquery built next groups pigs by distribution through their groups. Each
        // comparison counts as 1 or 0, so for pigs with sexes male, female, male it gives
        // pigCount_male 2 and pigCount_female 1. The last column counts pigs whose movedAt is set.
        final String query = fragmentArguments == null ? null : fragmentArguments.getString("query");
        // @formatter:off
        final Queryable distributionPigCount = Model.pigDistributionPigs
                .innerJoin("PigDistributionGroups", "_id", "PigDistributionPigs", "groupId")
                .innerJoin("pigs", "_id", "PigDistributionPigs", "pigId")
                .groupBy("PigDistributionGroups", "pigDistributionId")
                .select("PigDistributionGroups", false, new String[] { "pigDistributionId" })
                .select("COUNT(PigDistributionPigs._id) AS pigCount_total")
                .select("SUM(sex='male') AS pigCount_male")
                .select("SUM(sex='female') AS pigCount_female")
                .select("SUM(movedAt IS NOT NULL) AS pigCount_moved");
        // A left join is used so that distributions without any pigs still appear, with null
        // counts. Rows are sorted by name, and rows with the same name are shown newest first.
        final Queryable queryable = Model.pigDistributions
                .includePigsInfo()
                .order("PigDistributions", "name", Order.Ascending)
                .order("PigDistributions", "createdAt", Order.Descending)
                .leftJoin(distributionPigCount, "pigCount", "pigDistributionId", "PigDistributions", "_id");
        // @formatter:on

        /*
         * Only select from the current location, if it is set.
         */
        final DbEntity currentLocation = Session.get().currentLocation(getContext());
        // With no current location, distributions from every location are listed.
        if (currentLocation != null)
            queryable.where(new Filter("PigDistributions", "customerLocationId").is(currentLocation.id()));

        /*
         * Apply the search filter.
         */
        if (!Str.isEmpty(query))
            queryable.where(new Filter("PigDistributions", "name").contains(query));

        return queryable;
    }

    @Override
    public void onSearchQueryChanged(String query)
    {
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(String query)
    {
        reloadList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is kept in a field because focusSearchView, getSearchQueryView and
        // getLoaderArguments all read the search box through it.
        this.binding = SearchableRecyclerListBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    protected void onAdapterItemClick(int position, Long id)
    {
        // The view model is shared at activity level, so the activity's edit mode decides whether
        // a tap selects the row or opens it.
        final EditableListViewModel editableListViewModel = getActivityViewModelProvider().get(EditableListViewModel.class);
        if (editableListViewModel.isInEditMode())
            getTracker().select(id);
        else
        {
            // Looks for any pig in this distribution's groups whose movedAt is still null. For
            // example, if all 3 pigs have been moved, exists() is false and only the "completed"
            // toast appears.
            final Queryable pendingDistributionsQuery = Model.pigDistributionPigs
                    .innerJoin("PigDistributionGroups", "_id", "PigDistributionPigs", "groupId")
                    .where(new Filter("movedAt").nil(), new Filter("pigDistributionId").is(id));

            if (pendingDistributionsQuery.exists())
                startActivity(new Intent(getContext(), DistributePigsActivity.class)
                        .putExtra("nl.leeo.extra.PIG_DISTRIBUTION_ID", id));
            else
                Toast.makeText(getContext(), R.string.distribution_completed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected SelectionTracker onCreateTracker(@Nullable final Bundle savedInstanceState)
    {
        // The observer reports the new selection size after every change; for example, selecting a
        // second row calls setSelectedItems(2).
        SelectionTracker tracker = createSimpleTracker(true);
        EditableListViewModel listViewModel = getActivityViewModelProvider().get(EditableListViewModel.class);
        tracker.addObserver(new SelectionTracker.SelectionObserver()
        {
            @Override
            public void onSelectionChanged()
            {
                super.onSelectionChanged();
                listViewModel.setSelectedItems(tracker.getSelection().size());
            }
        });
        return tracker;
    }
}
