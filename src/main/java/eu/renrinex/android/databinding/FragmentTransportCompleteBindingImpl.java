/*
 * Binds a transport-completion screen to four variables: a transporter flag, a manual weight view
 * model, a weight validation handler and a transport edit view model. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, reads the variables and LiveData values, and updates only the views whose
 * bits are set. Four LiveData values (unit of measure, weight, weight input value, name) are
 * observed through local field slots 0–3, which must match the cases in onFieldChange. Two inverse
 * listeners copy edits of the total weight and transport name fields back into their LiveData,
 * which closes the two-way loop.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TransportEditViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentTransportCompleteBindingImpl extends FragmentTransportCompleteBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding expression but are still exposed as fields; mapBindings finds
     * them by resource id and stores each at the given slot (16–21) of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tailboard_count_label, 16);
        sViewsWithIds.put(R.id.average_weight_label, 17);
        sViewsWithIds.put(R.id.label_views, 18);
        sViewsWithIds.put(R.id.sendNow_header, 19);
        sViewsWithIds.put(R.id.sendLater_header, 20);
        sViewsWithIds.put(R.id.sendLater_description, 21);
    }
    /**
     * Root ScrollView kept privately because the base class exposes no field for it; it only has
     * its tag cleared.
     */
    private final ScrollView mboundView0;

    public FragmentTransportCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 22-slot array, indexed 0–21, from view
        // tags and from the sViewsWithIds table; the private constructor then picks views out by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentTransportCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching the ids 0–3 used in
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings located these views through their binding tags; clearing the tags leaves
        // them free for other use.
        this.averageAge.setTag(null);
        this.averageAgeLabel.setTag(null);
        this.averageWeight.setTag(null);
        this.errorMessage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sendLaterCard.setTag(null);
        this.sendLaterIcon.setTag(null);
        this.sendNowCard.setTag(null);
        this.sendNowDescription.setTag(null);
        this.sendNowIcon.setTag(null);
        this.tailboardCount.setTag(null);
        this.totalWeight.setTag(null);
        this.totalWeightLabel.setTag(null);
        this.transportName.setTag(null);
        this.transportNameLabel.setTag(null);
        this.uom.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets a value before the screen is first
        // drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x100 is contained in every mask tested in
            // executeBindings, so this one bit already forces all blocks to run.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setIsTransporter((boolean) variable);
        }
        else if (145 == variableId) {
            setWeightViewModel((ManualWeightViewModel) variable);
        }
        else if (141 == variableId) {
            setValidationHandler((ValidateWeightHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((TransportEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setWeightViewModel(@Nullable ManualWeightViewModel WeightViewModel) {
        this.mWeightViewModel = WeightViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }
    @Override
    public void setValidationHandler(@Nullable ValidateWeightHandler ValidationHandler) {
        this.mValidationHandler = ValidationHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TransportEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWeightViewModelUom((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeWeightViewModelWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeWeightViewModelWeightInputValue((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWeightViewModelUom(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelUom, int fieldId) {
        // fieldId 0 means the whole LiveData value changed, the only kind of change LiveData
        // reports. It sets the uom bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelWeight, int fieldId) {
        // Sets the weight bit 0x2, which feeds the average weight, the validation message and the
        // error text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeightInputValue(androidx.lifecycle.MutableLiveData<java.lang.Float> WeightViewModelWeightInputValue, int fieldId) {
        // Sets bit 0x4, which rewrites only the total weight field's text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        // Sets bit 0x8, which rewrites only the transport name field.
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
        // Copying and clearing the flags under the lock means any change that arrives during this
        // pass sets fresh bits and leads to another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep a setter called from another thread from swapping a variable halfway
        // through the pass.
        boolean isTransporter = mIsTransporter;
        ManualWeightViewModel weightViewModel = mWeightViewModel;
        ValidateWeightHandler validationHandler = mValidationHandler;
        TransportEditViewModel viewModel = mViewModel;
        LiveData<java.lang.Integer> weightViewModelUom = null;
        java.lang.Integer weightViewModelUomValue = null;
        int weightViewModelUomInputType = 0;
        java.lang.CharSequence weightViewModelUomLabel = null;
        LiveData<java.lang.Integer> weightViewModelWeight = null;
        java.lang.Integer weightViewModelWeightValue = null;
        boolean weightViewModelWeightValueJavaLangObjectNull = false;
        LiveData<java.lang.Float> weightViewModelWeightInputValue = null;
        java.lang.Float weightViewModelWeightInputValueValue = null;
        java.lang.CharSequence totalWeightText = null;
        java.lang.Integer viewModelTailboardCount = null;
        boolean viewModelFullyWeighed = false;
        java.lang.Integer viewModelAverageAge = null;
        java.lang.Integer viewModelTotalPigCount = null;
        boolean viewModelTailboardCountJavaLangObjectNull = false;
        boolean viewModelAverageAgeJavaLangObjectNull = false;
        boolean viewModelTotalPigCountJavaLangObjectNull = false;
        java.lang.Integer viewModelAverageWeight = null;
        LiveData<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameValue = null;

        // 0x1e7 is the union of the uom, weight, weightInputValue, weightViewModel,
        // validationHandler, viewModel and rebind-all bits, which is every input to the weight
        // view model reads below.
        if ((dirtyFlags & 0x1e7L) != 0) {

            // 0x121 is uom, weightViewModel or rebind-all.
            if ((dirtyFlags & 0x121L) != 0) {

                    if (weightViewModel != null) {
                        // read weightViewModel.uom
                        weightViewModelUom = weightViewModel.getUom();
                    }
                // Re-registering the same LiveData keeps its observer, while a different or null
                // one replaces or drops the observer for slot 0. Without this step a new view
                // model's uom changes would go unseen.
                updateLiveDataRegistration(0, weightViewModelUom);

                    if (weightViewModelUom != null) {
                        // read weightViewModel.uom.getValue()
                        weightViewModelUomValue = weightViewModelUom.getValue();
                    }
                // read ManualWeightViewModel.getInputType(weightViewModel.uom.getValue())
                weightViewModelUomInputType = ManualWeightViewModel.getInputType(weightViewModelUomValue);
                // read ManualWeightViewModel.getUOMLabel(context, weightViewModel.uom.getValue())
                weightViewModelUomLabel = ManualWeightViewModel.getUOMLabel(getRoot().getContext(), weightViewModelUomValue);
            }
            // 0x1e2 also includes validationHandler and viewModel, because the validation message
            // and the average weight both need the weight value even when only those variables
            // changed.
            if ((dirtyFlags & 0x1e2L) != 0) {

                    if (weightViewModel != null) {
                        // read weightViewModel.weight
                        weightViewModelWeight = weightViewModel.getWeight();
                    }
                updateLiveDataRegistration(1, weightViewModelWeight);

                    if (weightViewModelWeight != null) {
                        // read weightViewModel.weight.getValue()
                        weightViewModelWeightValue = weightViewModelWeight.getValue();
                    }

                // 0x162 is weight, weightViewModel, validationHandler or rebind-all. The branch
                // bits steer later steps; for example, a weight of 80 sets 0x8000, so validation
                // runs, while null sets 0x10000, so the error text becomes null.
                if ((dirtyFlags & 0x162L) != 0) {
                    // read weightViewModel.weight.getValue() == null
                    weightViewModelWeightValueJavaLangObjectNull = (weightViewModelWeightValue) == (null);
                    if(weightViewModelWeightValueJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // 0x124 is weightInputValue, weightViewModel or rebind-all.
            if ((dirtyFlags & 0x124L) != 0) {

                    if (weightViewModel != null) {
                        // read weightViewModel.weightInputValue
                        weightViewModelWeightInputValue = weightViewModel.getWeightInputValue();
                    }
                updateLiveDataRegistration(2, weightViewModelWeightInputValue);

                    if (weightViewModelWeightInputValue != null) {
                        // read weightViewModel.weightInputValue.getValue()
                        weightViewModelWeightInputValueValue = weightViewModelWeightInputValue.getValue();
                    }
                NumberConverter.fromFloat(this.totalWeight, weightViewModelWeightInputValueValue, weightViewModelWeightInputValueValue);
                // read NumberConverter.fromFloat(totalWeight, weightViewModel.weightInputValue.getValue())
                totalWeightText = NumberConverter.fromFloat(this.totalWeight, weightViewModelWeightInputValueValue, weightViewModelWeightInputValueValue);
            }
        }
        // 0x1aa is weight, name, weightViewModel, viewModel or rebind-all.
        if ((dirtyFlags & 0x1aaL) != 0) {

            // 0x180 fires only when viewModel is set again or on a full rebind. These four plain
            // properties are not observed, so changes inside the view model show only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tailboardCount
                        viewModelTailboardCount = viewModel.getTailboardCount();
                        // read viewModel.fullyWeighed
                        viewModelFullyWeighed = viewModel.isFullyWeighed();
                        // read viewModel.calculateAverageAge()
                        viewModelAverageAge = viewModel.calculateAverageAge();
                        // read viewModel.totalPigCount()
                        viewModelTotalPigCount = viewModel.totalPigCount();
                    }
                    // When viewModel is null, all three values stay null, so all three checks are
                    // true.
                    viewModelTailboardCountJavaLangObjectNull = (viewModelTailboardCount) == (null);
                    viewModelAverageAgeJavaLangObjectNull = (viewModelAverageAge) == (null);
                    viewModelTotalPigCountJavaLangObjectNull = (viewModelTotalPigCount) == (null);

                // Each null result picks the null branch bit and each non-null result picks the
                // value branch bit, so the text formatting below runs only for present values.
                if(viewModelTailboardCountJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                if(viewModelAverageAgeJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                if(viewModelTotalPigCountJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x1a2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.calculateAverageWeight(weightViewModel.weight.getValue())
                        viewModelAverageWeight = viewModel.calculateAverageWeight(weightViewModelWeightValue);
                    }
            }
            // 0x188 is name, viewModel or rebind-all; the name LiveData is watched in slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                updateLiveDataRegistration(3, viewModelName);

                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameValue = viewModelName.getValue();
                    }
            }
        }

        java.lang.String tailboardCountText = null;
        // 0x2000 is set only when the tailboard count is non-null, so safeUnbox receives a real
        // value here; for example, 12 becomes "12".
        if ((dirtyFlags & 0x2000L) != 0) {
            // read String.valueOf(viewModel.tailboardCount)
            tailboardCountText = java.lang.String.valueOf(safeUnbox(viewModelTailboardCount));
        }
        java.lang.CharSequence weightAssessmentMessage = null;
        // Validation runs only for a non-null weight. A null validation handler, or a null
        // assessment, leaves the message null.
        if ((dirtyFlags & 0x8000L) != 0) {
            ValidateWeightHandler.WeightAssessment weightAssessment = null;
            if (validationHandler != null) {
                // read validationHandler.validateWeight(weightViewModel.weight.getValue())
                weightAssessment = validationHandler.validateWeight(safeUnbox(weightViewModelWeightValue));
            }
            if (weightAssessment != null) {
                // read validationHandler.validateWeight(weightViewModel.weight.getValue()).getMessage(context)
                weightAssessmentMessage = weightAssessment.getMessage(getRoot().getContext());
            }
        }
        boolean viewModelHasPigs = false;
        if ((dirtyFlags & 0x180L) != 0) {
            // read viewModel.totalPigCount() > 0
            viewModelHasPigs = ((viewModelTotalPigCountJavaLangObjectNull) ? (0) : (viewModelTotalPigCount.intValue())) > 0;
        }
        java.lang.String averageAgeText = null;
        // 0x200 is set only when the average age is non-null, so intValue cannot throw here. The
        // age serves both as the plural quantity and as the format argument.
        if ((dirtyFlags & 0x200L) != 0) {
            // read averageAge.getResources().getQuantityString(R.plurals.days, viewModel.calculateAverageAge(), viewModel.calculateAverageAge())
            averageAgeText = this.averageAge.getResources().getQuantityString(R.plurals.days, viewModelAverageAge.intValue(), viewModelAverageAge);
        }
        // Removes text built for a null value. The else branch covers passes where viewModel was
        // not dirty, in which case these texts are not applied at all.
        if ((dirtyFlags & 0x180L) != 0) {
            if (viewModelAverageAgeJavaLangObjectNull) {
                averageAgeText = null;
            }
            if (viewModelTailboardCountJavaLangObjectNull) {
                tailboardCountText = null;
            }
        }
        else {
            averageAgeText = null;
            tailboardCountText = null;
        }
        java.lang.CharSequence errorMessageText = null;
        // A missing weight clears the error text instead of showing a stale message.
        if ((dirtyFlags & 0x162L) != 0) {
            // read weightViewModel.weight.getValue() == null ? null : assessment message
            errorMessageText = ((weightViewModelWeightValueJavaLangObjectNull) ? (null) : (weightAssessmentMessage));
        }

        // 0x110 is isTransporter or rebind-all; when the flag is true, these six views are set to
        // gone.
        if ((dirtyFlags & 0x110L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.averageAge, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.averageAgeLabel, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.sendLaterCard, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.sendNowDescription, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.transportName, isTransporter);
            VisibilityBindingAdapters.setToGoneIf(this.transportNameLabel, isTransporter);
        }
        // Being fully weighed hides the error message and the total weight input with its label.
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.averageAge, averageAgeText);
            VisibilityBindingAdapters.setToGoneIf(this.errorMessage, viewModelFullyWeighed);
            this.sendNowCard.setEnabled(viewModelHasPigs);
            TextViewBindingAdapter.setText(this.tailboardCount, tailboardCountText);
            VisibilityBindingAdapters.setToGoneIf(this.totalWeight, viewModelFullyWeighed);
            VisibilityBindingAdapters.setToGoneIf(this.totalWeightLabel, viewModelFullyWeighed);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {
            // Average weight is formatted from the view model's result for the current weight
            // value, which may be null.
            WeightBindingAdapter.setFormattedWeight(this.averageWeight, viewModelAverageWeight, null);
        }
        if ((dirtyFlags & 0x162L) != 0) {
            TextViewBindingAdapter.setText(this.errorMessage, errorMessageText);
        }
        // Runs only on a full rebind: the icons take their tint from the matching header's text
        // colors, and the text watchers that drive the inverse listeners are installed once.
        if ((dirtyFlags & 0x100L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.sendLaterIcon, FontAwesome.Icon.save, this.sendLaterIcon.getResources().getDimension(R.dimen.icon_size_md), this.sendLaterHeader.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.sendNowIcon, FontAwesome.Icon.road, this.sendNowIcon.getResources().getDimension(R.dimen.icon_size_md), this.sendNowHeader.getTextColors());
            TextViewBindingAdapter.setTextWatcher(this.totalWeight, null, null, null, totalWeightandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.transportName, null, null, null, transportNameandroidTextAttrChanged);
        }
        // Unit changes update both the input type of the weight field and the unit label.
        if ((dirtyFlags & 0x121L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.totalWeight.setInputType(weightViewModelUomInputType);
            }
            TextViewBindingAdapter.setText(this.uom, weightViewModelUomLabel);
        }
        // totalWeightText comes from NumberConverter.fromFloat applied to the current input value.
        if ((dirtyFlags & 0x124L) != 0) {
            TextViewBindingAdapter.setText(this.totalWeight, totalWeightText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.transportName, viewModelNameValue);
        }
    }
    /**
     * Fires on each text change in the total weight field. It converts the text to a Float,
     * passing the field and the current value to NumberConverter, and stores the result in
     * weightInputValue. That LiveData change sets bit 0x4 and rebinds the field's text.
     */
    private InverseBindingListener totalWeightandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of weightViewModel.weightInputValue
            //         is NumberConverter.toFloat(totalWeight, weightViewModel.weightInputValue.getValue(), totalWeight.text)
            java.lang.String totalWeightandroidTextValue = TextViewBindingAdapter.getTextString(totalWeight);
            // localize variables for thread safety
            ManualWeightViewModel weightViewModel = mWeightViewModel;

            // With no weight view model or no LiveData, the edit is not stored anywhere.
            if (weightViewModel != null) {
                MutableLiveData<java.lang.Float> weightViewModelWeightInputValue = weightViewModel.getWeightInputValue();

                if (weightViewModelWeightInputValue != null) {
                    java.lang.Float weightViewModelWeightInputValueValue = weightViewModelWeightInputValue.getValue();

                    weightViewModelWeightInputValue.setValue(NumberConverter.toFloat(totalWeight, weightViewModelWeightInputValueValue, totalWeightandroidTextValue));
                }
            }
        }
    };
    /**
     * Writes each transport name edit straight into viewModel.name; that change sets bit 0x8,
     * which rebinds the name field from the stored value.
     */
    private InverseBindingListener transportNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.name.setValue(transportName.text)
            java.lang.String transportNameandroidTextValue = TextViewBindingAdapter.getTextString(transportName);
            // localize variables for thread safety
            TransportEditViewModel viewModel = mViewModel;

            // A null view model or null name LiveData drops the edit.
            if (viewModel != null) {
                MutableLiveData<java.lang.String> viewModelName = viewModel.getName();

                if (viewModelName != null) {
                    viewModelName.setValue(transportNameandroidTextValue);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weightViewModel.uom
        flag 1 (0x2L): weightViewModel.weight
        flag 2 (0x4L): weightViewModel.weightInputValue
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): isTransporter
        flag 5 (0x20L): weightViewModel
        flag 6 (0x40L): validationHandler
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): rebind all
        flag 9/10 (0x200L/0x400L): viewModel.calculateAverageAge() != null / == null
        flag 11/12 (0x800L/0x1000L): viewModel.totalPigCount() != null / == null
        flag 13/14 (0x2000L/0x4000L): viewModel.tailboardCount != null / == null
        flag 15/16 (0x8000L/0x10000L): weightViewModel.weight.getValue() != null / == null
    flag mapping end*/
}
