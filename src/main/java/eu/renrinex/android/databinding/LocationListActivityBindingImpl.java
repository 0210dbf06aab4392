/*
 * Binds the location list screen: the instruction text, the filter button's label, icon and click
 * listener, and the confirm button's click handler. Setters and a LiveData observer set bits in
 * mDirtyFlags and request a rebind; executeBindings then takes the bits and rewrites only the
 * affected views. The filter model's selected type is watched as local field 0, so a new value
 * posted to it marks bit 0x1 and relabels the filter button without any setter call. Clicks reach
 * the current handler: the filter button through a numbered callback, and the confirm button
 * through a reusable wrapper listener.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.viewmodel.BottomSheetFilterViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class LocationListActivityBindingImpl extends LocationListActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids have no bound expression but get fixed slots 4 and 5, after the bound views in
        // slots 0 to 3, so the constructor can read them from the array.
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.bottom_app_bar, 5);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback51;
    @Nullable
    private OnClickListenerImpl mHandlerOnClickConfirmAndroidViewViewOnClickListener;

    public LocationListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LocationListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot for the selectedType LiveData. Base fields
        // passed as null stay null in this binding.
        super(bindingComponent, root, 1
            , null
            , (BottomAppBar) bindings[5]
            , null
            , (ExtendedFloatingActionButton) bindings[3]
            , null
            , (MaterialButton) bindings[2]
            , null
            , null
            , (FragmentContainerView) bindings[4]
            , null
            , null
            , null
            , null
            , null
            , null
            );
        this.confirm.setTag(null);
        this.filter.setTag(null);
        // The root layout and the instruction TextView have no public field in the base class, so
        // this class keeps them itself.
        mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Listener with callback id 1, installed on the filter button during a full refresh; it
        // forwards clicks to _internalCallbackOnClick.
        mCallback51 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask tested in executeBindings (0x13, 0x14, 0x18,
                // 0x10), so the first pass writes all views.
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
        // Maps each variable id to its typed setter; an unknown id returns false and leaves all
        // state unchanged.
        if (46 == variableId) {
            setFilterModel((PenTypeFilterViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((LocationListHandler) variable);
        }
        else if (65 == variableId) {
            setInstruction((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterModel(@Nullable PenTypeFilterViewModel FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable LocationListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setInstruction(@Nullable CharSequence Instruction) {
        this.mInstruction = Instruction;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the selectedType LiveData registered in executeBindings, is watched;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterModelSelectedType((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterModelSelectedType(MutableLiveData FilterModelSelectedType, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass re-read the LiveData value and relabel the
                    // filter button; returning true tells the base class that a rebind is needed.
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
            // Takes a snapshot of the flags and clears them under the lock, so changes made during
            // the pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomSheetFilterViewModel filterModel = mFilterModel;
        LocationListHandler handler = mHandler;
        CharSequence instruction = mInstruction;
        boolean visibilityInstructionText = false;
        String filterModelSelectedTypeValue = null;
        boolean filterModelSelectedTypeValueNull = false;
        OnClickListenerImpl handlerOnClickConfirmAndroidViewViewOnClickListener = null;
        boolean instructionNull = false;

        // selectedType (0x1), filterModel (0x2) or a full refresh. The LiveData registration is
        // renewed so that the observer follows the current model; a null model leaves the value
        // null, which later selects the all-pens label.
        if ((dirtyFlags & 0x13L) != 0) {
            LiveData<String> filterModelSelectedType = null;
            if (filterModel != null) {
                filterModelSelectedType = filterModel.getSelectedType();
            }
            updateLiveDataRegistration(0, filterModelSelectedType);
            if (filterModelSelectedType != null) {
                filterModelSelectedTypeValue = filterModelSelectedType.getValue();
            }
            filterModelSelectedTypeValueNull = filterModelSelectedTypeValue == null;
            // Bit 0x20 records a non-null selected type and gates the Pen.typeLabel call below;
            // 0x40 records the null case.
            if((dirtyFlags & 0x13L) != 0) {
                if(filterModelSelectedTypeValueNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // handler (0x4) or a full refresh. One OnClickListenerImpl is reused and pointed at the
        // new handler; with a null handler the local stays null, and the confirm listener is
        // cleared.
        if ((dirtyFlags & 0x14L) != 0 && handler != null) {
            if (mHandlerOnClickConfirmAndroidViewViewOnClickListener == null) {
                mHandlerOnClickConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            handlerOnClickConfirmAndroidViewViewOnClickListener = mHandlerOnClickConfirmAndroidViewViewOnClickListener.setValue(handler);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            instructionNull = instruction == null;
            // Bit 0x80 records a non-null instruction, so its length is read only when it is known
            // to be non-null.
            if((dirtyFlags & 0x18L) != 0) {
                if(instructionNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // A non-null selected type is labelled through Pen.typeLabel; a null type is replaced just
        // below by the pen_type_all string.
        String filterText = (dirtyFlags & 0x20L) != 0 ? Pen.typeLabel(getRoot().getContext(), filterModelSelectedTypeValue) : null;
        boolean instructionEmpty = (dirtyFlags & 0x80L) != 0 && (instruction != null ? instruction.length() : 0) == 0;
        if ((dirtyFlags & 0x13L) != 0) {
            if (filterModelSelectedTypeValueNull) {
                filterText = this.filter.getResources().getString(R.string.pen_type_all);
            }
        }
        else {
            filterText = null;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // True hides the instruction: an empty string hides the TextView just as null does,
            // while any non-empty text shows it.
            visibilityInstructionText = instructionNull ? true : instructionEmpty;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.confirm.setOnClickListener(handlerOnClickConfirmAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The fixed icons and the filter click listener depend on no variable, so only a full
            // refresh sets them; the confirm icon is given size 0f, while the filter icon uses the
            // small icon size.
            IconDrawableBindingAdapters.setLeftIcon(this.confirm, FontAwesome.Icon.check, 0f, null);
            this.filter.setOnClickListener(mCallback51);
            IconDrawableBindingAdapters.setLeftIcon(this.filter, FontAwesome.Icon.caret_up, this.filter.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.filter, filterText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView1, visibilityInstructionText);
            TextViewBindingAdapter.setText(this.mboundView1, instruction);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Reads mHandler at click time, so a filter click after setHandler(null) simply does
        // nothing.
        LocationListHandler handler = mHandler;
        if (handler != null) {
            handler.onClickExpandBottomNavBar();
        }
    }

    /**
     * Holds one handler reference, so the same listener object can be reused across rebinds with
     * only its target swapped.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LocationListHandler value;

        public OnClickListenerImpl setValue(LocationListHandler value) {
            this.value = value;
            // Returns null for a null handler, which makes executeBindings install no confirm
            // listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the handler set by the last setValue call.
            value.onClickConfirm(view);
        }
    }
    // dirty flags: 0x1 filterModel.selectedType, 0x2 filterModel, 0x4 handler, 0x8 instruction, 0x10 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
