/*
 * Binds the birth screen, whose only data is a FarrowingSummaryViewModel that is passed on to the
 * included summary binding pigSummary. setSummaryViewModel marks a dirty bit and requests a
 * rebind. executeBindings hands the model to pigSummary when that bit or a full invalidate is set,
 * then runs the child's pending bindings. Invalidation, pending checks and the lifecycle owner are
 * all forwarded to the child, so parent and child refresh together.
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

public class BirthActivityBindingImpl extends BirthActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five slots are the root (0), the LinearLayout at index 1 that holds the include, and
        // the included summary root at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"partial_farrowing_summary"},
            new int[] {2},
            new int[] {R.layout.partial_farrowing_summary});
        sViewsWithIds = new SparseIntArray();
        // summaryCard (3) and instruction (4) are found by view id rather than by binding tag.
        sViewsWithIds.put(R.id.summaryCard, 3);
        sViewsWithIds.put(R.id.instruction, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public BirthActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BirthActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the included pigSummary binding, observed under id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (PartialFarrowingSummaryBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (MaterialCardView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links pigSummary to this binding so its rebind requests go through this parent.
        setContainedBinding(this.pigSummary);
        this.summaryBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full invalidate and is part of the 0x6 mask that pushes the view
                // model.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, because a full refresh here must also rebind the
        // summary layout.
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
        // Pending work in the included binding counts as pending here too.
        if (pigSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSummaryViewModel(FarrowingSummaryViewModel SummaryViewModel) {
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            // 0x2 marks a new view model to be pushed to pigSummary.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is given to the included binding so LiveData it observes follows the
        // screen's lifecycle.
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
                        // Sets 0x1, which is outside the 0x6 mask, so a child change requests a
                        // rebind without pushing the view model again.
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

        // Runs for a new view model (0x2) or a full invalidate (0x4); a null model is passed
        // through as well.
        if ((dirtyFlags & 0x6L) != 0) {
            this.pigSummary.setViewModel(summaryViewModel);
        }
        // Runs pigSummary's pending bindings in the same pass, after it has received the model.
        executeBindingsOn(pigSummary);
    }
}
