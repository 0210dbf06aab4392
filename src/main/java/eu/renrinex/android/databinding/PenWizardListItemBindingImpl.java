/*
 * Keeps one review-list row in step with its PenLayout and naming options. It shows the layout's
 * full name in the name view and sets a second text view's visibility from the layout's
 * showEllipsis flag. Each setter, and each change to the observed options, sets its own dirty bit
 * and schedules a rebind; executeBindings then recomputes only what those bits reach. Bit 0x1 is
 * the options, 0x2 the layout and 0x4 a full rebind.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.adapter.ReviewPenNamesRecyclerAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;

/**
 * The name is recomputed when the pen layout or any naming option changes; the options are
 * observed, so editing them renames every visible pen.
 */
public class PenWizardListItemBindingImpl extends PenWizardListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PenWizardListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the name view at 1 and the second text view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PenWizardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes penNameOptions.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x7 and 0x6, so the first pass sets both the name
                // and the visibility.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 89 is the pen layout id and 90 the options id; other ids return false.
        if (89 == variableId) {
            setPenLayout((ReviewPenNamesRecyclerAdapter.PenLayout) variable);
        }
        else if (90 == variableId) {
            setPenNameOptions((BarnLayoutNameGenerator.PenNameOptions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPenLayout(@Nullable ReviewPenNamesRecyclerAdapter.PenLayout PenLayout) {
        this.mPenLayout = PenLayout;
        synchronized(this) {
            // Bit 0x2 reaches both the name and the ellipsis visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    public void setPenNameOptions(@Nullable BarnLayoutNameGenerator.PenNameOptions PenNameOptions) {
        // Moves observation in slot 0 to the new options object before storing it; passing null
        // stops observing the previous one.
        updateRegistration(0, PenNameOptions);
        this.mPenNameOptions = PenNameOptions;
        synchronized(this) {
            // Bit 0x1 reaches only the name, so changing the options never re-evaluates
            // showEllipsis.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePenNameOptions((BarnLayoutNameGenerator.PenNameOptions) object, fieldId);
        }
        return false;
    }
    private boolean onChangePenNameOptions(BarnLayoutNameGenerator.PenNameOptions PenNameOptions, int fieldId) {
        // Any property of the options may change the name.
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReviewPenNamesRecyclerAdapter.PenLayout penLayout = mPenLayout;
        BarnLayoutNameGenerator.PenNameOptions penNameOptions = mPenNameOptions;
        // These defaults stay when penLayout is null: no name and a false showEllipsis.
        CharSequence penLayoutFullName = null;
        boolean penLayoutShowEllipsis = false;

        // For example, if only the options changed, flags are 0x1. Then 0x1 & 0x7 = 0x1, so the
        // name is recomputed, while 0x1 & 0x6 = 0, so the ellipsis step below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
                if (penLayout != null) {
                    // read penLayout.getFullName(getRoot().getContext(), penNameOptions)
                    penLayoutFullName = penLayout.getFullName(getRoot().getContext(), penNameOptions);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (penLayout != null) {
                    // read penLayout.showEllipsis()
                    penLayoutShowEllipsis = penLayout.showEllipsis();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Written with the same 0x7 mask as the name computation, so a null from a missing
            // layout is written too.
            TextViewBindingAdapter.setText(this.name, penLayoutFullName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Uses the same 0x6 mask as the read above, so the view is touched only when penLayout
            // changed or on a full pass.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, penLayoutShowEllipsis);
        }
    }
    /* flag mapping
        flag 0 (0x1L): penNameOptions
        flag 1 (0x2L): penLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
