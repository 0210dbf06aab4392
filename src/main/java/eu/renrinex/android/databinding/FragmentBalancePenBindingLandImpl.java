/*
 * Binds the landscape balance-pen screen to a PenViewModel and to three plain variables: next
 * room, next barn and a final-pen flag. Each setter and each observed LiveData change ORs its own
 * bit into mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits
 * under the lock, and updates only the views whose masks share a bit with them. The view model's
 * over-capacity, recently-balanced, pen and total-pig-count LiveData are observed under local
 * field ids 1 to 4. The included summary layout is driven as a child binding that gets the same
 * view model and lifecycle owner.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.PenViewModel;

public class FragmentBalancePenBindingLandImpl extends FragmentBalancePenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The summary partial is included inside the view at index 1, the LinearLayout passed
        // below as its background, and its own binding fills index 13 of the 18-entry array that
        // mapBindings produces.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"partial_balance_summary"},
            new int[] {13},
            new int[] {eu.renrinex.android.demo.R.layout.partial_balance_summary});
        // Views that have an id but no binding expression get the fixed indices 14 to 17 here, so
        // mapBindings can place them after the tagged views at indices 0 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.summaryCard, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.currentPigCountHeader, 15);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.markPigCountCorrect, 16);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.finish, 17);
    }
    /**
     * The unnamed cards at indices 8, 10 and 12 and the root at index 0 are held only by this
     * layout's binding; executeBindings shows or hides the three cards.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView10;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView12;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView8;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and fills an 18-slot array by tag and id, which the
     * private constructor then unpacks into fields.
     */
    public FragmentBalancePenBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentBalancePenBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 6 matches ids 0 to 5 handled in onFieldChange. The third and
        // tenth view arguments get null because this layout passes no view for them.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , null
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , null
            , (android.widget.TextView) bindings[2]
            , (eu.renrinex.android.databinding.PartialBalanceSummaryBinding) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            );
        // After lookup, the binding tags are no longer needed, so each bound view's tag slot is
        // set back to null.
        this.addPigs.setTag(null);
        this.checkIcon.setTag(null);
        this.goToNextBarn.setTag(null);
        this.goToNextRoom.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.card.MaterialCardView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.google.android.material.card.MaterialCardView) bindings[12];
        this.mboundView12.setTag(null);
        // Links the included summary binding to this one as its container.
        setContainedBinding(this.penSummary);
        this.mboundView8 = (com.google.android.material.card.MaterialCardView) bindings[8];
        this.mboundView8.setTag(null);
        this.penCapacityReached.setTag(null);
        this.removePigs.setTag(null);
        this.removePigsHint.setTag(null);
        this.summaryBackground.setTag(null);
        setRootTag(root);
        // This has to come last, once every view field is assigned, because it schedules the first
        // binding pass that reads them.
        invalidateAll();
    }

    /**
     * Bit 0x400 is the full-refresh bit: every mask tested in executeBindings contains it, so
     * setting only this bit reruns every view update. That includes the icon block, which is
     * guarded by 0x400 alone. The summary binding is invalidated as well so that it redraws too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        penSummary.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in this binding or in the included summary is enough on its own to report true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (penSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its value first, then sets its own bit under the lock (0x40 next room,
     * 0x80 final pen, 0x100 next barn, 0x200 view model), notifies property listeners and
     * schedules a rebind. For example, setNextRoom alone leaves dirtyFlags at 0x40. That matches
     * only the 0x440 masks, so only the next-room label and card are touched.
     */
    @Override
    public void setNextRoom(@Nullable Room NextRoom) {
        this.mNextRoom = NextRoom;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setFinalPen(boolean FinalPen) {
        this.mFinalPen = FinalPen;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setNextBarn(@Nullable Barn NextBarn) {
        this.mNextBarn = NextBarn;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is in every view-model mask (0x602, 0x604, 0x608, 0x610, 0x600), so all four
     * LiveData are read again and registered again against the new model.
     */
    @Override
    public void setPenViewModel(@Nullable PenViewModel PenViewModel) {
        this.mPenViewModel = PenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    /**
     * Forwarding the owner lets the included summary observe its LiveData under the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        penSummary.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A change callback from an observed object is routed to the handler for its local field id,
     * and the result says whether anything was marked dirty; unknown ids return false. Ids 1 to 4
     * match the updateLiveDataRegistration calls in executeBindings.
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
     * Each handler marks bit 1 << localFieldId, from 0x1 for id 0 up to 0x20 for id 5, and only
     * when fieldId is 0. Any other field id leaves the flags alone and returns false.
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
     * The dirty bits are copied and zeroed under the lock, so a change that arrives during this
     * run sets fresh bits for the next pass instead of being lost. Each view update below runs
     * only if dirtyFlags shares a bit with its mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied into locals once, so every branch in this pass sees the same values
        // even if a setter runs in the meantime.
        Room nextRoom = mNextRoom;
        boolean nextRoomNull = false;
        boolean finalPen = mFinalPen;
        Barn nextBarn = mNextBarn;
        java.lang.String nameNextBarnGoToLocationResourcesString = null;
        eu.renrinex.android.viewmodel.PenViewModel penViewModel = mPenViewModel;
        boolean totalPigCountGreaterThanInt0 = false;
        java.lang.CharSequence penViewModelPenFullName = null;
        java.lang.String nameNextRoomGoToLocationResourcesString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> penViewModelTotalPigCount = null;
        java.lang.Integer penViewModelTotalPigCountGetValue = null;
        int totalPigCountGreaterThanInt0IntegerValue = 0;
        boolean nextBarnNull = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> penViewModelPen = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> penViewModelIsOverCapacity = null;
        java.lang.Boolean isOverCapacityGetValueBoolean = null;
        eu.renrinex.android.entity.Pen penViewModelPenGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> penViewModelRecentlyBalanced = null;
        java.lang.Boolean penViewModelRecentlyBalancedGetValue = null;
        boolean penViewModelRecentlyBalancedGetValueBoolean = false;
        int penViewModelRecentlyBalancedBooleanVISIBLEGONE = 0;

        // 0x61e is the union of the view-model masks: refresh 0x400, view model 0x200, and the
        // LiveData bits 0x2, 0x4, 0x8 and 0x10. For example, a change to the pen LiveData alone
        // gives 0x8, which enters here and then only the 0x608 branch.
        if ((dirtyFlags & 0x61eL) != 0) {


            if ((dirtyFlags & 0x602L) != 0) {

                if (penViewModel != null) {
                    // read penViewModel.isOverCapacity
                    penViewModelIsOverCapacity = penViewModel.getIsOverCapacity();
                }
                // Registration is refreshed even when there is no view model, with null in place
                // of the LiveData; the value read afterwards then stays null.
                updateLiveDataRegistration(1, penViewModelIsOverCapacity);


                // The over-capacity value stays a nullable Boolean and is handed boxed to the
                // visibility adapter below.
                if (penViewModelIsOverCapacity != null) {
                    // read penViewModel.isOverCapacity.getValue()
                    isOverCapacityGetValueBoolean = penViewModelIsOverCapacity.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                if (penViewModel != null) {
                    // read penViewModel.recentlyBalanced
                    penViewModelRecentlyBalanced = penViewModel.recentlyBalanced();
                }
                updateLiveDataRegistration(2, penViewModelRecentlyBalanced);


                if (penViewModelRecentlyBalanced != null) {
                    // read penViewModel.recentlyBalanced.getValue()
                    penViewModelRecentlyBalancedGetValue = penViewModelRecentlyBalanced.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // gives View.GONE for the check icon.
                penViewModelRecentlyBalancedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(penViewModelRecentlyBalancedGetValue);
            // Records which branch of the ternary was taken, as 0x10000 or 0x8000.
            if((dirtyFlags & 0x604L) != 0) {
                if(penViewModelRecentlyBalancedGetValueBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read penViewModel.recentlyBalanced.getValue() ? View.VISIBLE : View.GONE
                penViewModelRecentlyBalancedBooleanVISIBLEGONE = ((penViewModelRecentlyBalancedGetValueBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (penViewModel != null) {
                    // read penViewModel.pen
                    penViewModelPen = penViewModel.getPen();
                }
                updateLiveDataRegistration(3, penViewModelPen);


                if (penViewModelPen != null) {
                    // read penViewModel.pen.getValue()
                    penViewModelPenGetValue = penViewModelPen.getValue();
                }


                // fullName needs a Context, taken from the root view; with no pen the header text
                // stays null.
                if (penViewModelPenGetValue != null) {
                    // read penViewModel.pen.getValue().fullName(getRoot().getContext())
                    penViewModelPenFullName = penViewModelPenGetValue.fullName(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                if (penViewModel != null) {
                    // read penViewModel.totalPigCount
                    penViewModelTotalPigCount = penViewModel.totalPigCount;
                }
                updateLiveDataRegistration(4, penViewModelTotalPigCount);


                if (penViewModelTotalPigCount != null) {
                    // read penViewModel.totalPigCount.getValue()
                    penViewModelTotalPigCountGetValue = penViewModelTotalPigCount.getValue();
                }
                // A null count unboxes to 0. So a missing count, or a count of 0, gives false for
                // both remove controls, while a count of 3 gives true.
                totalPigCountGreaterThanInt0IntegerValue = androidx.databinding.ViewDataBinding.safeUnbox(penViewModelTotalPigCountGetValue);


                // read (penViewModel.totalPigCount.getValue()) > (0)
                totalPigCountGreaterThanInt0 = (totalPigCountGreaterThanInt0IntegerValue) > (0);
            }
        }
        // 0x500 is next barn (0x100) plus full refresh (0x400).
        if ((dirtyFlags & 0x500L) != 0) {

                // read nextBarn == null
                nextBarnNull = (nextBarn) == (null);
            // 0x4000 marks a null barn and 0x2000 a present one; only 0x2000 leads to formatting
            // the label below.
            if((dirtyFlags & 0x500L) != 0) {
                if(nextBarnNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // The go_to_location string is formatted with the barn name, so this label is built only
        // when a barn exists.
        if ((dirtyFlags & 0x2000L) != 0) {
                // read nextBarn != null ? nextBarn.name() : null
                java.lang.String nextBarnName = nextBarn != null ? nextBarn.name() : null;

                // read @string/go_to_location
                nameNextBarnGoToLocationResourcesString = goToNextBarn.getResources().getString(eu.renrinex.android.demo.R.string.go_to_location, nextBarnName);
        }
        // The same pattern is used for the room under mask 0x440: 0x1000 marks a null room and
        // 0x800 a present one that gets a formatted label.
        if ((dirtyFlags & 0x440L) != 0) {

                // read nextRoom == null
                nextRoomNull = (nextRoom) == (null);
            if((dirtyFlags & 0x440L) != 0) {
                if(nextRoomNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // read nextRoom != null ? nextRoom.name() : null
                java.lang.String nextRoomName = nextRoom != null ? nextRoom.name() : null;

                // read @string/go_to_location
                nameNextRoomGoToLocationResourcesString = goToNextRoom.getResources().getString(eu.renrinex.android.demo.R.string.go_to_location, nextRoomName);
        }
        // a missing room or barn shows no label
        if ((dirtyFlags & 0x440L) == 0 || nextRoomNull) {
            nameNextRoomGoToLocationResourcesString = null;
        }
        if ((dirtyFlags & 0x500L) == 0 || nextBarnNull) {
            nameNextBarnGoToLocationResourcesString = null;
        }

        // Labels are applied under the same masks used to compute them, so a null room or barn
        // writes null text.
        if ((dirtyFlags & 0x500L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextBarn, nameNextBarnGoToLocationResourcesString);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goToNextRoom, nameNextRoomGoToLocationResourcesString);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.checkIcon.setVisibility(penViewModelRecentlyBalancedBooleanVISIBLEGONE);
        }
        // These icons depend on no variable, so they are set only on a full refresh (0x400), as in
        // the first pass after construction.
        if ((dirtyFlags & 0x400L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.addPigs, nl.elvevex.android.shared.font.FontAwesome.Icon.plus_circle, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.checkIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.checkIcon.getContext(), eu.renrinex.android.demo.R.color.success_normal));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.header, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f, null);
            // The warning icon's tint is a color resource turned into a single-color state list,
            // while the check icon above uses a color-state-list resource directly.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penCapacityReached, nl.elvevex.android.shared.font.FontAwesome.Icon.exclamation_triangle, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.penCapacityReached, eu.renrinex.android.demo.R.color.background_accent_danger)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.removePigs, nl.elvevex.android.shared.font.FontAwesome.Icon.minus_circle, 0.0f, null);
        }
        // The next-barn card is driven by the same nextBarnNull value as its label, and the
        // next-room card by nextRoomNull, so each card and its label change together.
        if ((dirtyFlags & 0x500L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView10, nextBarnNull);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView8, nextRoomNull);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, penViewModelPenFullName);
        }
        // 0x480 is final pen plus full refresh; the card at index 12 depends on finalPen alone.
        if ((dirtyFlags & 0x480L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView12, finalPen);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.penCapacityReached, isOverCapacityGetValueBoolean);
        }
        // The summary receives the view model whenever it is set and on a full refresh; LiveData
        // bits play no part in this mask.
        if ((dirtyFlags & 0x600L) != 0) {
            this.penSummary.setViewModel(penViewModel);
        }
        // Both remove controls share the one count > 0 result, so they always change together.
        if ((dirtyFlags & 0x610L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.removePigs, totalPigCountGreaterThanInt0);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.removePigsHint, totalPigCountGreaterThanInt0);
        }
        // The included summary's pending bindings are run after this binding's, so it is updated
        // in the same pass.
        executeBindingsOn(penSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
