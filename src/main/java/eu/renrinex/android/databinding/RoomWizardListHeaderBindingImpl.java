/*
 * Turns a RoomLayout and a RoomNameOptions into two texts: the full room name in name, and a room
 * type label in mboundView2. The setters store a value, set its dirty bit and request a rebind.
 * Observed objects raise bits through onFieldChange, and executeBindings recomputes only the texts
 * whose inputs changed. The bits are 0x1 for the roomType LiveData, 0x2 for the options, 0x4 for
 * the layout and 0x8 for full invalidation.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class RoomWizardListHeaderBindingImpl extends RoomWizardListHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no include or id table, mapBindings fills the three slots from tags alone: root at
        // 0, name at 1, type label at 2.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;

    public RoomWizardListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RoomWizardListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the roomType LiveData and 1 is the RoomNameOptions, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 109 and 110 are accepted. Any other id returns false so the caller knows this
        // binding does not use that variable.
        if (109 == variableId) {
            setRoomLayout((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout) variable);
        }
        else if (110 == variableId) {
            setRoomNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomLayout(eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout RoomLayout) {
        this.mRoomLayout = RoomLayout;
        synchronized(this) {
            // A new layout sets only bit 0x4. The LiveData registration moves to the new layout's
            // roomType during the next executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setRoomNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions RoomNameOptions) {
        // Observing the options as local field 1 means a field-0 change on it raises 0x2.
        // Registering a new object replaces the earlier one.
        updateRegistration(1, RoomNameOptions);
        this.mRoomNameOptions = RoomNameOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoomLayoutRoomType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRoomNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomLayoutRoomType(androidx.lifecycle.MutableLiveData<java.lang.String> RoomLayoutRoomType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRoomNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions RoomNameOptions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        androidx.lifecycle.LiveData<java.lang.String> roomLayoutRoomType = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
        eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions roomNameOptions = mRoomNameOptions;
        java.lang.CharSequence roomLayoutFullName = null;
        java.lang.String roomTypeValue = null;

        // 0xf covers every bit. The inner test uses 0xd (0x1, 0x4 and 0x8), which are exactly the
        // inputs of the type label.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (roomLayout != null) {
                    // read roomLayout.roomType
                    roomLayoutRoomType = roomLayout.getRoomType();
                }
                // Re-registered on each such pass so the binding follows the current layout's
                // LiveData. A null layout registers null.
                updateLiveDataRegistration(0, roomLayoutRoomType);


                if (roomLayoutRoomType != null) {
                    // read roomLayout.roomType.getValue()
                    roomTypeValue = roomLayoutRoomType.getValue();
                }


                // read eu.renrinex.android.entity.Pen.typeLabel(getRoot().getContext(), roomLayout.roomType.getValue())
                roomTypeValue = eu.renrinex.android.entity.Pen.typeLabel(getRoot().getContext(), roomTypeValue);
            }
        }
        // 0xe means options, layout or full invalidation. For example, a change to the options
        // alone sets 0x2: 0x2 & 0xd is zero, so the type label is left alone and only the name is
        // recomputed.
        if ((dirtyFlags & 0xeL) != 0) {



                // With no layout, roomLayoutFullName stays null and the name view receives null
                // text.
                if (roomLayout != null) {
                    // read roomLayout.getFullName(getRoot().getContext(), roomNameOptions)
                    roomLayoutFullName = roomLayout.getFullName(getRoot().getContext(), roomNameOptions);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, roomTypeValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, roomLayoutFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomLayout.roomType
        flag 1 (0x2L): roomNameOptions
        flag 2 (0x4L): roomLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
