/*
 * Alternative concrete binding for fragment_recover_lost_ear_tag whose root view in slot 0 is a
 * LinearLayout; its slots, include and flow otherwise match FragmentRecoverLostEarTagBindingImpl.
 * It watches no fields of its own. setViewModel, setLifecycleOwner and invalidateAll are passed on
 * to the nested PartialLostEarTagSummaryBinding. executeBindings hands the model down and flushes
 * that nested binding in the same pass. Bit 0x1 marks a newly set model and 0x2 a full refresh.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

public class FragmentRecoverLostEarTagBindingLandImpl extends FragmentRecoverLostEarTagBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the summary card, hosts the included partial_lost_ear_tag_summary layout, whose
        // binding lands in slot 2 of the eight-slot array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"partial_lost_ear_tag_summary"},
            new int[] {2},
            new int[] {R.layout.partial_lost_ear_tag_summary});
        // Slots 3 to 7 are looked up by view id; the root, the summary card and the include come
        // from tags and the include table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scan_tag_fragment_holder, 3);
        sViewsWithIds.put(R.id.pig_list_header, 4);
        sViewsWithIds.put(R.id.pig_list_card, 5);
        sViewsWithIds.put(R.id.pig_list, 6);
        sViewsWithIds.put(R.id.create_new_pig, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PartialLostEarTagSummaryBinding mboundView1;

    public FragmentRecoverLostEarTagBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRecoverLostEarTagBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, matching the onFieldChange below that reports no change.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (RecyclerView) bindings[6]
            , (MaterialCardView) bindings[5]
            , (TextView) bindings[4]
            , (FragmentContainerView) bindings[3]
            , (MaterialCardView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.renrinex.android.databinding.PartialLostEarTagSummaryBinding) bindings[2];
        // Makes the included binding a child of this one.
        setContainedBinding(this.mboundView1);
        this.summaryCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full refresh cascades into the included summary binding.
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
        // Reports pending work if either this binding or its included child has any.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (142 == variableId) {
            setViewModel((LostEarTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LostEarTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        eu.renrinex.android.viewmodel.LostEarTagViewModel viewModel = mViewModel;
        // Either 0x1 or 0x2 passes the current model, null included, to the child.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setViewModel(viewModel);
        }
        // Flushes the child's pending bindings before this pass returns.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
