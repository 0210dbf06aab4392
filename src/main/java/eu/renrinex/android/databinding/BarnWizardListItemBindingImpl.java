/*
 * Binds one barn-layout list row: a name with an optional pencil end icon, a room-count line and a
 * room-types line, all read from a BarnLayoutWizardViewModel.BarnLayout and BarnNameOptions. The
 * setters and the change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, recomputes only the values whose mask matches,
 * and writes them to the views. The layout's rooms list, the name options and the custom-name
 * LiveData are each registered under a fixed local field id. A change to any of them comes back
 * through onFieldChange as a dirty bit.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.BarnLayoutNameGenerator;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Bit meanings in mDirtyFlags: 0x1 rooms list changed, 0x2 name options set or changed, 0x4 custom
 * name changed, 0x8 barn layout set, 0x10 full invalidate.
 */
public class BarnWizardListItemBindingImpl extends BarnWizardListItemBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings collects only the four tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root row container at binding index 0; it receives no values and only has its tag cleared.
     */
    private final LinearLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public BarnWizardListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns four views indexed by their binding tag, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BarnWizardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here reserves the three observed local fields (ids 0 to 2) handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Tags are cleared after lookup so the binding markers do not stay on the views.
        this.barnRoomTypes.setTag(null);
        this.barnRooms.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so the row is filled even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so a full invalidate recomputes
                // and rewrites all four view values.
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
    public void setNameOptions(BarnLayoutNameGenerator.BarnNameOptions NameOptions) {
        // Registering under id 1 makes later changes inside the same options object arrive at
        // onChangeNameOptions; a new object replaces the old registration.
        updateRegistration(1, NameOptions);
        this.mNameOptions = NameOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners on this binding before scheduling the rebind.
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setBarnLayout(BarnLayoutWizardViewModel.BarnLayout BarnLayout) {
        // The layout object itself is not observed; its rooms list and custom name are registered
        // inside executeBindings.
        this.mBarnLayout = BarnLayout;
        synchronized(this) {
            // 0x8 appears in all four masks, so a new layout refreshes every text and the icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the registrations: 0 for the rooms list, 1 for the name options and 2 for
        // the custom-name LiveData. An unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBarnLayoutRooms((ObservableList) object, fieldId);
            case 1 :
                return onChangeNameOptions((BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
            case 2 :
                return onChangeBarnLayoutCustomFullName((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBarnLayoutRooms(ObservableList BarnLayoutRooms, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change to the whole object, marks the row dirty; any other field
            // id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNameOptions(BarnLayoutNameGenerator.BarnNameOptions NameOptions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same bit as setNameOptions, so only the name text is recomputed.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBarnLayoutCustomFullName(MutableLiveData BarnLayoutCustomFullName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only the end-icon mask contains 0x4, so a custom-name change updates the
                        // pencil icon and nothing else.
                        mDirtyFlags |= 0x4L;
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
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being bound sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once so each pass uses a single consistent pair even if a
        // setter runs at the same time.
        BarnLayoutNameGenerator.BarnNameOptions nameOptions = mNameOptions;
        BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;
        java.lang.CharSequence barnLayoutConcatenatedRoomTypes = null;
        java.lang.String barnRoomsAndroidPluralsBarnLayoutBarnRoomCountJavaLangObjectInt0AndroidPluralsBarnLayoutBarnRoomCountInt0JavaLangObjectInt0 = null;
        ObservableList barnLayoutRooms = null;
        int barnLayoutRoomsSize = 0;
        java.lang.String barnLayoutCustomFullNameGetValue = null;
        java.lang.CharSequence barnLayoutFullName = null;
        int barnLayoutCustomFullNameGetValueLength = 0;
        LiveData<java.lang.String> barnLayoutCustomFullName = null;
        boolean barnLayoutCustomFullNameGetValueLengthLengthGreaterThan0 = false;
        FontAwesome.Icon nameEndIcon = null;

        // Skips all computation when none of the five bits is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Room types depend only on the layout, which needs the root view's Context.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (barnLayout != null) {
                        // read barnLayout.getConcatenatedRoomTypes(context)
                        barnLayoutConcatenatedRoomTypes = barnLayout.getConcatenatedRoomTypes(getRoot().getContext());
                    }
            }
            // Also runs when only the rooms list changed (0x1), so adding or removing a room
            // updates the count.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (barnLayout != null) {
                        // read barnLayout.rooms
                        barnLayoutRooms = barnLayout.getRooms();
                    }
                    // Registration runs even with a null list, which drops the listener on any
                    // previous layout's rooms.
                    updateRegistration(0, barnLayoutRooms);


                    if (barnLayoutRooms != null) {
                        // read barnLayout.rooms.size()
                        barnLayoutRoomsSize = barnLayoutRooms.size();
                    }


                    barnRooms.getResources().getQuantityString(R.plurals.barnLayout_barnRoomCount, barnLayoutRoomsSize, barnLayoutRoomsSize);
                    // The size serves both as the plural quantity and as the format argument: 3
                    // rooms picks the plural form for 3 and inserts 3. A null layout or list gives
                    // 0.
                    barnRoomsAndroidPluralsBarnLayoutBarnRoomCountJavaLangObjectInt0AndroidPluralsBarnLayoutBarnRoomCountInt0JavaLangObjectInt0 = barnRooms.getResources().getQuantityString(R.plurals.barnLayout_barnRoomCount, barnLayoutRoomsSize, barnLayoutRoomsSize);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (barnLayout != null) {
                        // read barnLayout.getFullName(getRoot().getContext(), nameOptions)
                        barnLayoutFullName = barnLayout.getFullName(getRoot().getContext(), nameOptions);
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (barnLayout != null) {
                        // read barnLayout.customFullName
                        barnLayoutCustomFullName = barnLayout.getCustomFullName();
                    }
                    // Observing the LiveData under id 2 makes later value changes reach
                    // onChangeBarnLayoutCustomFullName; LiveData updates arrive only while a
                    // lifecycle owner is set on the binding.
                    updateLiveDataRegistration(2, barnLayoutCustomFullName);


                    if (barnLayoutCustomFullName != null) {
                        // read barnLayout.customFullName.getValue()
                        barnLayoutCustomFullNameGetValue = barnLayoutCustomFullName.getValue();
                    }


                    // A null LiveData or a null value leaves the length at 0, which is treated the
                    // same as an empty name.
                    if (barnLayoutCustomFullNameGetValue != null) {
                        // read barnLayout.customFullName.getValue().length()
                        barnLayoutCustomFullNameGetValueLength = barnLayoutCustomFullNameGetValue.length();
                    }


                    // read barnLayout.customFullName.getValue().length() > 0
                    barnLayoutCustomFullNameGetValueLengthLengthGreaterThan0 = (barnLayoutCustomFullNameGetValueLength) > (0);
                // The branch bits 0x40 and 0x20 go only into the local copy; mDirtyFlags was
                // already cleared above.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(barnLayoutCustomFullNameGetValueLengthLengthGreaterThan0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // A custom name such as "Barn A" (length 6) gives the pencil icon; null or ""
                // leaves nameEndIcon null.
                if(barnLayoutCustomFullNameGetValueLengthLengthGreaterThan0) {
                        nameEndIcon = FontAwesome.Icon.pencil;
                }
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Each view write uses the same mask as its computation, so a view is written only
            // when its value was recomputed in this pass.
            TextViewBindingAdapter.setText(this.barnRoomTypes, barnLayoutConcatenatedRoomTypes);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.barnRooms, barnRoomsAndroidPluralsBarnLayoutBarnRoomCountJavaLangObjectInt0AndroidPluralsBarnLayoutBarnRoomCountInt0JavaLangObjectInt0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.name, barnLayoutFullName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs for both outcomes, so the icon is cleared with a null value when the custom
            // name becomes empty. The size comes from icon_size_sm and the tint is the secondary
            // color wrapped as a ColorStateList.
            IconDrawableBindingAdapters.setEndIcon(this.name, nameEndIcon, this.name.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.name, R.color.secondary)));
        }
    }
}
