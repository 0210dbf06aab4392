/*
 * Shows summary figures for a set of pigs chosen by a Queryable the host supplies: how many pigs,
 * males and females, the average, maximum and minimum weight, and a bar graph of the weights.
 * reloadInfo runs one aggregate query and updates the text and graph adapter, and it needs both a
 * view and a DbSession, which exists only between onResume and onPause. setQueryable must be
 * called before onResume; calls made while paused or before the view exists are skipped until the
 * next onResume.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.Session;
import eu.renrinex.android.adapter.PigsWeightAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.widget.BarGraph;
import eu.renrinex.android.widget.GraphView;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ColorHelper;
import nl.elvevex.android.shared.util.Obj;

public class PigsInfoFragment extends BaseFragment {
    /**
     * Open only between onResume and onPause; null serves reloadInfo as the paused signal.
     */
    private DbSession mDbSession;

    /**
     * Base query stored through immutable(); each reload builds its join on top of it.
     */
    private Queryable mQueryable;
    private PigsWeightAdapter mWeightsAdapter;

    /**
     * Reloads at once, which does nothing until the view and session exist.
     */
    public void setQueryable(Queryable queryable) {
        mQueryable = queryable.immutable();
        reloadInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Icons are set once here; reloadInfo only changes the text.
        View view = inflater.inflate(R.layout.fragment_pigs_info, container, false);

        TextView pigCount = (TextView)view.findViewById(R.id.pig_count);
        TextView maleCount = (TextView)view.findViewById(R.id.male_count);
        TextView femaleCount = (TextView)view.findViewById(R.id.female_count);

        TextView weightAvg = (TextView)view.findViewById(R.id.weight_average);
        TextView weightMax = (TextView)view.findViewById(R.id.weight_max);
        TextView weightMin = (TextView)view.findViewById(R.id.weight_min);

        pigCount.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.github_alt).build(), null, null, null);
        maleCount.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.mars).build(), null, null, null);
        femaleCount.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.venus).build(), null, null, null);
        weightAvg.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.tachometer).build(), null, null, null);
        weightMax.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus_circle).build(), null, null, null);
        weightMin.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(), FontAwesome.Icon.minus_circle).build(), null, null, null);

        GraphView weightGraphView = (GraphView)view.findViewById(R.id.weight_graph);
        // Starts without a cursor; reloadInfo supplies the pigs query and the average.
        mWeightsAdapter = new PigsWeightAdapter(getActivity(), null);
        BarGraph weightGraph = new BarGraph(getActivity(), mWeightsAdapter);
        // 24dp converted to pixels for the screen density.
        weightGraph.setBarWidth((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            24, getResources().getDisplayMetrics()));
        // The average line uses the warning color at alpha 51 of 255, about 20% opacity.
        weightGraph.setAverageColor(ColorHelper
            .changeAlpha(getResources().getColor(R.color.warning), 51));
        weightGraphView.setGraph(weightGraph);
        weightGraphView.setGraphPaddingBottom(0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDbSession = DbManager.startSession();
        reloadInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The session is set to null here, so reloadInfo skips calls made after pause.
        mDbSession.close();
        mDbSession = null;
    }

    public void reloadInfo() {
        View view = getView();
        // Skips when there is no view or the fragment is paused.
        if(view == null || mDbSession == null) {
            return;
        }
        if(mQueryable == null) {
            throw new IllegalStateException("Activity must set queryable before onResume.");
        }

        TextView pigCount = (TextView)view.findViewById(R.id.pig_count);
        TextView maleCount = (TextView)view.findViewById(R.id.male_count);
        TextView femaleCount = (TextView)view.findViewById(R.id.female_count);

        TextView weightAvg = (TextView)view.findViewById(R.id.weight_average);
        TextView weightMax = (TextView)view.findViewById(R.id.weight_max);
        TextView weightMin = (TextView)view.findViewById(R.id.weight_min);

        GraphView weightGraphView = (GraphView)view.findViewById(R.id.weight_graph);
        TextView weightGraphEmpty = (TextView)view.findViewById(R.id.weight_graph_empty);

        // The weight aggregates below read weights.weight from this join, and the same queryable
        // then feeds the graph adapter.
        AbsQueryable pigs = new PigModel(mQueryable).joinLastWeight();

        // In SQLite a comparison gives 1 or 0, so SUM counts the matching rows. With no rows or no
        // weights, SUM, AVG, MAX and MIN return NULL, which these cursor getters read as 0.
        Cursor c = pigs.select(
            "COUNT(*) AS pigs",
            "SUM(pigs.sex='male') AS boars",
            "SUM(pigs.sex='female') AS sows",
            "AVG(weights.weight) AS avgWeight",
            "MAX(weights.weight) AS maxWeight",
            "MIN(weights.weight) AS minWeight"
        ).all(mDbSession);
        int countPigs; int countBoars; int countSows;
        int avgWeight; int maxWeight; int minWeight;
        try {
            // An aggregate query without GROUP BY returns exactly one row, so the first row always
            // exists.
            c.moveToFirst();
            countPigs = c.getInt(c.getColumnIndexOrThrow("pigs"));
            countBoars = c.getInt(c.getColumnIndexOrThrow("boars"));
            countSows = c.getInt(c.getColumnIndexOrThrow("sows"));
            // The average is rounded to the nearest whole number, e.g. 82.5 becomes 83.
            avgWeight = Math.round(c.getFloat(c.getColumnIndexOrThrow("avgWeight")));
            maxWeight = c.getInt(c.getColumnIndexOrThrow("maxWeight"));
            minWeight = c.getInt(c.getColumnIndexOrThrow("minWeight"));
        } finally {
            // The cursor is closed even when a column lookup throws.
            c.close();
        }

        NumberFormat f = NumberFormat.getInstance();
        // Counts use the locale's number format, e.g. 1,234 in English.
        pigCount.setText(f.format(countPigs));
        maleCount.setText(f.format(countBoars));
        femaleCount.setText(f.format(countSows));
        f.setMaximumFractionDigits(0);
        final FragmentActivity activity = getActivity();
        // Weights are shown in imperial units only when the session's unit setting equals
        // "imperial".
        final boolean isImperial = Obj.equals(Session.get().unitOfMeasurement(activity), "imperial");
        weightAvg.setText(Weight.formatWeight(activity, avgWeight, isImperial));
        weightMax.setText(Weight.formatWeight(activity, maxWeight, isImperial));
        weightMin.setText(Weight.formatWeight(activity, minWeight, isImperial));

        // The graph reads the same joined query through the open session, and the average is
        // passed for its average line.
        mWeightsAdapter.changeCursor(pigs, mDbSession);
        mWeightsAdapter.setAverageWeight(avgWeight);
        // An empty graph is replaced by a placeholder text.
        if(mWeightsAdapter.getCount() > 0) {
            weightGraphView.setVisibility(View.VISIBLE);
            weightGraphEmpty.setVisibility(View.GONE);
        } else {
            weightGraphView.setVisibility(View.GONE);
            weightGraphEmpty.setVisibility(View.VISIBLE);
        }
    }
}
