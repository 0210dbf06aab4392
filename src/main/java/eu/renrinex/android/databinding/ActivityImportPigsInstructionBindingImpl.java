/*
 * Shows the pig-import instructions and switches its text according to the synchronized pig count.
 * setSynchronizedPigCount stores the count, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 for a full rebind. executeBindings takes and clears the bits and sets
 * the two icons only on a full rebind. On either bit it rebuilds the count text and picks which of
 * two text views is shown. No observable fields are registered, so only the setter or invalidation
 * triggers a pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActivityImportPigsInstructionBindingImpl extends ActivityImportPigsInstructionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the synchronize button is found by ID, at slot 5, after the tagged views at slots 0
        // to 4.
        sViewsWithIds.put(R.id.synchronize, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityImportPigsInstructionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityImportPigsInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the count is a plain int, so there is nothing for onFieldChange
        // to watch.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // synchronize is not cleared here because it is found by ID, not by a binding tag.
        this.support.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still matches the 0x3 mask, so a full rebind also formats the count
                // text.
                mDirtyFlags = 0x2L;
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
    public void setSynchronizedPigCount(int SynchronizedPigCount) {
        this.mSynchronizedPigCount = SynchronizedPigCount;
        synchronized(this) {
            // Bit 0x1 reaches only the 0x3 mask, so the icons are left as they were set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can ask for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a count set during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int synchronizedPigCount = mSynchronizedPigCount;
        java.lang.String viewModelGetSynchronizedPigCountMboundView4AndroidStringImportPigsInstruction_synchronizedPigCounteqSynchronizedPigCountSynchronizedPigCount = null;
        java.lang.String mboundView4AndroidStringImportPigsInstruction_synchronizedPigCountSynchronizedPigCount = null;
        boolean synchronizedPigCounteqSynchronizedPigCount0 = false;

        // The count serves both to choose the plural form and as the format argument. For example,
        // counts of 1 and 5 may select different plural forms depending on the locale, and each
        // has its own number inserted. The zero flag is true only for a count of exactly 0.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read mboundView4.getResources().getQuantityString(R.plurals.importPigsInstruction_synchronizedPigCount, synchronizedPigCount, synchronizedPigCount)
                    viewModelGetSynchronizedPigCountMboundView4AndroidStringImportPigsInstruction_synchronizedPigCounteqSynchronizedPigCountSynchronizedPigCount = mboundView4.getResources().getQuantityString(R.plurals.importPigsInstruction_synchronizedPigCount, synchronizedPigCount, synchronizedPigCount);
            // is viewModel.getSynchronizedPigCount() == 0
            synchronizedPigCounteqSynchronizedPigCount0 = (synchronizedPigCount) == (0);
                    // read mboundView4.getResources().getQuantityString(R.plurals.importPigsInstruction_synchronizedPigCount, synchronizedPigCount, synchronizedPigCount)
                    mboundView4AndroidStringImportPigsInstruction_synchronizedPigCountSynchronizedPigCount = mboundView4.getResources().getQuantityString(R.plurals.importPigsInstruction_synchronizedPigCount, synchronizedPigCount, synchronizedPigCount);
        }

        if ((dirtyFlags & 0x2L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView1, FontAwesome.Icon.cloud_upload, 0.0f, null);
            // The support button's icon is tinted with a color resource converted to a
            // ColorStateList. The other icon gets no tint and a size of 0.0f.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.support, FontAwesome.Icon.support, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(support, R.color.leeoOrange)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    viewModelGetSynchronizedPigCountMboundView4AndroidStringImportPigsInstruction_synchronizedPigCounteqSynchronizedPigCountSynchronizedPigCount = mboundView4AndroidStringImportPigsInstruction_synchronizedPigCountSynchronizedPigCount;

            // With a count of 0 the flag is true, and that same value goes to setToGoneUnless for
            // mboundView3 and to setToGoneIf for mboundView4. A count of 7 passes false to both.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, synchronizedPigCounteqSynchronizedPigCount0);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, synchronizedPigCounteqSynchronizedPigCount0);
            // mboundView4 still receives the formatted text when the count is 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetSynchronizedPigCountMboundView4AndroidStringImportPigsInstruction_synchronizedPigCounteqSynchronizedPigCountSynchronizedPigCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
