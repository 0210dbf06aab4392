/*
 * Binds a card whose content is an included pig list-item binding, passing six values down to it.
 * Each setter stores its value, sets one dirty bit and schedules a rebind. executeBindings
 * snapshots and clears the bits, calls only the child setters whose own bit or the rebind-all bit
 * is set, then runs the child's pending bindings. Invalidation, the pending-bindings check and the
 * lifecycle owner are forwarded to the child, and a whole-binding change reported by the child
 * marks this binding dirty too.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.BR;

public class PigCardListItemBindingImpl extends PigCardListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: the root at index 0 includes partial_pig_list_item, whose binding is
        // stored at index 1 and later cast to PartialPigListItemBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"partial_pig_list_item"},
            new int[] {1},
            new int[] {eu.renrinex.android.demo.R.layout.partial_pig_list_item});
        sViewsWithIds = null;
    }

    public PigCardListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PigCardListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, which setContainedBinding registers as field 0 so
        // its changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (eu.renrinex.android.databinding.PartialPigListItemBinding) bindings[1]
            );
        this.cardView.setTag(null);
        setContainedBinding(this.listItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is part of every mask in executeBindings, so all six values are pushed
                // to the child on the next pass.
                mDirtyFlags = 0x80L;
        }
        // The child is invalidated as well, so its own views are rewritten and not only the values
        // passed to it.
        listItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child also counts, so anyone waiting for pending bindings also
        // waits for the included layout.
        if (listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // isAdopted and isSick are unboxed from the Object, so a null or non-Boolean value
            // throws instead of being ignored; unknown ids return false.
            if (BR.isAdopted == variableId) {
                setIsAdopted((boolean) variable);
            }
            else if (BR.isSick == variableId) {
                setIsSick((boolean) variable);
            }
            else if (BR.conflict == variableId) {
                setConflict((eu.renrinex.android.UnsuccessfulTag) variable);
            }
            else if (BR.currentWeight == variableId) {
                setCurrentWeight((eu.renrinex.android.entity.Weight) variable);
            }
            else if (BR.currentPen == variableId) {
                setCurrentPen((eu.renrinex.android.entity.Pen) variable);
            }
            else if (BR.pig == variableId) {
                setPig((eu.renrinex.android.entity.Pig) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIsAdopted(boolean IsAdopted) {
        this.mIsAdopted = IsAdopted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAdopted);
        super.requestRebind();
    }
    public void setIsSick(boolean IsSick) {
        this.mIsSick = IsSick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSick);
        super.requestRebind();
    }
    public void setConflict(@Nullable eu.renrinex.android.UnsuccessfulTag Conflict) {
        this.mConflict = Conflict;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.conflict);
        super.requestRebind();
    }
    public void setCurrentWeight(@Nullable eu.renrinex.android.entity.Weight CurrentWeight) {
        this.mCurrentWeight = CurrentWeight;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.currentWeight);
        super.requestRebind();
    }
    public void setCurrentPen(@Nullable eu.renrinex.android.entity.Pen CurrentPen) {
        this.mCurrentPen = CurrentPen;
        synchronized(this) {
            // Example: this bit alone makes the next pass call only listItem.setCurrentPen, since
            // mask 0xa0 is this bit or rebind-all.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.currentPen);
        super.requestRebind();
    }
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.pig);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner as this one.
        listItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((eu.renrinex.android.databinding.PartialPigListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(eu.renrinex.android.databinding.PartialPigListItemBinding ListItem, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change is recorded; bit 0x1 is not tested in executeBindings,
            // but it keeps hasPendingBindings true until the next pass, where executeBindingsOn
            // runs the child.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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

        boolean isAdopted = mIsAdopted;
        boolean isSick = mIsSick;
        eu.renrinex.android.UnsuccessfulTag conflict = mConflict;
        eu.renrinex.android.entity.Weight currentWeight = mCurrentWeight;
        eu.renrinex.android.entity.Pen currentPen = mCurrentPen;
        eu.renrinex.android.entity.Pig pig = mPig;

        // Mask 0x88 is conflict (0x8) or rebind-all (0x80); each check below pairs its value's own
        // bit with 0x80 the same way.
        if ((dirtyFlags & 0x88L) != 0) {
                this.listItem.setConflict(conflict);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                this.listItem.setCurrentPen(currentPen);
        }
        if ((dirtyFlags & 0x90L) != 0) {
                this.listItem.setCurrentWeight(currentWeight);
        }
        if ((dirtyFlags & 0x82L) != 0) {
                this.listItem.setIsAdopted(isAdopted);
        }
        if ((dirtyFlags & 0x84L) != 0) {
                this.listItem.setIsSick(isSick);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                this.listItem.setPig(pig);
        }
        // Runs on every pass, so values just set on the child reach its views now rather than on a
        // later rebind of the child.
        executeBindingsOn(listItem);
    }
    // bit 0: listItem; bits 1-6: isAdopted, isSick, conflict, currentWeight, currentPen, pig;
    // bit 7: rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
