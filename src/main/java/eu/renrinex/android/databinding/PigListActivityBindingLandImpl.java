/*
 * Does the same job as PigListActivityBindingImpl but for a layout that nests the vertical
 * collection summary layout, and it sets the button's icon with setStartIcon instead of
 * setLeftIcon. The view model is only passed through to the nested summary binding, whose pending
 * work then runs in the same pass. Invalidation and the lifecycle owner are forwarded to the
 * nested binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PigListActivityBindingLandImpl extends PigListActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five bound objects: root 0, summary holder 1, manage button 2, the included vertical
        // summary binding 3, and the fragment container 4, which is located by its id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"pig_collection_summary_vertical"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.pig_collection_summary_vertical});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PigCollectionSummaryVerticalBinding mboundView1;

    public PigListActivityBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PigListActivityBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are declared, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.managePigGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.renrinex.android.databinding.PigCollectionSummaryVerticalBinding) bindings[3];
        // Registers this binding as the nested binding's container, so the nested binding's rebind
        // requests go through this one.
        setContainedBinding(this.mboundView1);
        this.summaryHolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; the nested binding is invalidated as well, so
                // it redraws everything on the next pass.
                mDirtyFlags = 0x2L;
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
        // The nested binding's pending work makes this binding pending too, because it is executed
        // inside this binding's pass.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding receives the same lifecycle owner, so its LiveData observers are tied
        // to the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // Only a full refresh sets the icon; a later setViewModel (bit 0x1) does not repeat
            // it.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.managePigGroup, nl.elvevex.android.shared.font.FontAwesome.Icon.edit, 0.0f, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Runs on bit 0x1 or 0x2, so both the first pass and any later setViewModel hand
                // the current view model, which may be null, to the nested binding.
                this.mboundView1.setViewModel(viewModel);
        }
        // Runs the nested binding's pending bindings immediately, after it has the new view model.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
