/*
 * Setters store their value, set one dirty bit and, except for setCurrentCycle, schedule a rebind;
 * invalidateAll sets bit 0x8 for a full refresh. executeBindings copies and clears the bits under
 * the instance lock. On an entity change or a full refresh it reads every getter of the entity
 * once and writes all the dates, names, counts, weights and units. On a boar-flag change or a full
 * refresh it sets the boar view's visibility. Views without a binding tag are reached by the id
 * map built in the static block.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SowCardCycle;

import java.util.Date;

import nl.elvevex.android.shared.text.DateFormatter;

/**
 * Shows one cycle of the sow card: insemination, litter, adoptions and weaning values of the
 * entity, dates formatted, weights through the weight adapter, counts as numbers with their unit
 * (a missing value leaves its text empty and hides its unit). The boar shows only with showInseminationBoars.
 */
public class FragmentSowCardCycleBindingImpl extends FragmentSowCardCycleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layout is included, so mapBindings has nothing extra to inflate.
        sIncludes = null;
        // Slots 25 to 47 are found by view id rather than by binding tag; the unit views among
        // them are still written in executeBindings through the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adoptionsCard, 25);
        sViewsWithIds.put(R.id.adoptionsTitle, 26);
        sViewsWithIds.put(R.id.averageSlaughterAgeUnit, 27);
        sViewsWithIds.put(R.id.gestationDurationUnit, 28);
        sViewsWithIds.put(R.id.incomingAdoptionCountUnit, 29);
        sViewsWithIds.put(R.id.inseminationCard, 30);
        sViewsWithIds.put(R.id.inseminationTitle, 31);
        sViewsWithIds.put(R.id.lifeCard, 32);
        sViewsWithIds.put(R.id.lifeTitle, 33);
        sViewsWithIds.put(R.id.litterCard, 34);
        sViewsWithIds.put(R.id.litterTitle, 35);
        sViewsWithIds.put(R.id.livebornCountUnit, 36);
        sViewsWithIds.put(R.id.mummifiedCountUnit, 37);
        sViewsWithIds.put(R.id.outgoingAdoptionCountUnit, 38);
        sViewsWithIds.put(R.id.scroll_view, 39);
        sViewsWithIds.put(R.id.slaughteredCountUnit, 40);
        sViewsWithIds.put(R.id.stillbornCountUnit, 41);
        sViewsWithIds.put(R.id.unweanedDropoutCountUnit, 42);
        sViewsWithIds.put(R.id.weanedCountUnit, 43);
        sViewsWithIds.put(R.id.weanedDropoutCountUnit, 44);
        sViewsWithIds.put(R.id.weaningCard, 45);
        sViewsWithIds.put(R.id.weaningDurationUnit, 46);
        sViewsWithIds.put(R.id.weaningTitle, 47);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSowCardCycleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 slots cover indexes 0 to 47, the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentSowCardCycleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameters, and each index
        // must match the slot its view was mapped to, or a value lands in the wrong field.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[27]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[28]
            , (TextView) bindings[7]
            , (TextView) bindings[29]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (MaterialCardView) bindings[30]
            , (TextView) bindings[11]
            , (TextView) bindings[31]
            , (MaterialCardView) bindings[32]
            , (TextView) bindings[33]
            , (MaterialCardView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[12]
            , (TextView) bindings[36]
            , (TextView) bindings[13]
            , (TextView) bindings[37]
            , (TextView) bindings[14]
            , (TextView) bindings[38]
            , (NestedScrollView) bindings[39]
            , (TextView) bindings[15]
            , (TextView) bindings[40]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[41]
            , (TextView) bindings[20]
            , (TextView) bindings[42]
            , (TextView) bindings[21]
            , (TextView) bindings[43]
            , (TextView) bindings[22]
            , (TextView) bindings[44]
            , (TextView) bindings[23]
            , (MaterialCardView) bindings[45]
            , (TextView) bindings[24]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            );
        // Only the tag-found views are cleared here; the views mapped by id in the static block
        // are not touched.
        this.averageBirthWeight.setTag(null);
        this.averageSlaughterAge.setTag(null);
        this.averageSlaughterWeight.setTag(null);
        this.averageWeaningWeight.setTag(null);
        this.bornOn.setTag(null);
        this.gestationDuration.setTag(null);
        this.incomingAdoptionCount.setTag(null);
        this.inseminatedOn.setTag(null);
        this.inseminationBoar.setTag(null);
        this.inseminationBreed.setTag(null);
        this.inseminationCount.setTag(null);
        this.livebornCount.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mummifiedCount.setTag(null);
        this.outgoingAdoptionCount.setTag(null);
        this.slaughteredCount.setTag(null);
        this.sowFarrowingWeight.setTag(null);
        this.sowInseminationWeight.setTag(null);
        this.sowWeaningWeight.setTag(null);
        this.stillbornCount.setTag(null);
        this.unweanedDropoutCount.setTag(null);
        this.weanedCount.setTag(null);
        this.weanedDropoutCount.setTag(null);
        this.weanedOn.setTag(null);
        this.weaningDuration.setTag(null);
        setRootTag(root);
        // A full refresh runs before any setter, so every text, unit and visibility is written in
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, 0x9 and 0xa, so on its own it runs both branches.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true when only bit 0x4 is set, even though no branch acts on that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 40, 122 and 28 go to their setters, and other ids return false. The boolean and int
        // casts unbox, so those two values must be non-null and of the right boxed type.
        if (40 == variableId) {
            setEntity((SowCardCycle) variable);
        }
        else if (122 == variableId) {
            setShowInseminationBoars((boolean) variable);
        }
        else if (28 == variableId) {
            setCurrentCycle((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable SowCardCycle Entity) {
        // Only the reference is stored; the getters run in the next pass, so values read then are
        // what appear.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of id 40 hear of the change now, and the text writes wait for the scheduled
        // pass.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setShowInseminationBoars(boolean ShowInseminationBoars) {
        // Bit 0x2 is tested only by the boar visibility branch.
        this.mShowInseminationBoars = ShowInseminationBoars;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setCurrentCycle(int CurrentCycle) {
        // No view of this layout reads the current cycle; it is only kept.
        this.mCurrentCycle = CurrentCycle;
        // Bit 0x4 is set, but no rebind is scheduled here; the next pass started by another setter
        // or invalidateAll clears it.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so only the setters and invalidateAll mark bits.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass marks a
            // bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so that the whole pass works from one snapshot.
        SowCardCycle entity = mEntity;
        boolean showInseminationBoars = mShowInseminationBoars;
        // Every value starts null. With a null entity they stay null, so every text is cleared and
        // every unit is hidden.
        Date entityBornOn = null;
        Date entityLastInseminatedOn = null;
        Date entityWeanedOn = null;
        String entityLastInseminationBoarName = null;
        String entityLastInseminationBreedName = null;
        Integer entityInseminationCount = null;
        Integer entityGestationDuration = null;
        Integer entityLivebornCount = null;
        Integer entityStillbornCount = null;
        Integer entityMummifiedCount = null;
        Integer entityIncomingAdoptionCount = null;
        Integer entityOutgoingAdoptionCount = null;
        Integer entityWeaningDuration = null;
        Integer entityWeanedCount = null;
        Integer entityUnweanedDropoutCount = null;
        Integer entityWeanedDropoutCount = null;
        Integer entitySlaughteredCount = null;
        Integer entityAverageSlaughterAge = null;
        Integer entityAverageBirthWeight = null;
        Integer entitySowInseminationWeight = null;
        Integer entitySowFarrowingWeight = null;
        Integer entityAverageWeaningWeight = null;
        Integer entitySowWeaningWeight = null;
        Integer entityAverageSlaughterWeight = null;

        // Mask 0x9 means an entity change or a full refresh. For example, flags 0x2 from
        // setShowInseminationBoars alone skip all the getters and text writes.
        if ((dirtyFlags & 0x9L) != 0) {

                if (entity != null) {
                    entityBornOn = entity.bornOn();
                    entityLastInseminatedOn = entity.lastInseminatedOn();
                    entityWeanedOn = entity.weanedOn();
                    entityLastInseminationBoarName = entity.lastInseminationBoarName();
                    entityLastInseminationBreedName = entity.lastInseminationBreedName();
                    entityInseminationCount = entity.inseminationCount();
                    entityGestationDuration = entity.gestationDuration();
                    entityLivebornCount = entity.livebornCount();
                    entityStillbornCount = entity.stillbornCount();
                    entityMummifiedCount = entity.mummifiedCount();
                    entityIncomingAdoptionCount = entity.incomingAdoptionCount();
                    entityOutgoingAdoptionCount = entity.outgoingAdoptionCount();
                    entityWeaningDuration = entity.weaningDuration();
                    entityWeanedCount = entity.weanedCount();
                    entityUnweanedDropoutCount = entity.unweanedDropoutCount();
                    entityWeanedDropoutCount = entity.weanedDropoutCount();
                    entitySlaughteredCount = entity.slaughteredCount();
                    entityAverageSlaughterAge = entity.averageSlaughterAge();
                    entityAverageBirthWeight = entity.averageBirthWeight();
                    entitySowInseminationWeight = entity.sowInseminationWeight();
                    entitySowFarrowingWeight = entity.sowFarrowingWeight();
                    entityAverageWeaningWeight = entity.averageWeaningWeight();
                    entitySowWeaningWeight = entity.sowWeaningWeight();
                    entityAverageSlaughterWeight = entity.averageSlaughterWeight();
                }
        }
        // This uses the same mask as the read above, so the values written are the ones just read.
        if ((dirtyFlags & 0x9L) != 0) {

            // Dates are formatted with the root view's context, and a null date never reaches the
            // formatter.
            TextViewBindingAdapter.setText(this.bornOn, entityBornOn == null ? null : DateFormatter.formatDate(getRoot().getContext(), entityBornOn));
            TextViewBindingAdapter.setText(this.inseminatedOn, entityLastInseminatedOn == null ? null : DateFormatter.formatDate(getRoot().getContext(), entityLastInseminatedOn));
            TextViewBindingAdapter.setText(this.weanedOn, entityWeanedOn == null ? null : DateFormatter.formatDate(getRoot().getContext(), entityWeanedOn));
            // Names are written as the entity returns them.
            TextViewBindingAdapter.setText(this.inseminationBoar, entityLastInseminationBoarName);
            TextViewBindingAdapter.setText(this.inseminationBreed, entityLastInseminationBreedName);
            // Counts are written as plain decimals, so 12 becomes "12", with the unit in a
            // separate view.
            TextViewBindingAdapter.setText(this.inseminationCount, entityInseminationCount == null ? null : String.valueOf(entityInseminationCount));
            TextViewBindingAdapter.setText(this.gestationDuration, entityGestationDuration == null ? null : String.valueOf(entityGestationDuration));
            TextViewBindingAdapter.setText(this.livebornCount, entityLivebornCount == null ? null : String.valueOf(entityLivebornCount));
            TextViewBindingAdapter.setText(this.stillbornCount, entityStillbornCount == null ? null : String.valueOf(entityStillbornCount));
            TextViewBindingAdapter.setText(this.mummifiedCount, entityMummifiedCount == null ? null : String.valueOf(entityMummifiedCount));
            TextViewBindingAdapter.setText(this.incomingAdoptionCount, entityIncomingAdoptionCount == null ? null : String.valueOf(entityIncomingAdoptionCount));
            TextViewBindingAdapter.setText(this.outgoingAdoptionCount, entityOutgoingAdoptionCount == null ? null : String.valueOf(entityOutgoingAdoptionCount));
            TextViewBindingAdapter.setText(this.weaningDuration, entityWeaningDuration == null ? null : String.valueOf(entityWeaningDuration));
            TextViewBindingAdapter.setText(this.weanedCount, entityWeanedCount == null ? null : String.valueOf(entityWeanedCount));
            TextViewBindingAdapter.setText(this.unweanedDropoutCount, entityUnweanedDropoutCount == null ? null : String.valueOf(entityUnweanedDropoutCount));
            TextViewBindingAdapter.setText(this.weanedDropoutCount, entityWeanedDropoutCount == null ? null : String.valueOf(entityWeanedDropoutCount));
            TextViewBindingAdapter.setText(this.slaughteredCount, entitySlaughteredCount == null ? null : String.valueOf(entitySlaughteredCount));
            TextViewBindingAdapter.setText(this.averageSlaughterAge, entityAverageSlaughterAge == null ? null : String.valueOf(entityAverageSlaughterAge));
            // The boxed value goes to the weight adapter as is, including null, with the same
            // false argument for all six weights.
            WeightBindingAdapter.setFormattedWeight(this.averageBirthWeight, entityAverageBirthWeight, false);
            WeightBindingAdapter.setFormattedWeight(this.sowInseminationWeight, entitySowInseminationWeight, false);
            WeightBindingAdapter.setFormattedWeight(this.sowFarrowingWeight, entitySowFarrowingWeight, false);
            WeightBindingAdapter.setFormattedWeight(this.averageWeaningWeight, entityAverageWeaningWeight, false);
            WeightBindingAdapter.setFormattedWeight(this.sowWeaningWeight, entitySowWeaningWeight, false);
            WeightBindingAdapter.setFormattedWeight(this.averageSlaughterWeight, entityAverageSlaughterWeight, false);
            // Each unit follows its value's count and is hidden with it.
            TextViewBindingAdapter.setText(this.gestationDurationUnit, entityGestationDuration == null ? null : getRoot().getResources().getQuantityString(R.plurals.sowCard_unit_days, entityGestationDuration));
            // The unit is hidden only for null, so a duration of 0 still shows its unit.
            VisibilityBindingAdapters.setToGoneIf(this.gestationDurationUnit, entityGestationDuration == null);
            // The count chooses the dbEntity_Pig plural form by the locale's rules; in English, 1
            // takes the "one" form and 12 the "other" form.
            TextViewBindingAdapter.setText(this.livebornCountUnit, entityLivebornCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityLivebornCount));
            VisibilityBindingAdapters.setToGoneIf(this.livebornCountUnit, entityLivebornCount == null);
            TextViewBindingAdapter.setText(this.stillbornCountUnit, entityStillbornCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityStillbornCount));
            VisibilityBindingAdapters.setToGoneIf(this.stillbornCountUnit, entityStillbornCount == null);
            TextViewBindingAdapter.setText(this.mummifiedCountUnit, entityMummifiedCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityMummifiedCount));
            VisibilityBindingAdapters.setToGoneIf(this.mummifiedCountUnit, entityMummifiedCount == null);
            TextViewBindingAdapter.setText(this.incomingAdoptionCountUnit, entityIncomingAdoptionCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityIncomingAdoptionCount));
            VisibilityBindingAdapters.setToGoneIf(this.incomingAdoptionCountUnit, entityIncomingAdoptionCount == null);
            TextViewBindingAdapter.setText(this.outgoingAdoptionCountUnit, entityOutgoingAdoptionCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityOutgoingAdoptionCount));
            VisibilityBindingAdapters.setToGoneIf(this.outgoingAdoptionCountUnit, entityOutgoingAdoptionCount == null);
            // Weaning duration uses the same days plural as gestation duration.
            TextViewBindingAdapter.setText(this.weaningDurationUnit, entityWeaningDuration == null ? null : getRoot().getResources().getQuantityString(R.plurals.sowCard_unit_days, entityWeaningDuration));
            VisibilityBindingAdapters.setToGoneIf(this.weaningDurationUnit, entityWeaningDuration == null);
            TextViewBindingAdapter.setText(this.weanedCountUnit, entityWeanedCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityWeanedCount));
            VisibilityBindingAdapters.setToGoneIf(this.weanedCountUnit, entityWeanedCount == null);
            TextViewBindingAdapter.setText(this.unweanedDropoutCountUnit, entityUnweanedDropoutCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityUnweanedDropoutCount));
            VisibilityBindingAdapters.setToGoneIf(this.unweanedDropoutCountUnit, entityUnweanedDropoutCount == null);
            TextViewBindingAdapter.setText(this.weanedDropoutCountUnit, entityWeanedDropoutCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entityWeanedDropoutCount));
            VisibilityBindingAdapters.setToGoneIf(this.weanedDropoutCountUnit, entityWeanedDropoutCount == null);
            TextViewBindingAdapter.setText(this.slaughteredCountUnit, entitySlaughteredCount == null ? null : getRoot().getResources().getQuantityString(R.plurals.dbEntity_Pig, entitySlaughteredCount));
            VisibilityBindingAdapters.setToGoneIf(this.slaughteredCountUnit, entitySlaughteredCount == null);
            // Average slaughter age is shown as a count of days, like the two durations.
            TextViewBindingAdapter.setText(this.averageSlaughterAgeUnit, entityAverageSlaughterAge == null ? null : getRoot().getResources().getQuantityString(R.plurals.sowCard_unit_days, entityAverageSlaughterAge));
            VisibilityBindingAdapters.setToGoneIf(this.averageSlaughterAgeUnit, entityAverageSlaughterAge == null);
        }
        // Mask 0xa means a boar-flag change or a full refresh. After setEntity alone, the boar
        // view keeps its earlier visibility while its text is replaced.
        if ((dirtyFlags & 0xaL) != 0) {

            // The boar name view is hidden unless the flag is true; the breed view next to it is
            // never hidden by this binding.
            VisibilityBindingAdapters.setToGoneUnless(this.inseminationBoar, showInseminationBoars);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): showInseminationBoars
        flag 2 (0x4L): currentCycle
        flag 3 (0x8L): null
    flag mapping end*/
}
