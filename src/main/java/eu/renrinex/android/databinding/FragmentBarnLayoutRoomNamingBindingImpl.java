/*
 * Binds the barn room-naming screen to a BarnLayoutWizardViewModel and an InstructionViewModel
 * through a bitmask of pending changes. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the mask and reads
 * only the inputs whose bits are set. It re-registers observers on the current view model's
 * barnCount, barns, roomNameType and existingBarnCount, and pushes the results into the radio
 * buttons, view visibility and the next button. The included instruction card has its own binding,
 * which is invalidated, queried, given the lifecycle owner and executed together with this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewGroupBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class FragmentBarnLayoutRoomNamingBindingImpl extends FragmentBarnLayoutRoomNamingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen binding slots in all; the instruction card layout is included under the view in
        // slot 1, and its binding lands in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"card_instruction"},
            new int[] {10},
            new int[] {eu.renrinex.android.demo.R.layout.card_instruction});
        // Views that have ids but no bound expressions take slots 11 to 17, so mapBindings can
        // hand them to the base class constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.resumeNumberingYes, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.resumeNumberingNo, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.copyPenConfigYes, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.copyPenConfigNo, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.custom_name_header, 15);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.nameType, 16);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.custom_name_footer, 17);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView2;
    /**
     * Binding of the included instruction card, taken from slot 10; the methods below forward
     * invalidation, pending checks, the lifecycle owner and execution to it.
     */
    @Nullable
    private final eu.renrinex.android.databinding.CardInstructionBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RadioGroup mboundView4;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView5;
    // listeners
    private InverseBindingListener resumeNumberingNoandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The checked state of resumeNumberingNo is read directly in executeBindings
            synchronized(FragmentBarnLayoutRoomNamingBindingImpl.this) {
                // Bit 0x40 marks only the checked state, so the next pass recomputes the two
                // question views and the card condition that depend on it, and re-reads nothing
                // from the view model except through the masks that also contain 0x40.
                mDirtyFlags |= 0x40L;
            }
            requestRebind();
        }
    };

    public FragmentBarnLayoutRoomNamingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 sizes the bindings array and agrees with the slot count declared for sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutRoomNamingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, one for each localFieldId handled in
        // onFieldChange; each array index picks a view out of the mapped slots in the order the
        // base constructor declares them.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            );
        // Clears the tag each bound view carried so mapBindings could find it.
        this.alphabeticNames.setTag(null);
        this.customNames.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (eu.renrinex.android.databinding.CardInstructionBinding) bindings[10];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioGroup) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.nextButton.setTag(null);
        this.numericNames.setTag(null);
        setRootTag(root);
        // The first pass therefore runs with bit 0x80, which every mask in executeBindings
        // includes, so all views get bound once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone is enough because every mask tested in
                // executeBindings contains it, and it is also the only bit that attaches the
                // checked-state listener.
                mDirtyFlags = 0x80L;
        }
        // The included card is invalidated as well, so it rebinds in its own next pass.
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
        // A pending change in the included card also counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its setter and returns false for any other id, leaving the variable
     * unset; a value of the wrong type fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 0x10 appears only in the mask that passes the instruction view model on to the
            // included card.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel ViewModel) {
        // The view model's observables are not registered here; executeBindings moves the
        // registrations to the new view model's fields, and a null view model clears them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included card observes LiveData with the same owner.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0
        // barnCount, 1 barns, 2 roomNameType, 3 existingBarnCount. Returning true tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBarnCount((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelBarns((ObservableList) object, fieldId);
            case 2 :
                return onChangeViewModelRoomNameType((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelExistingBarnCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBarnCount(MutableLiveData ViewModelBarnCount, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarns(ObservableList ViewModelBarns, int fieldId) {
        // Bit 0x2 feeds the barn-list checks: the layout animation, the count card and the
        // combined card condition.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomNameType(androidx.databinding.ObservableInt ViewModelRoomNameType, int fieldId) {
        // Bit 0x4 re-evaluates which naming radio button is checked.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExistingBarnCount(androidx.databinding.ObservableInt ViewModelExistingBarnCount, int fieldId) {
        // Bit 0x8 shares the next-button mask with barnCount, since both sides of the comparison
        // must be current.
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
        // Snapshot and clear under the lock, so a change arriving while views are being updated
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        BarnLayoutWizardViewModel viewModel = mViewModel;
        boolean resumeNumberingNoIsChecked = false;
        boolean viewModelBarnCountGreaterThanViewModelExistingBarnCount = false;
        boolean oneBarns = false;
        boolean twoBarnsGreaterThan = false;
        boolean viewModelIsAlphabeticNameStrategyViewModelRoomNameTypeGet = false;
        boolean viewModelIsNumericNameStrategyViewModelRoomNameTypeGet = false;
        boolean viewModelIsCustomNameStrategyViewModelRoomNameTypeGet = false;

        // Bits 0x80 or 0x40: the checked state is read on the first pass and after each toggle.
        if ((dirtyFlags & 0xc0L) != 0) {
            resumeNumberingNoIsChecked = this.resumeNumberingNo.isChecked();
        }
        // 0xef covers every source except the instruction view model, whose change on its own
        // needs nothing from the main view model.
        if ((dirtyFlags & 0xefL) != 0) {
            // 0xa9 is invalidation, a new view model, existingBarnCount or barnCount.
            if ((dirtyFlags & 0xa9L) != 0) {
                LiveData ViewModelBarnCount = null;
                ObservableInt ViewModelExistingBarnCount = null;
                if (viewModel != null) {
                    ViewModelBarnCount = viewModel.getBarnCount();
                    ViewModelExistingBarnCount = viewModel.getExistingBarnCount();
                }
                // Re-registering with whatever the current view model returns moves the observers;
                // with a null view model both slots are cleared.
                updateLiveDataRegistration(0, ViewModelBarnCount);
                updateRegistration(3, ViewModelExistingBarnCount);
                Integer viewModelBarnCountValue = ViewModelBarnCount != null ? (Integer) ViewModelBarnCount.getValue() : null;
                int viewModelExistingBarnCountGet = ViewModelExistingBarnCount != null ? ViewModelExistingBarnCount.get() : 0;
                // A missing LiveData or a null value unboxes to 0, as does a missing
                // ObservableInt. Example: barnCount 3 and existingBarnCount 2 give true and enable
                // the next button, while 2 and 2 give false.
                viewModelBarnCountGreaterThanViewModelExistingBarnCount = ViewDataBinding.safeUnbox(viewModelBarnCountValue) > viewModelExistingBarnCountGet;
            }
            // 0xe2 includes 0x40 because the combined card condition below needs oneBarns even
            // when only the checkbox changed.
            if ((dirtyFlags & 0xe2L) != 0) {
                ObservableList ViewModelBarns = null;
                if (viewModel != null) {
                    ViewModelBarns = viewModel.getBarns();
                }
                updateRegistration(1, ViewModelBarns);
                int barnsSize = ViewModelBarns != null ? ViewModelBarns.size() : 0;
                oneBarns = barnsSize == 1;
                // When the count is not exactly one, bit 0x100 makes this pass read
                // resumeNumberingNo further down; an empty or missing list, size 0, also takes
                // this branch.
                if (oneBarns) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // 0xa2 excludes 0x40, so a checkbox toggle alone leaves this value and the views
                // it drives untouched. Example: 3 barns give true, while 1 or 0 give false.
                if ((dirtyFlags & 0xa2L) != 0) {
                    twoBarnsGreaterThan = barnsSize > 1;
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                ObservableInt ViewModelRoomNameType = null;
                if (viewModel != null) {
                    ViewModelRoomNameType = viewModel.getRoomNameType();
                }
                updateRegistration(2, ViewModelRoomNameType);
                // With a null view model the three strategy flags stay false, so all three radio
                // buttons are unchecked.
                int viewModelRoomNameTypeGet = ViewModelRoomNameType != null ? ViewModelRoomNameType.get() : 0;
                if (viewModel != null) {
                    viewModelIsAlphabeticNameStrategyViewModelRoomNameTypeGet = viewModel.isAlphabeticNameStrategy(viewModelRoomNameTypeGet);
                    viewModelIsNumericNameStrategyViewModelRoomNameTypeGet = viewModel.isNumericNameStrategy(viewModelRoomNameTypeGet);
                    viewModelIsCustomNameStrategyViewModelRoomNameTypeGet = viewModel.isCustomNameStrategy(viewModelRoomNameTypeGet);
                }
            }
        }
        // Makes the checkbox state current for the combined condition in the multi-barn case, even
        // on passes where bit 0x40 is not set.
        if ((dirtyFlags & 0x100L) != 0) {
            resumeNumberingNoIsChecked = this.resumeNumberingNo.isChecked();
        }
        // A single barn always shows the card, otherwise only when numbering is not resumed
        boolean oneBarnsResumeNumberingNoIsChecked = false;
        if ((dirtyFlags & 0xe2L) != 0) {
            oneBarnsResumeNumberingNoIsChecked = oneBarns ? true : resumeNumberingNoIsChecked;
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // Each button's checked state comes from the view model's answer for the current
            // roomNameType value.
            CompoundButtonBindingAdapter.setChecked(this.alphabeticNames, viewModelIsAlphabeticNameStrategyViewModelRoomNameTypeGet);
            CompoundButtonBindingAdapter.setChecked(this.customNames, viewModelIsCustomNameStrategyViewModelRoomNameTypeGet);
            CompoundButtonBindingAdapter.setChecked(this.numericNames, viewModelIsNumericNameStrategyViewModelRoomNameTypeGet);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Both the container's layout-change animation and the visibility of the card follow
            // twoBarnsGreaterThan.
            ViewGroupBindingAdapter.setAnimateLayoutChanges(this.mboundView1, twoBarnsGreaterThan);
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, twoBarnsGreaterThan);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // Passes the instruction view model, possibly null, to the card; only bits 0x80 and
            // 0x10 lead here.
            this.mboundView11.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Both views depend only on the checkbox, so a toggle reaches them through bit 0x40.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView3, resumeNumberingNoIsChecked);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView4, resumeNumberingNoIsChecked);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            // Example: with 3 barns and resumeNumberingNo unchecked the value is false; with 1
            // barn it is true whatever the checkbox holds.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, oneBarnsResumeNumberingNoIsChecked);
        }
        if ((dirtyFlags & 0xa9L) != 0) {
            this.nextButton.setEnabled(viewModelBarnCountGreaterThanViewModelExistingBarnCount);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The checked-change listener is attached only on invalidation, not on every pass.
            CompoundButtonBindingAdapter.setListeners(this.resumeNumberingNo, null, resumeNumberingNoandroidCheckedAttrChanged);
        }
        // Runs the included card's pending bindings after this layout's own views are updated.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
