/*
 * Binds a pig-collection summary card: five bindable inputs (a name, a disabled flag, two dates
 * and a summary view model) and nine integer LiveData values read from that view model become
 * text, hints, icons, visibility, alpha and elevation on the card's views. Each setter stores its
 * value, ORs its bit into mDirtyFlags under the object lock and requests a rebind. LiveData
 * changes arrive through onFieldChange, which sets the bit of the matching registration slot.
 * executeBindings then snapshots and clears the flags, and recomputes only the values whose masks
 * intersect them, re-registering LiveData observers as it reads the view model. The constructor
 * maps the inflated views, then calls invalidateAll so the first pass also runs the one-time icon
 * and hint setup.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Bits of mDirtyFlags: 0x1 to 0x100 are LiveData slots 0 to 8 (sows, oldest age, youngest age,
 * sick, female, total, male, lowest weight, highest weight), 0x200 collection name, 0x400
 * disabled, 0x800 transport date, 0x1000 creation date, 0x2000 view model and 0x4000 a full
 * rebind. Higher bits are set only inside executeBindings, on its local copy, to record which side
 * of a condition was taken, so later steps compute only the operands they need.
 */
public class ListItemPigCollectionCardBindingImpl extends ListItemPigCollectionCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is nothing to map for them.
        sIncludes = null;
        // check_icon has no binding expression, so mapBindings finds it by its id and puts it at
        // index 13 of the bindings array, after the tagged views at 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_icon, 13);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView6;
    // all bits set, so everything is bound on the first pass
    private long mDirtyFlags = -1L;

    /**
     * Assigning rather than OR-ing is enough: every non-branch mask tested in executeBindings
     * contains 0x4000, so this one bit makes the next pass recompute and rewrite every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check reads the flags under the same lock the setters use; no child bindings need to
        // be consulted.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps variable ids to the typed setters; each id is the same one that setter passes to
     * notifyPropertyChanged. An id this layout does not use stores nothing and returns false. A
     * null value for id 36 cannot be cast to boolean, because unboxing null throws
     * NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setCollectionName((java.lang.CharSequence) variable);
        }
        else if (36 == variableId) {
            setDisabled((boolean) variable);
        }
        else if (135 == variableId) {
            setTransportSentAt((java.util.Date) variable);
        }
        else if (21 == variableId) {
            setCollectionCreatedAt((java.util.Date) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter keeps the same order: store the field, set its dirty bit under the lock, notify
     * property observers, then schedule a rebind, so the pass that runs sees both the new value
     * and its bit. Bit 0x200 reaches only the name text, through mask 0x4200.
     */
    @Override
    public void setCollectionName(@Nullable java.lang.CharSequence CollectionName) {
        this.mCollectionName = CollectionName;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x400 drives the card's clickability, focusability and elevation, and the content alpha.
     */
    @Override
    public void setDisabled(boolean Disabled) {
        this.mDisabled = Disabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x800 redoes the truck text's visibility and date, and the timestamp and createdAt
     * visibility rules that combine both dates.
     */
    @Override
    public void setTransportSentAt(@Nullable java.util.Date TransportSentAt) {
        this.mTransportSentAt = TransportSentAt;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 reformats createdAt and recomputes both timestamp visibility rules.
     */
    @Override
    public void setCollectionCreatedAt(@Nullable java.util.Date CollectionCreatedAt) {
        this.mCollectionCreatedAt = CollectionCreatedAt;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in every view-model mask, so a new view model re-reads and re-registers all
     * nine LiveData fields. With a null view model nothing is registered, and every value falls
     * back to null or 0.
     */
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered in executeBindings changes; localFieldId is the slot
     * number given to updateLiveDataRegistration, 0 for sows through 8 for highest weight. A true
     * result tells ViewDataBinding that a rebind is needed, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfSows((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelOldestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelYoungestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelNumberOfPigsSick((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelLowestWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelHighestWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeViewModelNumberOfSows(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Oldest and youngest age share mask 0x6006, so bit 0x2 also re-reads the youngest age before
     * the range is formatted.
     */
    private boolean onChangeViewModelOldestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOldestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYoungestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelYoungestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfPigsSick(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfPigsSick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 shares mask 0x6180 with the highest weight, so the two weights are always re-read
     * together.
     */
    private boolean onChangeViewModelLowestWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLowestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighestWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHighestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and clears them under the lock, so a setter that runs during the pass
     * leaves its bit for the next pass instead of having it wiped at the end. Fields are read into
     * locals once. Each derived value starts at a default and is replaced only when its mask
     * matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence collectionName = mCollectionName;
        boolean disabled = mDisabled;
        Date transportSentAt = mTransportSentAt;
        Date collectionCreatedAt = mCollectionCreatedAt;
        PigCollectionSummaryViewModel viewModel = mViewModel;
        boolean enabled = false;
        float cardElevation = 0;
        float contentAlpha = 0;
        boolean transportSentAtNull = false;
        boolean transportSentAtNotNull = false;
        boolean collectionCreatedAtNotNull = false;
        boolean collectionCreatedAtNull = false;
        boolean createdAtGone = false;
        boolean timestampVisible = false;
        LiveData<java.lang.Integer> ViewModelNumberOfSows = null;
        LiveData<java.lang.Integer> ViewModelOldestAgeInDays = null;
        LiveData<java.lang.Integer> ViewModelYoungestAgeInDays = null;
        LiveData<java.lang.Integer> ViewModelNumberOfPigsSick = null;
        LiveData<java.lang.Integer> ViewModelFemaleCount = null;
        LiveData<java.lang.Integer> ViewModelTotalPigCount = null;
        LiveData<java.lang.Integer> ViewModelMaleCount = null;
        LiveData<java.lang.Integer> ViewModelLowestWeight = null;
        LiveData<java.lang.Integer> ViewModelHighestWeight = null;
        java.lang.Integer viewModelNumberOfSowsGetValue = null;
        java.lang.Integer viewModelOldestAgeInDaysGetValue = null;
        java.lang.Integer viewModelYoungestAgeInDaysGetValue = null;
        java.lang.Integer viewModelNumberOfPigsSickGetValue = null;
        boolean viewModelNumberOfPigsSickGetValueNull = false;
        int viewModelFemaleCountValue = 0;
        boolean viewModelFemaleCountValueInt0 = false;
        java.lang.String viewModelTotalPigCountString = null;
        java.lang.String weightAverageHint = null;
        java.lang.String ageHint = null;
        int viewModelMaleCountValue = 0;
        boolean viewModelMaleCountValueInt0 = false;
        java.lang.Integer viewModelLowestWeightGetValue = null;
        java.lang.Integer viewModelHighestWeightGetValue = null;
        java.lang.String viewModelFemaleCountString = null;
        java.lang.String viewModelMaleCountString = null;
        int sickPigCount = 0;
        java.lang.String sickCountText = null;
        boolean sickPigCountGreaterThan0 = false;
        java.lang.String femaleCountText = null;
        java.lang.String maleCountText = null;

        // For example, disabled = true gives elevation 0.0f, alpha 0.3f and enabled = false; false
        // gives the cardview_default_elevation dimension, alpha 1.0f and enabled = true.
        if ((dirtyFlags & 0x4400L) != 0) {
            if ((dirtyFlags & 0x4400L) != 0) {
                if (disabled) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read disabled ? 0.0f : @dimen/cardview_default_elevation
                cardElevation = ((disabled) ? (0.0f) : (mboundView0.getResources().getDimension(R.dimen.cardview_default_elevation)));
                enabled = !disabled;
                // read disabled ? 0.3f : 1.0f
                contentAlpha = ((disabled) ? (0.3f) : (1.0f));
        }
        // This flag only hides the truck text, so it needs no creation-date bit.
        if ((dirtyFlags & 0x4800L) != 0) {
                transportSentAtNull = (transportSentAt) == (null);
        }
        // Records which null case holds for the creation date, so transportSentAtNotNull is
        // computed only when a visibility rule below reads it: bit 0x20000 when the date is null,
        // 0x80000000 when it is set.
        if ((dirtyFlags & 0x5800L) != 0) {
                collectionCreatedAtNotNull = (collectionCreatedAt) != (null);
                collectionCreatedAtNull = (collectionCreatedAt) == (null);
            if ((dirtyFlags & 0x5800L) != 0) {
                if (collectionCreatedAtNotNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x5800L) != 0) {
                if (collectionCreatedAtNull) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }

        // 0x61ff is 0x4000, 0x2000 and the nine LiveData bits together. Each inner block re-reads
        // only its own fields, but a view-model change or full rebind enters all of them.
        if ((dirtyFlags & 0x61ffL) != 0) {

            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numberOfSows
                        ViewModelNumberOfSows = viewModel.numberOfSows;
                    }
                    // Points slot 0 at the current LiveData object and drops the observer on any
                    // previous one. Passing null, as with no view model, leaves the slot
                    // unobserved.
                    updateLiveDataRegistration(0, ViewModelNumberOfSows);

                    if (ViewModelNumberOfSows != null) {
                        // read viewModel.numberOfSows.getValue()
                        viewModelNumberOfSowsGetValue = ViewModelNumberOfSows.getValue();
                    }
            }
            // Both ages are re-read whenever either changes, because the age formatter takes
            // youngest and oldest together.
            if ((dirtyFlags & 0x6006L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oldestAgeInDays
                        ViewModelOldestAgeInDays = viewModel.oldestAgeInDays;
                        // read viewModel.youngestAgeInDays
                        ViewModelYoungestAgeInDays = viewModel.youngestAgeInDays;
                    }
                    updateLiveDataRegistration(1, ViewModelOldestAgeInDays);
                    updateLiveDataRegistration(2, ViewModelYoungestAgeInDays);

                    if (ViewModelOldestAgeInDays != null) {
                        // read viewModel.oldestAgeInDays.getValue()
                        viewModelOldestAgeInDaysGetValue = ViewModelOldestAgeInDays.getValue();
                    }
                    if (ViewModelYoungestAgeInDays != null) {
                        // read viewModel.youngestAgeInDays.getValue()
                        viewModelYoungestAgeInDaysGetValue = ViewModelYoungestAgeInDays.getValue();
                    }
            }
            // A null sick count is kept apart from 0 here, so the sickPigCount step can map it to
            // 0.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numberOfPigsSick
                        ViewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                    }
                    updateLiveDataRegistration(3, ViewModelNumberOfPigsSick);

                    if (ViewModelNumberOfPigsSick != null) {
                        // read viewModel.numberOfPigsSick.getValue()
                        viewModelNumberOfPigsSickGetValue = ViewModelNumberOfPigsSick.getValue();
                    }

                    // read viewModel.numberOfPigsSick.getValue() == null
                    viewModelNumberOfPigsSickGetValueNull = (viewModelNumberOfPigsSickGetValue) == (null);
                if((dirtyFlags & 0x6008L) != 0) {
                    if(viewModelNumberOfPigsSickGetValueNull) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            // safeUnbox turns a missing value into 0, so an unset female count behaves exactly
            // like 0.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.femaleCount
                        ViewModelFemaleCount = viewModel.femaleCount;
                    }
                    updateLiveDataRegistration(4, ViewModelFemaleCount);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.femaleCount.getValue())
                    viewModelFemaleCountValue = ViewDataBinding.safeUnbox(ViewModelFemaleCount != null ? ViewModelFemaleCount.getValue() : null);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.femaleCount.getValue()) == 0
                    viewModelFemaleCountValueInt0 = (viewModelFemaleCountValue) == (0);
                // Bit 0x200000 (non-zero) is what lets the later step build the decimal string;
                // for a count of 0 no string is built.
                if((dirtyFlags & 0x6010L) != 0) {
                    if(viewModelFemaleCountValueInt0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            // Example: a total of 0 gives "0" for pigCount, and hint_not_applicable as the hint
            // for age and weight; a total of 12 gives "12" and hint_unknown. A null total unboxes
            // to 0 and so takes the not-applicable path.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        ViewModelTotalPigCount = viewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(5, ViewModelTotalPigCount);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalPigCount.getValue())
                    int viewModelTotalPigCountValue = ViewDataBinding.safeUnbox(ViewModelTotalPigCount != null ? ViewModelTotalPigCount.getValue() : null);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalPigCount.getValue()) == 0
                    boolean viewModelTotalPigCountValueInt0 = (viewModelTotalPigCountValue) == (0);

                    // read java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalPigCount.getValue()))
                    viewModelTotalPigCountString = java.lang.String.valueOf(viewModelTotalPigCountValue);
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelTotalPigCountValueInt0) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalPigCount.getValue()) == 0 ? @string/hint_not_applicable : @string/hint_unknown
                    weightAverageHint = ((viewModelTotalPigCountValueInt0) ? (weightAverage.getResources().getString(R.string.hint_not_applicable)) : (weightAverage.getResources().getString(R.string.hint_unknown)));

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalPigCount.getValue()) == 0 ? @string/hint_not_applicable : @string/hint_unknown
                    ageHint = ((viewModelTotalPigCountValueInt0) ? (age.getResources().getString(R.string.hint_not_applicable)) : (age.getResources().getString(R.string.hint_unknown)));
            }
            // Same scheme as the female count, with bit 0x8000000 for a non-zero count and
            // 0x10000000 for zero.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maleCount
                        ViewModelMaleCount = viewModel.maleCount;
                    }
                    updateLiveDataRegistration(6, ViewModelMaleCount);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maleCount.getValue())
                    viewModelMaleCountValue = ViewDataBinding.safeUnbox(ViewModelMaleCount != null ? ViewModelMaleCount.getValue() : null);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maleCount.getValue()) == 0
                    viewModelMaleCountValueInt0 = (viewModelMaleCountValue) == (0);
                if((dirtyFlags & 0x6040L) != 0) {
                    if(viewModelMaleCountValueInt0) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            // Lowest and highest weight share one block because showWeightRange takes both; the
            // raw Integers, possibly null, are passed on unchanged.
            if ((dirtyFlags & 0x6180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lowestWeight
                        ViewModelLowestWeight = viewModel.lowestWeight;
                        // read viewModel.highestWeight
                        ViewModelHighestWeight = viewModel.highestWeight;
                    }
                    updateLiveDataRegistration(7, ViewModelLowestWeight);
                    updateLiveDataRegistration(8, ViewModelHighestWeight);

                    if (ViewModelLowestWeight != null) {
                        // read viewModel.lowestWeight.getValue()
                        viewModelLowestWeightGetValue = ViewModelLowestWeight.getValue();
                    }
                    if (ViewModelHighestWeight != null) {
                        // read viewModel.highestWeight.getValue()
                        viewModelHighestWeightGetValue = ViewModelHighestWeight.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0x200000L) != 0) {
                // read java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.femaleCount.getValue()))
                viewModelFemaleCountString = java.lang.String.valueOf(viewModelFemaleCountValue);
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maleCount.getValue()))
                viewModelMaleCountString = java.lang.String.valueOf(viewModelMaleCountValue);
        }
        // Runs when either branch of the creation-date test needs the transport date. One of those
        // two bits is set whenever mask 0x5800 matched, so the value is ready for both visibility
        // rules below.
        if ((dirtyFlags & 0x80020000L) != 0) {
                transportSentAtNotNull = (transportSentAt) != (null);
        }

        // Example: a sick count of 3 gives the quantity string for 3, with 3 as its format
        // argument, and a visible sickCount. A null or 0 count gives the quantity string for 0 and
        // hides the view.
        if ((dirtyFlags & 0x6008L) != 0) {
                // read viewModel.numberOfPigsSick.getValue() == null ? 0 : viewModel.numberOfPigsSick.getValue()
                sickPigCount = ((viewModelNumberOfPigsSickGetValueNull) ? (0) : (viewModelNumberOfPigsSickGetValue));
                sickCountText = sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, sickPigCount, java.lang.Integer.valueOf(sickPigCount));
                sickPigCountGreaterThan0 = (sickPigCount) > (0);
        }
        // Outcomes: with only a creation date, timestamp and createdAt both show; with both dates,
        // timestamp shows and createdAt is hidden; with only a transport date, createdAt is also
        // hidden; with neither, the whole timestamp is gone. The transport text itself is hidden
        // separately through mboundView6.
        if ((dirtyFlags & 0x5800L) != 0) {
                // read collectionCreatedAt != null ? true : transportSentAt != null
                timestampVisible = ((collectionCreatedAtNotNull) ? (true) : (transportSentAtNotNull));
                // read collectionCreatedAt == null ? true : transportSentAt != null
                createdAtGone = ((collectionCreatedAtNull) ? (true) : (transportSentAtNotNull));
        }
        // A zero count yields null text rather than "0", so the empty view shows the "0" hint set
        // during a full rebind.
        if ((dirtyFlags & 0x6010L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.femaleCount.getValue()) == 0 ? null : java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.femaleCount.getValue()))
                femaleCountText = ((viewModelFemaleCountValueInt0) ? (null) : (viewModelFemaleCountString));
        }
        // Same mapping as the female text: 0 becomes null and reveals the "0" hint.
        if ((dirtyFlags & 0x6040L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maleCount.getValue()) == 0 ? null : java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.maleCount.getValue()))
                maleCountText = ((viewModelMaleCountValueInt0) ? (null) : (viewModelMaleCountString));
        }

        // View writes are grouped by mask after all values are computed, so each view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0x6020L) != 0) {
            this.age.setHint(ageHint);
            TextViewBindingAdapter.setText(this.pigCount, viewModelTotalPigCountString);
            this.weightAverage.setHint(weightAverageHint);
        }
        // One-time setup that runs only on a full rebind: icons at icon_size_sm, some tinted from
        // color resources, and "0" hints for the counts. None of it depends on any variable.
        if ((dirtyFlags & 0x4000L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.age, FontAwesome.Icon.calendar, this.age.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.femaleCount.setHint(java.lang.String.valueOf(0));
            IconDrawableBindingAdapters.setLeftIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            this.maleCount.setHint(java.lang.String.valueOf(0));
            IconDrawableBindingAdapters.setLeftIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            IconDrawableBindingAdapters.setStartIcon(this.mboundView6, FontAwesome.Icon.truck, this.mboundView6.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.pigCount.setHint(java.lang.String.valueOf(0));
            IconDrawableBindingAdapters.setLeftIcon(this.pigCount, FontAwesome.Icon.github_alt, this.pigCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.sickCount, FontAwesome.Icon.medkit, this.sickCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.sowCount, FontAwesome.Icon.circle, this.sowCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.sowCount.getContext(), R.color.sow_indicator));
            IconDrawableBindingAdapters.setLeftIcon(this.weightAverage, FontAwesome.Icon.tachometer, this.weightAverage.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Youngest age is passed first, then oldest; either may be null.
        if ((dirtyFlags & 0x6006L) != 0) {
            PigBindingAdapter.lowHighAgeFormatter(this.age, viewModelYoungestAgeInDaysGetValue, viewModelOldestAgeInDaysGetValue);
        }
        // Applies the two visibility rules worked out from both dates above.
        if ((dirtyFlags & 0x5800L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.createdAt, createdAtGone);
            VisibilityBindingAdapters.setToGoneUnless(this.timestamp, timestampVisible);
        }
        // createdAt is formatted even while hidden, whenever the creation date or a full rebind is
        // dirty.
        if ((dirtyFlags & 0x5000L) != 0) {
            DateBindingAdapter.formatDateTime(this.createdAt, collectionCreatedAt, true);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, femaleCountText);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.maleCount, maleCountText);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            this.mboundView0.setClickable(enabled);
            this.mboundView0.setFocusable(enabled);
            this.mboundView0.setCardElevation(cardElevation);
            // View.setAlpha exists only from API level 11, hence the SDK check.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(contentAlpha);
            }
        }
        // mboundView6 is the truck-icon text: gone without a transport date, otherwise showing
        // that date formatted.
        if ((dirtyFlags & 0x4800L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.mboundView6, transportSentAtNull);
            DateBindingAdapter.formatDateTime(this.mboundView6, transportSentAt, true);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            TextViewBindingAdapter.setText(this.name, collectionName);
        }
        // Visibility is set before the text; both come from sickPigCount as mapped above.
        if ((dirtyFlags & 0x6008L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.sickCount, sickPigCountGreaterThan0);
            TextViewBindingAdapter.setText(this.sickCount, sickCountText);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            PigBindingAdapter.showSowQuantity(this.sowCount, viewModelNumberOfSowsGetValue, false);
        }
        if ((dirtyFlags & 0x6180L) != 0) {
            WeightBindingAdapter.showWeightRange(this.weightAverage, viewModelLowestWeightGetValue, viewModelHighestWeightGetValue);
        }
    }

    /**
     * mapBindings walks the inflated tree and fills an array of 14 views, found by tag for indices
     * 0 to 12 and through sViewsWithIds for check_icon at 13.
     */
    public ListItemPigCollectionCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the number of LiveData slots that updateLiveDataRegistration uses.
     * The bindings entries are handed over in the superclass constructor's parameter order.
     */
    private ListItemPigCollectionCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // The tags that mapBindings used to locate views are cleared once each view has been
        // taken.
        this.age.setTag(null);
        this.createdAt.setTag(null);
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.name.setTag(null);
        this.pigCount.setTag(null);
        this.sickCount.setTag(null);
        this.sowCount.setTag(null);
        this.timestamp.setTag(null);
        this.weightAverage.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass binds every view, including the one-time icon setup.
        invalidateAll();
    }

}
