/*
 * Binds the landscape birth screen with the same logic as BirthActivityBindingImpl: a
 * FarrowingSummaryViewModel is stored, marked dirty, and passed to the included summary binding
 * pigSummary in executeBindings. Invalidation, pending-binding checks and the lifecycle owner are
 * forwarded to pigSummary, and each pass ends by executing the child's bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.FarrowingSummaryViewModel;

public class BirthActivityBindingLandImpl extends BirthActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the LinearLayout containing the partial_farrowing_summary include, whose root
        // takes slot 2; the root is slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"partial_farrowing_summary"},
            new int[] {2},
            new int[] {R.layout.partial_farrowing_summary});
        sViewsWithIds = new SparseIntArray();
        // The card and the instruction text take slots 3 and 4 and are located by id.
        sViewsWithIds.put(R.id.summaryCard, 3);
        sViewsWithIds.put(R.id.instruction, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public BirthActivityBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BirthActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, id 0, for observing the included summary binding.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (PartialFarrowingSummaryBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (MaterialCardView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the parent of pigSummary so the child's rebinds are scheduled through
        // it.
        setContainedBinding(this.pigSummary);
        this.summaryBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidate bit 0x4 is inside the 0x6 mask, so the model is pushed again
                // on the next pass.
                mDirtyFlags = 0x4L;
        }
        // Also resets the child so the whole summary is redrawn.
        pigSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true while the included summary still has unapplied changes.
        if (pigSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSummaryViewModel(FarrowingSummaryViewModel SummaryViewModel) {
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            // 0x2 records that a different view model must be handed to the summary.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout's LiveData bindings receive updates.
        pigSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePigSummary((PartialFarrowingSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigSummary(PartialFarrowingSummaryBinding PigSummary, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is not in the 0x6 mask, so a change in the child only schedules
                        // a pass in which the child's own bindings run.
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
        FarrowingSummaryViewModel summaryViewModel = mSummaryViewModel;

        // Either a model set through the setter or a full invalidate pushes the current model,
        // which may be null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.pigSummary.setViewModel(summaryViewModel);
        }
        // The child's bindings are executed after the model is set, so it binds against the new
        // value in this pass.
        executeBindingsOn(pigSummary);
    }
}
