/*
 * Binds the small pig card, whose content is an included horizontal pig info layout, by passing
 * its PigInfoViewModel down to that nested binding. It observes no LiveData itself: it has zero
 * local fields and onFieldChange always returns false. Invalidation, pending checks, the lifecycle
 * owner and each binding pass all cascade to the included binding, which updates the actual views.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public class InfoPigCardSmallBindingImpl extends InfoPigCardSmallBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array size 2 matches the two bound views; the one include sits under the root at
        // index 0 and lands at bindings index 1, which the constructor casts to
        // PigInfoHorizontalBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"pig_info_horizontal"},
            new int[] {1},
            new int[] {eu.renrinex.android.demo.R.layout.pig_info_horizontal});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final eu.renrinex.android.databinding.PigInfoHorizontalBinding horizontalInfo;
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    public InfoPigCardSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the view count: the card at 0 and the include at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private InfoPigCardSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.horizontalInfo = (eu.renrinex.android.databinding.PigInfoHorizontalBinding) bindings[1];
        // Marks the included binding as contained in this one, so its rebinding follows this
        // binding's passes.
        setContainedBinding(this.horizontalInfo);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; together with the view-model bit 0x1 it makes up
                // mask 0x3 in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, since its views are not covered by this
        // binding's flags.
        horizontalInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts, so callers see work left until both are
        // bound.
        if (horizontalInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (142 == variableId) {
            setViewModel((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 makes the next pass forward the new view model to the include.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so the LiveData it observes follows this
        // lifecycle.
        horizontalInfo.setLifecycleOwner(lifecycleOwner);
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
        eu.renrinex.android.viewmodel.PigInfoViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // After setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the model is
            // handed on; on a pass with no bits set this is skipped.
            this.horizontalInfo.setViewModel(viewModel);
        }
        // Runs the included binding's pending work in this same pass, even when nothing here was
        // dirty.
        executeBindingsOn(horizontalInfo);
    }
	// dirty flag
	private  long mDirtyFlags = -1L;
}
