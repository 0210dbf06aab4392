/*
 * Binds a PigInfoViewModel to the pig screen. Four LiveData values (pen, pig type, pig, breed) and
 * the move-pig switch each set a bit in mDirtyFlags. executeBindings takes and clears that mask,
 * re-reads only what the set bits select, then pushes the values into the views. The view model
 * arrives through setViewModel or setVariable, and LiveData changes come back through
 * onFieldChange. The constructor maps eleven views, clears their tags and calls invalidateAll,
 * whose flag 6 also runs one-time work: label texts, icons and the switch listener.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import eu.renrinex.android.demo.R;

public class MarkAsBreedingPigActivityBindingImpl extends MarkAsBreedingPigActivityBinding  {

    /**
     * sIncludes is null because no nested bindings are mapped here. sViewsWithIds holds the two
     * views that are found by id and never bound, so mapBindings puts side_bar in slot 9 and
     * confirm in slot 10 of the eleven-slot array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.side_bar, 9);
        sViewsWithIds.put(R.id.confirm, 10);
    }
    private final android.widget.RelativeLayout rootLayout;

    public MarkAsBreedingPigActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Used at inflation: mapBindings walks the root view and fills slots 0 to 10, which the
        // private constructor then casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MarkAsBreedingPigActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observation slots, matching local field ids 0 to 3 in
        // onFieldChange. Each array index must match the layout: for example slot 1 is tagNumber
        // and slot 10 is confirm. A misplaced index either throws ClassCastException or silently
        // binds the wrong view of the same type.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the RelativeLayout root, kept in a private field because the base class
        // exposes no field for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags of the views located through layout tags. confirm and sideBar, found by
        // id through sViewsWithIds, are left untouched.
        this.rootLayout.setTag(null);
        this.movePigHeader.setTag(null);
        this.movePigSwitch.setTag(null);
        this.penName.setTag(null);
        this.pigAge.setTag(null);
        this.pigBreed.setTag(null);
        this.pigSex.setTag(null);
        this.selectPen.setTag(null);
        this.tagNumber.setTag(null);
        // Records this binding on the root view, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x40 instead of OR-ing them in. Every mask tested in
        // executeBindings contains 0x40, so the next pass reruns every block.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains set. For example, 0x20 stays set after
        // the switch toggles until executeBindings clears the mask.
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
        // 142 is the variable id that routes to setViewModel. Any other id returns false, telling
        // the caller that this binding has no such variable.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) falls inside masks 0x51, 0x52, 0x54 and 0x58, so all four LiveData
            // reads rerun and re-register on the new view model. Because 0x10 & 0x60 is 0, the
            // switch block is skipped.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners using the same id 142 that setVariable accepts, before the rebind is
        // requested.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration slots in executeBindings: 0 is pen,
        // 1 pig type, 2 pig and 3 breed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelPigType((androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType>) object, fieldId);
            case 2 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 3 :
                return onChangeViewModelBreed((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Breed>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets flag 0 and returns true. The
        // other three helpers follow the same rule with flags 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPigType(androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> ViewModelPigType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBreed(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Breed> ViewModelBreed, int fieldId) {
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
            // Copies and zeroes the flags under the lock. A change that arrives during this pass
            // then sets fresh bits and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPenName = null;
        eu.renrinex.android.helper.PigHelper.PigType viewModelPigTypeValue = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        eu.renrinex.android.entity.Pig viewModelPigValue = null;
        java.lang.String viewModelBreedName = null;
        boolean movePigSwitchIsChecked = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.helper.PigHelper.PigType> viewModelPigType = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        eu.renrinex.android.entity.Breed viewModelBreedValue = null;
        eu.renrinex.android.entity.Pen viewModelPenValue = null;
        java.lang.CharSequence viewModelPigCurrentCodeOrEarTag = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Breed> viewModelBreed = null;

        // Reads the switch state on flag 5 (switch toggled) or flag 6 (full pass); the visibility
        // step below uses the result.
        if ((dirtyFlags & 0x60L) != 0) {

                // read movePigSwitch.isChecked()
                movePigSwitchIsChecked = this.movePigSwitch.isChecked();
        }
        // Mask 0x51 is pen (0x1), view model (0x10) and full pass (0x40). Every step is
        // null-checked, so a missing view model, LiveData or pen leaves viewModelPenName null, and
        // penName is then given null text.
        if ((dirtyFlags & 0x51L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                }
                // Points observation slot 0 at the current pen LiveData even when that is null, so
                // the slot follows whatever view model is currently set.
                updateLiveDataRegistration(0, viewModelPen);


                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    viewModelPenValue = viewModelPen.getValue();
                }


                if (viewModelPenValue != null) {
                    // read viewModel.pen.getValue().name()
                    viewModelPenName = viewModelPenValue.name();
                }
        }
        // Mask 0x52 covers pig type, view model and full pass. Only the raw PigType value is read
        // here; PigBindingAdapter.setPigType turns it into the view's content later.
        if ((dirtyFlags & 0x52L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pigType
                    viewModelPigType = viewModel.getPigType();
                }
                updateLiveDataRegistration(1, viewModelPigType);


                if (viewModelPigType != null) {
                    // read viewModel.pigType.getValue()
                    viewModelPigTypeValue = viewModelPigType.getValue();
                }
        }
        // Mask 0x54 covers pig, view model and full pass. The same pig value feeds both the age
        // view and the current code or ear tag text.
        if ((dirtyFlags & 0x54L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pig
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(2, viewModelPig);


                if (viewModelPig != null) {
                    // read viewModel.pig.getValue()
                    viewModelPigValue = viewModelPig.getValue();
                }


                if (viewModelPigValue != null) {
                    // read viewModel.pig.getValue().currentCodeOrEarTag()
                    viewModelPigCurrentCodeOrEarTag = viewModelPigValue.currentCodeOrEarTag();
                }
        }
        // Mask 0x58 covers breed, view model and full pass. A null breed LiveData or value leaves
        // viewModelBreedName null.
        if ((dirtyFlags & 0x58L) != 0) {


                if (viewModel != null) {
                    // read viewModel.breed
                    viewModelBreed = viewModel.getBreed();
                }
                updateLiveDataRegistration(3, viewModelBreed);


                if (viewModelBreed != null) {
                    // read viewModel.breed.getValue()
                    viewModelBreedValue = viewModelBreed.getValue();
                }


                if (viewModelBreedValue != null) {
                    // read viewModel.breed.getValue().name()
                    viewModelBreedName = viewModelBreedValue.name();
                }
        }

        // Every value is read before any view is changed. This block passes the switch's checked
        // state to setToGoneUnless for both movePigHeader and selectPen.
        if ((dirtyFlags & 0x60L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.movePigHeader, movePigSwitchIsChecked);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.selectPen, movePigSwitchIsChecked);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full pass. Both labels use the quantity-1 plural form, and four text
            // views get start icons. Only tagNumber is tinted, using a color state list built from
            // a color resource.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movePigHeader, this.movePigHeader.getResources().getQuantityString(R.plurals.movement_movePig_moveToLabel, 1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.movePigSwitch, this.movePigSwitch.getResources().getQuantityString(R.plurals.movement_movePig_checkboxLabel, 1));
            // The inverse listener is installed only on a full pass, so a later view model change
            // (0x10) does not install it again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.movePigSwitch, null, movePigSwitchCheckedChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penName, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigAge, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigBreed, nl.elvevex.android.shared.font.FontAwesome.Icon.sitemap, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.tagNumber, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(tagNumber, R.color.leeoOrange)));
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, viewModelPenName);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // Both use the pig value read under mask 0x54. A null pig passes null to setAge and
            // sets tagNumber's text to null.
            eu.renrinex.android.binding.PigBindingAdapter.setAge(this.pigAge, viewModelPigValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagNumber, viewModelPigCurrentCodeOrEarTag);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigBreed, viewModelBreedName);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // pigSex receives the PigType value, which is null when the view model or its LiveData
            // is absent; the third argument is always null here.
            eu.renrinex.android.binding.PigBindingAdapter.setPigType(this.pigSex, viewModelPigTypeValue, null);
        }
    }
    // Marks the switch state dirty so the pen selection views are shown or hidden on rebind
    private androidx.databinding.InverseBindingListener movePigSwitchCheckedChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(MarkAsBreedingPigActivityBindingImpl.this) {
                // Sets flag 5 alone, so the next pass matches only mask 0x60. It re-reads the
                // switch and updates visibility without touching any LiveData, since 0x20 & 0x51
                // and the other LiveData masks is 0.
                mDirtyFlags |= 0x20L;
            }
            MarkAsBreedingPigActivityBindingImpl.this.requestRebind();
        }
    };
    /**
     * Every bit starts set, but the constructor's invalidateAll overwrites the value with 0x40
     * before any pass runs. Bit positions follow the mapping below, where flag 6 marks a full
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel.pigType
        flag 2 (0x4L): viewModel.pig
        flag 3 (0x8L): viewModel.breed
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): movePigSwitch checked state
        flag 6 (0x40L): null
    flag mapping end*/
}
