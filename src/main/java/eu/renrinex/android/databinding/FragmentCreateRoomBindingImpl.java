/*
 * Keeps the create-room form in step with a BarnLayoutWizardViewModel, its RoomLayout and an
 * InstructionViewModel, in both directions. Setters and observer callbacks only record what
 * changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock and recomputes only the view state whose inputs are marked. Edits in
 * the name and capacity fields, and toggles of individualPensNo, flow back through inverse
 * listeners; these either write the RoomLayout LiveData or mark a bit, which leads to another
 * pass. The included instruction card is a child binding that is invalidated, given a lifecycle
 * owner and executed along with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

public class FragmentCreateRoomBindingImpl extends FragmentCreateRoomBinding  {

    /**
     * Describes the one included layout: the container at binding index 1 holds the
     * card_instruction layout, whose binding lands at index 20 of the 23-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no binding expressions, so mapBindings finds them by id and puts them at
     * indexes 21 and 22 instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"card_instruction"},
            new int[] {20},
            new int[] {R.layout.card_instruction});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roomType, 21);
        sViewsWithIds.put(R.id.individualPensYes, 22);
    }
    // views
    private final ScrollView mboundView0;
    /**
     * Bound views that get expressions but no public field in the base binding, so they are kept
     * here.
     */
    private final LinearLayout mboundView1;
    /**
     * Child binding of the included instruction card; its invalidation, pending state, lifecycle
     * owner and execution are all forwarded from this binding.
     */
    private final CardInstructionBinding mboundView11;
    private final TextView mboundView13;
    private final LinearLayoutCompat mboundView15;
    private final TextView mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener individualPensNoandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the checked state is read again on the next rebind
            synchronized (FragmentCreateRoomBindingImpl.this) {
                // Bit 0x100 is tested only together with 0x200 (mask 0x300), which rereads
                // individualPensNo.isChecked() and shows or hides the views that depend on it.
                FragmentCreateRoomBindingImpl.this.mDirtyFlags |= 0x100L;
            }
            FragmentCreateRoomBindingImpl.this.requestRebind();
        }
    };
    /**
     * Writes the capacity text back into roomLayout.roomCapacity, passing the current value to
     * NumberConverter.toInt alongside the edited text.
     */
    private InverseBindingListener roomCapacityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of roomLayout.roomCapacity
            String callbackArg_0 = TextViewBindingAdapter.getTextString(roomCapacity);
            // localize variables for thread safety
            BarnLayoutWizardViewModel.RoomLayout viewModelRoomLayout = mRoomLayout;
            boolean viewModelRoomLayoutJavaLangObjectNull = false;
            boolean viewModelRoomLayoutRoomCapacityJavaLangObjectNull = false;
            MutableLiveData<Integer> viewModelRoomLayoutRoomCapacity = null;
            Integer viewModelRoomLayoutRoomCapacityGetValue1 = null;

            viewModelRoomLayoutJavaLangObjectNull = (viewModelRoomLayout) != (null);
            if (viewModelRoomLayoutJavaLangObjectNull) {
                // If there is no room layout or no capacity LiveData, the edit is dropped and the
                // model keeps its old value.
                viewModelRoomLayoutRoomCapacity = viewModelRoomLayout.getRoomCapacity();

                viewModelRoomLayoutRoomCapacityJavaLangObjectNull = (viewModelRoomLayoutRoomCapacity) != (null);
                if (viewModelRoomLayoutRoomCapacityJavaLangObjectNull) {
                    viewModelRoomLayoutRoomCapacityGetValue1 = viewModelRoomLayoutRoomCapacity.getValue();
                    // Setting the LiveData fires the observer registered in slot 3, which marks
                    // bit 0x8 and causes the capacity controls to be rebound.
                    viewModelRoomLayoutRoomCapacity.setValue(NumberConverter.toInt(roomCapacity, viewModelRoomLayoutRoomCapacityGetValue1, callbackArg_0));
                }
            }
        }
    };
    /**
     * Copies the edited name text into roomLayout.name unchanged, with no conversion.
     */
    private InverseBindingListener roomNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of roomLayout.name
            String callbackArg_0 = TextViewBindingAdapter.getTextString(roomName);
            // localize variables for thread safety
            boolean viewModelRoomLayoutJavaLangObjectNull = false;
            boolean viewModelRoomLayoutNameJavaLangObjectNull = false;
            MutableLiveData<String> viewModelRoomLayoutName = null;
            BarnLayoutWizardViewModel.RoomLayout viewModelRoomLayout = mRoomLayout;

            viewModelRoomLayoutJavaLangObjectNull = (viewModelRoomLayout) != (null);
            if (viewModelRoomLayoutJavaLangObjectNull) {
                viewModelRoomLayoutName = viewModelRoomLayout.getName();

                viewModelRoomLayoutNameJavaLangObjectNull = (viewModelRoomLayoutName) != (null);
                if (viewModelRoomLayoutNameJavaLangObjectNull) {
                    // This write reaches the slot 0 observer, which marks bit 0x1 so the name
                    // buttons, the taken-name notice and the next button are recomputed.
                    viewModelRoomLayoutName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor then calls invalidateAll, which narrows it to the
     * single full-refresh bit 0x200.
     */
    private long mDirtyFlags = -1;
    public FragmentCreateRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the 23 views and included bindings,
        // indexed by the numbers used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentCreateRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding registers, matching slots 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (AppCompatRadioButton) bindings[12]
            , (AppCompatRadioButton) bindings[22]
            , (MaterialButton) bindings[19]
            , (EditText) bindings[17]
            , (AppCompatImageButton) bindings[16]
            , (AppCompatImageButton) bindings[18]
            , (AppCompatEditText) bindings[4]
            , (AppCompatImageButton) bindings[3]
            , (TextView) bindings[2]
            , (AppCompatImageButton) bindings[5]
            , (RadioGroup) bindings[21]
            , (AppCompatRadioButton) bindings[7]
            , (AppCompatRadioButton) bindings[9]
            , (AppCompatRadioButton) bindings[11]
            , (AppCompatRadioButton) bindings[8]
            , (AppCompatRadioButton) bindings[10]
            , (TextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to locate each view, so they are not taken
        // for user tags later.
        this.individualPensNo.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (CardInstructionBinding) bindings[20];
        // Registers the included card as a child of this binding so the base class can manage it
        // with the parent.
        setContainedBinding(this.mboundView11);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (LinearLayoutCompat) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nextButton.setTag(null);
        this.roomCapacity.setTag(null);
        this.roomCapacityDecrease.setTag(null);
        this.roomCapacityIncrease.setTag(null);
        this.roomName.setTag(null);
        this.roomNameDecrease.setTag(null);
        this.roomNameHeader.setTag(null);
        this.roomNameIncrease.setTag(null);
        this.roomTypeBreeding.setTag(null);
        this.roomTypeFarrowing.setTag(null);
        this.roomTypeFinisher.setTag(null);
        this.roomTypeGestation.setTag(null);
        this.roomTypeNursery.setTag(null);
        this.tmpTestingBecauseShitsBrokenWTF.setTag(null);
        // Links the root view to this binding so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x200 alone is included in every mask tested
                // in executeBindings, so it forces every view to be recomputed.
                mDirtyFlags = 0x200L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included card also counts, so callers waiting on this binding
        // see the whole form as one unit.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id selects one setter; an unknown id returns false so the caller knows this layout
        // has no such variable.
        if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((BarnLayoutWizardViewModel) variable);
        }
        else if (109 == variableId) {
            setRoomLayout((BarnLayoutWizardViewModel.RoomLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInstructionViewModel(InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 0x20 is tested only by mask 0x220, which passes the new instruction model to the
            // included card.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setViewModel(BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 feeds the header text, the taken-name check, canDecreaseName and the next
            // button (masks 0x250, 0x2c1, 0x2c7).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setRoomLayout(BarnLayoutWizardViewModel.RoomLayout RoomLayout) {
        this.mRoomLayout = RoomLayout;
        synchronized(this) {
            // Bit 0x80 is in every room-layout mask, so replacing the layout rereads name, type,
            // capacity and custom full name and re-registers their observers.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the card's own LiveData observers follow the same lifecycle as
        // this form.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateRegistration and updateLiveDataRegistration in
        // executeBindings: 0 name, 1 room type, 2 custom full name, 3 capacity, 4 room name type.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomLayoutName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeRoomLayoutRoomType((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeRoomLayoutCustomFullName((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeRoomLayoutRoomCapacity((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelRoomNameType((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomLayoutName(MutableLiveData<String> RoomLayoutName, int fieldId) {
        // Only a whole-value change (field id 0) marks the bit; returning true tells the base
        // class the change matters so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutRoomType(MutableLiveData<String> RoomLayoutRoomType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutCustomFullName(MutableLiveData<String> RoomLayoutCustomFullName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutRoomCapacity(MutableLiveData<Integer> RoomLayoutRoomCapacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomNameType(ObservableInt ViewModelRoomNameType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        BarnLayoutWizardViewModel viewModel = mViewModel;
        BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
        String roomNameHeaderText = null;

        // Mask 0x250 covers a full refresh, a new view model and a change in its room name type;
        // 0x2d1 also contains all those bits, so the first test passes whenever the second does.
        if ((dirtyFlags & 0x2d1L) != 0 && (dirtyFlags & 0x250L) != 0) {
            ObservableInt viewModelRoomNameType = null;
            if (viewModel != null) {
                viewModelRoomNameType = viewModel.getRoomNameType();
            }
            // Re-registering slot 4 moves the observer to the current view model's ObservableInt,
            // or drops it when there is no view model.
            updateRegistration(4, viewModelRoomNameType);
            // With no view model the type reads as 0 and isCustomNameStrategy is never asked, so
            // the header falls back to the barnLayout_roomName string.
            int viewModelRoomNameTypeGet = viewModelRoomNameType != null ? viewModelRoomNameType.get() : 0;
            boolean viewModelIsCustomNameStrategy = false;
            if (viewModel != null) {
                viewModelIsCustomNameStrategy = viewModel.isCustomNameStrategy(viewModelRoomNameTypeGet);
            }
            if (viewModelIsCustomNameStrategy) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            if (viewModelIsCustomNameStrategy) {
                roomNameHeaderText = roomNameHeader.getResources().getString(R.string.barnLayout_roomNameHeader);
            } else {
                roomNameHeaderText = roomNameHeader.getResources().getString(R.string.barnLayout_roomName);
            }
        }

        String roomLayoutNameGetValue = null;
        int trimmedNameLength = 0;
        boolean roomLayoutNameEmpty = false;
        boolean hasTrimmedName = false;
        boolean roomNameTaken = false;
        boolean canDecreaseName = false;
        boolean hasName = false;
        LiveData<String> roomLayoutRoomType = null;
        String roomTypeValue = null;
        boolean roomTypeIsGestation = false;
        boolean roomTypeIsFarrowing = false;
        boolean roomTypeIsFinisher = false;
        boolean roomTypeIsBreeding = false;
        boolean roomTypeIsNursery = false;
        boolean individualPensNoEnabled = false;
        CharSequence roomCapacityText = null;
        boolean canDecreaseCapacity = false;
        boolean canIncreaseCapacity = false;

        // Mask 0x2cf is the union of the name, room type and capacity masks below, so the block is
        // skipped when none of those inputs changed.
        if ((dirtyFlags & 0x2cfL) != 0) {
            if ((dirtyFlags & 0x2c7L) != 0) {
                LiveData<String> roomLayoutName = null;
                if (roomLayout != null) {
                    roomLayoutName = roomLayout.getName();
                }
                // Slot 0 is re-registered on every pass through here, so a replaced room layout
                // moves the observer to the new name LiveData.
                updateLiveDataRegistration(0, roomLayoutName);
                if (roomLayoutName != null) {
                    roomLayoutNameGetValue = roomLayoutName.getValue();
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    int roomLayoutNameLength = 0;
                    String trimmedName = null;
                    if (roomLayoutNameGetValue != null) {
                        roomLayoutNameLength = roomLayoutNameGetValue.length();
                        // leading 'a', 'A' and '0' characters don't count as name content
                        trimmedName = roomLayoutNameGetValue.replaceAll("^[aA0]+", "");
                    }
                    // A null name also counts as empty here, because its length stays 0.
                    roomLayoutNameEmpty = roomLayoutNameLength == 0;
                    if (roomLayoutNameEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                    // Example: "A07" trims to "7", length 1, so hasTrimmedName is true; "aa0"
                    // trims to "", so it is false and the decrease button gets disabled.
                    trimmedNameLength = trimmedName != null ? trimmedName.length() : 0;
                    hasTrimmedName = trimmedNameLength > 0;
                    if (hasTrimmedName) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Both checks need a view model; without one they stay false, hiding the
                // taken-name notice and the decrease button.
                if ((dirtyFlags & 0x2c1L) != 0 && viewModel != null) {
                    roomNameTaken = viewModel.isRoomNameTaken(roomLayout, roomLayoutNameGetValue);
                    canDecreaseName = viewModel.canDecreaseName(roomLayoutNameGetValue);
                }
                // When this is false, bit 0x40000 below makes the custom full name count as a name
                // instead.
                hasName = (roomLayoutNameGetValue != null ? roomLayoutNameGetValue.length() : 0) > 0;
                if (hasName) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                if (roomLayout != null) {
                    roomLayoutRoomType = roomLayout.getRoomType();
                }
                // Slot 1 is registered here and again after the name checks, so the room type
                // stays observed through either path.
                updateLiveDataRegistration(1, roomLayoutRoomType);
                if (roomLayoutRoomType != null) {
                    roomTypeValue = roomLayoutRoomType.getValue();
                }
                roomTypeIsGestation = roomTypeValue == "gestation";
                roomTypeIsFarrowing = roomTypeValue == "farrowing";
                roomTypeIsFinisher = roomTypeValue == "finisher";
                // A farrowing room disables individualPensNo; below, the same flag also shows
                // mboundView13.
                individualPensNoEnabled = !roomTypeIsFarrowing;
                roomTypeIsBreeding = roomTypeValue == "breeding";
                roomTypeIsNursery = roomTypeValue == "nursery";
            }
            if ((dirtyFlags & 0x288L) != 0) {
                LiveData<Integer> roomLayoutRoomCapacity = null;
                if (roomLayout != null) {
                    roomLayoutRoomCapacity = roomLayout.getRoomCapacity();
                }
                updateLiveDataRegistration(3, roomLayoutRoomCapacity);
                Integer roomLayoutRoomCapacityGetValue = null;
                if (roomLayoutRoomCapacity != null) {
                    roomLayoutRoomCapacityGetValue = roomLayoutRoomCapacity.getValue();
                }
                // A null capacity unboxes to 0, which disables the decrease button since 0 is not
                // above 1.
                int roomCapacityUnboxed = ViewDataBinding.safeUnbox(roomLayoutRoomCapacityGetValue);
                NumberConverter.fromInt(this.roomCapacity, roomLayoutRoomCapacityGetValue, roomLayoutRoomCapacityGetValue);
                roomCapacityText = NumberConverter.fromInt(this.roomCapacity, roomLayoutRoomCapacityGetValue, roomLayoutRoomCapacityGetValue);
                // Example: capacity 1 disables decrease and leaves increase on; 9999 turns
                // increase off, so the buttons stop at 1 and 9999.
                canDecreaseCapacity = roomCapacityUnboxed > 1;
                canIncreaseCapacity = roomCapacityUnboxed < 9999;
            }
        }

        // The checked state is read from the view itself, not from any model, and only when bit
        // 0x100 or 0x200 is set.
        boolean individualPensNoChecked = (dirtyFlags & 0x300L) != 0 ? individualPensNo.isChecked() : false;
        // Bit 0x20000 is set above only when the trimmed name is non-empty in this pass, so an
        // empty trimmed name never counts as fitting.
        boolean trimmedNameFits = (dirtyFlags & 0x20000L) != 0 && trimmedNameLength <= 10;
        boolean nextNameFits = false;
        // Bit 0x100000 means a non-empty name was seen this pass, so Str.next is only called on
        // one.
        if ((dirtyFlags & 0x100000L) != 0) {
            String nextName = Str.next(roomLayoutNameGetValue);
            // The name may be stepped up only while the string Str.next returns stays within 10
            // characters.
            nextNameFits = (nextName != null ? nextName.length() : 0) <= 10;
        }
        boolean hasCustomFullName = false;
        // The custom full name is read and observed only when the plain name is empty (bit
        // 0x40000), so it acts as a fallback name.
        if ((dirtyFlags & 0x40000L) != 0) {
            LiveData<String> roomLayoutCustomFullName = null;
            if (roomLayout != null) {
                roomLayoutCustomFullName = roomLayout.getCustomFullName();
            }
            updateLiveDataRegistration(2, roomLayoutCustomFullName);
            String roomLayoutCustomFullNameGetValue = null;
            if (roomLayoutCustomFullName != null) {
                roomLayoutCustomFullNameGetValue = roomLayoutCustomFullName.getValue();
            }
            hasCustomFullName = (roomLayoutCustomFullNameGetValue != null ? roomLayoutCustomFullNameGetValue.length() : 0) > 0;
        }
        boolean roomNameDecreaseEnabled = false;
        boolean roomNameIncreaseEnabled = false;
        if ((dirtyFlags & 0x281L) != 0) {
            roomNameDecreaseEnabled = hasTrimmedName ? trimmedNameFits : false;
            // An empty name can always be stepped up; a non-empty one only if its next value fits.
            // Decrease needs trimmed content of at most 10 characters.
            roomNameIncreaseEnabled = roomLayoutNameEmpty ? true : nextNameFits;
        }
        boolean hasAnyName = false;
        if ((dirtyFlags & 0x2c7L) != 0) {
            // Example: name "" with custom full name "Room A" still gives hasAnyName true, which
            // sets bit 0x2000 so the room type check runs.
            hasAnyName = hasName || hasCustomFullName;
            if (hasAnyName) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        boolean hasRoomType = false;
        if ((dirtyFlags & 0x2000L) != 0) {
            // The room type is fetched again because the type block above may not have run in this
            // pass; with no room layout both sources are null and hasRoomType stays false.
            LiveData<String> roomTypeData = roomLayout != null ? roomLayout.getRoomType() : roomLayoutRoomType;
            updateLiveDataRegistration(1, roomTypeData);
            hasRoomType = (roomTypeData != null ? roomTypeData.getValue() : roomTypeValue) != null;
        }
        boolean canProceed = false;
        if ((dirtyFlags & 0x2c7L) != 0) {
            canProceed = hasAnyName && hasRoomType;
            if (canProceed) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        boolean roomNameAvailable = false;
        // Bit 0x8000 means a name and a room type are both present; the taken check is redone here
        // because the earlier call runs only under mask 0x2c1.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                // Example: if only the room type changed (bit 0x2), 0x2c1 does not match, so
                // without this call roomNameTaken would stay false.
                roomNameTaken = viewModel.isRoomNameTaken(roomLayout, roomLayoutNameGetValue);
            }
            roomNameAvailable = !roomNameTaken;
        }
        // The next button is touched only when one of its inputs changed; otherwise it keeps
        // whatever enabled state it had.
        long nextButtonFlags = dirtyFlags & 0x2c7L;
        // Example: name "B1", type "nursery" and a name not taken give canProceed true and
        // roomNameAvailable true, enabling the button.
        boolean nextButtonEnabled = nextButtonFlags != 0 && canProceed && roomNameAvailable;

        if ((dirtyFlags & 0x282L) != 0) {
            this.individualPensNo.setEnabled(individualPensNoEnabled);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView13, roomTypeIsFarrowing);
            CompoundButtonBindingAdapter.setChecked(this.roomTypeBreeding, roomTypeIsBreeding);
            CompoundButtonBindingAdapter.setChecked(this.roomTypeFarrowing, roomTypeIsFarrowing);
            CompoundButtonBindingAdapter.setChecked(this.roomTypeFinisher, roomTypeIsFinisher);
            CompoundButtonBindingAdapter.setChecked(this.roomTypeGestation, roomTypeIsGestation);
            CompoundButtonBindingAdapter.setChecked(this.roomTypeNursery, roomTypeIsNursery);
        }
        // Listeners, text watchers and icons are attached only on a full refresh, so they are set
        // once per invalidateAll instead of every pass.
        if ((dirtyFlags & 0x200L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.individualPensNo, null, individualPensNoandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.roomCapacity, null, null, null, roomCapacityandroidTextAttrChanged);
            FontAwesome.Icon minus = FontAwesome.Icon.minus;
            // The minus and plus icons take their tint from the text colors of the field they sit
            // next to at the time of that full refresh.
            IconDrawableBindingAdapters.setIcon(this.roomCapacityDecrease, minus, this.roomCapacityDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.roomCapacity.getTextColors());
            FontAwesome.Icon plus = FontAwesome.Icon.plus;
            IconDrawableBindingAdapters.setIcon(this.roomCapacityIncrease, plus, this.roomCapacityIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.roomCapacity.getTextColors());
            TextViewBindingAdapter.setTextWatcher(this.roomName, null, null, null, roomNameandroidTextAttrChanged);
            IconDrawableBindingAdapters.setIcon(this.roomNameDecrease, minus, this.roomNameDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.roomName.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.roomNameIncrease, plus, this.roomNameIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.roomName.getTextColors());
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // Mask 0x220 hands the instruction model to the included card whenever it is replaced
            // or everything is invalidated.
            this.mboundView11.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView15, individualPensNoChecked);
            VisibilityBindingAdapters.setToGoneUnless(this.tmpTestingBecauseShitsBrokenWTF, individualPensNoChecked);
        }
        if ((dirtyFlags & 0x2c1L) != 0) {
            // mboundView6 is shown only while the view model reports the current name as taken.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView6, roomNameTaken);
            VisibilityBindingAdapters.setToGoneUnless(this.roomNameDecrease, canDecreaseName);
        }
        if (nextButtonFlags != 0) {
            this.nextButton.setEnabled(nextButtonEnabled);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.roomCapacity, roomCapacityText);
            this.roomCapacityDecrease.setEnabled(canDecreaseCapacity);
            this.roomCapacityIncrease.setEnabled(canIncreaseCapacity);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, so
            // writes that come back from roomNameandroidTextAttrChanged do not reset the caret.
            TextViewBindingAdapter.setText(this.roomName, roomLayoutNameGetValue);
            this.roomNameDecrease.setEnabled(roomNameDecreaseEnabled);
            this.roomNameIncrease.setEnabled(roomNameIncreaseEnabled);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            TextViewBindingAdapter.setText(this.roomNameHeader, roomNameHeaderText);
        }
        // Runs the included card's pending bindings in this same pass, so it updates together with
        // the rest of the form.
        ViewDataBinding.executeBindingsOn(mboundView11);
    }
}
