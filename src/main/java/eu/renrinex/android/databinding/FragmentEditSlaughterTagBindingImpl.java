/*
 * Binds one value, the formatted slaughter tag of the transport pig, into the slaughterTag
 * TextView; the other views are only located and handed to the base class. The transport pig
 * setter sets bit 0x2 and schedules a rebind. The scan tag model setter sets bit 0x1 without a
 * rebind. executeBindings consumes all bits but acts only on 0x2 and 0x4. No LiveData is observed,
 * so the text changes only when a new transport pig is set or everything is invalidated.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

/**
 * Shows the slaughter tag of the transport pig being edited; the ear tag field and the buttons
 * are set up by the fragment.
 */
public class FragmentEditSlaughterTagBindingImpl extends FragmentEditSlaughterTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression are fetched by id into fixed slots 2 to 6. Slot
        // 0 is the root and slot 1 the tagged slaughter tag view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.dispose, 3);
        sViewsWithIds.put(R.id.help, 4);
        sViewsWithIds.put(R.id.save, 5);
        sViewsWithIds.put(R.id.tag_number, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentEditSlaughterTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentEditSlaughterTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed. The views go to the base
        // constructor in its parameter order, with slot 1 passed fifth.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[1]
            , (EditText) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slaughterTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 114 and 134 select the two setters; an unknown id returns false.
        if (114 == variableId) {
            setScanTagModel((ScanTagViewModel) variable);
        }
        else if (134 == variableId) {
            setTransportPig((SlaughterTransportPig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        // No view of this layout reads the scan tag model; it is only kept.
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // Bit 0x1 lies outside the 0x6 mask in executeBindings, so it never causes a write. It
            // stays set until some later pass clears it, and hasPendingBindings reports true
            // meanwhile.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(114);
    }
    @Override
    public void setTransportPig(@Nullable SlaughterTransportPig TransportPig) {
        this.mTransportPig = TransportPig;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change notification can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SlaughterTransportPig transportPig = mTransportPig;
        String transportPigFormattedSlaughterTag = null;

        // Example: after setTransportPig(p) the taken flags are 0x2, and 0x2 & 0x6 = 0x2, so
        // p.formattedSlaughterTag() is read; flags of 0x1 alone give 0x1 & 0x6 = 0, and nothing is
        // read or written.
        if ((dirtyFlags & 0x6L) != 0) {

                if (transportPig != null) {
                    // read transportPig.formattedSlaughterTag()
                    transportPigFormattedSlaughterTag = transportPig.formattedSlaughterTag();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null transport pig writes null, which empties the TextView.
            TextViewBindingAdapter.setText(this.slaughterTag, transportPigFormattedSlaughterTag);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTagModel
        flag 1 (0x2L): transportPig
        flag 2 (0x4L): null
    flag mapping end*/
}
