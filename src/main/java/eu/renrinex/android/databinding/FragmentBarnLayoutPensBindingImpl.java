/*
 * Binds the views of a pen-setup screen to a BarnLayoutWizardViewModel and its current RoomLayout,
 * and writes user edits back into that RoomLayout. The setters and the change callbacks each set
 * bits in one shared long dirty mask while holding the object's lock, then request a rebind.
 * executeBindings takes and clears that mask, reads only the values whose bits are set, and pushes
 * text, enabled states, visibility and checked states to the views. Four inverse listeners copy
 * edits of the first pen name, pen count, pen capacity and the "No" radio button back into the
 * RoomLayout's LiveData and ObservableBoolean. An included alpha-numeric input binding shares the
 * lifecycle owner, invalidation and pending-binding checks, and its bindings run at the end of
 * every pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.PenType;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The fields mViewModel and mRoomLayout are assigned by the setters below and read once at the
 * start of each binding pass. Mask bits 0 to 8 track the nine observed slots, bits 9 and 10 the
 * two variables, bit 11 a full rebind, and bits 12 to 19 record which branch was taken.
 */
public class FragmentBarnLayoutPensBindingImpl extends FragmentBarnLayoutPensBinding  {

    /**
     * Describes the one included layout, so that mapBindings can create its binding in slot 17
     * instead of treating it as a plain view.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are only looked up by id and get no binding
     * expressions here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 20 slots used by the constructor. The LinearLayoutCompat in slot 11 hosts
        // the included layout, whose binding goes into slot 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(11, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {17},
            new int[] {eu.renrinex.android.demo.R.layout.partial_alpha_numeric_input_type});
        // Slots 18 and 19 are filled through these ids and are passed to the superclass untouched.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.penNumbers, 18);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.penNumberLengthWarning, 19);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * Container of the included alpha-numeric input layout. It has no bindings of its own, but its
     * tag must be cleared.
     */
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView11;
    /**
     * Receives the pen type label computed from roomLayout's room type.
     */
    private final android.widget.TextView mboundView3;

    /**
     * Runs when the first pen name text changes. It stores the text in roomLayout.firstPenName,
     * which then fires slot 3 and a rebind that writes the same value back.
     */
    private InverseBindingListener firstPenNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of RoomLayout.firstPenName.getValue()
            String firstPenNameVal = TextViewBindingAdapter.getTextString(firstPenName);
            // RoomLayout != null
            boolean roomLayoutJavaLangObjectNull = false;
            // RoomLayout.firstPenName != null
            boolean roomLayoutFirstPenNameJavaLangObjectNull = false;
            // RoomLayout
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
            // RoomLayout.firstPenName
            androidx.lifecycle.MutableLiveData<java.lang.String> roomLayoutFirstPenName = null;

