/*
 * Binds the pig-group membership screen: it pulls views out of the inflated root, including a
 * nested pig-info binding, and tracks pending work in a bitmask of dirty flags. Setters, the
 * observed editMode LiveData and invalidateAll raise the flags. executeBindings then takes and
 * clears the mask under the lock and updates only the affected views: button visibility by edit
 * mode, click listeners and icons, and the pig info handed to the nested binding. Clicks go
 * through callback objects with ids 1–3 into _internalCallbackOnClick, which calls the handler or
 * view model read at that moment.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemberOfPigGroupActivityBindingImpl extends MemberOfPigGroupActivityBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * The include table is sized 8, the same count passed to mapBindings. Slot 1 (the content
     * frame) holds the pig_info_horizontal include at bindings index 5.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"pig_info_horizontal"},
            new int[] {5},
            new int[] {eu.renrinex.android.demo.R.layout.pig_info_horizontal});
        // Views that have IDs but no binding expressions, mapped to bindings indexes 6 and 7 so
        // mapBindings can still find them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.fragment_container, 6);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.bottom_app_bar, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    @NonNull
    private final eu.renrinex.android.databinding.PigInfoHorizontalBinding pigInfoHorizontal;
    // OnClickListeners
    private final android.view.View.OnClickListener mAddGroupCallback;
    private final android.view.View.OnClickListener mEditCallback;
    private final android.view.View.OnClickListener mConfirmCallback;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MemberOfPigGroupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an 8-slot array indexed by the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MemberOfPigGroupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is the single observed source, editMode, at local id 0. The
        // null arguments fill slots for views this layout does not have.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , null
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[7]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , null
            , (android.widget.Button) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , null
            , null
            );
        this.addGroup.setTag(null);
        this.confirm.setTag(null);
        this.edit.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.pigInfoHorizontal = (eu.renrinex.android.databinding.PigInfoHorizontalBinding) bindings[5];
        // Registers the included layout as a child binding, so the parent's rebinds and lifecycle
        // can reach it.
        setContainedBinding(this.pigInfoHorizontal);
        setRootTag(root);
        // listeners
        mEditCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mConfirmCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mAddGroupCallback = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Called last, after every field is set, so the first executeBindings attaches listeners
        // and icons and reads all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough, because every mask tested in
                // executeBindings (0x19, 0x10, 0x12) contains it.
                mDirtyFlags = 0x10L;
        }
        // The nested binding is invalidated too, so it also rebinds fully on the next pass.
        pigInfoHorizontal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending for this one.
        if (pigInfoHorizontal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPigInfo(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigInfo) {
        this.mPigInfo = PigInfo;
        synchronized(this) {
            // Bit 0x2 is matched by the 0x12 test, so only the nested pig-info binding is
            // refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.PigGroupListHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, so setting the handler redraws nothing. The
            // handler is read fresh on each click instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigGroupMemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls in the 0x19 test. That moves the LiveData observation to the new view
            // model's editMode and re-evaluates button visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding needs the same owner so its own LiveData observations follow this
        // lifecycle.
        pigInfoHorizontal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the editMode LiveData registered by updateLiveDataRegistration(0,
                // ...) in executeBindings.
                return onChangeViewModelEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEditMode, int fieldId) {
        // Only field id 0, the whole-value change, raises bit 0x1. Returning true asks the base
        // class for a rebind, and false ignores the event.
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
            // The mask is copied and cleared in one locked step, so changes that arrive during
            // this pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.PigInfoViewModel pigInfo = mPigInfo;
        eu.renrinex.android.viewmodel.PigGroupMemberViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditMode = null;
        java.lang.Boolean viewModelEditModeGetValue = null;

        // 0x19 is editMode changed, view model set or full rebind. For example, setViewModel
        // raises 0x8, and 0x8 & 0x19 is non-zero, so this block runs.
        if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.editMode
                viewModelEditMode = (viewModel != null) ? viewModel.getEditMode() : null;
                // Re-registering slot 0 replaces the previous observation, so an old view model's
                // editMode stops triggering rebinds. A null view model unregisters the slot.
                updateLiveDataRegistration(0, viewModelEditMode);
                // read viewModel.editMode.getValue()
                viewModelEditModeGetValue = (viewModelEditMode != null) ? viewModelEditMode.getValue() : null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Add group and confirm show only in edit mode, while edit shows only outside it, so
            // the two sets swap when the mode flips.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.addGroup, viewModelEditModeGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.confirm, viewModelEditModeGetValue);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.edit, viewModelEditModeGetValue);
        }
        // Listeners and icons never change, so they are applied only on a full rebind (0x10).
        if ((dirtyFlags & 0x10L) != 0) {
            this.addGroup.setOnClickListener(mAddGroupCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addGroup, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, this.addGroup.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            this.confirm.setOnClickListener(mConfirmCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.confirm, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, null);
            this.edit.setOnClickListener(mEditCallback);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.edit, nl.elvevex.android.shared.font.FontAwesome.Icon.pencil, this.edit.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        // 0x12 means pigInfo was set or a full rebind is due.
        if ((dirtyFlags & 0x12L) != 0) {
            this.pigInfoHorizontal.setViewModel(pigInfo);
        }
        // Runs the nested binding's pending work inside this pass, so both layouts update
        // together.
        executeBindingsOn(pigInfoHorizontal);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler.createNewGroup()
        boolean handlerJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.PigGroupListHandler handler = mHandler;
        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // viewModel.setEditMode(true)
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        eu.renrinex.android.viewmodel.PigGroupMemberViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Handler and view model are copied to locals once per click and null-checked before use.
        // Edit (2) only sets edit mode to true; the resulting LiveData change raises 0x1, which
        // hides edit and shows confirm and add group on the next bind.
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
