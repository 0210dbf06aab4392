/*
 * Binds the landscape balance-room layout to a RoomViewModel, a final-room flag and a next Barn,
 * and tracks which of these inputs changed in the bitmask mDirtyFlags. Setters and LiveData change
 * callbacks OR bits into that mask and request a rebind. executeBindings then takes a snapshot of
 * the mask and clears it under the object lock, and re-reads only the values whose bits are set.
 * Each LiveData it reads is registered again under its local field id, so a later change to it
 * reaches onFieldChange and sets its bit once more. The included summary binding gets the same
 * view model and lifecycle owner, and its pending work counts as this binding's own.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Landscape variant of FragmentBalanceRoomBinding, holding three views that only this layout binds
 * directly.
 */
public class FragmentBalanceRoomBindingLandImpl extends FragmentBalanceRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 18 binding slots. The LinearLayout in slot 1 includes
        // partial_balance_summary, whose binding lands in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"partial_balance_summary"},
            new int[] {11},
            new int[] {eu.renrinex.android.demo.R.layout.partial_balance_summary});
        // Views that have ids but no expressions get fixed slots 12 to 17, so mapBindings can hand
        // them to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.summaryCard, 12);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.currentPigCountHeader, 13);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.markPigCountCorrect, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.editRoom, 15);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.editRoomHint, 16);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.finish, 17);
    }
    /**
     * The value -1 sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 0x400. Bits 0x1 to 0x20 follow local field ids 0 to 5, 0x40
     * is the view model, 0x80 is finalRoom, 0x100 is nextBarn and 0x400 is a full refresh. Higher
     * bits are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.google.android.material.card.MaterialCardView boundCard10;
    @NonNull
    private final com.google.android.material.card.MaterialCardView boundCard8;

    public FragmentBalanceRoomBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceRoomBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 6 matches the ids 0 to 5 handled in onFieldChange. The two null
        // arguments leave those superclass view fields empty for this layout.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , null
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (eu.renrinex.android.databinding.PartialBalanceSummaryBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            );
        // Clears the tags that mapBindings used to find each bound view in the layout.
        this.checkIcon.setTag(null);
        this.clearRoom.setTag(null);
        this.clearRoomHint.setTag(null);
        this.goToNextBarn.setTag(null);
        this.header.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.boundCard10 = (com.google.android.material.card.MaterialCardView) bindings[10];
        this.boundCard10.setTag(null);
        this.boundCard8 = (com.google.android.material.card.MaterialCardView) bindings[8];
        this.boundCard8.setTag(null);
        this.penCapacityReached.setTag(null);
        this.roomLabel.setTag(null);
        // Links the included summary binding to this one, so rebind requests from the summary are
        // routed through this binding.
        setContainedBinding(this.roomSummary);
        this.summaryBackground.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with every view marked dirty, so the first executeBindings sets all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask tested in executeBindings includes 0x400, so
                // this single bit makes every section recompute, and any earlier bits add nothing.
                mDirtyFlags = 0x400L;
        }
        // The summary's values are bound by its own binding, so it has to be invalidated
        // separately.
        roomSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has dirty bits, or failing that, if the
            // included summary does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (roomSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setRoomViewModel(@Nullable eu.renrinex.android.viewmodel.RoomViewModel RoomViewModel) {
        this.mRoomViewModel = RoomViewModel;
        synchronized(this) {
            // Bit 0x40 appears in the masks 0x442, 0x448, 0x450, 0x460 and 0x440. A new view model
            // therefore refreshes every view derived from it and is also passed on to the summary.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setFinalRoom(boolean FinalRoom) {
        this.mFinalRoom = FinalRoom;
        synchronized(this) {
            // Bit 0x80 appears only in mask 0x480, so this changes nothing but the visibility of
            // boundCard10.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setNextBarn(@Nullable eu.renrinex.android.entity.Barn NextBarn) {
        this.mNextBarn = NextBarn;
        synchronized(this) {
            // Bit 0x100 belongs to mask 0x500, which drives the goToNextBarn text and the
            // visibility of boundCard8.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setRecentlyBalanced(boolean RecentlyBalanced) {
        this.mRecentlyBalanced = RecentlyBalanced;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the summary the same owner, so its LiveData observers follow the same lifecycle.
        roomSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and each handler sets bit 1
        // shifted left by that id. Returning true asks for a rebind, while an unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPigCount((eu.renrinex.android.databinding.PartialPigCollectionInfoBinding) object, fieldId);
            case 1 :
                return onChangeRoomViewModelPensOverCapacityCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeRoomSummary((eu.renrinex.android.databinding.PartialBalanceSummaryBinding) object, fieldId);
            case 3 :
                return onChangeRoomViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeRoomViewModelRecentlyBalanced((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeRoomViewModelRoom((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Room>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPigCount(eu.renrinex.android.databinding.PartialPigCollectionInfoBinding CurrentPigCount, int fieldId) {
        // Only fieldId 0, which means the whole object changed, marks the bit. Any other field id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomViewModelPensOverCapacityCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomViewModelPensOverCapacityCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomSummary(eu.renrinex.android.databinding.PartialBalanceSummaryBinding RoomSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomViewModelRecentlyBalanced(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RoomViewModelRecentlyBalanced, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomViewModelRoom(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Room> RoomViewModelRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock, so a change that arrives while views are
        // being set marks new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.RoomViewModel roomViewModel = mRoomViewModel;
        boolean finalRoom = mFinalRoom;
        // These locals start as null, false or 0. With a null view model those defaults are what
        // the views receive, for example a zero pens count, which hides penCapacityReached.
        androidx.lifecycle.LiveData<java.lang.Integer> roomViewModelPensOverCapacityCount = null;
        java.lang.Integer roomViewModelPensOverCapacityCountGetValue = null;
        eu.renrinex.android.entity.Barn nextBarn = mNextBarn;
        int pensOverCapacity = 0;
        boolean roomViewModelRecentlyBalancedGetV = false;
        boolean roomViewModelPensOverCapacityCountGetValueBoxed = false;
        androidx.lifecycle.LiveData<java.lang.Integer> roomViewModelTotalPigCount = null;
        java.lang.String nextBarnName = null;
        java.lang.Integer roomViewModelTotalPigCountGetValue = null;
        boolean nextBarnNull = false;
        java.lang.String roomViewModelRoomGetValueName = null;
        eu.renrinex.android.entity.Room roomViewModelRoomGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> roomViewModelRecentlyBalanced = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Room> roomViewModelRoom = null;
        java.lang.Boolean roomViewModelRecentlyBalancedGetValue = null;
        int roomViewModelRecentlyBalancedGetVIco = 0;
        boolean roomViewModelTotalPigCountGetValueBoxedZero = false;

        boolean roomViewModelPensOverCapacityCountGetValueIsNull = false;

        // 0x47a is the union of the four view-model section masks, so a single test skips all the
        // reads when none of those inputs changed.
        if ((dirtyFlags & 0x47aL) != 0) {


            if ((dirtyFlags & 0x442L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.pensOverCapacityCount
                        roomViewModelPensOverCapacityCount = roomViewModel.getPensOverCapacityCount();
                    }
                // This also runs when the LiveData is null. Registering under id 1 replaces the
                // previous observation, so the LiveData of a replaced view model stops notifying
                // this binding.
                updateLiveDataRegistration(1, roomViewModelPensOverCapacityCount);


                if (roomViewModelPensOverCapacityCount != null) {
                    // read roomViewModel.pensOverCapacityCount.getValue()
                    roomViewModelPensOverCapacityCountGetValue = roomViewModelPensOverCapacityCount.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.pensOverCapacityCount.getValue())
                    pensOverCapacity = androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelPensOverCapacityCountGetValue);
                    // read roomViewModel.pensOverCapacityCount.getValue() == null
                    roomViewModelPensOverCapacityCountGetValueIsNull = (roomViewModelPensOverCapacityCountGetValue) == (null);
                if((dirtyFlags & 0x442L) != 0) {
                    if(roomViewModelPensOverCapacityCountGetValueIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.pensOverCapacityCount.getValue())) > (0)
                    roomViewModelPensOverCapacityCountGetValueBoxed = (pensOverCapacity) > (0);
            }
            // Example: a total count of 0 or null unboxes to 0 and makes the flag true, which is
            // then passed to setToGoneIf for clearRoom and clearRoomHint. A count of 12 makes the
            // flag false.
            if ((dirtyFlags & 0x448L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.totalPigCount
                        roomViewModelTotalPigCount = roomViewModel.totalPigCount;
                    }
                updateLiveDataRegistration(3, roomViewModelTotalPigCount);


                if (roomViewModelTotalPigCount != null) {
                    // read roomViewModel.totalPigCount.getValue()
                    roomViewModelTotalPigCountGetValue = roomViewModelTotalPigCount.getValue();
                }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.totalPigCount.getValue())) == (0)
                    roomViewModelTotalPigCountGetValueBoxedZero = (androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelTotalPigCountGetValue)) == (0);
            }
            // A null LiveData or a null value unboxes to false, which gives View.GONE for
            // checkIcon. A value of true gives View.VISIBLE.
            if ((dirtyFlags & 0x450L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.recentlyBalanced
                        roomViewModelRecentlyBalanced = roomViewModel.recentlyBalanced();
                    }
                updateLiveDataRegistration(4, roomViewModelRecentlyBalanced);


                if (roomViewModelRecentlyBalanced != null) {
                    // read roomViewModel.recentlyBalanced.getValue()
                    roomViewModelRecentlyBalancedGetValue = roomViewModelRecentlyBalanced.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.recentlyBalanced.getValue())
                    roomViewModelRecentlyBalancedGetV = androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelRecentlyBalancedGetValue);
                if((dirtyFlags & 0x450L) != 0) {
                    if(roomViewModelRecentlyBalancedGetV) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.recentlyBalanced.getValue()) ? View.VISIBLE : View.GONE
                    roomViewModelRecentlyBalancedGetVIco = ((roomViewModelRecentlyBalancedGetV) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The header text stays null when the view model, the LiveData or its Room value is
            // null.
            if ((dirtyFlags & 0x460L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.room
                        roomViewModelRoom = roomViewModel.getRoom();
                    }
                updateLiveDataRegistration(5, roomViewModelRoom);


                if (roomViewModelRoom != null) {
                    // read roomViewModel.room.getValue()
                    roomViewModelRoomGetValue = roomViewModelRoom.getValue();
                }


                if (roomViewModelRoomGetValue != null) {
                    // read roomViewModel.room.getValue().name()
                    roomViewModelRoomGetValueName = roomViewModelRoomGetValue.name();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x500L) != 0) {

                // read (nextBarn) == (null)
                nextBarnNull = (nextBarn) == (null);
            // A non-null barn sets the local bit 0x800, which gates building the button text
            // below. A null barn sets 0x1000 instead.
            if((dirtyFlags & 0x500L) != 0) {
                if(nextBarnNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // batch finished
        java.lang.String penCapacityReachedText = null;
        java.lang.String goToNextBarnText = null;

        // Example: a count of 3 selects the plural form for 3 and passes 3 as the format argument.
        // A null count is treated as 0.
        if ((dirtyFlags & 0x442L) != 0) {
            // a missing count is shown as zero
            int pensOverCapacityCount = roomViewModelPensOverCapacityCountGetValueIsNull ? 0 : roomViewModelPensOverCapacityCountGetValue;
            penCapacityReached.getResources().getQuantityString(R.plurals.pens_over_capacity, pensOverCapacityCount, pensOverCapacityCount);
            penCapacityReachedText = penCapacityReached.getResources().getQuantityString(R.plurals.pens_over_capacity, pensOverCapacityCount, pensOverCapacityCount);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // read nextBarn?.name
            nextBarnName = nextBarn != null ? nextBarn.name() : null;
            // Formats the go_to_location string with the barn's name as its argument.
            goToNextBarnText = goToNextBarn.getResources().getString(R.string.go_to_location, nextBarnName);
        }
        // With no next barn the text is forced to null, and boundCard8 is hidden in the same pass
        // below.
        if ((dirtyFlags & 0x500L) == 0 || nextBarnNull) {
            goToNextBarnText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x450L) != 0) {
            this.checkIcon.setVisibility(roomViewModelRecentlyBalancedGetVIco);
        }
        // Only invalidateAll sets 0x400, so the fixed icons and the label text are applied on a
        // full refresh, not on each data change.
        if ((dirtyFlags & 0x400L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(checkIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0F, androidx.appcompat.content.res.AppCompatResources.getColorStateList(checkIcon.getContext(), R.color.success_normal));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(penCapacityReached, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, penCapacityReached.getResources().getDimension(R.dimen.icon_size_sm), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomLabel, roomLabel.getResources().getQuantityString(R.plurals.dbEntity_room, 1));
            // The cube icon takes its tint from header's current text colors, so it matches the
            // header styling.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.roomLabel, nl.elvevex.android.shared.font.FontAwesome.Icon.cube, 0.0F, header.getTextColors());
        }
        if ((dirtyFlags & 0x448L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.clearRoom, roomViewModelTotalPigCountGetValueBoxedZero);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.clearRoomHint, roomViewModelTotalPigCountGetValueBoxedZero);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextBarn, goToNextBarnText);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.boundCard8, nextBarnNull);
        }
        if ((dirtyFlags & 0x460L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, roomViewModelRoomGetValueName);
        }
        // boundCard10 is shown only when finalRoom is true.
        if ((dirtyFlags & 0x480L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.boundCard10, finalRoom);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penCapacityReached, penCapacityReachedText);
            // Visible only when the unboxed count is above 0. A count of 0 or null hides the view.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.penCapacityReached, roomViewModelPensOverCapacityCountGetValueBoxed);
        }
        // The summary is given the view model only when the view model changed or on a full
        // refresh.
        if ((dirtyFlags & 0x440L) != 0) {
            this.roomSummary.setViewModel(roomViewModel);
        }
        // Runs the summary's pending bindings in the same pass, after this binding's own views are
        // set.
        executeBindingsOn(roomSummary);
    }
}
