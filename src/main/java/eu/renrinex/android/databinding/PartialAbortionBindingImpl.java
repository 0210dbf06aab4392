/*
 * Keeps a layout's remark text field in two-way sync with the remark field of an abortion data
 * model, and puts a calendar icon on the inseminatedOn view. Setting the model, or a change to its
 * remark, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and pushes the remark string into the text field. A text watcher
 * installed on a full bind runs the inverse listener, which writes edits back into the model's
 * remark field.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PartialAbortionBindingImpl extends PartialAbortionBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no bound expression get array indices 3 to 6; indices 0 to 2 hold
        // the root, inseminatedOn and remark.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.table_layout, 3);
        sViewsWithIds.put(R.id.inseminated_header, 4);
        sViewsWithIds.put(R.id.parity_header, 5);
        sViewsWithIds.put(R.id.sow_parity, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener remarkandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the remark field's text watcher reports a change. It reads the text and stores
        // it into dataModel.remark, and silently drops the edit when the model or its remark field
        // is null.
        @Override
        public void onChange() {
            // Inverse of dataModel.remark
            //         is dataModel.getRemark().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(remark);
            // localize variables for thread safety
            // dataModel
            eu.renrinex.android.performable_action.data.AbortionData dataModel = mDataModel;
            // dataModel != null
            boolean dataModelJavaLangObjectNull = false;
            // dataModel.remark
            androidx.databinding.ObservableField dataModelRemark = null;
            // dataModel.remark != null
            boolean dataModelRemarkJavaLangObjectNull = false;



            dataModelJavaLangObjectNull = (dataModel) != (null);
            if (dataModelJavaLangObjectNull) {


                dataModelRemark = dataModel.getRemark();

                dataModelRemarkJavaLangObjectNull = (dataModelRemark) != (null);
                if (dataModelRemarkJavaLangObjectNull) {




                    // Setting the field notifies its observers, which include this binding through
                    // slot 1, so flag 0x2 is set and another bind pass is requested.
                    dataModelRemark.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public PartialAbortionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PartialAbortionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots, 0 for the model and 1 for its remark field; the casts
        // take header 4, inseminatedOn 1, parity header 5, remark 2, sow parity 6 and the table 3.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TableLayout) bindings[3]
            );
        this.inseminatedOn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, and plain assignment is enough because both masks
                // in executeBindings include it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 33 is handled, by routing it to setDataModel; any other id returns false to tell
        // the caller the variable does not belong here.
        if (33 == variableId) {
            setDataModel((eu.renrinex.android.performable_action.data.AbortionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(eu.renrinex.android.performable_action.data.AbortionData DataModel) {
        // Moves the slot 0 observer onto the new model so that its later changes reach
        // onFieldChange.
        updateRegistration(0, DataModel);
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataModel((eu.renrinex.android.performable_action.data.AbortionData) object, fieldId);
            case 1 :
                return onChangeDataModelRemark((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataModel(eu.renrinex.android.performable_action.data.AbortionData DataModel, int fieldId) {
        // Only fieldId 0 counts as a change; any other property id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataModelRemark(androidx.databinding.ObservableField DataModelRemark, int fieldId) {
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
        // Copying and clearing the flags under the lock means a change that arrives during the
        // pass sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // dataModel
        eu.renrinex.android.performable_action.data.AbortionData dataModel = mDataModel;
        // dataModel.remark
        androidx.databinding.ObservableField dataModelRemark = null;
        // dataModel.remark.get()
        java.lang.String dataModelRemarkGet = null;

        // Mask 0x7 covers the model, its remark and invalidate-all. For example, a remark edit
        // sets 0x2, and 0x2 & 0x7 = 0x2, so the text is re-read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (dataModel != null) {
                    // read dataModel.remark
                    dataModelRemark = dataModel.getRemark();
                }
                // Runs on every such pass so that slot 1 follows the remark field of the current
                // model; with a null model it receives null.
                updateRegistration(1, dataModelRemark);


                if (dataModelRemark != null) {
                    // read dataModel.remark.get()
                    dataModelRemarkGet = (java.lang.String) dataModelRemark.get();
                }
        }
        // Only a full invalidation installs the icon and the text watcher, so ordinary data
        // changes do not reinstall them.
        if ((dirtyFlags & 0x4L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.inseminatedOn, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, this.inseminatedOn.getResources().getDimension(R.dimen.icon_size_sm), null);
            // Only the inverse listener is attached; the before, on and after text-change
            // callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model or a null remark field, the view receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataModelRemarkGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel
        flag 1 (0x2L): dataModel.remark
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
