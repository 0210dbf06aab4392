/*
 * Fills a work-list location card from five set inputs and one observed LiveData pig total. Each
 * setter stores its value, sets one dirty bit under the instance lock, notifies the property and
 * requests a rebind, while a change of the observed total sets bit 0x1 through onFieldChange.
 * executeBindings takes and clears the bits, computes only the values whose bits are set, and
 * writes each view under the same mask. The bits are 0x1 total, 0x2 planning info, 0x4 collection
 * name, 0x8 line2, 0x10 line2 icon, 0x20 view model and 0x40 full refresh.
 */
package eu.renrinex.android.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;
import eu.renrinex.android.worklist.WorkList;

import nl.elvevex.android.shared.font.FontAwesome;

public class ListItemWorkListLocationBindingImpl extends ListItemWorkListLocationBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x40 before
     * the first binding.
     */
    private long mDirtyFlags = -1L;

    public ListItemWorkListLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: index 0 is the card root, 1 name, 2 pigCount, 3 plannedAt and 4
        // extraInfo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemWorkListLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observable slot, used for the totalPigCount LiveData.
        super(bindingComponent, root, 1
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.cardView.setTag(null);
        this.extraInfo.setTag(null);
        this.name.setTag(null);
        this.pigCount.setTag(null);
        this.plannedAt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings and alone guards the fixed pig
                // icon, so that icon is set only on a full refresh.
                mDirtyFlags = 0x40L;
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
    public void setPlanningInfo(@Nullable WorkList.PlanningInfo PlanningInfo) {
        // Planning info drives plannedAt's text, color and icon tint together, all under mask
        // 0x42.
        this.mPlanningInfo = PlanningInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setCollectionName(@Nullable CharSequence collectionName) {
        this.mCollectionName = collectionName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setLine2(@Nullable CharSequence Line2) {
        this.mLine2 = Line2;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setLine2Icon(@Nullable FontAwesome.Icon Line2Icon) {
        this.mLine2Icon = Line2Icon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel) {
        // 0x20 appears only in mask 0x61, so a new view model rereads totalPigCount and moves the
        // slot 0 observer without touching the other views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the totalPigCount LiveData registered in executeBindings; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<Integer> ViewModelTotalPigCount, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true so that a rebind is scheduled.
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
        // Copy and clear under the lock, so changes arriving during binding set new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WorkList.PlanningInfo planningInfo = mPlanningInfo;
        boolean planningInfoIsOverdue = false;
        CharSequence collectionName = mCollectionName;
        CharSequence line2 = mLine2;
        boolean line2IsNull = false;
        FontAwesome.Icon line2Icon = mLine2Icon;
        ColorStateList plannedAtTextColor = null;
        String planningInfoFormatGetRootGetContext = null;
        PigCollectionSummaryViewModel ViewModel = mViewModel;
        String stringValueOfViewModelTotalPigCountGetValue = null;
        LiveData<Integer> viewModelTotalPigCount = null;
        Integer viewModelTotalPigCountGetValue = null;

        // An overdue plan picks the error color; otherwise plannedAt copies extraInfo's text
        // colors as they are at bind time. A null planningInfo counts as not overdue and leaves
        // the text null.
        if ((dirtyFlags & 0x42L) != 0) {
                if (planningInfo != null) {
                    // read planningInfo.isOverdue
                    planningInfoIsOverdue = planningInfo.isOverdue;
                    // read planningInfo.format(getRoot().getContext())
                    planningInfoFormatGetRootGetContext = planningInfo.format(getRoot().getContext());
                }
                if(planningInfoIsOverdue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // read planningInfo.isOverdue ? @color/error : extraInfo.getTextColors()
                plannedAtTextColor = planningInfoIsOverdue
                        ? AppCompatResources.getColorStateList(this.plannedAt.getContext(), R.color.error)
                        : this.extraInfo.getTextColors();
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // read line2 == null
                line2IsNull = line2 == null;
        }
        // safeUnbox turns a null total into 0, so pigCount shows 0 rather than empty text. For
        // example, 17 becomes 17 through String.valueOf, with no locale grouping.
        if ((dirtyFlags & 0x61L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.totalPigCount
                    viewModelTotalPigCount = ViewModel.totalPigCount;
                }
                updateLiveDataRegistration(0, viewModelTotalPigCount);

                if (viewModelTotalPigCount != null) {
                    // read ViewModel.totalPigCount.getValue()
                    viewModelTotalPigCountGetValue = viewModelTotalPigCount.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.totalPigCount.getValue())
                stringValueOfViewModelTotalPigCountGetValue = String.valueOf(ViewDataBinding.safeUnbox(viewModelTotalPigCountGetValue));
        }
        // extraInfo takes both its visibility flag and its text from line2 under mask 0x48. Its
        // icon is set separately under 0x50, so changing only the icon leaves the text alone.
        if ((dirtyFlags & 0x48L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.extraInfo, line2IsNull);
            TextViewBindingAdapter.setText(this.extraInfo, line2);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.extraInfo, line2Icon,
                    this.extraInfo.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.name, collectionName);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.pigCount, stringValueOfViewModelTotalPigCountGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.pigCount, FontAwesome.Icon.github_alt,
                    this.pigCount.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The same ColorStateList colors the plannedAt text and tints its clock icon, so both
        // switch to the error color together when overdue.
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.plannedAt, planningInfoFormatGetRootGetContext);
            this.plannedAt.setTextColor(plannedAtTextColor);
            IconDrawableBindingAdapters.setStartIcon(this.plannedAt, FontAwesome.Icon.clock_o,
                    this.plannedAt.getResources().getDimension(R.dimen.icon_size_sm), plannedAtTextColor);
        }
    }
}
