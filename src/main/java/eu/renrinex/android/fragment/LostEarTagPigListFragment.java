/*
 * Lists the pigs still left in the lost-ear-tag flow and navigates to the one tapped. The adapter
 * lives as long as the fragment and outlasts view recreation. A database session is opened in
 * onResume and closed in onPause, and reloadAdapter queries only while it is open, so the cursor
 * is refreshed each time the screen resumes. Rows come from
 * LostEarTagViewModel.getRemainingPigs(), extended with pen name, weight data and a sick flag.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.adapter.PigCursorRecyclerAdapter;
import eu.renrinex.android.databinding.FragmentLostEarTagPigListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;

public class LostEarTagPigListFragment extends BaseFragment {
    /**
     * Open only between onResume and onPause; reloadAdapter checks isOpen before using it.
     */
    private DbSession dbSession;
    private PigCursorRecyclerAdapter adapter;

    public LostEarTagViewModel getViewModel() {
        return getActivityViewModelProvider().get(LostEarTagViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts without a cursor; reloadAdapter supplies one.
        adapter = new PigCursorRecyclerAdapter(requireContext(), null);
        // The clicked row's id arrives as an object and is cast to Long for the navigation
        // argument.
        adapter.setOnItemClickListener((position, id) ->
            navigate(LostEarTagPigListFragmentDirections.onPigSelected((Long) id))
        );
    }

    @Override
    public void onDestroy() {
        // Detaches the last cursor from the adapter before the fragment goes away.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The session must be opened before reloadAdapter, which does nothing without an open
        // session.
        dbSession = DbManager.startSession();
        reloadAdapter();

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(getText(R.string.changePigIdentifier_pigListHeader));
        instructionViewModel.setInstruction(getText(R.string.changePigIdentifier_pigListInstruction));
    }

    @Override
    public void onPause() {
        // Closes the session opened in onResume, so each resume works with a fresh one.
        dbSession.close();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLostEarTagPigListBinding binding = FragmentLostEarTagPigListBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Text shown when the list has no rows.
        binding.recyclerList.empty.setText(getString(R.string.performAction_noEligiblePigs));

        RecyclerView recyclerView = binding.recyclerList.list;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        binding.back.setOnClickListener((v) -> {
            NavHostFragment.findNavController(this).popBackStack();
        });

        return root;
    }

    /**
     * When no open session exists, the call returns and the adapter keeps its old cursor.
     */
    public void reloadAdapter() {
        LostEarTagViewModel viewModel = getViewModel();

        if (dbSession != null && dbSession.isOpen()) {
            // Left joins keep pigs that have no pen or no unfinished disease. isSick is true when
            // the pig appears among distinct pig ids of diseases with no finishedAt.
            PigModel pigsModel = new PigModel(viewModel
                .getRemainingPigs()
                .joinCurrentWeight(35)
                .leftJoin("pens", "_id", "pigs", "penId")
                .leftJoin(
                    Model.pigDiseases.distinct().select("pigId").where(new Filter("finishedAt").isNull()),
                    "pigDiseases",
                    "pigId",
                    "pigs",
                    "_id"
                )
                .select("pigs", false, "*")
                .select("pens", true, "name")
                .select("weights", true, "weight", "weighedOn", "createdAt")
                .select("pigDiseases.pigId IS NOT NULL AS isSick")
            );
            // Rows are sorted by code first and then by age.
            Cursor cursor = pigsModel
                .orderByCode()
                .orderByAge()
                .all(dbSession);

            adapter.changeCursor(cursor);
        }
    }
}
