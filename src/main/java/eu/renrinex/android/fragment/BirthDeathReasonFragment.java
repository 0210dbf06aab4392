/*
 * Birth-flow screen for choosing why the current piglet died, from the death causes flagged for
 * birth. A single-choice list, backed by a cursor adapter over translated cause names, replaces
 * the card content of the death-condition layout. In that layout the weighing control is hidden
 * and the next button becomes finish. The cursor's database session lives from onResume to
 * onPause, and onResume also pre-checks the previous piglet's cause. Tapping a cause writes it and
 * the death dates to the current piglet in the activity-scoped BirthViewModel, then moves to the
 * next step; finish turns death registration off and leaves the flow.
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

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentSelectDeathConditionBinding;
import eu.renrinex.android.databinding.ListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BirthViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ViewHelper;

public class BirthDeathReasonFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Maps the single cursor column to the row's text view; the same column is the sort key in
     * onResume.
     */
    private final static int[] ADAPTER_TO = new int[] { android.R.id.text1 };
    private final static String[] ADAPTER_FROM = new String[] { "death_cause_translation" };

    private SimpleCursorAdapter adapter;
    private DbSession dbSession;
    private ListActivityBinding listBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created without a cursor; onResume supplies one each time the fragment resumes.
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_activated_1, null, ADAPTER_FROM, ADAPTER_TO, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // changeCursor closes the cursor being replaced.
        adapter.changeCursor(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSelectDeathConditionBinding selectDeathConditionBinding = FragmentSelectDeathConditionBinding.inflate(inflater, container, false);
        selectDeathConditionBinding.setLifecycleOwner(getViewLifecycleOwner());

        selectDeathConditionBinding.weighPig.setVisibility(View.GONE);
        selectDeathConditionBinding.next.setText(R.string.finish);
        selectDeathConditionBinding.next.setOnClickListener(this::finish);

        // The card's existing children are replaced by the list.
        selectDeathConditionBinding.cardView.removeAllViews();
        selectDeathConditionBinding.cardView.addView(inflateList(inflater, selectDeathConditionBinding.cardView));
        return selectDeathConditionBinding.getRoot();
    }

    private View inflateList(LayoutInflater inflater, ViewGroup container) {
        listBinding = ListActivityBinding.inflate(inflater, container, false);

        ListView listView = listBinding.list;
        listView.setEmptyView(listBinding.empty);
        listView.setOnItemClickListener(this);
        // Single-choice mode together with the activated row layout highlights one chosen cause.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        return listBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        dbSession = DbManager.startSession();

        Queryable deathCauseQuery = Model.deathCauses.includeTranslatedName().where("birth=?", true);
        // Sorted ascending by translated name; changeCursor closes the cursor from any earlier
        // resume.
        adapter.changeCursor(deathCauseQuery.order(ADAPTER_FROM[0], Order.Ascending).all(dbSession));

        BirthViewModel birthViewModel = getActivityViewModelProvider().get(BirthViewModel.class);
        LiveData<Pig> previousPigletLiveData = birthViewModel.getPreviousPiglet();
        Pig previousPiglet = previousPigletLiveData.getValue();

        // The previous piglet may be unset, may lack the attribute, or may hold a null id; the row
        // is pre-checked only when all three checks pass.
        if (previousPiglet != null && previousPiglet.hasAttribute("deathCauseId") && previousPiglet.deathCauseId() != null) {
            ViewHelper.setItemsChecked(listBinding.list, new long[] { previousPiglet.deathCauseId() });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the session opened in onResume, so every resume opens a new one.
        dbSession.close();
    }

    @Override
    @SuppressWarnings("SuspiciousMethodCalls")
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click id is the adapter's row id, stored as the death cause id.
        BirthViewModel birthViewModel = getActivityViewModelProvider().get(BirthViewModel.class);
        Pig pig = birthViewModel.requireCurrentPiglet();
        pig.deathCauseId(id).deathType("other").deathReportedAt(DateHelper.now());

        DeathCause deathCause = pig.deathCause();
        // A stillborn or mummified cause dates the death to the birth date; any other cause uses
        // today.
        if (deathCause.isStillbornCause() || deathCause.isMummifiedCause()) {
            pig.diedOn(pig.bornOn());
        } else {
            pig.diedOn(DateHelper.today());
        }

        NavFlowHelper.navigateToNextStep(requireContext(), birthViewModel, NavHostFragment.findNavController(this));
    }

    private void finish(View view) {
        BirthViewModel birthViewModel = getActivityViewModelProvider().get(BirthViewModel.class);
        birthViewModel.setRegisterDeaths(false);

        NavController navController = NavHostFragment.findNavController(this);
        // inclusive true also pops the registerDeaths destination itself, not just the screens
        // above it.
        navController.popBackStack(R.id.registerDeaths, true);
    }

}
