/*
 * Binds a pig-collection summary view model to a ConstraintLayout that holds seven TextViews and a
 * tags LinearLayout. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * When one of the view model's LiveData fields changes, onFieldChange routes it to a handler that
 * sets that field's bit. executeBindings then takes and clears those bits under a lock. It
 * re-reads and re-registers only the LiveData whose own bit, view-model bit or full-refresh bit is
 * set, and pushes formatted counts, ranges and icons to the views. Every flag write happens under
 * synchronized(this), so a change that arrives while a pass runs is kept for the next pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialPigCollectionInfoBindingImpl extends PartialPigCollectionInfoBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 of the bindings array is reserved for the tags view, which has an id but no bound
        // expression; it is passed to the base class as the last view.
        sViewsWithIds.put(R.id.tags, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and returns a 9-slot array, with the root at 0 and each indexed view
     * at 1 to 8; the private constructor then casts these slots and hands them on.
     */
    public PartialPigCollectionInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PartialPigCollectionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 here is the count of observable local fields, matching the LiveData ids 0 to 8
        // used by onFieldChange and updateLiveDataRegistration. The slot order must match the base
        // constructor's parameters: a wrong slot either throws ClassCastException or wires the
        // wrong view.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and on each bound view are cleared once mapBindings has located them.
        this.mboundView0.setTag(null);
        this.pigCollectionAge.setTag(null);
        this.pigCollectionWeight.setTag(null);
        this.pigCountFemale.setTag(null);
        this.pigCountMale.setTag(null);
        this.pigCountSick.setTag(null);
        this.pigCountSow.setTag(null);
        this.pigCountTotal.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves only the full-refresh bit set. Every mask in executeBindings includes that bit,
        // so the first pass reads every LiveData and also applies the one-time icon setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR. 0x400 alone is enough, because every
                // mask tested in executeBindings contains it, so it covers any bits that were
                // already pending.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the full-refresh bit left by the
            // constructor until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and the value is ignored, which tells the caller this layout has no such
        // variable.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        // The field is stored outside the lock. Bit 0x200 then makes every LiveData block in
        // executeBindings re-read its field from the new view model and move its observer
        // registration to the new LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 sick, 1 female, 2 total,
        // 3 male, 4 lowest weight, 5 sows, 6 oldest age, 7 highest weight, 8 youngest age. Each
        // handler sets bit 1 << localFieldId and returns true, which asks the base class for a
        // rebind. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLowestWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelNumberOfSows((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelOldestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelHighestWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelYoungestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0, and only that case sets the bit. Any other fieldId
     * is reported as no change, and every handler below follows the same pattern.
     */
    private boolean onChangeViewModelNumberOfPigsSick(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfPigsSick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 shares its block in executeBindings with 0x80, so a change to either weight
     * re-reads both.
     */
    private boolean onChangeViewModelLowestWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLowestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfSows(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 shares its block with 0x100, so a change to either age re-reads both the oldest and
     * the youngest age.
     */
    private boolean onChangeViewModelOldestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOldestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighestWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHighestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYoungestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelYoungestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives mid-pass sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumberOfPigsSick = null;
        java.lang.String pigCountFemaleJavaLangStringValueOf = null;
        java.lang.String pigCountTotalJavaLangStringValueOf = null;
        java.lang.String pigCountMaleJavaLangStringValueOf = null;
        java.lang.Integer viewModelLowestWeightV = null;
        java.lang.Integer viewModelHighestWeightV = null;
        java.lang.Integer viewModelNumberOfSowsV = null;
        java.lang.Integer viewModelNumberOfPigsSickV = null;
        java.lang.Integer viewModelOldestAgeInDaysV = null;
        java.lang.Integer viewModelYoungestAgeInDaysV = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOldestAgeInDays = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelHighestWeight = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelYoungestAgeInDays = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLowestWeight = null;
        // The view model is read once into a local, so every block in this pass works on the same
        // instance.
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFemaleCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMaleCount = null;
        java.lang.Integer viewModelFemaleCountV = null;
        java.lang.Integer viewModelTotalPigCountV = null;
        java.lang.Integer viewModelMaleCountV = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumberOfSows = null;

        // 0x7ff covers bits 0 to 10, so the whole read phase is skipped when no bit is set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask is the field's own bit plus 0x200 (view model replaced) and 0x400 (full
            // refresh). For example, 0x601 = 0x400 | 0x200 | 0x1 for the sick count.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numberOfPigsSick
                        viewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                    }
                    // Registering under id 0 attaches an observer, so a later change calls
                    // onFieldChange(0, ...). When the view model is null, null is passed here and
                    // the registration for that id is dropped.
                    updateLiveDataRegistration(0, viewModelNumberOfPigsSick);


                    // The sick count stays a nullable Integer and is passed as-is to
                    // showSickQuantity.
                    if (viewModelNumberOfPigsSick != null) {
                        // read viewModel.numberOfPigsSick.getValue()
                        viewModelNumberOfPigsSickV = viewModelNumberOfPigsSick.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.femaleCount
                        viewModelFemaleCount = viewModel.femaleCount;
                    }
                    updateLiveDataRegistration(1, viewModelFemaleCount);


                    // read safeUnbox(viewModel.femaleCount.getValue())
                    java.lang.Integer viewModelFemaleCountViewModelFemaleCountGetValue = null;
                    // read viewModel.femaleCount.getValue()
                    java.lang.Integer viewModelFemaleCountGetValue = null;
                    if (viewModelFemaleCount != null) {
                        // read viewModel.femaleCount.getValue()
                        viewModelFemaleCountGetValue = viewModelFemaleCount.getValue();
                    }

                    // safeUnbox turns null into 0, so a missing count is shown as "0". For
                    // example, femaleCount holding null gives "0", and holding 12 gives "12"; the
                    // total and male blocks below behave the same way.
                    viewModelFemaleCountViewModelFemaleCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFemaleCountGetValue);

                // read String.valueOf(safeUnbox(viewModel.femaleCount.getValue()))
                pigCountFemaleJavaLangStringValueOf = java.lang.String.valueOf(viewModelFemaleCountViewModelFemaleCountGetValue);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(2, viewModelTotalPigCount);


                    // read safeUnbox(viewModel.totalPigCount.getValue())
                    java.lang.Integer viewModelTotalPigCountViewModelTotalPigCountGetValue = null;
                    // read viewModel.totalPigCount.getValue()
                    java.lang.Integer viewModelTotalPigCountGetValue = null;
                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.getValue()
                        viewModelTotalPigCountGetValue = viewModelTotalPigCount.getValue();
                    }

                    viewModelTotalPigCountViewModelTotalPigCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCountGetValue);

                // read String.valueOf(safeUnbox(viewModel.totalPigCount.getValue()))
                pigCountTotalJavaLangStringValueOf = java.lang.String.valueOf(viewModelTotalPigCountViewModelTotalPigCountGetValue);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maleCount
                        viewModelMaleCount = viewModel.maleCount;
                    }
                    updateLiveDataRegistration(3, viewModelMaleCount);


                    // read safeUnbox(viewModel.maleCount.getValue())
                    java.lang.Integer viewModelMaleCountViewModelMaleCountGetValue = null;
                    // read viewModel.maleCount.getValue()
                    java.lang.Integer viewModelMaleCountGetValue = null;
                    if (viewModelMaleCount != null) {
                        // read viewModel.maleCount.getValue()
                        viewModelMaleCountGetValue = viewModelMaleCount.getValue();
                    }

                    viewModelMaleCountViewModelMaleCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMaleCountGetValue);

                // read String.valueOf(safeUnbox(viewModel.maleCount.getValue()))
                pigCountMaleJavaLangStringValueOf = java.lang.String.valueOf(viewModelMaleCountViewModelMaleCountGetValue);
            }
            // 0x690 = 0x400 | 0x200 | 0x80 | 0x10. The lowest and highest weights are read and
            // registered together because showWeightRange takes both values.
            if ((dirtyFlags & 0x690L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lowestWeight
                        viewModelLowestWeight = viewModel.lowestWeight;
                    }
                    updateLiveDataRegistration(4, viewModelLowestWeight);
                    if (viewModel != null) {
                        // read viewModel.highestWeight
                        viewModelHighestWeight = viewModel.highestWeight;
                    }
                    updateLiveDataRegistration(7, viewModelHighestWeight);


                    // Both weights stay nullable Integers, so showWeightRange receives null for
                    // any weight that is unset.
                    if (viewModelLowestWeight != null) {
                        // read viewModel.lowestWeight.getValue()
                        viewModelLowestWeightV = viewModelLowestWeight.getValue();
                    }

                    if (viewModelHighestWeight != null) {
                        // read viewModel.highestWeight.getValue()
                        viewModelHighestWeightV = viewModelHighestWeight.getValue();
                    }
            }
            // The sow count, like the sick count, is left unboxed and may reach showSowQuantity as
            // null.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numberOfSows
                        viewModelNumberOfSows = viewModel.numberOfSows;
                    }
                    updateLiveDataRegistration(5, viewModelNumberOfSows);


                    if (viewModelNumberOfSows != null) {
                        // read viewModel.numberOfSows.getValue()
                        viewModelNumberOfSowsV = viewModelNumberOfSows.getValue();
                    }
            }
            // 0x740 = 0x400 | 0x200 | 0x100 | 0x40 groups the oldest and youngest ages in the same
            // way, for lowHighAgeFormatter.
            if ((dirtyFlags & 0x740L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldestAgeInDays
                        viewModelOldestAgeInDays = viewModel.oldestAgeInDays;
                    }
                    updateLiveDataRegistration(6, viewModelOldestAgeInDays);
                    if (viewModel != null) {
                        // read viewModel.youngestAgeInDays
                        viewModelYoungestAgeInDays = viewModel.youngestAgeInDays;
                    }
                    updateLiveDataRegistration(8, viewModelYoungestAgeInDays);


                    if (viewModelOldestAgeInDays != null) {
                        // read viewModel.oldestAgeInDays.getValue()
                        viewModelOldestAgeInDaysV = viewModelOldestAgeInDays.getValue();
                    }

                    if (viewModelYoungestAgeInDays != null) {
                        // read viewModel.youngestAgeInDays.getValue()
                        viewModelYoungestAgeInDaysV = viewModelYoungestAgeInDays.getValue();
                    }
            }
        }
        // The icons depend on no variable, so they are set only on a full refresh, i.e. the first
        // pass after construction or after invalidateAll. The female, male and total views pass 0f
        // as the size argument; the other views pass the small icon dimension.
        if ((dirtyFlags & 0x400L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCollectionAge, FontAwesome.Icon.calendar, this.pigCollectionAge.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCollectionWeight, FontAwesome.Icon.tachometer, this.pigCollectionWeight.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCountFemale, FontAwesome.Icon.venus, 0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountFemale.getContext(), R.color.female_pink));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCountMale, FontAwesome.Icon.mars, 0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountMale.getContext(), R.color.male_blue));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCountSick, FontAwesome.Icon.medkit, this.pigCountSick.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountSick.getContext(), R.color.health_color_900));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCountSow, FontAwesome.Icon.circle, this.pigCountSow.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountSow.getContext(), R.color.sow_indicator));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCountTotal, FontAwesome.Icon.github_alt, 0f, null);
        }
        if ((dirtyFlags & 0x740L) != 0) {

            // The youngest age goes first, then the oldest; either may be null.
            eu.renrinex.android.binding.PigBindingAdapter.lowHighAgeFormatter(this.pigCollectionAge, viewModelYoungestAgeInDaysV, viewModelOldestAgeInDaysV);
        }
        if ((dirtyFlags & 0x690L) != 0) {

            eu.renrinex.android.binding.WeightBindingAdapter.showWeightRange(this.pigCollectionWeight, viewModelLowestWeightV, viewModelHighestWeightV);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCountFemale, pigCountFemaleJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCountMale, pigCountMaleJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            eu.renrinex.android.binding.PigBindingAdapter.showSickQuantity(this.pigCountSick, viewModelNumberOfPigsSickV);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The third argument is fixed to false for this layout.
            eu.renrinex.android.binding.PigBindingAdapter.showSowQuantity(this.pigCountSow, viewModelNumberOfSowsV, false);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCountTotal, pigCountTotalJavaLangStringValueOf);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.numberOfPigsSick
        flag 1 (0x2L): viewModel.femaleCount
        flag 2 (0x4L): viewModel.totalPigCount
        flag 3 (0x8L): viewModel.maleCount
        flag 4 (0x10L): viewModel.lowestWeight
        flag 5 (0x20L): viewModel.numberOfSows
        flag 6 (0x40L): viewModel.oldestAgeInDays
        flag 7 (0x80L): viewModel.highestWeight
        flag 8 (0x100L): viewModel.youngestAgeInDays
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
