/*
 * Lists the anomalies recorded for one pig, whose id comes from the required
 * "nl.leeo.extra.PIG_ID" argument. getQueryable builds the query that the cursor-backed recycler
 * base class loads into a PigAnomalyCursorRecyclerAdapter. A register button hands the request to
 * add an anomaly to a Callback, which is the parent fragment or the hosting activity.
 */
package eu.renrinex.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.adapter.PigAnomalyCursorRecyclerAdapter;
import eu.renrinex.android.databinding.FragmentAnomalyListBinding;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;

public class PigAnomalyListFragment extends CursorRecyclerListFragment
{
    private long getPigId()
    {
        // requireLongArgument is used, so a missing pig id is treated as a hard requirement, not
        // defaulted.
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    @Override
    protected Queryable getQueryable(Bundle bundle)
    {
        // A left join keeps pig anomalies that have no linked anomaly row. Sorting on "anomalyId
        // IS NULL" ascending puts rows with an anomaly (0) before free-text rows without one (1).
        // Rows are then sorted by translated name, then by remark.
        return Model.pigAnomalies
                .leftJoin(Model.anomalies.includeTranslatedName().includeTranslatedDescription(), "anomalies", "_id", "pigAnomalies", "anomalyId")
                .where(new Filter("pigId").is(getPigId()))
                .select("pigAnomalies", false, new String[]{"*"})
                .select(new String[]{"anomaly_name_translation", "anomaly_description_translation"})
                .order("anomalyId IS NULL", Order.Ascending)
                .order("anomaly_name_translation", Order.Ascending)
                .order("remark", Order.Ascending);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only creates the adapter if none is set yet, so an existing adapter and its data are
        // kept.
        if (getAdapter() == null) {
            setBaseAdapter(new PigAnomalyCursorRecyclerAdapter(getContext(), null));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentAnomalyListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_anomaly_list, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        RecyclerListBinding listBinding = binding.listContainer;

        // Show an image on the empty view when there is room enough
        Resources r = getResources();
        if (r.getConfiguration().screenHeightDp > 500) {
            listBinding.empty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(requireContext(), R.drawable.pig_question));
            // Converts 24 dp to pixels for the current display; at density 2.0 that is 48 px.
            listBinding.empty.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, r.getDisplayMetrics()));
        }

        binding.register.setOnClickListener(view -> registerAnomalyRemark());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.pigAnomalies_list_empty);
    }

    private void registerAnomalyRemark()
    {
        // A parent fragment implementing Callback takes precedence. Otherwise the activity is cast
        // without a check, so it must implement Callback.
        if (getParentFragment() instanceof Callback) {
            ((Callback)getParentFragment()).registerAnomaly(this);
        } else if (getActivity() != null) {
            ((Callback)getActivity()).registerAnomaly(this);
        }
    }

    /* Interfaces */

    public interface Callback
    {
        void registerAnomaly(PigAnomalyListFragment fragment);
    }
}
