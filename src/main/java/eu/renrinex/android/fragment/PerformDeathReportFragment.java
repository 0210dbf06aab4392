/*
 * Lets the user choose a death cause from a list filtered by pig type, plus an optional weighing
 * step. Inside ReportDeathActivity or BirthActivity the fragment shows only the bare list.
 * Elsewhere it shows a full screen with a card holding the list, a weigh toggle and a Next button,
 * all bound to ReportDeathData. Causes are queried in onResume on a DbSession that onPause closes.
 * A click stores the cause in the activity view model's data when there is any; otherwise the
 * click goes to the host activity through Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.PigType;
import eu.renrinex.android.ReportDeathActivity;
import eu.renrinex.android.activity.BirthActivity;
import eu.renrinex.android.databinding.FragmentSelectDeathConditionBinding;
import eu.renrinex.android.databinding.ListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.ReportDeathData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.preference.UserPreferences;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.ViewHelper;

/**
 * The {@link PerformDeathReportFragment} Fragment allows the user to pick a death cause.
 */
public class PerformDeathReportFragment extends PerformableActionConfigurationBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Binds the translated cause name column to the text view of each list row.
     */
    private static final String[] ADAPTER_FROM = new String[] { "death_cause_translation" };
    private static final int[] ADAPTER_TO      = new int[] { android.R.id.text1 };

    private FragmentSelectDeathConditionBinding binding;
    private ListActivityBinding listBinding;
    private SimpleCursorAdapter adapter;
    private DbSession dbSession;

    /**
     * Implemented by host activities that hold no view model data, so they receive the chosen
     * cause id directly.
     */
    public interface Callback {
        void onDeathCause(PerformDeathReportFragment fragment, long deathCause);
    }

    public PerformDeathReportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, null, ADAPTER_FROM, ADAPTER_TO, 0);
        // getData() may be null in callback-style hosts, so the restore step is skipped for them.
        if (savedInstanceState == null && getData() != null) {
            // Restore the user's last choice whether to weigh the pig; off by default.
            ((ReportDeathData) getData()).registerWeight().set(new UserPreferences(requireContext()).getRegisteredDropoutWeight(false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.changeCursor(null);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These hosts get just the list, with no weigh toggle or Next button.
        if (getActivity() instanceof ReportDeathActivity || getActivity() instanceof BirthActivity) {
            return inflateList(inflater, container);
        }

        binding = FragmentSelectDeathConditionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData((ReportDeathData) getData());

        // Replaces whatever the layout put in the card with the list view.
        View cardView = onCreateCardView(inflater, binding.cardView, savedInstanceState);
        if (cardView != null) {
            binding.cardView.removeAllViews();
            binding.cardView.addView(cardView);
        }

        // Weighing is offered only when the weighing preference is on and exactly one pig is
        // selected; otherwise the flag is forced off and the toggle is hidden.
        if (Preferences.isWeighingEnabled(getContext()) && getPigSelection().getModel().count() == 1) {
            binding.weighPig.setOnCheckedChangeListener((compoundButton, checked) -> binding.next.setText(checked ? R.string.next : R.string.confirm));
            binding.next.setText(binding.weighPig.isChecked() ? R.string.next : R.string.confirm);
        } else {
            ((ReportDeathData) getData()).registerWeight().set(false);
            binding.weighPig.setVisibility(View.GONE);
        }
        binding.next.setOnClickListener(this::onConfirmClicked);

        return binding.getRoot();
    }

    @Override
    protected View onCreateCardView(@NonNull LayoutInflater inflater, @NonNull CardView parent, @Nullable Bundle savedInstanceState) {
        return inflateList(inflater, parent);
    }

    /**
     * Both layouts share the same adapter; listBinding always refers to the list created most
     * recently.
     */
    private View inflateList(@NonNull LayoutInflater inflater, ViewGroup parent) {
        listBinding = ListActivityBinding.inflate(inflater, parent, false);
        ListView list = listBinding.list;
        list.setEmptyView(listBinding.empty);
        list.setOnItemClickListener(this);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        return listBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        dbSession = DbManager.startSession();

        // Each filterOnType call below adds another where clause to this same query before it is
        // ordered and run.
        Queryable deathCauses = Model.deathCauses.includeTranslatedName();
        // A "PigType" argument takes the place of the types derived from the current selection.
        String pigTypeOverride = getStringArgument("PigType");
        if (pigTypeOverride != null) {
            // Explicit override for the pig type
            filterOnType(deathCauses, pigTypeOverride);
        } else {
            // Get all the applicable pig types
            PigSelection pigSelection = getPigSelection();
            if (pigSelection != null) {
                for (String pigType : PigType.get(pigSelection.getModel())) {
                    filterOnType(deathCauses, pigType);
                }
            }
        }
        adapter.changeCursor(deathCauses
                .order("death_cause_translation", Order.Ascending)
                .all(dbSession));

        ReportDeathData data = (ReportDeathData) getData();
        // Data is null in callback-style hosts, so there is nothing to restore and no button state
        // to set.
        if (data != null) {
            Long deathCause = data.deathCauseId().get();
            binding.next.setEnabled(deathCause != null);
            if (deathCause != null) {
                // Re-checks the stored cause in the fresh cursor, because the list's rows were
                // replaced.
                ViewHelper.setItemsChecked(listBinding.list, deathCause);
            }
        }
    }

    private void filterOnType(Queryable deathCauses, String type) {
        // Each known type adds a filter on its matching column, for example "nursery" adds
        // nursery=? with true; any other string adds no filter.
        switch (type) {
            case "birth":
                deathCauses.where("birth=?", true);
                break;
            case "farrowing":
                deathCauses.where("farrowing=?", true);
                break;
            case "nursery":
                deathCauses.where("nursery=?", true);
                break;
            case "finisher":
                deathCauses.where("finisher=?", true);
                break;
            case "breeding":
                deathCauses.where("breeding=?", true);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the session on which the adapter's current cursor was opened.
        dbSession.close();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Reads the view model scoped to the activity, so the data seen here is the data the
        // activity shares.
        PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        if (viewModel.getData() != null) {
            // New style: viewModel has Data
            ((ReportDeathData) viewModel.getData()).setDeathCause(id);
            binding.next.setEnabled(true);
        } else {
            // Old style: Callback on Activity.
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).onDeathCause(this, id);
            }
        }
    }

    @Override
    protected void validate() {
        ReportDeathData reportDeathData = (ReportDeathData) getData();
        // Valid only when a death cause has been stored.
        onValidated(reportDeathData.deathCauseId().get() != null);
    }

    @Override
    public void onValidated(boolean isValid) {
        boolean weighPig = ((ReportDeathData) getData()).registerWeight().get();
        // The weighing choice is saved as a preference before branching, so the next report starts
        // with the same setting.
        new UserPreferences(requireContext()).setRegisteredDropoutWeight(weighPig).save();

        if (weighPig) {
            NavHostFragment.findNavController(this).navigate(PerformDeathReportFragmentDirections.weigh());
        } else {
            // Without weighing, the base class decides what happens for the given validity.
            super.onValidated(isValid);
        }
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }
}
