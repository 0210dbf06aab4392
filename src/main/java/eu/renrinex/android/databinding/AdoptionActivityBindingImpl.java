/*
 * Binds the adoption screen. The root layout, the radio group and the two radio buttons are mapped
 * from the inflated view, and card_pig_header is embedded as a contained binding. Setting pigInfo
 * marks a dirty bit and schedules a rebind. executeBindings then hides or shows the header card
 * and hands it the same view model. Invalidation, pending checks and the lifecycle owner are also
 * passed on to the included binding, so the two stay in step.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * Passes pigInfo on to the included pig header card, which stays hidden while pigInfo is null
 * (several piglets are adopted at once).
 */
public class AdoptionActivityBindingImpl extends AdoptionActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. Slot 0 (the root) includes card_pig_header, and that
        // binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"card_pig_header"},
            new int[] {4},
            new int[] {R.layout.card_pig_header});
        // These views are found by id: adoptionType goes to slot 1, sow to slot 2 and pen to slot
        // 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adoptionType, 1);
        sViewsWithIds.put(R.id.sow, 2);
        sViewsWithIds.put(R.id.pen, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CardPigHeaderBinding mboundView01;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AdoptionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdoptionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes adoptionType, pen and sow in that order. So pen comes from
        // slot 3 and sow from slot 2, matching the id table; swapping the two casts would bind the
        // wrong button. Nothing is observed, hence a local field count of 0.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (CardPigHeaderBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind. Both it and the pigInfo bit 0x1 pass the 0x3
                // check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen also counts as pending while the header card has unapplied changes of its
        // own.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (95 == variableId) {
            setPigInfo((PigInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPigInfo(@Nullable PigInfoViewModel PigInfo) {
        this.mPigInfo = PigInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included card observes any LiveData with the same
        // lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        PigInfoViewModel pigInfo = mPigInfo;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read pigInfo == null
            VisibilityBindingAdapters.setToGoneIf(this.mboundView01.getRoot(), pigInfo == null);
            // The view model is passed on even when it is null, so the card also drops a previous
            // one.
            this.mboundView01.setViewModel(pigInfo);
        }
        // This runs outside the flag check on every pass, so the header's own pending changes are
        // applied even when this binding's bits are clear.
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): pigInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
