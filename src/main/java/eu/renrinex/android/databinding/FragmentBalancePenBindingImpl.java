/*
 * Binds a pen-balancing screen to a PenViewModel, an optional next room and next barn, and a
 * final-pen flag. Setters and LiveData change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits under a lock, recomputes only the
 * values whose bits are set, and writes them into the views. An included pig-count layout is
 * handled as a nested binding: invalidation, pending checks, the lifecycle owner, the view model
 * and each binding pass are all forwarded to it.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;

/**
 * Holds the views of the pen-balancing layout and pushes view-model state into them; each input is
 * tracked by one bit in mDirtyFlags, as listed in the flag mapping at the end of the class.
 */
public class FragmentBalancePenBindingImpl extends FragmentBalancePenBinding  {

    /**
     * Describes the one included layout, so that mapBindings can create its nested binding while
     * walking the view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity of 18 matches the size of the bindings array built in the public
        // constructor, which uses slots 0 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The include lives inside view slot 1, the ConstraintLayout, and its binding is stored in
        // slot 14, which the private constructor passes on as currentPigCount.
        sIncludes.setIncludes(1, 
            new String[] {"partial_pig_collection_info"},
            new int[] {14},
            new int[] {R.layout.partial_pig_collection_info});
        // These ids carry no binding expressions but still need fields, so they are mapped
        // directly to slots 15 to 17 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.currentPigCountHeader, 15);
        sViewsWithIds.put(R.id.markPigCountCorrectHint, 16);
        sViewsWithIds.put(R.id.finish, 17);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * These containers have no id of their own, so they are kept as slot-indexed fields;
     * executeBindings toggles their visibility.
     */
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final com.google.android.material.card.MaterialCardView mboundView11;
    @Nullable
    private final com.google.android.material.card.MaterialCardView mboundView13;
    @Nullable
    private final com.google.android.material.card.MaterialCardView mboundView9;

