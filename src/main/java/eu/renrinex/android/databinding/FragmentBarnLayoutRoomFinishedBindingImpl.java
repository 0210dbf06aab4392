/*
 * Binds the barn-layout "room finished" summary screen: it shows the barn's formatted name, its
 * room types and room count, the current room's name, and a check icon. Setters for the three
 * variables and change callbacks from three observable sources each set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose inputs changed. The room count text depends on barnLayout.rooms, and the two name texts
 * depend on the option objects held by the view model.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentBarnLayoutRoomFinishedBindingImpl extends FragmentBarnLayoutRoomFinishedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 11 of the bindings array so mapBindings can find those views by
     * id; the other slots are located by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roomType_name, 7);
        sViewsWithIds.put(R.id.roomType_description, 8);
        sViewsWithIds.put(R.id.penNames, 9);
        sViewsWithIds.put(R.id.next_room, 10);
        sViewsWithIds.put(R.id.finish_barn, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.TextView finishedIcon;
    @NonNull
    private final com.google.android.material.card.MaterialCardView roomTypesCard;
    @NonNull
    private final android.widget.TextView barnName;

    public FragmentBarnLayoutRoomFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the size of the bindings array, one slot for each view index 0 to 11 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBarnLayoutRoomFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the registration indices 0, 1
        // and 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing each tag after lookup removes the binding markers, so only real tags stay on
        // the views.
        this.barnRoomTypes.setTag(null);
        this.barnRooms.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.finishedIcon = (android.widget.TextView) bindings[1];
        this.finishedIcon.setTag(null);
        this.roomTypesCard = (com.google.android.material.card.MaterialCardView) bindings[3];
        this.roomTypesCard.setTag(null);
        this.barnName = (android.widget.TextView) bindings[4];
        this.barnName.setTag(null);
        this.roomName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its value before the screen is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with only the invalidateAll bit; every mask tested in
                // executeBindings includes 0x40, so the next pass refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from an observable change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each recognized variable id is routed to its typed setter; an unknown id leaves state
        // untouched and returns false so the caller knows it was not accepted here.
        boolean variableSet = true;
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel) variable);
        }
        else if (109 == variableId) {
            setRoomLayout((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout) variable);
        }
        else if (13 == variableId) {
            setBarnLayout((eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in both 0x5a and 0x6c, so a new view model re-reads both option objects
            // and refreshes the room name and barn name.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    public void setRoomLayout(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout RoomLayout) {
        this.mRoomLayout = RoomLayout;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    public void setBarnLayout(@Nullable eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout BarnLayout) {
        this.mBarnLayout = BarnLayout;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the index given to updateRegistration: 0 is the rooms list, 1 the
        // room name options, 2 the barn name options.
        switch (localFieldId) {
            case 0 :
                return onChangeBarnLayoutRooms((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelRoomNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions) object, fieldId);
            case 2 :
                return onChangeViewModelBarnNameOptions((eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBarnLayoutRooms(androidx.databinding.ObservableList barnLayoutRooms, int fieldId) {
        // Only field id 0 marks the rooms bit; any other id returns false, so no rebind follows
        // from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoomNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions viewModelRoomNameOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBarnNameOptions(eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions viewModelBarnNameOptions, int fieldId) {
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
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList barnLayoutRooms = null;
        java.lang.CharSequence barnNameInName = null;
        java.lang.String barnLayoutRoomsNameJava2LangStringR3BarnLayoutCurrentBarnRoomCountJava2LangObjectBarnLayoutRoomsSize = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.RoomLayout roomLayout = mRoomLayout;
        eu.renrinex.android.BarnLayoutNameGenerator.BarnNameOptions viewModelBarnNameOptions = null;
        java.lang.CharSequence stringValueOfRoomLayoutNameViewModelRoomNameOptions = null;
        int barnLayoutRoomsSize = 0;
        java.lang.CharSequence barnLayoutRoomsNameJava2LangString = null;
        boolean barnLayoutIsNull = false;
        eu.renrinex.android.BarnLayoutNameGenerator.RoomNameOptions viewModelRoomNameOptions = null;
        eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel.BarnLayout barnLayout = mBarnLayout;

        // 0x7e is the union of 0x5a (invalidateAll, roomLayout, viewModel, roomNameOptions) and
        // 0x6c (invalidateAll, barnLayout, viewModel, barnNameOptions). For example, setRoomLayout
        // sets only 0x10, which matches 0x5a but not 0x6c, so the room name is refreshed and the
        // barn name is left alone.
        if ((dirtyFlags & 0x7eL) != 0) {


            if ((dirtyFlags & 0x5aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roomNameOptions
                        viewModelRoomNameOptions = viewModel.getRoomNameOptions();
                    }
                // Re-registers index 1 on whatever options object is current, possibly null, so
                // later changes to it reach onChangeViewModelRoomNameOptions.
                updateRegistration(1, viewModelRoomNameOptions);


                if (roomLayout != null) {
                    // read roomLayout.getName(viewModel.roomNameOptions)
                    stringValueOfRoomLayoutNameViewModelRoomNameOptions = roomLayout.getName(viewModelRoomNameOptions);
                }
            }
            if ((dirtyFlags & 0x6cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.barnNameOptions
                        viewModelBarnNameOptions = viewModel.getBarnNameOptions();
                    }
                updateRegistration(2, viewModelBarnNameOptions);
            }
        }
        // 0x6d is the union of 0x6c, 0x60 and 0x61, so this block runs whenever any barn-side
        // value needs recomputing.
        if ((dirtyFlags & 0x6dL) != 0) {

            if ((dirtyFlags & 0x6cL) != 0) {

                if (barnLayout != null) {
                    // read barnLayout.getName(viewModel.barnNameOptions)
                    barnNameInName = barnLayout.getName(viewModelBarnNameOptions);
                }
                    // read @{R.string.barnNameFormat, barnLayout.getName(viewModel.barnNameOptions)}
                    barnNameInName = barnName.getResources().getString(R.string.barnNameFormat, barnNameInName);
            }

            if ((dirtyFlags & 0x60L) != 0) {
                if (barnLayout != null) {
                    // read barnLayout.concatenatedRoomTypes(getRoot().getContext())
                    barnLayoutRoomsNameJava2LangString = barnLayout.getConcatenatedRoomTypes(getRoot().getContext());
                }
                // When there is no barnLayout, the room types card is hidden in the view-update
                // step below.
                barnLayoutIsNull = barnLayout == null;
            }

            if ((dirtyFlags & 0x61L) != 0) {

                    if (barnLayout != null) {
                        // read barnLayout.rooms
                        barnLayoutRooms = barnLayout.getRooms();
                    }
                // Index 1 tracks the rooms list, so adding or removing rooms sets bit 0x1 through
                // onChangeBarnLayoutRooms and refreshes only the room count.
                updateRegistration(0, barnLayoutRooms);


                // A null list counts as 0 rooms, so for example getQuantityString is called with
                // quantity 0 and argument 0 rather than failing.
                if (barnLayoutRooms != null) {
                    barnLayoutRoomsSize = barnLayoutRooms.size();
                }
                    // read @{@plurals/barnLayout_currentBarnRoomCount(barnLayoutRooms.size(), barnLayoutRooms.size())}
                    barnLayoutRoomsNameJava2LangStringR3BarnLayoutCurrentBarnRoomCountJava2LangObjectBarnLayoutRoomsSize = barnRooms.getResources().getQuantityString(R.plurals.barnLayout_currentBarnRoomCount, barnLayoutRoomsSize, barnLayoutRoomsSize);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barnRoomTypes, barnLayoutRoomsNameJava2LangString);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.roomTypesCard, barnLayoutIsNull);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barnRooms, barnLayoutRoomsNameJava2LangStringR3BarnLayoutCurrentBarnRoomCountJava2LangObjectBarnLayoutRoomsSize);
        }
        // Only invalidateAll sets 0x40, so the check icon and its success color are applied once
        // per full rebind and never on partial updates.
        if ((dirtyFlags & 0x40L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.finishedIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0F, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.finishedIcon, R.color.success)));
        }
        if ((dirtyFlags & 0x6cL) != 0) {

            // Under 0x6c the barn name text is refreshed together with the barn name options.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barnName, barnNameInName);
        }
        if ((dirtyFlags & 0x5aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomName, stringValueOfRoomLayoutNameViewModelRoomNameOptions);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): barnLayout.rooms
        flag 1 (0x2L): viewModel.roomNameOptions
        flag 2 (0x4L): viewModel.barnNameOptions
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): roomLayout
        flag 5 (0x20L): barnLayout
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
