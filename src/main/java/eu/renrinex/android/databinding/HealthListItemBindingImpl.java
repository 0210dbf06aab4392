/*
 * Binds one health list row. The row's name, a progress line, an active label and the help and
 * finish buttons are driven by a view model's LiveData fields, a callback and mDisabled. Setters
 * and LiveData observers only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and updates only the views whose masks match. The constructor's
 * invalidateAll sets bit 0x80, which every mask contains, so the first pass sets every view,
 * including the fixed click listeners and icons. Clicks on help and finish come back through
 * _internalCallbackOnClick, which passes the current entity id to the callback.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.font.FontAwesome;

public class HealthListItemBindingImpl extends HealthListItemBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pending-change bits are 0x1 registeredCount, 0x2 description, 0x4 totalCount, 0x8 name, 0x10
     * callback, 0x40 view model and 0x80 full rebind. executeBindings also sets 0x100 to 0x2000 on
     * its local copy as branch bits. The value starts at -1 so every bit reads dirty until the
     * constructor replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback80;
    /**
     * This listener carries source id 2 and is attached to buttonFinish, while mCallback80 carries
     * id 1 and goes to help. Both route clicks into _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback81;

    public HealthListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HealthListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 gives one observer slot per watched LiveData: 0
        // registeredCount, 1 description, 2 totalCount and 3 name. Binding slot 2 has no public
        // field and is kept privately as mboundView2.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.buttonFinish.setTag(null);
        this.help.setTag(null);
        this.labelActive.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        this.selectableView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback80 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback81 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        // This call must come last: it marks the full-rebind bit and requests the first pass only
        // after all views and listeners exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending bits, which is enough
                // because every mask in executeBindings includes 0x80.
                mDirtyFlags = 0x80L;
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
    public void setCallback(@Nullable eu.renrinex.android.adapter.HealthCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x10 reaches the help mask 0xd2 and the finish mask 0xd1, since both depend on
            // whether a callback exists.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.list.HealthListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every view-model mask, so a new view model rereads all four LiveData
            // fields and re-registers their observers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. An unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRegisteredCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRegisteredCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRegisteredCount, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks bit 0x1. Returning true
        // makes the base binding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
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
        // The flags are snapshotted and cleared under the lock, so a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.adapter.HealthCallback Callback = mCallback;
        boolean disabled = mDisabled;
        eu.renrinex.android.viewmodel.list.HealthListItemViewModel viewModel = mViewModel;
        boolean callbackNull = false;
        boolean selectable = false;
        boolean active = false;
        boolean showProgress = false;
        java.lang.String progressText = null;
        java.lang.String viewModelNameGetValue = null;
        java.lang.Integer viewModelRegisteredCountGetValue = null;
        java.lang.Integer viewModelTotalCountGetValue = null;
        LiveData<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGetValue = null;
        boolean callbackOrDescriptionNull = false;
        boolean descriptionEmpty = false;
        boolean hideHelp = false;

        // 0xd2 is 0x80, 0x40, 0x10 and 0x2, meaning full rebind, view model, callback or
        // description. Branch bit 0x800 (no callback) or 0x400 (callback) then decides whether the
        // description is read at all.
        if ((dirtyFlags & 0xd2L) != 0) {
            // read callback == null
            callbackNull = (Callback) == (null);
            if (callbackNull) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // read !disabled
            selectable = !disabled;
        }
        // 0xdd is the union of the three LiveData masks below, so this block runs only when a
        // count or the name may have changed.
        if ((dirtyFlags & 0xddL) != 0) {
            if ((dirtyFlags & 0xd5L) != 0) {
                LiveData<java.lang.Integer> viewModelRegisteredCount = null;
                if (viewModel != null) {
                    // read viewModel.registeredCount
                    viewModelRegisteredCount = viewModel.registeredCount;
                }
                // Registering slot 0 with the current LiveData, or with null, replaces any
                // observer left from a previous view model, so later value changes arrive through
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelRegisteredCount);
                if (viewModelRegisteredCount != null) {
                    // read viewModel.registeredCount.getValue()
                    viewModelRegisteredCountGetValue = viewModelRegisteredCount.getValue();
                }
                // safeUnbox turns a null count into 0, so a missing value makes the row inactive.
                // Example: a registered count of 2 gives active true and branch bit 0x200, while 0
                // or null gives 0x100.
                if ((dirtyFlags & 0xd1L) != 0) {
                    // read (safeUnbox(viewModel.registeredCount.getValue())) > (0)
                    active = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRegisteredCountGetValue) > 0;
                    if (active) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xc5L) != 0) {
                LiveData<java.lang.Integer> viewModelTotalCount = null;
                if (viewModel != null) {
                    // read viewModel.totalCount
                    viewModelTotalCount = viewModel.totalCount;
                }
                updateLiveDataRegistration(2, viewModelTotalCount);
                if (viewModelTotalCount != null) {
                    // read viewModel.totalCount.getValue()
                    viewModelTotalCountGetValue = viewModelTotalCount.getValue();
                }
                // Example: a totalCount of 3 shows the progress line, while 1, 0 or null hides it.
                // The text after this block is formatted from both Integer values as they stand,
                // either of which may be null.
                if ((dirtyFlags & 0xc4L) != 0) {
                    // read (safeUnbox(viewModel.totalCount.getValue())) > (1)
                    showProgress = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalCountGetValue) > 1;
                }
                // read @string/progress_format
                progressText = mboundView2.getResources().getString(R.string.progress_format, viewModelRegisteredCountGetValue, viewModelTotalCountGetValue);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<java.lang.String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateLiveDataRegistration(3, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                }
            }
        }
        // read (callback != null) && ((safeUnbox(viewModel.registeredCount.getValue())) > (0))
        boolean showFinish = (dirtyFlags & 0x200L) != 0 && (Callback) != (null);
        // With a callback present, the description is observed in slot 1, and a null value alone
        // hides help. Without a callback, this read and its registration are skipped.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                // read viewModel.description
                viewModelDescription = viewModel.description;
            }
            updateLiveDataRegistration(1, viewModelDescription);
            if (viewModelDescription != null) {
                // read viewModel.description.getValue()
                viewModelDescriptionGetValue = viewModelDescription.getValue();
            }
            // read viewModel.description.getValue() == null
            callbackOrDescriptionNull = (viewModelDescriptionGetValue) == (null);
        }
        // showFinish needs the active mask dirty in this pass and active true. When that mask is
        // clean it ends false, but buttonFinish is only updated under the same mask.
        if ((dirtyFlags & 0xd1L) == 0 || !active) {
            showFinish = false;
        }
        // A missing callback forces callbackOrDescriptionNull to true; otherwise it keeps the
        // description null check. The result picks branch bit 0x2000 (hide help) or 0x1000 (test
        // for an empty description).
        if ((dirtyFlags & 0xd2L) != 0) {
            if (callbackNull) {
                callbackOrDescriptionNull = true;
            }
            if (callbackOrDescriptionNull) {
                dirtyFlags |= 0x2000L;
            }
            else {
                dirtyFlags |= 0x1000L;
            }
        }
        else {
            callbackOrDescriptionNull = false;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // read viewModel.description
                viewModelDescription = viewModel.description;
            }
            updateLiveDataRegistration(1, viewModelDescription);
            if (viewModelDescription != null) {
                // read viewModel.description.getValue()
                viewModelDescriptionGetValue = viewModelDescription.getValue();
            }
            if (viewModelDescriptionGetValue != null) {
                // read viewModel.description.getValue().isEmpty()
                descriptionEmpty = viewModelDescriptionGetValue.isEmpty();
            }
        }
        // Example: with a callback set, a description of "" takes the 0x1000 path, so
        // descriptionEmpty and hideHelp are true. A description of "text" gives hideHelp false.
        if ((dirtyFlags & 0xd2L) != 0) {
            // help is hidden without a callback or a description
            hideHelp = callbackOrDescriptionNull ? true : descriptionEmpty;
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.buttonFinish, showFinish);
        }
        // Listeners and icons do not depend on any variable, so they are set only when the
        // full-rebind bit 0x80 is present.
        if ((dirtyFlags & 0x80L) != 0) {
            this.buttonFinish.setOnClickListener(mCallback81);
            IconDrawableBindingAdapters.setIcon(this.buttonFinish, FontAwesome.Icon.trash, 0.0F, null);
            this.help.setOnClickListener(mCallback80);
            IconDrawableBindingAdapters.setIcon(this.help, FontAwesome.Icon.question, 0.0F, null);
            IconDrawableBindingAdapters.setLeftIcon(this.labelActive, FontAwesome.Icon.check_circle_o, 0.0F, null);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.help, hideHelp);
        }
        // labelActive uses 0xc1, which omits the callback bit, so it tracks active whether or not
        // a callback is set, unlike buttonFinish.
        if ((dirtyFlags & 0xc1L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.labelActive, active);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView2, showProgress);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, progressText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.selectableView.setClickable(selectable);
            this.selectableView.setFocusable(selectable);
        }
    }

    /**
     * sourceId 1 comes from help and 2 from buttonFinish. Fields are copied to locals so a setter
     * running meanwhile cannot change them mid-call. The entity is read at click time, so the id
     * sent is that of its current value. A null callback, view model, entity LiveData or entity
     * value ends the click with no call.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.entity.getValue()
        DbEntity viewModelEntityGetValue = null;
        // viewModel
        eu.renrinex.android.viewmodel.list.HealthListItemViewModel viewModel = mViewModel;
        // Callback
        eu.renrinex.android.adapter.HealthCallback Callback = mCallback;
        // viewModel.entity
        LiveData<? extends DbEntity> viewModelEntity = null;
        // viewModel.entity != null
        boolean viewModelEntityNotNull = false;

        switch(sourceId) {
            case 1: {
                if ((Callback != null) && (viewModel != null)) {
                    // viewModel.entity
                    viewModelEntity = viewModel.entity;
                    // viewModel.entity != null
                    viewModelEntityNotNull = (viewModelEntity) != (null);
                    if (viewModelEntityNotNull) {
                            // viewModel.entity.getValue()
                            viewModelEntityGetValue = viewModelEntity.getValue();

                        if (viewModelEntityGetValue != null) {


                            Callback.onHelp(viewModelEntityGetValue.id());
                        }
                    }
                }
                break;
            }
            case 2: {
                if ((Callback != null) && (viewModel != null)) {
                    // viewModel.entity
                    viewModelEntity = viewModel.entity;
                    // viewModel.entity != null
                    viewModelEntityNotNull = (viewModelEntity) != (null);
                    if (viewModelEntityNotNull) {
                            // viewModel.entity.getValue()
                            viewModelEntityGetValue = viewModelEntity.getValue();

                        if (viewModelEntityGetValue != null) {


                            Callback.onFinish(viewModelEntityGetValue.id());
                        }
                    }
                }
                break;
            }
        }
    }
}
