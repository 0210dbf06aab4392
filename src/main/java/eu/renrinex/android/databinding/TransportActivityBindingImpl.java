/*
 * Locates its views once through mapBindings, then keeps them in step with four variables through
 * a bitmask of dirty flags. Each setter stores its value, sets one bit and requests a rebind.
 * executeBindings later snapshots and clears the mask, pushes changed variables into the included
 * pigSummary binding, and sets the summary card's focusability and click handling. invalidateAll
 * sets a full-refresh bit that drives every variable branch. The included binding is invalidated,
 * given the lifecycle owner and executed together with this one, so both stay in step.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public class TransportActivityBindingImpl extends TransportActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five view slots; the LinearLayout in slot 2 hosts the
        // partial_transport_summary include, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"partial_transport_summary"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.partial_transport_summary});
        // main_fragment is looked up by id into slot 4; the root and the summary card are found
        // through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.main_fragment, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransportActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransportActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (eu.renrinex.android.databinding.PartialTransportSummaryBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to locate views; setContainedBinding ties pigSummary to
        // this binding before the first invalidation.
        setContainedBinding(this.pigSummary);
        this.summaryBackground.setTag(null);
        this.summaryCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, and every variable mask tested in executeBindings
                // includes it, so the next pass rewrites all bindings.
                mDirtyFlags = 0x20L;
        }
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
        if (pigSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
        synchronized(this) {
            // Bit 0x2 feeds both pigSummary.setIsTransporter (mask 0x22) and the card's
            // clickability (mask 0x32).
            mDirtyFlags |= 0x2L;
        }
        // Observers are notified before the rebind is queued; views change only when
        // executeBindings runs.
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setTransportViewModel(@Nullable TransportSummaryViewModel TransportViewModel) {
        this.mTransportViewModel = TransportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }
    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setSummaryHandler(@Nullable View.OnClickListener SummaryHandler) {
        this.mSummaryHandler = SummaryHandler;
        synchronized(this) {
            // The handler bit re-evaluates the card's click state because clickability depends on
            // whether the handler is null.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        pigSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePigSummary((eu.renrinex.android.databinding.PartialTransportSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigSummary(eu.renrinex.android.databinding.PartialTransportSummaryBinding PigSummary, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1, and no mask in executeBindings tests it, so its effect
            // is to keep hasPendingBindings true until the next pass clears the mask.
            case 0: {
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
            // Snapshot and reset happen under the lock, so setter calls during binding set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTransporter = mIsTransporter;
        eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel transportViewModel = mTransportViewModel;
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        android.view.View.OnClickListener summaryHandler = mSummaryHandler;
        boolean summaryHandlerNotNull = false;
        boolean isNotTransporterSummaryHandlerNotNullBooleanFalse = false;
        boolean isNotTransporter = false;

        // 0x32 combines isTransporter, summaryHandler and the full-refresh bit, the inputs to
        // clickability; the chosen ternary side is recorded as 0x80 (true) or 0x40 (false).
        if ((dirtyFlags & 0x32L) != 0) {
                isNotTransporter = !(isTransporter);
            if((dirtyFlags & 0x32L) != 0) {
                if(isNotTransporter) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // The null check runs only on the non-transporter branch; otherwise
                // summaryHandlerNotNull stays false.
                summaryHandlerNotNull = (summaryHandler) != (null);
        }
        // For example, isTransporter false with a handler set gives true, so the card is focusable
        // and clickable, while isTransporter true gives false even with a handler.
        if ((dirtyFlags & 0x32L) != 0) {
                // the card is only clickable for non-transporters with a handler
                isNotTransporterSummaryHandlerNotNullBooleanFalse = ((isNotTransporter) ? (summaryHandlerNotNull) : (false));
        }

            // Each pigSummary setter runs only when its own variable bit or the full-refresh bit
            // is set.
            if ((dirtyFlags & 0x28L) != 0) {
                this.pigSummary.setInstructionViewModel(instructionViewModel);
            }
            if ((dirtyFlags & 0x22L) != 0) {
                this.pigSummary.setIsTransporter(isTransporter);
            }
            if ((dirtyFlags & 0x24L) != 0) {
                this.pigSummary.setViewModel(transportViewModel);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // setOnClick attaches the listener and then applies the clickable flag, so a
                // transporter's card keeps the handler attached but is not clickable.
                this.summaryCard.setFocusable(isNotTransporterSummaryHandlerNotNullBooleanFalse);
                ViewBindingAdapter.setOnClick(this.summaryCard, summaryHandler, isNotTransporterSummaryHandlerNotNullBooleanFalse);
            }
        // Runs the include's pending bindings in this same pass, after the new values were pushed
        // into it above.
        executeBindingsOn(pigSummary);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20; the
     * table below names each bit.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pigSummary
        flag 1 (0x2L): isTransporter
        flag 2 (0x4L): transportViewModel
        flag 3 (0x8L): instructionViewModel
        flag 4 (0x10L): summaryHandler
        flag 5 (0x20L): null
        flag 6 (0x40L): !isTransporter ? summaryHandler != null : false (false branch)
        flag 7 (0x80L): !isTransporter ? summaryHandler != null : false (true branch)
    flag mapping end*/
}
