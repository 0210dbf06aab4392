/*
 * Drives the app update card from an AppUpdateViewModel. The status LiveData sets the header,
 * description and action texts, whether the card is clickable, its elevation and the progress bar
 * mode, a download-progress LiveData fills the bar, and a should-notify LiveData shows or hides
 * the whole card. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes the bits, recomputes only the values whose inputs changed
 * and writes them to the views. Clicks go through a reused inner listener that calls the view
 * model.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.ProgressBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.AppUpdateViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class AppUpdateCardBindingImpl extends AppUpdateCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so all six slots come from bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Created once and reused; each bind calls setValue with the current view model.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnUpdateAvailableClickAndroidViewViewOnClickListener;

    public AppUpdateCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AppUpdateCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: the should-notify, status and download-progress LiveData, registered
        // as ids 0, 1 and 2 in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.description.setTag(null);
        this.header.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tapAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x20, which covers the icon and the description visibility; the
                // view-model blocks run only after setViewModel ORs in 0x10.
                mDirtyFlags = 0x20L;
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
    public void setHideDescription(boolean HideDescription) {
        this.mHideDescription = HideDescription;
        synchronized(this) {
            // Bit 0x8 is tested only by the description visibility block, whose mask is 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.AppUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all three view-model masks (0x31, 0x32, 0x34), so a new view model
            // re-reads all three LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration calls in executeBindings; an
        // unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldNotifyUser((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadProgress((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShouldNotifyUser(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldNotifyUser, int fieldId) {
        // A LiveData change arrives with field id 0; each handler sets its own bit (0x1, 0x2 or
        // 0x4) and returns true so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(androidx.lifecycle.LiveData<java.lang.Float> ViewModelDownloadProgress, int fieldId) {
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
            // Reads and clears the flags under one lock, so a change that arrives while binding
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        boolean hideDescription = mHideDescription;
        AppUpdateViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShouldNotifyUserValue = null;
        boolean viewModelIsNotNull = false;
        java.lang.CharSequence viewModelActionText = null;
        boolean viewModelIsProcessingViewModelStatus = false;
        java.lang.CharSequence viewModelDescriptionText = null;
        java.lang.CharSequence viewModelStatusText = null;
        boolean viewModelNotDownloading = false;
        float viewModelElevation = 0f;
        float downloadProgress = 0f;
        OnClickListenerImpl viewModelOnUpdateAvailableClickListener = null;
        boolean viewModelIsNotProcessing = false;
        boolean viewModelClickable = false;

        // 0x37 covers every bit that feeds a view-model value; when only 0x8 is set, no LiveData
        // is read or re-registered.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                    LiveData<java.lang.Boolean> viewModelShouldNotifyUser = null;
                    if (viewModel != null) {
                        // read viewModel.shouldNotifyUser
                        viewModelShouldNotifyUser = viewModel.getShouldNotifyUser();
                    }
                    // Observes shouldNotifyUser as local field 0; passing null when there is no
                    // view model drops any earlier observation for that id.
                    updateLiveDataRegistration(0, viewModelShouldNotifyUser);

                    // A null LiveData leaves the value null, and setToGoneUnless receives it as it
                    // is.
                    if (viewModelShouldNotifyUser != null) {
                        viewModelShouldNotifyUserValue = viewModelShouldNotifyUser.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    LiveData<java.lang.Integer> viewModelStatus = null;
                    // Without a view model the listener stays null, so setOnClick attaches none.
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                        // read viewModel::onUpdateAvailableClick
                        viewModelOnUpdateAvailableClickListener = (((mViewModelOnUpdateAvailableClickAndroidViewViewOnClickListener == null) ? (mViewModelOnUpdateAvailableClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnUpdateAvailableClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    // Observes status as local field 1, so each status update sets bit 0x2.
                    updateLiveDataRegistration(1, viewModelStatus);

                    viewModelIsNotNull = viewModel != null;
                    if (viewModelIsNotNull) {
                            // Bit 0x200 marks that a view model exists and lets the not-processing
                            // value be computed further down.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }

                    // read viewModel.status.getValue()
                    int viewModelStatusInt = safeUnbox(viewModelStatus != null ? viewModelStatus.getValue() : null);
                    // safeUnbox turned a missing LiveData or value into 0, so with no view model
                    // every status helper below is given 0.
                    boolean viewModelDownloading = AppUpdateViewModel.isDownloading(viewModelStatusInt);
                    viewModelActionText = AppUpdateViewModel.getActionText(getRoot().getContext(), viewModelStatusInt);
                    viewModelIsProcessingViewModelStatus = AppUpdateViewModel.isProcessing(viewModelStatusInt);
                    viewModelDescriptionText = AppUpdateViewModel.getDescriptionText(getRoot().getContext(), viewModelStatusInt);
                    viewModelStatusText = AppUpdateViewModel.getStatusText(getRoot().getContext(), viewModelStatusInt);

                    if (viewModelIsProcessingViewModelStatus) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read !ViewModel.isDownloading(viewModel.status.getValue())
                    viewModelNotDownloading = !viewModelDownloading;
                    // read ViewModel.isProcessing(viewModel.status.getValue()) ? @dimen/cardView_card_inactive_elevation : @dimen/cardView_card_elevation
                    viewModelElevation = mboundView0.getResources().getDimension(viewModelIsProcessingViewModelStatus ? R.dimen.cardView_card_inactive_elevation : R.dimen.cardView_card_elevation);
            }
            // Runs for bit 0x4 or 0x10 alone or with 0x20.
            if ((dirtyFlags & 0x34L) != 0) {
                    LiveData<java.lang.Float> viewModelDownloadProgress = null;
                    if (viewModel != null) {
                        // read viewModel.downloadProgress
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    // Observes download progress as local field 2; the next step scales it by 100,
                    // so a value of 0.42 becomes 42, and a null LiveData or value gives 0.
                    updateLiveDataRegistration(2, viewModelDownloadProgress);

                    // read viewModel.downloadProgress.getValue() * 100f
                    downloadProgress = safeUnbox(viewModelDownloadProgress != null ? viewModelDownloadProgress.getValue() : null) * 100f;
            }
        }
        // The negated processing flag is computed only when bit 0x200 shows a view model;
        // otherwise it stays false.
        if ((dirtyFlags & 0x200L) != 0) {
                // read !ViewModel.isProcessing(viewModel.status.getValue())
                viewModelIsNotProcessing = !viewModelIsProcessingViewModelStatus;
        }

        // Clickable is true only when a view model exists and its status is not processing; with a
        // null view model it is false whatever status 0 would mean.
        if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel != null ? !ViewModel.isProcessing(viewModel.status.getValue()) : false
                viewModelClickable = viewModelIsNotNull ? viewModelIsNotProcessing : false;
        }
        // Runs for bit 0x8 (hideDescription changed) or 0x20 (full invalidation).
        if ((dirtyFlags & 0x28L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.description, hideDescription);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.description, viewModelDescriptionText);
            TextViewBindingAdapter.setText(this.header, viewModelStatusText);
            // One clickable value drives both focusability and the click listener, so a processing
            // card is neither focusable nor clickable.
            this.mboundView0.setFocusable(viewModelClickable);
            // A processing status switches the card to the inactive elevation dimension.
            this.mboundView0.setCardElevation(viewModelElevation);
            ViewBindingAdapter.setOnClick(this.mboundView0, viewModelOnUpdateAvailableClickListener, viewModelClickable);
            // While processing, the progress bar shows and the tap action hides; the bar is
            // indeterminate unless the status counts as downloading.
            VisibilityBindingAdapters.setToGoneUnless(this.progressBar, viewModelIsProcessingViewModelStatus);
            this.progressBar.setIndeterminate(viewModelNotDownloading);
            VisibilityBindingAdapters.setToGoneIf(this.tapAction, viewModelIsProcessingViewModelStatus);
            TextViewBindingAdapter.setText(this.tapAction, viewModelActionText);
        }
        // Drawn only on a full invalidation, sized from icon_size_lg and tinted with the header's
        // text colors as they are at that moment.
        if ((dirtyFlags & 0x20L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.icon, FontAwesome.Icon.gift,
                    this.icon.getResources().getDimension(R.dimen.icon_size_lg), header.getTextColors());
        }
        // Card visibility depends only on the shouldNotifyUser value.
        if ((dirtyFlags & 0x31L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, viewModelShouldNotifyUserValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ProgressBindingAdapter.showDistributionProgress(this.progressBar, downloadProgress);
        }
    }
    /**
     * Reused click listener; setValue returns null for a null view model, so no listener is
     * attached then, and onClick passes the clicked view to onUpdateAvailableClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private eu.renrinex.android.viewmodel.AppUpdateViewModel value;
        public OnClickListenerImpl setValue(eu.renrinex.android.viewmodel.AppUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onUpdateAvailableClick(arg0); 
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before any bind; the constructor's
     * invalidateAll then replaces the value with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shouldNotifyUser
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel.downloadProgress
        flag 3 (0x8L): hideDescription
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
