/*
 * Keeps a location list screen's filter buttons, confirm button and instruction text in step with
 * a PenTypeFilterViewModel, a LocationListHandler and a CharSequence. Each setter ORs a bit into
 * mDirtyFlags and requests a rebind, and so does each change of the observed selectedType LiveData
 * or availableTypes list. executeBindings then takes and clears those bits, reads only the inputs
 * whose bits are set, and pushes visibility, checked state, listeners and text to the views in one
 * pass. Clicks on the radio buttons and the switch button come back through
 * _internalCallbackOnClick by source id, and either write a pen type into the filter model or call
 * the handler.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class LocationListActivityBindingW500dpImpl extends LocationListActivityBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no bound expression get fixed slots 10 to 13 in the 14-slot
        // array that mapBindings fills. Slots 0 to 9 hold the views that have bindings, so these
        // four get no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_side_bar, 10);
        sViewsWithIds.put(R.id.side_bar_content, 11);
        sViewsWithIds.put(R.id.side_bar, 12);
        sViewsWithIds.put(R.id.fragment_container, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickConfirmAndroidViewViewOnClickListener;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * mapBindings walks the root view tree once and returns 14 slots (0 to 13). The private
     * constructor then casts each slot to the view type the base class expects.
     */
    public LocationListActivityBindingW500dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LocationListActivityBindingW500dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is filterModel.selectedType and
        // slot 1 is filterModel.availableTypes, the same slots onFieldChange switches on. The two
        // null arguments fill base-class view parameters that have no view in this layout, so
        // those fields stay null here.
        super(bindingComponent, root, 2
            , (android.widget.RadioButton) bindings[1]
            , null
            , (android.widget.RadioButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[9]
            , (android.widget.RadioButton) bindings[2]
            , null
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[7]
            );
        // Clears the tag each bound view carried for the mapBindings lookup, so no lookup marker
        // stays on the views once this binding holds them.
        this.allPens.setTag(null);
        this.breedingPens.setTag(null);
        this.confirm.setTag(null);
        this.farrowingPens.setTag(null);
        this.finisherPens.setTag(null);
        this.gestationPens.setTag(null);
        this.instructionText.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nurseryPens.setTag(null);
        this.switchLocation.setTag(null);
        // Ties the root view back to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback15 = new eu.renrinex.android.generated.callback.OnClickListener(this, 5);
        mCallback11 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback16 = new eu.renrinex.android.generated.callback.OnClickListener(this, 6);
        mCallback12 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback17 = new eu.renrinex.android.generated.callback.OnClickListener(this, 7);
        mCallback13 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mCallback14 = new eu.renrinex.android.generated.callback.OnClickListener(this, 4);
        // Runs last, after every view and listener field is set, because the rebind it schedules
        // touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here. 0x20 lies inside every mask that
                // executeBindings tests directly (0x20, 0x25, 0x26, 0x27, 0x28, 0x30), so this one
                // bit recomputes every binding, including the one-time listener and icon block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, because this layout includes no child bindings
        // whose pending state would need checking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46, 53 and 65 are the variable ids this layout declares. A value of the wrong type
        // throws ClassCastException at the cast, and any other id returns false so the caller
        // learns the variable is not part of this layout.
        if (46 == variableId) {
            setFilterModel((eu.renrinex.android.viewmodel.PenTypeFilterViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.LocationListHandler) variable);
        }
        else if (65 == variableId) {
            setInstruction((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterModel(@Nullable eu.renrinex.android.viewmodel.PenTypeFilterViewModel FilterModel) {
        // The new model's selectedType and availableTypes are not observed here. executeBindings
        // registers them because 0x4 falls inside both the 0x25 and 0x26 masks, and that same step
        // drops the registrations of a previous model.
        this.mFilterModel = FilterModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.LocationListHandler Handler) {
        // 0x8 falls only in the 0x28 mask, so a new handler rebuilds just the confirm button's
        // listener. The seven click callbacks read mHandler at click time and need no rebind.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setInstruction(@Nullable java.lang.CharSequence Instruction) {
        // 0x10 falls only in the 0x30 mask, so a new instruction recomputes only the instruction
        // text and its visibility.
        this.mInstruction = Instruction;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Returning true tells the base class that flags were set and a rebind is
        // needed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterModelSelectedType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFilterModelAvailableTypes((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterModelSelectedType(androidx.lifecycle.MutableLiveData<java.lang.String> FilterModelSelectedType, int fieldId) {
        // Only field id 0, the change of the whole value, is acted on. Notifications carrying
        // another field id return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies in the 0x25 mask only, so a new selected value recomputes the
                    // checked states without re-reading availableTypes.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterModelAvailableTypes(androidx.databinding.ObservableList<java.lang.String> FilterModelAvailableTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies in the 0x26 mask only, so any list change re-runs the contains
                    // checks and the size test and resets the visibility of every pen button.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter or field change that arrives
        // while the views are being updated then sets fresh bits and schedules another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so that every step of this pass sees the same model,
        // handler and instruction, even if a setter runs meanwhile.
        eu.renrinex.android.viewmodel.PenTypeFilterViewModel filterModel = mFilterModel;
        eu.renrinex.android.handler.LocationListHandler handler = mHandler;
        java.lang.CharSequence instruction = mInstruction;
        androidx.lifecycle.LiveData<java.lang.String> filterModelSelectedType = null;
        java.lang.String filterModelSelectedTypeGetValue = null;
        boolean filterModelSelectedTypeGetValueJavaLangObjectNull = false;
        boolean filterModelSelectedTypeGetValueJavaLangObjectNull1 = false;
        androidx.databinding.ObservableList<java.lang.String> filterModelAvailableTypes = null;
        int filterModelAvailableTypesSize = 0;
        boolean filterModelAvailableTypesSizeInt1 = false;
        boolean hasGestation = false;
        boolean hasFinisher = false;
        boolean hasBreeding = false;
        boolean hasFarrowing = false;
        boolean hasNursery = false;
        android.view.View.OnClickListener handlerOnClickConfirmAndroidViewViewOnClickListener = null;
        boolean instructionJavaLangObjectNull = false;

        // 0x27 gathers the three filter-model bits (0x1, 0x2, 0x4) plus the full-rebind bit 0x20.
        // The two inner tests split it into the selected-type part and the list part.
        if ((dirtyFlags & 0x27L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {

                    if (filterModel != null) {
                        // read filterModel.selectedType
                        filterModelSelectedType = filterModel.getSelectedType();
                    }
                    // Must run even when filterModel is null: registering null in slot 0 drops the
                    // observer on the previous model's LiveData, so a replaced model can no longer
                    // trigger rebinds.
                    updateLiveDataRegistration(0, filterModelSelectedType);

                    if (filterModelSelectedType != null) {
                        // read filterModel.selectedType.getValue()
                        filterModelSelectedTypeGetValue = filterModelSelectedType.getValue();
                    }

                    // read filterModel.selectedType.getValue() != null
                    filterModelSelectedTypeGetValueJavaLangObjectNull = (filterModelSelectedTypeGetValue) != (null);
                    // read filterModel.selectedType.getValue() == null
                    filterModelSelectedTypeGetValueJavaLangObjectNull1 = (filterModelSelectedTypeGetValue) == (null);
                // The outcome is stored as extra bits in the local copy only. A non-null value
                // sets 0x80, 0x800, 0x2000, 0x8000 and 0x20000, which guard the equals comparisons
                // further down, so no comparison runs when the value is null. For example, a value
                // of "nursery" sets 0x8000, and the 0x8000 block then computes
                // filterModelSelectedTypeEqualsNursery as true.
                if((dirtyFlags & 0x25L) != 0) {
                    if(filterModelSelectedTypeGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (filterModel != null) {
                        // read filterModel.availableTypes
                        filterModelAvailableTypes = filterModel.getAvailableTypes();
                    }
                    // Slot 1 observes the ObservableList itself. As with slot 0, passing null
                    // removes the observation of a previous list.
                    updateRegistration(1, filterModelAvailableTypes);

                    // With no list, every has flag stays false and the size stays 0, so all five
                    // pen-type buttons and allPens receive false below. With ["nursery",
                    // "finisher"], hasNursery and hasFinisher are true and size 2 gives true for
                    // allPens; allPens gets true only when the list holds two or more entries.
                    if (filterModelAvailableTypes != null) {
                        // read filterModel.availableTypes.contains("gestation")
                        hasGestation = filterModelAvailableTypes.contains("gestation");
                        // read filterModel.availableTypes.contains("finisher")
                        hasFinisher = filterModelAvailableTypes.contains("finisher");
                        // read filterModel.availableTypes.contains("breeding")
                        hasBreeding = filterModelAvailableTypes.contains("breeding");
                        // read filterModel.availableTypes.contains("farrowing")
                        hasFarrowing = filterModelAvailableTypes.contains("farrowing");
                        // read filterModel.availableTypes.contains("nursery")
                        hasNursery = filterModelAvailableTypes.contains("nursery");
                        // read filterModel.availableTypes.size()
                        filterModelAvailableTypesSize = filterModelAvailableTypes.size();
                    }

                    // read filterModel.availableTypes.size() > 1
                    filterModelAvailableTypesSizeInt1 = (filterModelAvailableTypesSize) > (1);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // One OnClickListenerImpl is created lazily and reused across passes, with
                // setValue swapping in the current handler. When handler is null this block is
                // skipped, the local stays null, and the confirm button's listener is cleared at
                // the 0x28 step.
                if (handler != null) {
                    // read handler::onClickConfirm
                    handlerOnClickConfirmAndroidViewViewOnClickListener = (((mHandlerOnClickConfirmAndroidViewViewOnClickListener == null) ? (mHandlerOnClickConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickConfirmAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // Sets 0x200 for a null instruction and 0x100 otherwise. Only 0x100 is tested later, so
        // length() is read only for a non-null instruction.
        if ((dirtyFlags & 0x30L) != 0) {

                // read instruction == null
                instructionJavaLangObjectNull = (instruction) == (null);
            if((dirtyFlags & 0x30L) != 0) {
                if(instructionJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        boolean instructionLengthInt0 = false;
        boolean filterModelSelectedTypeEqualsGestation = false;
        boolean filterModelSelectedTypeEqualsNursery = false;
        boolean filterModelSelectedTypeEqualsFarrowing = false;
        boolean filterModelSelectedTypeEqualsBreeding = false;
        boolean filterModelSelectedTypeEqualsFinisher = false;

        // The null check repeats the guard that 0x100 already gives and yields 0 for null, so this
        // line cannot throw.
        if((dirtyFlags & 0x100L) != 0) {

                // read instruction.length() == 0
                instructionLengthInt0 = (((instruction != null) ? instruction.length() : 0)) == (0);
        }
        // These five blocks run only when the matching bit was set in the non-null branch, so each
        // equals call has a non-null receiver. Each result stays false otherwise.
        if((dirtyFlags & 0x800L) != 0) {

                if (filterModelSelectedTypeGetValue != null) {
                    // read filterModel.selectedType.getValue().equals("gestation")
                    filterModelSelectedTypeEqualsGestation = filterModelSelectedTypeGetValue.equals("gestation");
                }
        }
        if((dirtyFlags & 0x8000L) != 0) {

                if (filterModelSelectedTypeGetValue != null) {
                    // read filterModel.selectedType.getValue().equals("nursery")
                    filterModelSelectedTypeEqualsNursery = filterModelSelectedTypeGetValue.equals("nursery");
                }
        }
        if((dirtyFlags & 0x2000L) != 0) {

                if (filterModelSelectedTypeGetValue != null) {
                    // read filterModel.selectedType.getValue().equals("farrowing")
                    filterModelSelectedTypeEqualsFarrowing = filterModelSelectedTypeGetValue.equals("farrowing");
                }
        }
        if((dirtyFlags & 0x80L) != 0) {

                if (filterModelSelectedTypeGetValue != null) {
                    // read filterModel.selectedType.getValue().equals("breeding")
                    filterModelSelectedTypeEqualsBreeding = filterModelSelectedTypeGetValue.equals("breeding");
                }
        }
        if((dirtyFlags & 0x20000L) != 0) {

                if (filterModelSelectedTypeGetValue != null) {
                    // read filterModel.selectedType.getValue().equals("finisher")
                    filterModelSelectedTypeEqualsFinisher = filterModelSelectedTypeGetValue.equals("finisher");
                }
        }

        boolean breedingChecked = false;
        boolean gestationChecked = false;
        boolean farrowingChecked = false;
        boolean nurseryChecked = false;
        boolean finisherChecked = false;
        boolean instructionJavaLangObjectNullInstructionLengthInt0 = false;

        // A null selected value leaves every type button unchecked, while allPens gets checked
        // below. With the value "farrowing", only farrowingChecked becomes true.
        if ((dirtyFlags & 0x25L) != 0) {

                // read filterModel.selectedType.getValue() != null ? filterModel.selectedType.getValue().equals(...) : false
                breedingChecked = ((filterModelSelectedTypeGetValueJavaLangObjectNull) ? (filterModelSelectedTypeEqualsBreeding) : (false));
                gestationChecked = ((filterModelSelectedTypeGetValueJavaLangObjectNull) ? (filterModelSelectedTypeEqualsGestation) : (false));
                farrowingChecked = ((filterModelSelectedTypeGetValueJavaLangObjectNull) ? (filterModelSelectedTypeEqualsFarrowing) : (false));
                nurseryChecked = ((filterModelSelectedTypeGetValueJavaLangObjectNull) ? (filterModelSelectedTypeEqualsNursery) : (false));
                finisherChecked = ((filterModelSelectedTypeGetValueJavaLangObjectNull) ? (filterModelSelectedTypeEqualsFinisher) : (false));
        }
        // An instruction that is null or empty gives true; for example "" has length 0, while
        // "Pick a pen" gives false.
        if ((dirtyFlags & 0x30L) != 0) {

                // read instruction == null ? true : instruction.length() == 0
                instructionJavaLangObjectNullInstructionLengthInt0 = ((instructionJavaLangObjectNull) ? (true) : (instructionLengthInt0));
        }
        // Visibility is reapplied whenever the list, the model or the full-rebind bit is dirty,
        // using the values from the 0x26 branch.
        if ((dirtyFlags & 0x26L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.allPens, filterModelAvailableTypesSizeInt1);
            VisibilityBindingAdapters.setToGoneUnless(this.breedingPens, hasBreeding);
            VisibilityBindingAdapters.setToGoneUnless(this.farrowingPens, hasFarrowing);
            VisibilityBindingAdapters.setToGoneUnless(this.finisherPens, hasFinisher);
            VisibilityBindingAdapters.setToGoneUnless(this.gestationPens, hasGestation);
            VisibilityBindingAdapters.setToGoneUnless(this.nurseryPens, hasNursery);
        }
        // allPens is checked exactly when the selected value is null, so with no selection the all
        // option is the checked one.
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.allPens, filterModelSelectedTypeGetValueJavaLangObjectNull1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.breedingPens, breedingChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.farrowingPens, farrowingChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.finisherPens, finisherChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.gestationPens, gestationChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.nurseryPens, nurseryChecked);
        }
        // These listeners and the confirm icon never depend on a variable, so they are set only on
        // a full rebind after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.allPens.setOnClickListener(mCallback11);
            this.breedingPens.setOnClickListener(mCallback15);
            IconDrawableBindingAdapters.setLeftIcon(this.confirm, FontAwesome.Icon.check, 0.0f, null);
            this.farrowingPens.setOnClickListener(mCallback12);
            this.finisherPens.setOnClickListener(mCallback14);
            this.gestationPens.setOnClickListener(mCallback16);
            this.nurseryPens.setOnClickListener(mCallback13);
            this.switchLocation.setOnClickListener(mCallback17);
        }
        // Passes null when there is no handler, which removes any listener a previous handler left
        // on the confirm button.
        if ((dirtyFlags & 0x28L) != 0) {
            this.confirm.setOnClickListener(handlerOnClickConfirmAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The visibility condition and the text come from the same instruction read, so they
            // are updated together in one pass.
            VisibilityBindingAdapters.setToGoneIf(this.instructionText, instructionJavaLangObjectNullInstructionLengthInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionText, instruction);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler from the latest setValue. onClick uses it without a null check.
         */
        private eu.renrinex.android.handler.LocationListHandler value;
        /**
         * Returns null for a null handler so the caller installs no listener that would call
         * through a null value. Otherwise it returns this instance holding the new handler.
         */
        public OnClickListenerImpl setValue(eu.renrinex.android.handler.LocationListHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickConfirm(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // filterModel
        eu.renrinex.android.viewmodel.PenTypeFilterViewModel filterModel = mFilterModel;
        // filterModel != null
        boolean filterModelJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.LocationListHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Ids 1 to 6 come from the pen-type buttons and write a type into filterModel: 1 writes
        // null, 2 farrowing, 3 nursery, 4 finisher, 5 breeding and 6 gestation. Id 7 comes from
        // switchLocation and calls the handler. A click while the needed model or handler is null
        // does nothing, and an unknown id matches no case.
        switch(sourceId) {
            case 5: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    filterModel.setSelectedType("breeding");
                }
                break;
            }
            case 1: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    // null is the value for which the binding checks allPens and unchecks every
                    // type button.
                    filterModel.setSelectedType(null);
                }
                break;
            }
            case 6: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    filterModel.setSelectedType("gestation");
                }
                break;
            }
            case 2: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    filterModel.setSelectedType("farrowing");
                }
                break;
            }
            case 7: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickSwitchLocation();
                }
                break;
            }
            case 3: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    filterModel.setSelectedType("nursery");
                }
                break;
            }
            case 4: {
                // filterModel != null
                filterModelJavaLangObjectNull = (filterModel) != (null);
                if (filterModelJavaLangObjectNull) {



                    filterModel.setSelectedType("finisher");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterModel.selectedType
        flag 1 (0x2L): filterModel.availableTypes
        flag 2 (0x4L): filterModel
        flag 3 (0x8L): handler
        flag 4 (0x10L): instruction
        flag 5 (0x20L): null
        flag 6 (0x40L): filterModel.selectedType != null ? filterModel.selectedType.equals("breeding") : false
        flag 7 (0x80L): filterModel.selectedType != null ? filterModel.selectedType.equals("breeding") : false
        flag 8 (0x100L): instruction == null ? true : instruction.length() == 0
        flag 9 (0x200L): instruction == null ? true : instruction.length() == 0
        flag 10 (0x400L): filterModel.selectedType != null ? filterModel.selectedType.equals("gestation") : false
        flag 11 (0x800L): filterModel.selectedType != null ? filterModel.selectedType.equals("gestation") : false
        flag 12 (0x1000L): filterModel.selectedType != null ? filterModel.selectedType.equals("farrowing") : false
        flag 13 (0x2000L): filterModel.selectedType != null ? filterModel.selectedType.equals("farrowing") : false
        flag 14 (0x4000L): filterModel.selectedType != null ? filterModel.selectedType.equals("nursery") : false
        flag 15 (0x8000L): filterModel.selectedType != null ? filterModel.selectedType.equals("nursery") : false
        flag 16 (0x10000L): filterModel.selectedType != null ? filterModel.selectedType.equals("finisher") : false
        flag 17 (0x20000L): filterModel.selectedType != null ? filterModel.selectedType.equals("finisher") : false
    flag mapping end*/
}
