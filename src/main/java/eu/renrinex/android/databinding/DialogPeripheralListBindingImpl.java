/*
 * Sets the search icon on the add-device button and propagates invalidation, pending-binding
 * checks, lifecycle owner and execution to the included list binding. State lives in mDirtyFlags.
 * Bit 0x2 drives the icon, and bit 0x1 is set when the list binding reports local field 0.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class DialogPeripheralListBindingImpl extends DialogPeripheralListBinding {
    /**
     * Starts at -1 so every bit is set before the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots. The list_activity layout is included directly in the root, view 0,
        // and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"list_activity"},
            new int[] {2},
            new int[] {R.layout.list_activity});
        sViewsWithIds = null;
    }
    private final LinearLayoutCompat mboundView0;
    public DialogPeripheralListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The slots map as follows: 0 is the root LinearLayoutCompat, 1 is addNewDevice and 2 is the
     * list binding. setContainedBinding ties the list binding to this one as its parent.
     */
    private DialogPeripheralListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (ListActivityBinding) bindings[2]
            );
        this.addNewDevice.setTag(null);
        setContainedBinding(this.listBinding);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        listBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has any flag set or the included list binding
        // reports its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        listBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListBinding((ListActivityBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. executeBindings never tests that bit, so it only makes
     * hasPendingBindings report true until the next pass clears the flags.
     */
    private boolean onChangeListBinding(ListActivityBinding ListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
        // The icon is set only when bit 0x2 is present, which happens after invalidateAll,
        // including the constructor's call.
        if ((dirtyFlags & 0x2L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.addNewDevice, FontAwesome.Icon.search, this.addNewDevice.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        executeBindingsOn(listBinding);
    }
}
