/*
 * Shows a searchable list of pig groups that can optionally be made selectable. The base query is
 * either all pig groups or a custom queryable set by the host. It is joined with pigs_info,
 * optionally limited to a location through the group's pigs, and narrowed so the name contains
 * every word typed in the search box. The CHOICE_MODE argument decides whether a selection tracker
 * exists and whether it allows several items. The PIG_GROUP_IDS argument preselects groups, and
 * taps are reported through Callback to the activity or the parent fragment.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.adapter.PigGroupCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigGroupModel;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PigGroupListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener
{
    /**
     * Defines a mechanism to communicate with fragments/activities hosting this fragment.
     */
    public interface Callback
    {
        /**
         * Called when a pig group is selected.
         *
         * @param sender       The fragment that is invoking the call.
         * @param pigGroupId   The selected pig group id.
         */
        void onPigGroupSelected(PigGroupListFragment sender, long pigGroupId);
    }

    private SearchableRecyclerListBinding binding;
    /**
     * Null means the list starts from all pig groups.
     */
    private PigGroupModel customQueryable;

    public PigGroupListFragment()
    {
    }

    private Long getLocationId()
    {
        return getLongArgument("nl.leeo.extra.LOCATION_ID");
    }

    public void setCustomQueryable(final Queryable queryable)
    {
        // A queryable that is not already a PigGroupModel is wrapped in one so that isJoined and
        // includePigsInfo can be used on it. Passing null restores the default source. The list
        // reloads immediately either way.
        this.customQueryable = (queryable == null || queryable instanceof PigGroupModel) ?
                               (PigGroupModel)queryable :
                               new PigGroupModel(queryable);
        reloadList(true);
    }

    public void focusSearchView()
    {
        if (this.binding != null)
        {
            this.binding.listLayout.list.stopScroll();
            getSearchQueryView().selectAll();
            ViewHelper.focusAndShowKeyboard(this.binding.searchQuery);
        }
    }

    protected EditText getSearchQueryView()
    {
        return this.binding.searchQuery;
    }

    @Override
    protected Bundle getLoaderArguments()
    {
        // Same mechanism as in other searchable lists: the current search text travels to
        // getQueryable under the "query" key, and that key is left out before the view exists.
        final Bundle fragmentArguments = new Bundle();
        if (this.binding != null)
            fragmentArguments.putString("query", this.binding.searchQuery.getText().toString());

        return fragmentArguments;
    }

    @Override
    protected Queryable getQueryable(final Bundle fragmentArguments)
    {
        final String query = fragmentArguments == null ? null : fragmentArguments.getString("query");
        final PigGroupModel baseQueryable = this.customQueryable == null ? Model.pigGroups : this.customQueryable;
        // pigs_info is joined only if it is not already present, so a custom queryable that
        // already includes it is not joined twice.
        final PigGroupModel pigsQueryable = baseQueryable.isJoined("pigs_info") ? baseQueryable : baseQueryable.includePigsInfo();
        final Queryable queryable = pigsQueryable.select("PigGroups", false, new String[] { "*" })
                     .select("pigs_info", false, new String[] { "*" })
                     .order("PigGroups", "name", Order.Ascending)
                     .order("PigGroups", "createdAt", Order.Descending);

        final Long locationId = getLocationId();
        if (locationId != null)
        {
            // The subquery returns each distinct groupId that has at least one pig whose pen, room
            // and barn chain belongs to the location. The constant column "one" marks those
            // matches for the left join.
            final Queryable locationFilter =
                    Model.pigs
                        .distinct()
                        .select(new String[] {"groupId", "1 as one" })
                        .innerJoin("PigGroupPigs", "pigId", "pigs", "_id")
                        .innerJoin("pens", "_id", "pigs", "penId")
                        .innerJoin("rooms", "_id", "pens", "roomId")
                        .innerJoin("barns", "_id", "rooms", "barnId")
                        .where(new Filter("customer_location_id").is(locationId));

            // A group is kept if it has a pig at this location or has no pigs at all (total count
            // null or 0). For example, a group whose 4 pigs are all at other locations is dropped,
            // while an empty group appears at every location.
            queryable
                .leftJoin(locationFilter, "locationFilter", "groupId", "PigGroups", "_id")
                .whereAny(
                    new Filter("locationFilter.one").not().nil(),
                    new Filter("pigGroupInfo_totalCount").nil(),
                    new Filter("pigGroupInfo_totalCount").is(0)
                );
        }

        if (!Str.isEmpty(query))
        {
            // The query is split on whitespace and each word adds its own filter, so all words
            // must appear in the name. For example, "north pen" matches "north barn pen 3" but not
            // "north barn".
            final String[] parts = query.trim().split("\\s+");
            for(final String part : parts)
                queryable.where(new Filter("PigGroups", "name").contains(part));
        }

        return queryable;
    }

    protected int getChoiceMode()
    {
        // Without arguments, or without the key, the list is not selectable.
        final Bundle arguments = getArguments();
        if (arguments == null)
            return ListView.CHOICE_MODE_NONE;

        return arguments.getInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE);
    }

    @Override
    protected SelectionTracker onCreateTracker(@Nullable final Bundle savedInstanceState)
    {
        // No tracker is created in CHOICE_MODE_NONE. Any other value creates one, and only
        // CHOICE_MODE_MULTIPLE passes true.
        if (getChoiceMode() == ListView.CHOICE_MODE_NONE)
            return null;
        return createSimpleTracker(getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getAdapter() == null)
            setBaseAdapter(new PigGroupCursorRecyclerAdapter(getActivity(), null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.searchable_recycler_list, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());

        int screenHeightDp = getResources().getConfiguration().screenHeightDp;

        // The empty-state illustration is shown only on screens taller than 500dp. Its 24dp
        // padding is converted to pixels for the current display density.
        if (screenHeightDp > 500)
        {
            this.binding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            this.binding.listLayout.empty.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        }

        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.pig_group_list_empty);
        FragmentSearchHelper.create(this);

        /*
         * If there are pig group identifiers specified, then select those
         * pig groups.
         */
        if (this.getArguments() != null && this.getArguments().containsKey("nl.leeo.extra.PIG_GROUP_IDS"))
        {
            final long[] pigGroupIds = this.getArguments().getLongArray("nl.leeo.extra.PIG_GROUP_IDS");
            if (pigGroupIds != null)
            {
                final List<Long> longs = new ArrayList<>(pigGroupIds.length);
                // Each long is boxed into a Long because setItemsSelected takes a collection of
                // Long keys.
                for(final Long value : pigGroupIds)
                    longs.add(value);

                getTracker().setItemsSelected(longs, true);
            }
        }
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
    protected void onAdapterItemClick(int position, Long id)
    {
        // The activity is checked first, so if both the activity and the parent implement
        // Callback, only the activity is notified. If neither does, the tap is ignored.
        final FragmentActivity activity = getActivity();
        final Fragment parent = getParentFragment();
        if (activity instanceof Callback)
            ((PigGroupListFragment.Callback)activity).onPigGroupSelected(PigGroupListFragment.this, id);
        else if (parent instanceof Callback)
            ((PigGroupListFragment.Callback)parent).onPigGroupSelected(PigGroupListFragment.this, id);
    }
}
