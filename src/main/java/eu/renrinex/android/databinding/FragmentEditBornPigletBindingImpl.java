/*
 * Binds the piglet-editing views to a Weight, a Pig and two on/off switches, and pushes their
 * values into view properties through binding adapters. Each setter stores its value, sets one bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits in one
 * locked step, then updates only the views whose mask overlaps them. Bit 0x10 means a full refresh
 * and is part of every mask, so invalidateAll, which the constructor calls last, makes every block
 * run once. Setters and the binding pass share mDirtyFlags, and each read or write of it below
 * sits inside synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentEditBornPigletBindingImpl extends FragmentEditBornPigletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views looked up by resource id take the fixed slots 10 to 13 of the bindings array;
        // slots 0 to 9 are filled from the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weigh, 10);
        sViewsWithIds.put(R.id.anomaliesLabel, 11);
        sViewsWithIds.put(R.id.selectedAnomalies, 12);
        sViewsWithIds.put(R.id.anomalies, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;

    public FragmentEditBornPigletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns a 14-slot array, one slot for each
        // index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentEditBornPigletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes its views in its own parameter order, so the indices are not
        // sequential; the id-found views in slots 10 to 13 are handed up with no further setup.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.Button) bindings[10]
            );
        // Each bound view's tag is cleared once the view has been taken from the array.
        this.currentWeight.setTag(null);
        this.delete.setTag(null);
        this.female.setTag(null);
        this.male.setTag(null);
        // The root (slot 0), the label in slot 1 and the containers in slots 5 and 7 are kept
        // privately because only executeBindings uses them.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.save.setTag(null);
        this.sex.setTag(null);
        // All fields must be assigned before invalidateAll, because the rebind it requests runs
        // executeBindings, which dereferences them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x10 set; that bit alone passes every
                // mask below, e.g. 0x10 & 0x19 = 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; the field starts as all ones, so this is true
            // even before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setWeight(@Nullable eu.renrinex.android.entity.Weight Weight) {
        // The value is stored before its bit is set, so a pass that sees bit 0x1 also sees the new
        // Weight.
        this.mWeight = Weight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested; the three setters below follow
        // the same steps, each with its own bit.
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setWeighingEnabled(boolean WeighingEnabled) {
        this.mWeighingEnabled = WeighingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }
    @Override
    public void setAnomaliesEnabled(boolean AnomaliesEnabled) {
        this.mAnomaliesEnabled = AnomaliesEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        // Bit 0x8 is in both the 0x18 mask (sex buttons, mummified flag) and the 0x19 mask, so a
        // new Pig also redoes the weight text.
        this.mPig = Pig;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a setter that runs during this pass sets a
        // fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals; a block may use a local even when that variable's own
        // bit is clear, as setFormattedWeight does with pig.
        eu.renrinex.android.entity.Weight weight = mWeight;
        boolean weighingEnabled = mWeighingEnabled;
        boolean anomaliesEnabled = mAnomaliesEnabled;
        eu.renrinex.android.entity.Pig pig = mPig;
        // These defaults stay when pig or its death cause is null, so both sex buttons end up
        // unchecked and the mummified flag passed on is false.
        boolean pigIsMale = false;
        boolean pigIsFemale = false;
        boolean deathCauseIsMummifiedCause = false;
        eu.renrinex.android.entity.DeathCause pigDeathCause = null;

        // 0x18 is the pig bit 0x8 plus the full-refresh bit 0x10; after only setWeight (flags 0x1)
        // this is 0 and the Pig is not read.
        if ((dirtyFlags & 0x18L) != 0) {
            if (pig != null) {
                // read pig.isMale
                pigIsMale = pig.isMale();
                // read pig.isFemale
                pigIsFemale = pig.isFemale();
                // read pig.deathCause
                pigDeathCause = pig.deathCause();
            }

            // pigDeathCause is still null whenever pig is null, so this one check covers both
            // cases.
            if (pigDeathCause != null) {
                // read pig.deathCause.mummifiedCause
                deathCauseIsMummifiedCause = pigDeathCause.isMummifiedCause();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The weight text depends on weight and pig, hence mask 0x19 (0x1 | 0x8 | 0x10).
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.currentWeight, weight, pig);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Icons and color lists do not depend on any variable, so they are applied only on a
            // full refresh; each color list is resolved against its own button's context.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.delete, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, 0.0F, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.female, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, 0.0F, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.female.getContext(), eu.renrinex.android.demo.R.color.female_pink_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.male, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, 0.0F, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.male.getContext(), eu.renrinex.android.demo.R.color.male_blue_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.save, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0F, null);
        }
        if (((dirtyFlags & 0x18L)) != 0) {
            // Uses the same 0x18 mask as the reads above, so the checked states always come from
            // values read in this pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, pigIsFemale);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, pigIsMale);
            // The slot-1 label and the sex group both receive the mummified flag computed above.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView1, deathCauseIsMummifiedCause);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.sex, deathCauseIsMummifiedCause);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0x12 and 0x14 each pair one switch with the full-refresh bit, so changing
            // weighingEnabled leaves the anomaly container untouched.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, weighingEnabled);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView7, anomaliesEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): weight
        flag 1 (0x2L): weighingEnabled
        flag 2 (0x4L): anomaliesEnabled
        flag 3 (0x8L): pig
        flag 4 (0x10L): null
    flag mapping end*/
}
