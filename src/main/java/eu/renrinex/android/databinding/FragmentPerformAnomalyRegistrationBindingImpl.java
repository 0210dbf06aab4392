/*
 * Keeps the remark EditText of the anomaly registration screen in two-way sync with data.remark(),
 * an ObservableField on AnomalyData: executeBindings writes the field's value into the view, and
 * the inverse listener writes user edits back. setData and observed changes only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes those bits, refreshes just the
 * affected views and then runs the included list binding. The bits are 0x1 for the list binding,
 * 0x2 for the remark field, 0x4 for the data variable and 0x8 for a full refresh, and every access
 * to mDirtyFlags is under synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentPerformAnomalyRegistrationBindingImpl extends FragmentPerformAnomalyRegistrationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots match the mapBindings call below; the view in slot 2 (cardView) holds the
        // list_activity include, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"list_activity"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.list_activity});
        // Views that have ids but no expressions get fixed slots: next in 4 and weigh_pig_card in
        // 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.next, 4);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.weigh_pig_card, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
        private InverseBindingListener remarkandroidTextAttrChanged = new InverseBindingListener() {
            // Runs when the EditText text changes and copies that text into data.remark(); if data
            // or its remark field is null, the edit is not stored anywhere.
            @Override
            public void onChange() {
                // Inverse of data.remark()
                //         is data.remark().set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(remark);
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                eu.renrinex.android.performable_action.data.AnomalyData data = mData;
                // data.remark()
                androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
                // data.remark() != null
                boolean dataRemarkJavaLangObjectNull = false;
                // data != null
                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    dataRemark = data.remark();

                    dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                    if (dataRemarkJavaLangObjectNull) {




                        dataRemark.set(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    public FragmentPerformAnomalyRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPerformAnomalyRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: the list binding (0), the remark field (1) and
        // the data (2). Slot 0 is the root, 1 remark, 2 cardView, 3 listCard, 4 next and 5
        // weighPigCard.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[2]
            , (eu.renrinex.android.databinding.ListActivityBinding) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            );
        this.cardView.setTag(null);
        // Links the include to this binding so that rebind requests from inside it are routed
        // through this one.
        setContainedBinding(this.listCard);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remark.setTag(null);
        setRootTag(root);
        // Schedules the first pass with only the full-refresh bit set, which both sets the text
        // and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending partial bits are subsumed by 0x8,
                // because every update in executeBindings also tests 0x8.
                mDirtyFlags = 0x8L;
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
        // The include counts too, so a pending change inside the list card reports true even when
        // this binding's own flags are clear.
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
            setData((eu.renrinex.android.performable_action.data.AnomalyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(eu.renrinex.android.performable_action.data.AnomalyData Data) {
        // Moves the observer in slot 2 to the new object, so its later whole-object changes arrive
        // in onChangeData.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // localFieldId is the slot that was given to updateRegistration. Only fieldId 0, the
        // whole-object id, marks anything dirty; any other property id returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListCard((eu.renrinex.android.databinding.ListActivityBinding) object, fieldId);
            case 1 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.AnomalyData) object, fieldId);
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
    private boolean onChangeData(eu.renrinex.android.performable_action.data.AnomalyData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change that arrives mid-pass sets
            // fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data.remark()
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
        // data
        eu.renrinex.android.performable_action.data.AnomalyData data = mData;
        // data.remark() != null
        boolean dataRemarkJavaLangObjectNull = false;
        // data.remark().get()
        java.lang.String dataRemarkGet = null;

        // 0xe covers the remark, data and full-refresh bits. Example: a setData call alone leaves
        // 0x4, and 0x4 & 0xe = 4, so remark is re-read. A change only inside the list card leaves
        // 0x1, 0x1 & 0xe = 0, and the text is left alone.
        if ((dirtyFlags & 0xeL) != 0) {

                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {
                    dataRemark = data.remark();
                }
                // Re-points observer slot 1 at the current remark field, or drops it when the
                // field is null, so a replaced AnomalyData's old field stops updating this view.
                updateRegistration(1, dataRemark);

                dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                if (dataRemarkJavaLangObjectNull) {
                    dataRemarkGet = dataRemark.get();
                }
        }

        if ((dirtyFlags & 0xeL) != 0) {

            // With null data or a null remark field, the text is set from null. The adapter skips
            // the write when the text is unchanged, which keeps the inverse listener from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataRemarkGet);
        }
        // Only a full-refresh pass attaches the watcher, so it is installed once after
        // construction or invalidateAll, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
        }
        // The include's pending bindings run on every pass, whichever bits were set.
        executeBindingsOn(listCard);
    }
}
