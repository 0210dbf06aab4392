/*
 * Binds one pig list row, whose FrameLayout root includes the partial item layout. Six setters
 * store the pig, its pen, weight, conflict, adoption and sickness values, and each sets its own
 * dirty bit and requests a rebind. executeBindings forwards only the changed values to the
 * included listItem binding and then runs that binding's pending work, so no view here is written
 * directly. Invalidation and the lifecycle owner are forwarded to the included binding as well.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.BR;

public class PigListItemBindingImpl extends PigListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two bound objects: the root FrameLayout at index 0, with the partial_pig_list_item
        // layout included into it as index 1; no views are looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"partial_pig_list_item"},
            new int[] {1},
            new int[] {eu.renrinex.android.demo.R.layout.partial_pig_list_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PigListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PigListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, which onFieldChange maps to listItem.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PartialPigListItemBinding) bindings[1]
            );
        setContainedBinding(this.listItem);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in every forwarding mask, so a full refresh pushes all six values,
                // each false or null if it was never set.
                mDirtyFlags = 0x80L;
        }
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
        if (listItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isAdopted == variableId) {
            // The cast to boolean unboxes the Object, so a null value for isAdopted or isSick
            // throws a NullPointerException and a non-Boolean value throws a ClassCastException.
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
            // An unknown id returns false without changing anything.
            variableSet = false;
            }
        return variableSet;
    }

    public void setIsAdopted(boolean IsAdopted) {
        this.mIsAdopted = IsAdopted;
        synchronized(this) {
            // Each setter owns one bit: 0x2 isAdopted, 0x4 isSick, 0x8 conflict, 0x10
            // currentWeight, 0x20 currentPen and 0x40 pig.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListItem((eu.renrinex.android.databinding.PartialPigListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListItem(eu.renrinex.android.databinding.PartialPigListItemBinding ListItem, int fieldId) {
        // Only a whole-object change counts. It sets 0x1, which no mask in executeBindings tests,
        // so such a change leads only to the final executeBindingsOn call.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a setter called during the
            // pass sets new bits for a later pass.
            mDirtyFlags = 0;
        }
        boolean isAdopted = mIsAdopted;
        boolean isSick = mIsSick;
        eu.renrinex.android.UnsuccessfulTag conflict = mConflict;
        eu.renrinex.android.entity.Weight currentWeight = mCurrentWeight;
        eu.renrinex.android.entity.Pen currentPen = mCurrentPen;
        eu.renrinex.android.entity.Pig pig = mPig;
        // Each mask is one variable's bit plus 0x80. Example: after only setPig, the flags are
        // 0x40, so only the 0xc0 check passes and only setPig is forwarded.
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
        // Runs the included binding's bindings now, after it has received the forwarded values.
        executeBindingsOn(listItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listItem
        flag 1 (0x2L): isAdopted
        flag 2 (0x4L): isSick
        flag 3 (0x8L): conflict
        flag 4 (0x10L): currentWeight
        flag 5 (0x20L): currentPen
        flag 6 (0x40L): pig
        flag 7 (0x80L): null
    flag mapping end*/
}
