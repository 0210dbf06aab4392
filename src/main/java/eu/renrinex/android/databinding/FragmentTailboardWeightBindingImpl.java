/*
 * Keeps the tailboard weight screen in step with two view models and a validation handler. Setters
 * and LiveData observers set bits in a dirty mask, and executeBindings later reads only the
 * sources those bits name and pushes the results into the views. Pig count, unit label and input
 * type, entered weight, average weight and the validation message each refresh under their own
 * mask, while the icons and the text watcher are set only on a full invalidation. Text typed into
 * the weight field flows back through the inverse listener into weightInputValue, whose change
 * marks the field again. Every read and write of the mask is synchronized on the binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentTailboardWeightBindingImpl extends FragmentTailboardWeightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are located by id and fill slots 8 to 16; they carry no bound values,
        // so executeBindings never touches them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.tailboard_count_label, 9);
        sViewsWithIds.put(R.id.average_weight_label, 10);
        sViewsWithIds.put(R.id.nextTailboardCard, 11);
        sViewsWithIds.put(R.id.nextTailboard_header, 12);
        sViewsWithIds.put(R.id.nextTailboard_description, 13);
        sViewsWithIds.put(R.id.completeCard, 14);
        sViewsWithIds.put(R.id.complete_header, 15);
        sViewsWithIds.put(R.id.complete_description, 16);
    }
    /**
     * Slot 0 of the mapped views; kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tailboardWeightandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change in tailboardWeight once executeBindings has attached the
        // watcher; with no weight view model or no weightInputValue, the edit is dropped.
        @Override
        public void onChange() {
            // Writes the edited text back into weightViewModel.weightInputValue
            String textString = TextViewBindingAdapter.getTextString(tailboardWeight);
            // Reads the field once so the null check and the use see the same instance.
            ManualWeightViewModel weightViewModel = mWeightViewModel;
            if (weightViewModel != null) {
                MutableLiveData<Float> weightInputValue = weightViewModel.getWeightInputValue();
                if (weightInputValue != null) {
                    Float value = weightInputValue.getValue();
                    // The current value goes to toFloat next to the new text. setValue triggers
                    // the observer registered in slot 3, which sets flag 0x8 and schedules the
                    // text to be bound back.
                    weightInputValue.setValue(NumberConverter.toFloat(tailboardWeight, value, textString));
                }
            }
        }
    };

    public FragmentTailboardWeightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total slot count, indexes 0 to 16: slots 0 to 7 for views with bound values,
        // slots 8 to 16 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentTailboardWeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots watched, matching cases 0 to 3 in onFieldChange.
        // Indexes are positional against the base constructor, so slot 4 becomes averageWeight and
        // slot 1 becomes tailboardWeight; any reorder there must be matched here.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags cleared here are exactly slots 0 to 7, the views executeBindings updates.
        this.averageWeight.setTag(null);
        this.completeIcon.setTag(null);
        this.errorMessage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextTailboardIcon.setTag(null);
        this.tailboardCount.setTag(null);
        this.tailboardWeight.setTag(null);
        this.uom.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which is also when icons and the text watcher are
        // installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 appears in every mask executeBindings tests, so
                // one bit forces a full refresh and replaces the all-ones starting value.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including the per-source ones set by onFieldChange, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, while a known id with an object of the wrong type
        // fails at the cast.
        if (132 == variableId) {
            setTailboardViewModel((eu.renrinex.android.viewmodel.TailboardViewModel) variable);
        }
        else if (145 == variableId) {
            setWeightViewModel((eu.renrinex.android.viewmodel.ManualWeightViewModel) variable);
        }
        else if (141 == variableId) {
            setValidationHandler((eu.renrinex.android.handler.ValidateWeightHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTailboardViewModel(@Nullable eu.renrinex.android.viewmodel.TailboardViewModel TailboardViewModel) {
        this.mTailboardViewModel = TailboardViewModel;
        synchronized(this) {
            // 0x10 meets the masks 0x91, 0xfe, 0xf4 and 0xb4, so the pig count and the average
            // weight are recomputed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(132);
        // Every setter first stores the value, then marks its bit, notifies, and asks for a
        // rebind.
        super.requestRebind();
    }
    public void setWeightViewModel(@Nullable eu.renrinex.android.viewmodel.ManualWeightViewModel WeightViewModel) {
        this.mWeightViewModel = WeightViewModel;
        synchronized(this) {
            // 0x20 is in every mask except 0x91, so swapping the weight model refreshes all
            // weight-driven views but not the pig count.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }
    public void setValidationHandler(@Nullable eu.renrinex.android.handler.ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            // 0x40 reaches only 0xf4 and 0xe4. The weight is re-read and the error message
            // recomputed, but the average weight (0xb4) stays.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells
        // ViewDataBinding a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTailboardViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeWeightViewModelUom((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeWeightViewModelWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeWeightViewModelWeightInputValue((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTailboardViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> TailboardViewModelTotalPigCount, int fieldId) {
        // Only fieldId 0 marks the bit; any other id is ignored and reported as no change.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWeightViewModelUom(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelUom, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelWeight, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x4 meets 0xf4, 0xe4 and 0xb4, so a new weight updates the error message
                        // and the average weight but not the unit or the input text.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeightInputValue(androidx.lifecycle.MutableLiveData<java.lang.Float> WeightViewModelWeightInputValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x8 appears only in 0xa8, so this refreshes the weight field's text
                        // alone.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and is bound on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TailboardViewModel tailboardViewModel = mTailboardViewModel;
        ManualWeightViewModel weightViewModel = mWeightViewModel;
        ValidateWeightHandler validationHandler = mValidationHandler;
        LiveData<Integer> tailboardViewModelTotalPigCount = null;
        Integer totalPigCountValue = null;
        boolean totalPigCountValueIsNull = false;
        String totalPigCountText = null;
        LiveData<Integer> weightViewModelUom = null;
        Integer uomValue = null;
        int weightViewModelUomInputType = 0;
        CharSequence weightViewModelUomLabel = null;
        LiveData<Integer> weightViewModelWeight = null;
        Integer weightValue = null;
        boolean weightValueIsNull = false;
        Integer averageWeightValue = null;
        LiveData<Float> weightViewModelWeightInputValue = null;
        Float weightInputValue = null;
        CharSequence weightInputText = null;
        ValidateWeightHandler.WeightAssessment weightAssessment = null;
        CharSequence weightAssessmentMessage = null;

        // 0x91 is full invalidation, a new tailboard model or a new pig count.
        if ((dirtyFlags & 0x91L) != 0) {
                if (tailboardViewModel != null) {
                    // read tailboardViewModel.totalPigCount
                    tailboardViewModelTotalPigCount = tailboardViewModel.getTotalPigCount();
                }
                // Re-registering on every pass moves slot 0 to whatever LiveData the current model
                // returns, or to null when there is no model.
                updateLiveDataRegistration(0, tailboardViewModelTotalPigCount);

                if (tailboardViewModelTotalPigCount != null) {
                    // read tailboardViewModel.totalPigCount.getValue()
                    totalPigCountValue = tailboardViewModelTotalPigCount.getValue();
                }

                // The 0x100 and 0x200 branch bits live only in the local copy and are never stored
                // back in mDirtyFlags.
                totalPigCountValueIsNull = totalPigCountValue == null;
                if (totalPigCountValueIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }

        // 0xfe is any bit except the pig count, so the weight model's values are read only when
        // one of them can have changed.
        if ((dirtyFlags & 0xfeL) != 0) {

            if ((dirtyFlags & 0xa2L) != 0) {
                    if (weightViewModel != null) {
                        // read weightViewModel.uom
                        weightViewModelUom = weightViewModel.getUom();
                    }
                    updateLiveDataRegistration(1, weightViewModelUom);

                    if (weightViewModelUom != null) {
                        // read weightViewModel.uom.getValue()
                        uomValue = weightViewModelUom.getValue();
                    }

                    // Input type and label are derived even when uomValue is null; the null passes
                    // straight to the static helpers.
                    weightViewModelUomInputType = ManualWeightViewModel.getInputType(uomValue);
                    weightViewModelUomLabel = ManualWeightViewModel.getUOMLabel(getRoot().getContext(), uomValue);
            }
            if ((dirtyFlags & 0xf4L) != 0) {
                    if (weightViewModel != null) {
                        // read weightViewModel.weight
                        weightViewModelWeight = weightViewModel.getWeight();
                    }
                    updateLiveDataRegistration(2, weightViewModelWeight);

                    if (weightViewModelWeight != null) {
                        // read weightViewModel.weight.getValue()
                        weightValue = weightViewModelWeight.getValue();
                    }

                // The null or non-null branch is chosen only when the error message must be
                // recomputed (0xe4); 0x400 later gates validation.
                if ((dirtyFlags & 0xe4L) != 0) {
                    weightValueIsNull = weightValue == null;
                    if (weightValueIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Without a tailboard model averageWeightValue stays null, and setFormattedWeight
                // still receives that null under 0xb4. Example: a weight change sets 0x4, and 0x4
                // & 0xb4 is non-zero, so the average is recomputed.
                if ((dirtyFlags & 0xb4L) != 0 && tailboardViewModel != null) {
                    // read tailboardViewModel.calculateAverageWeight(weightViewModel.weight.getValue())
                    averageWeightValue = tailboardViewModel.calculateAverageWeight(weightValue);
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                    if (weightViewModel != null) {
                        // read weightViewModel.weightInputValue
                        weightViewModelWeightInputValue = weightViewModel.getWeightInputValue();
                    }
                    updateLiveDataRegistration(3, weightViewModelWeightInputValue);

                    if (weightViewModelWeightInputValue != null) {
                        // read weightViewModel.weightInputValue.getValue()
                        weightInputValue = weightViewModelWeightInputValue.getValue();
                    }

                    NumberConverter.fromFloat(tailboardWeight, weightInputValue, weightInputValue);
                    weightInputText = NumberConverter.fromFloat(tailboardWeight, weightInputValue, weightInputValue);
            }
        }

        // 0x400 is set only at the non-null branch above, so validation runs only for a present
        // weight and safeUnbox never sees null here.
        if ((dirtyFlags & 0x400L) != 0) {
            if (validationHandler != null) {
                // read validationHandler.validateWeight(weightViewModel.weight.getValue())
                weightAssessment = validationHandler.validateWeight(ViewDataBinding.safeUnbox(weightValue));
            }
            if (weightAssessment != null) {
                weightAssessmentMessage = weightAssessment.getMessage(getRoot().getContext());
            }
        }
        // Set only when the count is non-null, so the unboxed 0 fallback is never shown for a
        // missing count.
        if ((dirtyFlags & 0x100L) != 0) {
                // read String.valueOf(tailboardViewModel.totalPigCount.getValue())
                totalPigCountText = String.valueOf(ViewDataBinding.safeUnbox(totalPigCountValue));
        }
        // A missing value clears the text instead of showing a default
        if ((dirtyFlags & 0x91L) == 0 || totalPigCountValueIsNull) {
            totalPigCountText = null;
        }
        // A null weight clears the error message; with no relevant bit set the value stays null
        // but is also not applied below.
        if ((dirtyFlags & 0xe4L) == 0 || weightValueIsNull) {
            weightAssessmentMessage = null;
        }

        if ((dirtyFlags & 0xb4L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.averageWeight, averageWeightValue, null);
        }
        // Only a full invalidation reaches this block, so the icons are tinted with their headers'
        // current text colors, and the watcher is attached once. A later change to those colors
        // does not re-tint the icons.
        if ((dirtyFlags & 0x80L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.completeIcon, FontAwesome.Icon.check, this.completeIcon.getResources().getDimension(R.dimen.icon_size_md), this.completeHeader.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.nextTailboardIcon, FontAwesome.Icon.arrow_right, this.nextTailboardIcon.getResources().getDimension(R.dimen.icon_size_md), this.nextTailboardHeader.getTextColors());
            TextViewBindingAdapter.setTextWatcher(this.tailboardWeight, null, null, null, tailboardWeightandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            TextViewBindingAdapter.setText(this.errorMessage, weightAssessmentMessage);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.tailboardCount, totalPigCountText);
        }
        // Unit changes touch both the input type of the weight field and the unit label together.
        if ((dirtyFlags & 0xa2L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.tailboardWeight.setInputType(weightViewModelUomInputType);
            }
            TextViewBindingAdapter.setText(this.uom, weightViewModelUomLabel);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // Bound under 0xa8, which covers a new weight model, a new input value or a full
            // invalidation.
            TextViewBindingAdapter.setText(this.tailboardWeight, weightInputText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tailboardViewModel.totalPigCount
        flag 1 (0x2L): weightViewModel.uom
        flag 2 (0x4L): weightViewModel.weight
        flag 3 (0x8L): weightViewModel.weightInputValue
        flag 4 (0x10L): tailboardViewModel
        flag 5 (0x20L): weightViewModel
        flag 6 (0x40L): validationHandler
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): tailboardViewModel.totalPigCount.getValue() != null
        flag 9 (0x200L): tailboardViewModel.totalPigCount.getValue() == null
        flag 10 (0x400L): weightViewModel.weight.getValue() != null
        flag 11 (0x800L): weightViewModel.weight.getValue() == null
    flag mapping end*/
}