    /**
     * mapBindings walks the root view once, fills an 18-slot array using sIncludes and
     * sViewsWithIds, and hands that array to the private constructor.
     */
    public FragmentBalancePenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The count of 6 local observable fields matches the six cases (0 to 5) in onFieldChange; each
     * cast picks a fixed slot from the mapped array.
     */
    private FragmentBalancePenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (eu.renrinex.android.databinding.PartialPigCollectionInfoBinding) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , null
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , null
            , null
            );
        // Clearing the tags after the views have been located leaves the tags unset on every bound
        // view.
        this.addPigs.setTag(null);
        this.checkIcon.setTag(null);
        // Registers the included pig-count binding as a child of this binding.
        setContainedBinding(this.currentPigCount);
        this.goToNextBarn.setTag(null);
        this.goToNextRoom.setTag(null);
        this.header.setTag(null);
        this.markPigCountCorrect.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.google.android.material.card.MaterialCardView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.google.android.material.card.MaterialCardView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (com.google.android.material.card.MaterialCardView) bindings[9];
        this.mboundView9.setTag(null);
        this.penCapacityReached.setTag(null);
        this.removePigs.setTag(null);
        this.removePigsHint.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets every view, including the
        // one-time icons.
        invalidateAll();
    }

    /**
     * Assigning 0x400 replaces any pending bits. Every mask tested at the top level of
     * executeBindings (0x440, 0x500, 0x61e, 0x400 and so on) contains 0x400, so every block runs
     * on the next pass. The nested binding is invalidated as well.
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
     * Reports pending work when this binding's own bits are non-zero or when the included
     * pig-count binding still has work to do.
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
     * Stores the room and sets bit 0x40. A pass then recomputes only the visibility and text of
     * the next-room card, because both depend on masks that contain 0x40. The id passed to
     * notifyPropertyChanged identifies this property to its observers.
     */
    @Override
    public void setNextRoom(@Nullable eu.renrinex.android.entity.Room NextRoom) {
        this.mNextRoom = NextRoom;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 0x80 only drives the final-pen card through the 0x480 mask in executeBindings.
     */
    @Override
    public void setFinalPen(boolean FinalPen) {
        this.mFinalPen = FinalPen;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * Bit 0x100 feeds the 0x500 blocks, which decide the next-barn card's visibility and its
     * button text.
     */
    @Override
    public void setNextBarn(@Nullable eu.renrinex.android.entity.Barn NextBarn) {
        this.mNextBarn = NextBarn;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is part of mask 0x61e, so a new view model re-reads all four of its LiveData and
     * re-registers observation on them. It is also handed to the included binding.
     */
    @Override
    public void setPenViewModel(@Nullable eu.renrinex.android.viewmodel.PenViewModel PenViewModel) {
        this.mPenViewModel = PenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * Forwarding the owner lets the included binding observe its LiveData with the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.currentPigCount.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects which tracked object changed, and each case sets that object's bit. A
     * true result signals that a rebind is needed; unknown ids return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPigCount((eu.renrinex.android.databinding.PartialPigCollectionInfoBinding) object, fieldId);
            case 1 :
                return onChangePenViewModelIsOverCapacity((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePenViewModelRecentlyBalanced((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePenViewModelPen((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 4 :
                return onChangePenViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangePenSummary((eu.renrinex.android.databinding.PartialBalanceSummaryBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which means the whole object changed, sets a bit; any other field id is
     * ignored and returns false. The five handlers below follow the same rule with their own bit.
     */
    private boolean onChangeCurrentPigCount(eu.renrinex.android.databinding.PartialPigCollectionInfoBinding CurrentPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenViewModelIsOverCapacity(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PenViewModelIsOverCapacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenViewModelRecentlyBalanced(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PenViewModelRecentlyBalanced, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenViewModelPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> PenViewModelPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> PenViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenSummary(eu.renrinex.android.databinding.PartialBalanceSummaryBinding PenSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the bits inside the lock means that changes arriving during this pass
     * set fresh bits, and those bits trigger another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.Room nextRoom = mNextRoom;
        boolean finalPen = mFinalPen;
        eu.renrinex.android.entity.Barn nextBarn = mNextBarn;
        eu.renrinex.android.viewmodel.PenViewModel penViewModel = mPenViewModel;
        boolean nextRoomNull = false;
        boolean nextBarnNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> penViewModelIsOverCapacity = null;
        java.lang.Boolean penViewModelIsOverCapacityValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> penViewModelRecentlyBalanced = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPenViewModelRecentlyBalanced = false;
        int penViewModelRecentlyBalancedViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> penViewModelPen = null;
        eu.renrinex.android.entity.Pen penViewModelPenValue = null;
        java.lang.CharSequence penViewModelPenFullName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> penViewModelTotalPigCount = null;
        boolean penViewModelTotalPigCountGreaterThan0 = false;
        java.lang.String nextBarnName = null;
        boolean nextBarnNameNull = false;
        java.lang.String nextRoomName = null;
        boolean nextRoomNameNull = false;
        boolean nextBarnNullOrNameNull = false;
        boolean nextRoomNullOrNameNull = false;
        java.lang.String goToNextBarnText = null;
        java.lang.String goToNextRoomText = null;

        // Runs when nextRoom or all bindings are dirty. Besides recording whether the room is
        // null, it sets a branch bit: 0x10000 for a null room, or 0x8000 for a non-null one, so
        // that the name is read only when the room exists.
        if ((dirtyFlags & 0x440L) != 0) {

                // read nextRoom == null
                nextRoomNull = ((nextRoom) == (null));
            if((dirtyFlags & 0x440L) != 0) {
                if(nextRoomNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // The same pattern applies to nextBarn: 0x4000 marks a null barn, and 0x2000 allows its
        // name to be read later.
        if ((dirtyFlags & 0x500L) != 0) {

                // read nextBarn == null
                nextBarnNull = ((nextBarn) == (null));
            if((dirtyFlags & 0x500L) != 0) {
                if(nextBarnNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // 0x61e is 0x400, 0x200, 0x10, 0x8, 0x4 and 0x2 combined, so any view-model-related change
        // enters this block. The inner masks then narrow the work down to the LiveData that
        // changed.
        if ((dirtyFlags & 0x61eL) != 0) {

            if ((dirtyFlags & 0x602L) != 0) {

                    // read penViewModel.getIsOverCapacity()
                    penViewModelIsOverCapacity = (penViewModel != null) ? penViewModel.getIsOverCapacity() : null;
                // Observes this LiveData under local id 1, so its updates come back through
                // onFieldChange case 1. A null view model registers null.
                updateLiveDataRegistration(1, penViewModelIsOverCapacity);

                    // read penViewModel.getIsOverCapacity().getValue()
                    penViewModelIsOverCapacityValue = (penViewModelIsOverCapacity != null) ? penViewModelIsOverCapacity.getValue() : null;
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    // read penViewModel.recentlyBalanced()
                    penViewModelRecentlyBalanced = (penViewModel != null) ? penViewModel.recentlyBalanced() : null;
                updateLiveDataRegistration(2, penViewModelRecentlyBalanced);

                // read ViewDataBinding.safeUnbox(penViewModel.recentlyBalanced().getValue())
                androidxDatabindingViewDataBindingSafeUnboxPenViewModelRecentlyBalanced = ViewDataBinding.safeUnbox(penViewModelRecentlyBalanced != null ? penViewModelRecentlyBalanced.getValue() : null);
                if((dirtyFlags & 0x604L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxPenViewModelRecentlyBalanced) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read penViewModel.recentlyBalanced ? View.VISIBLE : View.GONE
                    penViewModelRecentlyBalancedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPenViewModelRecentlyBalanced) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    // read penViewModel.getPen()
                    penViewModelPen = (penViewModel != null) ? penViewModel.getPen() : null;
                // Observing the pen under id 3 re-runs the header text whenever the pen changes.
                updateLiveDataRegistration(3, penViewModelPen);

                    // read penViewModel.getPen().getValue()
                    penViewModelPenValue = (penViewModelPen != null) ? penViewModelPen.getValue() : null;

                    // read penViewModel.pen.fullName(context)
                    penViewModelPenFullName = ((penViewModelPenValue) != null) ? (penViewModelPenValue).fullName(getRoot().getContext()) : null;
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    // read penViewModel.totalPigCount
                    penViewModelTotalPigCount = (penViewModel != null) ? penViewModel.totalPigCount : null;
                // Registered under id 4, which matches onFieldChange case 4.
                updateLiveDataRegistration(4, penViewModelTotalPigCount);

                    // read ViewDataBinding.safeUnbox(penViewModel.totalPigCount.getValue()) > 0
                    penViewModelTotalPigCountGreaterThan0 = ViewDataBinding.safeUnbox(penViewModelTotalPigCount != null ? penViewModelTotalPigCount.getValue() : null) > 0;
            }
        }
        // Only reached when the barn is non-null (bit 0x2000 from above), so name() is never
        // called on a null barn.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read nextBarn.name()
                nextBarnName = (((nextBarn) != null) ? (nextBarn).name() : null);
                nextBarnNameNull = ((nextBarnName) == (null));
        }
        if ((dirtyFlags & 0x8000L) != 0) {

                // read nextRoom.name()
                nextRoomName = (((nextRoom) != null) ? (nextRoom).name() : null);
                nextRoomNameNull = ((nextRoomName) == (null));
        }
        // Combines both null checks. 0x1000 selects the generic button text, and 0x800 selects the
        // formatted text that includes the name.
        if ((dirtyFlags & 0x500L) != 0) {

                // read nextBarn == null || nextBarn.name() == null
                nextBarnNullOrNameNull = ((nextBarnNull) ? (true) : (nextBarnNameNull));
            if((dirtyFlags & 0x500L) != 0) {
                if(nextBarnNullOrNameNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // For the room, 0x100000 selects the generic text and 0x80000 selects the formatted one.
        if ((dirtyFlags & 0x440L) != 0) {

                // read nextRoom == null || nextRoom.name() == null
                nextRoomNullOrNameNull = ((nextRoomNull) ? (true) : (nextRoomNameNull));
            if((dirtyFlags & 0x440L) != 0) {
                if(nextRoomNullOrNameNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // For example, a barn whose name() is non-null reaches 0x2000 and then 0x800, so its name
        // is inserted into the go_to_location string.
        if ((dirtyFlags & 0x800L) != 0) {

                // read @string/go_to_location(nextBarn.name())
                goToNextBarnText = goToNextBarn.getResources().getString(R.string.go_to_location, (((nextBarn) != null) ? (nextBarn).name() : nextBarnName));
        }
        if ((dirtyFlags & 0x80000L) != 0) {

                // read @string/go_to_location(nextRoom.name())
                goToNextRoomText = goToNextRoom.getResources().getString(R.string.go_to_location, (((nextRoom) != null) ? (nextRoom).name() : nextRoomName));
        }
        // A null barn, or a barn without a name, sets 0x4000 and then 0x1000, so the text falls
        // back to action_goToNextBarn.
        if ((dirtyFlags & 0x500L) != 0) {
                goToNextBarnText = ((nextBarnNullOrNameNull) ? (goToNextBarn.getResources().getString(R.string.action_goToNextBarn)) : (goToNextBarnText));
        }
        if ((dirtyFlags & 0x440L) != 0) {
                goToNextRoomText = ((nextRoomNullOrNameNull) ? (goToNextRoom.getResources().getString(R.string.action_goToNextRoom)) : (goToNextRoomText));
        }

        // The icons depend on no variable, so they are set only on a full invalidate and never on
        // later partial passes.
        if ((dirtyFlags & 0x400L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addPigs, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_circle, 0.0f, (android.content.res.ColorStateList)null);
            // Only the check icon receives a tint, taken from the success_normal colour resource;
            // the other icons pass a null ColorStateList.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.checkIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.checkIcon.getContext(), R.color.success_normal));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f, (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.markPigCountCorrect, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, (android.content.res.ColorStateList)null);
            // Only this warning icon gets an explicit size, read from the icon_size_sm dimension;
            // the others pass 0.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penCapacityReached, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, this.penCapacityReached.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.removePigs, nl.elvevex.android.shared.font.FontAwesome.Icon.minus_circle, 0.0f, (android.content.res.ColorStateList)null);
        }
        // The visibility value comes from the safeUnbox result computed in the 0x604 block.
        if ((dirtyFlags & 0x604L) != 0) {

            this.checkIcon.setVisibility(penViewModelRecentlyBalancedViewVISIBLEViewGONE);
        }
        // Hands the current view model, which may be null, to the included binding when it or all
        // bindings changed.
        if ((dirtyFlags & 0x600L) != 0) {

            this.currentPigCount.setViewModel(penViewModel);
        }
        // Both the button text and the card's visibility are refreshed together; the card holding
        // the button is hidden whenever nextBarn is null.
        if ((dirtyFlags & 0x500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextBarn, goToNextBarnText);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView11, nextBarnNull);
        }
        // The next-room card is hidden when nextRoom is null. A room with a null name keeps the
        // card visible and shows the generic text.
        if ((dirtyFlags & 0x440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextRoom, goToNextRoomText);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView9, nextRoomNull);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, penViewModelPenFullName);
        }
        // The final-pen card is shown only while finalPen is true.
        if ((dirtyFlags & 0x480L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView13, finalPen);
        }
        // Passes the possibly null Boolean value of isOverCapacity straight to the adapter.
        if ((dirtyFlags & 0x602L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.penCapacityReached, penViewModelIsOverCapacityValue);
        }
        // The button and its hint share one flag, so they always appear or disappear together.
        if ((dirtyFlags & 0x610L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.removePigs, penViewModelTotalPigCountGreaterThan0);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.removePigsHint, penViewModelTotalPigCountGreaterThan0);
        }
        // Runs the included binding's pass every time, whatever bits were dirty here.
        executeBindingsOn(currentPigCount);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        0x1L: currentPigCount
        0x2L: penViewModel.isOverCapacity
        0x4L: penViewModel.recentlyBalanced
        0x8L: penViewModel.pen
        0x10L: penViewModel.totalPigCount
        0x20L: penSummary
        0x40L: nextRoom
        0x80L: finalPen
        0x100L: nextBarn
        0x200L: penViewModel
        0x400L: all bindings
    */
}
