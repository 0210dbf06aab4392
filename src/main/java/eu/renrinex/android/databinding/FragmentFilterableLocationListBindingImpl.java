package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

/**
 * The confirm button calls handler.onClickConfirm, the filter button opens the pen type sheet
 * through the handler and shows the selected type, observed as LiveData slot 0.
 */
public class FragmentFilterableLocationListBindingImpl extends FragmentFilterableLocationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_app_bar, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnClickConfirmAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener;

    public FragmentFilterableLocationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFilterableLocationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (BottomAppBar) bindings[3]
            , (ExtendedFloatingActionButton) bindings[1]
            , (MaterialButton) bindings[2]
            , (FragmentContainerView) bindings[4]
            );
        this.confirm.setTag(null);
        this.filter.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setHandler((LocationListHandler) variable);
        }
        else if (46 == variableId) {
            setFilterModel((PenTypeFilterViewModel) variable);
        }
        else if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable LocationListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setFilterModel(@Nullable PenTypeFilterViewModel FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        // The layout shows no instruction; the model is only kept.
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterModelSelectedType((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterModelSelectedType(MutableLiveData<String> FilterModelSelectedType, int fieldId) {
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
        LocationListHandler handler = mHandler;
        PenTypeFilterViewModel filterModel = mFilterModel;
        MutableLiveData<String> filterModelSelectedType = null;
        String filterModelSelectedTypeGetValue = null;
        View.OnClickListener handlerOnClickConfirmAndroidViewViewOnClickListener = null;
        View.OnClickListener handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x12L) != 0) {

                if (handler != null) {
                    // read handler::onClickConfirm
                    handlerOnClickConfirmAndroidViewViewOnClickListener = (((mHandlerOnClickConfirmAndroidViewViewOnClickListener == null) ? (mHandlerOnClickConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickConfirmAndroidViewViewOnClickListener).setValue(handler));
                    // read () -> handler.onClickExpandBottomNavBar()
                    handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = (((mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener == null) ? (mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

                if (filterModel != null) {
                    // read filterModel.selectedType
                    filterModelSelectedType = filterModel.getSelectedType();
                }
                updateLiveDataRegistration(0, filterModelSelectedType);

                if (filterModelSelectedType != null) {
                    // read filterModel.selectedType.getValue()
                    filterModelSelectedTypeGetValue = filterModelSelectedType.getValue();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.confirm.setOnClickListener(handlerOnClickConfirmAndroidViewViewOnClickListener);
            this.filter.setOnClickListener(handlerOnClickExpandBottomNavBarAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The chosen type's label, or all pen types while none is chosen, as the pen list's own filter shows it.
            TextViewBindingAdapter.setText(this.filter, filterModelSelectedTypeGetValue == null
                    ? this.filter.getResources().getString(R.string.pen_type_all)
                    : eu.renrinex.android.entity.Pen.typeLabel(getRoot().getContext(), filterModelSelectedTypeGetValue));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LocationListHandler value;
        public OnClickListenerImpl setValue(LocationListHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickConfirm(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private LocationListHandler value;
        public OnClickListenerImpl1 setValue(LocationListHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickExpandBottomNavBar(); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterModel.selectedType
        flag 1 (0x2L): handler
        flag 2 (0x4L): filterModel
        flag 3 (0x8L): instructionViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
