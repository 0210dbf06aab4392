/*
 * Keeps a pig-health summary card in step with a HealthInfoViewModel and an InfoCardHandler.
 * Setters and observer callbacks only set bits in mDirtyFlags. executeBindings later takes and
 * clears those bits under a lock and updates only the views whose inputs changed. Four view-model
 * sources are observed as local fields 0 to 3: the active disease list, the total pig count, the
 * active disease count and the diseased pig count. The handler and view model are bits 0x10 and
 * 0x20, and 0x40 forces everything. A click on the card passes the view model's entity to the
 * handler.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class InfoPigCollectionHealthCardBindingImpl extends InfoPigCollectionHealthCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits are 0x1 active disease list, 0x2 total pig count, 0x4 active disease
     * count, 0x8 diseased pig count, 0x10 handler, 0x20 view model and 0x40 full rebind. The value
     * starts at -1, so every bit is set before the first pass. Bits from 0x80 up are used only in
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * The view at index 7 has no public field in the base class, so it is held here; it is shown
     * only while a handler is set.
     */
    private final android.widget.TextView mboundView7;
    // listeners
    private final View.OnClickListener mCallback27;

    public InfoPigCollectionHealthCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 8 views, indexes 0 to 7, into the array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InfoPigCollectionHealthCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches ids 0 to 3 in onFieldChange;
        // bindings[0] is the card root.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag each view carried; mapBindings has already used it to place the
        // view in bindings.
        this.activeDiseases.setTag(null);
        this.cardHealthInfo.setTag(null);
        this.header.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.noDiseasesRegistered.setTag(null);
        this.pigCount.setTag(null);
        this.pigCountValue.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 1);
        // Runs last so that the first pass sees every view and the click callback already in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough because every mask tested in executeBindings
                // includes it; assigning instead of OR-ing replaces whatever was pending.
                mDirtyFlags = 0x40L;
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
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 falls only under mask 0x50, so a new handler reruns just the focus, click
            // and mboundView7 updates.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.HealthInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every view-model mask (0x6f, 0x6d, 0x6a, 0x64), so a new view model
            // re-reads all four sources and moves their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true asks for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActiveDiseases((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelActiveDiseaseCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDiseasedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActiveDiseases(androidx.databinding.ObservableList ViewModelActiveDiseases, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, sets a dirty bit; any other id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveDiseaseCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelActiveDiseaseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiseasedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDiseasedPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so changes that arrive during this
            // pass collect in mDirtyFlags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoCardHandler handler = mHandler;
        HealthInfoViewModel viewModel = mViewModel;
        boolean handlerNotNull = false;
        int mboundView7Visibility = 0;

        if ((dirtyFlags & 0x50L) != 0) {
            // read handler == null
            boolean handlerIsNull = handler == null;
            handlerNotNull = handler != null;
            if (handlerIsNull) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            // INVISIBLE rather than GONE keeps the view's space in the card when no handler is
            // set.
            mboundView7Visibility = handlerIsNull ? View.INVISIBLE : View.VISIBLE;
        }

        ObservableList viewModelActiveDiseases = null;
        Integer viewModelTotalPigCountValue = null;
        LiveData<Integer> viewModelActiveDiseaseCount = null;
        Integer viewModelActiveDiseaseCountValue = null;
        boolean viewModelActiveDiseaseCountJavaLangObjectNull = false;
        Integer viewModelDiseasedPigCountValue = null;
        boolean viewModelDiseasedPigCountJavaLangObjectNull = false;

        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x6dL) != 0) {
                // read viewModel.activeDiseases
                if (viewModel != null) {
                    viewModelActiveDiseases = viewModel.getActiveDiseases();
                }
                // Observes the list as slot 0, so its changes come back through onFieldChange and
                // set 0x1.
                updateRegistration(0, viewModelActiveDiseases);
            }
            // The total is also re-read when only the diseased count (0x8) changes, because
            // showDiseasedPigCount needs both values.
            if ((dirtyFlags & 0x6aL) != 0) {
                // read viewModel.totalPigCount.getValue()
                LiveData<Integer> viewModelTotalPigCount = null;
                if (viewModel != null) {
                    viewModelTotalPigCount = viewModel.getTotalPigCount();
                }
                updateLiveDataRegistration(1, viewModelTotalPigCount);
                if (viewModelTotalPigCount != null) {
                    viewModelTotalPigCountValue = viewModelTotalPigCount.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.activeDiseaseCount.getValue()
                if (viewModel != null) {
                    viewModelActiveDiseaseCount = viewModel.getActiveDiseaseCount();
                }
                updateLiveDataRegistration(2, viewModelActiveDiseaseCount);
                if (viewModelActiveDiseaseCount != null) {
                    viewModelActiveDiseaseCountValue = viewModelActiveDiseaseCount.getValue();
                }
                viewModelActiveDiseaseCountJavaLangObjectNull = viewModelActiveDiseaseCountValue == null;
                if ((dirtyFlags & 0xe4L) != 0) {
                    if (viewModelActiveDiseaseCountJavaLangObjectNull) {
                        // 0x400 and 0x200 record whether the active disease count was null or
                        // present in this pass.
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }

            // read viewModel.diseasedPigCount.getValue()
            LiveData<Integer> viewModelDiseasedPigCount = null;
            // Read on any view-model change, because oneDiseasedPig and the count text below both
            // depend on it.
            if (viewModel != null) {
                viewModelDiseasedPigCount = viewModel.getDiseasedPigCount();
            }
            updateLiveDataRegistration(3, viewModelDiseasedPigCount);
            if (viewModelDiseasedPigCount != null) {
                viewModelDiseasedPigCountValue = viewModelDiseasedPigCount.getValue();
            }
            if ((dirtyFlags & 0x6dL) != 0) {
                viewModelDiseasedPigCountJavaLangObjectNull = viewModelDiseasedPigCountValue == null;
                if (viewModelDiseasedPigCountJavaLangObjectNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }

        // read (diseasedPigCount.getValue() == null ? 0 : diseasedPigCount.getValue()) == 1
        boolean oneDiseasedPig = false;
        if ((dirtyFlags & 0x6dL) != 0) {
            // A null count counts as 0. For example, null gives 0 and false, which sets 0x80; a
            // count of 1 gives true, which sets 0x100.
            oneDiseasedPig = (viewModelDiseasedPigCountJavaLangObjectNull ? 0 : viewModelDiseasedPigCountValue.intValue()) == 1;
            if (oneDiseasedPig) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }

        // the active disease count is also needed when not exactly one pig is diseased
        if ((dirtyFlags & 0x80L) != 0) {
            // Covers passes where only the list or the diseased count changed (0x1 or 0x8) and the
            // 0x64 block above was skipped. For example, with flags 0x8 and 3 diseased pigs, 0x80
            // is set and the count is read only here.
            if (viewModel != null) {
                viewModelActiveDiseaseCount = viewModel.getActiveDiseaseCount();
            }
            updateLiveDataRegistration(2, viewModelActiveDiseaseCount);
            if (viewModelActiveDiseaseCount != null) {
                viewModelActiveDiseaseCountValue = viewModelActiveDiseaseCount.getValue();
            }
            viewModelActiveDiseaseCountJavaLangObjectNull = viewModelActiveDiseaseCountValue == null;
            if ((dirtyFlags & 0xe4L) != 0) {
                if (viewModelActiveDiseaseCountJavaLangObjectNull) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        boolean noActiveDiseases = false;
        boolean singleActiveDisease = false;
        if ((dirtyFlags & 0xe4L) != 0) {
            // read viewModel.activeDiseaseCount.getValue() == null ? 0 : viewModel.activeDiseaseCount.getValue()
            int viewModelActiveDiseaseCountInt0 = viewModelActiveDiseaseCountJavaLangObjectNull ? 0 : viewModelActiveDiseaseCountValue;
            // True only when the active disease count is dirty and equals 0, for example count 0
            // or null.
            noActiveDiseases = (dirtyFlags & 0x64L) != 0 && viewModelActiveDiseaseCountInt0 == 0;
            // Considered only when the diseased pig count is not exactly 1 (bit 0x80).
            singleActiveDisease = (dirtyFlags & 0x80L) != 0 && viewModelActiveDiseaseCountInt0 == 1;
        }

        // With 1 diseased pig the list is shown. With 3 diseased pigs it is shown if the active
        // disease count is 1 and not if it is 2.
        boolean showActiveDiseases = (dirtyFlags & 0x6dL) != 0 && (oneDiseasedPig || singleActiveDisease);

        if ((dirtyFlags & 0x6dL) != 0) {
                HealthInfoViewModel.showActiveDiseases(this.activeDiseases, viewModelActiveDiseases, showActiveDiseases);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.cardHealthInfo.setFocusable(handlerNotNull);
            // The card's click listener and clickability, like its focusability, follow whether a
            // handler is set.
            ViewBindingAdapter.setOnClick(this.cardHealthInfo, mCallback27, handlerNotNull);
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // These values depend on no variable, so they are set only on a full rebind
                // (0x40).
                IconDrawableBindingAdapters.setRightIcon(this.header, FontAwesome.Icon.medkit, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
                TextViewBindingAdapter.setText(this.pigCount, this.pigCount.getResources().getString(R.string.health_sickPigs) + (":"));
        }
        if ((dirtyFlags & 0x64L) != 0) {
                // When there are no active diseases, the empty message shows and both pig count
                // views are removed.
                VisibilityBindingAdapters.setToGoneUnless(this.noDiseasesRegistered, noActiveDiseases);
                VisibilityBindingAdapters.setToGoneIf(this.pigCount, noActiveDiseases);
                VisibilityBindingAdapters.setToGoneIf(this.pigCountValue, noActiveDiseases);
                // Gets the raw Integer, which may be null.
                HealthInfoViewModel.setHealthStatus(this.status, viewModelActiveDiseaseCountValue);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
                // Either count may be null here when the view model or its LiveData is missing or
                // empty.
                HealthInfoViewModel.showDiseasedPigCount(this.pigCountValue, viewModelDiseasedPigCountValue, viewModelTotalPigCountValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        // viewModel
        eu.renrinex.android.viewmodel.HealthInfoViewModel viewModel = mViewModel;

        // Reads both fields into locals and acts only when both are set; sourceId is ignored
        // because this binding creates only one callback, with id 1.
        if (handler != null && viewModel != null) {
            handler.startHealthActivity(viewModel.getEntity());
        }
    }
}
