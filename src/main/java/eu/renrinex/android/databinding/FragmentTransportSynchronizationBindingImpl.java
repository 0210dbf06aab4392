/*
 * Drives the transport synchronization views from three observed inputs: a connectivity LiveData,
 * a has-errors flag and an is-synchronizing flag. Each setter registers its input under a local
 * field id, sets one bit in mDirtyFlags and requests a rebind. Later changes inside an input come
 * back through onFieldChange, which sets the same bit. executeBindings then takes and clears the
 * bits, reads only the inputs those bits need and updates only the affected views. After the field
 * initializer, every read and write of mDirtyFlags happens under the instance lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

public class FragmentTransportSynchronizationBindingImpl extends FragmentTransportSynchronizationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have an id but no bound expression to slots 8 to 12 of the
        // bindings array; slots 0 to 7 hold the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.message, 9);
        sViewsWithIds.put(R.id.tapAction, 10);
        sViewsWithIds.put(R.id.actionsCard, 11);
        sViewsWithIds.put(R.id.finish, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView5;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView6;

    public FragmentTransportSynchronizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 13 views of the inflated hierarchy into an array indexed by sViewsWithIds
        // and the layout's binding tags, then passes that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTransportSynchronizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable inputs this binding can register, matching local field
        // ids 0 to 2 used by the setters and by onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that let mapBindings find these views.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.card.MaterialCardView) bindings[6];
        this.mboundView6.setTag(null);
        this.noInternetConnection.setTag(null);
        this.synchronizationErrors.setTag(null);
        this.synchronize.setTag(null);
        // setRootTag links root to this binding, and invalidateAll schedules the first full bind,
        // so no view is filled until executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the static bit 0x8, yet every view is still refreshed, because each
                // mask used in executeBindings (0xa, 0xc, 0xd, 0xe, 0xf) includes 0x8; this also
                // replaces the all-ones initial value.
                mDirtyFlags = 0x8L;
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
    public void setHasSyncErrors(@Nullable ObservableBoolean HasSyncErrors) {
        // Registers the input as local field 0 and replaces any earlier registration under that
        // id, so its later changes reach onFieldChange with id 0.
        updateRegistration(0, HasSyncErrors);
        this.mHasSyncErrors = HasSyncErrors;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told the bindable changed, and a rebind is requested; the
        // views themselves are updated later in executeBindings.
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setIsSynchronizing(@Nullable ObservableBoolean IsSynchronizing) {
        updateRegistration(1, IsSynchronizing);
        this.mIsSynchronizing = IsSynchronizing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setIsConnected(@Nullable eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected) {
        // The LiveData is registered through updateLiveDataRegistration rather than
        // updateRegistration, so changes to its value arrive in onFieldChange as local field 2.
        updateLiveDataRegistration(2, IsConnected);
        this.mIsConnected = IsConnected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id; returning true marks the binding dirty and triggers a
        // rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeHasSyncErrors((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSynchronizing((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsConnected((InternetConnectionLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasSyncErrors(ObservableBoolean ObservableBoolean, int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableBoolean.set sends, sets the bit;
        // any other id returns false and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSynchronizing(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsConnected(InternetConnectionLiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that arrives while views
        // are being updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasSyncErrorsGet = false;
        boolean connected = false;
        boolean showErrors = false;
        Boolean isConnectedGetValue = null;
        boolean synchronizeEnabled = false;
        androidx.databinding.ObservableBoolean hasSyncErrors = mHasSyncErrors;
        boolean isSynchronizingGetNot = false;
        androidx.databinding.ObservableBoolean isSynchronizing = mIsSynchronizing;
        eu.renrinex.android.lifecycle.data.InternetConnectionLiveData isConnected = mIsConnected;
        boolean isSynchronizingGet = false;

        // 0xa is isSynchronizing or static; the flag is read here for the two cards below, and a
        // null ObservableBoolean leaves it false.
        if ((dirtyFlags & 0xaL) != 0) {

                if (isSynchronizing != null) {
                    // read isSynchronizing.get()
                    isSynchronizingGet = isSynchronizing.get();
                }
        }
        // Any of the four low bits needs the connection state; safeUnbox turns a null value into
        // false, and a null LiveData also leaves connected false.
        if ((dirtyFlags & 0xfL) != 0) {

                if (isConnected != null) {
                    // read isConnected.getValue()
                    isConnectedGetValue = (Boolean) isConnected.getValue();
                }

                    // read safeUnbox(isConnected.getValue())
                    connected = androidx.databinding.ViewDataBinding.safeUnbox(isConnectedGetValue);
            // 0xd covers the inputs of showErrors, and connected picks bit 0x20 (read
            // hasSyncErrors) or 0x10 (skip the read). Example: only hasSyncErrors changed (0x1)
            // while connected, giving 0x1|0x20; the error card is updated, but 0xe misses, so the
            // synchronize button is left alone.
            if((dirtyFlags & 0xdL) != 0) {
                if(connected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0xe covers the inputs of synchronizeEnabled; bit 0x80 is set only when connected, so
            // isSynchronizing is read below only in that case.
            if((dirtyFlags & 0xeL) != 0) {
                if(connected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // When disconnected, 0x20 is never set, so hasSyncErrors is not read and hasSyncErrorsGet
        // stays false.
        if ((dirtyFlags & 0x20L) != 0) {

                if (hasSyncErrors != null) {
                    // read hasSyncErrors.get()
                    hasSyncErrorsGet = hasSyncErrors.get();
                }
        }
        // isSynchronizing is read again here because the 0xa read above is skipped when only the
        // connection changed, as with flags 0x4 while connected.
        if ((dirtyFlags & 0x80L) != 0) {

                if (isSynchronizing != null) {
                    // read isSynchronizing.get()
                    isSynchronizingGet = isSynchronizing.get();
                }
                    // read !isSynchronizing.get()
                    isSynchronizingGetNot = !isSynchronizingGet;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Example: when connected is false, showErrors is false whatever hasSyncErrors holds,
            // so the error card follows the offline state.
            showErrors = connected ? hasSyncErrorsGet : false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Enabled only when connected and not synchronizing; offline or mid-sync the button is
            // disabled.
            synchronizeEnabled = connected ? isSynchronizingGetNot : false;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only when bit 0x8 is set, which happens on the first bind and after
            // invalidateAll; the icon copies the header's text colors at that moment.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.icon, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, this.icon.getResources().getDimension(R.dimen.icon_size_md), this.header.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.warning, 0.0f, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both cards follow the same flag through opposite adapters, so they switch as
            // synchronization starts and stops.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, isSynchronizingGet);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView6, isSynchronizingGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The boxed value is passed on, so it can be null when the LiveData holds no value
            // yet; the adapter decides how null is treated.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.noInternetConnection, isConnectedGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for changes to errors, connection or static state, using the showErrors
            // computed above.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.synchronizationErrors, showErrors);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.synchronize.setEnabled(synchronizeEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasSyncErrors
        flag 1 (0x2L): isSynchronizing
        flag 2 (0x4L): isConnected
        flag 3 (0x8L): static bindings
        flag 4 (0x10L): isConnected.getValue() is false, for synchronizationErrors
        flag 5 (0x20L): isConnected.getValue() is true, for synchronizationErrors
        flag 6 (0x40L): isConnected.getValue() is false, for synchronize
        flag 7 (0x80L): isConnected.getValue() is true, for synchronize
    flag mapping end*/
}
