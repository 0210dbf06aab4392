/*
 * Binds the pig dashboard layout to a PigInfoViewModel: it locates the views, observes the model's
 * LiveData and one app-wide setting, and turns their values into button visibility, enabled state
 * and icons. Each change becomes a bit in mDirtyFlags, set under the object's lock by
 * setViewModel, invalidateAll or onFieldChange, and a rebind request then leads to
 * executeBindings. That method takes and clears the bits, then evaluates dependent values in a
 * fixed order, adding higher branch bits to a local copy so that inputs needed on only one side of
 * a condition are read only then. Finally it writes the views whose inputs changed and runs the
 * included card header binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PigDashboardActivityBindingImpl extends PigDashboardActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The mapped array has 25 slots: 0 to 20 for tagged views, 21 for the card_pig_header
        // binding included inside the view at slot 2, and 22 to 24 for the views found by id
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(2, 
            new String[] {"card_pig_header"},
            new int[] {21},
            new int[] {eu.renrinex.android.demo.R.layout.card_pig_header});
        // These three views carry no expressions, so they are found by id and their tags are left
        // untouched in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.resolve_conflicts, 22);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.header_registration, 23);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.header_entity, 24);
    }
    /**
     * Slot 0 is the root layout and slot 2 the flexbox that hosts the included card; no binding
     * expression writes to either.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView2;

    /**
     * mapBindings walks the root once and returns the 25-slot array that the private constructor
     * unpacks.
     */
    public PigDashboardActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes them in the base constructor's field order; 8 is
     * the number of observer slots, numbered 0 to 7 in onFieldChange.
     */
    private PigDashboardActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (eu.renrinex.android.databinding.CardPigHeaderBinding) bindings[21]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            );
        // Clears the tags that mapBindings used to find each bound view, so they are free for
        // other use.
        this.addNote.setTag(null);
        this.adoption.setTag(null);
        this.birth.setTag(null);
        this.changeTag.setTag(null);
        this.headerReproduction.setTag(null);
        this.health.setTag(null);
        this.insemination.setTag(null);
        this.locate.setTag(null);
        this.markAsBreedingPig.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.move.setTag(null);
        // The card header is a binding rather than a view, so it is registered as a child binding
        // instead of having a tag cleared.
        setContainedBinding(this.passportCard);
        this.pigCulling.setTag(null);
        this.pigGroups.setTag(null);
        this.pigHasConflictsContainer.setTag(null);
        this.pregnancyCheck.setTag(null);
        this.registerHeat.setTag(null);
        this.reportDeath.setTag(null);
        this.survey.setTag(null);
        this.weanPig.setTag(null);
        this.weanSow.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with a full pass, which is also the only kind of pass that sets the button icons.
        invalidateAll();
    }

    /**
     * Replaces, rather than adds to, all flags with 0x200, which is part of every mask that tests
     * the ten low change bits, so the next pass recomputes everything; the card header is
     * invalidated as well because its bindings run in their own pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        passportCard.invalidateAll();
        requestRebind();
    }

    /**
     * Pending when this binding still has any flag set or the included card still has work; the
     * flags are read under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passportCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 142, the view model, is accepted; any other id changes nothing and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the binding id of the viewModel variable
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x100, which every model-dependent mask includes, so the next pass re-reads each
     * LiveData from the new model and moves the observers onto it; with null every read yields
     * null and each Boolean unboxes to false.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Reports the change of property 142 to this binding's property listeners, then schedules
        // the pass.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included card so its LiveData observers follow the same lifecycle
     * as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        passportCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Observer slot n sets change bit 1 shifted left by n, so slot 4 (pen) sets 0x10. These slot
     * numbers must match the ones passed to updateLiveDataRegistration in executeBindings; an
     * unknown slot returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasConflict((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePassportCard((eu.renrinex.android.databinding.CardPigHeaderBinding) object, fieldId);
            case 2 :
                return onChangeAppConfigurationHasMultiplePens((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowReproductionActions((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPen((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 5 :
                return onChangeViewModelIsAlive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelEarTag((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and reports a change; any other id returns false. Every handler
     * below follows the same rule.
     */
    private boolean onChangeViewModelHasConflict(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasConflict, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside mask 0x3fd, so a change reported by the card causes no recomputation
     * here; the card's own work runs through executeBindingsOn.
     */
    private boolean onChangePassportCard(eu.renrinex.android.databinding.CardPigHeaderBinding PassportCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike the other slots, slot 2 watches the app-wide AppConfiguration LiveData rather than
     * one from the model.
     */
    private boolean onChangeAppConfigurationHasMultiplePens(androidx.lifecycle.LiveData<java.lang.Boolean> AppConfigurationHasMultiplePens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowReproductionActions(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowReproductionActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPen(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAlive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAlive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEarTag(androidx.lifecycle.LiveData<java.lang.String> ViewModelEarTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> ViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x200 record what changed; bits from 0x400 upward are added only to the local
     * copy and record which side of a condition was taken, in pairs such as 0x1000000 for not
     * alive and 0x2000000 for alive. Later blocks test those bits to decide whether a value has to
     * be read at all.
     */
    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once; the whole pass uses this local even if setViewModel runs in the
        // meantime.
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasConflict = null;
        java.lang.Boolean viewModelHasConflictGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowReproductionActions = null;
        java.lang.Boolean viewModelShowReproductionActionsGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAlive = null;
        java.lang.Boolean viewModelIsAliveGetValue_1 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue = false;
        androidx.lifecycle.LiveData<? extends java.lang.CharSequence> viewModelEarTag = null;
        java.lang.CharSequence viewModelEarTagGetValue = null;
        boolean isEarTagNull = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPig = null;
        eu.renrinex.android.entity.Pig viewModelPigGetValue = null;
        boolean viewModelPigIsWeaned = false;
        boolean viewModelPigIsNotWeaned = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationHasMultiplePens = null;
        java.lang.Boolean appConfigurationHasMultiplePensGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
        eu.renrinex.android.entity.Pen viewModelPenGetValue = null;
        java.lang.String viewModelPenGetType = null;
        boolean viewModelPenIsFarrowing = false;
        boolean viewModelPenIsNotNull = false;
        boolean canWeanPig = false;
        boolean pregnancyCheckEnabled = false;
        boolean birthVisible = false;
        boolean inseminationAllowed = false;
        boolean birthEnabled = false;
        boolean inseminationEnabled = false;
        boolean isAliveAndWeaned = false;
        boolean weanSowVisible = false;
        boolean isNotNeutered = false;
        boolean isNotBreedingPig = false;
        boolean markAsBreedingPigVisible = false;

        // 0x3fd covers every change bit except the card's 0x2; when only 0x2 is set, this first
        // stage is skipped.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // hasConflict is re-read on its own change, on a new model or on a full invalidation
            // (0x1, 0x100, 0x200).
            if ((dirtyFlags & 0x301L) != 0) {
                    // read PigInfoViewModel.hasConflict
                    if ((viewModel) != null) {
                        viewModelHasConflict = viewModel.getHasConflict();
                    }
                    // Points observer slot 0 at the current LiveData, or clears it when there is
                    // no model, so later value changes come back through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelHasConflict);


                    if (viewModelHasConflict != null) {
                        // read PigInfoViewModel.hasConflict.getValue()
                        viewModelHasConflictGetValue = viewModelHasConflict.getValue();
                    }
            }
            // 0x39c joins the pig, pen, hasMultiplePens and showReproductionActions bits, since
            // each of them leads to a branch that needs the show flag.
            if ((dirtyFlags & 0x39cL) != 0) {


                    // read PigInfoViewModel.showReproductionActions
                    if ((viewModel) != null) {
                        viewModelShowReproductionActions = viewModel.getShowReproductionActions();
                    }
                    updateLiveDataRegistration(3, viewModelShowReproductionActions);


                    if (viewModelShowReproductionActions != null) {
                        // read PigInfoViewModel.showReproductionActions.getValue()
                        viewModelShowReproductionActionsGetValue = viewModelShowReproductionActions.getValue();
                    }


                    // A null value unboxes to false, which hides and disables the reproduction
                    // actions.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowReproductionActionsGetValue);
                // Side taken for the birth and insemination group (pig and show bits, 0x388): true
                // adds 0x800, 0x2000, 0x20000 and 0x80000000, which later select the pregnancy
                // check, birth and insemination reads; false adds the matching lower bits instead.
                if((dirtyFlags & 0x388L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // For adoption (pen and show bits), the true side 0x800000 leads to reading the
                // pen type.
                if((dirtyFlags & 0x318L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // For wean sow (show and hasMultiplePens bits), the true side 0x20000000 leads to
                // reading AppConfiguration.hasMultiplePens.
                if((dirtyFlags & 0x30cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }
            // isAlive feeds both the enabled state of five buttons and the breeding-pig chain;
            // true adds 0x2000000, which later causes the pig's weaned state to be read.
            if ((dirtyFlags & 0x3a0L) != 0) {


                    // read PigInfoViewModel.isAlive
                    if ((viewModel) != null) {
                        viewModelIsAlive = viewModel.getIsAlive();
                    }
                    updateLiveDataRegistration(5, viewModelIsAlive);


                    if (viewModelIsAlive != null) {
                        // read PigInfoViewModel.isAlive.getValue()
                        viewModelIsAliveGetValue_1 = viewModelIsAlive.getValue();
                    }


                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAliveGetValue_1);
                if((dirtyFlags & 0x3a0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    // read PigInfoViewModel.earTag
                    if ((viewModel) != null) {
                        viewModelEarTag = viewModel.getEarTag();
                    }
                    updateLiveDataRegistration(6, viewModelEarTag);


                    if (viewModelEarTag != null) {
                        // read PigInfoViewModel.earTag.getValue()
                        viewModelEarTagGetValue = viewModelEarTag.getValue();
                    }


                    // Only a null ear tag value hides the locate button.
                    isEarTagNull = (viewModelEarTagGetValue) == (null);
            }
            // The pig is read here when the pig, pen or hasMultiplePens bit is set, because the
            // wean pig button depends on all three.
            if ((dirtyFlags & 0x394L) != 0) {


                    // read PigInfoViewModel.pig
                    if ((viewModel) != null) {
                        viewModelPig = viewModel.getPig();
                    }
                    updateLiveDataRegistration(7, viewModelPig);


                    if (viewModelPig != null) {
                        // read PigInfoViewModel.pig.getValue()
                        viewModelPigGetValue = viewModelPig.getValue();
                    }

                    // A null pig counts as not weaned, so canWeanPig can still become true when a
                    // pen is known.
                    if ((viewModelPigGetValue) != (null)) {
                        // read PigInfoViewModel.pig.getValue().isWeaned()
                        viewModelPigIsWeaned = viewModelPigGetValue.isWeaned();
                    }
                    viewModelPigIsNotWeaned = !viewModelPigIsWeaned;
                // Not weaned adds 0x80000, which causes the pen to be read for canWeanPig; weaned
                // adds 0x40000 and leaves the pen unread, as canWeanPig is then false in any case.
                if((dirtyFlags & 0x394L) != 0) {
                    if(viewModelPigIsNotWeaned) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
        }
        // Reached only when showReproductionActions was true in the wean sow group; this value
        // becomes weanSowVisible further down.
        if ((dirtyFlags & 0x20000000L) != 0) {


                // read AppConfiguration.hasMultiplePens()
                appConfigurationHasMultiplePens = eu.renrinex.android.AppConfiguration.hasMultiplePens();
                updateLiveDataRegistration(2, appConfigurationHasMultiplePens);


                if (appConfigurationHasMultiplePens != null) {
                    // read AppConfiguration.hasMultiplePens().getValue()
                    appConfigurationHasMultiplePensGetValue = appConfigurationHasMultiplePens.getValue();
                }


                androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue = androidx.databinding.ViewDataBinding.safeUnbox(appConfigurationHasMultiplePensGetValue);
        }
        // The pen serves two paths, 0x800000 for the farrowing check and 0x80000 for canWeanPig,
        // and its LiveData is read once for both.
        if ((dirtyFlags & 0x880000L) != 0) {


                // read PigInfoViewModel.pen
                if ((viewModel) != null) {
                    viewModelPen = viewModel.getPen();
                }
                updateLiveDataRegistration(4, viewModelPen);


                if (viewModelPen != null) {
                    // read PigInfoViewModel.pen.getValue()
                    viewModelPenGetValue = viewModelPen.getValue();
                }
            if((dirtyFlags & 0x800000L) != 0) {


                    if ((viewModelPenGetValue) != (null)) {
                        // read PigInfoViewModel.pen.getValue().type()
                        viewModelPenGetType = viewModelPenGetValue.type();
                    }


                    // Needs an exact, case-sensitive match; a null pen or a null type leaves this
                    // false and keeps adoption hidden.
                    if ((viewModelPenGetType) != (null)) {
                        // read PigInfoViewModel.pen.getValue().type().equals("farrowing")
                        viewModelPenIsFarrowing = viewModelPenGetType.equals("farrowing");
                    }
            }
            if((dirtyFlags & 0x80000L) != 0) {
                    viewModelPenIsNotNull = (viewModelPenGetValue) != (null);
            }
        }
        // These branch bits can be set even when the pig block above did not run. Example: only
        // showReproductionActions changes, so flags are 0x8, which misses mask 0x394, but the true
        // side adds 0x800, so the pig has to be read here.
        if ((dirtyFlags & 0x82022800L) != 0) {


                // read PigInfoViewModel.pig
                if ((viewModel) != null) {
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(7, viewModelPig);


                if (viewModelPig != null) {
                    viewModelPigGetValue = viewModelPig.getValue();
                }
            // The pregnancy check result is needed for birth visibility (0x800) and for the
            // pregnancy check button (0x20000); birth is shown exactly when the pregnancy check is
            // not.
            if((dirtyFlags & 0x20800L) != 0) {
                    pregnancyCheckEnabled = eu.renrinex.android.facade.BirthFacade.isPregnancyCheckEnabled(viewModelPigGetValue);
                if((dirtyFlags & 0x800L) != 0) {
                    birthVisible = !pregnancyCheckEnabled;
                }
            }
            // Covers a change of isAlive alone: the pig block above did not run, so the weaned
            // state comes from the pig read just above.
            if((dirtyFlags & 0x2000000L) != 0 && (viewModelPigGetValue) != (null)) {
                    viewModelPigIsWeaned = viewModelPigGetValue.isWeaned();
            }
            if((dirtyFlags & 0x80000000L) != 0) {
                    inseminationAllowed = eu.renrinex.android.facade.BirthFacade.isInseminationEnabled(viewModelPigGetValue);
            }
            if((dirtyFlags & 0x2000L) != 0) {
                    birthEnabled = eu.renrinex.android.facade.BirthFacade.isBirthEnabled(viewModelPigGetValue);
            }
        }
        // When showReproductionActions is false, birth, pregnancy check and insemination are all
        // forced off regardless of what the facade returns. Example: show true and pregnancy check
        // enabled gives birth hidden and pregnancy check shown, with insemination enabled only
        // when isInseminationEnabled returns true. When this group did not change, the values stay
        // false but are not written to the views either.
        if ((dirtyFlags & 0x388L) != 0) {
            if (!androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
                birthVisible = false;
                birthEnabled = false;
                pregnancyCheckEnabled = false;
            }
            inseminationEnabled = androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue ? inseminationAllowed : false;
        }
        else {
            inseminationEnabled = false;
            birthEnabled = false;
            pregnancyCheckEnabled = false;
            birthVisible = false;
        }
        if ((dirtyFlags & 0x394L) != 0) {
            // weaning a pig needs a pig that is not weaned yet and a known pen
            canWeanPig = viewModelPigIsNotWeaned && viewModelPenIsNotNull;
            // True adds 0x8000, which causes hasMultiplePens to be read for the wean pig button;
            // false adds 0x4000.
            if(canWeanPig) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        // Adoption is shown only when its group changed, reproduction actions are shown and the
        // pen type is farrowing; every other case forces false.
        if ((dirtyFlags & 0x318L) == 0 || !androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
            viewModelPenIsFarrowing = false;
        }
        // isAliveAndWeaned gates the neutered check: its true side 0x8000000 is the only path on
        // which the pig's neutered state is read.
        if ((dirtyFlags & 0x3a0L) != 0) {
            isAliveAndWeaned = androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue && viewModelPigIsWeaned;
            if(isAliveAndWeaned) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        // Taken before the shared hasMultiplePens variable is reused for the wean pig button;
        // doing this after the reset below would hide wean sow whenever canWeanPig is false.
        if ((dirtyFlags & 0x30cL) != 0 && androidxDatabindingViewDataBindingSafeUnboxViewModelShowReproductionActionsGetValue) {
            weanSowVisible = androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue;
        }
        // Re-reads hasMultiplePens when canWeanPig is true and keeps the earlier value if the
        // LiveData is null; a null value unboxes to false.
        if ((dirtyFlags & 0x8000L) != 0) {


                // read AppConfiguration.hasMultiplePens()
                androidx.lifecycle.LiveData<java.lang.Boolean> appConfigurationHasMultiplePens_1 = eu.renrinex.android.AppConfiguration.hasMultiplePens();
                updateLiveDataRegistration(2, appConfigurationHasMultiplePens_1);


                androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue = androidx.databinding.ViewDataBinding.safeUnbox((appConfigurationHasMultiplePens_1 != null) ? (appConfigurationHasMultiplePens_1.getValue()) : (appConfigurationHasMultiplePensGetValue));
        }
        // A null pig yields true here, but that result only counts after the alive-and-weaned
        // check, which a null pig cannot pass because it counts as not weaned.
        if ((dirtyFlags & 0x8000000L) != 0) {


                // read PigInfoViewModel.pig
                if ((viewModel) != null) {
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(7, viewModelPig);


                if (viewModelPig != null) {
                    viewModelPigGetValue = viewModelPig.getValue();
                }


                // read !PigInfoViewModel.pig.getValue().isFullyOrPartiallyNeutered()
                isNotNeutered = !(((viewModelPigGetValue) != (null)) ? (viewModelPigGetValue.isFullyOrPartiallyNeutered()) : (false));
        }
        // From here on the shared variable means wean pig visibility, true only when canWeanPig
        // and multiple pens both hold. Example: pig not weaned, pen present and hasMultiplePens
        // true shows weanPig; with no pen it is hidden.
        if ((dirtyFlags & 0x394L) == 0 || !canWeanPig) {
            androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue = false;
        }
        // isNotNeutered is cleared unless the pig is alive and weaned, so its true side 0x200000
        // means alive, weaned and not neutered, and only then is isBreedingPig read.
        if ((dirtyFlags & 0x3a0L) != 0) {
            if (!isAliveAndWeaned) {
                isNotNeutered = false;
            }
            if(isNotNeutered) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        else {
            isNotNeutered = false;
        }
        if ((dirtyFlags & 0x200000L) != 0) {


                // read PigInfoViewModel.pig
                if ((viewModel) != null) {
                    viewModelPig = viewModel.getPig();
                }
                updateLiveDataRegistration(7, viewModelPig);


                if (viewModelPig != null) {
                    viewModelPigGetValue = viewModelPig.getValue();
                }


                // read !PigInfoViewModel.pig.getValue().isBreedingPig()
                isNotBreedingPig = !(((viewModelPigGetValue) != (null)) ? (viewModelPigGetValue.isBreedingPig()) : (false));
        }
        // markAsBreedingPig is shown only for a pig that is alive, weaned, not neutered and not
        // yet a breeding pig.
        if ((dirtyFlags & 0x3a0L) != 0 && isNotNeutered) {
            markAsBreedingPigVisible = isNotBreedingPig;
        }
        // The icons never change, so they are set only on a full invalidation (0x200), not on data
        // changes.
        if ((dirtyFlags & 0x200L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addNote, nl.elvevex.android.shared.font.FontAwesome.Icon.sticky_note_o, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.changeTag, nl.elvevex.android.shared.font.FontAwesome.Icon.tag, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.health, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.locate, nl.elvevex.android.shared.font.FontAwesome.Icon.crosshairs, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.markAsBreedingPig, nl.elvevex.android.shared.font.FontAwesome.Icon.venus_mars, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.move, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_o_up, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCulling, nl.elvevex.android.shared.font.FontAwesome.Icon.ban, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigGroups, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.registerHeat, nl.elvevex.android.shared.font.FontAwesome.Icon.fire, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.reportDeath, nl.elvevex.android.shared.font.FontAwesome.Icon.frown_o, 0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.survey, nl.elvevex.android.shared.font.FontAwesome.Icon.file_text, 0f, null);
        }
        if ((dirtyFlags & 0x318L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.adoption, viewModelPenIsFarrowing);
        }
        if ((dirtyFlags & 0x388L) != 0) {

                eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.birth, birthVisible);
                this.birth.setEnabled(birthEnabled);
                this.insemination.setEnabled(inseminationEnabled);
                eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.pregnancyCheck, pregnancyCheckEnabled);
        }
        // 0x320 leaves out the pig bit because these five buttons depend only on isAlive.
        if ((dirtyFlags & 0x320L) != 0) {

            this.changeTag.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue);
            this.health.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue);
            this.move.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue);
            this.reportDeath.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue);
            this.survey.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsAliveGetValue);
        }
        // Passes the boxed Boolean, which may be null, to the adapter rather than the unboxed
        // value.
        if ((dirtyFlags & 0x308L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.headerReproduction, viewModelShowReproductionActionsGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.insemination, viewModelShowReproductionActionsGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.locate, isEarTagNull);
        }
        if ((dirtyFlags & 0x3a0L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.markAsBreedingPig, markAsBreedingPigVisible);
        }
        // Gives the same model to the card header whenever the model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x300L) != 0) {

            this.passportCard.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.pigHasConflictsContainer, viewModelHasConflictGetValue);
        }
        // Reads the shared variable after its reset, so it holds the wean pig result rather than
        // the raw configuration value.
        if ((dirtyFlags & 0x394L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.weanPig, androidxDatabindingViewDataBindingSafeUnboxAppConfigurationHasMultiplePensGetValue);
        }
        if ((dirtyFlags & 0x30cL) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.weanSow, weanSowVisible);
        }
        // Runs the card header's pending bindings after this binding's own writes, including the
        // model set just above.
        executeBindingsOn(passportCard);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
