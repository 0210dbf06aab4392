/*
 * Configuration screen for registering an anomaly on the selected pigs: the user picks an anomaly
 * from a list, writes a remark, or both, and at least one is required. Both values live in the
 * action's AnomalyData, which is bound to the layout. onResume opens a database session and builds
 * the list cursor, with counts of how many selected pigs already have each anomaly. onPause closes
 * that session, so cursor and session share the resumed lifetime.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.adapter.AnomalyAdapter;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.databinding.FragmentPerformAnomalyRegistrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.data.AnomalyData;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PerformAnomalyRegistrationFragment extends PerformableActionConfigurationBaseFragment {
    private FragmentPerformAnomalyRegistrationBinding binding;
    private SimpleCursorAdapterWithBlank adapter;
    private DbSession dbSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter outlives the view and starts with no cursor; onResume supplies one.
        adapter = new AnomalyAdapter(getActivity(), (Cursor)null, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CursorAdapter.changeCursor closes the previous cursor, so this releases the last one set
        // in onResume.
        adapter.changeCursor(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnomalyData data = (AnomalyData)getData();
        binding = FragmentPerformAnomalyRegistrationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData(data);
        binding.listCard.list.setEmptyView(binding.listCard.empty);
        binding.listCard.list.setOnItemClickListener((parent, view, position, id) -> {
            // The blank row means no anomaly, stored as null, which makes the remark required.
            Long anomalyId = adapter.isBlank(position) ? null : id;
            data.anomalyId().set(anomalyId);
            updateEnabledButton(anomalyId, data.remark().get());
        });
        binding.listCard.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listCard.list.setAdapter(adapter);
        observe(getViewLifecycleOwner(), data.remark(), value -> onRemarkChanged(data, value));
        binding.next.setOnClickListener(this::onConfirmClicked);
        return binding.getRoot();
    }

    private void onRemarkChanged(AnomalyData data, String value) {
        updateEnabledButton(data.anomalyId().get(), data.remark().get());
    }

    @Override
    public void onResume() {
        super.onResume();
        PigSelection pigSelection = getPigSelection();
        dbSession = DbManager.startSession();
        Queryable anomaliesQueryable = Model.anomalies.includeTranslatedName().includeTranslatedDescription().order("anomaly_name_translation", Order.Ascending);
        if (!pigSelection.isEmpty()) {
            PigModel pigs = pigSelection.getModel();
            Queryable joinedPigAnomalies =
                    Model.pigAnomalies.where(new Filter("pigId").in(pigs.reselect("pigs", false, "_id")))
                            .groupBy("pigAnomalies", "anomalyId")
                            .select("pigAnomalies", false, "anomalyId")
                            .select("COUNT(*) AS progress_current");
            // The left join keeps anomalies no selected pig has, with null progress_current. With
            // 5 selected pigs, 2 of which already have anomaly X, X gets progress_current 2 and
            // progress_total 5.
            anomaliesQueryable = anomaliesQueryable.leftJoin(joinedPigAnomalies, "quantities", new Filter("anomalies", "_id").equalsColumn("quantities", "anomalyId"))
                    .select("progress_current", pigs.count() + " AS progress_total");
            String[] sexes = pigs.distinct().pluck("sex");
            // The sex filter applies only when the selected pigs yield one non-null sex, and
            // anomalies without a sex stay visible. Mixed sexes, or a single null sex, leave the
            // list unfiltered.
            if (sexes.length == 1 && sexes[0] != null) {
                anomaliesQueryable = anomaliesQueryable.whereAny(
                        new Filter("anomalies", "sex").isNull(),
                        new Filter("anomalies", "sex").is(sexes[0]));
            }
        }
        // Replacing the cursor closes the one built in the previous resume, whose session onPause
        // already closed.
        adapter.changeCursor(anomaliesQueryable.all(dbSession));
        AnomalyData data = (AnomalyData)getData();
        Long anomalyId = data.anomalyId().get();
        if (anomalyId != null) {
            // Re-checks the previously chosen anomaly's row after the list is refilled.
            ViewHelper.setItemsChecked(binding.listCard.list, new long[]{anomalyId});
        }
        updateEnabledButton(anomalyId, data.remark().get());
    }

    @Override
    public void onPause() {
        super.onPause();
        dbSession.close();
    }

    private void updateEnabledButton(Long anomalyId, String remark) {
        if (anomalyId == null) {
            binding.remark.setHint(R.string.required);
        } else {
            binding.remark.setHint(R.string.optional);
        }
        // Without an anomaly the remark must be non-blank; with one, next is always enabled.
        if (anomalyId == null) {
            binding.next.setEnabled(!Str.isBlank(remark));
        } else {
            binding.next.setEnabled(true);
        }
    }

    @Override
    protected void validate() {
        AnomalyData data = (AnomalyData)getData();
        // Repeats the button rule at confirmation, reporting false with an error toast when
        // neither value is given.
        if (data.anomalyId().get() == null && Str.isBlank(data.remark().get())) {
            LeeOToastBuilder.showError(getContext(), R.string.pigAnomaly_enterRemark);
            onValidated(false);
        } else {
            onValidated(true);
        }
    }
}
