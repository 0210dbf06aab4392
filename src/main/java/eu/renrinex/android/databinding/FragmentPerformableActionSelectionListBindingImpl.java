/*
 * Binds the selection list layout, whose only expression sets a fixed end icon on the confirm
 * button. There are no variables or observed fields. A single dirty flag, set by invalidateAll
 * during construction, makes the first rebind apply the icon, and later passes skip it unless the
 * view is invalidated again.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentPerformableActionSelectionListBindingImpl extends FragmentPerformableActionSelectionListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id, in slot 2. Slot 1, the confirm button, and slot 0,
        // the root, are found by tag.
        sViewsWithIds.put(R.id.container, 2);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentPerformableActionSelectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the confirm button and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPerformableActionSelectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // The confirm button was located by tag, so the tag is cleared here.
        this.confirm.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so this one bit stands for a full refresh.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and stores nothing, because the layout declares no variables.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // True only after invalidateAll, because no setter or field callback ever sets this bit.
        if ((dirtyFlags & 0x1L) != 0) {

            // Applies the arrow-right end icon to the confirm button using constant arguments, so
            // the result is the same on every pass.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.confirm, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_right, 0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
