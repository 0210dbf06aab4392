/*
 * Binds a coordinator layout that contains an extended floating action button and an included list
 * layout with its own child binding. The child is tied to this binding: invalidation, the pending
 * check, lifecycle owner and each binding pass are all forwarded to it. This binding's own work is
 * a one-time start icon on the button, run when its single dirty bit is set.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityApiActionListBindingImpl extends ActivityApiActionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots cover the root, the button and the include. The list layout included under
        // root slot 0 lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"list_activity"},
            new int[] {2},
            new int[] {eu.renrinex.android.demo.R.layout.list_activity});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.ListActivityBinding mboundView02;
    private long mDirtyFlags = -1L;

    public ActivityApiActionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the coordinator root, 1 the button and 2 the included
        // child binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityApiActionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
            );
        this.createTicket.setTag(null);
        // The child must be assigned before the invalidateAll call below, since invalidateAll
        // dereferences it.
        this.mboundView02 = (eu.renrinex.android.databinding.ListActivityBinding) bindings[2];
        // Links the child to this binding so its rebinds are driven through this one.
        setContainedBinding(this.mboundView02);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Forwarding the invalidate makes the included list rebind in full as well.
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the child still has work, even if its own bit is
        // clear.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so any lifecycle-aware bindings inside it are observed
        // too.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // The 0.0f size and null tint are passed to the adapter as they stand.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.createTicket, nl.elvevex.android.shared.font.FontAwesome.Icon.life_ring, 0.0f,(android.content.res.ColorStateList) null);
        }
        // This runs on every pass whatever the local bits, so the child's own dirty flags decide
        // what it redoes.
        executeBindingsOn(mboundView02);
    }
}
