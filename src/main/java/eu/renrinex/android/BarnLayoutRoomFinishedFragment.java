/*
 * Builds the screen shown after a room is finished. It binds the wizard view model, the current
 * room and the current barn to the layout, then fills in the room type label, its description and
 * a pen summary from the current room. Two buttons decide the next step: one adds a new room to
 * the current barn and navigates to it, the other navigates to finishing the barn.
 */
package eu.renrinex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutRoomFinishedBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

/**
 * This fragment implements the screen that is shown to you after completion of a room, and
 * it asks the user if he wants to go to the next room of the same barn, or if he wants to finish
 * the barn.
 */
public class BarnLayoutRoomFinishedFragment extends BarnLayoutWizardFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBarnLayoutRoomFinishedBinding binding = FragmentBarnLayoutRoomFinishedBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(getWizardViewModel());

        BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
        binding.setRoomLayout(roomLayout);
        binding.setBarnLayout(getWizardViewModel().getCurrentBarn());

        // With no current room, the type and pen texts are left as the layout defines them, but
        // both buttons are still wired below.
        if (roomLayout != null) {
            String roomType = roomLayout.getRoomType().getValue();
            // A switch on a null String throws a NullPointerException, so a room without a type
            // skips the labels. Only the five listed type values set text; any other value leaves
            // both views unchanged.
            if (roomType != null) {
                switch (roomType) {
                    case "farrowing":
                        binding.roomTypeName.setText(R.string.pen_type_farrowing);
                        binding.roomTypeDescription.setText(R.string.barnLayout_roomTypeFarrowing);
                        break;
                    case "nursery":
                        binding.roomTypeName.setText(R.string.pen_type_nursery);
                        binding.roomTypeDescription.setText(R.string.barnLayout_roomTypeNursery);
                        break;
                    case "finisher":
                        binding.roomTypeName.setText(R.string.pen_type_finisher);
                        binding.roomTypeDescription.setText(R.string.barnLayout_roomTypeFinisher);
                        break;
                    case "breeding":
                        binding.roomTypeName.setText(R.string.pen_type_breeding);
                        binding.roomTypeDescription.setText(R.string.barnLayout_roomTypeBreeding);
                        break;
                    case "gestation":
                        binding.roomTypeName.setText(R.string.pen_type_gestation);
                        binding.roomTypeDescription.setText(R.string.barnLayout_roomTypeGestation);
                        break;
                }
            }

            Integer penCount = roomLayout.getPenCount().getValue();
            // Three cases. A null or zero count shows the no-pens text. One pen, or no first pen
            // name, shows a plain count: for example 3 pens with no first name gives the plural
            // for 3. Otherwise the text shows the first and last pen names as a range.
            if (penCount == null || penCount == 0) {
                binding.penNames.setText(R.string.barnLayout_noPensAdded);
            } else if (penCount == 1 || roomLayout.getFirstPenName().getValue() == null) {
                // The count is passed twice, once to choose the plural form and once as the format
                // argument.
                binding.penNames.setText(getResources().getQuantityString(
                        R.plurals.barnLayout_xPensAdded, penCount, penCount));
            } else {
                binding.penNames.setText(getString(R.string.barnLayout_roomPenNumbers,
                        roomLayout.getFirstPenName().getValue(),
                        roomLayout.getLastPenName()));
            }
        }

        binding.nextRoom.setOnClickListener(v -> {
            // The new room is added to the current barn before the navigation action runs.
            getWizardViewModel().getCurrentBarn().createNewRoom();
            NavHostFragment.findNavController(this).navigate(BarnLayoutRoomFinishedFragmentDirections.createNextRoom());
        });
        binding.finishBarn.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(BarnLayoutRoomFinishedFragmentDirections.finishBarn()));

        return binding.getRoot();
    }
}
