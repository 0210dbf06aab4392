/*
 * Concrete binding for the balance-room layout. On construction, mapBindings fills a 17-slot array
 * from the inflated hierarchy: slot 10 is the included pig-collection layout and slots 11–16 are
 * found by view id. The constructor hands those slots to the base class, registers the nested
 * binding and requests a full first bind. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the view model's LiveData, re-registers observers, and applies only the view updates
 * whose bits are set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;

public class FragmentBalanceRoomBindingImpl extends FragmentBalanceRoomBinding {

    /**
     * Records that slot 1 includes partial_pig_collection_info and that the included binding is
     * stored in slot 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to slots 11–16, so mapBindings can
     * place them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 is the total slot count. It must match the count passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"partial_pig_collection_info"},
            new int[] {10},
            new int[] {R.layout.partial_pig_collection_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.currentPigCountHeader, 11);
        sViewsWithIds.put(R.id.markPigCountCorrect, 12);
        sViewsWithIds.put(R.id.markPigCountCorrectHint, 13);
        sViewsWithIds.put(R.id.editRoom, 14);
        sViewsWithIds.put(R.id.editRoomHint, 15);
        sViewsWithIds.put(R.id.finish, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 1 is the layout that hosts the included pig-count layout, according to sIncludes.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Slot 7 is the card hidden when there is no next barn.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView7;
    /**
     * Slot 9 is the card shown only when finalRoom is true.
     */
    @Nullable
    private final com.google.android.material.card.MaterialCardView mboundView9;

    /**
     * mapBindings walks root and returns the 17-slot array that the private constructor casts into
     * typed fields.
     */
    public FragmentBalanceRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * 6 is the number of locally observed fields, matching cases 0–5 in onFieldChange. Each cast
     * picks a widget by slot index. The last four base fields (roomLabel, roomSummary,
     * summaryBackground, summaryCard) are passed null.
     */
    private FragmentBalanceRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (eu.renrinex.android.databinding.PartialPigCollectionInfoBinding) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , null
            , null
            , null
            , null
            );
        // mapBindings found these views through their layout tags. Clearing the tags leaves each
        // view's tag free once the view is stored in a field.
        this.checkIcon.setTag(null);
        this.clearRoom.setTag(null);
        this.clearRoomHint.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.currentPigCount);
        this.goToNextBarn.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.google.android.material.card.MaterialCardView) bindings[9];
        this.mboundView9.setTag(null);
        this.penCapacityReached.setTag(null);
        // Stores this binding on root so it can be looked up later from the view.
        setRootTag(root);
        // Sets the initial-binding bit so that the first executeBindings applies every expression.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x400. Every mask checked in executeBindings contains 0x400;
     * for example, 0x400 & 0x47a is not zero. So the next pass runs every block. The child binding
     * is invalidated as well, and one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        currentPigCount.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or its included child still has dirty bits. The flag
     * read happens under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (currentPigCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the variable id and returns false for ids this layout does not declare. The
     * boolean variables are unboxed, so passing null for finalRoom or recentlyBalanced throws
     * NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.roomViewModel == variableId) {
            setRoomViewModel((eu.renrinex.android.viewmodel.RoomViewModel) variable);
        }
        else if (BR.finalRoom == variableId) {
            setFinalRoom((boolean) variable);
        }
        else if (BR.nextBarn == variableId) {
            setNextBarn((eu.renrinex.android.entity.Barn) variable);
        }
        else if (BR.recentlyBalanced == variableId) {
            setRecentlyBalanced((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomViewModel(@Nullable eu.renrinex.android.viewmodel.RoomViewModel RoomViewModel) {
        this.mRoomViewModel = RoomViewModel;
        synchronized(this) {
            // 0x40 appears in every LiveData mask (0x442, 0x448, 0x450, 0x460) and in 0x440. So a
            // new view model makes the next pass re-read all four LiveData fields, move their
            // observers, and hand the model to the child binding.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setFinalRoom(boolean finalRoom) {
        this.mFinalRoom = finalRoom;
        synchronized(this) {
            // 0x80 is only checked by mask 0x480, which toggles the slot-9 card.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setNextBarn(@Nullable eu.renrinex.android.entity.Barn NextBarn) {
        this.mNextBarn = NextBarn;
        synchronized(this) {
            // 0x100 feeds mask 0x500, which null-checks the barn and updates the go-to button text
            // and the slot-7 card.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setRecentlyBalanced(boolean recentlyBalanced) {
        this.mRecentlyBalanced = recentlyBalanced;
    }

    /**
     * Forwards the owner to the included binding, so LiveData there is observed under the same
     * lifecycle as here.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        currentPigCount.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (1, 3, 4, 5) or to a child
     * binding (0, 2). A true return means a bit was set, and the base class then schedules a
     * rebind. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Each handler sets its bit only when fieldId is BR._all, which is the id LiveData changes
     * report. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeCurrentPigCount(eu.renrinex.android.databinding.PartialPigCollectionInfoBinding CurrentPigCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x442, which controls the pen-capacity text and its visibility.
     */
    private boolean onChangeRoomViewModelPensOverCapacityCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomViewModelPensOverCapacityCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomSummary(eu.renrinex.android.databinding.PartialBalanceSummaryBinding RoomSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x448, which controls whether the clear-room button and its hint are
     * shown.
     */
    private boolean onChangeRoomViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> RoomViewModelTotalPigCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0x450, which controls checkIcon visibility.
     */
    private boolean onChangeRoomViewModelRecentlyBalanced(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RoomViewModelRecentlyBalanced, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0x460, which controls the header text.
     */
    private boolean onChangeRoomViewModelRoom(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Room> RoomViewModelRoom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock before any work, so a change that arrives
     * mid-pass sets fresh bits and triggers another rebind instead of being lost. The locals start
     * as null, 0 or false, and views receive those values when the view model or a LiveData value
     * is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer roomViewModelPensOverCapacityCountGetValue = null;
        java.lang.Integer roomViewModelTotalPigCountZero = null;
        int roomSummaryZeroTotalPigCountZero0 = 0;
        int roomViewModelPensOverCapacityCountSafeUnbox = 0;
        boolean roomViewModelPensOverCapacityCountGetValueNull = false;
        java.lang.String roomViewModelRoomNameGetValue$ = null;
        boolean roomViewModelPensOverCapacityCountZero1 = false;
        boolean roomViewModelTotalPigCountZero0 = false;
        java.lang.Boolean roomViewModelRecentlyBalancedGetValue = null;
        boolean roomViewModelRecentlyBalancedSafeUnbox = false;
        boolean nextBarnNull = false;
        // The variables are read once into locals, so the whole pass works from one consistent
        // snapshot.
        eu.renrinex.android.viewmodel.RoomViewModel roomViewModel = mRoomViewModel;
        boolean finalRoom = mFinalRoom;
        int roomViewModelRecentlyBalancedGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> roomViewModelPensOverCapacityCount = null;
        java.lang.String nextBarnName = null;
        eu.renrinex.android.entity.Barn nextBarn = mNextBarn;
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Room> roomViewModelRoom = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> roomViewModelTotalPigCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> roomViewModelRecentlyBalanced = null;
        eu.renrinex.android.entity.Room roomViewModelRoomGetValue = null;

        // 0x47a is 0x2|0x8|0x10|0x20|0x40|0x400: every LiveData bit plus the view-model and
        // initial bits. When none of these is set, all LiveData reads are skipped.
        if ((dirtyFlags & 0x47aL) != 0) {


            // 0x442 is the initial bit, the view-model bit and the pensOverCapacityCount bit.
            if ((dirtyFlags & 0x442L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.pensOverCapacityCount
                        roomViewModelPensOverCapacityCount = roomViewModel.getPensOverCapacityCount();
                    }
                    // Registering for slot 1 moves the observer to the current LiveData, or drops
                    // it when the value is null. A replaced view model therefore stops driving
                    // these views.
                    updateLiveDataRegistration(1, roomViewModelPensOverCapacityCount);


                    if (roomViewModelPensOverCapacityCount != null) {
                        // read roomViewModel.pensOverCapacityCount.getValue()
                        roomViewModelPensOverCapacityCountGetValue = roomViewModelPensOverCapacityCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.pensOverCapacityCount.getValue())
                    roomViewModelPensOverCapacityCountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelPensOverCapacityCountGetValue);
                    // read roomViewModel.pensOverCapacityCount.getValue() == null
                    roomViewModelPensOverCapacityCountGetValueNull = (roomViewModelPensOverCapacityCountGetValue) == (null);
                if((dirtyFlags & 0x442L) != 0) {
                    if(roomViewModelPensOverCapacityCountGetValueNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.pensOverCapacityCount.getValue())) > (0)
                    roomViewModelPensOverCapacityCountZero1 = ((roomViewModelPensOverCapacityCountSafeUnbox) > (0));
            }

            // safeUnbox turns a null count into 0. For example, a null or 0 total makes
            // roomViewModelTotalPigCountZero0 true, which later hides the clear-room controls.
            if ((dirtyFlags & 0x448L) != 0) {

                    // totalPigCount is read as a field, while the other LiveData are read through
                    // methods.
                    if (roomViewModel != null) {
                        // read roomViewModel.totalPigCount
                        roomViewModelTotalPigCount = roomViewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(3, roomViewModelTotalPigCount);


                    if (roomViewModelTotalPigCount != null) {
                        // read roomViewModel.totalPigCount.getValue()
                        roomViewModelTotalPigCountZero = roomViewModelTotalPigCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.totalPigCount.getValue())
                    roomSummaryZeroTotalPigCountZero0 = androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelTotalPigCountZero);
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.totalPigCount.getValue())) == (0)
                    roomViewModelTotalPigCountZero0 = ((roomSummaryZeroTotalPigCountZero0) == (0));
            }

            // A null LiveData or null value unboxes to false, which maps to View.GONE; true maps
            // to View.VISIBLE.
            if ((dirtyFlags & 0x450L) != 0) {

                    if (roomViewModel != null) {
                        // read roomViewModel.recentlyBalanced()
                        roomViewModelRecentlyBalanced = roomViewModel.recentlyBalanced();
                    }
                    updateLiveDataRegistration(4, roomViewModelRecentlyBalanced);


                    if (roomViewModelRecentlyBalanced != null) {
                        // read roomViewModel.recentlyBalanced().getValue()
                        roomViewModelRecentlyBalancedGetValue = roomViewModelRecentlyBalanced.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.recentlyBalanced().getValue())
                    roomViewModelRecentlyBalancedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(roomViewModelRecentlyBalancedGetValue);
                if((dirtyFlags & 0x450L) != 0) {
                    if(roomViewModelRecentlyBalancedSafeUnbox) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(roomViewModel.recentlyBalanced().getValue()) ? View.VISIBLE : View.GONE
                    roomViewModelRecentlyBalancedGetValueViewVISIBLEViewGONE = ((roomViewModelRecentlyBalancedSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The header text stays null when the view model, the LiveData or the current Room is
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
                        roomViewModelRoomNameGetValue$ = roomViewModelRoomGetValue.name();
                    }
            }
        }
        // 0x500 is the initial bit plus the next-barn bit. Depending on the null check, the local
        // bit 0x1000 (null) or 0x800 (present) is set. Only 0x800 gates building the button text.
        if((dirtyFlags & 0x500L) != 0) {
            // read nextBarn == null
            nextBarnNull = (nextBarn) == (null);
            if(nextBarnNull) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }

        java.lang.String penCapacityReachedAndroidStringPlurals = null;
        java.lang.String nextBarnNameNextBarnGetNameAndroidStringGoToLocationNextBarnGetName = null;

        // This reuses roomSummaryZeroTotalPigCountZero0 after the total-count result has already
        // been turned into a boolean, so overwriting it is harmless. A null pen count becomes 0,
        // while a count of 3 selects the plural form for 3 and formats 3 into it.
        if ((dirtyFlags & 0x442L) != 0) {

                // read (roomViewModel.pensOverCapacityCount.getValue() == null) ? (0) : (roomViewModel.pensOverCapacityCount.getValue())
                roomSummaryZeroTotalPigCountZero0 = ((roomViewModelPensOverCapacityCountGetValueNull) ? (0) : (roomViewModelPensOverCapacityCountGetValue));
            // read penCapacityReached.getResources()
            android.content.res.Resources penCapacityReachedResources = penCapacityReached.getResources();
            penCapacityReachedResources.getQuantityString(R.plurals.pens_over_capacity, roomSummaryZeroTotalPigCountZero0, roomSummaryZeroTotalPigCountZero0);

                // read penCapacityReached.getResources().getQuantityString(R.plurals.pens_over_capacity, count, count)
                penCapacityReachedAndroidStringPlurals = penCapacityReachedResources.getQuantityString(R.plurals.pens_over_capacity, roomSummaryZeroTotalPigCountZero0, roomSummaryZeroTotalPigCountZero0);
        }
        // Runs only when a next barn exists in this pass, so getString is always formatted with a
        // real barn name.
        if ((dirtyFlags & 0x800L) != 0) {

                if (nextBarn != null) {
                    // read nextBarn.name()
                    nextBarnName = nextBarn.name();
                }


                // read goToNextBarn.getResources()
                android.content.res.Resources goToNextBarnResources = goToNextBarn.getResources();
                // read goToNextBarn.getResources().getString(R.string.go_to_location, nextBarn.name())
                nextBarnNameNextBarnGetNameAndroidStringGoToLocationNextBarnGetName = goToNextBarnResources.getString(R.string.go_to_location, nextBarnName);
        }

        // Uses the VISIBLE or GONE value computed in the recently-balanced block.
        if ((dirtyFlags & 0x450L) != 0) {

            this.checkIcon.setVisibility(roomViewModelRecentlyBalancedGetValueViewVISIBLEViewGONE);
        }
        // These icons depend on no variable, so they are applied only when the initial-binding bit
        // is set, which invalidateAll sets.
        if ((dirtyFlags & 0x400L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.checkIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.checkIcon.getContext(), R.color.success_normal));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.cube, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penCapacityReached, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, this.penCapacityReached.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Hides both clear-room views when the total pig count is 0 or missing.
        if ((dirtyFlags & 0x448L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.clearRoom, roomViewModelTotalPigCountZero0);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.clearRoomHint, roomViewModelTotalPigCountZero0);
        }
        // Hands the current view model, possibly null, to the included binding. The
        // executeBindingsOn call at the end applies it.
        if ((dirtyFlags & 0x440L) != 0) {

            this.currentPigCount.setViewModel(roomViewModel);
        }
        // With no next barn, the button text becomes null and the slot-7 card is gone. Otherwise
        // the text is the formatted go-to-location string.
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextBarn, nextBarnNull ? (null) : (nextBarnNameNextBarnGetNameAndroidStringGoToLocationNextBarnGetName));
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView7, nextBarnNull);
        }
        // Sets the header to the room's name from the room block, which is null when no room is
        // loaded.
        if ((dirtyFlags & 0x460L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, roomViewModelRoomNameGetValue$);
        }
        // Shows the slot-9 card only when finalRoom is true.
        if ((dirtyFlags & 0x480L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView9, finalRoom);
        }
        // Sets the plural text and shows it only when the count is greater than 0. A null count
        // unboxes to 0, which hides it.
        if ((dirtyFlags & 0x442L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penCapacityReached, penCapacityReachedAndroidStringPlurals);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.penCapacityReached, roomViewModelPensOverCapacityCountZero1);
        }
        // The child binding runs after it received the view model above, so it reflects that model
        // within this same pass.
        executeBindingsOn(currentPigCount);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentPigCount
        flag 1 (0x2L): roomViewModel.pensOverCapacityCount
        flag 2 (0x4L): roomSummary
        flag 3 (0x8L): roomViewModel.totalPigCount
        flag 4 (0x10L): roomViewModel.recentlyBalanced()
        flag 5 (0x20L): roomViewModel.room
        flag 6 (0x40L): roomViewModel
        flag 7 (0x80L): finalRoom
        flag 8 (0x100L): nextBarn
        flag 10 (0x400L): initial binding
    flag mapping end*/
}
