/*
 * Fills one pig list row from six plain variables: a conflict, a pig, the pig's current pen and
 * weight, and sick and adopted flags. Each setter stores its value, sets one bit in mDirtyFlags,
 * notifies listeners of its id and requests a rebind. executeBindings takes and clears the bits
 * under a lock and refreshes only the views whose inputs changed. Nothing here is observed, so
 * onFieldChange never reports a change, and a new value reaches the views only when its setter
 * runs.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialPigListItemBindingImpl extends PartialPigListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 is the guideline, which has an id but no bound expression.
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;

    public PartialPigListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PartialPigListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observable local fields: every input arrives through a setter, so no
        // observer is ever registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.ageOrCode.setTag(null);
        this.extraInfo.setTag(null);
        this.hasConflicts.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 7 is a TextView that the base class does not expose; executeBindings toggles it by
        // isDuplicate and gives it a warning icon.
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.pen.setTag(null);
        this.sexIcon.setTag(null);
        this.weight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so a full refresh reruns
                // every block, including the one-time icons.
                mDirtyFlags = 0x40L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. The two boolean
        // variables are cast to boolean and so unboxed. An unknown id returns false and leaves all
        // state untouched.
        if (25 == variableId) {
            setConflict((eu.renrinex.android.UnsuccessfulTag) variable);
        }
        else if (67 == variableId) {
            setIsAdopted((boolean) variable);
        }
        else if (31 == variableId) {
            setCurrentWeight((eu.renrinex.android.entity.Weight) variable);
        }
        else if (71 == variableId) {
            setIsSick((boolean) variable);
        }
        else if (93 == variableId) {
            setPig((eu.renrinex.android.entity.Pig) variable);
        }
        else if (30 == variableId) {
            setCurrentPen((eu.renrinex.android.entity.Pen) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * listeners of its id, then request a rebind.
     */
    public void setConflict(@Nullable eu.renrinex.android.UnsuccessfulTag Conflict) {
        this.mConflict = Conflict;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setIsAdopted(boolean IsAdopted) {
        this.mIsAdopted = IsAdopted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setCurrentWeight(@Nullable eu.renrinex.android.entity.Weight CurrentWeight) {
        this.mCurrentWeight = CurrentWeight;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setIsSick(boolean IsSick) {
        this.mIsSick = IsSick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public void setCurrentPen(@Nullable eu.renrinex.android.entity.Pen CurrentPen) {
        this.mCurrentPen = CurrentPen;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean conflictIsNull = false;
        java.lang.String conflictReason = null;
        java.lang.String currentPenName = null;
        boolean isDuplicate = false;
        boolean pigCurrentCodeIsNull = false;
        java.lang.String pigCurrentCode = null;
        // All six inputs are copied into locals once, so the whole pass works on a single set of
        // values.
        eu.renrinex.android.UnsuccessfulTag conflict = mConflict;
        boolean isAdopted = mIsAdopted;
        eu.renrinex.android.entity.Weight currentWeight = mCurrentWeight;
        boolean isSick = mIsSick;
        eu.renrinex.android.entity.Pig pig = mPig;
        eu.renrinex.android.entity.Pen currentPen = mCurrentPen;

        // 0x41 is the conflict bit or a full refresh.
        if ((dirtyFlags & 0x41L) != 0) {



                    // read conflict == null
                    conflictIsNull = (conflict) == (null);
                if (conflict != null) {
                    // read conflict.getReason()
                    conflictReason = conflict.getReason();
                }
        }
        // 0x5c = 0x40 | 0x10 | 0x08 | 0x04 covers pig, isSick and currentWeight, but values are
        // read here only when the pig bit or full refresh (0x50) is set.
        if ((dirtyFlags & 0x5cL) != 0) {


            if ((dirtyFlags & 0x50L) != 0) {

                    // With a null pig, pigCurrentCode stays null and isDuplicate stays false. The
                    // row then gets the calendar icon and a hidden duplicate warning.
                    if (pig != null) {
                        // read pig.currentCode()
                        pigCurrentCode = pig.currentCode();
                        // read pig.isDuplicate()
                        isDuplicate = pig.isDuplicate();
                    }


                    // read pig.currentCode() != null
                    pigCurrentCodeIsNull = (pigCurrentCode) != (null);
                if((dirtyFlags & 0x50L) != 0) {
                    if(pigCurrentCodeIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

                    if (currentPen != null) {
                        // read currentPen.name()
                        currentPenName = currentPen.name();
                    }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            eu.renrinex.android.binding.PigBindingAdapter.setCodeOrAge(this.ageOrCode, pig);
            // pigCurrentCodeIsNull holds true when pig.currentCode() is non-null, which selects
            // the tag icon. When there is no code, the calendar icon is used.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.ageOrCode, pigCurrentCodeIsNull ? FontAwesome.Icon.tag : FontAwesome.Icon.calendar, this.ageOrCode.getResources().getDimension(R.dimen.icon_size_sm), null);
            // The slot-7 view stays gone unless the pig is a duplicate.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView7, isDuplicate);
            eu.renrinex.android.binding.PigBindingAdapter.setPigTypeIcon(this.sexIcon, pig, null, null);
        }
        // 0x58 = 0x40 | 0x10 | 0x08, because extraInfo depends on both the pig and isSick.
        if ((dirtyFlags & 0x58L) != 0) {

            eu.renrinex.android.binding.PigBindingAdapter.sowSickHolder(this.extraInfo, pig, isSick);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // A null conflict hides the conflict view. Otherwise the view is shown with the
            // conflict's reason as its text.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.hasConflicts, conflictIsNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hasConflicts, conflictReason);
        }
        // These icons depend on no variable, so they are set only on a full refresh.
        if ((dirtyFlags & 0x40L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.hasConflicts, FontAwesome.Icon.warning, this.hasConflicts.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView7, FontAwesome.Icon.warning, this.mboundView7.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pen, FontAwesome.Icon.inbox, this.pen.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.weight, FontAwesome.Icon.tachometer, this.weight.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Only the adoption bit or a full refresh reaches here, so the pen's adoption icon is
            // independent of the pen name.
            eu.renrinex.android.binding.PigBindingAdapter.setPigAdoptionIcon(this.pen, isAdopted);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null pen leaves currentPenName null, and that null is passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pen, currentPenName);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // 0x54 = 0x40 | 0x10 | 0x04: the weight text is rebuilt when either the weight or the
            // pig changes, because setFormattedWeight takes both.
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.weight, currentWeight, pig);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conflict
        flag 1 (0x2L): isAdopted
        flag 2 (0x4L): currentWeight
        flag 3 (0x8L): isSick
        flag 4 (0x10L): pig
        flag 5 (0x20L): currentPen
        flag 6 (0x40L): null
        flag 7 (0x80L): pig.currentCode() != null ? FontAwesome.tag : FontAwesome.calendar
        flag 8 (0x100L): pig.currentCode() != null ? FontAwesome.tag : FontAwesome.calendar
    flag mapping end*/
}
