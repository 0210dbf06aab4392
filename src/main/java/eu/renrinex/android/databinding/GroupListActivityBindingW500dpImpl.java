/*
 * Binds the wide-screen group list layout to an EditableListViewModel and a PigGroupListHandler,
 * keeping button text, icons, visibility and enablement in step with the view model's edit mode
 * and selection count. Setters and LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots those bits and refreshes just the views that
 * depend on them. The four buttons share one click entry point, _internalCallbackOnClick, which
 * routes by source id to the view model or the handler.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.viewmodel.EditableListViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements OnClickListener.Listener so every button listener built in the constructor calls back
 * into _internalCallbackOnClick with its own id.
 */
public class GroupListActivityBindingW500dpImpl extends GroupListActivityBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the fragment container and side bar ids to slots 6 and 7 of the array that
        // mapBindings fills, so those views are found by id; sIncludes is null because nothing is
        // included.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 6);
        sViewsWithIds.put(R.id.side_bar, 7);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback39;
    /**
     * Each listener carries a fixed source id. executeBindings attaches id 1 to confirm, 2 to
     * addGroup, 3 to removeGroup and 4 to edit.
     */
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback36;

    public GroupListActivityBindingW500dpImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array that mapBindings fills from the root view; the
        // private constructor casts its entries to the right view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GroupListActivityBindingW500dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to selectedItems and slot 1 to editMode, the same
        // numbers used by updateLiveDataRegistration and onFieldChange. This layout passes null
        // for the bottom app bar.
        super(bindingComponent, root, 2
            , (View) bindings[3]
            , (com.google.android.material.bottomappbar.BottomAppBar) null
            , (ExtendedFloatingActionButton) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[5]
            , (FragmentContainerView) bindings[6]
            , (View) bindings[4]
            , (LinearLayout) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.addGroup.setTag(null);
        this.confirm.setTag(null);
        this.confirmationText.setTag(null);
        this.edit.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.removeGroup.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 4);
        mCallback37 = new OnClickListener(this, 2);
        mCallback38 = new OnClickListener(this, 3);
        mCallback36 = new OnClickListener(this, 1);
        // Runs only after the listeners exist, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the 0x10 bit is set. Every mask tested in
                // executeBindings (0x1b, 0x19, 0x1a, 0x18, 0x10) contains that bit, so the next
                // pass refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 53 is routed to setHandler and 142 to setViewModel. Any other id returns
        // false so the caller knows this binding does not use it.
        if (53 == variableId) {
            setHandler((PigGroupListHandler) variable);
        }
        else if (142 == variableId) {
            setViewModel((EditableListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(PigGroupListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change under the same id that setVariable accepts, then schedules a pass
        // that sees the 0x4 bit.
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(EditableListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // The 0x8 bit makes every view that reads the view model refresh, because 0x8 is part of
        // masks 0x19, 0x1a and 0x18.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateLiveDataRegistration: 0 for
                // selectedItems and 1 for editMode. Other slots report no change.
                return onChangeViewModelSelectedItems((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEditMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItems(LiveData<Integer> ViewModelSelectedItems, int fieldId) {
        // Only fieldId 0 is treated as a change; then the selectedItems bit is set so the next
        // pass rereads it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /** VERY BAD: Boolean is boxed! */
    private boolean onChangeViewModelEditMode(MutableLiveData<Boolean> ViewModelEditMode, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer viewModelSelectedItemsGetValue = null;
        boolean viewModelSelectedItemsGetValueNull = false;
        Boolean viewModelEditModeGetValue = null;
        String confirmationTextText = null;
        String editText = null;
        FontAwesome.Icon editIcon = null;
        EditableListViewModel viewModel = mViewModel;

        // 0x1b covers the bits for selectedItems, editMode, viewModel and full invalidation; if
        // none is set, no LiveData needs reading.
        if (((dirtyFlags & 0x1bL) != 0)) {
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.selectedItems
                    LiveData<Integer> viewModelSelectedItems = (viewModel != null) ? viewModel.getSelectedItems() : null;
                    // Points the slot-0 observation at the current LiveData, or at none when the
                    // view model or its LiveData is null, so later changes return through
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelSelectedItems);
                    // read viewModel.selectedItems.getValue()
                    viewModelSelectedItemsGetValue = (viewModelSelectedItems != null) ? viewModelSelectedItems.getValue() : null;
                    // read viewModel.selectedItems.getValue() == null
                    viewModelSelectedItemsGetValueNull = (viewModelSelectedItemsGetValue) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelSelectedItemsGetValueNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.editMode
                    MutableLiveData<Boolean> viewModelEditMode = (viewModel != null) ? viewModel.getEditMode() : null;
                    // The same applies to slot 1, so replacing the view model also moves the
                    // editMode observation.
                    updateLiveDataRegistration(1, viewModelEditMode);

                    // read viewModel.editMode.getValue()
                    viewModelEditModeGetValue = (viewModelEditMode != null) ? viewModelEditMode.getValue() : null;

                    // read ViewDataBinding.safeUnbox(viewModel.editMode.getValue())
                    boolean viewModelEditModeSafeUnbox = ViewDataBinding.safeUnbox(viewModelEditModeGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelEditModeSafeUnbox) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read ViewDataBinding.safeUnbox(viewModel.editMode.getValue()) ? @string/select_pig_groups_to_delete : @string/pig_group_select_for_info
                    confirmationTextText = ((viewModelEditModeSafeUnbox) ? (confirmationText.getResources().getString(R.string.select_pig_groups_to_delete)) : (confirmationText.getResources().getString(R.string.pig_group_select_for_info)));
                    // read ViewDataBinding.safeUnbox(viewModel.editMode.getValue()) ? @string/stop_editing : @string/pig_groups_edit
                    editText = edit.getResources().getString((viewModelEditModeSafeUnbox) ? (R.string.stop_editing) : (R.string.pig_groups_edit));
                    // read ViewDataBinding.safeUnbox(viewModel.editMode.getValue()) ? Icon.stop_circle : Icon.pencil
                    editIcon = ((viewModelEditModeSafeUnbox) ? (FontAwesome.Icon.stop_circle) : (FontAwesome.Icon.pencil));
            }
        }
        // read ((viewModel.selectedItems.getValue() == null) ? 0 : viewModel.selectedItems.getValue()) > 0
        boolean removeGroupEnabled = ((dirtyFlags & 0x19L) != 0) ? (((viewModelSelectedItemsGetValueNull) ? (0) : (viewModelSelectedItemsGetValue)) > (0)) : (false);
        if((dirtyFlags & 0x10L) != 0) {
            // Listeners and fixed icons are set only on a full invalidation, since they depend on
            // no variable.
            this.addGroup.setOnClickListener(mCallback37);
            IconDrawableBindingAdapters.setLeftIcon((MaterialButton) this.addGroup, FontAwesome.Icon.plus, this.addGroup.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.confirm.setOnClickListener(mCallback36);
            IconDrawableBindingAdapters.setLeftIcon(this.confirm, FontAwesome.Icon.check, 0f, null);
            this.edit.setOnClickListener(mCallback39);
            this.removeGroup.setOnClickListener(mCallback38);
            IconDrawableBindingAdapters.setLeftIcon((MaterialButton) this.removeGroup, FontAwesome.Icon.trash, this.removeGroup.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.confirmationText, confirmationTextText);
            TextViewBindingAdapter.setText(this.edit, editText);
            IconDrawableBindingAdapters.setLeftIcon(this.edit, editIcon, 0f, null);
            // The visibility adapter receives the boxed editMode value, which may be null.
            VisibilityBindingAdapters.setToGoneUnless((MaterialButton) this.removeGroup, viewModelEditModeGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Hides the edit button while no view model is set.
            VisibilityBindingAdapters.setToGoneIf(this.edit, (viewModel) == (null));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ((MaterialButton) this.removeGroup).setEnabled(removeGroupEnabled);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        EditableListViewModel viewModel = mViewModel;
        // handler
        PigGroupListHandler handler = mHandler;
        // viewModel != null
        boolean viewModelNull0 = false;
        // handler != null
        boolean handlerNull1 = false;

        switch(sourceId) {
            case 4: {
                // Source 4 is the edit button, which toggles edit mode on the view model. The
                // others go to the handler.
                viewModelNull0 = (viewModel) != (null);
                if (viewModelNull0) {
                    viewModel.toggleEditMode();
                }
                break;
            }
            case 2: {
                handlerNull1 = (handler) != (null);
                if (handlerNull1) {
                    handler.createNewGroup();
                }
                break;
            }
            case 3: {
                handlerNull1 = (handler) != (null);
                if (handlerNull1) {
                    handler.deleteSelectedGroups();
                }
                break;
            }
            case 1: {
                handlerNull1 = (handler) != (null);
                if (handlerNull1) {
                    handler.onConfirmed();
                }
                break;
            }
        }
    }
    // dirtyFlag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedItems
        flag 1 (0x2L): viewModel.editMode
        flag 2 (0x4L): handler
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
