/*
 * Fills a row of three TextViews from three strings: a name, a description and a remark. Each
 * setter stores its string, sets one low dirty bit and schedules a rebind. executeBindings later
 * snapshots and clears the bits, works out which views to hide, and writes only the views whose
 * inputs changed. The first view shows the name, or the remark when the name is null; the second
 * shows the description and the third the remark. The description and remark views are hidden
 * through VisibilityBindingAdapters.setToGoneIf when their text is null or empty, and the remark
 * view is also hidden when it already stands in for the name.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PigAnomalyListItemBindingImpl extends PigAnomalyListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views with ids are declared, so mapBindings finds the four
        // views only by their binding index.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public PigAnomalyListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views into an array indexed 0 to 3, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PigAnomalyListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange never receives a field change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit so the first executeBindings writes every view, even while all
        // three strings are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings (0xd, 0xa, 0xc)
                // includes 0x8, so this bit alone selects every branch and makes other pending low
                // bits redundant.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a bit left by a setter whose rebind has not run
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 8, 7 and 9 are the same ids the three setters pass to notifyPropertyChanged; any
            // other id changes nothing and returns false, and a non-String value fails the cast
            // with ClassCastException.
            if (8 == variableId) {
                setAnomalyName((String) variable);
            }
            else if (7 == variableId) {
                setAnomalyDescription((String) variable);
            }
            else if (9 == variableId) {
                setAnomalyRemark((String) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setAnomalyName(@Nullable String AnomalyName) {
        // Only the dirty bit is guarded by the lock; executeBindings reads this field after taking
        // its snapshot of the bits.
        this.mAnomalyName = AnomalyName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAnomalyDescription(@Nullable String AnomalyDescription) {
        this.mAnomalyDescription = AnomalyDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAnomalyRemark(@Nullable String AnomalyRemark) {
        this.mAnomalyRemark = AnomalyRemark;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running during this pass marks its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String anomalyName = mAnomalyName;
        java.lang.String anomalyDescription = mAnomalyDescription;
        java.lang.String anomalyRemark = mAnomalyRemark;
        boolean anomalyNameNull = false;
        boolean nameOrRemarkNull = false;
        boolean anomalyDescriptionIsEmpty = false;
        boolean hideRemark = false;
        boolean hideDescription = false;
        boolean anomalyDescriptionNull = false;
        boolean anomalyRemarkIsEmpty = false;

        anomalyNameNull = (anomalyName) == (null);

        // Name, remark or rebind-all changed (mask 0xd): record a null name as bits 0x80 and
        // 0x800, or a non-null one as 0x40 and 0x400, which later steps test instead of rechecking
        // the name.
        if ((dirtyFlags & 0xdL) != 0) {



            if((dirtyFlags & 0xdL) != 0) {
                if(anomalyNameNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
        }
        anomalyDescriptionNull = (anomalyDescription) == (null);

        // Description or rebind-all changed (mask 0xa): bit 0x200 marks a null description, 0x100
        // a non-null one whose emptiness still has to be checked.
        if ((dirtyFlags & 0xaL) != 0) {



            if((dirtyFlags & 0xaL) != 0) {
                if(anomalyDescriptionNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if((dirtyFlags & 0x100L) != 0) {

                // Example: description "" sets 0x100 above, isEmpty gives true here, and
                // hideDescription becomes true below.
                if (anomalyDescription != null) {
                        anomalyDescriptionIsEmpty = anomalyDescription.isEmpty();
                }
        }
        // Only with a non-null name (0x400) does nameOrRemarkNull depend on the remark, e.g. name
        // "A" with remark null gives true; with a null name it is forced to true below.
        if((dirtyFlags & 0x480L) != 0) {

                if((dirtyFlags & 0x400L) != 0) {

                        nameOrRemarkNull = (anomalyRemark) == (null);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {



                // Without a name the remark is shown in its place
                if (anomalyNameNull) {
                        anomalyName = anomalyRemark;
                }
                if (anomalyNameNull) {
                        nameOrRemarkNull = true;
                }
            if((dirtyFlags & 0xdL) != 0) {
                // Bit 0x10 means name and remark are both non-null, so the remark's emptiness must
                // still be checked; 0x20 means the remark view will be hidden without that check.
                if(nameOrRemarkNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (anomalyDescriptionNull) {
                            hideDescription = true;
                } else {
                            hideDescription = anomalyDescriptionIsEmpty;
                }
        }
        if((dirtyFlags & 0x10L) != 0) {

                if (anomalyRemark != null) {
                        anomalyRemarkIsEmpty = anomalyRemark.isEmpty();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // Example: name null and remark "R" make the first view show "R" and give true, so
                // the remark view goes; name "A" with remark "" also gives true, through the
                // emptiness check.
                hideRemark = nameOrRemarkNull ? true : anomalyRemarkIsEmpty;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The first view's text and the remark view's visibility both depend on name and
            // remark together, so they share mask 0xd.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, anomalyName);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView3, hideRemark);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView2, hideDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, anomalyDescription);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc: the remark text is rewritten only when the remark or rebind-all changed,
            // while its visibility above also follows name changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, anomalyRemark);
        }
    }
    // bits 0-2: anomalyName, anomalyDescription, anomalyRemark; bit 3: rebind all;
    // higher bits record the branches taken in executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
