/*
 * Shows the pending layout for review. On confirm, it turns every barn in the wizard into an
 * ApiBarnLayout and passes each to ApiActions.createBarnLayout for the current location, then
 * starts synchronization and moves on.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.api.leeo.v2.ApiBarnLayout;
import eu.renrinex.android.databinding.FragmentBarnLayoutConfirmBinding;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.CurrentBarnLayoutViewModel;

import nl.elvevex.android.shared.util.ErrorReporting;

public class BarnLayoutConfirmFragment extends BarnLayoutWizardFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBarnLayoutConfirmBinding binding = FragmentBarnLayoutConfirmBinding.inflate(inflater, container, false);
        CurrentBarnLayoutViewModel currentBarnLayoutViewModel = getActivityViewModelProvider().get(CurrentBarnLayoutViewModel.class);
        // Fills the activity-scoped summary from the wizard state; the completed step reads this
        // same view model to show the layout.
        currentBarnLayoutViewModel.set(requireContext(), getWizardViewModel());
        binding.setViewModel(currentBarnLayoutViewModel);
        binding.confirm.setOnClickListener(v -> onConfirm());
        return binding.getRoot();
    }

    private void onConfirm() {
        for (BarnLayoutWizardViewModel.BarnLayout barn : getWizardViewModel().getBarns()) {
            ApiBarnLayout barnLayout = new ApiBarnLayout();
            // Full names are built from the wizard's barn, room and pen name options respectively.
            barnLayout.setName(barn.getFullName(requireContext(), getWizardViewModel().getBarnNameOptions()));

            for (BarnLayoutWizardViewModel.RoomLayout room : barn.getRooms()) {
                String type = room.getRoomType().getValue();
                // A room without a valid type is reported and left out; the barn is still sent
                // with its other rooms, even if none remain.
                if (type == null || PenType.isInvalid(type)) {
                    ErrorReporting.logException(new IllegalStateException("Cannot create room with type: " + type)
                            .fillInStackTrace(), true);
                    continue;
                }

                ApiBarnLayout.Room apiRoom = new ApiBarnLayout.Room(room.getFullName(requireContext(), getWizardViewModel().getRoomNameOptions()));

                Integer penCount = room.getPenCount().getValue();
                // A null or non-positive pen count, as written for rooms without individual pens,
                // yields one pen named like the room and holding the whole room capacity.
                // Otherwise penCount pens share the pen capacity; for example, 3 gives pens 0, 1
                // and 2.
                if (penCount == null || penCount <= 0) {
                    Integer roomCapacity = room.getRoomCapacity().getValue();
                    apiRoom.addPen(room.getFullName(requireContext(), getWizardViewModel().getRoomNameOptions()), type, roomCapacity);
                } else {
                    Integer penCapacity = room.getPenCapacity().getValue();
                    for (int i = 0; i < penCount; i++) {
                        apiRoom.addPen(room.getFullPenName(requireContext(), i, getWizardViewModel().getPenNameOptions()), type, penCapacity);
                    }
                }
                barnLayout.addRoom(apiRoom);
            }

            ApiActions.createBarnLayout(requireContext(), Session.get().currentLocation(requireContext()), barnLayout);
        }

        // Synchronization starts once, after every barn has been passed on.
        startSynchronization();
        NavHostFragment.findNavController(this).navigate(BarnLayoutConfirmFragmentDirections.next());
    }
}
