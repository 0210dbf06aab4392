/*
 * Lists the litter entries for the sow and insemination held in the activity's BirthViewModel,
 * through a cursor adapter backed by a database session that is opened in onResume and closed in
 * onPause. Any change in the farrowing summary's total pig count reloads the list, but only while
 * the fragment is resumed and the session is open. Tapping a row looks up a stored registerBirth
 * action for that row id and navigates to the piglet editor with it and the current weight
 * settings.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.adapter.BirthAdapter;
import eu.renrinex.android.databinding.FragmentLitterListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

public class LitterListFragment extends BaseFragment {

    private BirthAdapter mAdapter;

    private DbSession mDbSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter outlives the view: it is made once here and its cursor is released in
        // onDestroy through changeCursor(null).
        mAdapter = new BirthAdapter(getActivity());

        final FarrowingSummaryViewModel summary = getActivityViewModelProvider().get(FarrowingSummaryViewModel.class);
        // Observed with the fragment, not its view, as owner, so the callback also fires while the
        // fragment is paused; the checks skip those calls because the session is closed then.
        summary.totalPigCount.observe(this, count -> {
            if (isResumed()) {
                if (mDbSession != null && mDbSession.isOpen()) {
                    reloadAdapter();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FragmentLitterListBinding binding = FragmentLitterListBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        TextView emptyText = binding.listLayout.empty;
        emptyText.setText(getString(R.string.birth_litter_empty));

        // Starts with the spinner shown and the list hidden; reloadAdapter later swaps them
        // through setProgressVisible(false).
        binding.listLayout.progressContainer.setVisibility(View.VISIBLE);
        binding.listLayout.listContainer.setVisibility(View.GONE);

        ListView listView = binding.listLayout.list;
        // Stacking from the bottom keeps the newest rows in view when the list is longer than the
        // screen.
        listView.setStackFromBottom(true);
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // A Pig with only its id set is built to look up a stored action for the row, passing
            // the tapped row id as the sow id.
            final Pig sow = new Pig();
            sow.setId(id);
            final DbEntity apiAction = Model.apiActions.findForRelation("leeo/v2/registerBirth", sow);

            final BirthViewModel birth = getActivityViewModelProvider().get(BirthViewModel.class);
            // A missing action is passed as a null ApiActionId; the weight entry method and group
            // weight are the view model's current values and may also be null.
            navigate(LitterListFragmentDirections.editPiglet(id, apiAction == null ? null : apiAction.id(), birth.getWeightEntryMethod().getValue(), birth.getGroupWeight().getValue()));
        });
        listView.setAdapter(mAdapter);

        binding.back.setOnClickListener(_view -> NavHostFragment.findNavController(this).popBackStack());

        return view;
    }

    public void setProgressVisible(boolean visible) {
        final View view = getView();
        if (view != null) {
            // The list is made INVISIBLE rather than GONE so it keeps its place in the layout
            // while the spinner shows.
            view.findViewById(R.id.list_container).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            view.findViewById(R.id.progressContainer).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new session each time the fragment resumes; onPause closes it, so mDbSession is only
        // open between these two calls.
        mDbSession = DbManager.startSession();
        reloadAdapter();
    }

    @Override
    public void onPause() {
        mDbSession.close();
        super.onPause();
    }

    /**
     * Loads rows for the view model's insemination id and the sow's current pen through the open
     * session, so it must run between onResume and onPause.
     */
    public void reloadAdapter() {
        final BirthViewModel birth = getActivityViewModelProvider().get(BirthViewModel.class);
        mAdapter.loadData(birth.getInsemination().id(), birth.getSow().currentPenId(), mDbSession);
        setProgressVisible(false);
    }
}
