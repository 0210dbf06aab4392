/*
 * Binds a barn-naming form to a BarnLayoutWizardViewModel, and an included instruction card to an
 * InstructionViewModel. Setters and observer callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the object lock, re-reads only
 * the view model values whose bits are set, and pushes them into the views. The barn count is
 * two-way: its LiveData drives the text field, and a text watcher writes edits back through
 * NumberConverter. The count and the existing count decide which step buttons, next button and
 * card are enabled or shown, while the name type picks the checked radio button.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.binding.NumberConverter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

public class FragmentBarnLayoutBarnNamingBindingImpl extends FragmentBarnLayoutBarnNamingBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares the one included layout: the view in binding slot 1 contains a card_instruction
        // layout whose binding lands in slot 10 of the 15-slot array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"card_instruction"},
            new int[] {10},
            new int[] {R.layout.card_instruction});
        // Views that carry an id but no binding tag are found by id and placed in slots 11 to 14,
        // which the constructor hands to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barnCount_header, 11);
        sViewsWithIds.put(R.id.custom_name_header, 12);
        sViewsWithIds.put(R.id.nameType, 13);
        sViewsWithIds.put(R.id.custom_name_footer, 14);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Holds bindings[10], the included card's own binding; invalidation, pending-work checks,
     * lifecycle owner and execution are forwarded to it from this binding's methods.
     */
    private final eu.renrinex.android.databinding.CardInstructionBinding mboundView11;
    private final com.google.android.material.card.MaterialCardView mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener barnCountandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change of the barnCount field once the first binding pass has
        // attached it; it does nothing while the view model or its barnCount LiveData is null.
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.barnCount
            java.lang.String barnCountText = TextViewBindingAdapter.getTextString(barnCount);
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBarnCount = viewModel.getBarnCount();
                if (viewModelBarnCount != null) {
                    java.lang.Integer viewModelBarnCountValue = viewModelBarnCount.getValue();
                    // NumberConverter.toInt receives the field, the currently stored value and the
                    // new text, and its result is stored as is; setValue notifies observers, so
                    // this binding's own observer sets flag 0x1 and the converted value flows back
                    // into the field on the next pass.
                    viewModelBarnCount.setValue(NumberConverter.toInt(barnCount, viewModelBarnCountValue, barnCountText));
                }
            }
        }
    };

    public FragmentBarnLayoutBarnNamingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree once and returns 15 views or bindings, indexed by
        // the slot numbers used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutBarnNamingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed field slots and must match the registration ids 0 to 2
        // used in executeBindings; the cast order must match the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            );
        // Clears the tag that mapBindings used to find each tagged view; the id-located views in
        // slots 11 to 14 are not touched here.
        this.alphabeticNames.setTag(null);
        this.barnCount.setTag(null);
        this.barnCountDecrease.setTag(null);
        this.barnCountIncrease.setTag(null);
        this.customNames.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.CardInstructionBinding) bindings[10];
        // Registers the included binding as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView11);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.nextButton.setTag(null);
        this.numericNames.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass; until it runs, no view shows view model data.
        invalidateAll();
    }

    /**
     * Sets only flag 0x20, which is part of every mask tested in executeBindings (0x35, 0x31,
     * 0x32, 0x28), so the next pass recomputes every group, including the watcher and icon setup;
     * the included card is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or the included card has its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its setter: 66 selects the instruction view model and 142 the wizard
     * view model, and any other id changes nothing and returns false; a wrongly typed object fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInstructionViewModel(@androidx.annotation.Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Flag 0x8 only feeds the 0x28 group, so a new instruction view model just reaches the
            // card without re-reading the wizard view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is in masks 0x35, 0x31 and 0x32, so replacing the wizard view model
            // re-reads and re-registers all three of its observed fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included card gets the same owner; without an owner, the LiveData registered in
        // executeBindings is not observed, so barnCount changes would not reach the views.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 is barnCount, 1 is barnNameType and 2 is existingBarnCount; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBarnCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelBarnNameType((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelExistingBarnCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBarnCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBarnCount, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty; returning true tells
        // the caller to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarnNameType(androidx.databinding.ObservableInt ViewModelBarnNameType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExistingBarnCount(androidx.databinding.ObservableInt ViewModelExistingBarnCount, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelBarnCountValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBarnCount = null;
        boolean viewModelExistingBarnCountNextEnabledViewModelExistingBarnCountDecreaseEnabled = false;
        boolean viewModelExistingBarnCountDecreaseEnabled = false;
        boolean viewModelIsCustomNameStrategyViewModelBarnNameType = false;
        boolean viewModelIsNumericNameStrategyViewModelBarnNameType = false;
        boolean viewModelIsAlphabeticNameStrategyViewModelBarnNameType = false;
        java.lang.CharSequence viewModelBarnCountViewModelExistingBarnCountLambdaLambda1 = null;
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        int viewModelExistingBarnCountValue = 0;
        int viewModelBarnCountValueAsInt = 0;
        androidx.databinding.ObservableInt viewModelExistingBarnCount = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel viewModel = mViewModel;
        boolean viewModelBarnCountGreaterThan1 = false;
        int viewModelExistingBarnCountValuePlus1 = 0;
        int viewModelBarnNameTypeValue = 0;
        androidx.databinding.ObservableInt viewModelBarnNameType = null;
        boolean viewModelBarnCountLessThan99 = false;

        // Mask 0x35 covers barnCount, existingBarnCount, the view model itself and the first pass.
        if ((dirtyFlags & 0x35L) != 0) {


                if (viewModel != null) {
                    // read viewModel.barnCount
                    viewModelBarnCount = viewModel.getBarnCount();
                    // read viewModel.existingBarnCount
                    viewModelExistingBarnCount = viewModel.getExistingBarnCount();
                }
                // Registering again on each pass moves observation to the current view model's
                // objects; passing null when the view model is null drops the old observers.
                updateLiveDataRegistration(0, viewModelBarnCount);
                updateRegistration(2, viewModelExistingBarnCount);


                // With a null view model or holder, the values keep their defaults of null and 0.
                if (viewModelBarnCount != null) {
                    // read viewModel.barnCount.getValue()
                    viewModelBarnCountValue = viewModelBarnCount.getValue();
                }
                if (viewModelExistingBarnCount != null) {
                    // read viewModel.existingBarnCount.get()
                    viewModelExistingBarnCountValue = viewModelExistingBarnCount.get();
                }
            if ((dirtyFlags & 0x35L) != 0) {


                // The text is rebuilt only for mask 0x31, so a change of existingBarnCount alone
                // leaves the field text alone.
                if ((dirtyFlags & 0x31L) != 0) {

                        // read NumberConverter.fromInt(barnCount, viewModel.barnCount.getValue(), viewModel.barnCount.getValue())
                        viewModelBarnCountViewModelExistingBarnCountLambdaLambda1 = NumberConverter.fromInt(this.barnCount, viewModelBarnCountValue, viewModelBarnCountValue);
                        NumberConverter.fromInt(this.barnCount, viewModelBarnCountValue, viewModelBarnCountValue);
                }


                    // read safeUnbox(viewModel.barnCount.getValue())
                    viewModelBarnCountValueAsInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBarnCountValue);
                    // read (viewModel.existingBarnCount.get() + (1))
                    viewModelExistingBarnCountValuePlus1 = (viewModelExistingBarnCountValue) + (1);
                if ((dirtyFlags & 0x31L) != 0) {


                        // read (safeUnbox(viewModel.barnCount.getValue())) > (1)
                        viewModelBarnCountGreaterThan1 = (viewModelBarnCountValueAsInt) > (1);
                        // read (safeUnbox(viewModel.barnCount.getValue())) < (99)
                        viewModelBarnCountLessThan99 = (viewModelBarnCountValueAsInt) < (99);
                }
                if ((dirtyFlags & 0x35L) != 0) {


                        // read (safeUnbox(viewModel.barnCount.getValue())) > (viewModel.existingBarnCount.get())
                        viewModelExistingBarnCountNextEnabledViewModelExistingBarnCountDecreaseEnabled = ((viewModelBarnCountValueAsInt) > (viewModelExistingBarnCountValue)) ? true : false;
                        // read (safeUnbox(viewModel.barnCount.getValue())) > ((viewModel.existingBarnCount.get()) + (1))
                        viewModelExistingBarnCountDecreaseEnabled = ((viewModelBarnCountValueAsInt) > (viewModelExistingBarnCountValuePlus1)) ? true : false;
                }
            }
        }

        // Mask 0x32 covers barnNameType, the view model and the first pass, so a count change
        // alone skips the radio buttons.
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.barnNameType
                    viewModelBarnNameType = viewModel.getBarnNameType();
                }
                updateRegistration(1, viewModelBarnNameType);


                if (viewModelBarnNameType != null) {
                    // read viewModel.barnNameType.get()
                    viewModelBarnNameTypeValue = viewModelBarnNameType.get();
                }
            if ((dirtyFlags & 0x32L) != 0) {

                    // Each radio button's checked state comes from the view model's own predicate
                    // on the name type; with a null view model, all three stay false.
                    if (viewModel != null) {
                        // read viewModel.isAlphabeticNameStrategy(viewModel.barnNameType.get())
                        viewModelIsAlphabeticNameStrategyViewModelBarnNameType = viewModel.isAlphabeticNameStrategy(viewModelBarnNameTypeValue);
                        // read viewModel.isNumericNameStrategy(viewModel.barnNameType.get())
                        viewModelIsNumericNameStrategyViewModelBarnNameType = viewModel.isNumericNameStrategy(viewModelBarnNameTypeValue);
                        // read viewModel.isCustomNameStrategy(viewModel.barnNameType.get())
                        viewModelIsCustomNameStrategyViewModelBarnNameType = viewModel.isCustomNameStrategy(viewModelBarnNameTypeValue);
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.alphabeticNames, viewModelIsAlphabeticNameStrategyViewModelBarnNameType);
            CompoundButtonBindingAdapter.setChecked(this.customNames, viewModelIsCustomNameStrategyViewModelBarnNameType);
            CompoundButtonBindingAdapter.setChecked(this.numericNames, viewModelIsNumericNameStrategyViewModelBarnNameType);
        }
        // Example: a change that sets only flag 0x1 passes masks 0x35 and 0x31 but not 0x32 or
        // 0x28, so the text, the increase button, the card, and the decrease and next buttons
        // update, while the radio buttons and the instruction card are left as they are.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.barnCount, viewModelBarnCountViewModelExistingBarnCountLambdaLambda1);
            this.barnCountIncrease.setEnabled(viewModelBarnCountLessThan99);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, viewModelBarnCountGreaterThan1);
        }
        // Runs once per invalidateAll. It attaches the inverse listener as the after-change hook
        // and draws the minus and plus icons, tinted with the count field's text colors.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.barnCount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, barnCountandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.barnCountDecrease, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, this.barnCountDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.barnCount.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.barnCountIncrease, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, this.barnCountIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.barnCount.getTextColors());
        }
        if ((dirtyFlags & 0x35L) != 0) {

            this.barnCountDecrease.setEnabled(viewModelExistingBarnCountDecreaseEnabled);
            this.nextButton.setEnabled(viewModelExistingBarnCountNextEnabledViewModelExistingBarnCountDecreaseEnabled);
        }
        // Mask 0x28 matches a new instruction view model or the first pass.
        if ((dirtyFlags & 0x28L) != 0) {

                this.mboundView11.setViewModel(instructionViewModel);
        }
        // Lets the included card apply its own pending changes within the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.barnCount
        flag 1 (0x2L): viewModel.barnNameType
        flag 2 (0x4L): viewModel.existingBarnCount
        flag 3 (0x8L): instructionViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
