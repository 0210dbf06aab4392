/*
 * Binds a PigCollectionSummaryViewModel's nine LiveData integers to the seven text views of the
 * horizontal summary layout. Each LiveData is observed under a local field id from 0 to 8. When
 * one changes, onFieldChange sets its bit in mDirtyFlags, while setViewModel and invalidateAll set
 * the 0x200 and 0x400 bits. executeBindings later takes and clears those bits under the object
 * lock, re-reads only the LiveData whose bits are set, and pushes formatted text to the views
 * through binding adapters. Icons and the sick-count hint are applied only on a full-invalidation
 * pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class PigCollectionSummaryHorizontalBindingImpl extends PigCollectionSummaryHorizontalBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline is found by its view id and placed in slot 8 of the bindings array; slots
        // 0 to 7 come from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
    }
    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final ConstraintLayout pigCountBar;

    public PigCollectionSummaryHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PigCollectionSummaryHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the view slots in the order the superclass constructor expects; 9 is the local
        // field count, matching the nine LiveData observer ids used by onFieldChange.
        super(bindingComponent, root, 9
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (Guideline) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to locate each view, leaving the tags
        // free.
        this.age.setTag(null);
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.pigCountBar = (ConstraintLayout) bindings[0];
        this.pigCountBar.setTag(null);
        this.sickCount.setTag(null);
        this.sowCount.setTag(null);
        this.totalCount.setTag(null);
        this.weight.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x400, so the first pass binds
        // every view and sets the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-invalidation bit. It is part of every field mask tested in
                // executeBindings, so all views refresh, and it alone triggers the icon and hint
                // block. Assigning instead of OR-ing drops pending bits because this bit already
                // covers them.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so bits set from another thread are seen.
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
        // Only variable id 142 is handled; any other id leaves the binding untouched and returns
        // false. An object of the wrong type makes the cast throw ClassCastException.
        if (142 == variableId) {
            setViewModel((PigCollectionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel) {
        // executeBindings reads mViewModel once into a local, so a model set during a pass is
        // picked up on the following pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every field mask, so all nine LiveData are re-read and their observers
            // moved to the new model's LiveData; a null model leaves every value null.
            mDirtyFlags |= 0x200L;
        }
        // Tells listeners of this binding that bindable property 142 changed, then schedules a
        // rebind.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 sick→0x1, 1 female→0x2, 2
        // total→0x4, 3 male→0x8, 4 lowest weight→0x10, 5 sows→0x20, 6 oldest age→0x40, 7 highest
        // weight→0x80, 8 youngest age→0x100. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLowestWeight((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelNumberOfSows((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelOldestAgeInDays((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelHighestWeight((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelYoungestAgeInDays((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfPigsSick(MutableLiveData<java.lang.Integer> ViewModelNumberOfPigsSick, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the field dirty. Returning true lets
        // the base class schedule a rebind; every handler below follows the same pattern with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLowestWeight(MutableLiveData<java.lang.Integer> ViewModelLowestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfSows(MutableLiveData<java.lang.Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldestAgeInDays(MutableLiveData<java.lang.Integer> ViewModelOldestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighestWeight(MutableLiveData<java.lang.Integer> ViewModelHighestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYoungestAgeInDays(MutableLiveData<java.lang.Integer> ViewModelYoungestAgeInDays, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while binding sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0. A view whose mask is not hit is left alone, and
        // a null view model leaves the values at these defaults.
        java.lang.Integer ViewModelNumberOfPigsSickGetValue = null;
        LiveData<java.lang.Integer> ViewModelNumberOfPigsSick = null;
        boolean ViewModelNumberOfPigsSickBoolean = false;
        java.lang.String ViewModelFemaleCountGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelFemaleCountGetValueJavaTextNumberFormatGetInstance = null;
        java.lang.Integer ViewModelOldestAgeInDaysGetValue = null;
        java.lang.Integer ViewModelHighestWeightGetValue = null;
        java.lang.Integer ViewModelYoungestAgeInDaysGetValue = null;
        java.lang.Integer ViewModelLowestWeightGetValue = null;
        java.lang.Integer ViewModelNumberOfSowsGetValue = null;
        boolean ViewModelNumberOfSowsBoolean = false;
        LiveData<java.lang.Integer> ViewModelFemaleCount = null;
        LiveData<java.lang.Integer> ViewModelYoungestAgeInDays = null;
        java.lang.String totalCountAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalPigCountGetValueJavaTextNumberFormatGetInstance = null;
        LiveData<java.lang.Integer> ViewModelOldestAgeInDays = null;
        boolean sickCountIsZero = false;
        LiveData<java.lang.Integer> ViewModelMaleCount = null;
        java.lang.String pluralsCharSequenceViewModelNumberOfPigsSickGetValue = null;
        LiveData<java.lang.Integer> ViewModelLowestWeight = null;
        int viewModelNumberOfSowsInt0 = 0;
        int viewModelNumberOfPigsSickInt0 = 0;
        LiveData<java.lang.Integer> ViewModelNumberOfSows = null;
        LiveData<java.lang.Integer> ViewModelHighestWeight = null;
        PigCollectionSummaryViewModel ViewModel = mViewModel;
        java.lang.String maleCountAndroidDatabindingViewDataBindingSafeUnboxViewModelMaleCountGetValueJavaTextNumberFormatGetInstance = null;
        LiveData<java.lang.Integer> ViewModelTotalPigCount = null;
        int viewModelNumberOfPigsSickBoolean1 = 0;

        // 0x7ff covers the eleven input bits. Bits from 0x800 upward are only ever set on the
        // local copy below, to record which branch of a null or zero test was taken.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is the sick bit 0x1 combined with the view-model bit 0x200 and the
            // invalidation bit 0x400.
            if (((dirtyFlags & 0x601L) != 0)) {
                    // read ViewModel.numberOfPigsSick
                    ViewModelNumberOfPigsSick = (ViewModel != null) ? ViewModel.numberOfPigsSick : null;
                    // Points observer id 0 at this LiveData, replacing any earlier registration,
                    // so later changes of the value reach onFieldChange.
                    updateLiveDataRegistration(0, ViewModelNumberOfPigsSick);


                    if (ViewModelNumberOfPigsSick != null) {
                            // read ViewModel.numberOfPigsSick.getValue()
                            ViewModelNumberOfPigsSickGetValue = ViewModelNumberOfPigsSick.getValue();
                    }


                    // read ViewModel.numberOfPigsSick.getValue() == null
                    ViewModelNumberOfPigsSickBoolean = (ViewModelNumberOfPigsSickGetValue) == (null);
                // Records the null branch in the local flags, 0x10000 for null and 0x8000 for a
                // value; the line that follows maps null to 0 and keeps any other value, so null
                // gives 0 and 4 gives 4.
                if((dirtyFlags & 0x601L) != 0) {
                    if(ViewModelNumberOfPigsSickBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read ViewModel.numberOfPigsSick.getValue() == null ? 0 : ViewModel.numberOfPigsSick.getValue()
                    viewModelNumberOfPigsSickBoolean1 = ((ViewModelNumberOfPigsSickBoolean) ? (0) : ViewModelNumberOfPigsSickGetValue);
            }
            // safeUnbox turns a null value or a missing LiveData into 0, so the view shows a
            // formatted "0" rather than nothing. NumberFormat uses the default locale, for example
            // 1234 becomes "1,234" in an English locale.
            if (((dirtyFlags & 0x602L) != 0)) {

                    // read ViewModel.femaleCount
                    ViewModelFemaleCount = (ViewModel != null) ? ViewModel.femaleCount : null;
                    updateLiveDataRegistration(1, ViewModelFemaleCount);


                    // read NumberFormat.getInstance().format(safeUnbox(ViewModel.femaleCount.getValue()))
                    ViewModelFemaleCountGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelFemaleCountGetValueJavaTextNumberFormatGetInstance = NumberFormat.getInstance().format(ViewDataBinding.safeUnbox(((ViewModelFemaleCount) != null) ? ViewModelFemaleCount.getValue() : null));
            }
            // Same path as the female count, under observer id 2 and bit 0x4.
            if (((dirtyFlags & 0x604L) != 0)) {


                    // read ViewModel.totalPigCount
                    ViewModelTotalPigCount = (ViewModel != null) ? ViewModel.totalPigCount : null;
                    updateLiveDataRegistration(2, ViewModelTotalPigCount);


                    // read NumberFormat.getInstance().format(safeUnbox(ViewModel.totalPigCount.getValue()))
                    totalCountAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalPigCountGetValueJavaTextNumberFormatGetInstance = NumberFormat.getInstance().format(ViewDataBinding.safeUnbox(((ViewModelTotalPigCount) != null) ? ViewModelTotalPigCount.getValue() : null));
            }
            // Same path as the female count, under observer id 3 and bit 0x8.
            if (((dirtyFlags & 0x608L) != 0)) {

                    // read ViewModel.maleCount
                    ViewModelMaleCount = (ViewModel != null) ? ViewModel.maleCount : null;
                    updateLiveDataRegistration(3, ViewModelMaleCount);


                    // read NumberFormat.getInstance().format(safeUnbox(ViewModel.maleCount.getValue()))
                    maleCountAndroidDatabindingViewDataBindingSafeUnboxViewModelMaleCountGetValueJavaTextNumberFormatGetInstance = NumberFormat.getInstance().format(ViewDataBinding.safeUnbox(((ViewModelMaleCount) != null) ? ViewModelMaleCount.getValue() : null));
            }
            // 0x690 joins lowest 0x10 and highest 0x80 with 0x600. A change in either bound
            // re-reads both, because showWeightRange takes the pair; the raw Integers stay null
            // when absent.
            if (((dirtyFlags & 0x690L) != 0)) {



                    // read ViewModel.lowestWeight
                    ViewModelLowestWeight = (ViewModel != null) ? ViewModel.lowestWeight : null;
                    // read ViewModel.highestWeight
                    ViewModelHighestWeight = (ViewModel != null) ? ViewModel.highestWeight : null;
                    updateLiveDataRegistration(4, ViewModelLowestWeight);
                    updateLiveDataRegistration(7, ViewModelHighestWeight);


                    if (ViewModelLowestWeight != null) {
                            // read ViewModel.lowestWeight.getValue()
                            ViewModelLowestWeightGetValue = ViewModelLowestWeight.getValue();
                    }
                    if (ViewModelHighestWeight != null) {
                            // read ViewModel.highestWeight.getValue()
                            ViewModelHighestWeightGetValue = ViewModelHighestWeight.getValue();
                    }
            }
            // 0x620 is the sows bit 0x20 combined with 0x600.
            if (((dirtyFlags & 0x620L) != 0)) {

                    // read ViewModel.numberOfSows
                    ViewModelNumberOfSows = (ViewModel != null) ? ViewModel.numberOfSows : null;
                    updateLiveDataRegistration(5, ViewModelNumberOfSows);


                    if (ViewModelNumberOfSows != null) {
                            // read ViewModel.numberOfSows.getValue()
                            ViewModelNumberOfSowsGetValue = ViewModelNumberOfSows.getValue();
                    }


                    // read ViewModel.numberOfSows.getValue() == null
                    ViewModelNumberOfSowsBoolean = (ViewModelNumberOfSowsGetValue) == (null);
                // Records the null branch for sows in the local flags: 0x1000 for null and 0x800
                // for a value.
                if((dirtyFlags & 0x620L) != 0) {
                    if(ViewModelNumberOfSowsBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            // 0x740 joins oldest 0x40 and youngest 0x100 with 0x600, so both ages are re-read
            // together for lowHighAgeFormatter.
            if (((dirtyFlags & 0x740L) != 0)) {


                    // read ViewModel.oldestAgeInDays
                    ViewModelOldestAgeInDays = (ViewModel != null) ? ViewModel.oldestAgeInDays : null;
                    // read ViewModel.youngestAgeInDays
                    ViewModelYoungestAgeInDays = (ViewModel != null) ? ViewModel.youngestAgeInDays : null;
                    updateLiveDataRegistration(6, ViewModelOldestAgeInDays);
                    updateLiveDataRegistration(8, ViewModelYoungestAgeInDays);


                    if (ViewModelOldestAgeInDays != null) {
                            // read ViewModel.oldestAgeInDays.getValue()
                            ViewModelOldestAgeInDaysGetValue = ViewModelOldestAgeInDays.getValue();
                    }
                    if (ViewModelYoungestAgeInDays != null) {
                            // read ViewModel.youngestAgeInDays.getValue()
                            ViewModelYoungestAgeInDaysGetValue = ViewModelYoungestAgeInDays.getValue();
                    }
            }
        }
        // Unboxes only when the value is non-null, so intValue() is never called on null. A null
        // sow count leaves 0, while a value of 3 gives 3.
        if ((((dirtyFlags & 0x620L) != 0)) && ((ViewModelNumberOfSowsBoolean) == (false))) {
                // read ViewModel.numberOfSows.getValue() == null ? 0 : ViewModel.numberOfSows.getValue()
                viewModelNumberOfSowsInt0 = ((ViewModelNumberOfSowsBoolean) ? (0) : ViewModelNumberOfSowsGetValue.intValue());
        }
        // Same null guard for the sick count. viewModelNumberOfPigsSickInt0 then feeds the plural
        // lookup.
        if ((((dirtyFlags & 0x601L) != 0)) && ((ViewModelNumberOfPigsSickBoolean) == (false))) {
                // read ViewModel.numberOfPigsSick.getValue() == null ? 0 : ViewModel.numberOfPigsSick.getValue()
                viewModelNumberOfPigsSickInt0 = ((ViewModelNumberOfPigsSickBoolean) ? (0) : ViewModelNumberOfPigsSickGetValue.intValue());
        }
        // Tests the count after null has been mapped to 0, so null and 0 both count as zero. The
        // local bit 0x4000 marks zero and 0x2000 marks a non-zero count.
        if ((dirtyFlags & 0x601L) != 0) {
                // read (ViewModel.numberOfPigsSick.getValue() == null ? 0 : ViewModel.numberOfPigsSick.getValue()) == 0
                sickCountIsZero = (viewModelNumberOfPigsSickBoolean1) == (0);
            if((dirtyFlags & 0x601L) != 0) {
                if(sickCountIsZero) {
                        // Only the non-zero branch, bit 0x2000, leads to the plural lookup below.
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // 0x2000 is set only in this pass and only for a non-zero count. With 3 sick,
        // getQuantityString(groupedPigs_sickCount, 3, 3) picks the plural form for 3 and formats 3
        // into it.
        if (((dirtyFlags & 0x2000L) != 0)) {
                // read plural text for ViewModel.numberOfPigsSick.getValue()
                pluralsCharSequenceViewModelNumberOfPigsSickGetValue = this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, viewModelNumberOfPigsSickInt0, viewModelNumberOfPigsSickInt0);
        }
        // no sick pigs: clear the text so the hint is shown
        if ((((dirtyFlags & 0x601L) != 0)) && sickCountIsZero) {
                pluralsCharSequenceViewModelNumberOfPigsSickGetValue = null;
        }
        // Runs only on full invalidation. It sets the fixed icons, their sizes and tints, and the
        // sick-count hint, none of which depend on the view model.
        if ((dirtyFlags & 0x400L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.age, FontAwesome.Icon.calendar, this.age.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_pig_summary_md), AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_pig_summary_md), AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            // The hint is the plural text for quantity 0 with 0 as its argument. It shows whenever
            // the sick count's text is set to null.
            this.sickCount.setHint(this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, 0, Integer.valueOf(0)));
            IconDrawableBindingAdapters.setLeftIcon(this.sickCount, FontAwesome.Icon.medkit, this.sickCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.sowCount, FontAwesome.Icon.circle, this.sowCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.sowCount.getContext(), R.color.sow_indicator));
            IconDrawableBindingAdapters.setStartIcon(this.totalCount, FontAwesome.Icon.github_alt, this.totalCount.getResources().getDimension(R.dimen.icon_size_pig_summary_lg), null);
            IconDrawableBindingAdapters.setLeftIcon(this.weight, FontAwesome.Icon.tachometer, this.weight.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x740L) != 0) {
                // Passes the raw Integers, youngest first. Each is null when the view model, its
                // LiveData or its value is missing.
                PigBindingAdapter.lowHighAgeFormatter(this.age, ViewModelYoungestAgeInDaysGetValue, ViewModelOldestAgeInDaysGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
                TextViewBindingAdapter.setText(this.femaleCount, ViewModelFemaleCountGetValueAndroidDatabindingViewDataBindingSafeUnboxViewModelFemaleCountGetValueJavaTextNumberFormatGetInstance);
        }
        if ((dirtyFlags & 0x608L) != 0) {
                TextViewBindingAdapter.setText(this.maleCount, maleCountAndroidDatabindingViewDataBindingSafeUnboxViewModelMaleCountGetValueJavaTextNumberFormatGetInstance);
        }
        if ((dirtyFlags & 0x601L) != 0) {
                // Receives null when the count is zero or missing, which leaves the hint visible.
                TextViewBindingAdapter.setText(this.sickCount, pluralsCharSequenceViewModelNumberOfPigsSickGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
                // Receives 0 when the sow count or view model is null; the last argument is always
                // true here.
                PigBindingAdapter.showSowQuantity(this.sowCount, viewModelNumberOfSowsInt0, true);
        }
        if ((dirtyFlags & 0x604L) != 0) {
                TextViewBindingAdapter.setText(this.totalCount, totalCountAndroidDatabindingViewDataBindingSafeUnboxViewModelTotalPigCountGetValueJavaTextNumberFormatGetInstance);
        }
        if ((dirtyFlags & 0x690L) != 0) {
                // Passes the raw lowest and highest weights, lowest first; either may be null.
                WeightBindingAdapter.showWeightRange(this.weight, ViewModelLowestWeightGetValue, ViewModelHighestWeightGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
