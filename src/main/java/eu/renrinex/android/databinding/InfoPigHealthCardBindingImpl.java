/*
 * Binds the pig health card to a HealthInfoViewModel and an InfoCardHandler. The view model's two
 * observable lists and one LiveData count are registered in listener slots 0 to 2. A change
 * reported through onFieldChange sets that source's dirty bit, and executeBindings refreshes only
 * the views fed by bits that are set. Replacing the view model sets 0x10, which every view-model
 * block also tests. As a result the lists are fetched again and the registrations are moved to the
 * new objects. A handler makes the card clickable and shows the footer, and a click opens health
 * details for the view model's entity.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class InfoPigHealthCardBindingImpl extends InfoPigHealthCardBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in the layout is bound and needs no id lookup.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView footerView;
    private final android.view.View.OnClickListener clickCallback;

    public InfoPigHealthCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7: the root card, seven child views, and footerView in slot 7, which
        // the base class does not keep.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InfoPigHealthCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves listener slots 0, 1 and 2, matching the cases handled in onFieldChange
        // and the updateRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.activeDiseases.setTag(null);
        this.cardHealthInfo.setTag(null);
        this.finishedDiseases.setTag(null);
        this.header.setTag(null);
        this.healthHistoryHeader.setTag(null);
        this.footerView = (android.widget.TextView) bindings[7];
        this.footerView.setTag(null);
        this.noDiseasesRegistered.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        clickCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20, the static bit, which every block in executeBindings also tests,
                // so one pass rebinds every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.InfoCardHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.HealthInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.InfoCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.HealthInfoViewModel ViewModel) {
        // Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so a new view model refetches all three
        // sources and re-registers them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by listener slot. Returning true makes the base class schedule a rebind for
        // the bit just set; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActiveDiseases((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelActiveDiseaseCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelRecentAdministrations((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActiveDiseases(androidx.databinding.ObservableList ViewModelActiveDiseases, int fieldId) {
        // Only field id 0 sets the bit; any other id is ignored and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActiveDiseaseCount(androidx.lifecycle.MutableLiveData ViewModelActiveDiseaseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentAdministrations(androidx.databinding.ObservableList ViewModelRecentAdministrations, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList viewModelActiveDiseases = null;
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        java.lang.Integer viewModelActiveDiseaseCountGetValue = null;
        androidx.lifecycle.LiveData viewModelActiveDiseaseCount = null;
        boolean handlerNull = false;
        boolean viewModelActiveDiseaseCountGetValueNull = false;
        androidx.databinding.ObservableList viewModelRecentAdministrations = null;
        eu.renrinex.android.viewmodel.HealthInfoViewModel viewModel = mViewModel;
        int handlerVisibility = 0;
        boolean viewModelRecentAdministrationsIsNotEmpty = false;
        boolean noActiveDiseases = false;

        // 0x28 is handler or static bindings; handlerNull chooses GONE or VISIBLE for the footer.
        if ((dirtyFlags & 0x28L) != 0) {
                handlerNull = handler == null;
                if(handlerNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                handlerVisibility = handlerNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0x37 is the union of the three view-model blocks below, so the lookups are skipped when
        // only the handler changed.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelActiveDiseases = viewModel.getActiveDiseases();
                }
                // Moves slot 0's listener to the current list, or to none when the view model is
                // null. Later changes to that list then arrive as onFieldChange case 0.
                updateRegistration(0, viewModelActiveDiseases);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelActiveDiseaseCount = viewModel.getActiveDiseaseCount();
                }
                // Slot 1 watches the LiveData itself, so value changes come in as case 1 without a
                // new view model.
                updateLiveDataRegistration(1, viewModelActiveDiseaseCount);
                if (viewModelActiveDiseaseCount != null) {
                    viewModelActiveDiseaseCountGetValue = (java.lang.Integer) viewModelActiveDiseaseCount.getValue();
                }
                viewModelActiveDiseaseCountGetValueNull = viewModelActiveDiseaseCountGetValue == null;
                if(viewModelActiveDiseaseCountGetValueNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelRecentAdministrations = viewModel.getRecentAdministrations();
                }
                updateRegistration(2, viewModelRecentAdministrations);
                // A null list counts as size 0. Example: no recent administrations gives false,
                // which hides the health-history header.
                viewModelRecentAdministrationsIsNotEmpty = (viewModelRecentAdministrations != null ? viewModelRecentAdministrations.size() : 0) > 0;
            }
        }
        // a missing count counts as no active diseases
        if ((dirtyFlags & 0x32L) != 0) {
            // Example: a count of 3 gives false and hides noDiseasesRegistered, while 0 or null
            // gives true and shows it.
            noActiveDiseases = (viewModelActiveDiseaseCountGetValueNull ? 0 : viewModelActiveDiseaseCountGetValue.intValue()) == 0;
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // The list passed here is null when the view model is null, and showActiveDiseases
            // receives it as is.
            eu.renrinex.android.viewmodel.HealthInfoViewModel.showActiveDiseases(this.activeDiseases, viewModelActiveDiseases, true);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.cardHealthInfo.setFocusable(!handlerNull);
            // As with the focus setting, the listener stays attached and only the clickable state
            // follows the handler.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cardHealthInfo, clickCallback, !handlerNull);
            this.footerView.setVisibility(handlerVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            eu.renrinex.android.viewmodel.HealthInfoViewModel.showFinishedDiseases(this.finishedDiseases, viewModelRecentAdministrations, true);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.healthHistoryHeader, viewModelRecentAdministrationsIsNotEmpty);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.header.getResources().getDimension(R.dimen.icon_size_md), null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.noDiseasesRegistered, noActiveDiseases);
            // Passes the raw Integer, so setHealthStatus can receive null when the view model or
            // its count value is missing.
            eu.renrinex.android.viewmodel.HealthInfoViewModel.setHealthStatus(this.status, viewModelActiveDiseaseCountGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        eu.renrinex.android.handler.InfoCardHandler handler = mHandler;
        eu.renrinex.android.viewmodel.HealthInfoViewModel viewModel = mViewModel;
        // Needs both a handler and a view model at click time; the entity is taken from the view
        // model when the click happens.
        if ((handler) != (null) && (viewModel) != (null)) {
            handler.startHealthActivity(viewModel.getEntity());
        }
    }
    // 0x1: viewModel.activeDiseases, 0x2: viewModel.activeDiseaseCount, 0x4: viewModel.recentAdministrations,
    // 0x8: handler, 0x10: viewModel, 0x20: static bindings,
    // 0x40/0x80: count value non-null/null branch, 0x100/0x200: handler non-null/null branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
