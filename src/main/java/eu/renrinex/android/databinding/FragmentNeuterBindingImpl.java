/*
 * Binds a neuter screen to a NeuterData object and to three plain values: female count, male count
 * and whether the group has partially neutered animals. Each setter and each observable change
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then swaps the flags to zero
 * under the lock and recomputes only the view properties whose bits are set. The partials checkbox
 * is two-way: an inverse listener, attached on a full rebind, writes its checked state back into
 * data.neuterPartials. The two ObservableBoolean fields of data are re-registered on each relevant
 * rebind, so replacing data or its fields moves observation to the new objects.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentNeuterBindingImpl extends FragmentNeuterBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toggle group is found by resource id, at slot 7 of the bindings array; slots 0
        // to 6 are filled from view tags by mapBindings, and the constructor resets those tags to
        // null afterwards.
        sViewsWithIds.put(R.id.neuter_toggle_group, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs when the partials checkbox changes state and copies isChecked into data.neuterPartials.
     * If data or its neuterPartials is null, the new state is dropped and nothing is written. Once
     * that ObservableBoolean is registered, the set notifies onChangeDataNeuterPartials, which
     * marks bit 0x2, so the checkbox is rebound to the value it already shows.
     */
    private androidx.databinding.InverseBindingListener neuterPartialsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.neuterPartials.get()
            //         is data.neuterPartials.set((Boolean) callbackArg_0)
            boolean callbackArg_0 = neuterPartials.isChecked();
            // localize variables for thread safety
            // data.neuterPartials != null
            boolean dataNeuterPartialsJavaLangObjectNull = false;
            // data.neuterPartials
            androidx.databinding.ObservableBoolean dataNeuterPartials = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            eu.renrinex.android.performable_action.data.NeuterData data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataNeuterPartials = data.getNeuterPartials();

                dataNeuterPartialsJavaLangObjectNull = (dataNeuterPartials) != (null);
                if (dataNeuterPartialsJavaLangObjectNull) {




                    dataNeuterPartials.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentNeuterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, as read by the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNeuterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable registration slots: 0 for data, 1 for data.neuterPartials
        // and 2 for data.fullNeuter, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.neuterFemaleWarning.setTag(null);
        this.neuterFemalesExplanation.setTag(null);
        this.neuterFull.setTag(null);
        this.neuterInstruction.setTag(null);
        this.neuterPartial.setTag(null);
        this.neuterPartials.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every branch in executeBindings that touches a view
                // tests a mask containing 0x40, so this single bit covers any earlier partial
                // bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings, which resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps variable ids 45, 32, 69 and 80 to their setters; any other id returns false,
        // telling the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (45 == variableId) {
            setFemaleCount((int) variable);
        }
        else if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.NeuterData) variable);
        }
        else if (69 == variableId) {
            setIsGroupWithPartiallyNeutered((boolean) variable);
        }
        else if (80 == variableId) {
            setMaleCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFemaleCount(int FemaleCount) {
        this.mFemaleCount = FemaleCount;
        synchronized(this) {
            // Bit 0x8 drives the two plural strings and, together with maleCount, the visibility
            // logic.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.NeuterData Data) {
        // Moves observation slot 0 to the new data object, so changes to the old object no longer
        // mark this binding dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 makes executeBindings read both ObservableBoolean fields of data again and
            // re-register them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setIsGroupWithPartiallyNeutered(boolean IsGroupWithPartiallyNeutered) {
        this.mIsGroupWithPartiallyNeutered = IsGroupWithPartiallyNeutered;
        synchronized(this) {
            // Bit 0x10 affects only the visibility of the partials checkbox.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setMaleCount(int MaleCount) {
        this.mMaleCount = MaleCount;
        synchronized(this) {
            // Bit 0x20 triggers the hasMales branch in executeBindings, which also reads
            // femaleCount.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.NeuterData) object, fieldId);
            case 1 :
                return onChangeDataNeuterPartials((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataFullNeuter((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.NeuterData Data, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole object changed; any other property id returns false and
            // leaves the flags untouched.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataNeuterPartials(androidx.databinding.ObservableBoolean DataNeuterPartials, int fieldId) {
        switch (fieldId) {
            // Maps a change of data.neuterPartials to bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataFullNeuter(androidx.databinding.ObservableBoolean DataFullNeuter, int fieldId) {
        switch (fieldId) {
            // Maps a change of data.fullNeuter to bit 0x4.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending flags under the lock; a setter running during this pass
            // sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // femaleCount
        int femaleCount = mFemaleCount;
        // data
        eu.renrinex.android.performable_action.data.NeuterData data = mData;
        // isGroupWithPartiallyNeutered
        boolean isGroupWithPartiallyNeutered = mIsGroupWithPartiallyNeutered;
        // maleCount
        int maleCount = mMaleCount;
        // plurals performNeuter_femalePigs for femaleCount
        java.lang.String neuterFemaleWarningQuantityString = null;
        // plurals performNeuter_femalesExcluded for femaleCount
        java.lang.String neuterFemalesExplanationQuantityString = null;
        // data.neuterPartials
        androidx.databinding.ObservableBoolean dataNeuterPartials = null;
        // data.neuterPartials.get()
        boolean dataNeuterPartialsGet = false;
        // data.fullNeuter
        androidx.databinding.ObservableBoolean dataFullNeuter = null;
        // data.fullNeuter.get()
        boolean dataFullNeuterGet = false;
        // !data.fullNeuter.get()
        boolean dataFullNeuterGetNot = false;
        // maleCount > 0
        boolean hasMales = false;
        // femaleCount > 0
        boolean femaleCountGreaterThanZero = false;
        // femaleCount == 0
        boolean femaleCountEqualsZero = false;
        // maleCount > 0 && femaleCount > 0
        boolean hasMalesFemaleCountGreaterThanZero = false;
        // maleCount > 0 || femaleCount == 0
        boolean hasMalesOrFemaleCountEqualsZero = false;

        // The plural strings depend only on femaleCount (0x8) or on a full rebind (0x40).
        if ((dirtyFlags & 0x48L) != 0) {

                // read plurals performNeuter_femalePigs
                neuterFemaleWarningQuantityString = neuterFemaleWarning.getResources().getQuantityString(R.plurals.performNeuter_femalePigs, femaleCount);
                // read plurals performNeuter_femalesExcluded
                neuterFemalesExplanationQuantityString = neuterFemalesExplanation.getResources().getQuantityString(R.plurals.performNeuter_femalesExcluded, femaleCount);
        }
        if ((dirtyFlags & 0x47L) != 0) {

            // Re-reads and re-registers neuterPartials when data (0x1), the field itself (0x2) or
            // everything (0x40) is dirty; with data null, the slot is registered with null and the
            // checkbox value stays false.
            if ((dirtyFlags & 0x43L) != 0) {

                    // read data.neuterPartials
                    dataNeuterPartials = ((data != null) ? (data.getNeuterPartials()) : (null));
                    updateRegistration(1, dataNeuterPartials);


                if (dataNeuterPartials != null) {
                    // read data.neuterPartials.get()
                    dataNeuterPartialsGet = dataNeuterPartials.get();
                }
            }
            // Same for fullNeuter, using bits 0x1, 0x4 and 0x40. A null data or field leaves
            // dataFullNeuterGet false, so the partial button ends up checked and the partials
            // checkbox disabled.
            if ((dirtyFlags & 0x45L) != 0) {

                    // read data.fullNeuter
                    dataFullNeuter = ((data != null) ? (data.getFullNeuter()) : (null));
                    updateRegistration(2, dataFullNeuter);


                if (dataFullNeuter != null) {
                    // read data.fullNeuter.get()
                    dataFullNeuterGet = dataFullNeuter.get();
                }


                    // read !data.fullNeuter.get()
                    dataFullNeuterGetNot = !(dataFullNeuterGet);
            }
        }
        // Bits 0x80 to 0x400 live only in this local copy and record which side of the ternaries
        // below is taken. With males, 0x100 is set and only femaleCount > 0 is computed; without
        // males, 0x200 is set and only femaleCount == 0 is computed.
        if ((dirtyFlags & 0x68L) != 0) {


                // read maleCount > 0
                hasMales = (maleCount) > (0);
            if((dirtyFlags & 0x68L) != 0) {
                if(hasMales) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {

            if ((dirtyFlags & 0x100L) != 0) {
                    // read femaleCount > 0
                    femaleCountGreaterThanZero = (femaleCount) > (0);
            }
            if ((dirtyFlags & 0x200L) != 0) {
                    // read femaleCount == 0
                    femaleCountEqualsZero = (femaleCount) == (0);
            }
        }
        // Example: maleCount 0 and femaleCount 3 make both results false; maleCount 2 and
        // femaleCount 3 make both true. With maleCount 0 and femaleCount 0, only
        // hasMalesOrFemaleCountEqualsZero is true.
        if ((dirtyFlags & 0x68L) != 0) {

                // read maleCount > 0 ? femaleCount > 0 : false
                hasMalesFemaleCountGreaterThanZero = ((hasMales) ? (femaleCountGreaterThanZero) : (false));
                // read maleCount > 0 ? true : femaleCount == 0
                hasMalesOrFemaleCountEqualsZero = ((hasMales) ? (true) : (femaleCountEqualsZero));
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {

            // The warning, explanation, instruction and partial button all follow these two
            // results; with no males but some females, the partial button is disabled.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.neuterFemaleWarning, hasMalesOrFemaleCountEqualsZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.neuterFemalesExplanation, hasMalesFemaleCountGreaterThanZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.neuterInstruction, hasMalesOrFemaleCountEqualsZero);
            this.neuterPartial.setEnabled(hasMalesOrFemaleCountEqualsZero);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.neuterFemaleWarning, neuterFemaleWarningQuantityString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.neuterFemalesExplanation, neuterFemalesExplanationQuantityString);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The full and partial buttons show opposite states from fullNeuter, and the partials
            // checkbox is enabled only while fullNeuter is true.
            this.neuterFull.setChecked(dataFullNeuterGet);
            this.neuterPartial.setChecked(dataFullNeuterGetNot);
            this.neuterPartials.setEnabled(dataFullNeuterGet);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // isGroupWithPartiallyNeutered is passed as the condition for the visibility of the
            // partials checkbox.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.neuterPartials, isGroupWithPartiallyNeutered);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.neuterPartials, dataNeuterPartialsGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only when bit 0x40 is set, which invalidateAll does, including the call in
            // the constructor; the null argument installs no separate checked-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.neuterPartials, null, neuterPartialsandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    @SuppressWarnings("UnusedAssignment")
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.neuterPartials
        flag 2 (0x4L): data.fullNeuter
        flag 3 (0x8L): femaleCount
        flag 4 (0x10L): isGroupWithPartiallyNeutered
        flag 5 (0x20L): maleCount
        flag 6 (0x40L): null
        flag 7 (0x80L): maleCount > 0 ? femaleCount > 0 : false
        flag 8 (0x100L): maleCount > 0 ? femaleCount > 0 : false
        flag 9 (0x200L): maleCount > 0 ? true : femaleCount == 0
        flag 10 (0x400L): maleCount > 0 ? true : femaleCount == 0
    flag mapping end*/
}
