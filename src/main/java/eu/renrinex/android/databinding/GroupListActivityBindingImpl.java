/*
 * Binds the group list screen: a CoordinatorLayout root with edit, add, remove and confirm
 * controls, driven by an EditableListViewModel and a PigGroupListHandler. Setters and LiveData
 * changes OR bits into mDirtyFlags under a lock and request a rebind. executeBindings then takes
 * and clears those bits, re-reads only the view model values they cover and pushes text, icons,
 * visibility and enabled state onto the views. Clicks arrive through four listener objects
 * numbered 1 to 4 and are routed by _internalCallbackOnClick to the view model or the handler; a
 * click is ignored while its target is null.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class GroupListActivityBindingImpl extends GroupListActivityBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Slots 5 and 6 hold views that only carry an id; slots 0 to 4 hold the views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.bottom_app_bar, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each listener passes its own id to _internalCallbackOnClick: 1 edit, 2 remove, 3 add, 4
     * confirm, matching the views they are attached to in executeBindings.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public GroupListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array whose indices match sViewsWithIds and the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GroupListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 and 1 are reserved for the selectedItems and editMode LiveData observers;
        // confirmationText and sideBar are passed as null.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[6]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , null
            , (android.widget.Button) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.view.View) bindings[2]
            , null
            );
        this.addGroup.setTag(null);
        this.confirm.setTag(null);
        this.edit.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeGroup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new eu.renrinex.android.generated.callback.OnClickListener(this, 4);
        mCallback2 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback3 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mCallback1 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs after the listeners exist, so the first pass, triggered by bit 0x10,
        // can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, which is enough: the view-model masks 0x18, 0x19 and 0x1a all
                // include 0x10, so every value is recomputed.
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

    /**
     * Sets bit 0x4, which no mask in executeBindings tests; clicks read mHandler when they fire,
     * so a new handler takes effect at the next click.
     */
    public void setHandler(@Nullable eu.renrinex.android.handler.PigGroupListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.EditableListViewModel ViewModel) {
        // Bit 0x8 is part of every view-model mask, so the next pass re-reads both LiveData fields
        // and moves the observers to the new model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The local field ids match the updateLiveDataRegistration calls in
                // executeBindings: 0 is selectedItems and 1 is editMode.
                return onChangeViewModelSelectedItems((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change, fieldId 0, such as a new LiveData value, sets 0x1 so that only the
     * selection-dependent part reruns.
     */
    private boolean onChangeViewModelSelectedItems(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSelectedItems, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which reruns only the edit-mode part: the edit label, edit icon and remove button
     * visibility.
     */
    private boolean onChangeViewModelEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEditMode, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so bits set during this pass wait
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSelectedItems = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEditMode = null;
        java.lang.Boolean viewModelEditModeJavaLangObjectNullViewModelEditModeGetValue = null;
        // mViewModel is read once into a local, so a setViewModel call during the pass cannot mix
        // two models.
        eu.renrinex.android.viewmodel.EditableListViewModel viewModel = mViewModel;
        java.lang.Integer viewModelSelectedItemsGetValue = null;
        java.lang.String editButtonTextAndroidStringPigGroupsEditViewModelEditModeGetValueEditButtonTextAndroidStringStopEditing = null;
        boolean removeGroupEnabledViewModelSelectedItems0 = false;
        boolean viewModelIsNullViewModelEditMode1Viewmod = false;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelEditModeValue = false;
        nl.elvevex.android.shared.font.FontAwesome.Icon viewModelEditModeBooleanTrueEditIconstop_circleEditIconpencil = null;
        int viewModelSelectedItemsAndroidIntZero = 0;

        // 0x1b covers every view-model-derived value; with only the handler bit set, 0x4 & 0x1b is
        // 0 and no LiveData is read.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItems
                        viewModelSelectedItems = viewModel.getSelectedItems();
                    }
                    // Called even when the LiveData is null, so the binding stops watching the
                    // previous LiveData when the model is gone.
                    updateLiveDataRegistration(0, viewModelSelectedItems);


                    if (viewModelSelectedItems != null) {
                        // read viewModel.selectedItems.getValue()
                        viewModelSelectedItemsGetValue = viewModelSelectedItems.getValue();
                    }

                if((dirtyFlags & 0x19L) != 0) {
                    // A null value counts as no selection: the marker 1 makes the ternary below
                    // yield false without unboxing null. For example, a count of 3 gives true,
                    // while 0 or null gives false.
                    if(viewModelSelectedItemsGetValue == null) {
                            // is viewModel.selectedItems.getValue() null
                            viewModelSelectedItemsAndroidIntZero = 1;
                        if((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= 0x40L;
                        }
                    }
                    else {
                            // is viewModel.selectedItems.getValue() null
                            viewModelSelectedItemsAndroidIntZero = 0;
                        if((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= 0x20L;
                        }
                    }
                }


                    // read viewModel.selectedItems.getValue() == null
                    removeGroupEnabledViewModelSelectedItems0 = (viewModelSelectedItemsAndroidIntZero != 0) ? (false) : ((viewModelSelectedItemsGetValue.intValue()) > (0));
            }

            // True when there is no view model; this is recomputed only when the model bit or the
            // initial bit is set.
            if ((dirtyFlags & 0x18L) != 0) {
                    // read viewModel == null
                    viewModelIsNullViewModelEditMode1Viewmod = (viewModel) == (null);
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editMode
                        viewModelEditMode = viewModel.getEditMode();
                    }
                    updateLiveDataRegistration(1, viewModelEditMode);


                    if (viewModelEditMode != null) {
                        // read viewModel.editMode.getValue()
                        viewModelEditModeJavaLangObjectNullViewModelEditModeGetValue = viewModelEditMode.getValue();
                    }
                    // safeUnbox turns a null editMode value into false, so edit mode is off until
                    // the LiveData holds true.
                    androidDatabindingViewDataBindingSafeUnboxViewModelEditModeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditModeJavaLangObjectNullViewModelEditModeGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelEditModeValue) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (viewModel.editMode.getValue()) ? (@string/stop_editing) : (@string/pig_groups_edit)
                    editButtonTextAndroidStringPigGroupsEditViewModelEditModeGetValueEditButtonTextAndroidStringStopEditing = ((androidDatabindingViewDataBindingSafeUnboxViewModelEditModeValue) ? (edit.getResources().getString(R.string.stop_editing)) : (edit.getResources().getString(R.string.pig_groups_edit)));
                    // read (viewModel.editMode.getValue()) ? (nl.elvevex.android.shared.font.FontAwesome.Icon.stop_circle) : (nl.elvevex.android.shared.font.FontAwesome.Icon.pencil)
                    viewModelEditModeBooleanTrueEditIconstop_circleEditIconpencil = ((androidDatabindingViewDataBindingSafeUnboxViewModelEditModeValue) ? (nl.elvevex.android.shared.font.FontAwesome.Icon.stop_circle) : (nl.elvevex.android.shared.font.FontAwesome.Icon.pencil));
            }
        }
        // Runs once after invalidateAll: it attaches all four click listeners and sets the fixed
        // icons for add, confirm and remove.
        if ((dirtyFlags & 0x10L) != 0) {

            ((androidx.appcompat.widget.AppCompatImageButton) this.addGroup).setOnClickListener(mCallback3);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon((androidx.appcompat.widget.AppCompatImageButton) this.addGroup, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, addGroup.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.confirm.setOnClickListener(mCallback4);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.confirm, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, null);
            this.edit.setOnClickListener(mCallback1);
            ((androidx.appcompat.widget.AppCompatImageButton) this.removeGroup).setOnClickListener(mCallback2);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon((androidx.appcompat.widget.AppCompatImageButton) this.removeGroup, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, removeGroup.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With no view model the edit button is gone; for example, before setViewModel is
            // called, or after it is called with null.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.edit, viewModelIsNullViewModelEditMode1Viewmod);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edit, editButtonTextAndroidStringPigGroupsEditViewModelEditModeGetValueEditButtonTextAndroidStringStopEditing);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.edit, viewModelEditModeBooleanTrueEditIconstop_circleEditIconpencil, edit.getResources().getDimension(R.dimen.icon_size_sm), null);
            // Passes the nullable Boolean rather than the unboxed value, so a null editMode
            // reaches setToGoneUnless as it is.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless((androidx.appcompat.widget.AppCompatImageButton) this.removeGroup, viewModelEditModeJavaLangObjectNullViewModelEditModeGetValue);
        }
        // The remove button is enabled only for a positive selection count, as computed above; it
        // updates whenever selectedItems or the model changes.
        if ((dirtyFlags & 0x19L) != 0) {

            ((androidx.appcompat.widget.AppCompatImageButton) this.removeGroup).setEnabled(removeGroupEnabledViewModelSelectedItems0);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies its field to a local and acts only if it is non-null, so a click before
        // setViewModel or setHandler does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                eu.renrinex.android.viewmodel.EditableListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 1, the edit button, goes to the view model rather than the handler.
                    viewModel.toggleEditMode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.PigGroupListHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source 2 is the remove button, which is enabled only while the selection
                    // count is above zero.
                    handler.deleteSelectedGroups();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.PigGroupListHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source 3 is the add button.
                    handler.createNewGroup();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.PigGroupListHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source 4 is the confirm button.
                    handler.onConfirmed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedItems
        flag 1 (0x2L): viewModel.editMode
        flag 2 (0x4L): handler
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.selectedItems.getValue()
        flag 6 (0x40L): viewModel.selectedItems.getValue()
        flag 7 (0x80L): viewModel.editMode.getValue()
        flag 8 (0x100L): viewModel.editMode.getValue()
        flag 9 (0x200L): viewModel.editMode.getValue()
        flag 10 (0x400L): viewModel.editMode.getValue()
    flag mapping end*/
}
