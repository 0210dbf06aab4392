/*
 * Binds a piglet-editing layout, whose weighing and anomaly sections are TableRows, to a Weight, a
 * Pig and two on/off switches. Setters store a value, set one bit of mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock and runs only the blocks whose
 * mask overlaps them. Bit 0x10, set by invalidateAll at the end of the constructor, is in every
 * mask and forces a full pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentEditBornPigletBindingW500dpImpl extends FragmentEditBornPigletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five views, the sex RadioGroup among them, are found by resource id in slots 8 to 12;
        // none of them gets a setTag call or a bound value below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sex, 8);
        sViewsWithIds.put(R.id.weigh, 9);
        sViewsWithIds.put(R.id.anomaliesLabel, 10);
        sViewsWithIds.put(R.id.selectedAnomalies, 11);
        sViewsWithIds.put(R.id.anomalies, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TableRow mboundView3;
    @NonNull
    private final android.widget.TableRow mboundView5;

    public FragmentEditBornPigletBindingW500dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, the tagged views at 1 to 7 and the id-found views at 8 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditBornPigletBindingW500dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order; the sex radio buttons sit in slots
        // 1 and 2 and their group in slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        this.currentWeight.setTag(null);
        this.delete.setTag(null);
        this.female.setTag(null);
        this.male.setTag(null);
        // The root ScrollView and the TableRows in slots 3 and 5 stay private; the rows get their
        // visibility from the weighing and anomaly switches.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TableRow) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TableRow) bindings[5];
        this.mboundView5.setTag(null);
        this.save.setTag(null);
        // Runs last because the requested rebind reads every view field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, and it appears in every mask below, so one pass updates
                // all the views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setWeight(@Nullable eu.renrinex.android.entity.Weight Weight) {
        // Stored before the bit is set, so a pass that sees 0x1 reads the new value.
        this.mWeight = Weight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setWeighingEnabled(boolean WeighingEnabled) {
        // Bit 0x2 is tested only by mask 0x12, so this setter re-runs just the weighing row's
        // visibility.
        this.mWeighingEnabled = WeighingEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }
    @Override
    public void setAnomaliesEnabled(boolean AnomaliesEnabled) {
        // Bit 0x4 likewise reaches only mask 0x14.
        this.mAnomaliesEnabled = AnomaliesEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPig(@Nullable eu.renrinex.android.entity.Pig Pig) {
        // Bit 0x8 is in masks 0x18 and 0x19, so a new Pig refreshes both radio buttons and the
        // weight text.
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
        // Flags are taken and zeroed under the lock; a setter called during this pass sets a new
        // bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.Weight weight = mWeight;
        boolean weighingEnabled = mWeighingEnabled;
        boolean anomaliesEnabled = mAnomaliesEnabled;
        eu.renrinex.android.entity.Pig pig = mPig;
        // Both stay false for a null pig, leaving both radio buttons unchecked.
        boolean pigIsMale = false;
        boolean pigIsFemale = false;

        // With flags 0x4 (only anomaliesEnabled changed), 0x4 & 0x18 = 0, so pig is not read and
        // only the 0x14 block runs.
        if ((dirtyFlags & 0x18L) != 0) {
            if (pig != null) {
                // read pig.isMale
                pigIsMale = pig.isMale();
                // read pig.isFemale
                pigIsFemale = pig.isFemale();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // pig is passed even when only weight changed, because the local holds mPig whatever
            // the mask.
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.currentWeight, weight, pig);
        }
        // These icons and color lists are constant, so they are applied only with the full-refresh
        // bit.
        if ((dirtyFlags & 0x10L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.delete, nl.elvevex.android.shared.font.FontAwesome.Icon.trash, 0.0F, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.female, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, 0.0F, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.female.getContext(), eu.renrinex.android.demo.R.color.female_pink_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.male, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, 0.0F, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.male.getContext(), eu.renrinex.android.demo.R.color.male_blue_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.save, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0F, null);
        }
        // Same mask as the reads above, so the checked states always match values read in this
        // pass.
        if (((dirtyFlags & 0x18L)) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, pigIsFemale);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, pigIsMale);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, weighingEnabled);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, anomaliesEnabled);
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
