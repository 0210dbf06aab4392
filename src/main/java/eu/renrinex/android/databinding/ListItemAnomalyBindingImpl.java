/*
 * Keeps an anomaly row in step with its view model by observing four LiveData fields, each in its
 * own slot and tied to one dirty bit. A new view model, a LiveData change or invalidateAll sets
 * bits, and requestRebind schedules executeBindings. That pass takes the bits, re-registers the
 * observers of the affected fields against the current view model and reads their values. It then
 * updates only the views those bits cover.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.HealthListItemViewModel;

/**
 * Binds the name and description LiveData of the row's view model; the description is hidden
 * while empty. The progress (registered of total) shows, as on the other health rows, only for
 * more than one pig.
 */
public class ListItemAnomalyBindingImpl extends ListItemAnomalyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ListItemAnomalyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root, name, description and progress text fill slots 0 to 3; no views are found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemAnomalyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes viewModel.name, slot 1 viewModel.description, slot 2
        // viewModel.registeredCount, slot 3 viewModel.totalCount.
        super(bindingComponent, root, 4
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.description.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 stands for a full rebind and is part of every mask in executeBindings, so
                // the first pass registers and reads all four fields and sets every view.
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
        if (142 == variableId) {
            setViewModel((HealthListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HealthListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also part of every mask, so a new view model, or null, rebinds all views and
            // moves the observers over to the new LiveData objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which LiveData changed. Slots 2 and 3 share one handler that is
        // given the bit to set, 0x4 for registeredCount and 0x8 for totalCount. An unknown slot
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelCount((MutableLiveData) object, fieldId, 0x4L);
            case 3 :
                return onChangeViewModelCount((MutableLiveData) object, fieldId, 0x8L);
        }
        return false;
    }
    private boolean onChangeViewModelName(MutableLiveData ViewModelName, int fieldId) {
        // For LiveData only field id 0, the whole value, is reported; a true result tells the base
        // class the binding is dirty so that it schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(MutableLiveData ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(MutableLiveData ViewModelCount, int fieldId, long flag) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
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
        HealthListItemViewModel viewModel = mViewModel;
        MutableLiveData viewModelName = null;
        Object viewModelNameGetValue = null;
        MutableLiveData viewModelDescription = null;
        Object viewModelDescriptionGetValue = null;
        Object viewModelRegisteredCountGetValue = null;
        Object viewModelTotalCountGetValue = null;

        // Mask 0x31 covers a change to name, a new view model and a full rebind.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                // Registering slot 0 replaces any object observed there before. Passing null, when
                // there is no view model, just drops the observer, so an old LiveData no longer
                // triggers rebinds.
                updateLiveDataRegistration(0, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                }
        }
        // Mask 0x32 is the same set with description in place of name.
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.description;
                }
                updateLiveDataRegistration(1, viewModelDescription);
                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
        }
        // Mask 0x3c joins registeredCount, totalCount, view model and full rebind: the progress
        // text needs both counts, so a change to either one re-reads both.
        if ((dirtyFlags & 0x3cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.registeredCount, viewModel.totalCount
                    updateLiveDataRegistration(2, viewModel.registeredCount);
                    updateLiveDataRegistration(3, viewModel.totalCount);
                    viewModelRegisteredCountGetValue = viewModel.registeredCount.getValue();
                    viewModelTotalCountGetValue = viewModel.totalCount.getValue();
                }
                else {
                    // Without a view model both count observers are dropped and both values stay
                    // null.
                    updateLiveDataRegistration(2, null);
                    updateLiveDataRegistration(3, null);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.name, (CharSequence) viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.description, (CharSequence) viewModelDescriptionGetValue);
            // The description is gone when its value is null or has length 0, as with an empty
            // string; otherwise it shows with that text.
            VisibilityBindingAdapters.setToGoneIf(this.description, viewModelDescriptionGetValue == null || ((CharSequence) viewModelDescriptionGetValue).length() == 0);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // read @string/progress_format, shown for (safeUnbox(viewModel.totalCount.getValue())) > (1)
            TextViewBindingAdapter.setText(this.mboundView3, mboundView3.getResources().getString(R.string.progress_format, viewModelRegisteredCountGetValue, viewModelTotalCountGetValue));
            // safeUnbox turns a null total into 0, which hides the progress. With totalCount 3 and
            // registeredCount 2 the view shows with both numbers; with totalCount 1 it is gone.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, safeUnbox((Integer) viewModelTotalCountGetValue) > 1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.registeredCount
        flag 3 (0x8L): viewModel.totalCount
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
