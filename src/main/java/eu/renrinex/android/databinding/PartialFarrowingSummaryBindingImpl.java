/*
 * Keeps the farrowing summary panel's text views in step with a FarrowingSummaryViewModel through
 * Android data binding. setViewModel, or a change in any of its twelve LiveData fields, sets a bit
 * in mDirtyFlags under a lock and asks for a rebind. executeBindings later takes and clears those
 * bits, re-reads only the affected LiveData, re-registers their observers and writes text, icons
 * and visibility to the views. Counts show text only when they are greater than zero, and the
 * adoption views are hidden only when both adoption counts are zero. The constructor maps the
 * inflated views and calls invalidateAll, which schedules the first full bind.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

/**
 * Concrete binding for the summary layout; the view fields it writes to (birthDate, litterHeader,
 * the count views and so on) come from the superclass, filled by the constructor below.
 */
public class PartialFarrowingSummaryBindingImpl extends PartialFarrowingSummaryBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expression to their slot in the bindings
     * array; slots 0 to 12 are the views located by tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed index from 13 to 18, and the private constructor reads exactly
        // those indices back, so the numbers here and there must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dead_label, 13);
        sViewsWithIds.put(R.id.stillborn_views, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.stillborn_label, 16);
        sViewsWithIds.put(R.id.mummified_label, 17);
        sViewsWithIds.put(R.id.adoptions_label, 18);
    }

    /**
     * Bits 0 to 11 mark one LiveData each, in local field id order: 0 mummified, 1 outgoing
     * adoptions, 2 incoming adoptions, 3 pen, 4 stillborn, 5 female, 6 total pig, 7 bornOn, 8
     * male, 9 dead liveborn, 10 sow, 11 litter number. Bit 0x1000 marks a new view model and bit
     * 0x2000 a full invalidation. Higher bits are only ever set on executeBindings' local copy.
     * The field starts with every bit set, so any check before the constructor's invalidateAll
     * reports pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an array of 19 slots: the largest index used is 18, from sViewsWithIds.
     */
    public PartialFarrowingSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the number of observable local fields, matching the ids 0 to 11
     * handled in onFieldChange and used with updateLiveDataRegistration.
     */
    private PartialFarrowingSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices here must match the tags and sViewsWithIds entries of the layout; bindings[0] is
        // the root view, which becomes farrowingSummary.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            );
        // Once mapBindings has found the tagged views, their binding tags are no longer needed, so
        // each of the 13 tagged views has its tag cleared.
        this.adoptionsIncomingCount.setTag(null);
        this.adoptionsOutgoingCount.setTag(null);
        this.birthDate.setTag(null);
        this.deadCount.setTag(null);
        this.farrowingSummary.setTag(null);
        this.femaleCount.setTag(null);
        this.litterHeader.setTag(null);
        this.liveBornCount.setTag(null);
        this.maleCount.setTag(null);
        this.mummifiedCount.setTag(null);
        this.penName.setTag(null);
        this.sowTagNumber.setTag(null);
        this.stillbornCount.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last so the first rebind sees all view fields already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every section mask in executeBindings contains 0x2000,
                // so this one bit makes all sections run, including the constant icons that only
                // 0x2000 triggers. Example: 0x3001 & 0x2000 is non-zero, so the mummified section
                // runs.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the view model or full invalidation bits, counts as pending;
        // executeBindings clears the field to zero.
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
        // 142 is the id of the viewModel variable
        if (142 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 142.
            setViewModel((eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every section mask, so a new view model makes all LiveData sections
            // re-read and re-register against it, but not the constant icons guarded by 0x2000
            // alone.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMummifiedCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelOutgoingAdoptionCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIncomingAdoptionCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelPen((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 4 :
                return onChangeViewModelStillbornCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelBornOn((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 8 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelDeadLivebornCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelSow((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 11 :
                return onChangeViewModelLitterNumber((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 means that the whole object changed
    private boolean onChangeViewModelMummifiedCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMummifiedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is tested both by the outgoing masks 0x3002 and by the incoming mask 0x3006, so an
     * outgoing change also re-reads the incoming count and recomputes adoption visibility.
     */
    private boolean onChangeViewModelOutgoingAdoptionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOutgoingAdoptionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds masks 0x3006 and 0x3004; only the latter rewrites the incoming count text.
     */
    private boolean onChangeViewModelIncomingAdoptionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIncomingAdoptionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 triggers the pen name re-read under mask 0x3008.
     */
    private boolean onChangeViewModelPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStillbornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStillbornCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives liveBornCount, whose text comes from totalPigCount.
     */
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives only the birth date formatting under mask 0x3080.
     */
    private boolean onChangeViewModelBornOn(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelBornOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeadLivebornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDeadLivebornCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSow(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelSow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 re-reads litterNumber and rebuilds the litter header string.
     */
    private boolean onChangeViewModelLitterNumber(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLitterNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during the
            // bind sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses the same view model even if setViewModel is called
        // meanwhile; null is allowed and leaves every value below null.
        eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel viewModel = mViewModel;
        // Locals start as null or false, which is what the views receive when the view model, a
        // LiveData, or its value is null.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMummifiedCount = null;
        java.lang.Integer viewModelMummifiedCountGet = null;
        boolean viewModelMummifiedCountNull = false;
        boolean viewModelMummifiedCountGet0 = false;
        java.lang.String viewModelMummifiedCountGetViewStringJavaLangStringValueOfViewModelMummifiedCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOutgoingAdoptionCount = null;
        java.lang.Integer viewModelOutgoingAdoptionCountGet = null;
        boolean viewModelOutgoingAdoptionCountNull = false;
        int viewModelOutgoingAdoptionCountInt = 0;
        boolean viewModelOutgoingAdoptionCountGet0 = false;
        java.lang.String adoptionsOutgoingCountViewStringJavaLangStringValueOfViewModelOutgoingAdoptionCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIncomingAdoptionCount = null;
        java.lang.Integer viewModelIncomingAdoptionCountGet = null;
        boolean viewModelIncomingAdoptionCountNull = false;
        int viewModelIncomingAdoptionCountInt = 0;
        boolean viewModelIncomingAdoptionCountEquals0 = false;
        boolean viewModelIncomingAdoptionCountGet0 = false;
        java.lang.String adoptionsIncomingCountViewStringJavaLangStringValueOfViewModelIncomingAdoptionCountGet = null;
        boolean adoptionsHidden = false;
        nl.elvevex.android.shared.font.FontAwesome.Icon adoptionsOutgoingCountIcon = null;
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> viewModelPen = null;
        eu.renrinex.android.entity.Pen viewModelPenGet = null;
        java.lang.String penNamePenNameReference = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStillbornCount = null;
        java.lang.Integer viewModelStillbornCountGet = null;
        boolean viewModelStillbornCountNull = false;
        boolean viewModelStillbornCountGet0 = false;
        java.lang.String stillbornCountViewStringJavaLangStringValueOfViewModelStillbornCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFemaleCount = null;
        java.lang.Integer viewModelFemaleCountGet = null;
        boolean viewModelFemaleCountNull = false;
        boolean viewModelFemaleCountGet0 = false;
        java.lang.String femaleCountViewStringJavaLangStringValueOfViewModelFemaleCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount = null;
        java.lang.Integer viewModelTotalPigCountGet = null;
        boolean viewModelTotalPigCountNull = false;
        boolean viewModelTotalPigCountGet0 = false;
        java.lang.String liveBornCountViewStringJavaLangStringValueOfViewModelTotalPigCountGet = null;
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelBornOn = null;
        java.util.Date viewModelBornOnGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaleCount = null;
        java.lang.Integer viewModelMaleCountGet = null;
        boolean viewModelMaleCountNull = false;
        boolean viewModelMaleCountGet0 = false;
        java.lang.String maleCountViewStringJavaLangStringValueOfViewModelMaleCountGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDeadLivebornCount = null;
        java.lang.Integer viewModelDeadLivebornCountGet = null;
        boolean viewModelDeadLivebornCountNull = false;
        boolean viewModelDeadLivebornCountGet0 = false;
        java.lang.String deadCountViewStringJavaLangStringValueOfViewModelDeadLivebornCountGet = null;
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> viewModelSow = null;
        eu.renrinex.android.entity.Pig viewModelSowGet = null;
        java.lang.CharSequence viewModelSowCurrentCodeOrEarTag = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLitterNumber = null;
        java.lang.Integer viewModelLitterNumberGet = null;
        java.lang.String litterHeaderViewStringLitterHeaderGetResourcesGetStringPigFormattedLitterNumberViewModelLitterNumberGet = null;

        // 0x3fff covers bits 0 to 13, so nothing in this block runs when only derived bits would
        // be set.
        if ((dirtyFlags & 0x3fffL) != 0) {


            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mummifiedCount
                        viewModelMummifiedCount = viewModel.mummifiedCount;
                    }
                    // Slot 0 is re-registered on each pass so the observer follows the LiveData
                    // instance of the current view model; a null LiveData is passed as is.
                    updateLiveDataRegistration(0, viewModelMummifiedCount);


                    if (viewModelMummifiedCount != null) {
                        // read viewModel.mummifiedCount.get()
                        viewModelMummifiedCountGet = viewModelMummifiedCount.getValue();
                    }

                // A null value is later treated as 0, which hides the count text.
                viewModelMummifiedCountNull = (viewModelMummifiedCountGet) == (null);
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelMummifiedCountNull) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.outgoingAdoptionCount
                        viewModelOutgoingAdoptionCount = viewModel.outgoingAdoptionCount;
                    }
                    updateLiveDataRegistration(1, viewModelOutgoingAdoptionCount);


                    if (viewModelOutgoingAdoptionCount != null) {
                        // read viewModel.outgoingAdoptionCount.get()
                        viewModelOutgoingAdoptionCountGet = viewModelOutgoingAdoptionCount.getValue();
                    }

                viewModelOutgoingAdoptionCountNull = (viewModelOutgoingAdoptionCountGet) == (null);

                // The mask includes 0x800000 so the same null test can be reused in the later
                // re-read of the outgoing count.
                if ((dirtyFlags & 0x803002L) != 0) {
                    if (viewModelOutgoingAdoptionCountNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }


            // Mask 0x3006 includes the outgoing bit 0x2 because incoming equal to zero feeds the
            // shared hidden flag, which depends on both counts.
            if ((dirtyFlags & 0x3006L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.incomingAdoptionCount
                        viewModelIncomingAdoptionCount = viewModel.incomingAdoptionCount;
                    }
                    // Incoming adoption LiveData uses local field id 2, the same id onFieldChange
                    // routes to the incoming handler.
                    updateLiveDataRegistration(2, viewModelIncomingAdoptionCount);


                    if (viewModelIncomingAdoptionCount != null) {
                        // read viewModel.incomingAdoptionCount.get()
                        viewModelIncomingAdoptionCountGet = viewModelIncomingAdoptionCount.getValue();
                    }

                viewModelIncomingAdoptionCountNull = (viewModelIncomingAdoptionCountGet) == (null);
                if((dirtyFlags & 0x3006L) != 0) {
                    if(viewModelIncomingAdoptionCountNull) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pen
                        viewModelPen = viewModel.pen;
                    }
                    // Pen LiveData uses slot 3; only the reference is observed, so a change inside
                    // the same Pen object does not set bit 0x8 by itself.
                    updateLiveDataRegistration(3, viewModelPen);


                    if (viewModelPen != null) {
                        // read viewModel.pen.get()
                        viewModelPenGet = viewModelPen.getValue();
                    }


                    // A null pen leaves the name null, so penName ends up with no text.
                    if (viewModelPenGet != null) {
                        // read viewModel.pen.get().name()
                        penNamePenNameReference = viewModelPenGet.name();
                    }
            }


            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stillbornCount
                        viewModelStillbornCount = viewModel.stillbornCount;
                    }
                    // Stillborn registration uses slot 4; the null flag below is read when
                    // deciding whether to show the count.
                    updateLiveDataRegistration(4, viewModelStillbornCount);


                    if (viewModelStillbornCount != null) {
                        // read viewModel.stillbornCount.get()
                        viewModelStillbornCountGet = viewModelStillbornCount.getValue();
                    }

                viewModelStillbornCountNull = (viewModelStillbornCountGet) == (null);

                if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModelStillbornCountNull) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.femaleCount
                        viewModelFemaleCount = viewModel.femaleCount;
                    }
                    // Female count uses slot 5; its positive check and text follow further down.
                    updateLiveDataRegistration(5, viewModelFemaleCount);


                    if (viewModelFemaleCount != null) {
                        // read viewModel.femaleCount.get()
                        viewModelFemaleCountGet = viewModelFemaleCount.getValue();
                    }

                viewModelFemaleCountNull = (viewModelFemaleCountGet) == (null);
                if((dirtyFlags & 0x3020L) != 0) {
                    if(viewModelFemaleCountNull) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.totalPigCount;
                    }
                    // totalPigCount is observed in slot 6 and ends up as the liveBornCount text.
                    updateLiveDataRegistration(6, viewModelTotalPigCount);


                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.get()
                        viewModelTotalPigCountGet = viewModelTotalPigCount.getValue();
                    }

                viewModelTotalPigCountNull = (viewModelTotalPigCountGet) == (null);
                if((dirtyFlags & 0x3040L) != 0) {
                    if(viewModelTotalPigCountNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bornOn
                        viewModelBornOn = viewModel.bornOn;
                    }
                    // The birth date is passed on unchanged, including null, to the date adapter
                    // at the end.
                    updateLiveDataRegistration(7, viewModelBornOn);


                    if (viewModelBornOn != null) {
                        // read viewModel.bornOn.get()
                        viewModelBornOnGet = viewModelBornOn.getValue();
                    }
            }


            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maleCount
                        viewModelMaleCount = viewModel.maleCount;
                    }
                    // Male count uses slot 8; a null value counts as zero later on.
                    updateLiveDataRegistration(8, viewModelMaleCount);


                    if (viewModelMaleCount != null) {
                        // read viewModel.maleCount.get()
                        viewModelMaleCountGet = viewModelMaleCount.getValue();
                    }

                viewModelMaleCountNull = (viewModelMaleCountGet) == (null);
                if((dirtyFlags & 0x3100L) != 0) {
                    if(viewModelMaleCountNull) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deadLivebornCount
                        viewModelDeadLivebornCount = viewModel.deadLivebornCount;
                    }
                    // deadLivebornCount is observed in slot 9 and shown in deadCount.
                    updateLiveDataRegistration(9, viewModelDeadLivebornCount);


                    if (viewModelDeadLivebornCount != null) {
                        // read viewModel.deadLivebornCount.get()
                        viewModelDeadLivebornCountGet = viewModelDeadLivebornCount.getValue();
                    }

                viewModelDeadLivebornCountNull = (viewModelDeadLivebornCountGet) == (null);
                if((dirtyFlags & 0x3200L) != 0) {
                    if(viewModelDeadLivebornCountNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }


            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sow
                        viewModelSow = viewModel.sow;
                    }
                    // Slot 10 holds the sow LiveData; as with pen, only a new value in the
                    // LiveData marks it dirty.
                    updateLiveDataRegistration(10, viewModelSow);


                    if (viewModelSow != null) {
                        // read viewModel.sow.get()
                        viewModelSowGet = viewModelSow.getValue();
                    }


                    // A null sow leaves the tag text null, so sowTagNumber shows nothing.
                    if (viewModelSowGet != null) {
                        // read viewModel.sow.get().currentCodeOrEarTag()
                        viewModelSowCurrentCodeOrEarTag = viewModelSowGet.currentCodeOrEarTag();
                    }
            }


            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.litterNumber
                        viewModelLitterNumber = viewModel.litterNumber;
                    }
                    // Slot 11 is the last local field id, matching the 12 passed to super.
                    updateLiveDataRegistration(11, viewModelLitterNumber);


                    if (viewModelLitterNumber != null) {
                        // read viewModel.litterNumber.get()
                        viewModelLitterNumberGet = viewModelLitterNumber.getValue();
                    }
                // The litter number, possibly null, is passed as the format argument of the
                // pig_formattedLitterNumber string resource.
                litterHeaderViewStringLitterHeaderGetResourcesGetStringPigFormattedLitterNumberViewModelLitterNumberGet = litterHeader.getResources().getString(R.string.pig_formattedLitterNumber, viewModelLitterNumberGet);
            }
        }
        // Each count from here down is reduced to a greater-than-zero test, treating null as 0;
        // the result picks a branch bit that decides whether the number string is built.
        if ((dirtyFlags & 0x3040L) != 0) {

                // read viewModel.totalPigCount.get() > 0
                viewModelTotalPigCountGet0 = (viewModelTotalPigCountNull ? 0 : viewModelTotalPigCountGet) > 0;
            if((dirtyFlags & 0x3040L) != 0) {
                if(viewModelTotalPigCountGet0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3200L) != 0) {

                // read viewModel.deadLivebornCount.get() > 0
                viewModelDeadLivebornCountGet0 = (viewModelDeadLivebornCountNull ? 0 : viewModelDeadLivebornCountGet) > 0;
            if((dirtyFlags & 0x3200L) != 0) {
                if(viewModelDeadLivebornCountGet0) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3020L) != 0) {

                // read viewModel.femaleCount.get() > 0
                viewModelFemaleCountGet0 = (viewModelFemaleCountNull ? 0 : viewModelFemaleCountGet) > 0;
            if((dirtyFlags & 0x3020L) != 0) {
                if(viewModelFemaleCountGet0) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3100L) != 0) {

                // read viewModel.maleCount.get() > 0
                viewModelMaleCountGet0 = (viewModelMaleCountNull ? 0 : viewModelMaleCountGet) > 0;
            if((dirtyFlags & 0x3100L) != 0) {
                if(viewModelMaleCountGet0) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3001L) != 0) {

                // read viewModel.mummifiedCount.get() > 0
                viewModelMummifiedCountGet0 = (viewModelMummifiedCountNull ? 0 : viewModelMummifiedCountGet) > 0;
            if((dirtyFlags & 0x3001L) != 0) {
                if(viewModelMummifiedCountGet0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3006L) != 0) {

                // Unboxed once and reused by both the equal-to-zero test and the greater-than-zero
                // test below.
                viewModelIncomingAdoptionCountInt = viewModelIncomingAdoptionCountNull ? 0 : viewModelIncomingAdoptionCountGet;
                // read viewModel.incomingAdoptionCount.get() == 0
                viewModelIncomingAdoptionCountEquals0 = viewModelIncomingAdoptionCountInt == 0;
            if((dirtyFlags & 0x3006L) != 0) {
                if(viewModelIncomingAdoptionCountEquals0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Narrower mask 0x3004: the incoming text only needs recomputing when the incoming
            // value, the view model or the whole binding changed, not on an outgoing change.
            if ((dirtyFlags & 0x3004L) != 0) {

                    // read viewModel.incomingAdoptionCount.get() > 0
                    viewModelIncomingAdoptionCountGet0 = viewModelIncomingAdoptionCountInt > 0;
                if((dirtyFlags & 0x3004L) != 0) {
                    if(viewModelIncomingAdoptionCountGet0) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x3010L) != 0) {

                // read viewModel.stillbornCount.get() > 0
                viewModelStillbornCountGet0 = (viewModelStillbornCountNull ? 0 : viewModelStillbornCountGet) > 0;
            if((dirtyFlags & 0x3010L) != 0) {
                if(viewModelStillbornCountGet0) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }

        // Each number string is built only on its positive branch bit; safeUnbox cannot meet null
        // here because a null value never passes the greater-than-zero test.
        if ((dirtyFlags & 0x80000000L) != 0) {
                deadCountViewStringJavaLangStringValueOfViewModelDeadLivebornCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDeadLivebornCountGet));
        }
        if ((dirtyFlags & 0x20000000L) != 0) {
                viewModelMummifiedCountGetViewStringJavaLangStringValueOfViewModelMummifiedCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMummifiedCountGet));
        }
        if ((dirtyFlags & 0x80000000000L) != 0) {
                maleCountViewStringJavaLangStringValueOfViewModelMaleCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaleCountGet));
        }
        // Example: incoming 4 sets bit 0x20000 and gives "4"; incoming 0 leaves the string null.
        if ((dirtyFlags & 0x20000L) != 0) {
                adoptionsIncomingCountViewStringJavaLangStringValueOfViewModelIncomingAdoptionCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelIncomingAdoptionCountGet));
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
                stillbornCountViewStringJavaLangStringValueOfViewModelStillbornCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelStillbornCountGet));
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
                liveBornCountViewStringJavaLangStringValueOfViewModelTotalPigCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCountGet));
        }
        if ((dirtyFlags & 0x800000000L) != 0) {
                femaleCountViewStringJavaLangStringValueOfViewModelFemaleCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelFemaleCountGet));
        }

        // the outgoing count is needed for the visibility when there are no incoming adoptions
        if ((dirtyFlags & 0x800000L) != 0) {

                // This block runs only when incoming is zero or null, and then the outgoing
                // LiveData is read and slot 1 registered even if the outgoing section above did
                // not run.
                if (viewModel != null) {
                    // read viewModel.outgoingAdoptionCount
                    viewModelOutgoingAdoptionCount = viewModel.outgoingAdoptionCount;
                }
                updateLiveDataRegistration(1, viewModelOutgoingAdoptionCount);


                if (viewModelOutgoingAdoptionCount != null) {
                    // read viewModel.outgoingAdoptionCount.get()
                    viewModelOutgoingAdoptionCountGet = viewModelOutgoingAdoptionCount.getValue();
                }

            viewModelOutgoingAdoptionCountNull = (viewModelOutgoingAdoptionCountGet) == (null);

            if ((dirtyFlags & 0x803002L) != 0) {
                if (viewModelOutgoingAdoptionCountNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }

        // Clears any string whose count was not positive or whose section was skipped; in the
        // skipped case the matching setText below is skipped too, so the view keeps its text.
        if ((dirtyFlags & 0x3004L) == 0 || !viewModelIncomingAdoptionCountGet0) {
            adoptionsIncomingCountViewStringJavaLangStringValueOfViewModelIncomingAdoptionCountGet = null;
        }
        if ((dirtyFlags & 0x3040L) == 0 || !viewModelTotalPigCountGet0) {
            liveBornCountViewStringJavaLangStringValueOfViewModelTotalPigCountGet = null;
        }
        if ((dirtyFlags & 0x3001L) == 0 || !viewModelMummifiedCountGet0) {
            viewModelMummifiedCountGetViewStringJavaLangStringValueOfViewModelMummifiedCountGet = null;
        }
        if ((dirtyFlags & 0x3200L) == 0 || !viewModelDeadLivebornCountGet0) {
            deadCountViewStringJavaLangStringValueOfViewModelDeadLivebornCountGet = null;
        }
        if ((dirtyFlags & 0x3010L) == 0 || !viewModelStillbornCountGet0) {
            stillbornCountViewStringJavaLangStringValueOfViewModelStillbornCountGet = null;
        }
        if ((dirtyFlags & 0x3020L) == 0 || !viewModelFemaleCountGet0) {
            femaleCountViewStringJavaLangStringValueOfViewModelFemaleCountGet = null;
        }
        if ((dirtyFlags & 0x3100L) == 0 || !viewModelMaleCountGet0) {
            maleCountViewStringJavaLangStringValueOfViewModelMaleCountGet = null;
        }

        // Outgoing is unboxed here, null as 0, for both the hidden test and its own text.
        if ((dirtyFlags & 0x803002L) != 0) {

                viewModelOutgoingAdoptionCountInt = viewModelOutgoingAdoptionCountNull ? 0 : viewModelOutgoingAdoptionCountGet;
                // Provisional hidden value: true only when incoming is zero (bit 0x800000) and
                // outgoing is also zero.
                adoptionsHidden = ((dirtyFlags & 0x800000L) != 0) && viewModelOutgoingAdoptionCountInt == 0;
            // Narrower mask 0x3002, so the outgoing text is rebuilt only when outgoing, the view
            // model or the whole binding changed.
            if ((dirtyFlags & 0x3002L) != 0) {

                    // read viewModel.outgoingAdoptionCount.get() > 0
                    viewModelOutgoingAdoptionCountGet0 = viewModelOutgoingAdoptionCountInt > 0;
                if((dirtyFlags & 0x3002L) != 0) {
                    if(viewModelOutgoingAdoptionCountGet0) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x3006L) != 0) {

                // hidden when there are neither incoming nor outgoing adoptions
                adoptionsHidden = viewModelIncomingAdoptionCountEquals0 ? adoptionsHidden : false;
            if((dirtyFlags & 0x3006L) != 0) {
                if(adoptionsHidden) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // Hidden removes the outgoing icon; otherwise it is the arrow_circle_up icon.
                adoptionsOutgoingCountIcon = adoptionsHidden ? null : nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_up;
        }
        if ((dirtyFlags & 0x200000L) != 0) {
                // Example: outgoing 2 sets bit 0x200000 and gives "2"; 0 or null leave the string
                // null.
                adoptionsOutgoingCountViewStringJavaLangStringValueOfViewModelOutgoingAdoptionCountGet = String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelOutgoingAdoptionCountGet));
        }
        if ((dirtyFlags & 0x3002L) == 0 || !viewModelOutgoingAdoptionCountGet0) {
            adoptionsOutgoingCountViewStringJavaLangStringValueOfViewModelOutgoingAdoptionCountGet = null;
        }

        if ((dirtyFlags & 0x3006L) != 0) {

            // Visibility is set on the incoming view only, from the combined hidden flag; the
            // outgoing view only loses its icon.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.adoptionsIncomingCount, adoptionsHidden);
            // The icon is sized by the icon_size_sm dimension and tinted grey_500, resolved from
            // the view's own resources on each pass.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.adoptionsOutgoingCount, adoptionsOutgoingCountIcon, this.adoptionsOutgoingCount.getResources().getDimension(R.dimen.icon_size_sm),
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.adoptionsOutgoingCount, R.color.grey_500)));
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            // Null text here means the incoming count was zero or null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adoptionsIncomingCount, adoptionsIncomingCountViewStringJavaLangStringValueOfViewModelIncomingAdoptionCountGet);
        }
        // These icons never depend on the view model, so they are applied only on full
        // invalidation, not on setViewModel or LiveData changes.
        if ((dirtyFlags & 0x2000L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.adoptionsIncomingCount, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_down, this.adoptionsIncomingCount.getResources().getDimension(R.dimen.icon_size_sm),
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.adoptionsIncomingCount, R.color.grey_500)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.femaleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm),
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.femaleCount, R.color.female_pink)));
            // liveBornCount gets its icon with size 0.0f and a null tint, unlike the sized and
            // tinted icons around it.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.liveBornCount, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, 0.0f, (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.maleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm),
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.maleCount, R.color.male_blue)));
            // penName and sowTagNumber also pass 0.0f as size but keep a colour tint from their
            // own resources.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penName, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f,
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.penName, R.color.pen_color_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.sowTagNumber, nl.elvevex.android.shared.font.FontAwesome.Icon.dot_circle_o, 0.0f,
                  androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.sowTagNumber, R.color.leeoOrange)));
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // Null text here means outgoing adoptions were zero or null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adoptionsOutgoingCount, adoptionsOutgoingCountViewStringJavaLangStringValueOfViewModelOutgoingAdoptionCountGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // The adapter receives the raw Date and the flag true; null reaches it when the view
            // model, LiveData or value is null.
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.birthDate, viewModelBornOnGet, true);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // Each count view from here down gets its number string or null, so zero counts show
            // no number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadCount, deadCountViewStringJavaLangStringValueOfViewModelDeadLivebornCountGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.femaleCount, femaleCountViewStringJavaLangStringValueOfViewModelFemaleCountGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // Rewritten whenever litterNumber, the view model or the whole binding changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.litterHeader, litterHeaderViewStringLitterHeaderGetResourcesGetStringPigFormattedLitterNumberViewModelLitterNumberGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveBornCount, liveBornCountViewStringJavaLangStringValueOfViewModelTotalPigCountGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maleCount, maleCountViewStringJavaLangStringValueOfViewModelMaleCountGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mummifiedCount, viewModelMummifiedCountGetViewStringJavaLangStringValueOfViewModelMummifiedCountGet);
        }
        // penName text is the pen's name, or null when pen is absent.
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, penNamePenNameReference);
        }
        // Receives a CharSequence, so the sow value is not converted to a String first.
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowTagNumber, viewModelSowCurrentCodeOrEarTag);
        }
        // Last write of the pass; after it the views match the flags taken at the start, and later
        // changes wait for the next rebind.
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stillbornCount, stillbornCountViewStringJavaLangStringValueOfViewModelStillbornCountGet);
        }
    }
}
