/*
 * Binds the create-barn form: a ScrollView with a header, a barn-name EditText between decrease
 * and increase buttons, a name-taken message, a Next button and an included instruction card. The
 * three setters store a value, set a bit in mDirtyFlags and request a rebind. The observed values
 * (barnNameType, barnLayout.name and barnLayout.customFullName) set bits through onFieldChange.
 * executeBindings takes and clears the bits under the lock, recomputes only the values those bits
 * affect, writes them to the views and then runs the card's own bindings. Text typed into the
 * EditText flows back into barnLayout.name through barnNameandroidTextAttrChanged, which marks
 * that field dirty again.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

public class FragmentCreateBarnBindingImpl extends FragmentCreateBarnBinding  {

    /**
     * Describes the single include: slot 1, the LinearLayoutCompat, hosts the card_instruction
     * layout, whose binding goes into slot 8 of the 9-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"card_instruction"},
            new int[] {8},
            new int[] {eu.renrinex.android.demo.R.layout.card_instruction});
        // No view is looked up by id alone; every bound view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Binding of the included instruction card; its invalidation, pending state, lifecycle owner
     * and execution all follow this binding's.
     */
    @NonNull
    private final eu.renrinex.android.databinding.CardInstructionBinding mboundView11;
    /**
     * Message whose visibility follows viewModel.isBarnNameTaken.
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * mapBindings walks the view tree under root and fills a 9-slot array (indices 0–8) from the
     * views' binding tags and sIncludes.
     */
    public FragmentCreateBarnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed up is the number of observed local fields, matching ids 0–2 in onFieldChange;
     * array slots 2–5 and 7 become the base-class view fields.
     */
    private FragmentCreateBarnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            );
        // Tags are cleared after mapping so the binding tags used to locate views are not left on
        // them.
        this.barnName.setTag(null);
        this.barnNameDecrease.setTag(null);
        this.barnNameHeader.setTag(null);
        this.barnNameIncrease.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.CardInstructionBinding) bindings[8];
        // Registers the card as a child binding so it is tracked along with this one.
        setContainedBinding(this.mboundView11);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nextButton.setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only flag 6 (0x40) is left. Every top-level
                // mask tested in executeBindings includes 0x40, so the next pass rewrites every
                // view, including the one-time text watcher and icons.
                mDirtyFlags = 0x40L;
        }
        // The card is invalidated too, so its views are redrawn in the same pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card also counts as pending for this binding.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one the matching setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel) variable);
        }
        else if (13 == variableId) {
            setBarnLayout((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        // Each setter sets its own bit (instructionViewModel 0x8, viewModel 0x10, barnLayout 0x20)
        // under the lock that executeBindings uses, so a bit set during a pass is kept for the
        // next one.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    public void setBarnLayout(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout BarnLayout) {
        this.mBarnLayout = BarnLayout;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the card so that LiveData it observes also follows this
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration and updateLiveDataRegistration in
        // executeBindings: 0 is barnNameType, 1 is barnLayout.name and 2 is
        // barnLayout.customFullName. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBarnNameType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBarnLayoutName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBarnLayoutCustomFullName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBarnNameType(androidx.databinding.ObservableInt ViewModelBarnNameType, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other field id is ignored and reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBarnLayoutName(androidx.lifecycle.MutableLiveData<java.lang.String> BarnLayoutName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBarnLayoutCustomFullName(androidx.lifecycle.MutableLiveData<java.lang.String> BarnLayoutCustomFullName, int fieldId) {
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
        // Flags are copied and cleared together under the lock, so changes that arrive during the
        // pass set fresh bits for another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        androidx.databinding.ObservableInt viewModelBarnNameType = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel viewModel = mViewModel;
        java.lang.String customLayoutHeader = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;
        boolean viewModelIsCustomNameStrategyViewModelBarnNameType = false;
        int viewModelBarnNameTypeGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> barnLayoutName = null;
        java.lang.String barnLayoutNameGet = null;
        int barnLayoutNameGetLength = 0;
        boolean barnLayoutNameGetLength0 = false;
        boolean barnLayoutNameEmpty = false;
        java.lang.String trimmedBarnName = null;
        int trimmedBarnNameLength = 0;
        boolean trimmedBarnNameNotEmpty = false;
        boolean viewModelCanDecreaseName = false;
        boolean viewModelIsBarnNameTaken = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> barnLayoutCustomFullName = null;
        java.lang.String barnLayoutCustomFullNameGet = null;
        boolean hasBarnName = false;
        java.lang.String nextBarnName = null;
        boolean decreaseEnabled = false;
        boolean increaseEnabled = false;
        boolean barnNameAvailable = false;
        boolean nextEnabled = false;

        // The header depends only on viewModel and barnNameType (mask 0x51); the inner test
        // narrows the wider outer mask.
        if ((dirtyFlags & 0x73L) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.barnNameType
                    viewModelBarnNameType = viewModel.getBarnNameType();
                }
                // Re-registers slot 0 to whatever ObservableInt viewModel now returns, so
                // onFieldChange case 0 follows it; with a null viewModel nothing is observed
                // there.
                updateRegistration(0, viewModelBarnNameType);

                if (viewModelBarnNameType != null) {
                    // read viewModel.barnNameType.get()
                    viewModelBarnNameTypeGet = viewModelBarnNameType.get();
                }
                // With no viewModel the strategy check stays false and the non-custom header
                // string is used.
                if (viewModel != null) {
                    // read viewModel.isCustomNameStrategy(viewModel.barnNameType.get())
                    viewModelIsCustomNameStrategyViewModelBarnNameType = viewModel.isCustomNameStrategy(viewModelBarnNameTypeGet);
                }
                if(viewModelIsCustomNameStrategyViewModelBarnNameType) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                if(viewModelIsCustomNameStrategyViewModelBarnNameType) {
                    // read @string/barnLayout_barnNameHeader
                    customLayoutHeader = barnNameHeader.getResources().getString(R.string.barnLayout_barnNameHeader);
                }
                else {
                    // read @string/barnLayout_barnName
                    customLayoutHeader = barnNameHeader.getResources().getString(R.string.barnLayout_barnName);
                }
            }
        }

        // Recomputes the name-derived values whenever barnLayout, viewModel, name or
        // customFullName changed; a null barnLayout or a null name value counts as length 0.
        if ((dirtyFlags & 0x76L) != 0) {
                if (barnLayout != null) {
                    // read barnLayout.name
                    barnLayoutName = barnLayout.getName();
                }
            updateLiveDataRegistration(1, barnLayoutName);

                if (barnLayoutName != null) {
                    // read barnLayout.name.get()
                    barnLayoutNameGet = barnLayoutName.getValue();
                }

                if (barnLayoutNameGet != null) {
                    // read barnLayout.name.get().length()
                    barnLayoutNameGetLength = barnLayoutNameGet.length();
                }

                // read barnLayout.name.get().length() > 0
                barnLayoutNameGetLength0 = (barnLayoutNameGetLength) > (0);
            // Flag 12 or flag 11 records whether the name has text; flag 11 later gates reading
            // customFullName.
            if(barnLayoutNameGetLength0) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (barnLayoutNameGet != null) {
                    // read barnLayout.name.get().replaceAll("^[aA0]+", "")
                    trimmedBarnName = barnLayoutNameGet.replaceAll("^[aA0]+", "");
                }
                barnLayoutNameEmpty = barnLayoutNameGetLength == 0;
                // An empty or null name sets flag 8, which forces increase on; otherwise flag 7
                // makes increase depend on Str.next.
                if(barnLayoutNameEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                if (trimmedBarnName != null) {
                    trimmedBarnNameLength = trimmedBarnName.length();
                }
                trimmedBarnNameNotEmpty = trimmedBarnNameLength > 0;
                // Flag 14 is set when something remains after trimming, and it is required for
                // enabling the decrease button.
                if(trimmedBarnNameNotEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // Both checks need a viewModel; without one, both values stay false for the visibility
            // bindings below.
            if ((dirtyFlags & 0x72L) != 0 && viewModel != null) {
                // read viewModel.canDecreaseName(barnLayout.name.get())
                viewModelCanDecreaseName = viewModel.canDecreaseName(barnLayoutNameGet);
                // read viewModel.isBarnNameTaken(barnLayout, barnLayout.name.get())
                viewModelIsBarnNameTaken = viewModel.isBarnNameTaken(barnLayout, barnLayoutNameGet);
            }
        }

        // customFullName is read and observed only when the name is empty, so a typed name takes
        // priority over it for hasBarnName.
        if ((dirtyFlags & 0x800L) != 0) {
                if (barnLayout != null) {
                    // read barnLayout.customFullName
                    barnLayoutCustomFullName = barnLayout.getCustomFullName();
                }
            updateLiveDataRegistration(2, barnLayoutCustomFullName);

                if (barnLayoutCustomFullName != null) {
                    // read barnLayout.customFullName.get()
                    barnLayoutCustomFullNameGet = barnLayoutCustomFullName.getValue();
                }

                // read barnLayout.customFullName.get().length() > 0
                hasBarnName = (barnLayoutCustomFullNameGet != null ? barnLayoutCustomFullNameGet.length() : 0) > 0;
        }

        // the name can only be decreased while the part after leading a/A/0 is non-empty and short enough
        decreaseEnabled = (dirtyFlags & 0x4000L) != 0 && trimmedBarnNameLength <= 10;

        if ((dirtyFlags & 0x80L) != 0) {
            // read Str.next(barnLayout.name.get())
            nextBarnName = Str.next(barnLayoutNameGet);
            // Increase stays enabled while the value Str.next returns for the name has at most 10
            // characters; a null result counts as length 0.
            increaseEnabled = (nextBarnName != null ? nextBarnName.length() : 0) <= 10;
        }

        if ((dirtyFlags & 0x62L) != 0) {
            // An empty name can always be increased, and a name that trims to nothing can never be
            // decreased. If the name inputs did not change, both values are reset, but the buttons
            // are not written in that case either.
            if (barnLayoutNameEmpty) {
                increaseEnabled = true;
            }
            if (!trimmedBarnNameNotEmpty) {
                decreaseEnabled = false;
            }
        }
        else {
            decreaseEnabled = false;
            increaseEnabled = false;
        }

        if ((dirtyFlags & 0x76L) != 0) {
            // A non-empty name counts as a barn name by itself; otherwise hasBarnName comes from
            // the customFullName check above.
            if (barnLayoutNameGetLength0) {
                hasBarnName = true;
            }
            if(hasBarnName) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        else {
            hasBarnName = false;
        }

        // Flag 10, meaning some name is present, triggers a fresh isBarnNameTaken check against
        // the current barnLayout and name.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                viewModelIsBarnNameTaken = viewModel.isBarnNameTaken(barnLayout, barnLayoutNameGet);
            }
            barnNameAvailable = !viewModelIsBarnNameTaken;
        }

        if ((dirtyFlags & 0x76L) != 0) {
            // Next is enabled only when a name is present and not taken; for example, an empty
            // name with an empty customFullName gives false whatever the taken check returns.
            nextEnabled = hasBarnName ? barnNameAvailable : false;
        }

        if ((dirtyFlags & 0x62L) != 0) {
                // Writes the current name into the EditText after any change to barnLayout or its
                // name.
                TextViewBindingAdapter.setText(this.barnName, barnLayoutNameGet);
                this.barnNameDecrease.setEnabled(decreaseEnabled);
                this.barnNameIncrease.setEnabled(increaseEnabled);
        }
        // Runs only after invalidateAll: attaches the inverse listener once and draws minus and
        // plus icons at icon_size_sm, tinted with the EditText's text colours.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.barnName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, barnNameandroidTextAttrChanged);
            IconDrawableBindingAdapters.setIcon(this.barnNameDecrease, FontAwesome.Icon.minus, this.barnNameDecrease.getResources().getDimension(R.dimen.icon_size_sm), this.barnName.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.barnNameIncrease, FontAwesome.Icon.plus, this.barnNameIncrease.getResources().getDimension(R.dimen.icon_size_sm), this.barnName.getTextColors());
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // The decrease button's visibility follows canDecreaseName, and the message's
            // visibility follows isBarnNameTaken.
            VisibilityBindingAdapters.setToGoneUnless(this.barnNameDecrease, viewModelCanDecreaseName);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView6, viewModelIsBarnNameTaken);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.barnNameHeader, customLayoutHeader);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Passes the instruction view model into the card whenever it or the whole binding
            // changed.
            this.mboundView11.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x76L) != 0) {
            // The Next button is re-evaluated on any change touching the name, customFullName,
            // barnLayout or viewModel.
            this.nextButton.setEnabled(nextEnabled);
        }
        // Runs the card's pending bindings last, after it has received its view model.
        executeBindingsOn(mboundView11);
    }
    /**
     * Installed as the EditText's after-text-changed watcher. It reads mBarnLayout at call time
     * and does nothing if barnLayout or its name LiveData is null.
     */
    private androidx.databinding.InverseBindingListener barnNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into barnLayout.name
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(barnName);
            // localize variables for thread safety
            eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;

            boolean barnLayoutJavaLangObjectNull = (barnLayout) == (null);

            if ((!barnLayoutJavaLangObjectNull)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> barnLayoutName = barnLayout.getName();
                if (barnLayoutName != null) {
                    // read barnLayout.name.set(callbackArg_0)
                    barnLayoutName.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.barnNameType
        flag 1 (0x2L): barnLayout.name
        flag 2 (0x4L): barnLayout.customFullName
        flag 3 (0x8L): instructionViewModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): barnLayout
        flag 6 (0x40L): null
        flag 7 (0x80L): barnLayout.name.get() is not empty
        flag 8 (0x100L): barnLayout.name.get() is empty
        flag 9 (0x200L): neither barnLayout.name nor barnLayout.customFullName is filled
        flag 10 (0x400L): barnLayout.name or barnLayout.customFullName is filled
        flag 11 (0x800L): barnLayout.name.get().length() > 0 is false
        flag 12 (0x1000L): barnLayout.name.get().length() > 0 is true
        flag 13 (0x2000L): barnLayout.name.get().replaceAll("^[aA0]+", "") is empty
        flag 14 (0x4000L): barnLayout.name.get().replaceAll("^[aA0]+", "") is not empty
        flag 15 (0x8000L): @string/barnLayout_barnName
        flag 16 (0x10000L): @string/barnLayout_barnNameHeader
    flag mapping end*/
}
