/*
 * Binds the login layout to an InternetConnectionLiveData. Its current Boolean value is passed to
 * setToGoneIf for noInternetConnection, while noBluetoothAdapter and noInternetConnection receive
 * fixed start icons. setIsConnected registers the LiveData in observed slot 0. A value change then
 * reaches onChangeIsConnected, which sets bit 0x1, and executeBindings re-reads the value on the
 * next pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // fragment_container has an id but no binding, so it takes slot 3 of the four slots
        // mapBindings fills and gets no setTag(null).
        sViewsWithIds.put(R.id.fragment_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field: slot 0 is the LiveData registered in setIsConnected.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noBluetoothAdapter.setTag(null);
        this.noInternetConnection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 drives the fixed icons, and because the value read tests the 0x3 mask, it
                // also refreshes the connection state.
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
        if (68 == variableId) {
            setIsConnected((eu.renrinex.android.lifecycle.data.InternetConnectionLiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsConnected(@Nullable eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected) {
        // Registration comes before storing, so observation switches to the new LiveData at once.
        // Passing null drops the observer on the previous one.
        updateLiveDataRegistration(0, IsConnected);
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
        // Only field id 0 marks the binding dirty. Other ids return false and trigger nothing.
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
        // The value stays null when no LiveData is set or when the LiveData holds no value yet. It
        // is handed on as a Boolean without being unboxed here.
        androidx.lifecycle.LiveData<java.lang.Boolean> isConnected = mIsConnected;
        java.lang.Boolean isConnectedGetValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (isConnected != null) {
                    // read isConnected.getValue()
                    isConnectedGetValue = isConnected.getValue();
                }

        }
        // Applied only on a full rebind, since neither icon depends on the connection.
        if ((dirtyFlags & 0x2L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.noBluetoothAdapter, FontAwesome.Icon.exclamation_circle, 0.0f, null);
            IconDrawableBindingAdapters.setStartIcon(this.noInternetConnection, FontAwesome.Icon.warning, 0.0f, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either bit, so a new LiveData, a changed value or invalidateAll each refresh
            // the condition.
            VisibilityBindingAdapters.setToGoneIf(this.noInternetConnection, isConnectedGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isConnected
        flag 1 (0x2L): null
    flag mapping end*/
}