            // If no RoomLayout is set, or it has no firstPenName LiveData, the edit is dropped and
            // only the view holds the new text.
            roomLayoutJavaLangObjectNull = (roomLayout) != (null);
            if (roomLayoutJavaLangObjectNull) {




                roomLayoutFirstPenName = roomLayout.getFirstPenName();

                roomLayoutFirstPenNameJavaLangObjectNull = (roomLayoutFirstPenName) != (null);
                if (roomLayoutFirstPenNameJavaLangObjectNull) {




                    roomLayoutFirstPenName.setValue(((java.lang.String) (firstPenNameVal)));
                }
            }
        }
    };
    /**
     * Runs when the pen count text changes and writes a converted Integer into
     * roomLayout.penCount.
     */
    private InverseBindingListener numberOfPensandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of RoomLayout.penCount.getValue()
            String numberOfPensRoomLayoutPenCountVal = TextViewBindingAdapter.getTextString(numberOfPens);
            // RoomLayout != null
            boolean roomLayoutJavaLangObjectNull = false;
            // RoomLayout.penCount != null
            boolean roomLayoutPenCountJavaLangObjectNull = false;
            // RoomLayout.penCount.getValue()
            java.lang.Integer roomLayoutPenCountGetValue = null;
            // RoomLayout
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
            // RoomLayout.penCount
            androidx.lifecycle.MutableLiveData<java.lang.Integer> roomLayoutPenCount = null;

            roomLayoutJavaLangObjectNull = (roomLayout) != (null);
            if (roomLayoutJavaLangObjectNull) {




                roomLayoutPenCount = roomLayout.getPenCount();

                roomLayoutPenCountJavaLangObjectNull = (roomLayoutPenCount) != (null);
                if (roomLayoutPenCountJavaLangObjectNull) {




                    roomLayoutPenCountGetValue = roomLayoutPenCount.getValue();


                    // NumberConverter.toInt receives the view, the current LiveData value and the
                    // new text, and its result becomes the stored value. The resulting change sets
                    // dirty bit 0x4, and fromInt then formats that value back into the field.
                    roomLayoutPenCount.setValue(NumberConverter.toInt(numberOfPens, roomLayoutPenCountGetValue, numberOfPensRoomLayoutPenCountVal));
                }
            }
        }
    };
    /**
     * Runs when the pen capacity text changes. It works like the pen count listener, but against
     * roomLayout.penCapacity, which is slot 5 and bit 0x20.
     */
    private InverseBindingListener penCapacityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of RoomLayout.penCapacity.getValue()
            String penCapacityRoomLayoutPenCapacityVal = TextViewBindingAdapter.getTextString(penCapacity);
            // RoomLayout != null
            boolean roomLayoutJavaLangObjectNull = false;
            // RoomLayout.penCapacity != null
            boolean roomLayoutPenCapacityJavaLangObjectNull = false;
            // RoomLayout.penCapacity.getValue()
            java.lang.Integer roomLayoutPenCapacityGetValue = null;
            // RoomLayout
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
            // RoomLayout.penCapacity
            androidx.lifecycle.MutableLiveData<java.lang.Integer> roomLayoutPenCapacity = null;

            roomLayoutJavaLangObjectNull = (roomLayout) != (null);
            if (roomLayoutJavaLangObjectNull) {




                roomLayoutPenCapacity = roomLayout.getPenCapacity();

                roomLayoutPenCapacityJavaLangObjectNull = (roomLayoutPenCapacity) != (null);
                if (roomLayoutPenCapacityJavaLangObjectNull) {




                    roomLayoutPenCapacityGetValue = roomLayoutPenCapacity.getValue();


                    roomLayoutPenCapacity.setValue(NumberConverter.toInt(penCapacity, roomLayoutPenCapacityGetValue, penCapacityRoomLayoutPenCapacityVal));
                }
            }
        }
    };
    /**
     * Runs when the "No" button's checked state changes. Checking "Yes" in the same RadioGroup
     * unchecks "No", so that also arrives here with false.
     */
    private InverseBindingListener resumeNumberingNoandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of RoomLayout.restartedNaming.get()
            boolean resumeNumberingNoRoomLayoutRestartedNamingGet = resumeNumberingNo.isChecked();
            // RoomLayout != null
            boolean roomLayoutJavaLangObjectNull = false;
            // RoomLayout.restartedNaming != null
            boolean roomLayoutRestartedNamingJavaLangObjectNull = false;
            // RoomLayout
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
            // RoomLayout.restartedNaming
            androidx.databinding.ObservableBoolean roomLayoutRestartedNaming = null;

            roomLayoutJavaLangObjectNull = (roomLayout) != (null);
            if (roomLayoutJavaLangObjectNull) {




                roomLayoutRestartedNaming = roomLayout.getRestartedNaming();

                roomLayoutRestartedNamingJavaLangObjectNull = (roomLayoutRestartedNaming) != (null);
                if (roomLayoutRestartedNamingJavaLangObjectNull) {




                    // "No" checked stores true in restartedNaming. The forward binding later
                    // checks "No" for true and "Yes" for false.
                    roomLayoutRestartedNaming.set(((boolean) (resumeNumberingNoRoomLayoutRestartedNamingGet)));
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's call to invalidateAll replaces this with 0x800
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Finds the 20 bound views under root, plus the included binding, before delegating.
     */
    public FragmentBarnLayoutPensBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the number of observable slots, which are 0 to 8 and match the
     * cases in onFieldChange. The order of the casts must match the superclass constructor's
     * parameter order.
     */
    private FragmentBarnLayoutPensBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RadioGroup) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the included binding as a child of this one, so it is treated as part of this
        // layout's binding.
        setContainedBinding(this.alphaNumericSwitch);
        // Clears the tags that mapBindings used to locate the views. After this, the tags no
        // longer hold binding markers.
        this.barnName.setTag(null);
        this.customNameHeader.setTag(null);
        this.firstPenName.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.nextButton.setTag(null);
        this.numberOfPens.setTag(null);
        this.penCapacity.setTag(null);
        this.penCapacityDecrease.setTag(null);
        this.penCapacityIncrease.setTag(null);
        this.penCountDecrease.setTag(null);
        this.penCountIncrease.setTag(null);
        this.resumeNumbering.setTag(null);
        this.resumeNumberingNo.setTag(null);
        this.resumeNumberingYes.setTag(null);
        this.roomName.setTag(null);
        // Associates this binding with the root view, so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass, which also attaches the listeners and icons guarded by
        // bit 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, dropping any other pending bits. Every input mask in
                // executeBindings contains 0x800, so each value is still re-read.
                mDirtyFlags = 0x800L;
        }
        // The included binding is invalidated as well, so its views are fully rebound in the same
        // pass by executeBindingsOn.
        alphaNumericSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, because this binding executes it.
        if (alphaNumericSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 drives everything read from viewModel: previous room, barn name, and room
            // name options.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding under property id 142. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    @Override
    public void setRoomLayout(eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout RoomLayout) {
        this.mRoomLayout = RoomLayout;
        synchronized(this) {
            // Bit 0x400 is part of every mask that reads roomLayout. Replacing the layout
            // therefore re-reads all of its values and re-registers all of its observers.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding's LiveData is observed with the same
        // lifecycle as this one.
        alphaNumericSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. Slot
        // n sets dirty bit 1<<n; for example, slot 5 sets 0x20. Returning true requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomLayoutRoomType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPreviousRoomPenCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeRoomLayoutPenCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeRoomLayoutFirstPenName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAlphaNumericSwitch((eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) object, fieldId);
            case 5 :
                return onChangeRoomLayoutPenCapacity((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeRoomLayoutRestartedNaming((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelRoomNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions) object, fieldId);
            case 8 :
                return onChangeViewModelBarnNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
        }
        // A slot outside 0 to 8 changes nothing and causes no rebind.
        return false;
    }
    private boolean onChangeRoomLayoutRoomType(androidx.lifecycle.MutableLiveData<java.lang.String> RoomLayoutRoomType, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the value dirty. Any other property
        // id of the observed object returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is part of mask 0xa02, so a change in the previous room's pen count re-evaluates
     * whether the custom naming views are hidden.
     */
    private boolean onChangeViewModelPreviousRoomPenCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPreviousRoomPenCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in both 0xc04 (pen count text and +/- buttons) and 0xc0c (the next button).
     */
    private boolean onChangeRoomLayoutPenCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomLayoutPenCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in 0xc0c but not in 0xc04. Editing the first pen name re-evaluates the next
     * button without rewriting the pen count text.
     */
    private boolean onChangeRoomLayoutFirstPenName(androidx.lifecycle.MutableLiveData<java.lang.String> RoomLayoutFirstPenName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlphaNumericSwitch(eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding AlphaNumericSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutPenCapacity(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomLayoutPenCapacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomLayoutRestartedNaming(androidx.databinding.ObservableBoolean RoomLayoutRestartedNaming, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in masks 0xf82 and 0xe80, which recompute the room name.
     */
    private boolean onChangeViewModelRoomNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions ViewModelRoomNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in masks 0xf82 and 0xb00, which recompute the barn name.
     */
    private boolean onChangeViewModelBarnNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions ViewModelBarnNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the mask and zeroes it under the lock. A change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel viewModel = mViewModel;
        // roomLayout
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
        // viewModel.getPreviousRoom() == null
        boolean viewModelPreviousRoomIsNull;
        // R.string.barnNameFormat applied to the current barn name
        java.lang.String barnNameString;
        // viewModel.getRoomNameOptions()
        eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions viewModelRoomNameOptions;
        // viewModel.getPreviousRoom()
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout viewModelPreviousRoom;

        // Mask 0xf82 covers every viewModel-side input: previous room pen count, room and barn
        // name options, viewModel, roomLayout and a full rebind.
        if ((dirtyFlags & 0xf82L) != 0) {
                // Mask 0xa02 (previous room pen count, viewModel, full rebind) governs whether the
                // custom naming views are shown.
                if ((dirtyFlags & 0xa02L) != 0) {
                    if (viewModel != null) {
                        viewModelPreviousRoom = viewModel.getPreviousRoom();
                    } else {
                        viewModelPreviousRoom = null;
                    }
                    viewModelPreviousRoomIsNull = (viewModelPreviousRoom) == (null);
                    if ((dirtyFlags & 0xa02L) != 0) {
                        if (viewModelPreviousRoomIsNull) {
                                // Records the branch in the local mask. Bit 0x10000 makes the pass
                                // read the previous room's pen count further down; bit 0x20000
                                // leaves the views hidden.
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                } else {
                    viewModelPreviousRoom = null;
                    viewModelPreviousRoomIsNull = false;
                }
                // Mask 0xb00 (barn name options, viewModel, full rebind) recomputes the barn name
                // text.
                if ((dirtyFlags & 0xb00L) != 0) {
                    // viewModel.getCurrentBarn()
                    eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout viewModelCurrentBarn;
                    // viewModel.getBarnNameOptions()
                    eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions viewModelBarnNameOptions;
                    if (viewModel != null) {
                        viewModelCurrentBarn = viewModel.getCurrentBarn();
                        viewModelBarnNameOptions = viewModel.getBarnNameOptions();
                    } else {
                        viewModelBarnNameOptions = null;
                        viewModelCurrentBarn = null;
                    }
                    // Slot 8 now observes the current options object, so later changes to it set
                    // bit 0x100. A null value stops observing.
                    updateRegistration(8, viewModelBarnNameOptions);
                    // Without a current barn, the format string receives null as the name.
                    java.lang.CharSequence currentBarnName = viewModelCurrentBarn != null ? viewModelCurrentBarn.getName(viewModelBarnNameOptions) : null;
                    barnNameString = barnName.getResources().getString(R.string.barnNameFormat, currentBarnName);
                } else {
                    barnNameString = null;
                }
                // Mask 0xe80 includes roomLayout (0x400), because the room name depends on both
                // roomLayout and the viewModel's room name options.
                if ((dirtyFlags & 0xe80L) != 0) {
                    if (viewModel != null) {
                        viewModelRoomNameOptions = viewModel.getRoomNameOptions();
                    } else {
                        viewModelRoomNameOptions = null;
                    }
                    // Slot 7 follows whichever options object the viewModel currently returns.
                    updateRegistration(7, viewModelRoomNameOptions);
                } else {
                    viewModelRoomNameOptions = null;
                }
        } else {
            // When no viewModel-side bit is set, these defaults are never applied, because each
            // view update below tests the same mask that produced its value.
            viewModelPreviousRoom = null;
            viewModelPreviousRoomIsNull = false;
            barnNameString = null;
            viewModelRoomNameOptions = null;
        }

        // roomLayout.getRoomType().getValue() == null
        boolean roomLayoutRoomTypeGetValueIsNull;
        // roomLayout.getPenCount().getValue() > 0
        boolean roomLayoutPenCountGt0;
        // roomLayout.getPenCapacity().getValue() > 1
        boolean roomLayoutPenCapacityGt1;
        // NumberConverter.fromInt(numberOfPens, roomLayoutPenCountGetValue, roomLayoutPenCountGetValue)
        java.lang.CharSequence roomLayoutPenCountText;
        // NumberConverter.fromInt(penCapacity, roomLayoutPenCapacityGetValue, roomLayoutPenCapacityGetValue)
        java.lang.CharSequence roomLayoutPenCapacityText;
        // roomLayout.getPenCount().getValue() < 9999
        boolean roomLayoutPenCountLt9999;
        // R.string.roomNameFormat applied to the room name
        java.lang.String roomNameString;
        // roomLayout.getFirstPenName()
        androidx.lifecycle.MutableLiveData<java.lang.String> roomLayoutFirstPenName;
        // roomLayout.getRoomType().getValue()
        java.lang.String roomLayoutRoomTypeGetValue;
        // roomLayout.getRestartedNaming().get()
        boolean roomLayoutRestartedNamingGet;
        // !roomLayout.getRestartedNaming().get()
        boolean roomLayoutRestartedNamingNotGet;
        // roomLayout.getPenCount().getValue() > 1
        boolean roomLayoutPenCountGt1;
        // roomLayout.getPenCapacity().getValue() < 9999
        boolean roomLayoutPenCapacityLt9999;
        // roomLayout.getFirstPenName().getValue()
        java.lang.String roomLayoutFirstPenNameGetValue;

        // Mask 0xeed covers every roomLayout-side input: room type, pen count, first pen name,
        // capacity, restartedNaming, room name options, viewModel, roomLayout and a full rebind.
        if ((dirtyFlags & 0xeedL) != 0) {

                // Mask 0xc01 (room type, roomLayout, full rebind) drives the pen type label.
                if ((dirtyFlags & 0xc01L) != 0) {
                    // roomLayout.getRoomType()
                    androidx.lifecycle.LiveData<java.lang.String> roomLayoutRoomType;
                    if (roomLayout != null) {
                        roomLayoutRoomType = roomLayout.getRoomType();
                    } else {
                        roomLayoutRoomType = null;
                    }
                    // Observing roomType in slot 0 makes later changes to it set bit 0x1. A null
                    // LiveData clears the registration.
                    updateLiveDataRegistration(0, roomLayoutRoomType);
                    if (roomLayoutRoomType != null) {
                        roomLayoutRoomTypeGetValue = roomLayoutRoomType.getValue();
                    } else {
                        roomLayoutRoomTypeGetValue = null;
                    }
                    roomLayoutRoomTypeGetValueIsNull = (roomLayoutRoomTypeGetValue) == (null);
                    if ((dirtyFlags & 0xc01L) != 0) {
                        if (roomLayoutRoomTypeGetValueIsNull) {
                                // Only bit 0x4000 (room type not null) leads to the
                                // PenType.getLabel lookup below.
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                } else {
                    roomLayoutRoomTypeGetValue = null;
                    roomLayoutRoomTypeGetValueIsNull = false;
                }
                // Mask 0xc0c reads the pen count also when only the first pen name changed (0x8),
                // because the next button depends on both values.
                if ((dirtyFlags & 0xc0cL) != 0) {
                    // roomLayout.getPenCount()
                    androidx.lifecycle.MutableLiveData<java.lang.Integer> roomLayoutPenCount;
                    if (roomLayout != null) {
                        roomLayoutPenCount = roomLayout.getPenCount();
                    } else {
                        roomLayoutPenCount = null;
                    }
                    updateLiveDataRegistration(2, roomLayoutPenCount);
                    java.lang.Integer roomLayoutPenCountGetValue;
                    if (roomLayoutPenCount != null) {
                        roomLayoutPenCountGetValue = roomLayoutPenCount.getValue();
                    } else {
                        roomLayoutPenCountGetValue = null;
                    }
                    // safeUnbox turns a null count into 0. For a null count, decrease is disabled
                    // (0 > 1 is false), increase is enabled (0 < 9999) and the next button is
                    // disabled.
                    int roomLayoutPenCountUnboxed = ViewDataBinding.safeUnbox(roomLayoutPenCountGetValue);
                    if ((dirtyFlags & 0xc04L) != 0) {
                        roomLayoutPenCountGt1 = roomLayoutPenCountUnboxed > 1;
                        // The count is kept between 1 and 9999 by the buttons. At 1, decrease is
                        // disabled; at 9999, increase is disabled; at 5, both are enabled.
                        roomLayoutPenCountLt9999 = roomLayoutPenCountUnboxed < 9999;
                    } else {
                        roomLayoutPenCountGt1 = false;
                        roomLayoutPenCountLt9999 = false;
                    }
                    // Bit 0x80000 (count > 0) is what makes the pass check the first pen name
                    // below. With 0 or a negative count, that check is skipped.
                    roomLayoutPenCountGt0 = roomLayoutPenCountUnboxed > 0;
                    if ((dirtyFlags & 0xc0cL) != 0) {
                        if (roomLayoutPenCountGt0) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if ((dirtyFlags & 0xc04L) != 0) {
                        NumberConverter.fromInt(numberOfPens, roomLayoutPenCountGetValue, roomLayoutPenCountGetValue);
                        roomLayoutPenCountText = NumberConverter.fromInt(numberOfPens, roomLayoutPenCountGetValue, roomLayoutPenCountGetValue);
                    } else {
                        roomLayoutPenCountText = null;
                    }
                } else {
                    roomLayoutPenCountGt1 = false;
                    roomLayoutPenCountLt9999 = false;
                    roomLayoutPenCountText = null;
                    roomLayoutPenCountGt0 = false;
                }
                // Mask 0xc08 (first pen name, roomLayout, full rebind) reads the name for the text
                // field and registers slot 3.
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (roomLayout != null) {
                        roomLayoutFirstPenName = roomLayout.getFirstPenName();
                    } else {
                        roomLayoutFirstPenName = null;
                    }
                    updateLiveDataRegistration(3, roomLayoutFirstPenName);
                    if (roomLayoutFirstPenName != null) {
                        roomLayoutFirstPenNameGetValue = roomLayoutFirstPenName.getValue();
                    } else {
                        roomLayoutFirstPenNameGetValue = null;
                    }
                } else {
                    roomLayoutFirstPenNameGetValue = null;
                    roomLayoutFirstPenName = null;
                }
                // Mask 0xc20 reads pen capacity, registered in slot 5, and applies the same 1 to
                // 9999 bounds: capacity 1 disables decrease, capacity 9999 disables increase.
                if ((dirtyFlags & 0xc20L) != 0) {
                    // roomLayout.getPenCapacity()
                    androidx.lifecycle.MutableLiveData<java.lang.Integer> roomLayoutPenCapacity;
                    if (roomLayout != null) {
                        roomLayoutPenCapacity = roomLayout.getPenCapacity();
                    } else {
                        roomLayoutPenCapacity = null;
                    }
                    updateLiveDataRegistration(5, roomLayoutPenCapacity);
                    java.lang.Integer roomLayoutPenCapacityGetValue;
                    if (roomLayoutPenCapacity != null) {
                        roomLayoutPenCapacityGetValue = roomLayoutPenCapacity.getValue();
                    } else {
                        roomLayoutPenCapacityGetValue = null;
                    }
                    int roomLayoutPenCapacityUnboxed = ViewDataBinding.safeUnbox(roomLayoutPenCapacityGetValue);
                    NumberConverter.fromInt(this.penCapacity, roomLayoutPenCapacityGetValue, roomLayoutPenCapacityGetValue);
                    roomLayoutPenCapacityText = NumberConverter.fromInt(this.penCapacity, roomLayoutPenCapacityGetValue, roomLayoutPenCapacityGetValue);
                    // A null capacity unboxes to 0, which disables decrease and enables increase.
                    roomLayoutPenCapacityGt1 = roomLayoutPenCapacityUnboxed > 1;
                    roomLayoutPenCapacityLt9999 = roomLayoutPenCapacityUnboxed < 9999;
                } else {
                    roomLayoutPenCapacityLt9999 = false;
                    roomLayoutPenCapacityGt1 = false;
                    roomLayoutPenCapacityText = null;
                }
                // Mask 0xc40 reads restartedNaming, registered in slot 6 with updateRegistration
                // because it is an ObservableBoolean rather than LiveData.
                if ((dirtyFlags & 0xc40L) != 0) {
                    // roomLayout.getRestartedNaming()
                    androidx.databinding.ObservableBoolean roomLayoutRestartedNaming;
                    if (roomLayout != null) {
                        roomLayoutRestartedNaming = roomLayout.getRestartedNaming();
                    } else {
                        roomLayoutRestartedNaming = null;
                    }
                    updateRegistration(6, roomLayoutRestartedNaming);
                    if (roomLayoutRestartedNaming != null) {
                        roomLayoutRestartedNamingGet = roomLayoutRestartedNaming.get();
                    } else {
                        // A missing ObservableBoolean reads as false, which checks "Yes" and
                        // unchecks "No".
                        roomLayoutRestartedNamingGet = false;
                    }
                    roomLayoutRestartedNamingNotGet = !(roomLayoutRestartedNamingGet);
                } else {
                    roomLayoutRestartedNamingGet = false;
                    roomLayoutRestartedNamingNotGet = false;
                }
                // The room name uses the options read under mask 0xe80. When that mask is set,
                // those options are never the 0xf82 else-branch default.
                if ((dirtyFlags & 0xe80L) != 0) {
                    // roomLayout.getName(viewModel.getRoomNameOptions())
                    java.lang.CharSequence roomLayoutName;
                    if (roomLayout != null) {
                        roomLayoutName = roomLayout.getName(viewModelRoomNameOptions);
                    } else {
                        roomLayoutName = null;
                    }
                    // With no RoomLayout, the format string receives null as the room name.
                    roomNameString = roomName.getResources().getString(R.string.roomNameFormat, roomLayoutName);
                } else {
                    roomNameString = null;
                }
        } else {
            // No roomLayout-side bit is set, and none of the view updates that use these defaults
            // will run.
            roomLayoutPenCountText = null;
            roomLayoutPenCountGt1 = false;
            roomLayoutPenCountLt9999 = false;
            roomLayoutPenCapacityGt1 = false;
            roomLayoutPenCapacityLt9999 = false;
            roomLayoutRoomTypeGetValueIsNull = false;
            roomLayoutPenCapacityText = null;
            roomLayoutRoomTypeGetValue = null;
            roomLayoutPenCountGt0 = false;
            roomNameString = null;
            roomLayoutRestartedNamingNotGet = false;
            roomLayoutFirstPenName = null;
            roomLayoutFirstPenNameGetValue = null;
            roomLayoutRestartedNamingGet = false;
        }

        // PenType.getLabel(getRootContext, roomLayoutRoomTypeGetValue)
        java.lang.String penTypeLabel;
        // Bit 0x4000 is set only when the room type was read and is not null, so getLabel never
        // receives a null type here.
        if ((dirtyFlags & 0x4000L) != 0) {
                penTypeLabel = PenType.getLabel(getRoot().getContext(), roomLayoutRoomTypeGetValue);
        } else {
            penTypeLabel = null;
        }

        // roomLayout.getFirstPenName().getValue().length() > 0
        boolean firstPenNameNotEmpty;
        // Runs only when the pen count is above 0. Otherwise, firstPenNameNotEmpty stays false and
        // the next button is disabled without reading the name.
        if ((dirtyFlags & 0x80000L) != 0) {
                // Re-reads firstPenName from roomLayout and re-registers slot 3, because the 0xc08
                // branch above may not have run in this pass.
                androidx.lifecycle.MutableLiveData<java.lang.String> firstPenNameLiveData = roomLayout != null ? roomLayout.getFirstPenName() : roomLayoutFirstPenName;
                updateLiveDataRegistration(3, firstPenNameLiveData);
                if (firstPenNameLiveData != null) {
                    roomLayoutFirstPenNameGetValue = firstPenNameLiveData.getValue();
                }
                // A null name counts as length 0. For example, "A" gives 1 > 0, which is true,
                // while "" or null gives false.
                firstPenNameNotEmpty = (roomLayoutFirstPenNameGetValue != null ? roomLayoutFirstPenNameGetValue.length() : 0) > 0;
        } else {
            firstPenNameNotEmpty = false;
        }

        // hide the custom naming views for the first room
        boolean hideCustomNaming;
        // viewModel.getPreviousRoom().getPenCount().getValue()
        java.lang.Integer viewModelPreviousRoomPenCountGetValue;
        // viewModel.getPreviousRoom().getPenCount().getValue() == null
        boolean viewModelPreviousRoomPenCountGetValueIsNull;
        // Bit 0x10000 is set only when viewModel and its previous room are both non-null.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModel != null) {
                    viewModelPreviousRoom = viewModel.getPreviousRoom();
                }
                // viewModel.getPreviousRoom().getPenCount()
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPreviousRoomPenCount;
                if (viewModelPreviousRoom != null) {
                    viewModelPreviousRoomPenCount = viewModelPreviousRoom.getPenCount();
                } else {
                    viewModelPreviousRoomPenCount = null;
                }
                hideCustomNaming = true;
                // Slot 1 observes the previous room's pen count, so changes to it set bit 0x2 and
                // re-run the visibility rule.
                updateLiveDataRegistration(1, viewModelPreviousRoomPenCount);
                if (viewModelPreviousRoomPenCount != null) {
                    viewModelPreviousRoomPenCountGetValue = viewModelPreviousRoomPenCount.getValue();
                } else {
                    viewModelPreviousRoomPenCountGetValue = null;
                }
                viewModelPreviousRoomPenCountGetValueIsNull = (viewModelPreviousRoomPenCountGetValue) == (null);
                if ((dirtyFlags & 0x10000L) != 0) {
                    // Records in bits 0x2000 and 0x1000 whether the previous room's count was
                    // null.
                    dirtyFlags |= viewModelPreviousRoomPenCountGetValueIsNull ? 0x2000L : 0x1000L;
                }
        } else {
            hideCustomNaming = true;
            viewModelPreviousRoomPenCountGetValue = null;
            viewModelPreviousRoomPenCountGetValueIsNull = false;
        }

        // A null room type clears the label. When mask 0xc01 is not set, the label is not applied
        // at all, so clearing it there has no effect on the view.
        if ((dirtyFlags & 0xc01L) == 0 || roomLayoutRoomTypeGetValueIsNull) {
            penTypeLabel = null;
        }
        // the next button needs at least one pen and a first pen name
        boolean nextButtonEnabled = (dirtyFlags & 0xc0cL) != 0 ? roomLayoutPenCountGt0 ? firstPenNameNotEmpty : false : false;
        // A null previous count is treated as 0. For a previous room with 0 or null pens this is
        // true; with 12 pens it is false.
        boolean viewModelPreviousRoomPenCountIs0 = (dirtyFlags & 0x10000L) != 0
                && (viewModelPreviousRoomPenCountGetValueIsNull ? 0 : viewModelPreviousRoomPenCountGetValue.intValue()) == 0;
        // When no previous room exists, hideCustomNaming keeps its value of true from the 0x10000
        // else branch. When one exists, the views are hidden only if that room had 0 or null pens.
        // For example, a previous room with 12 pens shows the custom name header and the resume
        // numbering group.
        if ((dirtyFlags & 0xa02L) != 0) {
            if (!viewModelPreviousRoomIsNull) {
                hideCustomNaming = viewModelPreviousRoomPenCountIs0;
            }
        } else {
            // This false is never applied, because the visibility update below also requires mask
            // 0xa02.
            hideCustomNaming = false;
        }

        if ((dirtyFlags & 0xb00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barnName, barnNameString);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            // setToGoneIf is applied to the header and the resume numbering group with the same
            // flag, so they are always hidden or shown together.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.customNameHeader, hideCustomNaming);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.resumeNumbering, hideCustomNaming);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPenName, roomLayoutFirstPenNameGetValue);
        }
        // Bit 0x800 appears only after invalidateAll. The text watchers, icons and checked
        // listener are therefore attached once per full invalidation, not on every value change.
        if ((dirtyFlags & 0x800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstPenName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstPenNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.numberOfPens, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, numberOfPensandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.penCapacity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, penCapacityandroidTextAttrChanged);


            // The minus and plus icons use the icon_size_sm dimension and take their color from
            // the text colors of the field they adjust. Capacity buttons follow penCapacity, and
            // count buttons follow numberOfPens.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.penCapacityDecrease, FontAwesome.Icon.minus, this.penCapacityDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.penCapacity.getTextColors()


            );


            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.penCapacityIncrease, FontAwesome.Icon.plus, this.penCapacityIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.penCapacity.getTextColors()


            );


            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.penCountDecrease, FontAwesome.Icon.minus, this.penCountDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.numberOfPens.getTextColors()


            );


            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.penCountIncrease, FontAwesome.Icon.plus, this.penCountIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.numberOfPens.getTextColors()


            );


            // Only "No" gets an inverse listener. "Yes" is written but never read back, so
            // restartedNaming changes through "No" alone.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resumeNumberingNo, (android.widget.CompoundButton.OnCheckedChangeListener)null, resumeNumberingNoandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, penTypeLabel);
        }
        if ((dirtyFlags & 0xc0cL) != 0) {
            // True only when the pen count is above 0 and the first pen name is non-empty. For
            // example, 3 pens and "A1" enable the button; 0 pens disable it whatever the name.
            this.nextButton.setEnabled(nextButtonEnabled);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // Text, decrease and increase states are applied together under mask 0xc04, so they
            // always reflect the same count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfPens, roomLayoutPenCountText);
            this.penCountDecrease.setEnabled(roomLayoutPenCountGt1);
            this.penCountIncrease.setEnabled(roomLayoutPenCountLt9999);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // Capacity text and its two buttons are applied together under mask 0xc20, from the
            // same capacity value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penCapacity, roomLayoutPenCapacityText);
            this.penCapacityDecrease.setEnabled(roomLayoutPenCapacityGt1);
            this.penCapacityIncrease.setEnabled(roomLayoutPenCapacityLt9999);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // The two radio buttons get opposite values from one read. For example,
            // restartedNaming true checks "No" and unchecks "Yes".
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.resumeNumberingNo, roomLayoutRestartedNamingGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.resumeNumberingYes, roomLayoutRestartedNamingNotGet);
        }
        if ((dirtyFlags & 0xe80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomName, roomNameString);
        }
        // Runs any pending bindings of the included layout as the last step of every pass, whether
        // or not this binding's own masks were set.
        executeBindingsOn(alphaNumericSwitch);
    }
    /* flag mapping
        flag 0 (0x1L): roomLayout.roomType
        flag 1 (0x2L): viewModel.previousRoom.penCount
        flag 2 (0x4L): roomLayout.penCount
        flag 3 (0x8L): roomLayout.firstPenName
        flag 4 (0x10L): alphaNumericSwitch
        flag 5 (0x20L): roomLayout.penCapacity
        flag 6 (0x40L): roomLayout.restartedNaming
        flag 7 (0x80L): viewModel.roomNameOptions
        flag 8 (0x100L): viewModel.barnNameOptions
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): roomLayout
        flag 11 (0x800L): initial binding
        flag 12 (0x1000L): viewModel.previousRoom.penCount.getValue() != null
        flag 13 (0x2000L): viewModel.previousRoom.penCount.getValue() == null
        flag 14 (0x4000L): roomLayout.roomType.getValue() != null
        flag 15 (0x8000L): roomLayout.roomType.getValue() == null
        flag 16 (0x10000L): viewModel.previousRoom != null
        flag 17 (0x20000L): viewModel.previousRoom == null
        flag 18 (0x40000L): roomLayout.penCount.getValue() <= 0
        flag 19 (0x80000L): roomLayout.penCount.getValue() > 0
    flag mapping end*/
}
