/*
 * Keeps one vaccination-room list card in step with a VaccinationListItemViewModel and a disabled
 * flag. Setters and observer callbacks only set bits in mDirtyFlags under the instance lock and
 * then ask for a rebind. executeBindings later takes and clears those bits, rereads each dirty
 * view-model value, renews the observer for each of its five observable slots, and writes only the
 * views whose inputs changed. Bits 0x1 to 0x10 stand for the five observed values, 0x40 for a new
 * view model and 0x80 for a full refresh. Bits from 0x100 up serve as branch markers inside
 * executeBindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.VaccinationListItemViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

public class ListItemVaccinationRoomBindingImpl extends ListItemVaccinationRoomBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings gets no included layouts and no extra id-to-index table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80, so the
     * branch bits from 0x100 up are clear at the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemVaccinationRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: index 0 is the root card, 1 the inner ConstraintLayout, and 2 to
        // 7 the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemVaccinationRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, ids 0 to 4. executeBindings registers them and
        // onFieldChange maps them back to their handlers.
        super(bindingComponent, root, 5
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Clear the tag each mapped view carried for mapBindings, then tag the root with this
        // binding.
        this.completedIcon.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.message.setTag(null);
        this.name.setTag(null);
        this.pigsCount.setTag(null);
        this.slash.setTag(null);
        this.totalCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone passes every input mask tested in
                // executeBindings (0xa0, 0xdf, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0), so other pending
                // bits add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is waiting, including straight after construction, until
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VaccinationListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every view-model mask, so a new view model rereads all five values and
            // moves each observer registration onto the new model's objects, or drops it when the
            // model is null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration: 0
        // misplacedCount, 1 progressTotal, 2 progressCurrent, 3 name, 4 completed. Any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMisplacedCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressTotal((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressCurrent((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCompleted((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMisplacedCount(MutableLiveData<Integer> ViewModelMisplacedCount, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, sets this slot's bit and returns
        // true so the base class schedules a rebind; other ids are ignored. The four handlers
        // below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressTotal(MutableLiveData<Integer> ViewModelProgressTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressCurrent(MutableLiveData<Integer> ViewModelProgressCurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompleted(ObservableBoolean ViewModelCompleted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change arriving during binding sets fresh bits
        // for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean disabled = mDisabled;
        VaccinationListItemViewModel ViewModel = mViewModel;
        float cardElevation = 0f;
        float mboundView1Alpha = 0f;
        boolean enabled = false;

        // 0xa0 is the full-refresh bit 0x80 or bit 0x20, and either one recomputes the disabled
        // styling. For example, disabled true gives elevation 0, alpha 0.3 and enabled false,
        // while false gives the default card elevation dimension, alpha 1 and enabled true.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (disabled) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            // read disabled ? 0 : @dimen/cardview_default_elevation
            if (!disabled) {
                cardElevation = mboundView0.getResources().getDimension(R.dimen.cardview_default_elevation);
            }
            // read disabled ? 0.3f : 1f
            mboundView1Alpha = disabled ? 0.3f : 1f;
            enabled = !disabled;
        }

        Integer viewModelMisplacedCountGetValue = null;
        boolean viewModelMisplacedCountGt0 = false;
        int viewModelProgressTotalUnboxed = 0;
        boolean viewModelProgressTotalIsNotNull = false;
        int completedIconColor = 0;
        LiveData<Integer> viewModelProgressCurrent = null;
        Integer viewModelProgressCurrentGetValue = null;
        boolean viewModelProgressCurrentIsNull = false;
        String viewModelNameGetValue = null;
        boolean viewModelCompletedGet = false;

        // 0xdf is the union of bits 0x1 to 0x10, 0x40 and 0x80, and each inner block then tests
        // its own slot bit together with 0x40 and 0x80.
        if ((dirtyFlags & 0xdfL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Integer> viewModelMisplacedCount = null;
                if (ViewModel != null) {
                    // read ViewModel.misplacedCount
                    viewModelMisplacedCount = ViewModel.getMisplacedCount();
                }
                // Registering on every pass moves slot 0's observer off an old LiveData when the
                // view model changed, and a null argument leaves the slot without one.
                updateLiveDataRegistration(0, viewModelMisplacedCount);

                if (viewModelMisplacedCount != null) {
                    // read ViewModel.misplacedCount.getValue()
                    viewModelMisplacedCountGetValue = viewModelMisplacedCount.getValue();
                }

                // read ViewModel.misplacedCount.getValue() > 0
                viewModelMisplacedCountGt0 = safeUnbox(viewModelMisplacedCountGetValue) > 0;
                // safeUnbox turns null into 0, so a missing count is treated as not positive.
                // 0x8000 records a positive count for the plural lookup below.
                if (viewModelMisplacedCountGt0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Integer> viewModelProgressTotal = null;
                if (ViewModel != null) {
                    // read ViewModel.progressTotal
                    viewModelProgressTotal = ViewModel.getProgressTotal();
                }
                updateLiveDataRegistration(1, viewModelProgressTotal);

                Integer viewModelProgressTotalGetValue = null;
                if (viewModelProgressTotal != null) {
                    // read ViewModel.progressTotal.getValue()
                    viewModelProgressTotalGetValue = viewModelProgressTotal.getValue();
                }

                // A null total unboxes to 0 but is tracked apart from 0. For example, null leaves
                // totalCount's text null and passes false for slash and totalCount, 0 gives the
                // grey_200 icon color, and 12 gives the success color with the formatted total.
                viewModelProgressTotalUnboxed = safeUnbox(viewModelProgressTotalGetValue);
                // read ViewModel.progressTotal.getValue() != null
                viewModelProgressTotalIsNotNull = viewModelProgressTotalGetValue != null;
                if (viewModelProgressTotalIsNotNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
                // read ViewModel.progressTotal.getValue() > 0
                boolean viewModelProgressTotalGt0 = viewModelProgressTotalUnboxed > 0;
                if (viewModelProgressTotalGt0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                // read ViewModel.progressTotal.getValue() > 0 ? @color/success : @color/grey_200
                completedIconColor = viewModelProgressTotalGt0
                        ? getColorFromResource(completedIcon, R.color.success)
                        : getColorFromResource(completedIcon, R.color.grey_200);
            }

            // The value and its null state are kept for the count text built later, and unboxing
            // waits until the null check has been done.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.progressCurrent
                    viewModelProgressCurrent = ViewModel.getProgressCurrent();
                }
                updateLiveDataRegistration(2, viewModelProgressCurrent);

                if (viewModelProgressCurrent != null) {
                    // read ViewModel.progressCurrent.getValue()
                    viewModelProgressCurrentGetValue = viewModelProgressCurrent.getValue();
                }
                // read ViewModel.progressCurrent.getValue() == null
                viewModelProgressCurrentIsNull = viewModelProgressCurrentGetValue == null;
                if (viewModelProgressCurrentIsNull) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<String> viewModelName = null;
                if (ViewModel != null) {
                    // read ViewModel.name
                    viewModelName = ViewModel.getName();
                }
                updateLiveDataRegistration(3, viewModelName);

                if (viewModelName != null) {
                    // read ViewModel.name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                }
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelCompleted = null;
                if (ViewModel != null) {
                    // read ViewModel.completed
                    viewModelCompleted = ViewModel.getCompleted();
                }
                // ObservableBoolean uses updateRegistration instead of the LiveData variant, and
                // slot 4 routes its changes to onChangeViewModelCompleted.
                updateRegistration(4, viewModelCompleted);

                if (viewModelCompleted != null) {
                    // read ViewModel.completed.get()
                    viewModelCompletedGet = viewModelCompleted.get();
                }
            }
        }

        String viewModelMisplacedCountToStringPlural = null;
        // 0x8000 is set only when the count is above 0, so the Integer is non-null here and
        // unboxes as the plural quantity. For example, 3 selects the plural form for 3 and also
        // passes 3 as the format argument.
        if ((dirtyFlags & 0x8000L) != 0) {
                viewModelMisplacedCountToStringPlural = message.getResources().getQuantityString(
                        R.plurals.vaccination_misplacedPigsWarning, viewModelMisplacedCountGetValue,
                        viewModelMisplacedCountGetValue);
        }
        // Formats with the default locale's NumberFormat only when the total is non-null. For
        // example, 1500 shows as 1,500 under an English locale.
        String stringFormatViewModelProgressTotal = (dirtyFlags & 0x200000L) != 0
                ? NumberFormat.getInstance().format(viewModelProgressTotalUnboxed) : null;
        if ((dirtyFlags & 0x40000L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.progressCurrent
                    viewModelProgressCurrent = ViewModel.getProgressCurrent();
                }
                updateLiveDataRegistration(2, viewModelProgressCurrent);
                if (viewModelProgressCurrent != null) {
                    // read ViewModel.progressCurrent.getValue()
                    viewModelProgressCurrentGetValue = viewModelProgressCurrent.getValue();
                }
        }
        // Drops the plural text when the misplaced block did not run in this pass or the count is
        // not above 0, so message then receives null text.
        if ((dirtyFlags & 0xc1L) == 0 || !viewModelMisplacedCountGt0) {
                viewModelMisplacedCountToStringPlural = null;
        }

        int viewModelProgressCurrentUnboxed = 0;
        boolean viewModelProgressCurrentGt0 = false;
        // A null current becomes 0 before unboxing, and the result above 0 decides whether
        // pigsCount gets formatted text. For example, null or 0 leaves the text null, while 42
        // gives the locale-formatted 42.
        if ((dirtyFlags & 0xc4L) != 0) {
            // read ViewModel.progressCurrent.getValue() ?? 0
            viewModelProgressCurrentUnboxed = viewModelProgressCurrentIsNull ? 0 : viewModelProgressCurrentGetValue;
            viewModelProgressCurrentGt0 = viewModelProgressCurrentUnboxed > 0;
            if (viewModelProgressCurrentGt0) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        }
        // Keeps the formatted total only when the total block ran and the value was present;
        // otherwise totalCount is given null.
        if ((dirtyFlags & 0xc2L) == 0 || !viewModelProgressTotalIsNotNull) {
                stringFormatViewModelProgressTotal = null;
        }
        String stringFormatViewModelProgressCurrent = null;
        if ((dirtyFlags & 0x2000L) != 0) {
                stringFormatViewModelProgressCurrent = NumberFormat.getInstance().format(viewModelProgressCurrentUnboxed);
        }
        String pigsCountText = (dirtyFlags & 0xc4L) != 0 && viewModelProgressCurrentGt0
                ? stringFormatViewModelProgressCurrent : null;

        // View writes reuse the read masks, so each view is updated only when one of its inputs,
        // the view model or the full-refresh bit changed.
        if ((dirtyFlags & 0xd0L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.completedIcon, viewModelCompletedGet);
        }
        // The check icon's tint follows progressTotal, success above 0 and grey_200 otherwise,
        // while its visibility above follows the completed flag.
        if ((dirtyFlags & 0xc2L) != 0) {
            IconDrawableBindingAdapters.setIcon(this.completedIcon, FontAwesome.Icon.check,
                    this.completedIcon.getResources().getDimension(R.dimen.icon_size_md),
                    Converters.convertColorToColorStateList(completedIconColor));
            VisibilityBindingAdapters.setToGoneUnless(this.slash, viewModelProgressTotalIsNotNull);
            TextViewBindingAdapter.setText(this.totalCount, stringFormatViewModelProgressTotal);
            VisibilityBindingAdapters.setToGoneUnless(this.totalCount, viewModelProgressTotalIsNotNull);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mboundView0.setClickable(enabled);
            this.mboundView0.setFocusable(enabled);
            this.mboundView0.setCardElevation(cardElevation);
            // View.setAlpha exists from API level 11, hence the build SDK guard.
            if(getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(mboundView1Alpha);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.message, viewModelMisplacedCountToStringPlural);
            VisibilityBindingAdapters.setToGoneUnless(this.message, viewModelMisplacedCountGt0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.name, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // pigsCountText is null unless the current progress is above 0.
            TextViewBindingAdapter.setText(this.pigsCount, pigsCountText);
        }
    }
}
