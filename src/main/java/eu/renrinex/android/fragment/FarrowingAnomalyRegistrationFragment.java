/*
 * Lets the user choose an anomaly for the pig given by the PIG_ID argument, or a blank entry that
 * needs a remark, and passes the resulting PigAnomaly to a Callback. The adapter lives from
 * onCreate to onDestroy. Its cursor is filled in onResume from a query run in a DbSession that
 * onPause closes. The confirm button's enabled state and the remark hint follow the selected row
 * and the remark text, and onConfirm checks the same rules again before building and validating
 * the anomaly.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.adapter.AnomalyAdapter;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.databinding.FragmentAnomalyRegistrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.Str;

public class FarrowingAnomalyRegistrationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Implemented by the parent fragment or, failing that, the host activity; it receives the
     * anomaly as built and validated here.
     */
    public interface Callback {
        void onConfirm(FarrowingAnomalyRegistrationFragment fragment, PigAnomaly anomaly);
    }

    private FragmentAnomalyRegistrationBinding binding;
    private SimpleCursorAdapterWithBlank adapter;
    private DbSession dbSession;

    private Pig getPig() {
        return Model.pigs.find(requireLongArgument("nl.leeo.extra.PIG_ID"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment rather than per view, with no cursor until onResume supplies
        // one.
        adapter = new AnomalyAdapter(getActivity(), null, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // changeCursor(null) closes the cursor the adapter currently holds.
        adapter.changeCursor(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local binding hides the field until the last lines of the method store it.
        FragmentAnomalyRegistrationBinding binding = FragmentAnomalyRegistrationBinding.inflate(inflater, container, false);
        ListView list = binding.listBinding.list;
        binding.listBinding.empty.setText(R.string.anomalies_list_empty);
        list.setEmptyView(binding.listBinding.empty);
        list.setOnItemClickListener(this);
        // Single choice mode makes getCheckedItemPosition report the selected row, which the other
        // methods rely on.
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        binding.remark.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The remark matters only for the blank row, because the other rows keep confirm
                // enabled whatever the text is.
                int position = binding.listBinding.list.getCheckedItemPosition();
                if (adapter.isBlank(position)) {
                    updateEnabledButton(position);
                }
            }
        });
        binding.cancel.setOnClickListener(this::onCancel);
        binding.confirm.setOnClickListener(this::onConfirm);

        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        Pig pig = getPig();
        if (pig != null) {
            // The session is kept in a field so onPause can close it; the adapter's cursor is read
            // inside it.
            dbSession = DbManager.startSession();
            String sex = Model.pigs.where(new Filter("_id").is(pig.id())).scalar("sex");

            // The left join on this pig's pigAnomalies, together with the isNull filter, keeps
            // only the anomalies not yet recorded for the pig, sorted by translated name.
            Queryable anomaliesQuery = Model.anomalies.includeTranslatedName().includeTranslatedDescription()
                    .leftJoin("pigAnomalies",
                            new Filter("pigAnomalies", "anomalyId").equalsColumn("anomalies", "_id"),
                            new Filter("pigAnomalies", "pigId").is(pig.id())
                    )
                    .where(new Filter("pigAnomalies", "_id").isNull())
                    .order("anomaly_name_translation", Order.Ascending);
            // If the pig's sex is known, only anomalies with no sex or a matching sex are kept;
            // with an unknown sex, all of them are listed.
            if (sex != null) {
                anomaliesQuery = anomaliesQuery.whereAny(
                        new Filter("anomalies", "sex").isNull(),
                        new Filter("anomalies", "sex").is(sex)
                );
            }

            adapter.changeCursor(anomaliesQuery.all(dbSession));
            // Restores the button state for a row that stayed checked across the pause.
            updateEnabledButton(binding.listBinding.list.getCheckedItemPosition());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The session is null if no pig was found on the first resume.
        if (dbSession != null) {
            dbSession.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        updateEnabledButton(position);
    }

    private void updateEnabledButton(int position) {
        if (adapter.isBlank(position)) {
            binding.remark.setHint(R.string.required);
        } else {
            binding.remark.setHint(R.string.optional);
        }
        if (position == ListView.INVALID_POSITION) {
            binding.confirm.setEnabled(false);
        } else if (adapter.isBlank(position)) {
            // On the blank row, confirm is enabled only while the remark has non-blank text.
            binding.confirm.setEnabled(!Str.isBlank(binding.remark.getText().toString()));
        } else {
            binding.confirm.setEnabled(true);
        }
    }

    private void onConfirm(View view) {
        Pig pig = getPig();
        String remark = binding.remark.getText().toString();
        Long anomalyId;
        // The button state could be out of date, so the same selection rules are checked again
        // here and any failure is explained in a snackbar.
        int position = binding.listBinding.list.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            Snackbar.make(view, R.string.pigAnomaly_selectAnomaly, Snackbar.LENGTH_SHORT).show();
            return;
        } else if (adapter.isBlank(position)) {
            // The blank row has no anomaly id, so the remark carries the whole registration.
            anomalyId = null;
            if (Str.isBlank(remark)) {
                Snackbar.make(view, R.string.pigAnomaly_enterRemark, Snackbar.LENGTH_SHORT).show();
                return;
            }
        } else {
            anomalyId = adapter.getItemId(position);
        }

        if (pig != null) {
            PigAnomaly anomaly = new PigAnomaly().pigId(pig.id()).anomalyId(anomalyId).remark(remark);
            // Only the first validation error is shown, and in that case no callback is made.
            ValidationErrors errors = anomaly.validate();
            if (errors.arePresent()) {
                LeeOToastBuilder.showError(getContext(), errors.first().getFullMessage(getContext()), 2000, null);
            } else {
                // The parent fragment is preferred; if it is not a Callback, the activity is cast
                // directly, so it must implement Callback.
                if (getParentFragment() instanceof Callback) {
                    ((Callback)getParentFragment()).onConfirm(FarrowingAnomalyRegistrationFragment.this, anomaly);
                } else if (getActivity() != null) {
                    ((Callback)getActivity()).onConfirm(FarrowingAnomalyRegistrationFragment.this, anomaly);
                }
            }
        }
    }

    private void onCancel(View view) {
        // Back navigation tries three routes in turn: the parent fragment back stack, then the
        // Navigation controller (findNavController throws IllegalStateException when there is
        // none), then the activity's back press.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            NavController controller = null;
            try {
                controller = NavHostFragment.findNavController(this);
            } catch (IllegalStateException ignore) {
            }
            if (controller != null) {
                controller.popBackStack();
            } else {
                requireActivity().onBackPressed();
            }
        }
    }
}
