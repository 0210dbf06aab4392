/*
 * Builds the vaccination start screen with a card to resume the most recent session and cards to
 * start a manual or IDAL-entry session. The resume card is shown only when the last session was
 * used recently, and is filled from queries over that session's records: the last drug, the room
 * names and a pig count. Each action puts a session into VaccinationViewModel before navigating,
 * so the destination screens find it there instead of receiving arguments.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentVaccinationDashboardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.VaccinationSession;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class VaccinationDashboardFragment extends BaseFragment {
    /**
     * Looked up through getActivityViewModelProvider on every call rather than cached in a field.
     */
    private VaccinationViewModel getViewModel() {
        return getActivityViewModelProvider().get(VaccinationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVaccinationDashboardBinding binding = FragmentVaccinationDashboardBinding.inflate(inflater, container, false);

        VaccinationSession lastSession = Model.vaccinationSessions.lastSession();
        // Last use is the newest record's createdAt, falling back to the session's own creation
        // time when the MAX query yields null, as for a session with no records yet.
        Date lastUsedAt = lastSession == null ? null : Obj.coalesce(lastSession.records().scalarDate("MAX(createdAt)"), lastSession.getCreatedAt());
        // No session hides the card, and so does a daysBetween value of 2 or more; 0 or 1 keeps it
        // visible.
        if (lastUsedAt == null || DateHelper.daysBetween(lastUsedAt, DateHelper.now()) >= 2) {
            binding.ContinueCard.setVisibility(View.GONE);
        } else {
            Drug lastUsedDrug = lastSession.lastUsedDrug();
            binding.lastSessionDrug.setText(lastUsedDrug == null ? null : lastUsedDrug.name());
            // Room names reached from the session's records through roomId, with null names
            // dropped, sorted ascending and deduplicated.
            String[] rooms = lastSession.records()
                .innerJoin("rooms", "_id", "vaccinationSessionRecords", "roomId")
                .where(new Filter("rooms", "name").not().isNull())
                .order("rooms", "name", Order.Ascending)
                .distinct()
                .pluck("rooms", "name");
            // More than five rooms shows the first four plus a count of the rest, so seven rooms
            // read "A, B, C, D +3". Exactly five falls to the next branch and lists all five,
            // which means the suffix is never "+1".
            if (rooms.length > 5) {
                binding.lastSessionRooms.setText(String.join(", ", Arrays.copyOfRange(rooms, 0, 4)) + " +" + NumberFormat.getInstance().format(rooms.length - 4));
            } else if (rooms.length > 0) {
                binding.lastSessionRooms.setText(String.join(", ", rooms));
            } else {
                binding.lastSessionRooms.setVisibility(View.GONE);
            }
            // The pig figure comes from the session's records with distinct applied to pigId, and
            // the same number both picks the plural form and fills its placeholder.
            int vaccinatedPigs = lastSession.records().distinct().count("vaccinationSessionRecords", "pigId");
            binding.lastSessionPigsVaccinated.setText(getResources().getQuantityString(R.plurals.vaccination_continue_pigs, vaccinatedPigs, vaccinatedPigs));

            // The lambda captures lastSession, which is non-null in this branch because lastUsedAt
            // was derived from it.
            binding.ContinueCard.setOnClickListener(v -> continueSession(lastSession));
        }

        binding.ManualCard.setOnClickListener(v -> startManualSession());
        binding.IdalCard.setOnClickListener(v -> startIdalSession());

        return binding.getRoot();
    }

    /**
     * reloadSession must run first, because getCurrentRoom is read from the reloaded state. When
     * the resumed session already has a room, a second navigate pushes the vaccinate screen on
     * top, so the user skips room choice.
     */
    private void continueSession(@NonNull VaccinationSession lastSession) {
        getViewModel().reloadSession(lastSession);
        NavController navController = NavHostFragment.findNavController(this);
        navController.navigate(VaccinationDashboardFragmentDirections.continueAction());
        if (getViewModel().getCurrentRoom().getValue() != null) {
            navController.navigate(VaccinationRoomListFragmentDirections.vaccinateAction());
        }
    }

    private void startManualSession() {
        startNewSession("manual");
        navigate(VaccinationDashboardFragmentDirections.manualAction());
    }

    private void startIdalSession() {
        startNewSession("idal");
        navigate(VaccinationDashboardFragmentDirections.idalAction());
    }

    /**
     * The entry type string ("manual" or "idal") is the only field set. The new session replaces
     * whatever the view model held and must be in place before the caller navigates.
     */
    private void startNewSession(@NonNull String entryType) {
        VaccinationSession newSession = new VaccinationSession();
        newSession.setEntryType(entryType);
        getViewModel().setSession(newSession);
    }
}
