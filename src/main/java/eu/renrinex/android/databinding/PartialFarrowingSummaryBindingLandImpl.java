/*
 * Binds a FarrowingSummaryViewModel to a summary view: its twelve LiveData fields (sow, pen, birth
 * date, litter number and several counts) become text, icons and visibility on the views held by
 * the base binding. Each LiveData is observed under a local field id from 0 to 11, and a change
 * sets the matching bit in mDirtyFlags; setViewModel sets 0x1000 and invalidateAll sets 0x2000.
 * executeBindings takes and clears those bits under the lock, re-reads only the LiveData whose own
 * bit or a whole-model bit is set, and writes only the views that depend on them. Counts are shown
 * only when above zero, with a null value counted as zero, and the incoming-adoption view is gone
 * when both adoption counts are zero.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialFarrowingSummaryBindingLandImpl extends PartialFarrowingSummaryBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of four label views to slots 13 to 16 of the bindings array, which
     * lets mapBindings place views that carry an id but no binding expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once, when the class loads, before any constructor can call mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dead_label, 13);
        sViewsWithIds.put(R.id.stillborn_label, 14);
        sViewsWithIds.put(R.id.mummified_label, 15);
        sViewsWithIds.put(R.id.adoptions_label, 16);
    }

    /**
     * mapBindings walks root and fills an array of 17 slots, 0 through 16, which covers the tagged
     * views and the four id-only labels. The private constructor then casts them for the base
     * class.
     */
    public PartialFarrowingSummaryBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PartialFarrowingSummaryBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 matches the twelve local field ids handled in onFieldChange. Each slot is cast to the
        // view type the base constructor expects. The Space and Barrier arguments are null here,
        // so nothing in this binding may dereference them.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Space) null
            , (android.view.View) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) null
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so they read
        // as ordinary views once binding is set up.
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
        // Attaches this binding to root so it can be looked up again from the view.
        setRootTag(root);
        // Requests the first full bind; without it the views stay empty until some LiveData
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
    /**
     * Only fieldId 0, a change to the whole value, counts. It sets bit 0x1 and returns true so a
     * rebind is scheduled; any other fieldId returns false. Each handler below follows this
     * pattern with its own bit.
     */
    private boolean onChangeViewModelMummifiedCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMummifiedCount, int fieldId) {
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
    /**
     * Bit 0x2 feeds both the outgoing text and, through the adoption masks 0x3006, whether the
     * adoption views are hidden.
     */
    private boolean onChangeViewModelOutgoingAdoptionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOutgoingAdoptionCount, int fieldId) {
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
    /**
     * Bit 0x4 rewrites the incoming text and also takes part in the hide decision.
     */
    private boolean onChangeViewModelIncomingAdoptionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIncomingAdoptionCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 only leads to penName being rewritten.
     */
    private boolean onChangeViewModelPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> ViewModelPen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStillbornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStillbornCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 only leads to birthDate being reformatted.
     */
    private boolean onChangeViewModelBornOn(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelBornOn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDeadLivebornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDeadLivebornCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 only leads to sowTagNumber being rewritten.
     */
    private boolean onChangeViewModelSow(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelSow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 only leads to litterHeader being rewritten.
     */
    private boolean onChangeViewModelLitterNumber(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLitterNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits as one step under the lock. A LiveData change during the rest
        // of this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so one pass uses a single model. A null model leaves every value
        // null, which the code below treats as zero counts or empty text.
        FarrowingSummaryViewModel viewModel = mViewModel;
        LiveData<?> viewModelOutgoingAdoptionCount = null;
        Integer outgoingAdoptionCountValue = null;
        boolean outgoingAdoptionCountIsNull = false;
        Integer mummifiedCountValue = null;
        boolean mummifiedCountIsNull = false;
        Integer incomingAdoptionCountValue = null;
        boolean incomingAdoptionCountIsNull = false;
        String viewModelPenName = null;
        Integer stillbornCountValue = null;
        boolean stillbornCountIsNull = false;
        Integer femaleCountValue = null;
        boolean femaleCountIsNull = false;
        Integer totalPigCountValue = null;
        boolean totalPigCountIsNull = false;
        Date viewModelBornOn = null;
        Integer maleCountValue = null;
        boolean maleCountIsNull = false;
        Integer deadLivebornCountValue = null;
        boolean deadLivebornCountIsNull = false;
        CharSequence viewModelSowCurrentCodeOrEarTag = null;
        String formatViewModelLitterNumber = null;
        // Stays false unless the incoming count is zero and the outgoing count is checked as zero
        // as well.
        boolean hideAdoptions = false;

        // 0x3fff covers the twelve field bits plus 0x1000 and 0x2000; if none is set, no LiveData
        // is read at all.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Each field mask is its own bit plus 0x1000 and 0x2000. For example, if only
            // mummifiedCount changed, dirtyFlags is 0x1, so 0x1 & 0x3001 is non-zero and this
            // block runs, while the 0x3002 block is skipped.
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<?> viewModelMummifiedCount = null;
                if (viewModel != null) {
                    // read viewModel.mummifiedCount
                    viewModelMummifiedCount = viewModel.mummifiedCount;
                }
                // Observes the current LiveData under id 0 and replaces any earlier registration,
                // so LiveData from a replaced model stops triggering this binding; passing null
                // drops the observer.
                updateLiveDataRegistration(0, viewModelMummifiedCount);

                if (viewModelMummifiedCount != null) {
                    // read viewModel.mummifiedCount.getValue()
                    mummifiedCountValue = (Integer) viewModelMummifiedCount.getValue();
                }

                // A missing model or an unset value is recorded here so the later above-zero test
                // counts it as zero instead of unboxing null.
                mummifiedCountIsNull = mummifiedCountValue == null;
                if ((dirtyFlags & 0x3001L) != 0) {
                    if (mummifiedCountIsNull) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
            }

            // The outgoing LiveData variable is declared outside this block because the later
            // re-read, taken when the incoming count is zero, reuses it.
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.outgoingAdoptionCount
                    viewModelOutgoingAdoptionCount = viewModel.outgoingAdoptionCount;
                }
                updateLiveDataRegistration(1, viewModelOutgoingAdoptionCount);

                if (viewModelOutgoingAdoptionCount != null) {
                    // read viewModel.outgoingAdoptionCount.getValue()
                    outgoingAdoptionCountValue = (Integer) viewModelOutgoingAdoptionCount.getValue();
                }

                outgoingAdoptionCountIsNull = outgoingAdoptionCountValue == null;
                // The mask also covers 0x800000, the bit set later in this pass once the incoming
                // count turns out to be zero.
                if ((dirtyFlags & 0x803002L) != 0) {
                    if (outgoingAdoptionCountIsNull) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }

            // 0x3006 includes the outgoing bit 0x2, so the incoming value is also re-read when
            // only the outgoing count changes; the hide decision needs both values.
            if ((dirtyFlags & 0x3006L) != 0) {
                LiveData<?> viewModelIncomingAdoptionCount = null;
                if (viewModel != null) {
                    // read viewModel.incomingAdoptionCount
                    viewModelIncomingAdoptionCount = viewModel.incomingAdoptionCount;
                }
                updateLiveDataRegistration(2, viewModelIncomingAdoptionCount);

                if (viewModelIncomingAdoptionCount != null) {
                    // read viewModel.incomingAdoptionCount.getValue()
                    incomingAdoptionCountValue = (Integer) viewModelIncomingAdoptionCount.getValue();
                }

                incomingAdoptionCountIsNull = incomingAdoptionCountValue == null;
                if ((dirtyFlags & 0x3006L) != 0) {
                    if (incomingAdoptionCountIsNull) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<?> viewModelPen = null;
                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.pen;
                }
                // Pen and sow are observed as whole values, so editing fields inside the same Pen
                // object does not fire a rebind by itself.
                updateLiveDataRegistration(3, viewModelPen);

                Pen viewModelPenValue = null;
                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    viewModelPenValue = (Pen) viewModelPen.getValue();
                }

                // A null pen leaves the name null, and the later setText then clears penName.
                if (viewModelPenValue != null) {
                    // read viewModel.pen.getValue().name()
                    viewModelPenName = viewModelPenValue.name();
                }
            }

            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<?> viewModelStillbornCount = null;
                if (viewModel != null) {
                    // read viewModel.stillbornCount
                    viewModelStillbornCount = viewModel.stillbornCount;
                }
                updateLiveDataRegistration(4, viewModelStillbornCount);

                if (viewModelStillbornCount != null) {
                    // read viewModel.stillbornCount.getValue()
                    stillbornCountValue = (Integer) viewModelStillbornCount.getValue();
                }

                stillbornCountIsNull = stillbornCountValue == null;
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (stillbornCountIsNull) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<?> viewModelFemaleCount = null;
                if (viewModel != null) {
                    // read viewModel.femaleCount
                    viewModelFemaleCount = viewModel.femaleCount;
                }
                updateLiveDataRegistration(5, viewModelFemaleCount);

                if (viewModelFemaleCount != null) {
                    // read viewModel.femaleCount.getValue()
                    femaleCountValue = (Integer) viewModelFemaleCount.getValue();
                }

                femaleCountIsNull = femaleCountValue == null;
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (femaleCountIsNull) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<?> viewModelTotalPigCount = null;
                if (viewModel != null) {
                    // read viewModel.totalPigCount
                    viewModelTotalPigCount = viewModel.totalPigCount;
                }
                updateLiveDataRegistration(6, viewModelTotalPigCount);

                if (viewModelTotalPigCount != null) {
                    // read viewModel.totalPigCount.getValue()
                    totalPigCountValue = (Integer) viewModelTotalPigCount.getValue();
                }

                totalPigCountIsNull = totalPigCountValue == null;
                if ((dirtyFlags & 0x3040L) != 0) {
                    if (totalPigCountIsNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }

            // The date may stay null and is passed to formatDate as it is.
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<?> viewModelBornOnData = null;
                if (viewModel != null) {
                    // read viewModel.bornOn
                    viewModelBornOnData = viewModel.bornOn;
                }
                updateLiveDataRegistration(7, viewModelBornOnData);

                if (viewModelBornOnData != null) {
                    // read viewModel.bornOn.getValue()
                    viewModelBornOn = (Date) viewModelBornOnData.getValue();
                }
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData<?> viewModelMaleCount = null;
                if (viewModel != null) {
                    // read viewModel.maleCount
                    viewModelMaleCount = viewModel.maleCount;
                }
                updateLiveDataRegistration(8, viewModelMaleCount);

                if (viewModelMaleCount != null) {
                    // read viewModel.maleCount.getValue()
                    maleCountValue = (Integer) viewModelMaleCount.getValue();
                }

                maleCountIsNull = maleCountValue == null;
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (maleCountIsNull) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData<?> viewModelDeadLivebornCount = null;
                if (viewModel != null) {
                    // read viewModel.deadLivebornCount
                    viewModelDeadLivebornCount = viewModel.deadLivebornCount;
                }
                updateLiveDataRegistration(9, viewModelDeadLivebornCount);

                if (viewModelDeadLivebornCount != null) {
                    // read viewModel.deadLivebornCount.getValue()
                    deadLivebornCountValue = (Integer) viewModelDeadLivebornCount.getValue();
                }

                deadLivebornCountIsNull = deadLivebornCountValue == null;
                if ((dirtyFlags & 0x3200L) != 0) {
                    if (deadLivebornCountIsNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<?> viewModelSow = null;
                if (viewModel != null) {
                    // read viewModel.sow
                    viewModelSow = viewModel.sow;
                }
                updateLiveDataRegistration(10, viewModelSow);

                Pig viewModelSowValue = null;
                if (viewModelSow != null) {
                    // read viewModel.sow.getValue()
                    viewModelSowValue = (Pig) viewModelSow.getValue();
                }

                // A null sow leaves the tag text null, so sowTagNumber is cleared.
                if (viewModelSowValue != null) {
                    // read viewModel.sow.getValue().currentCodeOrEarTag()
                    viewModelSowCurrentCodeOrEarTag = viewModelSowValue.currentCodeOrEarTag();
                }
            }

            if ((dirtyFlags & 0x3800L) != 0) {
                LiveData<?> viewModelLitterNumber = null;
                if (viewModel != null) {
                    // read viewModel.litterNumber
                    viewModelLitterNumber = viewModel.litterNumber;
                }
                updateLiveDataRegistration(11, viewModelLitterNumber);

                // The litter number may be null and is still passed to getString as the format
                // argument. The header text is rebuilt every time this block runs.
                Integer litterNumberValue = viewModelLitterNumber != null ? (Integer) viewModelLitterNumber.getValue() : null;
                // read @string/pig_formattedLitterNumber
                formatViewModelLitterNumber = litterHeader.getResources().getString(R.string.pig_formattedLitterNumber, litterNumberValue);
            }
        }

        // Example: totalPigCount 5 gives true, sets 0x2000000 and later formats "5"; a null or 0
        // value gives false, so the text stays null and liveBornCount is cleared.
        boolean totalPigCountGtZero = false;
        if ((dirtyFlags & 0x3040L) != 0) {
            totalPigCountGtZero = (totalPigCountIsNull ? 0 : totalPigCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3040L) != 0) {
                if (totalPigCountGtZero) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Same rule for dead liveborn: 0x80000000 selects the formatted text, and a count of zero
        // or below leaves the view empty.
        boolean deadLivebornCountGtZero = false;
        if ((dirtyFlags & 0x3200L) != 0) {
            deadLivebornCountGtZero = (deadLivebornCountIsNull ? 0 : deadLivebornCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3200L) != 0) {
                if (deadLivebornCountGtZero) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        // Same rule for females: 0x800000000 selects the formatted text.
        boolean femaleCountGtZero = false;
        if ((dirtyFlags & 0x3020L) != 0) {
            femaleCountGtZero = (femaleCountIsNull ? 0 : femaleCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3020L) != 0) {
                if (femaleCountGtZero) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
        }
        // Same rule for males: 0x80000000000 selects the formatted text.
        boolean maleCountGtZero = false;
        if ((dirtyFlags & 0x3100L) != 0) {
            maleCountGtZero = (maleCountIsNull ? 0 : maleCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3100L) != 0) {
                if (maleCountGtZero) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
        }
        // Same rule for mummified: 0x20000000 selects the formatted text.
        boolean mummifiedCountGtZero = false;
        if ((dirtyFlags & 0x3001L) != 0) {
            mummifiedCountGtZero = (mummifiedCountIsNull ? 0 : mummifiedCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3001L) != 0) {
                if (mummifiedCountGtZero) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        boolean incomingAdoptionCountIsZero = false;
        boolean incomingAdoptionCountGtZero = false;
        if ((dirtyFlags & 0x3006L) != 0) {
            // Null counts as 0 here. The zero test runs when either adoption field changes
            // (0x3006), but the above-zero test below runs only for incoming changes (0x3004), the
            // only case in which the incoming text is rewritten.
            int incomingAdoptionCount = incomingAdoptionCountIsNull ? 0 : incomingAdoptionCountValue;
            incomingAdoptionCountIsZero = incomingAdoptionCount == 0;
            if ((dirtyFlags & 0x3006L) != 0) {
                if (incomingAdoptionCountIsZero) {
                        // 0x800000 marks an incoming count of zero; it triggers the outgoing
                        // re-read below and lets the outgoing zero test count.
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                incomingAdoptionCountGtZero = incomingAdoptionCount > 0;
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (incomingAdoptionCountGtZero) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }
        // Same rule for stillborn: 0x200000000 selects the formatted text.
        boolean stillbornCountGtZero = false;
        if ((dirtyFlags & 0x3010L) != 0) {
            stillbornCountGtZero = (stillbornCountIsNull ? 0 : stillbornCountValue.intValue()) > 0;
            if ((dirtyFlags & 0x3010L) != 0) {
                if (stillbornCountGtZero) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }

        // read String.valueOf(viewModel.deadLivebornCount.getValue())
        String formatViewModelDeadLivebornCount = (dirtyFlags & 0x80000000L) != 0 ? String.valueOf(safeUnbox(deadLivebornCountValue)) : null;
        // read String.valueOf(viewModel.mummifiedCount.getValue())
        String formatViewModelMummifiedCount = (dirtyFlags & 0x20000000L) != 0 ? String.valueOf(safeUnbox(mummifiedCountValue)) : null;
        // read String.valueOf(viewModel.maleCount.getValue())
        String formatViewModelMaleCount = (dirtyFlags & 0x80000000000L) != 0 ? String.valueOf(safeUnbox(maleCountValue)) : null;
        // read String.valueOf(viewModel.incomingAdoptionCount.getValue())
        String formatViewModelIncomingAdoptionCount = (dirtyFlags & 0x20000L) != 0 ? String.valueOf(safeUnbox(incomingAdoptionCountValue)) : null;
        // read String.valueOf(viewModel.stillbornCount.getValue())
        String formatViewModelStillbornCount = (dirtyFlags & 0x200000000L) != 0 ? String.valueOf(safeUnbox(stillbornCountValue)) : null;
        // read String.valueOf(viewModel.totalPigCount.getValue())
        String formatViewModelTotalPigCount = (dirtyFlags & 0x2000000L) != 0 ? String.valueOf(safeUnbox(totalPigCountValue)) : null;
        // read String.valueOf(viewModel.femaleCount.getValue())
        String formatViewModelFemaleCount = (dirtyFlags & 0x800000000L) != 0 ? String.valueOf(safeUnbox(femaleCountValue)) : null;

        // the outgoing count is also needed when there are no incoming adoptions
        if ((dirtyFlags & 0x800000L) != 0) {
            // Example: incoming drops from 2 to 0 while outgoing is unchanged. dirtyFlags held
            // only 0x4, so the 0x3002 block skipped outgoing, but 0x800000 is now set. Outgoing is
            // read and registered under id 1 here, so the hide decision compares against its real
            // value.
            if (viewModel != null) {
                // read viewModel.outgoingAdoptionCount
                viewModelOutgoingAdoptionCount = viewModel.outgoingAdoptionCount;
            }
            updateLiveDataRegistration(1, viewModelOutgoingAdoptionCount);

            if (viewModelOutgoingAdoptionCount != null) {
                // read viewModel.outgoingAdoptionCount.getValue()
                outgoingAdoptionCountValue = (Integer) viewModelOutgoingAdoptionCount.getValue();
            }

            outgoingAdoptionCountIsNull = outgoingAdoptionCountValue == null;
            if ((dirtyFlags & 0x803002L) != 0) {
                if (outgoingAdoptionCountIsNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }

        // Each text is kept only when its field was refreshed in this pass and its count is above
        // zero; otherwise it is null, and setText with null clears the view. Example: femaleCount
        // 0 gives null, so femaleCount shows no number.
        String incomingAdoptionCountText = (dirtyFlags & 0x3004L) != 0 && incomingAdoptionCountGtZero ? formatViewModelIncomingAdoptionCount : null;
        String totalPigCountText = (dirtyFlags & 0x3040L) != 0 && totalPigCountGtZero ? formatViewModelTotalPigCount : null;
        String mummifiedCountText = (dirtyFlags & 0x3001L) != 0 && mummifiedCountGtZero ? formatViewModelMummifiedCount : null;
        String deadLivebornCountText = (dirtyFlags & 0x3200L) != 0 && deadLivebornCountGtZero ? formatViewModelDeadLivebornCount : null;
        String stillbornCountText = (dirtyFlags & 0x3010L) != 0 && stillbornCountGtZero ? formatViewModelStillbornCount : null;
        String femaleCountText = (dirtyFlags & 0x3020L) != 0 && femaleCountGtZero ? formatViewModelFemaleCount : null;
        String maleCountText = (dirtyFlags & 0x3100L) != 0 && maleCountGtZero ? formatViewModelMaleCount : null;

        boolean outgoingAdoptionCountIsZero = false;
        boolean outgoingAdoptionCountGtZero = false;
        // 0x803002 lets this run both when outgoing itself changed and when it was fetched only
        // for the hide decision.
        if ((dirtyFlags & 0x803002L) != 0) {
            int outgoingAdoptionCount = outgoingAdoptionCountIsNull ? 0 : outgoingAdoptionCountValue;
            // Can be true only when bit 0x800000 is set, that is, only when incoming is also zero,
            // so a zero outgoing count never hides anything by itself.
            outgoingAdoptionCountIsZero = (dirtyFlags & 0x800000L) != 0 && outgoingAdoptionCount == 0;
            // The above-zero test runs only when outgoing or the whole model changed, the only
            // cases in which the outgoing text is rewritten. 0x200000 then selects the formatted
            // text.
            if ((dirtyFlags & 0x3002L) != 0) {
                outgoingAdoptionCountGtZero = outgoingAdoptionCount > 0;
                if ((dirtyFlags & 0x3002L) != 0) {
                    if (outgoingAdoptionCountGtZero) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }

        // A null icon removes the start icon from adoptionsOutgoingCount.
        FontAwesome.Icon outgoingAdoptionIcon = null;
        if ((dirtyFlags & 0x3006L) != 0) {
            // hidden when there are neither incoming nor outgoing adoptions
            if (incomingAdoptionCountIsZero) {
                hideAdoptions = outgoingAdoptionCountIsZero;
            }
            if ((dirtyFlags & 0x3006L) != 0) {
                if (hideAdoptions) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Examples: incoming 0 and outgoing 0 hide the views and drop the icon; incoming 0 and
            // outgoing 3 keep arrow_circle_up; with incoming 4, hideAdoptions stays false whatever
            // the outgoing count is.
            outgoingAdoptionIcon = hideAdoptions ? null : FontAwesome.Icon.arrow_circle_up;
        }
        // read String.valueOf(viewModel.outgoingAdoptionCount.getValue())
        String formatViewModelOutgoingAdoptionCount = (dirtyFlags & 0x200000L) != 0 ? String.valueOf(safeUnbox(outgoingAdoptionCountValue)) : null;
        // The outgoing text is written only when the outgoing field or the whole model changed; an
        // incoming-only change leaves it as it was.
        boolean outgoingAdoptionCountChanged = (dirtyFlags & 0x3002L) != 0;
        String outgoingAdoptionCountText = outgoingAdoptionCountChanged && outgoingAdoptionCountGtZero ? formatViewModelOutgoingAdoptionCount : null;

        // Visibility and the outgoing icon are rewritten whenever either adoption count changes,
        // since both depend on the combined hide decision. The icon size comes from
        // R.dimen.icon_size_sm.
        if ((dirtyFlags & 0x3006L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.adoptionsIncomingCount, hideAdoptions);
            IconDrawableBindingAdapters.setStartIcon(this.adoptionsOutgoingCount, outgoingAdoptionIcon, this.adoptionsOutgoingCount.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The incoming text is written only when incoming or the whole model changed.
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.adoptionsIncomingCount, incomingAdoptionCountText);
        }
        // Runs only on invalidateAll, not on setViewModel or field changes, because these icons
        // and tints do not depend on the model. The incoming icon copies adoptionsLabel's text
        // colors as its tint. The female, male, pen and sow icons take their tints from colour
        // resources, each wrapped in a ColorStateList.
        if ((dirtyFlags & 0x2000L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.adoptionsIncomingCount, FontAwesome.Icon.arrow_circle_down, this.adoptionsIncomingCount.getResources().getDimension(R.dimen.icon_size_sm), adoptionsLabel.getTextColors());
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.femaleCount, R.color.female_pink)));
            IconDrawableBindingAdapters.setStartIcon(this.liveBornCount, FontAwesome.Icon.github_alt, 0.0F, null);
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.maleCount, R.color.male_blue)));
            IconDrawableBindingAdapters.setStartIcon(this.penName, FontAwesome.Icon.inbox, this.penName.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.penName, R.color.pen_color_900)));
            IconDrawableBindingAdapters.setStartIcon(this.sowTagNumber, FontAwesome.Icon.dot_circle_o, this.sowTagNumber.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(this.sowTagNumber, R.color.leeoOrange)));
        }
        if (outgoingAdoptionCountChanged) {
            TextViewBindingAdapter.setText(this.adoptionsOutgoingCount, outgoingAdoptionCountText);
        }
        // formatDate receives the date, which may be null, together with the flag true.
        if ((dirtyFlags & 0x3080L) != 0) {
            DateBindingAdapter.formatDate(this.birthDate, viewModelBornOn, true);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.deadCount, deadLivebornCountText);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, femaleCountText);
        }
        // The header gets the formatted litter string, rebuilt whenever litterNumber or the whole
        // model changed.
        if ((dirtyFlags & 0x3800L) != 0) {
            TextViewBindingAdapter.setText(this.litterHeader, formatViewModelLitterNumber);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.liveBornCount, totalPigCountText);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            TextViewBindingAdapter.setText(this.maleCount, maleCountText);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.mummifiedCount, mummifiedCountText);
        }
        // penName holds only the pen's name; its icon and tint are set separately in the 0x2000
        // block.
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.penName, viewModelPenName);
        }
        // The sow's code-or-ear-tag is set as a CharSequence, so it need not be a String.
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.sowTagNumber, viewModelSowCurrentCodeOrEarTag);
        }
        // Like the other counts, stillbornCount is cleared when its value is zero, negative or
        // null.
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.stillbornCount, stillbornCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
