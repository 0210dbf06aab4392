/*
 * Shows a searchable recycler list of pigs and builds the query that the base list runs. The query
 * starts from a queryable set through setQueryable or, if none, from the current PigSelection. It
 * is then narrowed by the search text and joined with current weight, pen name and open diseases,
 * and optionally with each mother's pen to flag adoption. The search text reaches getQueryable
 * through getLoaderArguments. Typing, submitting a search, and any property change of the observed
 * selection all reload the list. Row clicks go to the hosting activity when it implements
 * Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.adapter.CursorRecyclerViewAdapter;
import eu.renrinex.android.adapter.PigCardCursorRecyclerAdapter;
import eu.renrinex.android.adapter.PigCursorRecyclerAdapter;
import eu.renrinex.android.databinding.SearchableRecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.FragmentSearchHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Str;

public class PigListFragment extends CursorRecyclerListFragment implements FragmentSearchHelper.OnSearchListener {
    /**
     * When non-null, replaces the selection-based query in getQueryable; the search filter and
     * joins are still applied on top of it.
     */
    private PigModel customQueryable;

    private SearchableRecyclerListBinding binding;

    /**
     * Implemented by the hosting activity to receive the id of a clicked pig.
     */
    public interface Callback {
        void onPigSelected(final PigListFragment fragment, final long pigId);
    }

    /**
     * onCreateTracker uses this to decide whether rows can be selected at all, and whether more
     * than one at a time.
     */
    public int getChoiceMode() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.CHOICE_MODE")) {
            return args.getInt("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE);
        }
        return ListView.CHOICE_MODE_NONE;
    }

    /**
     * The arguments take precedence; otherwise the activity-scoped view model's current value is
     * used, which may be null.
     */
    public PigSelection getPigSelection() {
        final Bundle args = getArguments();
        if (args != null && args.containsKey("nl.leeo.extra.PIG_SELECTION")) {
            return args.getParcelable("nl.leeo.extra.PIG_SELECTION");
        } else {
            return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
        }
    }

    public PigModel getCustomQueryable() {
        return customQueryable;
    }

    public void setQueryable(final Queryable queryable) {
        // Any queryable that is not a PigModel is wrapped in one, so that getQueryable's
        // pig-specific filters and joins can be applied; the list then reloads at once.
        this.customQueryable = (queryable instanceof PigModel) ? (PigModel) queryable : new PigModel(queryable);
        reloadList();
    }

    @Override
    @NonNull protected Queryable getQueryable(@Nullable Bundle args) {
        // Reads the "query" key written by getLoaderArguments; it is null when no arguments were
        // given.
        final String query = (args == null) ? null : args.getString("query");

        PigModel queryable = getCustomQueryable();
        if (queryable == null) {
            final PigSelection selection = getPigSelection();

            if (selection != null) {
                // Orderings are added in this sequence: code, age, pen when applicable, then
                // creation time.
                queryable = selection.getModel().orderByCode().orderByAge();
                // Order by pen unless the selection covers exactly one pen.
                if (selection.getPenIds().size() != 1) {
                    queryable = queryable.orderByPen();
                }
                queryable = queryable.orderByCreatedAt();
            } else {
                // Without a custom queryable or a selection, a PigModel over Select().none() is
                // used, so the joins below still have a PigModel to build on.
                queryable = new PigModel(new Select().none());
            }
        }

        // Str.isEmpty also covers a null query, so the list is unfiltered before the search field
        // exists.
        if (!Str.isEmpty(query)) {
            queryable = queryable.filterByEarTagOrCode(query);
        }

        // Left joins keep every pig even without pen, weight or disease rows. The disease subquery
        // holds the distinct pig ids with a disease whose finishedAt is null, so isSick is true
        // exactly when that join matched.
        final Queryable subQueryable = queryable
            .joinCurrentWeight(35)
            .leftJoin("pens", "_id", "pigs", "penId")
            .leftJoin(
                Model.pigDiseases.distinct().select("pigId").where(new Filter("finishedAt").isNull()),
                "pigDiseases", "pigId", "pigs", "_id"
            )
            .select("pigs", false, "*")
            .select("pens", true, "name")
            .select("weights", true, "weight", "weighedOn", "createdAt")
            .select("pigDiseases.pigId IS NOT NULL AS isSick");

        // The same argument makes createAdapter enable the adoption display, so the adapter's
        // column and this query stay in step.
        if (getBooleanArgument("nl.leeo.extra.SHOW_ADOPTION", false)) {
            // Example: a pig in pen 4 whose mother is in pen 7 gives isAdopted true; a mother in
            // pen 4 gives false; a pig without motherId gives false.
            return subQueryable
                .leftJoin("pigs AS mothers", new Filter("mothers", "_id").equalsColumn("pigs", "motherId"))
                .select(
                    "pigs.motherId IS NOT NULL" +
                    " AND " +
                    "mothers.penId<>pigs.penId" +
                    " AS isAdopted"
                );
        } else {
            return subQueryable;
        }
    }

    @Override
    protected Bundle getLoaderArguments() {
        // Before the view exists there is no search field, so null is returned and getQueryable
        // builds the query without a text filter.
        if (binding != null) {
            final Bundle args = new Bundle();
            args.putString("query", binding.searchQuery.getText().toString());
            return args;
        } else {
            return null;
        }
    }

    @Override
    protected SelectionTracker onCreateTracker(@Nullable final Bundle savedInstanceState) {
        // CHOICE_MODE_NONE means no tracker; any other mode gets a simple tracker that allows
        // several rows only for CHOICE_MODE_MULTIPLE, so CHOICE_MODE_SINGLE selects one row at a
        // time.
        final int selectionMode = getChoiceMode();
        if (selectionMode == ListView.CHOICE_MODE_NONE) {
            return null;
        }

        return createSimpleTracker(selectionMode == ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An adapter is only created when none is set yet, so an existing one is kept.
        if (getAdapter() == null) {
            setBaseAdapter(createAdapter(savedInstanceState));
        }
    }

    /**
     * Protected so subclasses can supply a different adapter; the adoption display uses the same
     * argument that adds isAdopted in getQueryable.
     */
    protected CursorRecyclerViewAdapter createAdapter(@Nullable Bundle savedInstanceState) {
        final PigCursorRecyclerAdapter adapter = new PigCardCursorRecyclerAdapter(getActivity(), null);
        if (getBooleanArgument("nl.leeo.extra.SHOW_ADOPTION", false)) {
            adapter.showAdoption(true);
        }

        return adapter;
    }

    /**
     * Lets a subclass that inflates its own layout hand over the embedded search list binding that
     * getLoaderArguments and onViewCreated read.
     */
    protected void setBinding(final SearchableRecyclerListBinding binding) {
        this.binding = binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchableRecyclerListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Any property change of the observed PigSelection reloads the list.
     */
    private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            reloadList(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // getPigSelection may come from the view model and may be null; then nothing is observed.
        final PigSelection selection = getPigSelection();
        if (selection != null) {
            selection.addOnPropertyChangedCallback(selectionObserver);
        }
    }

    @Override
    public void onPause() {
        // Removes the observer added in onResume, so selection changes while paused do not reload
        // the list.
        final PigSelection selection = getPigSelection();
        if (selection != null) {
            selection.removeOnPropertyChangedCallback(selectionObserver);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only screens taller than 500dp get the illustration under the empty text; its 24dp
        // padding is converted to pixels, e.g. 72px at a density of 3.
        if (getResources().getConfiguration().screenHeightDp > 500) {
            final TextView empty = binding.listLayout.empty;

            empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            empty.setCompoundDrawablePadding(
                (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24,
                    getResources().getDisplayMetrics()
                )
            );
        }

        setEmptyText(R.string.pig_list_empty);

        FragmentSearchHelper.create(this);
    }

    @Override
    public void onSearchQueryChanged(final String query) {
        // Typing reloads with false and submitting reloads with true; the flag is passed unchanged
        // to the base reloadList.
        reloadList(false);
    }

    @Override
    public void onSubmitSearchQuery(final String query) {
        reloadList(true);
    }

    @Override
    protected void onAdapterItemClick(int position, Long id) {
        onPigSelected(id);
    }

    protected void onPigSelected(final Long pigId) {
        final FragmentActivity activity = getActivity();
        // The click is dropped when the activity does not implement Callback or the row has no id.
        if (activity instanceof Callback && pigId != null) {
            ((Callback) activity).onPigSelected(this, pigId);
        }
    }
}
