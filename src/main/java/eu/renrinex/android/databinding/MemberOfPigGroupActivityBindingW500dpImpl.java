/*
 * Binds the wide-screen variant of the pig-group membership screen. Besides the edit-mode buttons,
 * it shows two counters for groups the pig will be added to or removed from. It observes three
 * sources: two ObservableLists and the editMode LiveData. Changes to these, setter calls and
 * invalidateAll raise bits in a shared dirty mask. executeBindings clears the mask under the lock
 * and derives plural labels and visibility from list sizes and edit mode. During a pass it adds
 * extra local-only bits that record which edit-mode branch was taken. Clicks follow the same
 * id-based path as the narrow variant, through _internalCallbackOnClick.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemberOfPigGroupActivityBindingW500dpImpl extends MemberOfPigGroupActivityBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots. Slot 1, the content layout, holds the info_pig_card_xs include at
        // index 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"info_pig_card_xs"},
            new int[] {7},
            new int[] {eu.renrinex.android.demo.R.layout.info_pig_card_xs});
        // Indexes 8–10 are views with IDs but no expressions, passed to the base class so they can
        // still be referenced.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.fragment_container, 8);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.side_bar, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.confirmation_text, 10);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final eu.renrinex.android.databinding.InfoPigCardXsBinding infoPigCard;
    // OnClickListeners
    private final android.view.View.OnClickListener mAddGroupCallback;
    private final android.view.View.OnClickListener mEditCallback;
    private final android.view.View.OnClickListener mConfirmCallback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MemberOfPigGroupActivityBindingW500dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MemberOfPigGroupActivityBindingW500dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the observed sources: remove list (id 0), add list (id
        // 1) and editMode (id 2).
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , null
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.addGroup.setTag(null);
        this.addPigToGroups.setTag(null);
        this.confirm.setTag(null);
        this.edit.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.infoPigCard = (eu.renrinex.android.databinding.InfoPigCardXsBinding) bindings[7];
        // Links the included card as a child binding so rebinds and the lifecycle owner reach it.
        setContainedBinding(this.infoPigCard);
        this.removePigFromGroups.setTag(null);
        setRootTag(root);
        // listeners
        mAddGroupCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mEditCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mConfirmCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        // Called only after all fields are assigned, so the first pass attaches listeners and
        // icons and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x40, which is part of every mask tested below (0x67, 0x61, 0x62, 0x66,
                // 0x65, 0x64, 0x48), so a full rebind reaches every branch.
                mDirtyFlags = 0x40L;
        }
        infoPigCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested card counts as pending here.
        if (infoPigCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPigInfo(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigInfo) {
        this.mPigInfo = PigInfo;
        synchronized(this) {
            // Bit 0x8 is matched only by the 0x48 test, which forwards pigInfo to the card.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.PigGroupListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 appears in no mask, so the handler affects no view and is read only when a
            // click arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigGroupMemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every computed mask. Replacing the view model re-reads both lists and
            // editMode and re-registers all three observations.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        infoPigCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids line up with the updateRegistration and updateLiveDataRegistration slots in
        // executeBindings. An unknown id returns false, so no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupsToBeRemovedFrom(((androidx.databinding.ObservableList) object), fieldId);
            case 1 :
                return onChangeViewModelGroupsToBeAddedTo(((androidx.databinding.ObservableList) object), fieldId);
            case 2 :
                return onChangeViewModelEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupsToBeRemovedFrom(androidx.databinding.ObservableList ViewModelGroupsToBeRemovedFrom, int fieldId) {
        // Only field id 0, the general change event, raises 0x1; a list event also arrives with id
        // 0, so any list change redraws.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroupsToBeAddedTo(androidx.databinding.ObservableList ViewModelGroupsToBeAddedTo, int fieldId) {
        // Same rule as the remove list, raising bit 0x2 for the add list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEditMode, int fieldId) {
        // Raises 0x4 for editMode, which feeds the 0x64, 0x65 and 0x66 tests.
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
            // Copied and cleared in one locked step. Bits raised while this pass runs wait for the
            // next pass instead of being lost.
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.PigInfoViewModel pigInfo = mPigInfo;
        eu.renrinex.android.viewmodel.PigGroupMemberViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList groupsToBeRemovedFrom = null;
        int viewModelGroupsToBeRemovedFromSize = 0;
        java.lang.String removePigFromGroupsQuantityString = null;
        androidx.databinding.ObservableList groupsToBeAddedTo = null;
        int viewModelGroupsToBeAddedToSize = 0;
        java.lang.String addPigToGroupsQuantityString = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditMode = null;
        java.lang.Boolean viewModelEditModeGetValue = null;
        boolean viewModelEditModeGetValue0 = false;
        boolean viewModelGroupsToBeRemovedFromSizeInt0 = false;
        boolean viewModelGroupsToBeAddedToSizeInt0 = false;
        boolean viewModelEditModeGetValueViewModelGroupsToBeRemovedFromSizeInt0 = false;
        boolean viewModelEditModeGetValueViewModelGroupsToBeAddedToSizeInt0 = false;

        // 0x67 is any change that can affect lists or edit mode: either list, editMode, view model
        // or full rebind.
        if ((dirtyFlags & 0x67L) != 0) {


            // 0x61 is remove-list change, view model or full rebind. The label is always refreshed
            // here, even when the section is hidden.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.groupsToBeRemovedFrom
                    groupsToBeRemovedFrom = (viewModel != null) ? viewModel.getGroupsToBeRemovedFrom() : null;
                    // Re-registering slot 0 moves the observation to the current list, or drops it
                    // when the list is null.
                    updateRegistration(0, groupsToBeRemovedFrom);
                    // read viewModel.groupsToBeRemovedFrom.size()
                    viewModelGroupsToBeRemovedFromSize = (groupsToBeRemovedFrom != null) ? groupsToBeRemovedFrom.size() : 0;
                    // read removePigFromGroups.getResources().getQuantityString(R.plurals.pig_group_selected_to_remove, size, size)
                    removePigFromGroupsQuantityString = this.removePigFromGroups.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.pig_group_selected_to_remove, viewModelGroupsToBeRemovedFromSize, viewModelGroupsToBeRemovedFromSize);
            }
            // The same derivation for the add list under 0x62, using slot 1.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.groupsToBeAddedTo
                    groupsToBeAddedTo = (viewModel != null) ? viewModel.getGroupsToBeAddedTo() : null;
                    updateRegistration(1, groupsToBeAddedTo);
                    // read viewModel.groupsToBeAddedTo.size()
                    viewModelGroupsToBeAddedToSize = (groupsToBeAddedTo != null) ? groupsToBeAddedTo.size() : 0;
                    // read addPigToGroups.getResources().getQuantityString(R.plurals.pig_group_selected_to_add, size, size)
                    addPigToGroupsQuantityString = this.addPigToGroups.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.pig_group_selected_to_add, viewModelGroupsToBeAddedToSize, viewModelGroupsToBeAddedToSize);
            }

                // read viewModel.editMode
                viewModelEditMode = (viewModel != null) ? viewModel.getEditMode() : null;
                // editMode is read on every pass through this block, because every visibility rule
                // below depends on it.
                updateLiveDataRegistration(2, viewModelEditMode);
                // read viewModel.editMode.getValue()
                viewModelEditModeGetValue = (viewModelEditMode != null) ? viewModelEditMode.getValue() : null;

                // read viewModel.editMode.getValue()
                viewModelEditModeGetValue0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEditModeGetValue);
            // Records which branch applies to the add section: 0x100 when editing, 0x80 when not.
            // Only 0x100 leads to reading the list size.
            if ((dirtyFlags & 0x66L) != 0) {
                if(viewModelEditModeGetValue0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // The same choice for the remove section: 0x400 when editing, 0x200 when not.
            if ((dirtyFlags & 0x65L) != 0) {
                if(viewModelEditModeGetValue0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Runs only when editing. The list is fetched again because, if only editMode changed
        // (0x4), the 0x61 block was skipped and the list was still null.
        if ((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.groupsToBeRemovedFrom
                    groupsToBeRemovedFrom = viewModel.getGroupsToBeRemovedFrom();
                }
                updateRegistration(0, groupsToBeRemovedFrom);
                // read viewModel.groupsToBeRemovedFrom.size() > 0
                viewModelGroupsToBeRemovedFromSizeInt0 = ((groupsToBeRemovedFrom != null) ? (groupsToBeRemovedFrom.size()) : (viewModelGroupsToBeRemovedFromSize)) > 0;
        }
        // The add-list counterpart, using slot 1 and the size computed for the add list.
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.groupsToBeAddedTo
                    groupsToBeAddedTo = viewModel.getGroupsToBeAddedTo();
                }
                updateRegistration(1, groupsToBeAddedTo);
                // read viewModel.groupsToBeAddedTo.size() > 0
                viewModelGroupsToBeAddedToSizeInt0 = ((groupsToBeAddedTo != null) ? (groupsToBeAddedTo.size()) : (viewModelGroupsToBeAddedToSize)) > 0;
        }
        // The add button appears only when editing and at least one group is queued. For example,
        // editing with an empty add list gives false, so the button is gone.
        if ((dirtyFlags & 0x66L) != 0) {
                // read viewModel.editMode.getValue() ? viewModel.groupsToBeAddedTo.size() > 0 : false
                viewModelEditModeGetValueViewModelGroupsToBeAddedToSizeInt0 = ((viewModelEditModeGetValue0) ? (viewModelGroupsToBeAddedToSizeInt0) : (false));
        }
        // The same rule for the remove button, using the remove list's count.
        if ((dirtyFlags & 0x65L) != 0) {
                // read viewModel.editMode.getValue() ? viewModel.groupsToBeRemovedFrom.size() > 0 : false
                viewModelEditModeGetValueViewModelGroupsToBeRemovedFromSizeInt0 = ((viewModelEditModeGetValue0) ? (viewModelGroupsToBeRemovedFromSizeInt0) : (false));
        }
        // Listeners, icons and their tints are fixed, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.addGroup.setOnClickListener(mAddGroupCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addGroup, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, this.addGroup.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addPigToGroups, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_circle, this.addPigToGroups.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.addPigToGroups.getContext(), eu.renrinex.android.demo.R.color.primary));
            this.confirm.setOnClickListener(mConfirmCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.confirm, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, null);
            this.edit.setOnClickListener(mEditCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.edit, nl.elvevex.android.shared.font.FontAwesome.Icon.pencil, this.edit.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.removePigFromGroups, nl.elvevex.android.shared.font.FontAwesome.Icon.minus_circle, this.removePigFromGroups.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.removePigFromGroups.getContext(), eu.renrinex.android.demo.R.color.danger));
        }
        // 0x64 is editMode change, view model or full rebind. Add group and confirm show in edit
        // mode; edit shows otherwise.
        if ((dirtyFlags & 0x64L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.addGroup, viewModelEditModeGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.confirm, viewModelEditModeGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.edit, viewModelEditModeGetValue);
        }
        if ((dirtyFlags & 0x66L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.addPigToGroups, viewModelEditModeGetValueViewModelGroupsToBeAddedToSizeInt0);
        }
        // The add label follows list changes (0x62) even when edit mode hides the view.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addPigToGroups, addPigToGroupsQuantityString);
        }
        // 0x48 is pigInfo set or full rebind.
        if ((dirtyFlags & 0x48L) != 0) {
            this.infoPigCard.setViewModel(pigInfo);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.removePigFromGroups, viewModelEditModeGetValueViewModelGroupsToBeRemovedFromSizeInt0);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.removePigFromGroups, removePigFromGroupsQuantityString);
        }
        // Flushes the nested card's pending bindings within the same pass.
        executeBindingsOn(infoPigCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        eu.renrinex.android.handler.PigGroupListHandler handler = mHandler;
        // viewModel.setEditMode(true)
        boolean viewModelJavaLangObjectNull = false;
        // handler.createNewGroup()
        boolean handlerJavaLangObjectNull = false;
        // viewModel
        eu.renrinex.android.viewmodel.PigGroupMemberViewModel viewModel = mViewModel;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Handler and view model are read once into locals and null-checked. Edit (2) switches
        // edit mode on, and the resulting LiveData event raises 0x4 and re-evaluates every
        // visibility rule.
        switch(sourceId) {
            case 3: {
                if (handlerJavaLangObjectNull) {
                    handler.onConfirmed();
                }
                break;
            }
            case 1: {
                if (handlerJavaLangObjectNull) {
                    handler.createNewGroup();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.setEditMode(true);
                }
                break;
            }
        }
    }
}
