/*
 * Keeps the comment field and the weigh checkbox of a pig culling screen in two-way sync with the
 * comment and registerWeight LiveData of a PigCullingViewModel. Changes from the view model arrive
 * through onFieldChange, which sets bits in mDirtyFlags. executeBindings takes and clears those
 * bits, re-reads the matching LiveData, moves the observers onto it and pushes the values into the
 * views. User edits flow back through the two InverseBindingListener fields, which write the
 * view's current state into the same LiveData. The cull reason header, the spinner and the
 * culled-on date view are only looked up by id and get no bound values here.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentPigCullingBindingImpl extends FragmentPigCullingBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: slots 3 to 5 are found by id, while slots 0 to
     * 2 hold the scroll view, the comment field and the checkbox, as the constructor's casts show.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cull_reason_header, 3);
        sViewsWithIds.put(R.id.cull_reason_spinner, 4);
        sViewsWithIds.put(R.id.culled_on, 5);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * Comment text field whose text is bound both ways to viewModel.comment.
     */
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into the comment LiveData. If the view model or its
        // comment LiveData is null, the edit is dropped without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.comment.value
            //         is viewModel.comment.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            eu.renrinex.android.viewmodel.PigCullingViewModel viewModel = mViewModel;
            // viewModel.comment
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelComment = null;
            // viewModel.comment.setValue((java.lang.String) callbackArg_0)
            boolean viewModelCommentJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelComment = viewModel.getComment();

                viewModelCommentJavaLangObjectNull = (viewModelComment) != (null);
                if (viewModelCommentJavaLangObjectNull) {




                    // LiveData.setValue must be called on the main thread; text change callbacks
                    // arrive there.
                    viewModelComment.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the text listener: the checkbox state is boxed to a Boolean and stored in
     * registerWeight, and it is skipped when the view model or the LiveData is null.
     */
    private androidx.databinding.InverseBindingListener weighPigCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.registerWeight.value
            //         is viewModel.registerWeight.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = weighPigCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel.registerWeight
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRegisterWeight = null;
            // viewModel
            eu.renrinex.android.viewmodel.PigCullingViewModel viewModel = mViewModel;
            // viewModel.registerWeight.setValue((java.lang.Boolean) callbackArg_0)
            boolean viewModelRegisterWeightJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRegisterWeight = viewModel.getRegisterWeight();

                viewModelRegisterWeightJavaLangObjectNull = (viewModelRegisterWeight) != (null);
                if (viewModelRegisterWeightJavaLangObjectNull) {




                    viewModelRegisterWeight.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentPigCullingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a six-slot array that the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPigCullingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: id 0 is the comment LiveData and id 1 is
        // registerWeight, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.Spinner) bindings[4]
            , (eu.renrinex.android.widget.DateView) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the layout used to mark this view for binding, leaving the tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.weighPigCheckbox.setTag(null);
        // Links root to this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views show the view model's
        // values as soon as one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-pass flag. Both read masks in executeBindings, 0x19 and
                // 0x1a, contain it, so this one bit also forces both values to be read and shown,
                // besides installing the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because it has no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(eu.renrinex.android.viewmodel.PigCullingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of both 0x19 and 0x1a, so a new view model makes both LiveData values be
            // re-read and their observers moved to the new instances.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners of this binding that the variable changed, then schedules a
        // rebind.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration: 0 for comment, 1
        // for registerWeight. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelComment((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRegisterWeight((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelComment(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelComment, int fieldId) {
        // Only fieldId 0, which a LiveData change reports, marks the comment dirty; any other id
        // is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegisterWeight(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRegisterWeight, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCommentGet = null;
        java.lang.Boolean viewModelRegisterWeightGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelComment = null;
        boolean viewModelJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRegisterWeight = null;
        boolean viewModelJavaLangObjectNull_1 = false;
        eu.renrinex.android.viewmodel.PigCullingViewModel viewModel = mViewModel;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelRegisterWeightGet = false;

        // 0x1b = 0x1 | 0x2 | 0x8 | 0x10, which covers every cause that needs either value re-read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 = comment 0x1 | viewModel 0x8 | initial 0x10. For example, a change to
            // registerWeight alone gives 0x2, and 0x2 & 0x19 is 0, so the comment is neither read
            // nor re-rendered.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.comment
                    viewModelComment = viewModel.getComment();
                }
                // Runs even when viewModelComment is null, which drops the observer on the
                // previous LiveData. A non-null LiveData is observed, and its changes come back
                // through onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelComment);


                if (viewModelComment != null) {
                    // read viewModel.comment.getValue()
                    viewModelCommentGet = viewModelComment.getValue();
                }
            }
            // 0x1a = registerWeight 0x2 | viewModel 0x8 | initial 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    // read viewModel.registerWeight
                    viewModelRegisterWeight = viewModel.getRegisterWeight();
                }
                // Same observer swap as for the comment, under local field id 1.
                updateLiveDataRegistration(1, viewModelRegisterWeight);


                // If the LiveData or its value is null, viewModelRegisterWeightGet stays null and
                // safeUnbox turns it into false, so the checkbox shows as unchecked.
                if (viewModelRegisterWeight != null) {
                    // read viewModel.registerWeight.getValue()
                    viewModelRegisterWeightGet = viewModelRegisterWeight.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.registerWeight.getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewModelRegisterWeightGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRegisterWeightGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Whatever comment value was read, including null when the view model or its LiveData
            // is missing, is handed to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCommentGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only on the initial pass. The listeners read mViewModel when they fire, so
            // a view model set later needs no reinstall.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.weighPigCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, weighPigCheckboxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the unboxed value, so a null registerWeight clears the checkbox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.weighPigCheckbox, androidDatabindingViewDataBindingSafeUnboxViewModelRegisterWeightGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.comment
        flag 1 (0x2L): viewModel.registerWeight
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
