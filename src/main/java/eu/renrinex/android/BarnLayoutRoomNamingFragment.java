package eu.renrinex.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentBarnLayoutRoomNamingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

import nl.elvevex.android.shared.util.Str;

/**
 * This fragment implements the screen where you name the current room. It can automatically copy
 * values from the previous room that was added. Copying is done by suggesting the next name, and
 * taking over the type and pen count.
 */
public class BarnLayoutRoomNamingFragment extends BarnLayoutWizardFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure there is a current room (and barn) to edit.
        BarnLayoutWizardViewModel.RoomLayout roomLayout = getWizardViewModel().getCurrentRoom();
        if (roomLayout == null) {
            BarnLayoutWizardViewModel.BarnLayout barnLayout = getWizardViewModel().getCurrentBarn();
            if (barnLayout == null) {
                barnLayout = getWizardViewModel().createNewBarn();
            }

            barnLayout.createNewRoom();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentBarnLayoutRoomNamingBinding binding = FragmentBarnLayoutRoomNamingBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(this.getWizardViewModel());
        // Name types: 0 = numeric, 1 = alphabetic, 2 = custom
        binding.nameType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.numericNames) {
                getWizardViewModel().getRoomNameType().set(0);
            } else if (checkedId == R.id.alphabeticNames) {
                getWizardViewModel().getRoomNameType().set(1);
            } else if (checkedId == R.id.customNames) {
                getWizardViewModel().getRoomNameType().set(2);
            }
        });

        BarnLayoutWizardViewModel.BarnLayout currentBarn = getWizardViewModel().getCurrentBarn();
        // A custom barn name takes precedence; the generated name is used only when the custom one
        // is blank.
        String barnName = currentBarn.getCustomFullName().getValue();
        if (Str.isBlank(barnName)) {
            barnName = getString(R.string.barnNameFormat, currentBarn.getName(getWizardViewModel().getBarnNameOptions()));
        }

        InstructionViewModel instructionViewModel = getFragmentViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setHeader(getString(R.string.barnLayout_roomNamingInstructionHeader, barnName));
        instructionViewModel.setInstruction(getText(R.string.barnLayout_roomNamingInstructionText));
        binding.setInstructionViewModel(instructionViewModel);

        binding.nextButton.setOnClickListener(v -> onConfirm(
                binding.resumeNumberingYes.isChecked(),
                binding.copyPenConfigYes.isChecked()));

        return binding.getRoot();
    }

    /**
     * Invoked when the user presses the "Next" button. Checks if the room name fits the chosen
     * name type, and assigns automatic values or values copied from the previous room if necessary.
     *
     * @param continueNumbering True if the numbering should continue from the previous room. False
     *                          if the numbering should be reset.
     * @param copyPenConfig     True if the pen configuration from the previous room should be
     *                          copied.
     */
    private void onConfirm(boolean continueNumbering, boolean copyPenConfig) {
        int roomNameType = getWizardViewModel().getRoomNameType().get();
        BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
        if (roomNameType == 2) {
            // Custom names are entered by the user, so nothing needs to be generated here.
        } else if (!continueNumbering || getWizardViewModel().getPreviousRoom() == null ||
                (currentRoom != null && !Str.isBlank(currentRoom.getName().getValue()))) {
            // Not continuing from the previous room: make sure the current room has a name that
            // matches the chosen name type, otherwise start with the first name of that type.
            BarnLayoutNameGenerator.BarnNameOptions options = getWizardViewModel().getRoomNameOptions();
            if (currentRoom == null) {
                currentRoom = getWizardViewModel().getCurrentBarn().createNewRoom();
            }

            switch (roomNameType) {
                case 0:
                    // A name that does not fit the numeric type is replaced by 1, padded to the
                    // configured width; for example, padding 3 gives "001".
                    if (Str.isBlank(currentRoom.getName().getValue()) || !Str.containsOnlyDigits(currentRoom.getName().getValue())) {
                        int nameValue = 1;
                        // The padding is placed inside the format string, so "%03d" formats 1 as
                        // "001".
                        String name = String.format("%0" + options.getNumberPadding().get() + "d", nameValue);
                        currentRoom.getName().setValue(name);
                    }
                    break;
                case 1:
                    if (Str.isBlank(currentRoom.getName().getValue()) || !BarnLayoutNameGenerator.containsOnlyLetters(currentRoom.getName().getValue())) {
                        // Index 0 is the first alphabetic name, padded to the configured width.
                        String name = BarnLayoutNameGenerator.alphabeticalNumber(0, options.getNumberPadding().get());
                        currentRoom.getName().setValue(name);
                    }
                    break;
            }
        } else {
            BarnLayoutWizardViewModel.RoomLayout previousRoom = getWizardViewModel().getPreviousRoom();
            // Without a previous room nothing is filled in, and navigation still continues.
            if (previousRoom == null) {
                // There is no previous room to continue from.
            } else {
                // The current room doesn't have a name, but we might have enough data to
                // automatically insert one.
                if (currentRoom == null) {
                    currentRoom = getWizardViewModel().getCurrentBarn().createNewRoom();
                }

                // Fill the name field with the next value
                String name = previousRoom.getName().getValue();
                if (!Str.isBlank(name))
                    currentRoom.getName().setValue(Str.next(name));

                // If the "copy pen configuration to next room" option has been selected, try to
                // copy the previous room's data, and calculate the next value for the penName
                // field.
                if (copyPenConfig) {
                    currentRoom.getRoomType().setValue(previousRoom.getRoomType().getValue());
                    currentRoom.getPenCount().setValue(previousRoom.getPenCount().getValue());
                    // When the previous room restarted its pen naming, the flag is carried over
                    // and no first pen name is derived.
                    if (previousRoom.getRestartedNaming().get()) {
                        currentRoom.getRestartedNaming().set(true);
                    } else {
                        currentRoom.getRestartedNaming().set(false);
                        String penName = previousRoom.getLastPenName();
                        if (!Str.isBlank(penName)) {
                            currentRoom.getFirstPenName().setValue(Str.next(penName));
                        } else {
                            // The first pen name is cleared, so the finished screen shows a count
                            // instead of a stale range.
                            currentRoom.getFirstPenName().setValue(null);
                        }
                    }
                }
            }
        }

        NavHostFragment.findNavController(BarnLayoutRoomNamingFragment.this)
                .navigate(BarnLayoutRoomNamingFragmentDirections.next());
    }
}
