/*
 * Keeps a dialog of name-generator options in step with a NameGeneratorViewModel in both
 * directions. Checkboxes, text fields, hints, visibility and the padding stepper buttons are
 * filled from the view model's barn, room and pen option holders. User edits flow back into those
 * holders through the InverseBindingListener fields. Each observed holder is registered under a
 * numbered slot; when it notifies, onFieldChange sets that slot's bit in mDirtyFlags and a rebind
 * is scheduled. executeBindings then takes and clears the bits, re-reads and re-registers only the
 * chains whose masks are hit, and writes to the views. Bit 26, set by invalidateAll, forces a full
 * pass and installs the listeners and icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * The superclass supplies the id-bearing views used here and mViewModel. Those views are
 * barnPadding, roomPadding, the custom type name fields, customizeSeparator and the four padding
 * buttons. This class adds the bound views without ids, the two-way listeners and the dirty-bit
 * bookkeeping.
 */
public class DialogNameGeneratorOptionsBindingImpl extends DialogNameGeneratorOptionsBinding  {

    /**
     * No included layouts exist, so mapBindings receives null here and nests no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are listed here so mapBindings can still
        // place them in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // The confirm button lands in slot 23, from where the constructor hands it to the
        // superclass cast as a MaterialButton.
        sViewsWithIds.put(R.id.confirm, 23);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Checkbox bound both ways to barnNameOptions.value.addRoomType; its checked value also
     * decides whether mboundView2 and mboundView3 are shown.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView1;
    /**
     * Visibility follows roomNameOptions.value.addBarnNumber, together with mboundView11.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Container whose visibility follows addBarnNumber, like mboundView10.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView11;
    /**
     * Checkbox bound both ways to penNameOptions.value.addRoomNumber. It is also passed to
     * setToGoneIf with a flag that is true only when the pen options value is missing.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView15;
    /**
     * Visibility follows penNameOptions.value.addRoomNumber, together with mboundView17.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Container whose visibility follows addRoomNumber, like mboundView16.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView17;
    /**
     * Checkbox for barnNameOptions.value.abbreviateRoomType, shown only with addRoomType. Its
     * value picks short or full hint strings for the five custom type name fields.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView2;
    /**
     * Separator text field bound both ways to barnNameOptions.value.separator; its visibility
     * follows customizeSeparator.
     */
    @NonNull
    private final android.widget.EditText mboundView22;
    /**
     * Checkbox for barnNameOptions.value.customizeRoomType, shown only with addRoomType. Together,
     * these two values decide whether the custom type name fields may appear.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView3;
    /**
     * Checkbox for roomNameOptions.value.addBarnNumber. It is passed to setToGoneIf with a flag
     * that is true only when the room options value is missing.
     */
    @NonNull
    private final com.google.android.material.checkbox.MaterialCheckBox mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener barnPaddingandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of barnPadding, through the text watcher that executeBindings
        // installs on a full pass.
        @Override
        public void onChange() {
            // barnPadding text -> viewModel.roomNameOptions.value.barnNamePadding
            String callbackArg = TextViewBindingAdapter.getTextString(barnPadding);
            // Reads mViewModel once so the whole chain is walked on one model. If the model, the
            // LiveData, its value or the padding holder is null, the typed text is stored nowhere.
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData roomNameOptionsLiveData = viewModel.getRoomNameOptions();
                if (roomNameOptionsLiveData != null) {
                    // The LiveData is used as a raw type, so this cast is unchecked; a value of
                    // another class would throw ClassCastException here.
                    BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = (BarnLayoutNameGenerator.RoomNameOptions) roomNameOptionsLiveData.getValue();
                    if (roomNameOptions != null) {
                        MutableLiveData barnNamePadding = roomNameOptions.getBarnNamePadding();
                        if (barnNamePadding != null) {
                            // NumberConverter.toInt receives the view, the stored padding and the
                            // raw text, and its result replaces the stored padding. setValue is
                            // the main-thread LiveData setter, which matches text watchers running
                            // on the main thread.
                            Integer currentPadding = (Integer) barnNamePadding.getValue();
                            barnNamePadding.setValue(NumberConverter.toInt(barnPadding, currentPadding, callbackArg));
                        }
                    }
                }
            }
        }
    };
    /**
     * Fires on each text change of customBreedingTypeName and copies the text, unconverted, into
     * customBreedingName.
     */
    private InverseBindingListener customBreedingTypeNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customBreedingTypeName text -> viewModel.barnNameOptions.value.customBreedingName
            String callbackArg = TextViewBindingAdapter.getTextString(customBreedingTypeName);
            // getTextString yields the view's text as a String, so clearing the field stores an
            // empty string rather than null.
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData customBreedingName = barnNameOptions.getCustomBreedingName();
                        if (customBreedingName != null) {
                            // When slot 14 observes this holder, setValue marks bit 14 through
                            // onFieldChange. The rebind then calls setText with the same text, and
                            // the library's text adapter skips writing equal text, so the round
                            // trip ends there.
                            customBreedingName.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies customFarrowingTypeName's text into customFarrowingName on each change. The field
     * itself is visible only while custom names apply and hasFarrowingPens is true.
     */
    private InverseBindingListener customFarrowingTypeNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customFarrowingTypeName text -> viewModel.barnNameOptions.value.customFarrowingName
            String callbackArg = TextViewBindingAdapter.getTextString(customFarrowingTypeName);
            // Any null link (model, LiveData, options value or name holder) drops the edit, and
            // the field keeps showing what was typed.
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData customFarrowingName = barnNameOptions.getCustomFarrowingName();
                        if (customFarrowingName != null) {
                            customFarrowingName.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same two-way pattern for the finisher name field and customFinisherName. A write reported on
     * slot 7 marks bit 7, which only drives setText on this same field.
     */
    private InverseBindingListener customFinisherTypeNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customFinisherTypeName text -> viewModel.barnNameOptions.value.customFinisherName
            String callbackArg = TextViewBindingAdapter.getTextString(customFinisherTypeName);
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData customFinisherName = barnNameOptions.getCustomFinisherName();
                        if (customFinisherName != null) {
                            customFinisherName.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the gestation name field and customGestationName. A write reported on slot
     * 18 marks bit 18, whose only view update is setText on this field.
     */
    private InverseBindingListener customGestationTypeNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customGestationTypeName text -> viewModel.barnNameOptions.value.customGestationName
            String callbackArg = TextViewBindingAdapter.getTextString(customGestationTypeName);
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData customGestationName = barnNameOptions.getCustomGestationName();
                        if (customGestationName != null) {
                            customGestationName.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the nursery name field and customNurseryName. A write reported on slot 12
     * marks bit 12, whose only view update is setText on this field.
     */
    private InverseBindingListener customNurseryTypeNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customNurseryTypeName text -> viewModel.barnNameOptions.value.customNurseryName
            String callbackArg = TextViewBindingAdapter.getTextString(customNurseryTypeName);
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData customNurseryName = barnNameOptions.getCustomNurseryName();
                        if (customNurseryName != null) {
                            customNurseryName.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Fires when customizeSeparator is toggled and stores the checked state in the
     * customizeSeparator ObservableBoolean.
     */
    private InverseBindingListener customizeSeparatorandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // customizeSeparator checked -> viewModel.barnNameOptions.value.customizeSeparator
            boolean callbackArg = customizeSeparator.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        ObservableBoolean customizeSeparatorValue = barnNameOptions.getCustomizeSeparator();
                        if (customizeSeparatorValue != null) {
                            // ObservableBoolean.set notifies only when the value changes. A change
                            // marks bit 20, which re-checks this box and shows or hides the
                            // separator field mboundView22.
                            customizeSeparatorValue.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mboundView1's checked state in addRoomType.
     */
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView1 checked -> viewModel.barnNameOptions.value.addRoomType
            boolean callbackArg = mboundView1.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        ObservableBoolean addRoomType = barnNameOptions.getAddRoomType();
                        if (addRoomType != null) {
                            // Bit 5, marked by this write, is in every per-type visibility mask. A
                            // toggle therefore re-evaluates all five custom type name fields, as
                            // well as mboundView2 and mboundView3.
                            addRoomType.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mboundView15's checked state in penNameOptions.value.addRoomNumber, walking
     * getPenNameOptions rather than the barn options.
     */
    private InverseBindingListener mboundView15androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView15 checked -> viewModel.penNameOptions.value.addRoomNumber
            boolean callbackArg = mboundView15.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData penNameOptionsLiveData = viewModel.getPenNameOptions();
                if (penNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.PenNameOptions penNameOptions = (BarnLayoutNameGenerator.PenNameOptions) penNameOptionsLiveData.getValue();
                    if (penNameOptions != null) {
                        ObservableBoolean addRoomNumber = penNameOptions.getAddRoomNumber();
                        if (addRoomNumber != null) {
                            // A change marks bit 9, which re-checks mboundView15 and shows or
                            // hides mboundView16 and mboundView17.
                            addRoomNumber.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mboundView2's checked state in abbreviateRoomType.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView2 checked -> viewModel.barnNameOptions.value.abbreviateRoomType
            boolean callbackArg = mboundView2.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        ObservableBoolean abbreviateRoomType = barnNameOptions.getAbbreviateRoomType();
                        if (abbreviateRoomType != null) {
                            // A change marks bit 13, after which the five hints are reloaded with
                            // the short or full pen type strings.
                            abbreviateRoomType.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Copies mboundView22's text into the separator LiveData on each change, without conversion.
     */
    private InverseBindingListener mboundView22androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView22 text -> viewModel.barnNameOptions.value.separator
            String callbackArg = TextViewBindingAdapter.getTextString(mboundView22);
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        MutableLiveData separator = barnNameOptions.getSeparator();
                        if (separator != null) {
                            // An empty field stores an empty string; the value is not trimmed or
                            // checked here.
                            separator.setValue(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mboundView3's checked state in customizeRoomType.
     */
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView3 checked -> viewModel.barnNameOptions.value.customizeRoomType
            boolean callbackArg = mboundView3.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                if (barnNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.BarnNameOptions barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                    if (barnNameOptions != null) {
                        ObservableBoolean customizeRoomType = barnNameOptions.getCustomizeRoomType();
                        if (customizeRoomType != null) {
                            // A change marks bit 11. Combined with addRoomType, it decides
                            // showCustomTypeNames and so the visibility of all five custom type
                            // name fields.
                            customizeRoomType.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Stores mboundView9's checked state in roomNameOptions.value.addBarnNumber.
     */
    private InverseBindingListener mboundView9androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // mboundView9 checked -> viewModel.roomNameOptions.value.addBarnNumber
            boolean callbackArg = mboundView9.isChecked();
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData roomNameOptionsLiveData = viewModel.getRoomNameOptions();
                if (roomNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = (BarnLayoutNameGenerator.RoomNameOptions) roomNameOptionsLiveData.getValue();
                    if (roomNameOptions != null) {
                        ObservableBoolean addBarnNumber = roomNameOptions.getAddBarnNumber();
                        if (addBarnNumber != null) {
                            // A change marks bit 2, which re-checks mboundView9 and shows or hides
                            // mboundView10 and mboundView11.
                            addBarnNumber.set(callbackArg);
                        }
                    }
                }
            }
        }
    };
    /**
     * Converts roomPadding's text into the pen options' roomNamePadding, mirroring the barn
     * padding listener.
     */
    private InverseBindingListener roomPaddingandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // roomPadding text -> viewModel.penNameOptions.value.roomNamePadding
            String callbackArg = TextViewBindingAdapter.getTextString(roomPadding);
            NameGeneratorViewModel viewModel = mViewModel;
            if (viewModel != null) {
                LiveData penNameOptionsLiveData = viewModel.getPenNameOptions();
                if (penNameOptionsLiveData != null) {
                    BarnLayoutNameGenerator.PenNameOptions penNameOptions = (BarnLayoutNameGenerator.PenNameOptions) penNameOptionsLiveData.getValue();
                    if (penNameOptions != null) {
                        MutableLiveData roomNamePadding = penNameOptions.getRoomNamePadding();
                        if (roomNamePadding != null) {
                            // NumberConverter.toInt gets the view, the stored Integer (which
                            // LiveData may hold as null) and the raw text. Its result replaces
                            // roomNamePadding, and the resulting change re-renders the text and
                            // the room stepper buttons.
                            Integer currentPadding = (Integer) roomNamePadding.getValue();
                            roomNamePadding.setValue(NumberConverter.toInt(roomPadding, currentPadding, callbackArg));
                        }
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills an array of 24 views, slots 0 to 23, from the
     * binding tags and sViewsWithIds.
     */
    public DialogNameGeneratorOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogNameGeneratorOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 25 is the number of observer slots, matching localFieldId 0 to 24 in onFieldChange. The
        // casts must follow the superclass constructor's parameter order; a slot holding a
        // different view class fails here with ClassCastException.
        super(bindingComponent, root, 25
            , (android.widget.EditText) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[20]
            , (android.widget.EditText) bindings[19]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it, so
        // no leftover tag stays on these views.
        this.barnPadding.setTag(null);
        this.customBreedingTypeName.setTag(null);
        this.customFarrowingTypeName.setTag(null);
        this.customFinisherTypeName.setTag(null);
        this.customGestationTypeName.setTag(null);
        this.customNurseryTypeName.setTag(null);
        this.customizeSeparator.setTag(null);
        this.decreaseBarnPadding.setTag(null);
        this.decreaseRoomPadding.setTag(null);
        this.increaseBarnPadding.setTag(null);
        this.increaseRoomPadding.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.EditText) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (com.google.android.material.checkbox.MaterialCheckBox) bindings[9];
        this.mboundView9.setTag(null);
        this.roomPadding.setTag(null);
        // setRootTag stores this binding on the root view, where DataBindingUtil.getBinding can
        // later find it.
        setRootTag(root);
        // Requests the first full pass. It replaces the all-ones starting value of mDirtyFlags
        // with bit 26 alone.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because bit 26 alone suffices: every top-level mask in
     * executeBindings contains it, and it is also the only bit that installs listeners and icons.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // Called outside the lock; the base class schedules executeBindings, which reads the flags
        // under the same lock.
        requestRebind();
    }

    /**
     * True while any dirty bit is set; this binding has no included child bindings whose pending
     * state would also count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model first so the next pass reads it. Bit 25 is in every section mask, so all
     * three option chains, and the pen flags where needed, are re-read and re-registered against
     * the new model.
     */
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.NameGeneratorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(142);
        // A null model is accepted. The option chains then read null, drop their registrations and
        // derive values from the missing data: for example, a padding of 0 and both
        // options-missing flags true.
        super.requestRebind();
    }

    /**
     * Called by the base class when an object registered under slot localFieldId notifies. Slot
     * numbers are those passed to updateRegistration and updateLiveDataRegistration in
     * executeBindings, and slot n sets bit n, matching the flag mapping table. Returning true
     * makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasGestationPens((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                // These casts are unchecked; they rely on each slot only ever being registered
                // with the holder type that executeBindings reads for it.
                return onChangeViewModelPenNameOptions((androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.PenNameOptions>) object, fieldId);
            case 2 :
                return onChangeViewModelRoomNameOptionsAddBarnNumber((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPenNameOptionsRoomNamePadding((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelRoomNameOptionsGetValue((eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions) object, fieldId);
            case 5 :
                return onChangeViewModelBarnNameOptionsAddRoomType((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelRoomNameOptionsBarnNamePadding((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelBarnNameOptionsCustomFinisherName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelHasNurseryPens((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelPenNameOptionsAddRoomNumber((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelHasFinisherPens((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelBarnNameOptionsCustomizeRoomType((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelBarnNameOptionsCustomNurseryName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelBarnNameOptionsAbbreviateRoomType((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelBarnNameOptionsCustomBreedingName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelHasFarrowingPens((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelHasBreedingPens((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelBarnNameOptionsSeparator((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelBarnNameOptionsCustomGestationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelPenNameOptionsGetValue((eu.renrinex.android.BarnLayoutNameGenerator.PenNameOptions) object, fieldId);
            case 20 :
                return onChangeViewModelBarnNameOptionsCustomizeSeparator((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModelBarnNameOptionsCustomFarrowingName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelRoomNameOptions((androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions>) object, fieldId);
            case 23 :
                return onChangeViewModelBarnNameOptionsGetValue((eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
            case 24 :
                return onChangeViewModelBarnNameOptions((androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions>) object, fieldId);
        }
        // An unknown slot is ignored, and no rebind follows.
        return false;
    }
    /**
     * Slot 0 reports hasGestationPens. Only field id 0, a whole-value change, sets bit 0; other
     * ids return false and leave the flags alone.
     */
    private boolean onChangeViewModelHasGestationPens(androidx.databinding.ObservableBoolean ViewModelHasGestationPens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1: the pen options LiveData changed. Bit 1 re-reads the pen chain, covering
     * roomPadding's text, its steppers, mboundView15 and the addRoomNumber views.
     */
    private boolean onChangeViewModelPenNameOptions(androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.PenNameOptions> ViewModelPenNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2: addBarnNumber changed; bit 2 re-checks mboundView9 and updates mboundView10 and
     * mboundView11.
     */
    private boolean onChangeViewModelRoomNameOptionsAddBarnNumber(androidx.databinding.ObservableBoolean ViewModelRoomNameOptionsAddBarnNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3: roomNamePadding changed; bit 3 rewrites roomPadding's text and the enabled state of
     * its two buttons.
     */
    private boolean onChangeViewModelPenNameOptionsRoomNamePadding(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPenNameOptionsRoomNamePadding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 observes the room options object itself, so any notification from it re-reads both
     * addBarnNumber and barnNamePadding.
     */
    private boolean onChangeViewModelRoomNameOptionsGetValue(eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions ViewModelRoomNameOptionsGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5: addRoomType changed; bit 5 is in the addRoomType mask and in every per-type
     * visibility mask.
     */
    private boolean onChangeViewModelBarnNameOptionsAddRoomType(androidx.databinding.ObservableBoolean ViewModelBarnNameOptionsAddRoomType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6: barnNamePadding changed; bit 6 rewrites barnPadding's text and both barn stepper
     * buttons.
     */
    private boolean onChangeViewModelRoomNameOptionsBarnNamePadding(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRoomNameOptionsBarnNamePadding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7: customFinisherName changed; bit 7 only reaches setText on customFinisherTypeName.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomFinisherName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsCustomFinisherName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8: hasNurseryPens changed. Bit 8 is only in the nursery visibility mask, and the flag
     * itself is read only while custom names apply.
     */
    private boolean onChangeViewModelHasNurseryPens(androidx.databinding.ObservableBoolean ViewModelHasNurseryPens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9: addRoomNumber changed; bit 9 re-checks mboundView15 and updates mboundView16 and
     * mboundView17.
     */
    private boolean onChangeViewModelPenNameOptionsAddRoomNumber(androidx.databinding.ObservableBoolean ViewModelPenNameOptionsAddRoomNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10: hasFinisherPens changed; bit 10 reaches only the finisher field's visibility.
     */
    private boolean onChangeViewModelHasFinisherPens(androidx.databinding.ObservableBoolean ViewModelHasFinisherPens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11: customizeRoomType changed; it feeds showCustomTypeNames and mboundView3's checked
     * state.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomizeRoomType(androidx.databinding.ObservableBoolean ViewModelBarnNameOptionsCustomizeRoomType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12: customNurseryName changed; only the nursery name field's text is rewritten.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomNurseryName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsCustomNurseryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13: abbreviateRoomType changed; bit 13 reloads the five hints and re-checks
     * mboundView2.
     */
    private boolean onChangeViewModelBarnNameOptionsAbbreviateRoomType(androidx.databinding.ObservableBoolean ViewModelBarnNameOptionsAbbreviateRoomType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14: customBreedingName changed; only the breeding name field's text is rewritten.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomBreedingName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsCustomBreedingName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15: hasFarrowingPens changed; bit 15 reaches only the farrowing field's visibility.
     */
    private boolean onChangeViewModelHasFarrowingPens(androidx.databinding.ObservableBoolean ViewModelHasFarrowingPens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16: hasBreedingPens changed; bit 16 reaches only the breeding field's visibility.
     */
    private boolean onChangeViewModelHasBreedingPens(androidx.databinding.ObservableBoolean ViewModelHasBreedingPens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17: separator changed; bit 17 rewrites mboundView22's text.
     */
    private boolean onChangeViewModelBarnNameOptionsSeparator(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18: customGestationName changed; only the gestation name field's text is rewritten.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomGestationName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsCustomGestationName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 observes the pen options object itself; bit 19 re-reads roomNamePadding,
     * addRoomNumber and the missing-value check.
     */
    private boolean onChangeViewModelPenNameOptionsGetValue(eu.renrinex.android.BarnLayoutNameGenerator.PenNameOptions ViewModelPenNameOptionsGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20: customizeSeparator changed; bit 20 re-checks the box and shows or hides
     * mboundView22.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomizeSeparator(androidx.databinding.ObservableBoolean ViewModelBarnNameOptionsCustomizeSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21: customFarrowingName changed; only the farrowing name field's text is rewritten.
     */
    private boolean onChangeViewModelBarnNameOptionsCustomFarrowingName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBarnNameOptionsCustomFarrowingName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22: the room options LiveData changed; bit 22 re-reads the whole room chain.
     */
    private boolean onChangeViewModelRoomNameOptions(androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions> ViewModelRoomNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23 observes the barn options object itself. Bit 23 is in every barn sub-mask, so all
     * barn-derived views are refreshed.
     */
    private boolean onChangeViewModelBarnNameOptionsGetValue(eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions ViewModelBarnNameOptionsGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24: the barn options LiveData changed. Like bit 23, bit 24 is in every barn sub-mask.
     */
    private boolean onChangeViewModelBarnNameOptions(androidx.lifecycle.MutableLiveData<eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions> ViewModelBarnNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns the dirty bits into view updates in three stages. It reads the pen, room and barn
     * option chains under their masks, resolves which custom type name fields may show, then
     * writes the views under the same masks. Bits above 26 exist only in the local copy and record
     * which branch of a condition holds, so values such as the pen flags are read only when a
     * branch needs them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a notification that arrives during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every chain in this pass works on the same instance.
        NameGeneratorViewModel viewModel = mViewModel;
        // Every branch below assigns each of these locals, so the view writes at the end always
        // see a defined value.
        boolean increaseBarnPaddingEnabled;
        boolean penNameOptionsNull;
        CharSequence roomPaddingText;
        boolean decreaseRoomPaddingEnabled;
        boolean decreaseBarnPaddingEnabled;
        String finisherHint;
        String customGestationName;
        String gestationHint;
        boolean addBarnNumber;
        boolean roomNameOptionsNull;
        CharSequence barnPaddingText;
        String farrowingHint;
        boolean abbreviateRoomType;
        String separator;
        ObservableBoolean customizeRoomTypeObservable;
        String breedingHint;
        String customFinisherName;
        boolean increaseRoomPaddingEnabled;
        BarnLayoutNameGenerator.BarnNameOptions barnNameOptions;
        String nurseryHint;
        String customNurseryName;
        String customFarrowingName;
        String customBreedingName;
        boolean customizeRoomType;
        boolean customizeSeparatorChecked;
        boolean addRoomType;
        boolean addRoomNumber;

        // 0x7ffffff covers bits 0 to 26: every observed slot plus the model and full-pass bits.
        // When none is set, every value takes its default and no section writes anything.
        if ((dirtyFlags & 0x7ffffffL) != 0) {
            // Pen chain, for bits 1, 3, 9, 19, 25 and 26: the pen options LiveData, its value, and
            // the padding and addRoomNumber holders inside it.
            if ((dirtyFlags & 0x608020aL) != 0) {
                LiveData penNameOptionsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.penNameOptions
                    penNameOptionsLiveData = viewModel.getPenNameOptions();
                }
                // Re-registering slot 1 moves the observer to the LiveData now returned, or
                // removes it when there is none, so a replaced LiveData is the one watched from
                // here on.
                updateLiveDataRegistration(1, penNameOptionsLiveData);

                BarnLayoutNameGenerator.PenNameOptions penNameOptions = null;
                if (penNameOptionsLiveData != null) {
                    // read viewModel.penNameOptions.value
                    penNameOptions = (BarnLayoutNameGenerator.PenNameOptions) penNameOptionsLiveData.getValue();
                }
                // Slot 19 observes the options object itself, so notifications it raises also mark
                // bit 19.
                updateRegistration(19, penNameOptions);

                // Padding sub-chain for bits 1, 3, 19, 25 and 26; a change of addRoomNumber alone
                // skips it.
                if ((dirtyFlags & 0x608000aL) != 0) {
                    LiveData roomNamePaddingLiveData = null;
                    if (penNameOptions != null) {
                        // read viewModel.penNameOptions.value.roomNamePadding
                        roomNamePaddingLiveData = penNameOptions.getRoomNamePadding();
                    }
                    updateLiveDataRegistration(3, roomNamePaddingLiveData);

                    Integer roomNamePadding = null;
                    if (roomNamePaddingLiveData != null) {
                        // read viewModel.penNameOptions.value.roomNamePadding.value
                        roomNamePadding = (Integer) roomNamePaddingLiveData.getValue();
                    }
                    NumberConverter.fromInt(roomPadding, roomNamePadding, roomNamePadding);
                    roomPaddingText = NumberConverter.fromInt(roomPadding, roomNamePadding, roomNamePadding);
                    // safeUnbox turns a missing padding into 0, and the steppers bound the padding
                    // to 1 through 9. With 1, decrease is off because 1 > 1 fails; with 9,
                    // increase is off because 9 < 9 fails. With 5 both are on; with 0 from a null
                    // value only increase is on.
                    int roomNamePaddingValue = ViewDataBinding.safeUnbox(roomNamePadding);
                    decreaseRoomPaddingEnabled = roomNamePaddingValue > 1;
                    increaseRoomPaddingEnabled = roomNamePaddingValue < 9;
                } else {
                    increaseRoomPaddingEnabled = false;
                    roomPaddingText = null;
                    decreaseRoomPaddingEnabled = false;
                }

                // addRoomNumber sub-chain for bits 1, 9, 19, 25 and 26.
                if ((dirtyFlags & 0x6080202L) != 0) {
                    ObservableBoolean addRoomNumberObservable = null;
                    if (penNameOptions != null) {
                        // read viewModel.penNameOptions.value.addRoomNumber
                        addRoomNumberObservable = penNameOptions.getAddRoomNumber();
                    }
                    updateRegistration(9, addRoomNumberObservable);

                    // A missing holder reads as unchecked.
                    if (addRoomNumberObservable != null) {
                        addRoomNumber = addRoomNumberObservable.get();
                    } else {
                        addRoomNumber = false;
                    }
                } else {
                    addRoomNumber = false;
                }
                // True only when this pass touched the pen chain and the options value is missing;
                // it feeds the setToGoneIf call on mboundView15.
                penNameOptionsNull = (dirtyFlags & 0x6080002L) != 0 && penNameOptions == null;
            } else {
                // Defaults for an untouched pen chain; none of the pen view writes run in that
                // case.
                penNameOptionsNull = false;
                increaseRoomPaddingEnabled = false;
                addRoomNumber = false;
                roomPaddingText = null;
                decreaseRoomPaddingEnabled = false;
            }

            // Room chain, for bits 2, 4, 6, 22, 25 and 26: the room options LiveData, its value,
            // and the addBarnNumber and barnNamePadding holders.
            if ((dirtyFlags & 0x6400054L) != 0) {
                LiveData roomNameOptionsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.roomNameOptions
                    roomNameOptionsLiveData = viewModel.getRoomNameOptions();
                }
                // Slot 22 follows the room options LiveData, and slot 4 follows the value object;
                // both are re-registered every time this chain runs.
                updateLiveDataRegistration(22, roomNameOptionsLiveData);

                BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = null;
                if (roomNameOptionsLiveData != null) {
                    // read viewModel.roomNameOptions.value
                    roomNameOptions = (BarnLayoutNameGenerator.RoomNameOptions) roomNameOptionsLiveData.getValue();
                }
                updateRegistration(4, roomNameOptions);

                // addBarnNumber sub-chain for bits 2, 4, 22, 25 and 26; a missing holder reads as
                // unchecked.
                if ((dirtyFlags & 0x6400014L) != 0) {
                    ObservableBoolean addBarnNumberObservable = null;
                    if (roomNameOptions != null) {
                        // read viewModel.roomNameOptions.value.addBarnNumber
                        addBarnNumberObservable = roomNameOptions.getAddBarnNumber();
                    }
                    updateRegistration(2, addBarnNumberObservable);

                    if (addBarnNumberObservable != null) {
                        addBarnNumber = addBarnNumberObservable.get();
                    } else {
                        addBarnNumber = false;
                    }
                } else {
                    addBarnNumber = false;
                }

                // Barn padding sub-chain for bits 4, 6, 22, 25 and 26.
                if ((dirtyFlags & 0x6400050L) != 0) {
                    LiveData barnNamePaddingLiveData = null;
                    if (roomNameOptions != null) {
                        // read viewModel.roomNameOptions.value.barnNamePadding
                        barnNamePaddingLiveData = roomNameOptions.getBarnNamePadding();
                    }
                    updateLiveDataRegistration(6, barnNamePaddingLiveData);

                    Integer barnNamePadding = null;
                    if (barnNamePaddingLiveData != null) {
                        // read viewModel.roomNameOptions.value.barnNamePadding.value
                        barnNamePadding = (Integer) barnNamePaddingLiveData.getValue();
                    }
                    // Same 1-to-9 stepper rule as for room padding: a barn padding of 3 enables
                    // both buttons, and a missing value enables only increase.
                    int barnNamePaddingValue = ViewDataBinding.safeUnbox(barnNamePadding);
                    NumberConverter.fromInt(barnPadding, barnNamePadding, barnNamePadding);
                    barnPaddingText = NumberConverter.fromInt(barnPadding, barnNamePadding, barnNamePadding);
                    increaseBarnPaddingEnabled = barnNamePaddingValue < 9;
                    decreaseBarnPaddingEnabled = barnNamePaddingValue > 1;
                } else {
                    barnPaddingText = null;
                    decreaseBarnPaddingEnabled = false;
                    increaseBarnPaddingEnabled = false;
                }
                // True only when the room chain ran and its options value is missing; it feeds
                // setToGoneIf on mboundView9.
                roomNameOptionsNull = (dirtyFlags & 0x6400010L) != 0 && roomNameOptions == null;
            } else {
                // Defaults for an untouched room chain; the room view writes are skipped too.
                barnPaddingText = null;
                decreaseBarnPaddingEnabled = false;
                addBarnNumber = false;
                roomNameOptionsNull = false;
                increaseBarnPaddingEnabled = false;
            }

            // Barn chain. Its mask also holds the pen-flag bits 0, 8, 10, 15 and 16, because
            // deciding any custom field's visibility needs addRoomType and customizeRoomType,
            // which are read here.
            if ((dirtyFlags & 0x7b7fda1L) != 0) {
                LiveData barnNameOptionsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.barnNameOptions
                    barnNameOptionsLiveData = viewModel.getBarnNameOptions();
                }
                // Slot 24 follows the barn options LiveData and slot 23 its value object.
                // barnNameOptions stays in scope for the later customizeRoomType read.
                updateLiveDataRegistration(24, barnNameOptionsLiveData);

                if (barnNameOptionsLiveData != null) {
                    // read viewModel.barnNameOptions.value
                    barnNameOptions = (BarnLayoutNameGenerator.BarnNameOptions) barnNameOptionsLiveData.getValue();
                } else {
                    barnNameOptions = null;
                }
                updateRegistration(23, barnNameOptions);

                // The addRoomType mask covers every input of showCustomTypeNames, so addRoomType
                // is read whenever any custom field's visibility may change.
                if ((dirtyFlags & 0x7818d21L) != 0) {
                    ObservableBoolean addRoomTypeObservable = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.addRoomType
                        addRoomTypeObservable = barnNameOptions.getAddRoomType();
                    }
                    updateRegistration(5, addRoomTypeObservable);

                    if (addRoomTypeObservable != null) {
                        addRoomType = addRoomTypeObservable.get();
                    } else {
                        addRoomType = false;
                    }
                    // Records the branch of addRoomType && customizeRoomType. Bit 32 is set when
                    // addRoomType is true, meaning customizeRoomType must be read; bit 31 is set
                    // when it is false.
                    if((dirtyFlags & 0x7818d21L) != 0) {
                        if(addRoomType) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }
                } else {
                    addRoomType = false;
                }

                // customFinisherName sub-chain for bits 7, 23, 24, 25 and 26; a missing holder or
                // value leaves the text null.
                if ((dirtyFlags & 0x7800080L) != 0) {
                    LiveData customFinisherNameLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customFinisherName
                        customFinisherNameLiveData = barnNameOptions.getCustomFinisherName();
                    }
                    updateLiveDataRegistration(7, customFinisherNameLiveData);

                    if (customFinisherNameLiveData != null) {
                        customFinisherName = (String) customFinisherNameLiveData.getValue();
                    } else {
                        customFinisherName = null;
                    }
                } else {
                    customFinisherName = null;
                }

                // customizeRoomType sub-chain. The holder is kept in customizeRoomTypeObservable
                // so the bit-32 branch can reuse it when barnNameOptions is missing.
                if ((dirtyFlags & 0x7800800L) != 0) {
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customizeRoomType
                        customizeRoomTypeObservable = barnNameOptions.getCustomizeRoomType();
                    } else {
                        customizeRoomTypeObservable = null;
                    }
                    updateRegistration(11, customizeRoomTypeObservable);

                    if (customizeRoomTypeObservable != null) {
                        customizeRoomType = customizeRoomTypeObservable.get();
                    } else {
                        customizeRoomType = false;
                    }
                } else {
                    // Both stay empty when bit 11 and the barn bits are clean. The bit-32 branch
                    // below then reads the holder again if addRoomType requires it.
                    customizeRoomType = false;
                    customizeRoomTypeObservable = null;
                }

                // customNurseryName sub-chain for bits 12, 23, 24, 25 and 26.
                if ((dirtyFlags & 0x7801000L) != 0) {
                    LiveData customNurseryNameLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customNurseryName
                        customNurseryNameLiveData = barnNameOptions.getCustomNurseryName();
                    }
                    updateLiveDataRegistration(12, customNurseryNameLiveData);

                    if (customNurseryNameLiveData != null) {
                        customNurseryName = (String) customNurseryNameLiveData.getValue();
                    } else {
                        customNurseryName = null;
                    }
                } else {
                    customNurseryName = null;
                }

                // abbreviateRoomType sub-chain for bits 13, 23, 24, 25 and 26; a missing holder
                // counts as not abbreviated.
                if ((dirtyFlags & 0x7802000L) != 0) {
                    ObservableBoolean abbreviateRoomTypeObservable = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.abbreviateRoomType
                        abbreviateRoomTypeObservable = barnNameOptions.getAbbreviateRoomType();
                    }
                    updateRegistration(13, abbreviateRoomTypeObservable);

                    if (abbreviateRoomTypeObservable != null) {
                        abbreviateRoomType = abbreviateRoomTypeObservable.get();
                    } else {
                        abbreviateRoomType = false;
                    }
                    // Marks which branch each of the five hint choices takes; the strings
                    // themselves are picked directly from abbreviateRoomType below.
                    if((dirtyFlags & 0x7802000L) != 0) {
                        if(abbreviateRoomType) {
                                dirtyFlags |= 0x10000000L | 0x1000000000L | 0x4000000000L | 0x10000000000L | 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L | 0x800000000L | 0x2000000000L | 0x8000000000L | 0x200000000000L;
                        }
                    }
                    // Hints show the short pen type names when room types are abbreviated
                    breedingHint = customBreedingTypeName.getResources()
                            .getString(abbreviateRoomType ? R.string.pen_type_breeding_short : R.string.pen_type_breeding);
                    nurseryHint = customNurseryTypeName.getResources()
                            .getString(abbreviateRoomType ? R.string.pen_type_nursery_short : R.string.pen_type_nursery);
                    gestationHint = customGestationTypeName.getResources()
                            .getString(abbreviateRoomType ? R.string.pen_type_gestation_short : R.string.pen_type_gestation);
                    finisherHint = customFinisherTypeName.getResources()
                            .getString(abbreviateRoomType ? R.string.pen_type_finisher_short : R.string.pen_type_finisher);
                    farrowingHint = customFarrowingTypeName.getResources()
                            .getString(abbreviateRoomType ? R.string.pen_type_farrowing_short : R.string.pen_type_farrowing);
                } else {
                    // These nulls never reach the views, because setHint and mboundView2's checked
                    // write run only under this same mask.
                    abbreviateRoomType = false;
                    breedingHint = null;
                    gestationHint = null;
                    farrowingHint = null;
                    nurseryHint = null;
                    finisherHint = null;
                }

                // customBreedingName sub-chain for bits 14, 23, 24, 25 and 26.
                if ((dirtyFlags & 0x7804000L) != 0) {
                    LiveData customBreedingNameLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customBreedingName
                        customBreedingNameLiveData = barnNameOptions.getCustomBreedingName();
                    }
                    updateLiveDataRegistration(14, customBreedingNameLiveData);

                    if (customBreedingNameLiveData != null) {
                        customBreedingName = (String) customBreedingNameLiveData.getValue();
                    } else {
                        customBreedingName = null;
                    }
                } else {
                    customBreedingName = null;
                }

                // separator sub-chain for bits 17, 23, 24, 25 and 26; its value becomes
                // mboundView22's text.
                if ((dirtyFlags & 0x7820000L) != 0) {
                    LiveData separatorLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.separator
                        separatorLiveData = barnNameOptions.getSeparator();
                    }
                    updateLiveDataRegistration(17, separatorLiveData);

                    if (separatorLiveData != null) {
                        separator = (String) separatorLiveData.getValue();
                    } else {
                        separator = null;
                    }
                } else {
                    separator = null;
                }

                // customGestationName sub-chain for bits 18, 23, 24, 25 and 26.
                if ((dirtyFlags & 0x7840000L) != 0) {
                    LiveData customGestationNameLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customGestationName
                        customGestationNameLiveData = barnNameOptions.getCustomGestationName();
                    }
                    updateLiveDataRegistration(18, customGestationNameLiveData);

                    if (customGestationNameLiveData != null) {
                        customGestationName = (String) customGestationNameLiveData.getValue();
                    } else {
                        customGestationName = null;
                    }
                } else {
                    customGestationName = null;
                }

                // customizeSeparator sub-chain for bits 20, 23, 24, 25 and 26; the one value
                // drives both the checkbox and the separator field's visibility.
                if ((dirtyFlags & 0x7900000L) != 0) {
                    ObservableBoolean customizeSeparatorObservable = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customizeSeparator
                        customizeSeparatorObservable = barnNameOptions.getCustomizeSeparator();
                    }
                    updateRegistration(20, customizeSeparatorObservable);

                    if (customizeSeparatorObservable != null) {
                        customizeSeparatorChecked = customizeSeparatorObservable.get();
                    } else {
                        customizeSeparatorChecked = false;
                    }
                } else {
                    customizeSeparatorChecked = false;
                }

                // customFarrowingName sub-chain for bits 21, 23, 24, 25 and 26.
                if ((dirtyFlags & 0x7a00000L) != 0) {
                    LiveData customFarrowingNameLiveData = null;
                    if (barnNameOptions != null) {
                        // read viewModel.barnNameOptions.value.customFarrowingName
                        customFarrowingNameLiveData = barnNameOptions.getCustomFarrowingName();
                    }
                    updateLiveDataRegistration(21, customFarrowingNameLiveData);

                    if (customFarrowingNameLiveData != null) {
                        customFarrowingName = (String) customFarrowingNameLiveData.getValue();
                    } else {
                        customFarrowingName = null;
                    }
                } else {
                    customFarrowingName = null;
                }
            } else {
                // Defaults for an untouched barn chain; no barn view write and no custom field
                // visibility write runs then.
                customFarrowingName = null;
                addRoomType = false;
                abbreviateRoomType = false;
                customBreedingName = null;
                nurseryHint = null;
                breedingHint = null;
                finisherHint = null;
                gestationHint = null;
                separator = null;
                customizeRoomType = false;
                barnNameOptions = null;
                customizeRoomTypeObservable = null;
                customizeSeparatorChecked = false;
                customNurseryName = null;
                customGestationName = null;
                customFinisherName = null;
                farrowingHint = null;
            }
        } else {
            // Nothing is dirty: every value takes its default, and no view write below runs.
            customFarrowingName = null;
            addRoomType = false;
            abbreviateRoomType = false;
            customBreedingName = null;
            nurseryHint = null;
            farrowingHint = null;
            barnPaddingText = null;
            increaseBarnPaddingEnabled = false;
            decreaseBarnPaddingEnabled = false;
            breedingHint = null;
            finisherHint = null;
            gestationHint = null;
            separator = null;
            addBarnNumber = false;
            roomNameOptionsNull = false;
            customizeRoomType = false;
            increaseRoomPaddingEnabled = false;
            barnNameOptions = null;
            penNameOptionsNull = false;
            customizeRoomTypeObservable = null;
            customizeSeparatorChecked = false;
            customNurseryName = null;
            customGestationName = null;
            customFinisherName = null;
            addRoomNumber = false;
            roomPaddingText = null;
            decreaseRoomPaddingEnabled = false;
        }

        // Bit 32 means addRoomType is true, so the real customizeRoomType is needed even when its
        // own sub-chain did not run. Example: toggling addRoomType on marks only bit 5, so the
        // customizeRoomType mask misses and customizeRoomType starts as false. This read then
        // replaces it with the stored value and re-registers slot 11.
        if ((dirtyFlags & 0x100000000L) != 0) {
            ObservableBoolean customizeRoomTypeValue = barnNameOptions != null ? barnNameOptions.getCustomizeRoomType() : customizeRoomTypeObservable;
            updateRegistration(11, customizeRoomTypeValue);
            if (customizeRoomTypeValue != null) {
                customizeRoomType = customizeRoomTypeValue.get();
            }
        }

        // Custom type name fields are only relevant when room types are added and customized
        boolean showCustomTypeNames;
        // showCustomTypeNames is addRoomType && customizeRoomType. With addRoomType false it is
        // false without looking at customizeRoomType; with both true it is true.
        if ((dirtyFlags & 0x7818d21L) != 0) {
            if (addRoomType) {
                showCustomTypeNames = customizeRoomType;
            } else {
                showCustomTypeNames = false;
            }
            // Farrowing field, whose mask adds bits 5, 11 and 15 to the barn and model bits. Bit
            // 30 is set when custom names show, so hasFarrowingPens must be read; otherwise bit 29
            // is set.
            if((dirtyFlags & 0x7808820L) != 0) {
                if(showCustomTypeNames) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // Gestation field, mask bits 0, 5 and 11: bit 34 requests reading hasGestationPens,
            // and bit 33 marks the other branch.
            if((dirtyFlags & 0x7800821L) != 0) {
                if(showCustomTypeNames) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            // Breeding field, mask bits 5, 11 and 16: bit 42 requests reading hasBreedingPens.
            if((dirtyFlags & 0x7810820L) != 0) {
                if(showCustomTypeNames) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
            // Finisher field, mask bits 5, 10 and 11: bit 44 requests reading hasFinisherPens.
            if((dirtyFlags & 0x7800c20L) != 0) {
                if(showCustomTypeNames) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            // Nursery field, mask bits 5, 8 and 11: bit 48 requests reading hasNurseryPens.
            if((dirtyFlags & 0x7800920L) != 0) {
                if(showCustomTypeNames) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
        } else {
            showCustomTypeNames = false;
        }

        // hasGestationPens is read, and slot 0 registered, only when bit 34 shows that custom
        // names are on; otherwise the flag stays false.
        boolean hasGestationPens = false;
        if ((dirtyFlags & 0x400000000L) != 0) {
            ObservableBoolean hasGestationPensObservable = null;
            if (viewModel != null) {
                // read viewModel.hasGestationPens
                hasGestationPensObservable = viewModel.getHasGestationPens();
            }
            updateRegistration(0, hasGestationPensObservable);
            if (hasGestationPensObservable != null) {
                hasGestationPens = hasGestationPensObservable.get();
            }
        }
        // Same for nurseries, on bit 48 and slot 8.
        boolean hasNurseryPens = false;
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            ObservableBoolean hasNurseryPensObservable = null;
            if (viewModel != null) {
                // read viewModel.hasNurseryPens
                hasNurseryPensObservable = viewModel.getHasNurseryPens();
            }
            updateRegistration(8, hasNurseryPensObservable);
            if (hasNurseryPensObservable != null) {
                hasNurseryPens = hasNurseryPensObservable.get();
            }
        }
        // Same for finishers, on bit 44 and slot 10.
        boolean hasFinisherPens = false;
        if ((dirtyFlags & 0x100000000000L) != 0) {
            ObservableBoolean hasFinisherPensObservable = null;
            if (viewModel != null) {
                // read viewModel.hasFinisherPens
                hasFinisherPensObservable = viewModel.getHasFinisherPens();
            }
            updateRegistration(10, hasFinisherPensObservable);
            if (hasFinisherPensObservable != null) {
                hasFinisherPens = hasFinisherPensObservable.get();
            }
        }
        // Same for farrowing, on bit 30 and slot 15.
        boolean hasFarrowingPens = false;
        if ((dirtyFlags & 0x40000000L) != 0) {
            ObservableBoolean hasFarrowingPensObservable = null;
            if (viewModel != null) {
                // read viewModel.hasFarrowingPens
                hasFarrowingPensObservable = viewModel.getHasFarrowingPens();
            }
            updateRegistration(15, hasFarrowingPensObservable);
            if (hasFarrowingPensObservable != null) {
                hasFarrowingPens = hasFarrowingPensObservable.get();
            }
        }
        // Same for breeding, on bit 42 and slot 16.
        boolean hasBreedingPens = false;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            ObservableBoolean hasBreedingPensObservable = null;
            if (viewModel != null) {
                // read viewModel.hasBreedingPens
                hasBreedingPensObservable = viewModel.getHasBreedingPens();
            }
            updateRegistration(16, hasBreedingPensObservable);
            if (hasBreedingPensObservable != null) {
                hasBreedingPens = hasBreedingPensObservable.get();
            }
        }

        // Each custom type name field is visible only when showCustomTypeNames and its pen flag
        // are both true. Example: addRoomType, customizeRoomType and hasFarrowingPens all true
        // gives true. With customizeRoomType false, showCustomTypeNames is false and the flag is
        // forced false without being read. The saved mask also gates the visibility write, so a
        // zero mask leaves the field as it is.
        long farrowingVisibilityFlags = dirtyFlags & 0x7808820L;
        if (farrowingVisibilityFlags == 0 || !showCustomTypeNames) {
            hasFarrowingPens = false;
        }
        long gestationVisibilityFlags = dirtyFlags & 0x7800821L;
        if (gestationVisibilityFlags == 0 || !showCustomTypeNames) {
            hasGestationPens = false;
        }
        long breedingVisibilityFlags = dirtyFlags & 0x7810820L;
        if (breedingVisibilityFlags == 0 || !showCustomTypeNames) {
            hasBreedingPens = false;
        }
        long finisherVisibilityFlags = dirtyFlags & 0x7800c20L;
        if (finisherVisibilityFlags == 0 || !showCustomTypeNames) {
            hasFinisherPens = false;
        }
        long nurseryVisibilityFlags = dirtyFlags & 0x7800920L;
        if (nurseryVisibilityFlags == 0 || !showCustomTypeNames) {
            hasNurseryPens = false;
        }

        // Barn padding writes run under the same mask as their computation, so the defaults are
        // never shown.
        if ((dirtyFlags & 0x6400050L) != 0) {
            TextViewBindingAdapter.setText(this.barnPadding, barnPaddingText);
            this.decreaseBarnPadding.setEnabled(decreaseBarnPaddingEnabled);
            this.increaseBarnPadding.setEnabled(increaseBarnPaddingEnabled);
        }
        // Only a full pass (bit 26) installs the watchers, listeners and icons; ordinary passes
        // leave them in place.
        if ((dirtyFlags & 0x4000000L) != 0) {
            // Each text watcher gets only the inverse listener, so a text change simply runs the
            // matching model update.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.barnPadding, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)barnPaddingandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customBreedingTypeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)customBreedingTypeNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customFarrowingTypeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)customFarrowingTypeNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customFinisherTypeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)customFinisherTypeNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customGestationTypeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)customGestationTypeNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customNurseryTypeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)customNurseryTypeNameandroidTextAttrChanged);
            // The checkbox listeners pass no extra OnCheckedChangeListener; the inverse listener
            // alone handles a toggle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.customizeSeparator, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)customizeSeparatorandroidCheckedAttrChanged);
            // The four padding buttons get minus or plus glyphs at the small icon size, all tinted
            // with barnPadding's text colors.
            IconDrawableBindingAdapters.setIcon(this.decreaseBarnPadding, FontAwesome.Icon.minus, this.decreaseBarnPadding.getResources().getDimension(R.dimen.icon_size_sm), this.barnPadding.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.decreaseRoomPadding, FontAwesome.Icon.minus, this.decreaseRoomPadding.getResources().getDimension(R.dimen.icon_size_sm), this.barnPadding.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.increaseBarnPadding, FontAwesome.Icon.plus, this.increaseBarnPadding.getResources().getDimension(R.dimen.icon_size_sm), this.barnPadding.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.increaseRoomPadding, FontAwesome.Icon.plus, this.increaseRoomPadding.getResources().getDimension(R.dimen.icon_size_sm), this.barnPadding.getTextColors());
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView15, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView15androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView22, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)mboundView22androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView9androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.roomPadding, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)roomPaddingandroidTextAttrChanged);
        }
        // Writes visibility only when the breeding mask was hit; hasBreedingPens already holds the
        // combined result here.
        if (breedingVisibilityFlags != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.customBreedingTypeName, hasBreedingPens);
        }
        // Hints and mboundView2 share the abbreviate mask, so one change rewrites all five hints
        // and re-checks the box.
        if ((dirtyFlags & 0x7802000L) != 0) {
            this.customBreedingTypeName.setHint(breedingHint);
            this.customFarrowingTypeName.setHint(farrowingHint);
            this.customFinisherTypeName.setHint(finisherHint);
            this.customGestationTypeName.setHint(gestationHint);
            this.customNurseryTypeName.setHint(nurseryHint);
            // The library adapter only calls setChecked when the state differs, so the inverse
            // listener's own write-back does not loop.
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, abbreviateRoomType);
        }
        // Each name field gets its text only when its own sub-chain ran.
        if ((dirtyFlags & 0x7804000L) != 0) {
            TextViewBindingAdapter.setText(this.customBreedingTypeName, customBreedingName);
        }
        if (farrowingVisibilityFlags != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.customFarrowingTypeName, hasFarrowingPens);
        }
        if ((dirtyFlags & 0x7a00000L) != 0) {
            TextViewBindingAdapter.setText(this.customFarrowingTypeName, customFarrowingName);
        }
        if (finisherVisibilityFlags != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.customFinisherTypeName, hasFinisherPens);
        }
        if ((dirtyFlags & 0x7800080L) != 0) {
            TextViewBindingAdapter.setText(this.customFinisherTypeName, customFinisherName);
        }
        if (gestationVisibilityFlags != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.customGestationTypeName, hasGestationPens);
        }
        if ((dirtyFlags & 0x7840000L) != 0) {
            TextViewBindingAdapter.setText(this.customGestationTypeName, customGestationName);
        }
        if (nurseryVisibilityFlags != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.customNurseryTypeName, hasNurseryPens);
        }
        if ((dirtyFlags & 0x7801000L) != 0) {
            TextViewBindingAdapter.setText(this.customNurseryTypeName, customNurseryName);
        }
        // The separator field is passed to setToGoneUnless with the same customizeSeparator value
        // that checks the box.
        if ((dirtyFlags & 0x7900000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.customizeSeparator, customizeSeparatorChecked);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView22, customizeSeparatorChecked);
        }
        // Room padding text and both room buttons update together, under the same mask as their
        // computation.
        if ((dirtyFlags & 0x608000aL) != 0) {
            this.decreaseRoomPadding.setEnabled(decreaseRoomPaddingEnabled);
            this.increaseRoomPadding.setEnabled(increaseRoomPaddingEnabled);
            TextViewBindingAdapter.setText(this.roomPadding, roomPaddingText);
        }
        // mboundView2 and mboundView3 are passed to setToGoneUnless with addRoomType, the same
        // value that checks mboundView1.
        if ((dirtyFlags & 0x7800020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, addRoomType);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, addRoomType);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, addRoomType);
        }
        // mboundView10 and mboundView11 follow addBarnNumber, which also checks mboundView9.
        if ((dirtyFlags & 0x6400014L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView10, addBarnNumber);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView11, addBarnNumber);
            CompoundButtonBindingAdapter.setChecked(this.mboundView9, addBarnNumber);
        }
        // mboundView15 is passed to setToGoneIf with penNameOptionsNull, which is true only when
        // the pen options value was missing in this pass.
        if ((dirtyFlags & 0x6080002L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView15, penNameOptionsNull);
        }
        // mboundView16 and mboundView17 follow addRoomNumber, which also checks mboundView15.
        if ((dirtyFlags & 0x6080202L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView15, addRoomNumber);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView16, addRoomNumber);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView17, addRoomNumber);
        }
        // Only a change to the separator, the barn options or the model rewrites mboundView22's
        // text.
        if ((dirtyFlags & 0x7820000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, separator);
        }
        if ((dirtyFlags & 0x7800800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, customizeRoomType);
        }
        // mboundView9 is passed to setToGoneIf with roomNameOptionsNull.
        if ((dirtyFlags & 0x6400010L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView9, roomNameOptionsNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasGestationPens
        flag 1 (0x2L): viewModel.penNameOptions
        flag 2 (0x4L): viewModel.roomNameOptions.value.addBarnNumber
        flag 3 (0x8L): viewModel.penNameOptions.value.roomNamePadding
        flag 4 (0x10L): viewModel.roomNameOptions.value
        flag 5 (0x20L): viewModel.barnNameOptions.value.addRoomType
        flag 6 (0x40L): viewModel.roomNameOptions.value.barnNamePadding
        flag 7 (0x80L): viewModel.barnNameOptions.value.customFinisherName
        flag 8 (0x100L): viewModel.hasNurseryPens
        flag 9 (0x200L): viewModel.penNameOptions.value.addRoomNumber
        flag 10 (0x400L): viewModel.hasFinisherPens
        flag 11 (0x800L): viewModel.barnNameOptions.value.customizeRoomType
        flag 12 (0x1000L): viewModel.barnNameOptions.value.customNurseryName
        flag 13 (0x2000L): viewModel.barnNameOptions.value.abbreviateRoomType
        flag 14 (0x4000L): viewModel.barnNameOptions.value.customBreedingName
        flag 15 (0x8000L): viewModel.hasFarrowingPens
        flag 16 (0x10000L): viewModel.hasBreedingPens
        flag 17 (0x20000L): viewModel.barnNameOptions.value.separator
        flag 18 (0x40000L): viewModel.barnNameOptions.value.customGestationName
        flag 19 (0x80000L): viewModel.penNameOptions.value
        flag 20 (0x100000L): viewModel.barnNameOptions.value.customizeSeparator
        flag 21 (0x200000L): viewModel.barnNameOptions.value.customFarrowingName
        flag 22 (0x400000L): viewModel.roomNameOptions
        flag 23 (0x800000L): viewModel.barnNameOptions.value
        flag 24 (0x1000000L): viewModel.barnNameOptions
        flag 25 (0x2000000L): viewModel
        flag 26 (0x4000000L): null
    flag mapping end*/
}
