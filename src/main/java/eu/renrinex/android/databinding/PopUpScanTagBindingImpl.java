/*
 * Forwards a ScanTagHandler and a ScanTagViewModel from this binding into the binding of the
 * partial_scan_tag include. Each setter stores its value and sets a dirty bit. executeBindings
 * pushes only the changed values into the include and then runs the include's own pending bindings
 * in the same pass. Invalidation, pending checks and the lifecycle owner are also passed on to the
 * include. Bit 0x1 is the include, 0x2 the handler, 0x4 the model and 0x8 a full rebind.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

/**
 * The pop-up only wraps the included scan tag layout and hands both variables on to it.
 */
public class PopUpScanTagBindingImpl extends PopUpScanTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in the root, slot 0, and gets slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The arguments are the include's layout name, its slot index in the bindings array and
        // its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"partial_scan_tag"},
            new int[] {1},
            new int[] {R.layout.partial_scan_tag});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PopUpScanTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PopUpScanTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (PartialScanTagBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the include a child binding of this one.
        setContainedBinding(this.scanTag);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and the include is invalidated as well, so both redo
                // all their bindings.
                mDirtyFlags = 0x8L;
        }
        scanTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The pop-up counts as pending while the include still has work.
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (53 == variableId) {
            // 53 is the handler id and 114 the model id; other ids return false.
            setHandler((ScanTagHandler) variable);
        }
        else if (114 == variableId) {
            setScanTagModel((ScanTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ScanTagHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner for any LiveData it observes.
        scanTag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanTag((PartialScanTagBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTag(PartialScanTagBinding ScanTag, int fieldId) {
        // Only field id 0 marks the include as changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        ScanTagHandler handler = mHandler;
        ScanTagViewModel scanTagModel = mScanTagModel;

        // For example, after invalidateAll the flags are 0x8, and both 0x8 & 0xa and 0x8 & 0xc are
        // nonzero, so both values are pushed. After only setHandler the flags are 0x2, so the
        // model step below is skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            this.scanTag.setHandler(handler);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.scanTag.setScanTagModel(scanTagModel);
        }
        // Runs after the variables are set, so the include reflects them in this same pass.
        executeBindingsOn(scanTag);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTag
        flag 1 (0x2L): handler
        flag 2 (0x4L): scanTagModel
        flag 3 (0x8L): null
    flag mapping end*/
}
