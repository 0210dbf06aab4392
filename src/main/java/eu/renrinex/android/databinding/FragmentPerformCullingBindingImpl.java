/*
 * Two-way binds a CullData to the culling screen: data.getRemark() drives the remark text field,
 * data.getRegisterWeight() drives the weighPig checkbox, and user edits to either are written back
 * through inverse listeners. setData and observed changes set bits in mDirtyFlags and request a
 * rebind; executeBindings takes the bits, re-reads only the fields those bits cover and then runs
 * the included list binding. The bits are 0x1 for the list binding, 0x2 for the remark field, 0x4
 * for the register-weight field, 0x8 for the data variable and 0x10 for a full refresh, and all
 * access to mDirtyFlags is under synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentPerformCullingBindingImpl extends FragmentPerformCullingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots; the view in slot 3 (cardView) holds list_activity, whose binding goes in
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(3, 
            new String[] {"list_activity"},
            new int[] {4},
            new int[] {eu.renrinex.android.demo.R.layout.list_activity});
        // Views reached by id only: next in 5, weigh_pig_card in 6 and culled_on in 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.next, 5);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.weigh_pig_card, 6);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.culled_on, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The remark text field, taken from slot 1; the base class exposes no field for it, so only
     * this class reaches it.
     */
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // Inverse Binding Event Handlers
        private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
            // Copies the text field's text into data.getRemark(); the edit is dropped when data or
            // that field is null.
            @Override
            public void onChange() {
                // Inverse of data.getRemark()
                //         is data.getRemark().set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                eu.renrinex.android.performable_action.data.CullData data = mData;
                // data.getRemark() != null
                boolean dataRemarkJavaLangObjectNull = false;
                // data.getRemark()
                androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
                // data != null
                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    dataRemark = data.getRemark();

                    dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                    if (dataRemarkJavaLangObjectNull) {




                        dataRemark.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
    private InverseBindingListener weighPigandroidCheckedAttrChanged = new InverseBindingListener() {
        // Copies the checkbox state into data.getRegisterWeight(); the change is dropped when data
        // or that field is null. Setting the ObservableBoolean to the value it already holds does
        // not notify, so no rebind loop follows.
        @Override
        public void onChange() {
            // Inverse of data.getRegisterWeight()
            //         is data.getRegisterWeight().set((boolean) callbackArg_0)
            boolean callbackArg_0 = weighPig.isChecked();
            // localize variables for thread safety
            // data.getRegisterWeight()
            androidx.databinding.ObservableBoolean dataRegisterWeight = null;
            // data.getRegisterWeight() != null
            boolean dataRegisterWeightJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            eu.renrinex.android.performable_action.data.CullData data = mData;



            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataRegisterWeight = data.getRegisterWeight();

                dataRegisterWeightJavaLangObjectNull = (dataRegisterWeight) != (null);
                if (dataRegisterWeightJavaLangObjectNull) {




                    dataRegisterWeight.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    public FragmentPerformCullingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPerformCullingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: the list binding 0, remark 1, register weight 2 and data 3.
        // Slot 7 is culledOn, 5 next, 2 weighPig and 6 weighPigCard.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[3]
            , (eu.renrinex.android.widget.DateView) bindings[7]
            , (eu.renrinex.android.databinding.ListActivityBinding) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.cardView.setTag(null);
        // Links the include so that rebind requests inside it go through this binding.
        setContainedBinding(this.listCard);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        // Mapped views drop their tags once captured; setRootTag then lets the binding be looked
        // up from the root view.
        this.weighPig.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any partial bits with 0x10; each update test below includes 0x10, so
                // one full pass covers them all.
                mDirtyFlags = 0x10L;
        }
        listCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the list card also counts as pending here.
        if (listCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32 is the id of the "data" variable
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.CullData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(eu.renrinex.android.performable_action.data.CullData Data) {
        // Observer slot 3 now watches the new CullData, so a whole-object change on it sets 0x8
        // through onChangeData.
        updateRegistration(3, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. Only fieldId 0, the whole-object id, marks anything dirty;
        // any other property id returns false without a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListCard((eu.renrinex.android.databinding.ListActivityBinding) object, fieldId);
            case 1 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataRegisterWeight((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((eu.renrinex.android.performable_action.data.CullData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListCard(eu.renrinex.android.databinding.ListActivityBinding ListCard, int fieldId) {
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
    private boolean onChangeDataRegisterWeight(androidx.databinding.ObservableBoolean DataRegisterWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.CullData Data, int fieldId) {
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
            // Takes and clears the bits under the lock, so changes made during the pass set new
            // bits for a later pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data.getRemark()
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
        // data
        eu.renrinex.android.performable_action.data.CullData data = mData;
        // data.getRegisterWeight()
        androidx.databinding.ObservableBoolean dataRegisterWeight = null;
        // data.getRegisterWeight() != null
        boolean dataRegisterWeightJavaLangObjectNull = false;
        // data.getRemark().get()
        java.lang.String dataRemarkGet = null;
        // data.getRegisterWeight().get()
        boolean dataRegisterWeightGet = false;
        // data.getRemark() != null
        boolean dataRemarkJavaLangObjectNull = false;



        // 0x1e is every bit except the list card's; a change only in the list card (0x1) skips all
        // reads here and only runs the include at the end.
        if ((dirtyFlags & 0x1eL) != 0) {


                // Remark path: the remark bit 0x2, the data bit 0x8 or the full-refresh bit 0x10
                // make 0x1a. Example: if only the checkbox's field changed, the bits are 0x4, and
                // 0x4 & 0x1a = 0, so the remark is not re-read or re-set.
                if ((dirtyFlags & 0x1aL) != 0) {

                        dataJavaLangObjectNull = (data) != (null);
                        if (dataJavaLangObjectNull) {
                            // read data.getRemark()
                            dataRemark = data.getRemark();
                        }
                        // Moves observer slot 1 to the current remark field, or drops it when the
                        // field is null, so a replaced CullData's old field no longer drives the
                        // text.
                        updateRegistration(1, dataRemark);


                        // read data.getRemark() != null
                        dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                    if (dataRemarkJavaLangObjectNull) {


                        // read data.getRemark().get()
                        dataRemarkGet = dataRemark.get();
                    }
                }
                // Checkbox path: the register-weight bit 0x4, the data bit 0x8 or the full-refresh
                // bit 0x10 make 0x1c. A setData call (0x8) hits both paths.
                if ((dirtyFlags & 0x1cL) != 0) {

                        // Recomputed here because this block can run without the remark block.
                        dataJavaLangObjectNull = (data) != (null);
                        if (dataJavaLangObjectNull) {
                            // read data.getRegisterWeight()
                            dataRegisterWeight = data.getRegisterWeight();
                        }
                        // Observer slot 2 follows the current register-weight field, or is dropped
                        // when that field is null.
                        updateRegistration(2, dataRegisterWeight);

                        dataRegisterWeightJavaLangObjectNull = (dataRegisterWeight) != (null);
                    if (dataRegisterWeightJavaLangObjectNull) {

                        // read data.getRegisterWeight().get()
                        dataRegisterWeightGet = dataRegisterWeight.get();
                    }
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Null data or a null remark field sets null text; unchanged text is not rewritten,
            // which keeps the inverse listener quiet.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataRemarkGet);
        }
        // Listeners are attached only on a full pass, which means after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            // The inverse listener is wired in through setListeners, with no extra check listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.weighPig, (android.widget.CompoundButton.OnCheckedChangeListener)null, weighPigandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With null data or a null field the box is unchecked, since dataRegisterWeightGet
            // stays false; the adapter skips setChecked when the state already matches.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.weighPig, dataRegisterWeightGet);
        }
        // The include's bindings run on every pass.
        executeBindingsOn(listCard);
    }
}
