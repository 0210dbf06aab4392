/*
 * Concrete binding for fragment_register_heat. It maps six view slots, including a nested
 * PartialRegisterHeatBinding inside the inputs card, and passes the Pig and HeatData variables on
 * to it. HeatData is observed at local field 0, so a change it reports sets the same dirty bit as
 * calling setData. Pig is only stored, so only setPig triggers a new push. executeBindings hands
 * each value down only when its own bit or the full-refresh bit 0x4 is set, then runs the nested
 * binding's updates.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public class FragmentRegisterHeatBindingImpl extends FragmentRegisterHeatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (inputsCard) contains the included partial_register_heat layout, whose binding
        // sits in slot 2 of six.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"partial_register_heat"},
            new int[] {2},
            new int[] {R.layout.partial_register_heat});
        // Slots 3 to 5 are found by id; slots 0 to 2 come from tags and the include table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next, 3);
        sViewsWithIds.put(R.id.list_card, 4);
        sViewsWithIds.put(R.id.list_fragment, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PartialRegisterHeatBinding mboundView1;

    public FragmentRegisterHeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterHeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the HeatData registered in setData.
        super(bindingComponent, root, 1
            , (CardView) bindings[1]
            , (CardView) bindings[4]
            , (FragmentContainerView) bindings[5]
            , (MaterialButton) bindings[3]
            );
        this.inputsCard.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.renrinex.android.databinding.PartialRegisterHeatBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; the nested binding is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Nested work counts as pending because executeBindings flushes it.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.HeatData) variable);
        }
        else if (93 == variableId) {
            setPig((eu.renrinex.android.entity.Pig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.HeatData Data) {
        // Registering before storing moves the observer from the old HeatData to the new one; null
        // drops it.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        // The pig is not registered for changes, so edits inside the Pig object do not trigger a
        // rebind here.
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    /**
     * The child gets the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.HeatData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the data bit; other field ids return false and cause no rebind.
     */
    private boolean onChangeData(eu.renrinex.android.performable_action.data.HeatData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        eu.renrinex.android.performable_action.data.HeatData data = mData;
        eu.renrinex.android.entity.Pig pig = mPig;
        // The masks choose what to push: 0x5 means data or full refresh, 0x6 means pig or full
        // refresh. For example, after only setPig the flags are 0x2. Since 0x2 & 0x5 is 0, the
        // child's setData is skipped, while 0x2 & 0x6 is nonzero, so setPig runs.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setData(data);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setPig(pig);
        }
        // Runs the child's pending bindings in this pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): pig
        flag 2 (0x4L): null
    flag mapping end*/
}
