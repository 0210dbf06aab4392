/*
 * Concrete binding for a feed plan row: it fills seven text views and the card from four
 * variables, using dirty bits to redo only the parts tied to the variables that changed. Bits 0x1,
 * 0x2, 0x4 and 0x8 stand for pen names, feeder, feed name and feed plan, and 0x10 for
 * invalidateAll, which also sets the three fixed label texts. executeBindings snapshots the flags,
 * works out the feeder code, whether to hide the feeder label and the remaining quantity, then
 * writes each view whose mask intersects the snapshot. Setters may be called from any thread,
 * since flag updates are guarded by the object's lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FeedPlanListItemBindingImpl extends FeedPlanListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all eight slots are found through their tags, which the
        // constructor clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FeedPlanListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root card at 0 and the text views at 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FeedPlanListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is the selectableView passed to the parent.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.selectableView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 still reaches every view, because every mask tested in
                // executeBindings includes that bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same numbers each setter passes to notifyPropertyChanged; a value of
        // the wrong type for its id throws ClassCastException here.
        if (91 == variableId) {
            setPenNames((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setFeeder((eu.renrinex.android.entity.Feeder) variable);
        }
        else if (42 == variableId) {
            setFeedName((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setFeedPlan((eu.renrinex.android.entity.FeedPlan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPenNames(@Nullable java.lang.String PenNames) {
        this.mPenNames = PenNames;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setFeeder(@Nullable eu.renrinex.android.entity.Feeder Feeder) {
        this.mFeeder = Feeder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setFeedName(@Nullable java.lang.String FeedName) {
        this.mFeedName = FeedName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setFeedPlan(@Nullable eu.renrinex.android.entity.FeedPlan FeedPlan) {
        this.mFeedPlan = FeedPlan;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x20, 0x40, 0x80 and 0x100 are never set in mDirtyFlags; they are added to this
        // local copy only to steer the steps that follow.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String penNames = mPenNames;
        eu.renrinex.android.entity.Feeder feeder = mFeeder;
        java.lang.String feedName = mFeedName;
        eu.renrinex.android.entity.FeedPlan feedPlan = mFeedPlan;
        java.lang.String feederCode = null;
        int remainingQuantity1 = 0;
        boolean feederIsMissing = false;
        boolean feederCodeIsNull = false;
        boolean feederOrCodeMissing = false;
        boolean feederCodeLengthIsZero = false;
        boolean hideFeederLabel = false;

        // Mask 0x12 means the feeder changed or everything was invalidated; a null feeder leaves
        // feederCode null and sets feederIsMissing.
        if ((dirtyFlags & 0x12L) != 0) {
                if (feeder != null) {
                    feederCode = feeder.code();
                }


                if (feeder == null) {
                    feederIsMissing = true;
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(feederIsMissing) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // With a null plan the remaining quantity stays 0 and is still formatted as a weight.
        if ((dirtyFlags & 0x18L) != 0) {

                if (feedPlan != null) {
                    remainingQuantity1 = feedPlan.remainingQuantity();
                }
        }
        // Bit 0x80 is set only when a feeder exists, so its code is tested for null only then.
        if ((dirtyFlags & 0x80L) != 0) {
            if (feederCode == null) {
                feederCodeIsNull = true;
            }
        }
        // The result picks bit 0x20 when a feeder has a non-null code, so only that case goes on
        // to check the code's length.
        if ((dirtyFlags & 0x12L) != 0) {
            feederOrCodeMissing = feederIsMissing ? true : feederCodeIsNull;
            if(feederOrCodeMissing) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // Example: a feeder with code "A12" gives length 3, so feederCodeLengthIsZero is false and
        // the label stays visible; a null feeder skips this step and hides the label.
        if ((dirtyFlags & 0x20L) != 0) {
            java.lang.String code = feeder != null ? feeder.code() : null;
            feederCodeLengthIsZero = (code != null ? code.length() : 0) == 0;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // the feeder label is hidden when there is no feeder or it has no code
            hideFeederLabel = feederOrCodeMissing ? true : feederCodeLengthIsZero;
        }
        // Labels come from the singular (quantity 1) form of each plural resource and never
        // change, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getQuantityString(R.plurals.dbEntity_Pen, 1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getQuantityString(R.plurals.dbEntity_Feed, 1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, this.mboundView5.getResources().getQuantityString(R.plurals.dbEntity_Feeder, 1));
        }
        // Each view is written only when its variable's bit or the invalidate bit is present, e.g.
        // a lone setPenNames call sets only 0x1 and leaves every view but mboundView2 untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, penNames);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, feedName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The label is made invisible rather than gone, per the adapter's name, while
            // mboundView6 receives the code, null when there is no feeder.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToInvisibleIf(this.mboundView5, hideFeederLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, feederCode);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The null last argument is passed straight through to setFormattedWeight.
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.mboundView7, remainingQuantity1, null);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
