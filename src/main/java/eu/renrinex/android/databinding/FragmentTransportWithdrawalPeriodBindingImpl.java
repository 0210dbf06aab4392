/*
 * Binds a withdrawal-period confirmation screen to its state. Four variables (a disable-option
 * flag, a pending-API-changes flag, a connectivity LiveData and a
 * TransportWithdrawalPeriodViewModel) feed into the layout, together with the view model's
 * progressVisible and errorMessage LiveData. Together they decide which panels are gone, what the
 * yes and no buttons say and whether yes is enabled. Setters and LiveData callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits and
 * updates only the views whose inputs changed. The constructor ends with invalidateAll, so the
 * first pass sets every view, including icons applied only on that full pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentTransportWithdrawalPeriodBindingImpl extends FragmentTransportWithdrawalPeriodBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // actionsCard is the only view looked up by id, and it lands in slot 12 of the 13-entry
        // bindings array handed to the constructor.
        sViewsWithIds.put(R.id.actionsCard, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the inflated hierarchy into an array of 13 views indexed 0 to 12, and the
     * private constructor casts each slot to its view type.
     */
    public FragmentTransportWithdrawalPeriodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTransportWithdrawalPeriodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three observer slots, matching local field ids 0 (progressVisible), 1
        // (errorMessage) and 2 (isConnected), which updateLiveDataRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 3
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            );
        // initialize components
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.never.setTag(null);
        this.no.setTag(null);
        this.yes.setTag(null);
        // Tags are cleared once each view is captured, and setRootTag then associates this binding
        // with the root view.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with the single full-refresh bit
        // 0x40 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit: every mask tested in executeBindings includes it,
                // so the next pass recomputes and sets every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, means
            // executeBindings has not yet applied that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 119 showDisableOption, 55 hasPendingAPIChanges, 68 isConnected, 142 viewModel
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids follow the comment above. Any other id leaves state unchanged and returns false, so
        // the caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (119 == variableId) {
            setShowDisableOption((boolean) variable);
        }
        else if (55 == variableId) {
            setHasPendingAPIChanges((boolean) variable);
        }
        else if (68 == variableId) {
            setIsConnected((eu.renrinex.android.lifecycle.data.InternetConnectionLiveData) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit (showDisableOption 0x8,
     * hasPendingAPIChanges 0x10, isConnected 0x4, viewModel 0x20), notifies observers of that
     * property id and schedules a rebind instead of touching views directly.
     */
    public void setShowDisableOption(boolean ShowDisableOption) {
        this.mShowDisableOption = ShowDisableOption;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    public void setHasPendingAPIChanges(boolean HasPendingAPIChanges) {
        this.mHasPendingAPIChanges = HasPendingAPIChanges;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setIsConnected(@Nullable eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected) {
        // Moves observer slot 2 onto the new LiveData, so later value changes reach
        // onChangeIsConnected, which sets the same 0x4 bit as this setter.
        updateLiveDataRegistration(2, IsConnected);
        this.mIsConnected = IsConnected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel ViewModel) {
        // Replacing the view model does not itself move slots 0 and 1; executeBindings does that
        // when it reads getProgressVisible and getErrorMessage from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot returns
        // false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelErrorMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeIsConnected((eu.renrinex.android.lifecycle.data.InternetConnectionLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.MutableLiveData ViewModelProgressVisible, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks progressVisible dirty (0x1); other
        // ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(androidx.lifecycle.MutableLiveData ViewModelErrorMessage, int fieldId) {
        // Same rule for errorMessage, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsConnected(eu.renrinex.android.lifecycle.data.InternetConnectionLiveData IsConnected, int fieldId) {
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
            // Snapshot then clear under the lock, so a setter running after this point sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean showDisableOption = mShowDisableOption;
        boolean hasPendingAPIChanges = mHasPendingAPIChanges;
        eu.renrinex.android.lifecycle.data.InternetConnectionLiveData isConnected = mIsConnected;
        eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel viewModel = mViewModel;
        // isConnected != null ? isConnected.value : null
        java.lang.Boolean isConnectedValue = null;
        boolean isConnectedSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressVisible = null;
        // viewModel.progressVisible != null ? viewModel.progressVisible.value : null
        java.lang.Boolean viewModelProgressVisibleValue = null;
        boolean viewModelProgressVisibleSafeUnbox = false;
        // progressVisible ? R.string.cancel : R.string.no
        java.lang.String noText = null;
        androidx.lifecycle.LiveData<? extends java.lang.CharSequence> viewModelErrorMessage = null;
        // viewModel.errorMessage != null ? viewModel.errorMessage.value : null
        java.lang.CharSequence viewModelErrorMessageValue = null;
        boolean hasErrorMessage = false;
        boolean noErrorMessage = false;
        // errorMessage != null ? R.string.retry : R.string.yes
        java.lang.String yesText = null;
        boolean notProgressVisible = false;
        boolean hideContent = false;
        boolean hideError = false;
        boolean yesEnabled = false;

        // 0x65 covers full refresh, view model, connectivity and progressVisible changes. A null
        // LiveData or null value unboxes to false, and bit 0x1000 (connected) or 0x800 (not
        // connected) records the outcome for later steps.
        if ((dirtyFlags & 0x65L) != 0) {
            if (isConnected != null) {
                isConnectedValue = (java.lang.Boolean) isConnected.getValue();
            }
            isConnectedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isConnectedValue);
            if (isConnectedSafeUnbox) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Under 0x61 (full, view model or progressVisible), progress true picks
            // R.string.cancel for the no button and false picks R.string.no. Registering slot 0
            // here also moves the observer onto a new view model's LiveData.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                updateLiveDataRegistration(0, viewModelProgressVisible);
                if (viewModelProgressVisible != null) {
                    viewModelProgressVisibleValue = viewModelProgressVisible.getValue();
                }
                viewModelProgressVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibleValue);
                if (viewModelProgressVisibleSafeUnbox) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                noText = this.no.getResources().getString(viewModelProgressVisibleSafeUnbox ? R.string.cancel : R.string.no);
            }

            // errorMessage is read whenever 0x63 holds, even if only progress changed, because
            // hideContent and hideError below need both values.
            if (viewModel != null) {
                viewModelErrorMessage = viewModel.getErrorMessage();
            }
            updateLiveDataRegistration(1, viewModelErrorMessage);
            if (viewModelErrorMessage != null) {
                viewModelErrorMessageValue = viewModelErrorMessage.getValue();
            }
            hasErrorMessage = viewModelErrorMessageValue != null;
            noErrorMessage = viewModelErrorMessageValue == null;
            if ((dirtyFlags & 0x62L) != 0) {
                dirtyFlags |= hasErrorMessage ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                // With an error present, 0x10000 and then 0x200 are set; without one, 0x8000 and
                // 0x400. Either way a bit of 0x9200 is set, so the next block always runs after
                // this one.
                dirtyFlags |= hasErrorMessage ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                dirtyFlags |= noErrorMessage ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                yesText = this.yes.getResources().getString(hasErrorMessage ? R.string.retry : R.string.yes);
            }
        }
        // Re-reads progressVisible so that a pass triggered only by an errorMessage change (bit
        // 0x2, which skips the 0x61 branch) still has the current progress value for hideContent
        // and hideError. notProgressVisible is computed only when 0x1000 says the connection is
        // up.
        if ((dirtyFlags & 0x9200L) != 0) {
            if (viewModel != null) {
                viewModelProgressVisible = viewModel.getProgressVisible();
            }
            updateLiveDataRegistration(0, viewModelProgressVisible);
            if (viewModelProgressVisible != null) {
                viewModelProgressVisibleValue = viewModelProgressVisible.getValue();
            }
            viewModelProgressVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibleValue);
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelProgressVisibleSafeUnbox) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                notProgressVisible = !viewModelProgressVisibleSafeUnbox;
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Example: an error "timeout" with progress false gives hideContent true and hideError
            // false, so mboundView1 is gone and mboundView3 shows. No error with progress false is
            // the reverse, and progress true hides both.
            hideContent = hasErrorMessage ? true : viewModelProgressVisibleSafeUnbox;
            hideError = noErrorMessage ? true : viewModelProgressVisibleSafeUnbox;
        }
        // "yes" is only enabled while connected and not busy
        if ((dirtyFlags & 0x65L) != 0 && isConnectedSafeUnbox) {
            yesEnabled = notProgressVisible;
        }

        if ((dirtyFlags & 0x63L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView1, hideContent);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView3, hideError);
        }
        // mboundView11 and never are gone unless showDisableOption is true, and mboundView2
        // likewise follows hasPendingAPIChanges below.
        if ((dirtyFlags & 0x48L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView11, showDisableOption);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.never, showDisableOption);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, hasPendingAPIChanges);
        }
        // Icons depend on no variable, so they are set only on the full-refresh pass. mboundView2
        // gets a warning start icon tinted R.color.warning, mboundView4 an exclamation_circle top
        // icon tinted R.color.danger, and mboundView7 an untinted warning end icon.
        if ((dirtyFlags & 0x40L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView2, nl.elvevex.android.shared.font.FontAwesome.Icon.warning, 0.0F, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView2, R.color.warning)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.mboundView4, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_circle, 0.0F, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView4, R.color.danger)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView7, nl.elvevex.android.shared.font.FontAwesome.Icon.warning, 0.0F, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // mboundView4 shows the error text itself. yes reads retry while an error is present
            // and yes otherwise.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelErrorMessageValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yes, yesText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // mboundView5 is gone unless progress is visible, and it receives the boxed value as
            // read.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, viewModelProgressVisibleValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.no, noText);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // mboundView6 and mboundView7 are gone while connected.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView6, isConnectedValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView7, isConnectedValue);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // Written whenever connectivity, progress or the view model may have changed, so yes
            // is disabled again as soon as either condition stops holding.
            this.yes.setEnabled(yesEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
