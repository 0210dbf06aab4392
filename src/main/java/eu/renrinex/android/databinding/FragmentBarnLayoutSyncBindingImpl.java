/*
 * Binds the barn-layout sync screen to three inputs through a dirty-bit mask: the sync-error flag,
 * the synchronizing flag and the connection LiveData. Setters register the observable in its slot,
 * store it, set its bit and request a rebind; observable callbacks set the same bits.
 * executeBindings snapshots and clears the mask and reads only the inputs whose bits are set. It
 * adds local bits that record whether the device is connected. It then shows or hides the
 * progress, actions, error and offline cards and enables or disables the synchronize button, while
 * the icons and header text are set only on a full invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentBarnLayoutSyncBindingImpl extends FragmentBarnLayoutSyncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no bound expressions take slots 9 to 13; slots 0 to 8 are the views
        // that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.header, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.message, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.tapAction, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.actionsCard, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.finish, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView7;

    public FragmentBarnLayoutSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the nine bound views in 0 to 8 plus the five id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 hasSyncErrors, 1 isSynchronizing, 2 isConnected.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (Button) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (Button) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.mboundView7.setTag(null);
        this.noInternetConnection.setTag(null);
        this.synchronizationErrors.setTag(null);
        this.synchronize.setTag(null);
        setRootTag(root);
        // Bit 0x8 is contained in every mask that tests mDirtyFlags bits, so the first pass binds
        // all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone also gates the one-time icon and header text setup.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (57 == variableId) {
            setHasSyncErrors((androidx.databinding.ObservableBoolean) variable);
        }
        else if (72 == variableId) {
            setIsSynchronizing((androidx.databinding.ObservableBoolean) variable);
        }
        else if (68 == variableId) {
            setIsConnected((InternetConnectionLiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasSyncErrors(@Nullable androidx.databinding.ObservableBoolean HasSyncErrors) {
        // Registering before the field is stored moves the listener from the previous observable
        // to this one; null only unregisters.
        updateRegistration(0, HasSyncErrors);
        this.mHasSyncErrors = HasSyncErrors;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setIsSynchronizing(@Nullable androidx.databinding.ObservableBoolean IsSynchronizing) {
        updateRegistration(1, IsSynchronizing);
        this.mIsSynchronizing = IsSynchronizing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    public void setIsConnected(@Nullable InternetConnectionLiveData IsConnected) {
        // LiveData uses the lifecycle-aware registration, which delivers values only once a
        // lifecycle owner is set on the binding.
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
        // localFieldId is the slot given when registering; returning true asks the base class to
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHasSyncErrors((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSynchronizing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsConnected((InternetConnectionLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasSyncErrors(androidx.databinding.ObservableBoolean HasSyncErrors, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSynchronizing(androidx.databinding.ObservableBoolean IsSynchronizing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsConnected(InternetConnectionLiveData IsConnected, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock keeps changes made during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean hasSyncErrors = mHasSyncErrors;
        ObservableBoolean isSynchronizing = mIsSynchronizing;
        InternetConnectionLiveData isConnected = mIsConnected;
        boolean isSynchronizingGet = false;
        Boolean isConnectedValue = null;
        boolean isConnectedUnboxed = false;
        boolean hasSyncErrorsGet = false;
        boolean notIsSynchronizing = false;
        boolean synchronizationErrorsVisible = false;
        boolean synchronizeEnabled = false;

        // 0xa is invalidation or isSynchronizing; a null observable leaves the flag false.
        if ((dirtyFlags & 0xaL) != 0 && isSynchronizing != null) {
            isSynchronizingGet = isSynchronizing.get();
        }
        // Every input change needs the connection value, because it gates both the error card and
        // the synchronize button; a null LiveData or null value unboxes to false.
        if ((dirtyFlags & 0xfL) != 0) {
            if (isConnected != null) {
                isConnectedValue = (Boolean) isConnected.getValue();
            }
            isConnectedUnboxed = ViewDataBinding.safeUnbox(isConnectedValue);
            // 0xd is invalidation, isConnected or hasSyncErrors; when connected, local bit 0x20
            // asks for the error flag to be read.
            if ((dirtyFlags & 0xdL) != 0) {
                if (isConnectedUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0xe is invalidation, isConnected or isSynchronizing; when connected, local bit 0x80
            // asks for the synchronizing flag to be read and negated.
            if ((dirtyFlags & 0xeL) != 0) {
                if (isConnectedUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0 && hasSyncErrors != null) {
            hasSyncErrorsGet = hasSyncErrors.get();
        }
        // isSynchronizing may already have been read above; reading it again yields the same value
        // for the negation.
        if ((dirtyFlags & 0x80L) != 0) {
            if (isSynchronizing != null) {
                isSynchronizingGet = isSynchronizing.get();
            }
            notIsSynchronizing = !isSynchronizingGet;
        }
        // Sync errors and the synchronize button only apply while connected
        if ((dirtyFlags & 0xdL) != 0 && isConnectedUnboxed) {
            // Example: connected with hasSyncErrors true and isSynchronizing false gives a visible
            // error card and an enabled button; when disconnected both results stay false whatever
            // the flags hold.
            synchronizationErrorsVisible = hasSyncErrorsGet;
        }
        if ((dirtyFlags & 0xeL) != 0 && isConnectedUnboxed) {
            synchronizeEnabled = notIsSynchronizing;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Warning icon sized by icon_size_md and colored with the header's text colors; these
            // do not depend on any input, so only bit 0x8 applies them.
            IconDrawableBindingAdapters.setIcon(this.icon, FontAwesome.Icon.exclamation_triangle, this.icon.getResources().getDimension(R.dimen.icon_size_md), this.header.getTextColors());
            IconDrawableBindingAdapters.setEndIcon(this.mboundView2, FontAwesome.Icon.warning, 0f, null);
            // Header string with a horizontal ellipsis appended.
            TextViewBindingAdapter.setText(this.mboundView6, ((this.mboundView6.getResources().getString(R.string.barnLayout_syncHeader)) + ("\u2026")));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The two cards take opposite sides of the same flag: mboundView5 goes through
            // setToGoneUnless, mboundView7 through setToGoneIf.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, isSynchronizingGet);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView7, isSynchronizingGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Receives the boxed connection value, which stays null when the LiveData or its value
            // is null.
            VisibilityBindingAdapters.setToGoneIf(this.noInternetConnection, isConnectedValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.synchronizationErrors, synchronizationErrorsVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Disabled while disconnected or while a sync is running.
            this.synchronize.setEnabled(synchronizeEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
