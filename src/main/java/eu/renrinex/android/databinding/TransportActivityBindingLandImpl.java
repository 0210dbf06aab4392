/*
 * Binds the root layout and its summary card to four variables, tracking what changed in a
 * dirty-flag mask. The setters record a value and a bit, then request a rebind. executeBindings
 * takes and clears the mask, forwards the variables to the included pigSummary binding, and
 * decides whether the card is focusable and clickable. Invalidation, lifecycle owner and
 * pending-binding checks all reach into pigSummary too, so the include never lags behind this
 * binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

public class TransportActivityBindingLandImpl extends TransportActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 2, the summary background, contains the partial_transport_summary include, whose
        // binding occupies slot 3 of five.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"partial_transport_summary"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.partial_transport_summary});
        // Only main_fragment is resolved by id, into slot 4; slots 0 and 1 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.main_fragment, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransportActivityBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransportActivityBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (eu.renrinex.android.databinding.PartialTransportSummaryBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the tags used for lookup are cleared, pigSummary is registered as a contained
        // binding so its rebind requests go through this one.
        setContainedBinding(this.pigSummary);
        this.summaryBackground.setTag(null);
        this.summaryCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x20 forces a full refresh, because each variable mask checked
                // later includes that bit.
                mDirtyFlags = 0x20L;
        }
        pigSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding counts as pending when any local bit is set or the include still has
            // work.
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
            // This bit reaches both the include's isTransporter (mask 0x22) and the card click
            // state (mask 0x32).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setTransportViewModel(@Nullable TransportSummaryViewModel TransportViewModel) {
        this.mTransportViewModel = TransportViewModel;
        synchronized(this) {
            // Bit 0x4 affects only pigSummary.setViewModel; bit 0x8 below affects only
            // pigSummary.setInstructionViewModel.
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
            // The handler participates in the card's clickability, so this bit re-runs that
            // calculation.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner so its observations follow this binding's
        // lifecycle.
        pigSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only tracked field; other ids report no change.
                return onChangePigSummary((eu.renrinex.android.databinding.PartialTransportSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePigSummary(eu.renrinex.android.databinding.PartialTransportSummaryBinding PigSummary, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Bit 0x1 is not part of any tested mask, so it only makes hasPendingBindings true
                // until the next binding pass resets the mask.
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
            // Reading and zeroing the mask under the lock lets concurrent setters mark bits for
            // the following pass.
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

        // The mask 0x32 groups isTransporter, summaryHandler and full refresh; the branch sets
        // 0x80 for non-transporters and 0x40 for transporters.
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
        // Reached only with 0x80 set, so a transporter never evaluates the handler null check.
        if ((dirtyFlags & 0x80L) != 0) {
                summaryHandlerNotNull = (summaryHandler) != (null);
        }
        // Worked case: isTransporter true with any handler yields false; isTransporter false with
        // a null handler yields false; only isTransporter false with a handler yields true.
        if ((dirtyFlags & 0x32L) != 0) {
                // the card is only clickable for non-transporters with a handler
                isNotTransporterSummaryHandlerNotNullBooleanFalse = ((isNotTransporter) ? (summaryHandlerNotNull) : (false));
        }

            // Each include setter fires on its own variable bit or on full refresh, avoiding
            // needless work in the include.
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
                // The listener is attached even when the flag is false, but setOnClick sets
                // clickable last, so the card ignores taps in that case.
                this.summaryCard.setFocusable(isNotTransporterSummaryHandlerNotNullBooleanFalse);
                ViewBindingAdapter.setOnClick(this.summaryCard, summaryHandler, isNotTransporterSummaryHandlerNotNullBooleanFalse);
            }
        // Executes the include after its variables were updated above, so both layouts reflect one
        // consistent pass.
        executeBindingsOn(pigSummary);
    }
    /**
     * Holds all ones until the constructor's invalidateAll narrows it to 0x20.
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
