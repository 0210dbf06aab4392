/*
 * Binds the initial sync screen, where a single connectivity LiveData switches between the message
 * text and the no-internet card. setIsConnected registers that LiveData in slot 0, so each value
 * change reaches onFieldChange, sets bit 0x1 and requests a rebind. executeBindings then reads the
 * current value and updates both views, and on a full refresh it also puts a fixed warning icon at
 * the end of the card's text.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class InitialSyncActivityBindingImpl extends InitialSyncActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slots 4 to 9. The tagged views take slots 0 to 3: the root
        // ScrollView, the card, its text and the message.
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.sync_entity, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.progressText, 7);
        sViewsWithIds.put(R.id.synchronize, 8);
        sViewsWithIds.put(R.id.skip, 9);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public InitialSyncActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InitialSyncActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used only by isConnected.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.message.setTag(null);
        this.noInternetConnection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in both the 0x3 and 0x2 masks, so a full refresh reapplies both the
                // icon and the visibility.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // isConnected
        if (68 == variableId) {
            setIsConnected((eu.renrinex.android.lifecycle.data.InternetConnectionLiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsConnected(@Nullable eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected) {
        // Re-registering slot 0 drops any earlier LiveData and observes the new one. Passing null
        // just drops it.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<?>) IsConnected);
        this.mIsConnected = IsConnected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsConnected((eu.renrinex.android.lifecycle.data.InternetConnectionLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsConnected(eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected, int fieldId) {
        // fieldId 0 is a change of the LiveData value; bit 0x1 reruns only the visibility branch.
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
            // Copy and clear under the lock, so a change that arrives mid-pass causes another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isConnectedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> isConnected = mIsConnected;

        if ((dirtyFlags & 0x3L) != 0) {

                // If no LiveData was set, the value stays null and is still passed to both
                // visibility adapters.
                if (isConnected != null) {
                    // read isConnected.getValue
                    isConnectedGetValue = isConnected.getValue();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Applied only when bit 0x2 is set, that is, on the first pass or after invalidateAll.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.warning, 0.0f, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive the same Boolean through opposite rules, setToGoneUnless for the
            // message and setToGoneIf for the card, so one of them shows while the other is
            // hidden.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.message, isConnectedGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.noInternetConnection, isConnectedGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isConnected
        flag 1 (0x2L): null
    flag mapping end*/
}
