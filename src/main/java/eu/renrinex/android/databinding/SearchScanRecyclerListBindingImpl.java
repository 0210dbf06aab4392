/*
 * Binds a searchable list and a floating scan button whose icon tracks a LiveData status held by a
 * ScanTagViewModel. Dirty bits record which inputs changed: 0x1 the status value, 0x2 the included
 * list, 0x4 the model, and 0x8 full invalidation. executeBindings reads the model's status and
 * subscribes to it when needed, sets the icon, and then always runs the included list's own
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are also passed on to
 * the included list, so both bindings move together.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

/**
 * The scan button shows ScanTagViewModel's icon for the reader status; while no status is known
 * it shows the disconnected one, as the other scan bindings do.
 */
public class SearchScanRecyclerListBindingImpl extends SearchScanRecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root, the included list and the scan button. The include at the root
        // places searchable_recycler_list in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"searchable_recycler_list"},
            new int[] {1},
            new int[] {R.layout.searchable_recycler_list});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SearchScanRecyclerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slot 0 with the root, slot 1 with the included binding, and slot 2
        // with the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchScanRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes scanTagModel.status, slot 1 the included list.
        super(bindingComponent, root, 2
            , (FloatingActionButton) bindings[2]
            , (SearchableRecyclerListBinding) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tag on the button; the root's tag is set by setRootTag below.
        this.scanTagFab.setTag(null);
        // Registers the included list as a child binding, so that its changes reach onFieldChange
        // in slot 1.
        setContainedBinding(this.searchableList);
        setRootTag(root);
        // Sets 0x8, which the 0xd mask below accepts, so the icon is set on the first pass even
        // without a model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 on its own still passes the 0xd mask, so the icon is recomputed; the
                // included list is invalidated as well, so its own pass runs too.
                mDirtyFlags = 0x8L;
        }
        searchableList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included list's pending work counts too, since executeBindings runs it.
        if (searchableList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 114 is this binding's id for scanTagModel; other ids return false. A value of another
        // type throws ClassCastException.
        if (114 == variableId) {
            setScanTagModel((ScanTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // 0x4 means the model was replaced, so the next pass reads status from the new model
            // and observes it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included list's LiveData observers follow the same lifecycle.
        searchableList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the status LiveData and slot 1 is the included list; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagModelStatus((LiveData) object, fieldId);
            case 1 :
                return onChangeSearchableList((SearchableRecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTagModelStatus(LiveData ScanTagModelStatus, int fieldId) {
        // Only field id 0, meaning a change to the whole object, marks the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is inside the 0xd mask, so a new status value sets the icon again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchableList(SearchableRecyclerListBinding SearchableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is outside the 0xd mask, so a change in the list never recomputes the
                    // icon; the list is rebound by executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing in one locked step means a status change during the pass
            // triggers a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanTagViewModel scanTagModel = mScanTagModel;
        LiveData scanTagModelStatus = null;
        Object scanTagModelStatusGetValue = null;

        // 0xd = 0x1 | 0x4 | 0x8; for example, flags 0x2 (list only) give 0x2 & 0xd = 0, so the
        // status is neither read nor observed.
        if ((dirtyFlags & 0xdL) != 0) {
                if (scanTagModel != null) {
                    // read scanTagModel.status
                    scanTagModelStatus = scanTagModel.getStatus();
                }
                // Moves the slot 0 observer to the current status LiveData, or drops it when there
                // is no model, so an old model's status no longer triggers rebinds.
                updateLiveDataRegistration(0, scanTagModelStatus);
                if (scanTagModelStatus != null) {
                    // read scanTagModel.status.getValue()
                    scanTagModelStatusGetValue = scanTagModelStatus.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // read ScanTagViewModel.setScanTagIcon(scanTagFab, safeUnbox(scanTagModel.status.getValue()))
            ScanTagViewModel.setScanTagIcon(this.scanTagFab, safeUnbox((Integer) scanTagModelStatusGetValue));
        }
        // Runs the included list's pending bindings after this binding's own, whatever the flags.
        executeBindingsOn(searchableList);
    }
    /* flag mapping
        flag 0 (0x1L): scanTagModel.status
        flag 1 (0x2L): searchableList
        flag 2 (0x4L): scanTagModel
        flag 3 (0x8L): null
    flag mapping end*/
}
