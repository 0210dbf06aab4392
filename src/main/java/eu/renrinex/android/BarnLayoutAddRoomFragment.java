/*
 * Runs the wizard step that sets up one room of a barn: its name, capacity, type and whether it
 * has individual pens. onCreate makes sure the wizard view model has a current room, creating a
 * barn first when none exists, and onCreateView binds that room to the layout. Four repeating
 * steppers edit the room name and capacity in the view model. The room type radio group writes the
 * tag of the checked button back to the room. The next button records the pen choice and navigates
 * either to pen configuration or straight to finishing the room.
 */
package eu.renrinex.android;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentCreateRoomBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.fragment.BarnLayoutWizardFragment;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

import nl.elvevex.android.shared.util.Str;

public class BarnLayoutAddRoomFragment extends BarnLayoutWizardFragment {
    /**
     * Main-thread handler shared by all four steppers; each RepeatedClickListener is given it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Steps the room name forward. A blank name starts at the first value of the current scheme;
     * otherwise Str.next supplies the successor, which is kept only if it is at most 10 characters
     * long. Returns true only when the name changed.
     */
    private final RepeatedClickListener increaseRoomNameListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            // Ignores presses unless the fragment is at least RESUMED, so the room is never
            // changed while the screen is not in the foreground.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
            if (currentRoom != null) {
                String currentValue = currentRoom.getName().getValue();
                if (Str.isBlank(currentValue)) {
                    // Name type 1 is alphabetic
                    if (getWizardViewModel().getRoomNameType().get() == 1) {
                        currentRoom.getName().setValue("A");
                    } else {
                        // Any scheme other than 1, numeric or custom, starts at "1".
                        currentRoom.getName().setValue("1");
                    }
                    return true;
                } else {
                    String nextValue = Str.next(currentValue);
                    // A 10-character result is accepted; an 11-character one is dropped and the
                    // name stays as it was.
                    if (nextValue.length() <= 10) {
                        currentRoom.getName().setValue(nextValue);
                        return true;
                    }
                }
            }
            return false;
        }
    };
    /**
     * Steps the room name back through BarnLayoutNameGenerator.decreaseName for the current name
     * type; a null result means there is no earlier name, so nothing changes.
     */
    private final RepeatedClickListener decreaseRoomNameListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
            if (currentRoom != null) {
                String currentValue = currentRoom.getName().getValue();
                currentValue = BarnLayoutNameGenerator.decreaseName(currentValue, getWizardViewModel().getRoomNameType().get());
                if (currentValue != null) {
                    currentRoom.getName().setValue(currentValue);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Raises the room capacity by one within 1..9999. An unset capacity becomes 1; at 9999 the
     * value stays and false is returned.
     */
    private final RepeatedClickListener roomCapacityIncreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
            if (currentRoom != null) {
                Integer currentValue = currentRoom.getRoomCapacity().getValue();
                if (currentValue == null) {
                    currentRoom.getRoomCapacity().setValue(1);
                    return true;
                } else if (currentValue < 9999) {
                    currentRoom.getRoomCapacity().setValue(currentValue + 1);
                    return true;
                }
            }

            return false;
        }
    };
    /**
     * Lowers the room capacity by one but never below 1: 5 becomes 4, while 1 stays 1 and returns
     * false. An unset capacity is set to 1, the same start value as the increase stepper.
     */
    private final RepeatedClickListener roomCapacityDecreaseListener = new RepeatedClickListener(handler) {
        @Override
        protected boolean perform() {
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                return false;
            }

            BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
            if (currentRoom != null) {
                Integer currentValue = currentRoom.getRoomCapacity().getValue();
                if (currentValue == null) {
                    currentRoom.getRoomCapacity().setValue(1);
                    return true;
                } else if (currentValue > 1) {
                    currentRoom.getRoomCapacity().setValue(currentValue - 1);
                    return true;
                }
            }

            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates a room only when the wizard has no current room, so an existing current room is
        // edited instead of replaced.
        if (getWizardViewModel().getCurrentRoom() == null) {
            BarnLayoutWizardViewModel.BarnLayout barn = getWizardViewModel().getCurrentBarn();
            if (barn == null) {
                barn = getWizardViewModel().createNewBarn();
            }
            barn.createNewRoom();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCreateRoomBinding binding = FragmentCreateRoomBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        InstructionViewModel instructionViewModel = getFragmentViewModelProvider().get(InstructionViewModel.class);
        binding.setInstructionViewModel(instructionViewModel);

        // Exactly one room in the current barn selects the first-room header; any other count gets
        // the general one.
        if (getWizardViewModel().getCurrentBarn().getRooms().size() == 1) {
            instructionViewModel.setHeader(getText(R.string.barnLayout_firstRoomInstructionHeader));
        } else {
            instructionViewModel.setHeader(getText(R.string.barnLayout_roomInstructionHeader));
        }
        instructionViewModel.setInstruction(getText(R.string.barnLayout_roomInstructionText));

        // 0 = numeric, 1 = alphabetic, 2 = custom names
        switch (getWizardViewModel().getRoomNameType().get()) {
            // The input type follows the room name scheme; a value outside 0..2 leaves the
            // layout's own input type in place.
            case 0:
                binding.roomName.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case 1:
                binding.roomName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;

            case 2:
                binding.roomName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
        }

        // Each stepper is registered as both click and touch listener, as RepeatedClickListener
        // implements both interfaces.
        binding.roomNameIncrease.setOnClickListener(increaseRoomNameListener);
        binding.roomNameIncrease.setOnTouchListener(increaseRoomNameListener);
        binding.roomNameDecrease.setOnClickListener(decreaseRoomNameListener);
        binding.roomNameDecrease.setOnTouchListener(decreaseRoomNameListener);
        binding.roomCapacityIncrease.setOnClickListener(roomCapacityIncreaseListener);
        binding.roomCapacityIncrease.setOnTouchListener(roomCapacityIncreaseListener);
        binding.roomCapacityDecrease.setOnClickListener(roomCapacityDecreaseListener);
        binding.roomCapacityDecrease.setOnTouchListener(roomCapacityDecreaseListener);

        // Each room type button gets a bold heading with a description line. Its tag is set to the
        // type key that the roomType listener and the farrowing checks below compare against.
        setRoomTypeText(binding.roomTypeBreeding, "breeding", R.string.pen_type_breeding, R.string.barnLayout_roomTypeBreeding);
        setRoomTypeText(binding.roomTypeGestation, "gestation", R.string.pen_type_gestation, R.string.barnLayout_roomTypeGestation);
        setRoomTypeText(binding.roomTypeFarrowing, "farrowing", R.string.pen_type_farrowing, R.string.barnLayout_roomTypeFarrowing);
        setRoomTypeText(binding.roomTypeNursery, "nursery", R.string.pen_type_nursery, R.string.barnLayout_roomTypeNursery);
        setRoomTypeText(binding.roomTypeFinisher, "finisher", R.string.pen_type_finisher, R.string.barnLayout_roomTypeFinisher);

        BarnLayoutWizardViewModel.RoomLayout currentRoom = getWizardViewModel().getCurrentRoom();
        binding.setRoomLayout(currentRoom);
        binding.setViewModel(getWizardViewModel());

        String roomType = currentRoom == null ? null : currentRoom.getRoomType().getValue();
        Integer penCount = currentRoom == null ? null : currentRoom.getPenCount().getValue();
        // Preselects No only for a non-farrowing room whose pen count is set and at most 0, the
        // marker the next button writes for a room without individual pens. Examples: nursery with
        // 0 gives No; nursery with null or 4 gives Yes; farrowing with 0 gives Yes.
        if (!"farrowing".equals(roomType) && penCount != null && penCount <= 0) {
            binding.individualPensNo.setChecked(true);
        } else {
            binding.individualPensYes.setChecked(true);
        }

        // Reads the type key from the checked button's tag. A non-String tag leaves the room type
        // unchanged, but the farrowing check still runs.
        binding.roomType.setOnCheckedChangeListener((group, checkedId) -> {
            BarnLayoutWizardViewModel.RoomLayout _currentRoom = getWizardViewModel().getCurrentRoom();
            RadioButton selected = group.findViewById(checkedId);
            Object newRoomType = selected.getTag();
            if (_currentRoom != null && newRoomType instanceof String) {
                _currentRoom.getRoomType().setValue((String) newRoomType);
            }
            if ("farrowing".equals(newRoomType)) {
                // Farrowing rooms are always configured with individual pens.
                binding.individualPensYes.setChecked(true);
            }
        });
        // Records the pen choice before navigating. With individual pens, a pen count of 0 is
        // cleared so the pen step starts unset. Without them the count is forced to 0, which the
        // confirm step turns into one pen sized by the room capacity.
        binding.nextButton.setOnClickListener(v -> {
            if (binding.roomTypeFarrowing.isChecked() || binding.individualPensYes.isChecked()) {
                Integer _penCount = getWizardViewModel().getCurrentRoom().getPenCount().getValue();
                if (_penCount != null && _penCount == 0) {
                    // A pen count of 0 marks a room without individual pens; clear it.
                    getWizardViewModel().getCurrentRoom().getPenCount().setValue(null);
                }
                NavHostFragment.findNavController(this).navigate(BarnLayoutAddRoomFragmentDirections.configurePens());
            } else {
                getWizardViewModel().getCurrentRoom().getPenCount().setValue(0);
                NavHostFragment.findNavController(this).navigate(BarnLayoutAddRoomFragmentDirections.finishRoom());
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds one room type button's text as the title, a newline and the description, and stores
     * type as the view's tag.
     */
    private void setRoomTypeText(TextView textView, String type, int title, int description) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getText(title));
        // The bold and 1.2x size spans get the title's range, since the builder holds only the
        // title at this point.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), 0);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, spannableStringBuilder.length(), 0);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(getText(description));
        textView.setText(spannableStringBuilder);
        textView.setTag(type);
    }
}
