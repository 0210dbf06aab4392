/*
 * Keeps a checkbox and a boolean flag on the bound data object in step, in both directions.
 * Setting the data variable, or a change reported by the data object or by its registerWeight()
 * flag, raises a bit in a shared dirty mask and asks for a rebind. executeBindings then takes and
 * clears that mask under the lock, re-reads the flag and writes it to the checkbox. When the user
 * toggles the box, a listener installed on the first full pass writes the new state back into the
 * same flag.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentSelectDeathConditionBindingImpl extends FragmentSelectDeathConditionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0, the root, and slot 1, the
        // checkbox, are located through their binding tags instead, giving five slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next, 2);
        sViewsWithIds.put(R.id.weigh_pig_card, 3);
        sViewsWithIds.put(R.id.card_view, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Copies the checkbox state into data.registerWeight(). Because of the two null checks, a
     * toggle made before any data is bound, or while the data has no flag, is dropped without
     * effect.
     */
    private androidx.databinding.InverseBindingListener weighPigandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.registerWeight().get()
            //         is data.registerWeight().set(callbackArg_0)
            boolean callbackArg_0 = weighPig.isChecked();
            // localize variables for thread safety
            // data
            eu.renrinex.android.performable_action.data.ReportDeathData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.registerWeight()
            androidx.databinding.ObservableBoolean dataRegisterWeight = null;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataRegisterWeight = data.registerWeight();

                boolean dataRegisterWeightJavaLangObjectNull = false;



                dataRegisterWeightJavaLangObjectNull = (dataRegisterWeight) != (null);
                if (dataRegisterWeightJavaLangObjectNull) {




                    // Setting the flag notifies its observers, which include this binding through
                    // local field 0, so a rebind follows and pushes the same value back. The
                    // checked-state adapter leaves the box alone when it already matches, so the
                    // round trip stops there.
                    dataRegisterWeight.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSelectDeathConditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Fills the superclass fields from slots 4, 2, 1 and 3. It declares two observable slots: 0
     * for the registerWeight() flag and 1 for the data object.
     */
    private FragmentSelectDeathConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.weighPig.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the checked state and also
        // installs the change listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing into it. 0x4 alone passes every check in
                // executeBindings, so one full pass covers whatever the other bits would have
                // caused.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32 is known here. Any other id returns false, so the caller can tell
        // the value was not applied.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.ReportDeathData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.ReportDeathData Data) {
        // Observes the new object under local field 1 in place of the old one, so onChangeData
        // hears about its changes.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataRegisterWeight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeData((eu.renrinex.android.performable_action.data.ReportDeathData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts; that is the id ObservableBoolean.set notifies with. Returning true
     * tells the base class that a rebind is needed.
     */
    private boolean onChangeDataRegisterWeight(androidx.databinding.ObservableBoolean Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.ReportDeathData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Changes that arrive during the pass set fresh bits
        // and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean dataRegisterWeight = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataRegisterWeightGet = false;
        eu.renrinex.android.performable_action.data.ReportDeathData data = mData;

        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.registerWeight()
                    dataRegisterWeight = data.registerWeight();
                }
                // Re-registers on every pass, because setData may have swapped in an object that
                // returns a different flag. A null here drops the old observer.
                updateRegistration(0, dataRegisterWeight);


                if (dataRegisterWeight != null) {
                    // read data.registerWeight().get()
                    androidxDatabindingViewDataBindingSafeUnboxDataRegisterWeightGet = dataRegisterWeight.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.weighPig, androidxDatabindingViewDataBindingSafeUnboxDataRegisterWeightGet);
        }
        // The 0x4 bit comes only from invalidateAll, so the listener is attached on full
        // refreshes, such as the one the constructor triggers, and not on every flag change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.weighPig, null, weighPigandroidCheckedAttrChanged);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.registerWeight()
        flag 1 (0x2L): data
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
