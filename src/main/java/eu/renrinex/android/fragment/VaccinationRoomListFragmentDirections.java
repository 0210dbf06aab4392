/*
 * Supplies the argument-free navigation request for the vaccinate action, which the room list
 * follows once a room is chosen.
 */
package eu.renrinex.android.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import eu.renrinex.android.demo.R;

public abstract class VaccinationRoomListFragmentDirections {
    @NonNull
    public static NavDirections vaccinateAction() {
        ActionOnlyNavDirections action =
                new ActionOnlyNavDirections(R.id.vaccinateAction);
        return action;
    }
}
