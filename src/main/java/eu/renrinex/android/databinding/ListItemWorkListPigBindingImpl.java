/*
 * Pushes the five bound values of a work-list pig row into its views. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the object's lock and rewrites only the views whose inputs changed. The 0x20
 * bit, set by invalidateAll, forces every view to be written, including the fixed icons that
 * depend on no variable. No observable fields are watched, so only setter calls or invalidateAll
 * trigger updates.
 */
package eu.renrinex.android.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.worklist.WorkList;

import nl.elvevex.android.shared.font.FontAwesome;

public class ListItemWorkListPigBindingImpl extends ListItemWorkListPigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The guideline has an id but no bound expression; slot 6 places it after the six bound
        // views in slots 0 to 5 of the array that mapBindings fills.
        sViewsWithIds.put(R.id.guideline, 6);
    }

    public ListItemWorkListPigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array; the private constructor below then
        // picks each view out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemWorkListPigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding watches no observable objects, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[5]
            , (Guideline) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.ageOrCode.setTag(null);
        this.cardView.setTag(null);
        this.extraInfo.setTag(null);
        this.plannedAt.setTag(null);
        this.sexIcon.setTag(null);
        this.weight.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 alone already matches every mask tested
                // in executeBindings (0x21, 0x24, 0x26, 0x28, 0x30, 0x20); for example, 0x20 &
                // 0x24 is non-zero.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the numeric variable id to the matching typed setter. A value of the wrong type
        // throws ClassCastException, and an unknown id returns false without changing any state.
        if (101 == variableId) {
            setPlanningInfo((WorkList.PlanningInfo) variable);
        }
        else if (31 == variableId) {
            setCurrentWeight((Weight) variable);
        }
        else if (93 == variableId) {
            setPig((Pig) variable);
        }
        else if (76 == variableId) {
            setLine2((CharSequence) variable);
        }
        else if (77 == variableId) {
            setLine2Icon((FontAwesome.Icon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlanningInfo(@Nullable WorkList.PlanningInfo PlanningInfo) {
        // All five setters follow the same order: store the value, set its own dirty bit under the
        // lock, notify observers with the same id that setVariable uses, then request a rebind so
        // that executeBindings runs later.
        this.mPlanningInfo = PlanningInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setCurrentWeight(@Nullable Weight CurrentWeight) {
        this.mCurrentWeight = CurrentWeight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable Pig Pig) {
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(93);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setter called during
        // the pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WorkList.PlanningInfo planningInfo = mPlanningInfo;
        Weight currentWeight = mCurrentWeight;
        Pig pig = mPig;
        CharSequence line2 = mLine2;
        FontAwesome.Icon line2Icon = mLine2Icon;
        String stringValuePlannedAtPlanningInfoFormatGetRootGetContext = null;
        boolean visibilityPlannedAt = false;
        ColorStateList colorPlannedAt = null;
        FontAwesome.Icon ageOrCodeIcon = null;

        // planningInfo (0x1) or a full refresh. With a null planningInfo, the text stays null,
        // isOverdue stays false and the plannedAt line is hidden.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean isOverdue = false;
            if (planningInfo != null) {
                isOverdue = planningInfo.isOverdue;
                stringValuePlannedAtPlanningInfoFormatGetRootGetContext = planningInfo.format(getRoot().getContext());
            }
            if((dirtyFlags & 0x21L) != 0) {
                if(isOverdue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // True means hide, because setToGoneIf receives this value later; a row without a
            // planning therefore shows no plannedAt line.
            visibilityPlannedAt = planningInfo == null;
            // overdue plannings are shown in the error color, others like the extra info text
            colorPlannedAt = isOverdue ? AppCompatResources.getColorStateList(plannedAt.getContext(), R.color.error) : extraInfo.getTextColors();
        }

        // pig (0x4) or a full refresh. A pig whose currentCode is non-null gets the tag icon; any
        // other case, including a null pig, gets the calendar icon.
        if ((dirtyFlags & 0x26L) != 0 && (dirtyFlags & 0x24L) != 0) {
            boolean hasCode = ((pig != null) ? pig.currentCode() : null) != null;
            if((dirtyFlags & 0x24L) != 0) {
                if(hasCode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            ageOrCodeIcon = hasCode ? FontAwesome.Icon.tag : FontAwesome.Icon.calendar;
        }

        // extraInfo is hidden only when line2 is null, so an empty but non-null line2 keeps the
        // view visible.
        boolean extraInfoGone = (dirtyFlags & 0x28L) != 0 && line2 == null;

        // The pig-dependent views: the code-or-age text with its left icon, and the sex icon.
        if ((dirtyFlags & 0x24L) != 0) {
            PigBindingAdapter.setCodeOrAge(this.ageOrCode, pig);
            IconDrawableBindingAdapters.setLeftIcon(this.ageOrCode, ageOrCodeIcon
                    , this.ageOrCode.getResources().getDimension(R.dimen.icon_size_sm), null);
            // Null large flag and size leave the adapter's defaults in place.
            PigBindingAdapter.setPigTypeIcon(this.sexIcon, pig, (Boolean) null, (Float) null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.extraInfo, extraInfoGone);
            TextViewBindingAdapter.setText(this.extraInfo, line2);
        }
        // line2Icon (0x10) or a full refresh; the icon is drawn at the small icon size, and a null
        // icon is passed straight to the adapter.
        if ((dirtyFlags & 0x30L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.extraInfo, line2Icon, this.extraInfo.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.plannedAt, visibilityPlannedAt);
            TextViewBindingAdapter.setText(this.plannedAt, stringValuePlannedAtPlanningInfoFormatGetRootGetContext);
            // The text and the clock icon share colorPlannedAt, so an overdue planning tints both
            // with the error color; otherwise both copy extraInfo's current text colors.
            this.plannedAt.setTextColor(colorPlannedAt);
            IconDrawableBindingAdapters.setStartIcon(this.plannedAt, FontAwesome.Icon.clock_o, this.plannedAt.getResources().getDimension(R.dimen.icon_size_sm), colorPlannedAt);
        }
        // The tachometer icon depends on no variable, so only a full refresh sets it.
        if ((dirtyFlags & 0x20L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.weight, FontAwesome.Icon.tachometer, this.weight.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The weight text reads both currentWeight (0x2) and pig (0x4), so a change to either one
        // reformats it.
        if ((dirtyFlags & 0x26L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.weight, currentWeight, pig);
        }
    }
    // dirty flags: 0x1 planningInfo, 0x2 currentWeight, 0x4 pig, 0x8 line2, 0x10 line2Icon, 0x20 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
