/*
 * Binds a manual weight entry form to a ManualWeightViewModel and a ValidateWeightHandler, keeping
 * the typed weight, the unit radio buttons, the unit label and the validation error in step in
 * both directions. Setters and LiveData observers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, and refreshes only the
 * views whose bits are set. Text typed into manualWeight flows back through
 * manualWeightTextAttrChanged into weightInputValue, and checking grams or kilograms flows back
 * through _internalCallbackOnCheckedChanged into setUOM.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.demo.R;

public class PartialManualWeightBindingImpl extends PartialManualWeightBinding implements eu.renrinex.android.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header view is found by its id rather than by a binding tag, and it lands at slot 7
        // of the eight-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.header, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback11;
    /**
     * The grams and kilograms listeners are built in the constructor with source ids 1 and 2, and
     * _internalCallbackOnCheckedChanged uses these ids to tell them apart.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback12;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener manualWeightTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when manualWeight's text changes. NumberConverter.toFloat receives the view,
            // the current value and the text, and its result is written into weightInputValue.
            // Nothing is written when the view model or its LiveData is null.
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(manualWeight);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            eu.renrinex.android.viewmodel.ManualWeightViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getWeightInputValue() != null
                boolean viewModelWeightInputValueJavaLangObjectNull = false;
                // viewModel.getWeightInputValue()
                androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelWeightInputValue = null;
                // viewModel.getWeightInputValue().getValue()
                java.lang.Float viewModelWeightInputValueValue = null;

                viewModelWeightInputValue = viewModel.getWeightInputValue();

                viewModelWeightInputValueJavaLangObjectNull = (viewModelWeightInputValue) != (null);
                if (viewModelWeightInputValueJavaLangObjectNull) {


                    viewModelWeightInputValueValue = viewModelWeightInputValue.getValue();

                    // Setting the LiveData fires its observer, which marks bit 0x2, so the next
                    // executeBindings pushes the value back into the EditText through
                    // NumberConverter.fromFloat.
                    viewModelWeightInputValue.setValue(NumberConverter.toFloat(manualWeight, viewModelWeightInputValueValue, textString));
                }
            }
        }
    };

    /**
     * Bits: 0x1 weight, 0x2 weightInputValue, 0x4 uom, 0x8 validation handler, 0x10 view model,
     * 0x20 full refresh. 0x40 and 0x80 are only set on the local copy inside executeBindings. The
     * starting value of -1 is replaced with 0x20 by the invalidateAll call in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PartialManualWeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots from the view tree, and the private constructor unpacks
        // them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PartialManualWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local field slots, one for each observed LiveData: weight,
        // weightInputValue and uom.
        super(bindingComponent, root, 3
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.chooseUom.setTag(null);
        this.errorMessage.setTag(null);
        this.grams.setTag(null);
        this.kilograms.setTag(null);
        this.manualWeight.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.uom.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new eu.renrinex.android.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback12 = new eu.renrinex.android.generated.callback.OnCheckedChangeListener(this, 2);
        // invalidateAll comes after the callbacks are created, because the full refresh it
        // schedules attaches mCallback11 and mCallback12 to the radio buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. 0x20 alone selects every block in
                // executeBindings, because every mask there includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the writers use, so a bit set by another
            // thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 141 goes to the validation handler and id 142 goes to the view model. Any other id
        // returns false, so the caller knows the value was not applied.
        if (141 == variableId) {
            setValidationHandler((eu.renrinex.android.handler.ValidateWeightHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.ManualWeightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x8 is marked here. The handler is consulted in executeBindings, and only when a
     * weight is present.
     */
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in every mask of executeBindings. A new view model therefore rereads all three
     * LiveData sources and moves the registrations in slots 0 to 2 onto them.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is
        // weight, 1 is weightInputValue and 2 is uom. Returning true tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelWeightInputValue((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeViewModelUom((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeightInputValue(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelWeightInputValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUom(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUom, int fieldId) {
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
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelWeightGetValue = null;
        eu.renrinex.android.handler.ValidateWeightHandler validationHandler = mValidationHandler;
        java.lang.Float viewModelWeightInputValueValue = null;
        java.lang.CharSequence viewModelWeightInputValueText = null;
        boolean viewModelImperialVisibility = false;
        java.lang.CharSequence validateWeightMessage = null;
        java.lang.CharSequence validateWeightGetMessage = null;
        java.lang.Integer viewModelUomGetValue = null;
        java.lang.CharSequence viewModelUomGetValueUOMLabel = null;
        eu.renrinex.android.handler.ValidateWeightHandler.WeightAssessment validateWeight = null;
        int validateWeightInputType = 0;
        boolean viewModelWeightGetValueJavaLangObjectNull = false;
        boolean viewModelUomGetValue1 = false;
        boolean viewModelUomGetValue2 = false;
        eu.renrinex.android.viewmodel.ManualWeightViewModel viewModel = mViewModel;

        // 0x3f covers the six stored bits. This reading phase gathers values, and the blocks after
        // it write to the views.
        if ((dirtyFlags & 0x3fL) != 0) {



                // read viewModel.weight
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelWeight = null;
                // read viewModel.weightInputValue
                androidx.lifecycle.LiveData<java.lang.Float> viewModelWeightInputValue = null;
                // read viewModel.uom
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelUom = null;
            // 0x39 is the full refresh, view model, handler or weight bit, which are the cases
            // where the error message can change.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        viewModelWeight = viewModel.getWeight();
                    }
                    // Registering slot 0 even with null drops any observer left on an earlier
                    // weight LiveData.
                    updateLiveDataRegistration(0, viewModelWeight);

                    if (viewModelWeight != null) {
                        // read viewModel.weight.getValue()
                        viewModelWeightGetValue = viewModelWeight.getValue();
                    }

                    // read viewModel.weight.getValue() == null
                    viewModelWeightGetValueJavaLangObjectNull = (viewModelWeightGetValue) == (null);

                // Example: with dirtyFlags 0x20 and a weight of 1500, 0x40 is added, so the
                // validation block later calls validateWeight(1500). With a null weight, 0x80 is
                // added and that block is skipped.
                if ((dirtyFlags & 0x39L) != 0) {
                    // the assessment is only read when a weight is present
                    if (viewModelWeightGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            // isImperial is a plain getter that is not observed, so chooseUom's visibility only
            // updates on a full refresh or when a new view model is set.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imperial
                        viewModelImperialVisibility = viewModel.isImperial();
                    }
            }
            // 0x32 adds the weightInputValue bit, so a value written back by the text watcher
            // reruns the fromFloat conversion.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.weightInputValue
                        viewModelWeightInputValue = viewModel.getWeightInputValue();
                    }
                    updateLiveDataRegistration(1, viewModelWeightInputValue);


                    if (viewModelWeightInputValue != null) {
                        // read viewModel.weightInputValue.getValue()
                        viewModelWeightInputValueValue = viewModelWeightInputValue.getValue();
                    }

                    // read NumberConverter.fromFloat(manualWeight, viewModel.weightInputValue.getValue(), viewModel.weightInputValue.getValue())
                    viewModelWeightInputValueText = NumberConverter.fromFloat(this.manualWeight, viewModelWeightInputValueValue, viewModelWeightInputValueValue);
            }
            // 0x34 adds the uom bit. The unit label, the EditText input type and both radio states
            // all come from the same uom value.
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.uom
                        viewModelUom = viewModel.getUom();
                    }
                    updateLiveDataRegistration(2, viewModelUom);


                    if (viewModelUom != null) {
                        // read viewModel.uom.getValue()
                        viewModelUomGetValue = viewModelUom.getValue();
                    }

                    // safeUnbox turns a null uom into 0, which matches neither 1 nor 2, so both
                    // radio buttons end up unchecked.
                    int viewModelUomGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUomGetValue);

                    // read ManualWeightViewModel.getUOMLabel(getRoot().getContext(), viewModel.uom.getValue())
                    viewModelUomGetValueUOMLabel = eu.renrinex.android.viewmodel.ManualWeightViewModel.getUOMLabel(getRoot().getContext(), viewModelUomGetValue);

                    // read ManualWeightViewModel.getInputType(viewModel.uom.getValue())
                    validateWeightInputType = eu.renrinex.android.viewmodel.ManualWeightViewModel.getInputType(viewModelUomGetValue);


                    // read (viewModelUomGetValue) == (1)
                    viewModelUomGetValue1 = (viewModelUomGetValueUnboxed) == (1);


                    // read (viewModelUomGetValue) == (2)
                    viewModelUomGetValue2 = (viewModelUomGetValueUnboxed) == (2);
            }
        }
        // This block is only reached when a non-null weight was seen. A null handler or a null
        // assessment leaves the message null.
        if ((dirtyFlags & 0x40L) != 0) {

                // safeUnbox never meets null here, because 0x40 is only set for a non-null weight.
                if (validationHandler != null) {
                    // read validationHandler.validateWeight(viewModelWeightGetValue)
                    validateWeight = validationHandler.validateWeight(androidx.databinding.ViewDataBinding.safeUnbox(viewModelWeightGetValue));
                }

                if (validateWeight != null) {
                    // read validationHandler.validateWeight(viewModelWeightGetValue).getMessage(getRoot().getContext())
                    validateWeightGetMessage = validateWeight.getMessage(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x39L) != 0) {

                // A null weight always clears the error text, whatever the handler would report.
                validateWeightMessage = viewModelWeightGetValueJavaLangObjectNull ? null : validateWeightGetMessage;
        }
        if ((dirtyFlags & 0x30L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.chooseUom, viewModelImperialVisibility);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, validateWeightMessage);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.grams, viewModelUomGetValue1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.kilograms, viewModelUomGetValue2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uom, viewModelUomGetValueUOMLabel);
            // setInputType is applied only when getBuildSdkInt reports 3 or more.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 3) {
                this.manualWeight.setInputType(validateWeightInputType);
            }
        }
        // Listeners are attached only on a full refresh. They read mViewModel when they fire, so
        // swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.grams, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback11, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.kilograms, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback12, (androidx.databinding.InverseBindingListener)null);
            // The watcher carries only manualWeightTextAttrChanged, which is the path from typed
            // text back into weightInputValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.manualWeight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, manualWeightTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manualWeight, viewModelWeightInputValueText);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        eu.renrinex.android.viewmodel.ManualWeightViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source id 1 is the grams listener and 2 is the kilograms listener. Each passes its unit
        // number and the new checked state to setUOM, and nothing happens while the view model is
        // null.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setUOM(1, callbackArg_1);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setUOM(2, callbackArg_1);
                }
                break;
            }
        }
    }
}
