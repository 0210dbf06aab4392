/*
 * Lists rooms for a vaccination session, each joined with the session's per-room summary and
 * optionally limited to rooms that hold pens of the selected type. When the child room list
 * attaches, it receives an adapter and a query from createQueryable. That query reads the session
 * from the activity-scoped VaccinationViewModel and the type from the filter view model. The query
 * is rebuilt on each resume until a session has been seen as persisted. Picking or scanning a room
 * stores it in the view model and then follows the vaccinate action.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.adapter.VaccinationIdalAdapter;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.RoomModel;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class VaccinationRoomListFragment extends FilterableRoomListFragment {
    /**
     * Set from the session's isPersisted on each createQueryable call that finds a session; while
     * it is false, onResume rebuilds the query.
     */
    private boolean sessionWasPersisted = false;

    private VaccinationViewModel getViewModel() {
        return getActivityViewModelProvider().get(VaccinationViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the child list attaches, so the adapter and query are in
        // place as soon as it appears.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof RoomListFragment) {
                RoomListFragment roomListFragment = (RoomListFragment) fragment;
                roomListFragment.setBaseAdapter(new VaccinationIdalAdapter(requireContext(), null, "rooms"));
                roomListFragment.setCustomQueryable(createQueryable());
            }
        });
    }

    protected Queryable createQueryable() {
        VaccinationSession session = getViewModel().getSession().getValue();

        // With no session the list gets a query that selects nothing, and sessionWasPersisted is
        // left unchanged.
        if (session == null) {
            return new RoomModel(new Select().none());
        }

        // Groups the session's records by roomId, so the left join below adds at most one summary
        // row per room, and rooms with no records still appear.
        Queryable subquery = session.records().selectSummaryInfo()
            .select("vaccinationSessionRecords", false, "roomId")
            .groupBy("vaccinationSessionRecords", "roomId");

        final Queryable rooms = Model.rooms.includePigsInfo(true)
            .orderByName()
            .leftJoin(subquery, "vaccinationSummary", "roomId", "rooms", "_id")
            .select("rooms.*")
            .select("pigs_info", false, "*")
            .select("vaccinationSummary", false, "*");

        String selectedType = getTypeFilterViewModel().getSelectedType().getValue();

        Queryable selection = rooms;
        // A null type means no filter. Otherwise a room is kept only if some pen of that type has
        // a roomId equal to the room's _id.
        if (selectedType != null) {
            final Queryable matchingPens = Model.pens.withType(selectedType)
                .where(new Filter("pens", "roomId").equalsColumn("rooms", "_id"));
            selection = rooms.where(Filter.exists(matchingPens));
        }

        // Recorded from the session this query was built for, so resumes keep rebuilding until
        // that session reports it is persisted.
        sessionWasPersisted = session.isPersisted();

        return selection;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!sessionWasPersisted) {
            RoomListFragment fragment = (RoomListFragment) getFragment();
            // Nothing is rebuilt when getFragment returns null.
            if (fragment != null) {
                fragment.setCustomQueryable(createQueryable());
            }
        }
    }

    @Override
    protected void navigateToRoom(long roomId) {
        // vaccinateAction carries no arguments, so the chosen room is passed only through the
        // shared view model and must be set first.
        getViewModel().setCurrentRoom(Model.rooms.find(roomId));

        NavHostFragment.findNavController(this)
            .navigate(VaccinationRoomListFragmentDirections.vaccinateAction());
    }

    @Override
    public void onPenScanned(RoomListFragment fragment, long roomId, long penId) {
        navigateToRoom(roomId);
    }
}
