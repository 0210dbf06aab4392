/*
 * Binds the register-heat form to a HeatData in both directions and hides one checkbox based on a
 * Pig. setData, setPig and onFieldChange set bits in mDirtyFlags and schedule executeBindings,
 * which snapshots those bits and pushes the in-heat flag, breeding-pig flag and remark into the
 * views. User edits flow back through three InverseBindingListeners that write into the same
 * observables. Those listeners are attached on a full invalidate and do nothing while data or the
 * target observable is null.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PartialRegisterHeatBindingImpl extends PartialRegisterHeatBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only remarkLabel is located by id alone, at index 4; indices 0 to 3 hold the root,
        // remark, markIsHeat and markAsBreedingPig, which gives the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.remark_label, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener markAsBreedingPigandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.markAsBreedingPig.get()
            boolean markAsBreedingPigJavaLangBooleanDataMarkAsBreedingPigGet = markAsBreedingPig.isChecked();
            // data.markAsBreedingPig
            androidx.databinding.ObservableBoolean dataMarkAsBreedingPig = null;
            // data
            eu.renrinex.android.performable_action.data.HeatData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.markAsBreedingPig != null
            boolean dataMarkAsBreedingPigJavaLangObjectNull = false;



            // With null data or a null field the edit is dropped: the view keeps its state but the
            // model does not record it.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataMarkAsBreedingPig = data.getMarkAsBreedingPig();

                dataMarkAsBreedingPigJavaLangObjectNull = (dataMarkAsBreedingPig) != (null);
                if (dataMarkAsBreedingPigJavaLangObjectNull) {
                    dataMarkAsBreedingPig.set(markAsBreedingPigJavaLangBooleanDataMarkAsBreedingPigGet);
                }
            }
        }
    };
    /**
     * Follows the same pattern for the in-heat checkbox, writing into data.getInHeat(); its echo
     * arrives as bit 0x1.
     */
    private androidx.databinding.InverseBindingListener markIsHeatandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.inHeat.get()
            boolean markIsHeatJavaLangBooleanDataInHeatGet = markIsHeat.isChecked();
            // data.inHeat
            androidx.databinding.ObservableBoolean dataInHeat = null;
            // data
            eu.renrinex.android.performable_action.data.HeatData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.inHeat != null
            boolean dataInHeatJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataInHeat = data.getInHeat();
                dataInHeatJavaLangObjectNull = (dataInHeat) != (null);
                if (dataInHeatJavaLangObjectNull) {



                    dataInHeat.set(markIsHeatJavaLangBooleanDataInHeatGet);
                }
            }
        }
    };
    /**
     * Writes the EditText's text into data.remark after each edit; the echo arrives as bit 0x2,
     * and setText returns early when the text is unchanged, so the edit does not loop.
     */
    private androidx.databinding.InverseBindingListener remarkandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.remark.get()
            java.lang.String remarkAndroidTextGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(remark);
            // data.remark
            androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
            // data
            eu.renrinex.android.performable_action.data.HeatData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.remark != null
            boolean dataRemarkJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataRemark = data.getRemark();
                dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                if (dataRemarkJavaLangObjectNull) {




                    dataRemark.set(((java.lang.String) remarkAndroidTextGet));
                }
            }
        }
    };
    /**
     * Bits: 0x1, 0x2 and 0x4 mean the inHeat, remark or markAsBreedingPig field changed; 0x8 means
     * data was replaced or notified; 0x10 means pig was replaced; 0x20 means a full rebind.
     * Starting at -1 marks everything pending until invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public PartialRegisterHeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PartialRegisterHeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 is inHeat, 1 is remark, 2 is markAsBreedingPig and 3 is the
        // HeatData itself; pig takes no slot.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.markAsBreedingPig.setTag(null);
        this.markIsHeat.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so this one bit reruns
                // every block, including the one that attaches the inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than pig and data, so callers learn that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 93 and 32 are the binding ids of pig and data
        if (93 == variableId) {
            setPig((eu.renrinex.android.entity.Pig) variable);
        }
        else if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.HeatData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        // Pig is stored without updateRegistration, so changes inside a Pig go unseen; only
        // calling setPig again, which sets bit 0x10, re-reads isBreedingPig.
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public void setData(@Nullable eu.renrinex.android.performable_action.data.HeatData Data) {
        // Moves slot 3's observer to the new HeatData; the three field slots are re-registered
        // during the next executeBindings pass.
        updateRegistration(3, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind; fieldId 0 in each handler is
        // the whole-object notification that ObservableBoolean and ObservableField send on set.
        switch (localFieldId) {
            case 0 :
                return onChangeDataGetInHeat((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataMarkAsBreedingPig((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((eu.renrinex.android.performable_action.data.HeatData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataGetInHeat(androidx.databinding.ObservableBoolean DataGetInHeat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> DataRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataMarkAsBreedingPig(androidx.databinding.ObservableBoolean DataMarkAsBreedingPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.HeatData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so changes made during this pass set
            // fresh bits and trigger another pass.
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.Pig pig = mPig;
        androidx.databinding.ObservableBoolean dataGetInHeat = null;
        eu.renrinex.android.performable_action.data.HeatData data = mData;
        java.lang.String dataRemarkGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
        boolean dataGetInHeatGet = false;
        boolean pigIsBreedingPig = false;
        boolean dataMarkAsBreedingPigGet = false;
        androidx.databinding.ObservableBoolean dataMarkAsBreedingPig = null;

        // Mask 0x29 is 0x20, 0x8 and 0x1 together: a full rebind, a new data object or an inHeat
        // change. For example, setData alone sets 0x8, which passes 0x29, 0x2a and 0x2c but not
        // 0x30, so the pig-based visibility is left as it was.
        if ((dirtyFlags & 0x29L) != 0) {


                if (data != null) {
                    // read data.getInHeat()
                    dataGetInHeat = data.getInHeat();
                }
                // Re-registering on every pass follows data to a different ObservableBoolean, and
                // a null one unregisters slot 0; with no data the checkbox is set to unchecked.
                updateRegistration(0, dataGetInHeat);


                if (dataGetInHeat != null) {
                    // read data.getInHeat().get()
                    dataGetInHeatGet = dataGetInHeat.get();
                }
        }
        // 0x30 covers only pig changes and full rebinds, and a null pig yields false.
        if ((dirtyFlags & 0x30L) != 0) {

            if (pig != null) {
                // read pig.isBreedingPig()
                pigIsBreedingPig = pig.isBreedingPig();
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {


                if (data != null) {
                    // read data.getRemark()
                    dataRemark = data.getRemark();
                }
                // A null data object or a null remark field leaves dataRemarkGet null, and setText
                // then receives null.
                updateRegistration(1, dataRemark);


                if (dataRemark != null) {
                    // read data.getRemark().get()
                    dataRemarkGet = dataRemark.get();
                }
        }
        if ((dirtyFlags & 0x2cL) != 0) {


                if (data != null) {
                    // read data.getMarkAsBreedingPig()
                    dataMarkAsBreedingPig = data.getMarkAsBreedingPig();
                }
                updateRegistration(2, dataMarkAsBreedingPig);


                if (dataMarkAsBreedingPig != null) {
                    // read data.getMarkAsBreedingPig().get()
                    dataMarkAsBreedingPigGet = dataMarkAsBreedingPig.get();
                }
        }
        // Receives isBreedingPig, which is false when pig is null.
        if ((dirtyFlags & 0x30L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.markAsBreedingPig, pigIsBreedingPig);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.markAsBreedingPig, dataMarkAsBreedingPigGet);
        }
        // Attached only on full rebinds; the listeners read mData when they fire, so a later
        // setData needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.markAsBreedingPig, (android.widget.CompoundButton.OnCheckedChangeListener)null, markAsBreedingPigandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.markIsHeat, (android.widget.CompoundButton.OnCheckedChangeListener)null, markIsHeatandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.markIsHeat, dataGetInHeatGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataRemarkGet);
        }
    }
}
